/*
 * Shows a session's general properties as labelled texts and writes three of them back to the
 * DR_Controller: description, synchronized session and session reference. The other texts are
 * created with a null last argument and are not written back by this page. fileChanged reloads
 * every text from the model and shows the problems of the SessionName and SyncSession origins. It
 * also runs at the end of addParts to fill the page for the first time.
 */
package com.branerix.fourglstudio.ui.multipage.controller;

import com.branerix.fourglstudio.proxy.tde.concrete.ControllerSynchronizedChildRelationship;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;
import com.branerix.fourglstudio.ui.multipage.AbstractComponentFormPage;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormText;

/**
 * Overview of a session: name, description, session type, window type, main table, the session
 * synchronized with it and the session it refers to.
 */
public class ControllerEditorOverview extends AbstractComponentFormPage {

	private FormText messageArea;
	private Text nameText;
	private Text descriptionText;
	private Text subTypeText;
	private Text windowTypeText;
	private Text mainTableText;
	private Text syncSessionText;
	private Text sessionReferenceText;

	public ControllerEditorOverview(ControllerEditor editor, String id, String title) {
		super(editor, id, title);
	}

	private DR_Controller getController() {
		return (DR_Controller) getTDE();
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		form.setText("Session " + getController().getName());
		Composite client = createSectionClient(parent, "General Information", 2, false);
		messageArea = createFormText(client);
		nameText = createPropertyText(client, "Session:", null, null);
		descriptionText = createPropertyText(client, "Description:", null, value -> getController().description = value);
		subTypeText = createPropertyText(client, "Session Type:", null, null);
		windowTypeText = createPropertyText(client, "Window Type:", null, null);
		mainTableText = createPropertyText(client, "Main Table:", null, null);
		// A blank or all-space entry removes the synchronized relationship. Otherwise the
		// relationship object is created when needed and gets the trimmed name, so " S2 " stores
		// "S2".
		syncSessionText = createPropertyText(client, "Synchronized Session:", null, value -> {
			DR_Controller controller = getController();
			if (value.trim().length() == 0) {
				controller.ControllerSynchronizedChildRelationship = null;
			} else {
				if (controller.ControllerSynchronizedChildRelationship == null) {
					controller.ControllerSynchronizedChildRelationship = new ControllerSynchronizedChildRelationship();
				}
				controller.ControllerSynchronizedChildRelationship.name = value.trim();
			}
		});
		sessionReferenceText = createPropertyText(client, "Session Reference:", null,
				value -> getController().sessionReference = value);
		toolkit.paintBordersFor(client);
		fileChanged();
	}

	@Override
	public void fileChanged() {
		// Skips the reload before addParts has created the texts, or after the page has been
		// disposed.
		if (nameText == null || nameText.isDisposed()) {
			return;
		}
		DR_Controller controller = getController();
		fillText(nameText, controller.getName());
		fillText(descriptionText, controller.description);
		fillText(subTypeText, controller.subType);
		fillText(windowTypeText, controller.getWindowType());
		fillText(mainTableText, controller.getMainTableName());
		// Without a relationship the text shows empty, which matches a blank entry clearing it.
		fillText(syncSessionText, controller.ControllerSynchronizedChildRelationship != null
				? controller.ControllerSynchronizedChildRelationship.getName() : "");
		fillText(sessionReferenceText, controller.getSessionReference());
		showProblems(messageArea, getEditor().getProblems(), ProblemOrigin.SessionName, ProblemOrigin.SyncSession);
	}
}
