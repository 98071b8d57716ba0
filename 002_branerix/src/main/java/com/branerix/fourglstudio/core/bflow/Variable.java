/*
 * Holds one test-script variable (name, type, scope, optional value and description), which JAXB
 * reads and writes as XML attributes. The validate method fills a problems list that is kept only
 * at run time. TestScript's isVariableSet treats a variable as already set when isInput is true or
 * its value is non-null. addInternalVariable creates one with scope Internal.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlEnum;

@SuppressWarnings("javadoc")
public class Variable implements Cloneable {

	@XmlEnum
	public static enum Type {
		Boolean, Date, Double, Enum, Long, String, Time;
	}

	@XmlEnum
	public static enum Scope {
		In, Out, InOut, Internal;
	}

	/**
	 * A new Variable starts with an empty name, type String and scope In. Callers such as
	 * addInternalVariable override the scope afterwards.
	 */
	@XmlAttribute(required = true)
	private String name = "";
	@XmlAttribute(required = true)
	private Type type = Type.String;
	@XmlAttribute(required = true)
	private Scope scope = Scope.In;
	@XmlAttribute
	private String value;
	@XmlAttribute
	private String description;

	// Problems are not marshalled or unmarshalled and are managed only at
	// run-time.
	private List<Problem> problems = new ArrayList<Problem>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public Scope getScope() {
		return scope;
	}

	public void setScope(Scope scope) {
		this.scope = scope;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * In and InOut count as input. Out and Internal do not, so those are only considered set
	 * through a non-null value or a writing action.
	 */
	public boolean isInput() {
		return scope == Scope.In || scope == Scope.InOut;
	}

	public boolean isOutput() {
		return scope == Scope.Out || scope == Scope.InOut;
	}

    /**
     * Returns the live list, not a copy, and each validate call clears and refills it.
     */
    public List<Problem> getProblems() {
        return problems;
    }

	public List<Problem> validate() {
		// Clearing first stops repeated validate calls from piling up stale entries. The two
		// checks are independent, so a null type and a null scope give two problems.
		problems.clear();

		if (type == null) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.error);
			problem.setProblemText("Type is invalid.");
			problem.setSolutionHint("Select one of the valid types: "
					+ "Boolean, Date, Double, Enum, Long, String, Time.");
			problems.add(problem);
		}

		if (scope == null) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.error);
			problem.setProblemText("Scope is invalid.");
			problem.setSolutionHint("Select one of the valid types: "
					+ "In, Out, InOut, Internal.");
			problems.add(problem);
		}

		return problems;
	}

	@Override
	public Object clone() {
		try {
			// Shallow copy, except that the clone gets its own problems list.
			Variable copy = (Variable) super.clone();
			// The clone gets its own list, so validating one object does not clear the other's
			// problems. The Problem objects are shared and still name the original as their
			// problem object.
			copy.problems = new ArrayList<Problem>(problems);
			return copy;
		} catch (CloneNotSupportedException cnse) {
			// Only reached if cloning is refused, which Cloneable on this class prevents.
			return null;
		}
	}

}
