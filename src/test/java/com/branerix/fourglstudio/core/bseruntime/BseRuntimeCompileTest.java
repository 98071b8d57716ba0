/*
 * Tests of compiling a component script, or a hook wrapped in its context, on the backend. Each
 * compile response is passed to BuildResult, which turns the reported errors and warnings into
 * problem markers on the file. The markers helper reads those markers back sorted by line number,
 * so the assertions can address them by index. Each test then compiles a correct version and
 * checks that the markers are gone.
 */
package com.branerix.fourglstudio.core.bseruntime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Comparator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.text.Document;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.core.builders.BuildResult;
import com.branerix.fourglstudio.core.model.additional.AdditionalFactory;
import com.branerix.fourglstudio.core.model.additional.ContextMessageType;
import com.branerix.fourglstudio.core.model.additional.HookType;
import com.branerix.fourglstudio.proxy.component.SoftwareComponent;
import com.branerix.fourglstudio.tests.Activities;

/** Compiling a component script or a hook on the backend, the problems shown as markers. */
class BseRuntimeCompileTest {

	private static final String HEADER = "|* tdsls.dllrt01  0  VRC B61_a\n|* Runtime Test Functions\n\n";
	/**
	 * A version of the library that compiles without errors or warnings.
	 */
	private static final String CLEAN = HEADER
			+ "function extern long tdsls.dllrt01.twice(long i.value)\n{\n\treturn(2 * i.value)\n}\n";

	private static IMarker[] markers(IFile file) throws Exception {
		IMarker[] markers = file.findMarkers(BuildResult.PROBLEM_ID, false, IResource.DEPTH_ZERO);
		Arrays.sort(markers, Comparator.comparingInt(m -> m.getAttribute(IMarker.LINE_NUMBER, 0)));
		return markers;
	}

	@Test
	void compilingAComponentMarksTheErrorsAndWarningsOfItsScript() throws Exception {
		IFile library = Activities.checkedOut("tdsls.dllrt01", "library");
		IBseRuntime runtime = BseRuntimeFactory.createBseRuntime(library);
		IFile script = Activities.writeScript(library, HEADER + "function extern long tdsls.dllrt01.twice(long i.value)\n{\n"
				+ "\tlong unused\n\tresult = 2 * i.value\n\treturn(result)\n}\n");
		// BuildResult places a marker on the script for each problem in the compile response.
		BuildResult result = new BuildResult(script, runtime.Compile(new SoftwareComponent(script, false)), false);
		assertTrue(result.hasErrors());
		IMarker[] markers = markers(script);
		assertEquals(2, markers.length);
		assertEquals(6, markers[0].getAttribute(IMarker.LINE_NUMBER, 0));
		assertEquals(IMarker.SEVERITY_WARNING, markers[0].getAttribute(IMarker.SEVERITY, -1));
		assertEquals("Variable 'unused' is declared but never used", markers[0].getAttribute(IMarker.MESSAGE, ""));
		assertEquals(7, markers[1].getAttribute(IMarker.LINE_NUMBER, 0));
		assertEquals(IMarker.SEVERITY_ERROR, markers[1].getAttribute(IMarker.SEVERITY, -1));
		assertEquals("Variable 'result' is not declared", markers[1].getAttribute(IMarker.MESSAGE, ""));

		// After the correct script is recompiled, the earlier markers are removed.
		Activities.writeScript(library, CLEAN);
		result = new BuildResult(script, runtime.Compile(new SoftwareComponent(script, false)), false);
		assertFalse(result.hasErrors());
		assertEquals(0, markers(script).length);
	}

	@Test
	void compilingAHookMarksItsErrorsOnTheLinesOfTheHook() throws Exception {
		// as the hook page of a model editor does: the hook wrapped in its context, the markers on the model file
		IFile model = Activities.component("tdsls498.tabicim", "additional");
		ContextMessageType message = AdditionalFactory.eINSTANCE.createContextMessageType();
		message.setMessageId("SalesOrderChanged");
		HookType hook = AdditionalFactory.eINSTANCE.createHookType();
		message.setConditionHook(hook);
		// Override lines: 1 "long n", 2 "n = 1", 3 "count = n", where count is never declared.
		hook.setOverride("\tlong n\n\tn = 1\n\tcount = n\n\treturn(true)");
		IBseRuntime runtime = BseRuntimeFactory.createBseRuntime(model);
		String code = hook.getCompilableHookCode();
		new BuildResult(model, runtime.compileSource("td", code, "-w2 -d otticmdll0001"), new Document(code), false);
		IMarker[] markers = markers(model);
		assertEquals(1, markers.length);
		assertEquals(3, markers[0].getAttribute(IMarker.LINE_NUMBER, 0));
		assertEquals("Variable 'count' is not declared", markers[0].getAttribute(IMarker.MESSAGE, ""));
		assertEquals("conditionHook#SalesOrderChanged", markers[0].getAttribute("sourceID", ""));

		// A valid override; recompiling it clears the hook's markers on the model file.
		hook.setOverride("\tlong n\n\tn = 1\n\treturn(n <> 2 and n < 3)");
		code = hook.getCompilableHookCode();
		new BuildResult(model, runtime.compileSource("td", code, "-w2 -d otticmdll0001"), new Document(code), false);
		assertEquals(0, markers(model).length);
	}
}
