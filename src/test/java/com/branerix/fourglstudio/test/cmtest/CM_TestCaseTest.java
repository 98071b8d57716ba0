package com.branerix.fourglstudio.test.cmtest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;

import com.branerix.fourglstudio.tests.Activities;

/** The CM regression test ("Start CM Regression Test" of the Activity Explorer) in an activity of the stand-in. */
class CM_TestCaseTest {

	@Test
	void passesInAnActivity() throws Exception {
		Activities.create("SALES", "CMPS_REGTEST", "development");
		CM_TestCase test = new CM_TestCase(new CM_TestCase.CM_TestData(Activities.open("SALES", "CMPS_REGTEST"), "td", "sls"));
		List<CM_TestCase.Result> results = test.run(new NullProgressMonitor());
		assertEquals(1, results.size());
		assertTrue(results.get(0).passed(), () -> String.valueOf(results.get(0).failure));
	}
}
