/*
 * Edits the general properties of a DR_Label in one form section. fileChanged copies the label's
 * fields into the texts, and the lambdas write edited keyword, length and description back into
 * the label. A description edit also re-validates at once and refreshes the message area with the
 * same origins that fileChanged uses.
 */
package com.branerix.fourglstudio.ui.multipage.label;

import com.branerix.fourglstudio.proxy.tde.concrete.DR_Label;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;
import com.branerix.fourglstudio.ui.multipage.AbstractComponentFormPage;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormText;

/**
 * Overview of a label: code, context, keyword, length and its text (description) in the primary
 * language.
 */
public class OverviewPage extends AbstractComponentFormPage {

	private FormText messageArea;
	private Text nameText;
	private Text contextText;
	private Text keywordText;
	private Text lengthText;
	private Text descriptionText;

	public OverviewPage(LabelEditor editor, String id, String title) {
		super(editor, id, title);
	}

	private DR_Label getLabel() {
		return (DR_Label) getTDE();
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		form.setText("Label " + getLabel().getName());
		Composite client = createSectionClient(parent, "General Information", 2, false);
		messageArea = createFormText(client);
		// The label code and context get no setter lambda, so they are shown but never written
		// back.
		nameText = createPropertyText(client, "Label:", null, null);
		contextText = createPropertyText(client, "Context:", null, null);
		keywordText = createPropertyText(client, "Keyword:", null, value -> getLabel().keyword = value);
		lengthText = createPropertyText(client, "Length:", null, value -> getLabel().length = value);
		// The label is re-validated right after each description change, so a problem with the new
		// text appears without waiting for the next fileChanged.
		descriptionText = createPropertyText(client, "Description:", null, value -> {
			getLabel().description = value;
			getEditor().validateTDE();
			showProblems(messageArea, getEditor().getProblems(), ProblemOrigin.LabelName, ProblemOrigin.LabelDesc);
		});
		toolkit.paintBordersFor(client);
		fileChanged();
	}

	@Override
	public void fileChanged() {
		// Returns early before addParts has run or after the widgets are disposed.
		if (nameText == null || nameText.isDisposed()) {
			return;
		}
		DR_Label label = getLabel();
		fillText(nameText, label.getName());
		fillText(contextText, label.context);
		fillText(keywordText, label.keyword);
		fillText(lengthText, label.length);
		fillText(descriptionText, label.description);
		showProblems(messageArea, getEditor().getProblems(), ProblemOrigin.LabelName, ProblemOrigin.LabelDesc);
	}
}
