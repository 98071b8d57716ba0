/*
 * Describes a session step that compares a form field or a variable against a value with one of
 * six operators. Yes/no flags are kept as the raw attribute strings, and boolean accessors
 * translate them; a flag that is off is stored as null, so JAXB leaves the attribute out. validate
 * reports errors for a missing subject or a bad operator, and warnings when the field or variable
 * is unknown to the parent session. getVariables exposes the variable name to the inherited
 * variable tracking.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAttribute;

public class Check extends SessionAction {

	/**
	 * These short operator codes are what the XML stores. getActionDetailsText maps each one to a
	 * symbol, and validate rejects anything else, including null.
	 */
	public static final String[] OPERATORS = {"eq", "ne", "gt", "ge", "lt", "le"};
	
	@XmlAttribute
	private String field;
	@XmlAttribute
	private Integer segment;
	@XmlAttribute
	private Integer element;
	@XmlAttribute
	private String trimfield;
	@XmlAttribute
	private String variable;
	@XmlAttribute(required = true)
	private String operator = "eq";
	@XmlAttribute(required = true)
	private String value = "";
	@XmlAttribute
	private String trimvalue;
	@XmlAttribute
	private String stripvaluedec;
	@XmlAttribute
	private String errmess;
	@XmlAttribute
	private String succesmess;
	@XmlAttribute
	private String stop;

	/* Getters/setters */
	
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
	
	/**
	 * Only the exact string "yes" counts as on; any other stored value, including null, reads as
	 * false.
	 */
	public boolean isTrimfield() {
		return "yes".equals(trimfield);
	}

	/**
	 * Off is stored as null rather than "no", so the attribute is omitted when written.
	 */
	public void setTrimfield(boolean trimfield) {
		if (trimfield) {
			this.trimfield = "yes";
		} else {
			this.trimfield = null;
		}
	}

	public String getVariable() {
		return variable;
	}

	public void setVariable(String variable) {
		this.variable = variable;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * The default here is inverted: trimming is on unless the attribute is exactly "no", so an
	 * absent attribute reads as true.
	 */
	public boolean isTrimvalue() {
		return !"no".equals(trimvalue);
	}

	/**
	 * This mirrors the read side: true clears the attribute and false writes "no".
	 */
	public void setTrimvalue(boolean trimvalue) {
		if (trimvalue) {
			this.trimvalue = null;
		} else {
			this.trimvalue = "no";
		}
	}
	
	public boolean isStripvaluedec() {
		return "yes".equals(stripvaluedec);
	}

	public void setStripvaluedec(boolean stripvaluedec) {
		if (stripvaluedec) {
			this.stripvaluedec = "yes";
		} else {
			this.stripvaluedec = null;
		}
	}
	
	public String getErrmess() {
		return errmess;
	}

	public void setErrmess(String errmess) {
		this.errmess = errmess;
	}

	public String getSuccesmess() {
		return succesmess;
	}

	public void setSuccesmess(String succesmess) {
		this.succesmess = succesmess;
	}

	/**
	 * Only the capitalized "Stop" reads as true; a lowercase "stop" reads as false.
	 */
	public boolean isStop() {
		return "Stop".equals(stop);
	}
	
	public void setStop(boolean stop) {
		if (stop) {
			this.stop = "Stop";
		} else {
			this.stop = null;
		}
	}
	
	/* Overridden methods */
	
	@Override
	public String getActionName() {
		return "Check";
	}

	@Override
	public String getActionDetailsText() {
		// When field is set, variable is ignored, and segment and element only decorate a field.
		// Example: field amount, segment 2, element 3, operator ge and value 100 give
		// "amount.segment.2(3)>=100".
		String text = "";
		if (field != null) {
			text += field;
			if (segment != null) {
				text += ".segment." + segment;
			}
			if (element != null) {
				text += "(" + element + ")";
			}
		} else if (variable != null) {
			text += variable;
		}
		// An unknown operator adds no symbol, so the subject and the value run together; validate
		// flags that case.
		if ("eq".equals(operator)) {
			text += "=";
		} else if ("ne".equals(operator)) {
			text += "<>";
		} else if ("gt".equals(operator)) {
			text += ">";
		} else if ("ge".equals(operator)) {
			text += ">=";
		} else if ("lt".equals(operator)) {
			text += "<";
		} else if ("le".equals(operator)) {
			text += "<=";
		}
		if (value != null) {
			text += value;
		}
		return text;
	}

	@Override
	public List<Problem> validate() {
		problems.clear();

		if (field == null && variable == null) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.error);
			problem.setProblemText("Field/variable not specified.");
			problem.setSolutionHint("Specify either field or variable.");
			problems.add(problem);
		}
		
		if (operator == null || !Arrays.asList(OPERATORS).contains(operator)) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.error);
			problem.setProblemText("Operator is invalid.");
			problem.setSolutionHint("Select one of the valid operators: eq, ne, gt, ge, lt or le.");
			problems.add(problem);
		}

		// The parent must be a Session for this cast. A field that is not found only raises a
		// warning, not an error.
		if (field != null && !((Session)(TestAction)this.getParent()).hasFormField(field)) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.warning);
			problem.setProblemText("Field not found in session.");
			problem.setSolutionHint("Select a field from the current session.");
			problems.add(problem);
		}
		
		// Each check runs on its own, so one call can return several problems. An unset variable
		// is only a warning.
		if (variable != null && !getParent().isVariableSet(variable, this)) {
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
		Set<String> variables = new HashSet<>();
		if (variable != null) {
			variables.add(variable);
		}
		return variables;
	}

}
