/*
 * Clears a named variable in the running session. validate() warns when no earlier action sets
 * that variable. setsVariable() makes a Reset count as a setter of its variable, so later actions
 * that read it pass the isVariableSet search.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Java class for Reset elements.
 * 
 */

public class Reset extends SessionAction {

	@XmlAttribute(required = true)
    private String variable = "";

	public String getVariable() {
		return variable;
	}

	public void setVariable(String variable) {
		this.variable = variable;
	}
	
	@Override
	public String getActionName() {
		return "Reset";
	}

	@Override
	public String getActionDetailsText() {
		return variable;
	}
	
	@Override
	public List<Problem> validate() {
		problems.clear();
		// A null variable is warned about without asking the parent.
		if (variable == null || !getParent().isVariableSet(variable, this)) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.warning);
			problem.setProblemText("Variable has never been set.");
			problem.setSolutionHint("Set the variable before using it.");
			problems.add(problem);
		}
		return problems;
	}

	@Override
	Collection<String> getVariables() {
		Set<String> variables = new HashSet<String>();
		if (variable != null) {
			variables.add(variable);
		}
		return variables;
	}

	@Override
	boolean setsVariable(String variable) {
		if (variable.equals(this.variable)) {
			return true;
		}
		return false;
	}

}
