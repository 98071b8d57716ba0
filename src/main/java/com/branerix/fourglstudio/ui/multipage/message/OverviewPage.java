/*
 * Form page that edits a message's text and type and shows its name without editing it. The type
 * combo lists the shown texts of MESSAGE_TYPES, and a selection stores the kept value of the row
 * with the same index, so combo order and array order must match. fileChanged copies the model
 * into the widgets with modify listeners switched off and then shows only MessageName problems.
 * Editing the text writes the description, revalidates the whole TDE and refreshes the same
 * problem list.
 */
package com.branerix.fourglstudio.ui.multipage.message;

import com.branerix.fourglstudio.proxy.tde.concrete.DR_Message;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;
import com.branerix.fourglstudio.ui.multipage.AbstractComponentFormPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormText;

/**
 * Overview of a message: code, message type and text (description).
 */
public class OverviewPage extends AbstractComponentFormPage {

	/** Message types: the value kept and the text shown. */
	private static final String[][] MESSAGE_TYPES = { { "error", "Error" }, { "warning", "Warning" }, { "info", "Information" } };

	private FormText messageArea;
	private Text nameText;
	private Combo typeCombo;
	private Text descriptionText;

	public OverviewPage(MessageEditor editor, String id, String title) {
		super(editor, id, title);
	}

	private DR_Message getMessage() {
		return (DR_Message) getTDE();
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		form.setText("Message " + getMessage().getName());
		Composite client = createSectionClient(parent, "General Information", 2, false);
		messageArea = createFormText(client);
		nameText = createPropertyText(client, "Message:", null, null);
		createLabel(client, "Message Type:");
		typeCombo = new Combo(client, SWT.READ_ONLY);
		toolkit.adapt(typeCombo, true, true);
		for (String[] type : MESSAGE_TYPES) {
			typeCombo.add(type[1]);
		}
		typeCombo.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
		typeCombo.addListener(SWT.Selection, e -> {
			if (!isEnabledModifyListeners()) {
				return;
			}
			// When modification is refused, reloading from the model puts the combo back on the
			// stored type.
			if (!checkModifyAllowed()) {
				fileChanged();
				return;
			}
			// The combo index picks the array row; for example, choosing "Warning" (index 1)
			// stores "warning".
			getMessage().messageType = MESSAGE_TYPES[typeCombo.getSelectionIndex()][0];
			markDirty(true);
		});
		descriptionText = createPropertyText(client, "Text:", null, value -> {
			getMessage().description = value;
			getEditor().validateTDE();
			showProblems(messageArea, getEditor().getProblems(), ProblemOrigin.MessageName);
		});
		toolkit.paintBordersFor(client);
		fileChanged();
	}

	@Override
	public void fileChanged() {
		if (nameText == null || nameText.isDisposed()) {
			return;
		}
		DR_Message message = getMessage();
		fillText(nameText, message.getName());
		fillText(descriptionText, message.description);
		// Listeners are off while widgets are filled from the model, so filling them is not taken
		// as a user edit.
		setEnabledModifyListeners(false);
		typeCombo.deselectAll();
		for (int i = 0; i < MESSAGE_TYPES.length; i++) {
			// Matches either the kept value or the shown text, ignoring case, so "WARNING" or
			// "Warning" both select index 1; an unknown type leaves the combo empty because of the
			// earlier deselectAll.
			if (MESSAGE_TYPES[i][0].equalsIgnoreCase(message.messageType) || MESSAGE_TYPES[i][1].equalsIgnoreCase(message.messageType)) {
				typeCombo.select(i);
			}
		}
		setEnabledModifyListeners(true);
		showProblems(messageArea, getEditor().getProblems(), ProblemOrigin.MessageName);
	}
}
