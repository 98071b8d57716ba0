/*
 * Defines the Insert session action, which has an optional commit flag that defaults to true.
 * validate checks the parent session's action list for a Put or Restore before this action and
 * after the last Clear. When commit is turned off, it also checks that a Save appears from this
 * action onward.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums.MessageType;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

public class Insert extends SessionAction {
	@XmlAttribute
	private Boolean commit;

	public boolean isCommit() {
		// Treats null and TRUE alike, so a missing attribute means commit.
		return commit != Boolean.FALSE;
	}

	public void setCommit(boolean commit) {
		if (commit)
			this.commit = null;
		else
			this.commit = commit;
	}

	@Override
	public String getActionName() {
		return "Insert"; //$NON-NLS-1$
	}
	
	@Override
	public String getActionDetailsText() {
		return isCommit() ? "commit" : ""; //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public List<Problem> validate() {
		problems.clear();
		
		List<SessionAction> actions = ((Session)(TestAction)this.getParent()).getActions();
		boolean putRestoreFound = false;
		// This is the same backward scan as in Find: it starts at this action itself, and the
		// nearest Put or Restore before any Clear satisfies it.
		for (int i = actions.indexOf(this); i >= 0; i--) {
			if (actions.get(i) instanceof Put || actions.get(i) instanceof Restore) {
				putRestoreFound = true;
				break;
			}
			if (actions.get(i) instanceof Clear)
				break;
		}
		if (!putRestoreFound) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(MessageType.warning);
			problem.setProblemText("The values of the fields are not set."); //$NON-NLS-1$
			problem.setSolutionHint("Set the values of the fields using Put or Restore."); //$NON-NLS-1$
			problems.add(problem);
		}
		
		if (commit == Boolean.FALSE) {
			boolean saveFound = false;
			// Scans forward to the end of the list without stopping at Clear. For [Put, Insert,
			// Save] with commit false, the Save at index 2 is found.
			for (int i = actions.indexOf(this); i < actions.size(); i++) {
				if ((TestAction)actions.get(i) instanceof Save) {
					saveFound = true;
					break;
				}
			}
			if (!saveFound) {
				Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
				problem.setProblemObject(this);
				problem.setProblemType(MessageType.warning);
				problem.setProblemText("Save not called."); //$NON-NLS-1$
				problem.setSolutionHint("If commit is false, call Save to commit the changes."); //$NON-NLS-1$
				problems.add(problem);
			}
		}
		return problems;
	}

}
