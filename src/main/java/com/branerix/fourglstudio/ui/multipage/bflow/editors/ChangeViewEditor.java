/*
 * Edits the return code of a ChangeView with one read-only combo offering 0, 1, 2 or an empty
 * entry, beside its label in a two-column grid. A choice reaches the model only on focus loss,
 * when it differs from the stored value and isAllowedToModifyTDE() permits it; otherwise init()
 * resets the combo from the model. Inside the combo, -1 represents a null return and is converted
 * to and from null in both directions.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.ChangeView;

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
 * Implements editor for ChangeView object that belongs to current business flow
 * being designed.
 * 
 */
public class ChangeViewEditor extends TestActionEditor {

    /**
     * Kept with its concrete type so the listener and init() can call getReturn and setReturn.
     */
    private ChangeView changeView;
    
    private Label returnLabel;

    private ComboViewer returnComboViewer;

    public ChangeViewEditor(Composite parent, ChangeView changeView,
            FormToolkit toolkit) {
        super(parent, changeView, toolkit);
        this.changeView = changeView;
    }

    @Override
    protected void createEditorContent(Composite parent) {
        parent.setLayout(new GridLayout(2, false));

        // Return label is located to the left of combo.
        returnLabel = new Label(parent, SWT.NONE);
        returnLabel.setText("Return:"); //$NON-NLS-1$

        // Return combo has a set of predefined values (0, 1, 2 and empty).
        Combo returnCombo = new Combo(parent, SWT.BORDER | SWT.READ_ONLY);
        returnComboViewer = new ComboViewer(returnCombo);
        returnComboViewer.setContentProvider(new ArrayContentProvider());
        // Codes 0, 1 and 2 get descriptive labels; any other element, including -1, is shown as an
        // empty entry.
        returnComboViewer.setLabelProvider(new LabelProvider() {
            @Override
            public String getText(Object element) {
                if (element.equals(0))
                    return "0 - Empty view found"; // TODO: Internationalization
                else if (element.equals(1))
                    return "1 - View found"; // TODO: Internationalization
                else if (element.equals(2))
                    return "2 - Another view found"; // TODO: Internationalization
                else
                    return ""; //$NON-NLS-1$
            }
        });
        // Array order is display order; -1 comes first as the empty entry.
        returnComboViewer.setInput(new Integer[] { -1, 0, 1, 2 });
        returnCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                Integer selection = (Integer) ((StructuredSelection) returnComboViewer.getSelection()).getFirstElement();
                // With no selection there is nothing to commit.
                if (selection == null)
                    return;
                if (selection.equals(-1)) // for preserving null value
                    selection = null;
                // True when clearing a return that is set, or when choosing a non-null code
                // different from the stored one. Example: the model holds 2 and the user picks 1,
                // so 1 differs from 2 and setReturn(1) runs. Picking the empty entry while the
                // model already holds null changes nothing.
                if (selection == null && changeView.getReturn() != null
                        || selection != null && !selection.equals(changeView.getReturn())) {
                    if (isAllowedToModifyTDE()) {
                        changeView.setReturn(selection);
                        modified();
                    } else
                        init();
                }
            }
        });
        // Width hint of 150 pixels with the default height, since -1 equals SWT.DEFAULT.
        returnCombo.setLayoutData(new GridData(150, -1));
    }

    @Override
    public void init() {
        // A null return maps to the -1 entry, because the viewer's input has no null element to
        // select.
        returnComboViewer
                .setSelection(new StructuredSelection(changeView.getReturn() == null ? -1
                        : changeView.getReturn()));
    }
}
