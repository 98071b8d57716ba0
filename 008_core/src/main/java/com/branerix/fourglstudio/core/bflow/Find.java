/*
 * Defines the Find session action, which has a return code and an optional variable name, store,
 * that receives its result. validate checks the code against the allowed set. It then walks back
 * through the parent Session's action list to confirm that a Put or Restore has supplied key
 * values since the last Clear. The store name is exposed through getVariables and setsVariable.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums.MessageType;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAttribute;

public class Find extends SessionAction {
	/**
	 * These are the allowed return codes. validate wraps the array as a list to test membership,
	 * so adding a code here makes it valid, but the solution hint text names 0, 1 and 2 on its
	 * own.
	 */
	public static final Integer[] RETURN_VALUES = {0, 1, 2};
	@XmlAttribute(name="return")
	private Integer _return = 1;
	@XmlAttribute
	private String store;
	
	public Integer getReturn() {
		return _return;
	}
	
	public void setReturn(Integer _return) {
		this._return = _return;
	}
	
	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	@Override
	public String getActionName() {
		return "Find"; //$NON-NLS-1$
	}
	
	@Override
	public String getActionDetailsText() {
		String text = "return: "+_return; //$NON-NLS-1$
		if (store != null)
			text += ", store in: "+store; //$NON-NLS-1$
		return text;
	}

	@Override
	public List<Problem> validate() {
		problems.clear();
		
		// A null return is skipped rather than reported; any other value outside RETURN_VALUES,
		// such as 3, gives an error.
		if (_return != null && !Arrays.asList(RETURN_VALUES).contains(_return)) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(MessageType.error);
			problem.setProblemText("Return value is invalid."); //$NON-NLS-1$
			problem.setSolutionHint("Select one of the valid return values: 0, 1 or 2."); //$NON-NLS-1$
			problems.add(problem);
		}
		
		List<SessionAction> actions = ((Session)this.getParent()).getActions();
		boolean putRestoreFound = false;
		// Scans backward starting at this action's own position: a Put or Restore satisfies the
		// check and a Clear ends the scan. For [Put, Clear, Find] the scan reaches Clear first and
		// warns; for [Put, Find] it finds Put. If this action is not in the list, indexOf gives
		// -1, the loop does not run and the warning is raised.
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
			problem.setProblemText("The values of the key fields are not set."); //$NON-NLS-1$
			problem.setSolutionHint("Set the values of the key fields using Put or Restore."); //$NON-NLS-1$
			problems.add(problem);
		}
		
		return problems;
	}
	
	@Override
	Collection<String> getVariables() {
		Set<String> variables = new HashSet<String>();
		if (store != null)
			variables.add(store);
		return variables;
	}

	@Override
	boolean setsVariable(String variable) {
		// A null store never equals a given name, so a Find without store sets no variable.
		if (variable.equals(store))
			return true;
		return false;
	}
}
