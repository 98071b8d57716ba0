/*
 * Edits the general properties of a DR_Domain in one form section. fileChanged copies the model
 * into the text fields, and the lambdas given to createPropertyText write edits back. A display
 * format edit also re-validates the domain and refreshes the message area at once. visualizeMatch
 * locates a search hit by scanning the field texts in a fixed order and selecting the first
 * occurrence it finds.
 */
package com.branerix.fourglstudio.ui.multipage.domain;

import com.branerix.fourglstudio.proxy.tde.concrete.DR_Domain;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;
import com.branerix.fourglstudio.ui.multipage.AbstractComponentFormPage;
import com.branerix.fourglstudio.ui.search.MatchLocation;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormText;

/**
 * Overview of a domain: name, description, data type, length, display format and tools interface
 * version (with the highest one the package allows).
 */
public class DomainPage extends AbstractComponentFormPage {

	private FormText messageArea;
	private Text nameText;
	private Text descriptionText;
	private Text dataTypeText;
	private Text lengthText;
	private Text displayFormatText;
	private Text tivText;
	private Text maxTivText;

	public DomainPage(DomainEditor editor, String id, String title) {
		super(editor, id, title);
	}

	private DR_Domain getDomain() {
		return (DR_Domain) getTDE();
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		form.setText("Domain " + getDomain().getName());
		Composite client = createSectionClient(parent, "General Information", 2, false);
		messageArea = createFormText(client);
		// The name, data type and highest version fields get no setter lambda, so edits to them
		// are never written back.
		nameText = createPropertyText(client, "Domain:", null, null);
		descriptionText = createPropertyText(client, "Description:", null, value -> getDomain().description = value);
		dataTypeText = createPropertyText(client, "Data Type:", null, null);
		// The length is stored on the domain's datatype object, not on the domain itself.
		lengthText = createPropertyText(client, "Length:", null, value -> getDomain().getDatatype().setMaxLength(value));
		// This handler re-validates at once so that a bad display format shows up in the message
		// area without waiting for the next fileChanged.
		displayFormatText = createPropertyText(client, "Display Format:", null, value -> {
			getDomain().displayFormat = value;
			getEditor().validateTDE();
			showProblems(messageArea, getEditor().getProblems(), origins());
		});
		tivText = createPropertyText(client, "Tools Interface Version:", null, value -> getDomain().toolsInterfaceVersion = value);
		maxTivText = createPropertyText(client, "Highest Allowed Version:", null, null);
		toolkit.paintBordersFor(client);
		fileChanged();
	}

	/**
	 * fileChanged and the display format handler both use these same three origins, so the message
	 * area stays consistent after either.
	 */
	private static ProblemOrigin[] origins() {
		return new ProblemOrigin[] { ProblemOrigin.DomainName, ProblemOrigin.DispFormat, ProblemOrigin.TIV };
	}

	@Override
	public void fileChanged() {
		// Returns early before addParts has created the fields or after they are disposed.
		if (nameText == null || nameText.isDisposed()) {
			return;
		}
		DR_Domain domain = getDomain();
		fillText(nameText, domain.getName());
		fillText(descriptionText, domain.description);
		String type = domain.getDatatype().getName();
		// The datatype's name is shown when it is non-empty; otherwise the native type is shown,
		// so a name of "" falls back to getNativeType().
		fillText(dataTypeText, type != null && type.length() > 0 ? type : domain.getDatatype().getNativeType());
		fillText(lengthText, domain.getDatatype().getMaxLength());
		fillText(displayFormatText, domain.getDisplayFormat());
		fillText(tivText, domain.toolsInterfaceVersion);
		// A null maximum version shows as an empty field instead of "null".
		fillText(maxTivText, domain.getMaxTIV() != null ? domain.getMaxTIV().toString() : "");
		showProblems(messageArea, getEditor().getProblems(), origins());
	}

	/**
	 * Shows a search match on this page: the field holding the searched text gets the focus.
	 * 
	 * @param location the match
	 * @return true when a field holds it
	 */
	public boolean visualizeMatch(MatchLocation location) {
		String searched = location.getSearchString();
		// A null nameText means addParts has not run yet, so no field can hold the match.
		if (searched == null || nameText == null) {
			return false;
		}
		// The order decides which field wins when several contain the text. The highest allowed
		// version field is not searched.
		for (Text text : new Text[] { nameText, descriptionText, dataTypeText, lengthText, displayFormatText, tivText }) {
			// The match is case-insensitive: searching "Amount" in "total amount" gives index 6
			// and selects characters 6 to 12.
			int index = text.getText().toLowerCase().indexOf(searched.toLowerCase());
			if (index >= 0) {
				text.setFocus();
				text.setSelection(index, index + searched.length());
				return true;
			}
		}
		return false;
	}
}
