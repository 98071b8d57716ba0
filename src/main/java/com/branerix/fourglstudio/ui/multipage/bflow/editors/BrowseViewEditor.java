/*
 * Edits two properties of a BrowseView, its option and its return code, with two read-only combos,
 * each beside its label in a two-column grid. Each combo writes to the model only on focus loss,
 * and only when the value differs from the stored one and isAllowedToModifyTDE() permits it;
 * otherwise init() restores both combos from the model. The return combo cannot show null, so -1
 * represents an unset return: init() turns null into -1, and the focus listener turns -1 back into
 * null.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.BrowseView;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Implements editor for BrowseView object that belongs to current business flow
 * being designed.
 * 
 */
public class BrowseViewEditor extends TestActionEditor {

    /**
     * Kept with its concrete type so the listeners and init() can reach getOption, setOption,
     * getReturn and setReturn.
     */
    private BrowseView browseView;

    private Label optionLabel;

    private ComboViewer optionComboViewer;

    private Label returnLabel;

    private ComboViewer returnComboViewer;

    public BrowseViewEditor(Composite parent, BrowseView browseView,
            FormToolkit toolkit) {
        super(parent, browseView, toolkit);
        this.browseView = browseView;
    }

    @Override
    protected void createEditorContent(Composite parent) {
        parent.setLayout(new GridLayout(2, false));

        // Option label is located to the left of combo box.
        optionLabel = new Label(parent, SWT.NONE);
        optionLabel.setText("Option:"); //$NON-NLS-1$

        // BrowseView combo has a set of predefined values.
        Combo optionCombo = new Combo(parent, SWT.BORDER | SWT.READ_ONLY);
        optionComboViewer = new ComboViewer(optionCombo);
        optionComboViewer.setContentProvider(new ArrayContentProvider());
        optionComboViewer.setLabelProvider(new LabelProvider());
        optionComboViewer.setInput(BrowseView.OPTIONS);
        optionCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                String selection = (String) ((StructuredSelection) optionComboViewer
                        .getSelection()).getFirstElement();
                // Skipping an equal value keeps modified() from firing when focus merely leaves
                // the combo.
                if (selection != null && !selection.equals(browseView.getOption())) {
                    if (isAllowedToModifyTDE()) {
                        browseView.setOption(selection);
                        modified();
                    } else
                        init();
                }
            }
        });
        optionCombo.setLayoutData(new GridData(100, -1));

        // Return label is located to the left of combo.
        returnLabel = new Label(parent, SWT.NONE);
        returnLabel.setText("Return:"); //$NON-NLS-1$

        // Return combo has a set of predefined values (0, 1 and empty).
        Combo returnCombo = new Combo(parent, SWT.BORDER | SWT.READ_ONLY);
        returnComboViewer = new ComboViewer(returnCombo);
        returnComboViewer.setContentProvider(new ArrayContentProvider());
        // Labels return codes 0 and 1; any other element, including -1, is shown as an empty
        // entry.
        returnComboViewer.setLabelProvider(new LabelProvider() {
            @Override
            public String getText(Object element) {
                if (element.equals(0))
                    return "0 - No view found"; // TODO: Internationalization
                else if (element.equals(1))
                    return "1 - View found"; // TODO: Internationalization
                else
                    return ""; //$NON-NLS-1$
            }
        });
        // Array order is display order; -1 appears first as the empty entry for an unset return.
        returnComboViewer.setInput(new Integer[] { -1, 0, 1 });
        returnCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Nothing selected means there is nothing to commit, so the model is left as is.
                Integer selection = (Integer) ((StructuredSelection) returnComboViewer.getSelection()).getFirstElement();
                if (selection == null)
                    return;
                if (selection.equals(-1)) // for preserving null value
                    selection = null;
                // Because && binds tighter than ||, this holds when clearing a return that is set,
                // or when choosing a non-null value different from the stored one. Example: the
                // model holds 1 and the user picks the empty entry, so -1 becomes null, null
                // differs from 1, and setReturn(null) runs. If the model already holds null,
                // nothing happens.
                if (selection == null && browseView.getReturn() != null
                        || selection != null && !selection.equals(browseView.getReturn())) {
                    // A refused edit calls init(), which resets both combos, not only this one.
                    if (isAllowedToModifyTDE()) {
                        browseView.setReturn(selection);
                        modified();
                    } else
                        init();
                }
            }
        });
        returnCombo.setLayoutData(new GridData(100, -1));
    }

    @Override
    public void init() {
        optionComboViewer.setSelection(new StructuredSelection(browseView
                .getOption()));
        // A null return is selected as the -1 entry, because the viewer's input contains no null
        // element.
        returnComboViewer
                .setSelection(new StructuredSelection(browseView.getReturn() == null ? -1
                        : browseView.getReturn()));
    }
}
