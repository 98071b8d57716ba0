/*
 * Edits the maximum number of solutions a solution search reads. The spinner starts from the
 * parent dialog's getMaxSolutions value, which falls back to 50 when the stored preference does
 * not parse. Pressing OK stores the spinner's value as text in the PMC preferences and persists it
 * before the dialog closes. Cancel never reaches okPressed, so the preferences stay as they were.
 */
package com.branerix.projectserver.ui.pmc.dialogs;

import com.branerix.projectserver.ui.pmc.ProjectServerUiPMCPreferences;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

/**
 * The additional search options of the solution browse dialog: the maximum number of solutions a
 * search reads. It is kept in the plug-in's preferences.
 */
public class BrowseSolutionsTypesDialog extends Dialog
{
    private final BrowseSolutionsDialog m_parentDialog;
    private Spinner m_maxSolutions;

    public BrowseSolutionsTypesDialog(Shell parentShell, BrowseSolutionsDialog parentDialog)
    {
        super(parentShell);
        m_parentDialog = parentDialog;
    }

    @Override
    protected void configureShell(Shell shell)
    {
        super.configureShell(shell);
        shell.setText("Additional search options");
    }

    @Override
    protected Control createDialogArea(Composite parent)
    {
        Composite composite = (Composite) super.createDialogArea(parent);
        composite.setLayout(new GridLayout(2, false));
        new Label(composite, SWT.NONE).setText("Maximum number of solutions (0 for all):");
        m_maxSolutions = new Spinner(composite, SWT.BORDER);
        // The arguments are selection, minimum 0, maximum 10000, no decimal digits, a step of 10
        // and a page step of 100; per the label, 0 stands for all solutions.
        m_maxSolutions.setValues(m_parentDialog.getMaxSolutions(), 0, 10000, 0, 10, 100);
        return composite;
    }

    @Override
    protected void okPressed()
    {
        ProjectServerUiPMCPreferences preferences = ProjectServerUiPMCPreferences.getPMCPreferences();
        // The preference holds text, which getMaxSolutions trims and parses with Integer.parseInt,
        // so the int is stored as its decimal string; it is set before persistPreferences so the
        // saved file has the new value.
        preferences.setSearchDescComponents(String.valueOf(m_maxSolutions.getSelection()));
        preferences.persistPreferences();
        super.okPressed();
    }
}
