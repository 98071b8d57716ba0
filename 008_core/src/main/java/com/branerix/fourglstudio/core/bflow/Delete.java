/*
 * Defines the Delete session action, which takes no parameters and shows empty details text. Its
 * validate method clears the inherited problems list and adds a warning when the inherited
 * recordIsCurrent check fails. It then returns that same list object, so a caller holding an
 * earlier result sees it refilled.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums.MessageType;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.List;

public class Delete extends SessionAction {
	@Override
	public String getActionName() {
		return "Delete"; //$NON-NLS-1$
	}
	
	@Override
	public String getActionDetailsText() {
		return ""; //$NON-NLS-1$
	}

	@Override
	public List<Problem> validate() {
		problems.clear();

		if (!recordIsCurrent()) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(MessageType.warning);
			problem.setProblemText("Record is not current."); //$NON-NLS-1$
			problem.setSolutionHint("Record has to be set current (using Put+Find, Browse Set or Browse View) before calling this action."); //$NON-NLS-1$
			problems.add(problem);
		}
		return problems;
	}

}
