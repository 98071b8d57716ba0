package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlEnum;

/**
 * Represents a test variable.
 * 
 */
public class Variable implements Cloneable {

	/**
	 * Value types for variables.
	 */
	@XmlEnum
	public enum Type {
		Boolean,
		Date,
		Double,
		Enum,
		Long,
		String,
		Time
	};

	/**
	 * Scope types for variables.
	 */
	@XmlEnum
	public enum Scope {
		In,
		Out,
		InOut,
		Internal
	};

	private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	private static final DateFormat TIME_FORMAT_1 = new SimpleDateFormat("HH:mm");
	private static final DateFormat TIME_FORMAT_2 = new SimpleDateFormat("HH:mm:ss");
	static {
		DATE_FORMAT.setLenient(false);
		TIME_FORMAT_1.setLenient(false);
		TIME_FORMAT_2.setLenient(false);
	}
	private static final String DATE_FORMAT_PATTERN = "YYYY-MM-DD";
	private static final String TIME_FORMAT_PATTERN = "HH:MM[:SS]";
	
	@XmlAttribute(required = true)
	private String name = "";

	@XmlAttribute(required = true)
	private Type type = Type.String;

	@XmlAttribute
	private String domain;

	@XmlAttribute(required = true)
	private Scope scope = Scope.In;

	@XmlAttribute
	private String value;

	@XmlAttribute
	private String description;

	private List<Problem> problems = new ArrayList<Problem>();

	/**
	 * Gets the variable name. Used during JAXB marshalling.
	 * 
	 * @return Variable name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the variable name. Used during JAXB unmarshalling.
	 * 
	 * @param name Variable name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the variable type. Used during JAXB marshalling.
	 * 
	 * @return Variable type
	 */
	public Type getType() {
		return type;
	}

	/**
	 * Sets the variable type. Used during JAXB unmarshalling.
	 * 
	 * @param type Variable type
	 */
	public void setType(Type type) {
		this.type = type;
	}

	/**
	 * Gets the variable domain. Used during JAXB marshalling.
	 * 
	 * @return Variable domain
	 */
	public String getDomain() {
		return domain;
	}

	/**
	 * Sets the variable domain. Used during JAXB unmarshalling.
	 * 
	 * @param domain Variable domain
	 */
	public void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * Gets the variable scope. Used during JAXB marshalling.
	 * 
	 * @return Variable scope
	 */
	public Scope getScope() {
		return scope;
	}

	/**
	 * Sets the variable scope. Used during JAXB unmarshalling.
	 * 
	 * @param scope Variable scope
	 */
	public void setScope(Scope scope) {
		this.scope = scope;
	}

	/**
	 * Gets the variable value. Used during JAXB marshalling.
	 * 
	 * @return Variable value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Sets the variable value. Used during JAXB unmarshalling.
	 * 
	 * @param value Variable value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Gets the variable description. Used during JAXB marshalling.
	 * 
	 * @return Variable description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the variable description. Used during JAXB unmarshalling.
	 * 
	 * @param description Variable description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns whether this variable is an input variable (scope In or InOut).
	 * 
	 * @return True if scope is In or InOut 
	 */
	public boolean isInput() {
		return scope == Scope.In || scope == Scope.InOut;
	}
	
	/**
	 * Returns whether this variable is an output variable (scope Out or InOut).
	 * 
	 * @return True if scope is Out or InOut 
	 */
	public boolean isOutput() {
		return scope == Scope.Out || scope == Scope.InOut;
	}

	/**
	 * Gets the problems discovered during validation of this variable.
	 * 
	 * @return Collection of problems.
	 * @see #validate(Test)
	 */
	public List<Problem> getProblems() {
		return problems;
	}

	public List<Problem> validate() {
		// Cleared first, so results from earlier calls never pile up. The returned list is the
		// field itself.
		problems.clear();

		// type and scope are null only when set so, for example through setType(null). Both
		// problems can be reported in one pass.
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

	/**
	 * Validates the variable and returns the list of problems found.
	 * <p>
	 * No value validation is performed for types other than Date, Double, Long and Time.
	 * 
	 * @param test Test associated with this variable.
	 * @return Collection of problems.
	 */
	public List<Problem> validate(Test test) {
		// Problems from the previous run are discarded, so the returned list reflects only this
		// call.
		problems.clear();
		
		for (Variable v : test.getVariables()) {
			if (v == Variable.this)
				break;
			// Only variables before this one are compared, because the loop stops at this
			// instance. So the first of two equal names gets no error, and each later one does.
			if (name.equals(v.getName())) {
				createProblem(FourglstudioEnums.MessageType.error, "Duplicate variable.", "Remove this variable.");
				break;
			}
		}
		
		if (type == null) {
			createProblem(FourglstudioEnums.MessageType.error, "Type is invalid.", "Select one of the valid types: Boolean, Date, Double, Enum, Long, String, Time.");
		}
		
		// A missing domain only warns and never blocks an Enum variable.
		if ((type == Type.Enum) && (domain == null)) {
			createProblem(FourglstudioEnums.MessageType.warning, "Domain is not specified.", "Specify the domain for variables of type Enum.");
		}
		
		if (scope == null) {
			createProblem(FourglstudioEnums.MessageType.error, "Scope is invalid.", "Select one of the valid types: In, Out, InOut, Internal.");
		}
		
		// Switching on a null enum throws, so a null type skips value checks. Boolean, Enum and
		// String values are never checked.
		if ((value != null) && (type != null)) {
			switch (type) {
			case Date:
				try {
					// A leading sign marks a relative offset. Prefixing "0" makes "+" alone parse
					// as 0 and "-7" become "07". Anything else after the sign, such as "+-3",
					// fails.
					if (value.startsWith("+") || value.startsWith("-")) {
						Integer.parseInt("0" + value.substring(1));
					} else {
						// The SimpleDateFormat instances are static and shared, and they are not
						// thread-safe, so every parse has to hold the instance's lock.
						synchronized (DATE_FORMAT) {
							DATE_FORMAT.parse(value);
						}
					}
				} catch (Exception e) {
					// A bad Date or Time value is an error, while a bad Double or Long value is
					// only a warning.
					createProblem(FourglstudioEnums.MessageType.error, "Value ("+value+") does not match expected format: " + DATE_FORMAT_PATTERN + ".", "Check value.");
				}
			break;
			case Double:
				try {
					Double.parseDouble(value);
				} catch (NumberFormatException nfe) {
					createProblem(FourglstudioEnums.MessageType.warning, "Value ("+value+") does not match expected type (" + type + ").", "Check value.");
				}
			break;
			case Long:
				try {
					Long.parseLong(value);
				} catch (NumberFormatException nfe) {
					createProblem(FourglstudioEnums.MessageType.warning, "Value ("+value+") does not match expected type (" + type + ").", "Check value.");
				}
			break;
			case Time:
				try {
					if (value.startsWith("+") || value.startsWith("-")) {
						Integer.parseInt("0" + value.substring(1));
					} else {
						try {
							// HH:mm is tried first. Only a ParseException falls through to
							// HH:mm:ss, and a failure there becomes the error below.
							synchronized (TIME_FORMAT_1) {
								TIME_FORMAT_1.parse(value);
							}
						} catch (ParseException pe) {
							synchronized (TIME_FORMAT_2) {
								TIME_FORMAT_2.parse(value);
							}
						}
					}
				} catch (Exception e) {
					createProblem(FourglstudioEnums.MessageType.error, "Value ("+value+") does not match expected format: " + TIME_FORMAT_PATTERN + ".", "Check value.");
				}
			break;
			default:
			break;
			}
		}
		
		return problems;
	}

	/**
	 * Creates a problem of origin BFlowTest.
	 * 
	 * @param messageType
	 * @param problemText
	 * @param solutionHint
	 */
	private void createProblem(FourglstudioEnums.MessageType messageType, String problemText, String solutionHint) {
		Problem problem = new Problem(ProblemOrigin.BFlowTest);
		problem.setProblemObject(this);
		problem.setProblemType(messageType);
		problem.setProblemText(problemText);
		problem.setSolutionHint(solutionHint);
		
		this.problems.add(problem);
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#clone()
	 * 
	 * Returns with a simple clone.
	 */
	@Override
	public Object clone() {
		try {
			Variable copy = (Variable) super.clone();
			copy.problems = new ArrayList<Problem>(problems);
			return copy;
		} catch (CloneNotSupportedException cnse) {
			// The class implements Cloneable, so this branch is not reached. The clone shares no
			// state beyond the field references copied by Object.clone.
			return null;
		}
	}

}
