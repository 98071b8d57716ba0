/*
 * Describes a session step that changes the view, with an optional return code limited to 0, 1 or
 * 2. validate first checks that code. It then scans backwards through the parent Session's action
 * list and warns when no Put or Restore comes before this step since the last Clear. This needs
 * getParent to return a Session whose action list contains this action.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

public class ChangeView extends SessionAction {

	public static final Integer[] RETURN_VALUES = {0, 1, 2};
	
	@XmlAttribute(name = "return")
	private Integer _return;

	/* Getters/setters */
	
	public Integer getReturn() {
		return _return;
	}

	public void setReturn(Integer value) {
		_return = value;
	}

	/* Overridden methods */
	
	@Override
	public String getActionName() {
		return "Change View";
	}

	@Override
	public String getActionDetailsText() {
		return _return == null ? "" : "return: " + _return;
	}

	@Override
	public List<Problem> validate() {
		problems.clear();
		if (_return != null && !Arrays.asList(RETURN_VALUES).contains(_return)) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.error);
			problem.setProblemText("Return value is invalid.");
			problem.setSolutionHint("Select one of the valid return values: 0, 1 or 2.");
			problems.add(problem);
		}

		// Verify that session actions since beginning or last Clear action contain a Put or Restore action.
		// If not, show a warning.
		
		List<SessionAction> actions = ((Session)(TestAction)this.getParent()).getActions();
		boolean putRestoreFound = false;
		// The scan starts at this action's own index and walks toward index 0, and a Clear ends
		// it. For actions [Put, Clear, ChangeView] the walk sees ChangeView, then Clear, and
		// stops, so the warning is raised. If this action is not in the list, indexOf gives -1,
		// the loop never runs, and the warning is also raised.
		for (int i = actions.indexOf(this); i >= 0; i--) {
			if (actions.get(i) instanceof Put || actions.get(i) instanceof Restore) {
				putRestoreFound = true;
				break;
			}
			if (actions.get(i) instanceof Clear) {
				break;
			}
		}
		if (!putRestoreFound) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.warning);
			problem.setProblemText("The values of the view fields are not set.");
			problem.setSolutionHint("Set the values of the view fields using Put or Restore.");
			problems.add(problem);
		}
		
		return problems;
	}
}
