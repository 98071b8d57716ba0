package com.branerix.projectserver.ui.internal;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ui.IProjectServerConstants;

/**
 * Shows a solution of a base VRC on the administrator connection of a development environment
 * (see startDynamicConnection); the answer is the Solution element, the content of a solution
 * file.
 */
public class ShowSolution extends ProjectServerRequestMessage {

	public ShowSolution() {
		super("@<Solution><solutionCode>%solutionCode</solutionCode><baseVRC>%baseVRC</baseVRC></Solution>");
	}

	public void setBaseVRC(String baseVRC) {
		replaceCode("%baseVRC", baseVRC);
	}

	public void setSolutionCode(String solutionCode) {
		replaceCode("%solutionCode", solutionCode);
	}

	public ResponseMessage execute() {
		return executeBde("Solution", IProjectServerConstants.METHOD_SHOW);
	}
}
