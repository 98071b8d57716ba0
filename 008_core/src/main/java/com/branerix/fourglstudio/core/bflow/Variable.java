package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Variable in a BFlow test script.
 */
public class Variable implements Cloneable {

	/**
	 * The solution hints in validate list these same values, so keep them in step.
	 */
	public final static String[] TYPES = {"Long", "Double", "String", "Date", "UTC", "Enum"};
	public final static String[] SCOPES = {"In", "Out", "InOut", "Internal"};

	@XmlAttribute(required = true)
	private String name = "";

	@XmlAttribute()
	private String type = "String";

	@XmlAttribute()
	private String scope = "In";

	@XmlAttribute()
	private String value;

	@XmlAttribute()
	private String description;
	
	private List<Problem> problems = new ArrayList<Problem>();

	/**
	 * Returns the name.
	 * 
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the data type. Must be one of {@link #TYPES}.
	 * 
	 * @return data type
	 */
	public String getType() {
		return type;
	}
	/**
	 * Sets the data type. Must be one of {@link #TYPES}.
	 * 
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns the scope. Must be one of {@link #SCOPES}.
	 * 
	 * @return scope
	 */
	public String getScope() {
		return scope;
	}

	/**
	 * Sets the scope. Must be one of {@link #SCOPES}.
	 * 
	 * @param scope
	 */
	public void setScope(String scope) {
		this.scope = scope;
	}

	/**
	 * Returns the value.
	 *  
	 * @return value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the value.
	 * 
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Returns the description.
	 * 
	 * @return description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description.
	 * 
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}


	/**
	 * Returns whether the variable is an input variable.
	 * 
	 * @return <code>true</code> if the variable is an input variable
	 */
	public boolean isInput() {
		// "Internal" counts as neither input nor output. A null scope is neither as well.
		return "In".equals(scope) || "InOut".equals(scope);
	}

	/**
	 * Returns whether the variable is an output variable.
	 * 
	 * @return <code>true</code> if the variable is an output variable
	 */
	public boolean isOutput() {
		return "Out".equals(scope) || "InOut".equals(scope);
	}
	
	/**
	 * Returns a list of problems ({@link #validate()} must be called first). 
	 * 
	 * @return list of problems, never <code>null</code>
	 */
	public List<Problem> getProblems() {
		// Returns the live list, which validate clears and refills.
		return problems;
	}
	
	/**
	 * Validates and returns a list of problems.
	 * 
	 * @return list of problems, never <code>null</code>
	 */
	public List<Problem> validate() {
		problems.clear();
		
		// A null type or scope is not in the lists and is reported as an error.
		if (!Arrays.asList(TYPES).contains(type)) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.error);
			problem.setProblemText("Type is invalid.");
			problem.setSolutionHint("Select one of the valid types: Long, Double, String, Date, UTC, Enum.");
			problems.add(problem);
		}
		
		if (!Arrays.asList(SCOPES).contains(scope)) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.error);
			problem.setProblemText("Scope is invalid.");
			problem.setSolutionHint("Select one of the valid types: In, Out, InOut, Internal.");
			problems.add(problem);
		}
		
		return problems;
	}
	
	@Override
	public Object clone() {
		try {
			Variable clone = (Variable) super.clone();
			clone.problems = new ArrayList<Problem>(problems);
			return clone;
		} catch (CloneNotSupportedException cnse) {
			// will not be reached because Variable implements Cloneable
		}
		return null;
	}

}
