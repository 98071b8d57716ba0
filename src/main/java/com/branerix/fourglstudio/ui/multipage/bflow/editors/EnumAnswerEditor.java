/*
 * Edits an EnumAnswer test action through a three-column form: a hyperlink, text field and browse
 * button for the question, then a text field for the answer value. Each text field writes back to
 * the model when it loses focus, but only if its text differs from the model and
 * isAllowedToModifyTDE() agrees; otherwise init() overwrites both fields with the model's values.
 * The hyperlink, the browse key listener and the button all pass the Question component type with
 * the question text to the inherited openEditor and browse helpers.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.EnumAnswer;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.multipage.BrowseKeyListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class EnumAnswerEditor extends TestActionEditor {

    /**
     * The same object handed to the superclass, kept with its concrete type so the listeners can
     * reach the question and value accessors.
     */
    private EnumAnswer enumAnswer;

    private Hyperlink questionLink;
    private Text questionText;

    private Label valueLabel;
    private Text valueText;

    public EnumAnswerEditor(Composite parent, EnumAnswer enumAnswer, FormToolkit toolkit) {
        super(parent, enumAnswer, toolkit);

        this.enumAnswer = enumAnswer;
    }

    @Override
    protected void createEditorContent(Composite parent) {

        // Three columns: the question row is filled by link, text and button, and the answer row
        // by label, text and the trailing empty label.
        parent.setLayout(new GridLayout(3, false));

        questionLink = toolkit.createHyperlink(parent, "Question:", SWT.NONE);
        questionLink.addHyperlinkListener(new HyperlinkAdapter() {
            @Override
            public void linkActivated(HyperlinkEvent e) {
                // Opens whatever question name the field currently shows, which may not yet be
                // stored in the model.
                openEditor(FourglStudioFileExtensions.ComponentFileType.Question, questionText.getText());
            }
        });

        questionText = new Text(parent, SWT.BORDER);
        questionText.addListener(SWT.KeyDown, new BrowseKeyListener() {
            @Override
            public void handleBrowse() {
                browse(FourglStudioFileExtensions.ComponentFileType.Question, questionText);
            }
        });
        questionText.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                // Selecting everything on focus lets a newly typed name replace the old one
                // instead of being inserted into it.
                questionText.selectAll();
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Comparing first means a focus change without an edit never calls modified(); a
                // refused edit goes through init(), which discards the typed text.
                if (!questionText.getText().equals(enumAnswer.getQuestion())) {
                    if (isAllowedToModifyTDE()) {
                        enumAnswer.setQuestion(questionText.getText());
                        modified();
                    } else {
                        init();
                    }
                }
            }

        });
        questionText.setLayoutData(new GridData(150, SWT.DEFAULT));

        Button browseButton = new Button(parent, SWT.PUSH);
        browseButton.setText("Browse...");

        browseButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                browse(FourglStudioFileExtensions.ComponentFileType.Question, questionText);
            }
        });

        valueLabel = new Label(parent, SWT.NONE);
        valueLabel.setText("Answer:");

        valueText = new Text(parent, SWT.BORDER);
        valueText.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                // Same select-all behaviour as the question field, so typing replaces the whole
                // answer.
                valueText.selectAll();
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Same commit rule as the question: write and call modified() only on a real
                // difference, and revert through init() when editing is refused.
                if (!valueText.getText().equals(enumAnswer.getValue())) {
                    if (isAllowedToModifyTDE()) {
                        enumAnswer.setValue(valueText.getText());
                        modified();
                    } else {
                        init();
                    }
                }
            }

        });
        valueText.setLayoutData(new GridData(150, SWT.DEFAULT));

        // Empty filler so the answer row takes all three columns and the grid stays aligned.
        new Label(parent, SWT.NONE);
    }

    @Override
    public void init() {
        // Both getters must return non-null, since SWT's Text.setText rejects null and no default
        // is applied here.
        questionText.setText(enumAnswer.getQuestion());
        valueText.setText(enumAnswer.getValue());
    }

}
