/*
 * Models a session step that names a form field, optionally narrowed by segment and element, plus
 * a variable with an optional offset. getActionDetailsText renders these as one line, validate
 * checks them against the parent session, and getVariables hands the variable name to callers.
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
 * Java class for Restore elements.
 * 
 */

public class Restore extends SessionAction {

	@XmlAttribute(required = true)
    private String field = "";
    @XmlAttribute
    private Integer segment;
    @XmlAttribute
    private Integer element;
    @XmlAttribute(required = true)
    private String variable = "";
    /**
     * When null, no parenthesised offset is appended to the details text.
     */
    @XmlAttribute
    private Integer offset;
    
    public String getField() {
		return field;
	}
	public void setField(String field) {
		this.field = field;
	}
	public Integer getSegment() {
		return segment;
	}
	public void setSegment(Integer segment) {
		this.segment = segment;
	}
	public Integer getElement() {
		return element;
	}
	public void setElement(Integer element) {
		this.element = element;
	}
	public String getVariable() {
		return variable;
	}
	public void setVariable(String variable) {
		this.variable = variable;
	}
	public Integer getOffset() {
		return offset;
	}
	public void setOffset(Integer offset) {
		this.offset = offset;
	}
	
	@Override
	public String getActionName() {
		return "Restore";
	}

	/**
	 * Builds text like "qty.segment.2(3)=v(1)" for field "qty", segment 2, element 3, variable "v"
	 * and offset 1. The offset follows the variable.
	 */
	@Override
	public String getActionDetailsText() {
		String actionDetailsText = field;
		if (segment != null) {
			actionDetailsText += ".segment." + segment;
		}
		if (element != null) {
			actionDetailsText += "(" + element + ")";
		}
		actionDetailsText += "=" + variable;
		if (offset != null) {
			actionDetailsText += "(" + offset + ")";
		}
		return actionDetailsText;
	}

	/**
	 * The field and variable checks are independent, so both warnings can appear. Null values
	 * count as not found and not set.
	 */
	@Override
	public List<Problem> validate() {
		// Clearing first stops problems from earlier calls piling up. The same list object is
		// returned each time, so a caller holding it sees it refilled.
		problems.clear();
		// Assumes the parent is a Session; any other parent type makes the cast throw.
		if (field == null || !((Session)(TestAction)getParent()).hasFormField(field)) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.warning);
			problem.setProblemText("Field not found in session.");
			problem.setSolutionHint("Select a field from the current session.");
			problems.add(problem);
		}
		// The null test comes first so isVariableSet is never asked about a null name. The action
		// passes itself so the parent can judge against this action.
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

	/**
	 * Returns a new set on each call. It is empty only when the variable is null, so an
	 * empty-string name is still included.
	 */
	@Override
	Collection<String> getVariables() {
		Set<String> variables = new HashSet<String>();
		if (variable != null) {
			variables.add(variable);
		}
		return variables;
	}
}
