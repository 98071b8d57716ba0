/*
 * Represents an Update step inside a session, with an optional commit flag that is stored only
 * when false, so a default Update marshals without the attribute. Validation warns when the record
 * is not current, when no Put or Restore comes before it since the last Clear, and, with commit
 * off, when no Save follows it in the same session.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

public class Update extends SessionAction {

	@XmlAttribute
	private Boolean commit;

	public boolean isCommit() {
		// A null flag counts as true, so an absent attribute means commit.
		return !(commit == Boolean.FALSE);
	}

	public void setCommit(boolean commit) {
		if (commit) {
			// True is kept as null so the marshalled XML omits the attribute.
			this.commit = null;
		} else {
			this.commit = commit;
		}
	}

	@Override
	public String getActionName() {
		return "Update";
	}

	@Override
	public String getActionDetailsText() {
		return isCommit() ? "commit" : "";
	}
	
	@Override
	public List<Problem> validate() {
		problems.clear();
		if (!recordIsCurrent()) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.warning);
			problem.setProblemText("Record is not current.");
			problem.setSolutionHint("Record has to be set current (using Put+Find, Browse Set or Browse View) " +
					"before calling this action.");
			problems.add(problem);
		}
		List<SessionAction> actions = ((Session)(TestAction)getParent()).getActions();
		boolean putRestoreFound = false;
		// Walks backward from this action; a Clear reached first ends the search, so Put, Clear,
		// Update still warns.
		for (int i = actions.indexOf(this); i >= 0; i--) {
			if (actions.get(i) instanceof Put || actions.get(i) instanceof Restore) {
				putRestoreFound = true;
				break;
			} else if (actions.get(i) instanceof Clear) {
				break;
			}
		}
		if (!putRestoreFound) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.warning);
			problem.setProblemText("The values of the fields are not set.");
			problem.setSolutionHint("Set the values of the fields using Put or Restore.");
			problems.add(problem);
		}
		if (commit == Boolean.FALSE) {
			boolean saveFound = false;
			// Searches forward to the end of the session for any Save.
			for (int i = actions.indexOf(this); i < actions.size(); i++) {
				if ((TestAction)actions.get(i) instanceof Save) {
					saveFound = true;
					break;
				}
			}
			if (!saveFound) {
				Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
				problem.setProblemObject(this);
				problem.setProblemType(FourglstudioEnums.MessageType.warning);
				problem.setProblemText("Save not called.");
				problem.setSolutionHint("If commit is false, call Save to commit the changes.");
				problems.add(problem);
			}
		}
		return problems;
	}

}
