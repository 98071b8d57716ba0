/*
 * Defines the Next If session action, which names a variable. validate warns when the parent
 * reports that the variable is not set for this action. getVariables returns the name as a
 * one-element set, or an empty set when it is null.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums.MessageType;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAttribute;

public class NextIf extends SessionAction {
	@XmlAttribute(required=true)
	private String variable = ""; //$NON-NLS-1$
	
	public String getVariable() {
		return variable;
	}

	public void setVariable(String variable) {
		this.variable = variable;
	}

	@Override
	public String getActionName() {
		return "Next If"; //$NON-NLS-1$
	}
	
	@Override
	public String getActionDetailsText() {
		return variable;
	}
	
	@Override
	public List<Problem> validate() {
		problems.clear();

		// getParent is used here without the null check that Info applies, so this validate needs
		// the action to be attached to a parent.
		if (variable != null && !getParent().isVariableSet(variable, this)) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(MessageType.warning);
			problem.setProblemText("Variable has never been set."); //$NON-NLS-1$
			problem.setSolutionHint("Set the variable before using it."); //$NON-NLS-1$
			problems.add(problem);
		}
		return problems;
	}
	
	@Override
	Collection<String> getVariables() {
		Set<String> variables = new HashSet<String>();
		if (variable != null)
			variables.add(variable);
		return variables;
	}
}
