/*
 * Validates a commit step inside a session: it scans back through the parent Session's actions
 * from its own position and warns when no Insert or Update comes before it. It has no attributes,
 * so its details text is empty.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.List;

/**
 * Java class for Save elements.
 * 
 */

public class Save extends SessionAction {
	@Override
	public String getActionName() {
		return "Save";
	}

	@Override
	public String getActionDetailsText() {
		return "";
	}

	@Override
	public List<Problem> validate() {
		problems.clear();
		// The parent must be a Session, or the cast fails.
		List<SessionAction> actions = ((Session)getParent()).getActions();
		boolean insertUpdateFound = false;
		boolean finish = false;
		// The scan starts at this action's own index and stops at the nearest match. If this
		// action is not in the list, indexOf gives -1, the loop never runs, and the warning is
		// raised.
		for (int i = actions.indexOf(this); i >= 0 && !finish; i--) {
			if (actions.get(i) instanceof Insert || actions.get(i) instanceof Update) {
				insertUpdateFound = true;
				finish = true;
			}
		}
		if (!insertUpdateFound) {
			// warning - nothing to commit
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.warning);
			problem.setProblemText("Nothing to commit.");
			problem.setSolutionHint("Insert or Update must be called first before calling this function.");
			problems.add(problem);
		}
		return problems;
	}
}
