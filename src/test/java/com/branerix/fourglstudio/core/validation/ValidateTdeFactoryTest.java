/*
 * Runs the validations from ValidateTdeFactory on a table component and on in-context table and
 * session models, and compares the problem texts and the validation markers left on the file. Each
 * test breaks one thing after another in a valid copy and checks the new problems. Problem lists
 * are compared in order, while markers go into a set, so their order does not matter. The last
 * test shows that a component or model of no known kind gets no validation at all, and null is
 * returned.
 */
package com.branerix.fourglstudio.core.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.core.model.adapter.ModelManager;
import com.branerix.fourglstudio.core.model.additional.AdditionalFactory;
import com.branerix.fourglstudio.core.model.additional.DRAdditionalFile;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Table;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.tests.Activities;

/** Validation of components and in-context models, and the problems shown as validation markers. */
class ValidateTdeFactoryTest {

	/**
	 * Collects the problem texts in the order the validation reports them, which is why the tests
	 * compare lists.
	 */
	private static List<String> problems(IValidateTDE validation) {
		List<String> texts = new ArrayList<String>();
		for (Problem problem : validation.getProblems()) {
			texts.add(problem.getProblemText());
		}
		return texts;
	}

	/** The validation markers of the file: message / severity. */
	private static Set<String> markers(IFile file) throws Exception {
		Set<String> texts = new HashSet<String>();
		for (IMarker marker : file.findMarkers("com.branerix.fourglstudio.core.validationmarker", false, IResource.DEPTH_ZERO)) {
			texts.add(marker.getAttribute(IMarker.MESSAGE, "") + " / " + marker.getAttribute(IMarker.SEVERITY, -1));
		}
		return texts;
	}

	private static InContextImplementationModel model(String name, String folder) throws Exception {
		IFile file = Activities.copy(Activities.component(name, "additional"), folder);
		// true reads the copied file afresh instead of reusing an instance the manager may hold.
		DRAdditionalFile additional = (DRAdditionalFile) ModelManager.getModelManager().getEModelObject(file, true);
		return additional.getFileContent().getInContextImplementationModel();
	}

	@Test
	void validatesATableAndShowsItsProblemsAsMarkers() throws Exception {
		IFile original = Activities.component("tdsls400", "table");
		IFile file = Activities.copy(original, "validate-table");
		// The script is copied too, so that its deletion below is the only script problem.
		IFile script = Activities.copy(original.getParent().getFile(new Path("tdsls400.tblsrc")), "validate-table");
		DR_Table table = (DR_Table) new TDEFactory().getTDEProperties(file);
		assertEquals(List.of(), problems(ValidateTdeFactory.createTdeValidation(table)));
		// A valid table leaves no validation markers on its file.
		assertEquals(Set.of(), markers(file));

		// Points the delete-reference message to a message that does not exist.
		table.getTableMessage("delete").message = "tdsls4100.99";
		// A blank data type name on the third column, odat, is reported as a missing domain.
		table.getColumn().get(2).getDataType().setName(" ");
		script.delete(true, null);
		assertEquals(List.of("Domain is mandatory for field odat", "The script of tdsls400 (tdsls400.tblsrc) is not in the workspace.",
				"Delete Reference Message does not exist"), problems(ValidateTdeFactory.createTdeValidation(table)));
		// Severities follow IMarker: the missing script is a warning (1) while the domain and
		// message problems are errors (2). The markers appear without a separate call, so creating
		// the validation also writes markers.
		assertEquals(Set.of("Domain is mandatory for field odat / 2", "Delete Reference Message does not exist / 2",
				"The script of tdsls400 (tdsls400.tblsrc) is not in the workspace. / 1"), markers(file));

		// Removes the validation markers from the file.
		ValidateTdeFactory.cleanValidationMarkers(file);
		assertEquals(Set.of(), markers(file));
	}

	@Test
	void validatesTheDrillbackSessionOfATableModel() throws Exception {
		InContextImplementationModel model = model("tdsls400.tabicim", "validate-table-model");
		IFile file = (IFile) model.getResource();
		assertEquals(List.of(), problems(ValidateTdeFactory.createIcmValidation(model)));
		assertEquals(Set.of(), markers(file));

		model.getTable().getDrillback().setSession("tdsls9999m000");
		assertEquals(List.of("Unable to find Session tdsls9999m000 "), problems(ValidateTdeFactory.createIcmValidation(model)));
		// The problem text ends with a space, so the marker string has two spaces before the
		// slash.
		assertEquals(Set.of("Unable to find Session tdsls9999m000  / 2"), markers(file));
	}

	@Test
	void validatesASessionModelAgainstTheModelOfItsTable() throws Exception {
		InContextImplementationModel model = model("tdsls4100m000.sessicim", "validate-session-model");
		assertEquals(List.of(), problems(ValidateTdeFactory.createIcmValidation(model)));

		// A version below the one in the table's model is reported as a stale session model.
		model.getSession().getTableExtends().setModelVersion(1);
		assertEquals(List.of("InContext Model of Table tdsls400 is newer than the one currently used; refresh of Context Messages is needed."),
				problems(ValidateTdeFactory.createIcmValidation(model)));
		// Pointing at a table with no in-context model replaces the version problem with a
		// missing-model problem.
		model.getSession().getTableExtends().setTable("tdsls401");
		assertEquals(List.of("Unable to find InContext Model for Table tdsls401 "), problems(ValidateTdeFactory.createIcmValidation(model)));
	}

	@Test
	void componentsAndModelsOfUnknownKindAreNotValidated() throws Exception {
		IFile file = Activities.copy(Activities.component("tdsls4100.01", "message"), "validate-unknown");
		String text = new String(file.getContents().readAllBytes(), StandardCharsets.UTF_8);
		// Renaming the root element and dropping the type element leaves a component of no known
		// kind.
		file.setContents(new ByteArrayInputStream(text.replace("DR_Message>", "Component>").replace("<type>message</type>", "")
				.getBytes(StandardCharsets.UTF_8)), true, false, null);
		assertNull(ValidateTdeFactory.createTdeValidation(new TDEFactory().getTDEProperties(file)));
		// A new model with neither table nor session part has no validation either.
		assertNull(ValidateTdeFactory.createIcmValidation(AdditionalFactory.eINSTANCE.createInContextImplementationModel()));
	}
}
