package com.branerix.projectserver.ui.internal;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

/**
 * Creates, changes or deletes a solution (method "Create", "Change" or "Delete") on the
 * administrator connection of a development environment (see startDynamicConnection). The
 * request is the Solution element without its change history.
 */
public class MaintainSolution extends ProjectServerRequestMessage {

	public MaintainSolution(DR_Solution solution) {
		super("@" + solution.toServerXml());
	}

	public ResponseMessage execute(String method) {
		return executeBde("Solution", method);
	}
}
