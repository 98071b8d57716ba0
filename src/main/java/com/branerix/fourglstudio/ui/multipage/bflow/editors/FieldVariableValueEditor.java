/*
 * Adds an occurrence number for field getters to the simple field/variable/value editor.
 * createExtraContent adds the Occ label and an integer-only text box. The box's focus-loss handler
 * writes the number into the current GetField getter. refresh keeps the box enabled and filled
 * only while the getter is a field.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Getter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Value source editor that also edits the occurrence of a form field.
 */
public class FieldVariableValueEditor extends SimpleFieldVariableValueEditor {

	private Label occLabel;
	private Text occText;

	public FieldVariableValueEditor(Composite parent, TestActionEditor<?> editor, boolean fieldAllowed,
			boolean variableAllowed, boolean valueAllowed, FormToolkit toolkit) {
		this(parent, editor, fieldAllowed, variableAllowed, valueAllowed, false, toolkit);
	}

	public FieldVariableValueEditor(Composite parent, TestActionEditor<?> editor, boolean fieldAllowed,
			boolean variableAllowed, boolean valueAllowed, boolean noneAllowed, FormToolkit toolkit) {
		super(parent, editor, fieldAllowed, variableAllowed, valueAllowed, noneAllowed, toolkit);
	}

	@Override
	protected int getColumnCount() {
		return 4;
	}

	@Override
	protected void createExtraContent(Composite parent, FormToolkit toolkit) {
		occLabel = toolkit.createLabel(parent, "Occ:");
		occText = toolkit.createText(parent, "", SWT.BORDER);
		// IntegerVerifier is an inner class of the owning test action editor, so it is created
		// through that instance.
		occText.addVerifyListener(editor.new IntegerVerifier());
		occText.setLayoutData(new GridData(50, SWT.DEFAULT));
		occText.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				occText.selectAll();
			}

			@Override
			public void focusLost(FocusEvent e) {
				// With any getter other than GetField, the typed occurrence has nowhere to go and
				// is ignored.
				if (!(getter() instanceof Getter.GetField)) {
					return;
				}
				Getter.GetField field = (Getter.GetField)getter();
				if (!occText.getText().equals(field.getOcc() == null ? "" : "" + field.getOcc())) {
					if (editor.isAllowedToModifyTDE()) {
						// An empty text clears the occurrence rather than storing zero.
						try {
							// Text outside the int range, such as 9999999999, makes valueOf throw;
							// the model then stays unchanged and modified is not called.
							field.setOcc(occText.getText().isEmpty() ? null : Integer.valueOf(occText.getText()));
							editor.modified();
						} catch (NumberFormatException ex) {
							// the text does not fit into an int; refresh() shows the model value again
						}
					}
					// Runs after every detected change, accepted or not, so the box shows the
					// stored value again; "03" is stored as 3 and shown again as "3".
					refresh();
				}
			}
		});
	}

	@Override
	protected void refresh() {
		super.refresh();
		// Skips the occurrence widgets before createExtraContent has created them and after they
		// are disposed.
		if (occText == null || occText.isDisposed()) {
			return;
		}
		// The occurrence applies to fields only.
		boolean field = getter() instanceof Getter.GetField;
		occLabel.setEnabled(field);
		occText.setEnabled(field);
		// Non-field getters and a null occurrence both leave the box empty.
		occText.setText(field && ((Getter.GetField)getter()).getOcc() != null ? "" + ((Getter.GetField)getter()).getOcc() : "");
	}
}
