package com.branerix.projectserver.ui.internal;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

/**
 * Lists the solutions of a base VRC whose description matches a pattern (% and _ as wildcards),
 * on the administrator connection of a development environment (see startDynamicConnection). The
 * answer is a Solutions element with a Solution element per solution found (at most the maximum
 * number asked, 0 for all) and moreAvailable ("yes" when solutions were left out).
 */
public class ListSolutions extends ProjectServerRequestMessage {

	public ListSolutions() {
		super("@<Solution><baseVRC>%baseVRC</baseVRC><description>%description</description>"
				+ "<maxNumberOfObjects>%max</maxNumberOfObjects></Solution>");
	}

	public void setBaseVRC(String baseVRC) {
		replaceCode("%baseVRC", baseVRC);
	}

	public void setDescription(String descriptionPattern) {
		replaceCode("%description", descriptionPattern);
	}

	public void setMaxNumberOfObjects(int max) {
		replaceCode("%max", String.valueOf(max));
	}

	public ResponseMessage execute() {
		replaceCode("%description", "");
		replaceCode("%max", "0");
		return executeBde("Solution", "List");
	}
}
