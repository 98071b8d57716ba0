/*
 * Loads a test script from an activity file, runs Generate Get Fields on its first action and
 * checks the step added as the script's second action. The generate dialog is answered with OK
 * through Dialogs.answer, whose recorded titles show that it did open. Each action of the new step
 * must be a SetVariable reading one field of the form, in the form's order.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.core.bflow.Getter;
import com.branerix.fourglstudio.core.bflow.SetVariable;
import com.branerix.fourglstudio.core.bflow.Step;
import com.branerix.fourglstudio.core.bflow.TestAction;
import com.branerix.fourglstudio.core.bflow.TestScript;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.tests.Dialogs;
import com.branerix.fourglstudio.ui.actions.GenerateGetFields;

/** Generate Get Fields on a session of a test script: the fields of the session's form, each read into a variable. */
class BaseGenerateFieldsDlgTest {

	@Test
	void generateGetFieldsAddsAStepThatReadsEachFieldOfTheForm() throws Exception {
		IFile file = Activities.component("tdsls4100.bflow", "additional");
		// The script is loaded by project and file name. The step check below reads this in-memory
		// script, which the action changes, not the file.
		TestScript script = Activities.ui(() -> TestScript.loadTestScript(file.getProject(), file.getName()));
		GenerateGetFields generate = new GenerateGetFields();
		generate.setTestAction(script.getActions().getActions().get(0));
		try (Dialogs ok = Dialogs.answer("OK")) {
			Activities.ui(() -> {
				generate.run();
				return null;
			});
			assertEquals(List.of("Add Get Fields actions"), ok.titles());
		}
		List<String> fields = new ArrayList<>();
		for (TestAction action : ((Step) script.getActions().getActions().get(1)).getActions()) {
			// Each action is cast to SetVariable and its value to a field getter, so an action of
			// another kind fails with a ClassCastException.
			fields.add(((Getter.GetField) ((SetVariable) action).getFieldVariableValue()).getName());
		}
		assertEquals(List.of("tdsls400.orno", "tdsls400.ofbp", "tdsls400.odat", "tdsls400.hdst"), fields);
	}
}
