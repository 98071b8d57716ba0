/*
 * Edits the option of a BrowseSet through a read-only combo filled from BrowseSet.OPTIONS, placed
 * beside its label in a two-column grid. A choice reaches the model only when the combo loses
 * focus. init() copies the model's option back into the combo, both to show the current value and
 * to undo a choice when editing is refused.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.BrowseSet;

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
 * Implements editor for BrowseSet object that belongs to current business flow
 * being designed.
 * 
 */
public class BrowseSetEditor extends TestActionEditor {

    /**
     * Same object given to the superclass, kept with its concrete type so the focus listener and
     * init() can call getOption and setOption.
     */
    private BrowseSet browseSet;
    
    private Label optionLabel;

    private ComboViewer optionComboViewer;

    public BrowseSetEditor(Composite parent, BrowseSet browseSet,
            FormToolkit toolkit) {
        super(parent, browseSet, toolkit);
        this.browseSet = browseSet;
    }

    @Override
    protected void createEditorContent(Composite parent) {
        parent.setLayout(new GridLayout(2, false));

        // Option label is located to the left of combo box.
        optionLabel = new Label(parent, SWT.NONE);
        optionLabel.setText("Option:"); //$NON-NLS-1$

        // BrowseSet combo has a set of predefined values.
        Combo optionCombo = new Combo(parent, SWT.BORDER | SWT.READ_ONLY);
        optionComboViewer = new ComboViewer(optionCombo);
        optionComboViewer.setContentProvider(new ArrayContentProvider());
        optionComboViewer.setLabelProvider(new LabelProvider());
        optionComboViewer.setInput(BrowseSet.OPTIONS);
        // Changes are committed on focus loss, not on each selection change; an empty selection or
        // one equal to the stored option leaves both the model and the modified state untouched.
        optionCombo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                String selection = (String) ((StructuredSelection) optionComboViewer
                        .getSelection()).getFirstElement();
                if (selection != null && !selection.equals(browseSet.getOption())) {
                    // When editing is refused, init() puts the model's current option back into
                    // the combo, so the display does not keep a value the model never took.
                    if (isAllowedToModifyTDE()) {
                        browseSet.setOption(selection);
                        modified();
                    } else
                        init();
                }
            }
        });
        // Width hint of 100 pixels; -1 equals SWT.DEFAULT, so the height is computed normally.
        optionCombo.setLayoutData(new GridData(100, -1));
    }

    @Override
    public void init() {
        // Uses optionComboViewer, so createEditorContent must have run before this is called.
        optionComboViewer.setSelection(new StructuredSelection(browseSet
                .getOption()));
    }
}
