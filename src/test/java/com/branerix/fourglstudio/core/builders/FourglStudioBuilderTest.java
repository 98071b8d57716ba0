/*
 * Tests the activity's builder: saving a library script as the editor does and building the
 * project turns the backend's compile errors into problem markers on the script's lines.
 * saveAndBuild marks the file dirty, writes it, waits for the automatic build and then runs an
 * incremental build. It returns the markers as sorted "line: message" strings. The test compares
 * those strings, checks that the build cleared the dirty state, and checks that a corrected text
 * leaves no markers.
 */
package com.branerix.fourglstudio.core.builders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.jobs.Job;
import org.junit.jupiter.api.Test;

import com.branerix.fourglcm.core.administration.Administration;
import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglstudio.core.tde.TDEContainer;
import com.branerix.fourglstudio.tests.Activities;

/** The activity's builder: a saved script of a checked-out component is put to the backend and compiled there. */
class FourglStudioBuilderTest {

	private static final String HEAD = "|* tdsls.dllrt01  0  VRC B61_a\n|* Runtime Test Functions\n\n"
			+ "function extern long tdsls.dllrt01.twice(long i.value)\n{\n\tlong ret\n";

	/** Saves the script as the script editor does, builds the activity and returns its problems ("line: message"). */
	private static List<String> saveAndBuild(IFile script, String text) throws Exception {
		// Flags the script dirty in the administration, which the call limits to checked-out
		// components, as the script editor does on save.
		Administration.getAdministration(script.getProject()).setDirtyOnlyIfCheckedOut(script, true);
		// The arguments force the write (true) and keep no local history (false).
		script.setContents(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, false, null);
		// Waits for any automatic build the save started, so the explicit build below does not
		// overlap it.
		Job.getJobManager().join(ResourcesPlugin.FAMILY_AUTO_BUILD, null);
		script.getProject().build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
		// Sorting makes the result independent of marker order; the line number is part of the
		// string, so sorting is textual ("10" would sort before "7").
		return Arrays.stream(script.findMarkers(BuildResult.PROBLEM_ID, false, IResource.DEPTH_ZERO))
				.map(m -> m.getAttribute(IMarker.LINE_NUMBER, 0) + ": " + m.getAttribute(IMarker.MESSAGE, "")).sorted()
				.collect(Collectors.toList());
	}

	@Test
	void buildingMarksTheErrorsOfASavedScriptOnTheirLinesAndSynchronizesIt() throws Exception {
		IFile library = Activities.checkedOut("tdsls.dllrt01", "library");
		IFile script = new TDEContainer(library).getSourceCode().getTDESourceCodeFile().getFile();
		assertEquals(List.of("7: ')' expected: a bracket of the statement is not closed",
				"8: Operand expected before 'then': the condition of 'if' is incomplete"),
				saveAndBuild(script, HEAD + "\tret = tdsls.dllrt01.twice(i.value\n\tif ret = then\n\t\tret = 1\n\tendif\n\treturn(ret)\n}\n"));
		// A successful compile also synchronizes the script, so the local registry no longer
		// counts it as dirty.
		assertFalse(CMFactory.createCMLocalRegistry(script).isDirty(script));

		// The corrected body compiles, and the build removes the two earlier markers.
		assertEquals(List.of(), saveAndBuild(script, HEAD + "\tret = 2 * i.value\n\treturn(ret)\n}\n"));
	}
}
