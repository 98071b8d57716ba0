/*
 * Builds a two-column form that edits a Restore test action: a field name, a segment, an element,
 * a variable name and an offset. Each widget writes to the Restore only when it loses focus and
 * its text differs from the model. The write happens only if isAllowedToModifyTDE() allows it, and
 * is then followed by modified(); otherwise init() puts the model values back into the widgets.
 * init() runs the other way, loading the combos' item lists and every widget's text from the
 * Restore, so createEditorContent must have built the widgets first.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Restore;
import com.branerix.fourglstudio.core.bflow.Session;
import com.branerix.fourglstudio.core.bflow.TestAction;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class RestoreEditor extends TestActionEditor {

	/**
	 * Typed reference to the same object handed to the superclass, so the listeners can reach the
	 * Restore-specific getters and setters.
	 */
	private Restore restore;
	private Label fieldLabel;
	private Combo fieldCombo;
	private Label segmentLabel;
	private Text segmentText;
	private Label elementLabel;
	private Text elementText;
	private Label variableLabel;
	private Combo variableCombo;
	private Label offsetLabel;
	private Text offsetText;

	public RestoreEditor(Composite parent, Restore restore, FormToolkit toolkit) {
		super(parent, restore, toolkit);
		this.restore = restore;
	}

	@Override
	protected void createEditorContent(Composite parent) {
		// Two columns, so each caption and its input widget share one row, giving five rows.
		parent.setLayout(new GridLayout(2, false));
		
		fieldLabel = new Label(parent, SWT.NONE);
		fieldLabel.setText("Field:");
		fieldCombo = new Combo(parent, SWT.BORDER);
		fieldCombo.addFocusListener(new FocusListener() {			
			@Override
			public void focusLost(FocusEvent e) {
				// defaultString turns a null field into "", so an empty combo over a null model
				// counts as unchanged and nothing is written.
				if(!fieldCombo.getText().equals(StringUtils.defaultString(restore.getField()))) {
					if(isAllowedToModifyTDE()) {
						// An emptied combo stores "" here, not null, unlike the numeric boxes.
						restore.setField(fieldCombo.getText());
						modified();
					}
					else {
						init();
					}
				}
			}			
			
			@Override
			public void focusGained(org.eclipse.swt.events.FocusEvent e) {}
		});
		fieldCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
		
		segmentLabel = new Label(parent, SWT.NONE);
		segmentLabel.setText("Segment:");
		segmentText = new Text(parent, SWT.BORDER);
		segmentText.addVerifyListener(new IntegerVerifier());
		segmentText.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				// The stored Integer is shown as its decimal string, with null shown as "". The
				// check is textual: typing "07" over a stored 7 differs, so 7 is stored again and
				// modified() still fires.
				if(!segmentText.getText().equals(restore.getSegment() == null ? "" : "" + restore.getSegment())) {
					if(isAllowedToModifyTDE()) {
						// An empty box clears the segment to null instead of being parsed, since
						// parsing "" would throw.
						if(segmentText.getText().isEmpty()) {
							restore.setSegment(null);
						}
						else {
							try {
								restore.setSegment(Integer.parseInt(segmentText.getText()));
							} catch (NumberFormatException ex) {
								// the text does not fit into an int, show the model value again
								init();
								return;
							}
						}
						// Reached only after a successful write; the parse-failure branch returns
						// before it, so a rejected value never reports a change.
						modified();
					}
					else {
						init();
					}
				}
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				segmentText.selectAll();
			}
		});
		segmentText.setLayoutData(new GridData(50, SWT.DEFAULT));
		
		elementLabel = new Label(parent, SWT.NONE);
		elementLabel.setText("Element:");
		elementText = new Text(parent, SWT.BORDER);
		elementText.addVerifyListener(new IntegerVerifier());
		elementText.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				// Same compare, clear-or-parse and rollback steps as the segment box, applied to
				// the element.
				if(!elementText.getText().equals(restore.getElement() == null ? "" : "" + restore.getElement())) {
					if(isAllowedToModifyTDE()) {
						if(elementText.getText().isEmpty()) {
							restore.setElement(null);
						}
						else {
							try {
								restore.setElement(Integer.parseInt(elementText.getText()));
							} catch (NumberFormatException ex) {
								// the text does not fit into an int, show the model value again
								init();
								return;
							}
						}
						modified();
					}
					else {
						init();
					}
				}
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				elementText.selectAll();
			}
		});
		elementText.setLayoutData(new GridData(50, SWT.DEFAULT));
		
		variableLabel = new Label(parent, SWT.NONE);
		variableLabel.setText("Variable:");
		variableCombo = new Combo(parent, SWT.BORDER);
		variableCombo.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				if(!variableCombo.getText().equals(StringUtils.defaultString(restore.getVariable()))) {
					if(isAllowedToModifyTDE()) {					
						restore.setVariable(variableCombo.getText());
						modified();
					}
					else {
						init();
					}
				}				
			}
			
			@Override
			public void focusGained(FocusEvent e) {			
			}
		});
		variableCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
		
		offsetLabel = new Label(parent, SWT.NONE);
		offsetLabel.setText("Offset:");
		offsetText = new Text(parent, SWT.BORDER);
		offsetText.addVerifyListener(new IntegerVerifier());
		offsetText.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				// The offset follows the segment pattern: "" becomes null, digits become an
				// Integer, and an unparsable or refused edit is undone through init().
				if(!offsetText.getText().equals(restore.getOffset() == null ? "" : "" + restore.getOffset())) {
					if(isAllowedToModifyTDE()) {
						if(offsetText.getText().isEmpty()) {
							restore.setOffset(null);
						}
						else {
							try {
								restore.setOffset(Integer.parseInt(offsetText.getText()));
							} catch (NumberFormatException ex) {
								// the text does not fit into an int, show the model value again
								init();
								return;
							}
						}
						modified();
					}
					else {
						init();
					}
				}				
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				offsetText.selectAll();
			}
		});
		offsetText.setLayoutData(new GridData(50, SWT.DEFAULT));
	}

	@Override
	public void init() {		
		// The parent is cast to Session, so a Restore must sit under a Session or this throws
		// ClassCastException; that session's code is the argument getFormFields gets for the field
		// choices.
		fieldCombo.setItems(getFormFields(((Session)(TestAction)restore.getParent()).getCode()));
		fieldCombo.setText(StringUtils.defaultString(restore.getField()));
		// Rendered with "" + value, the same form the focus listeners compare against, so an
		// untouched box never looks edited.
		segmentText.setText(restore.getSegment() == null ? "" : "" + restore.getSegment());
		elementText.setText(restore.getElement() == null ? "" : "" + restore.getElement());
		// setItems replaces the whole list, so repeated init() calls add no duplicates; setText
		// afterwards restores the stored name, which need not be one of the items.
		variableCombo.setItems(getVariables());
		variableCombo.setText(StringUtils.defaultString(restore.getVariable()));
		offsetText.setText(restore.getOffset() == null ? "" : "" + restore.getOffset());
	}
}
