package com.branerix.fourglstudio.core.validation;

import com.branerix.fourglstudio.core.bflow.Test;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;

/**
 * This class handles the validation of a BFlow test.
 */
public class ValidateBFlow extends ValidateTDE implements IValidateTDE {

	/**
	 * C'tor.
	 * 
	 * @param tde
	 *            TDEProperties
	 * @param cstTest
	 *            Test
	 */
	ValidateBFlow(TDEProperties tde, Test cstTest) {
		super(tde);

		validate(cstTest);
		validateComplete();
	}

	private void validate(Test cstTest) {
		// The test performs its own validation; its problems become the validation markers.
		m_problems.addAll(cstTest.validate());
	}

}
