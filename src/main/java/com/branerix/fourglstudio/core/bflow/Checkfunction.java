/*
 * Describes a session step that calls a named function in a library (DLL) with typed arguments, an
 * optional return-value variable and an optional info variable, bound to XML in the order set by
 * propOrder. validate looks the library up in the test script's related components. On a miss it
 * fetches component details from the project, and it caches the outcome in validDll until setDll
 * resets it. getVariables and setsVariable tell the inherited variable tracking which names this
 * step reads or writes. clone copies the nested argument, return-value and info objects so that a
 * copy can be edited apart from the original.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.core.cache.FourglCache;
import com.branerix.fourglstudio.core.cache.FourglScript;
import com.branerix.fourglstudio.core.cache.RelatedComponents;
import com.branerix.fourglstudio.help.HelpInfo;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

@XmlType(propOrder = {"arguments", "returnvalue", "info"})
public class Checkfunction extends SessionAction {

	// These are the allowed argumentdomain values. validate matches them exactly, and its hint
	// text repeats the list.
	public static final String[] ARGUMENT_DOMAINS = {"string", "long", "double", "localdate", "utcdate"};
	// These are the allowed argumenttype values, checked the same way as the domains.
	public static final String[] ARGUMENT_TYPES = {"input", "output", "inputoutput", "company"};
	
	@XmlAttribute(name = "DLL", required = true)
	private String dll = "";
	@XmlAttribute(required = true)
	private String function = "";
	@XmlAttribute
	private String stop;
	@XmlAttribute
	private String printreport;
	@XmlElement(required = true, name = "arguments")
	private List<Argument> arguments = new ArrayList<>();
	@XmlElement(required = true)
	private Returnvalue returnvalue = new Returnvalue();
	@XmlElement
	private Info info = new Info();

	// Cached result of the library lookup: null means not yet resolved, TRUE means found and FALSE
	// means not found. It has no XML annotation, and setDll clears it, so changing the library
	// forces a fresh lookup on the next validate.
	private Boolean validDll;

	/* Data classes */
	
	@XmlType(name = "")
	public static class Argument implements Cloneable {

		@XmlAttribute
		private String argumentdomain = "string";
		@XmlAttribute
		private String argumenttype = "input";
		@XmlAttribute
		private String argument = "";
		@XmlAttribute
		private String variableargument;
		@XmlAttribute
		private String outputvariableargument;;
		
		/* Getters/setters */
		
		public String getArgumentdomain() {
			return argumentdomain;
		}

		public void setArgumentdomain(String argumentdomain) {
			this.argumentdomain = argumentdomain;
		}

		public String getArgumenttype() {
			return argumenttype;
		}

		public void setArgumenttype(String argumenttype) {
			this.argumenttype = argumenttype;
		}

		public String getArgument() {
			return argument;
		}

		public void setArgument(String argument) {
			this.argument = argument;
		}

		public String getVariableargument() {
			return variableargument;
		}

		public void setVariableargument(String variableargument) {
			this.variableargument = variableargument;
		}

		public String getOutputvariableargument() {
			return outputvariableargument;
		}

		public void setOutputvariableargument(String outputvariableargument) {
			this.outputvariableargument = outputvariableargument;
		}

		@Override
		public Object clone() {
			try {
				return super.clone();
			} catch (CloneNotSupportedException cnse) {
				return null;
			}
		}
	}
	
	@XmlType(name = "")
	public static class Returnvalue implements Cloneable {

		@XmlAttribute
		private String argumentdomain = "string";
		@XmlAttribute
		private String outputvariableargument = "";

		/* Getters/setters */

		public String getArgumentdomain() {
			return argumentdomain;
		}

		public void setArgumentdomain(String argumentdomain) {
			this.argumentdomain = argumentdomain;
		}

		public String getOutputvariableargument() {
			return outputvariableargument;
		}

		public void setOutputvariableargument(String outputvariableargument) {
			this.outputvariableargument = outputvariableargument;
		}
		
		@Override
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}
	
	@XmlType(name = "")
	public static class Info implements Cloneable {
		
		@XmlAttribute(required = true)
		private String variable;

		/* Getters/setters */
		
		public String getVariable() {
			return variable;
		}

		public void setVariable(String variable) {
			this.variable = variable;
		}

		@Override
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}
	
	/* Getters/setters */
	
	public String getDll() {
		return dll;
	}

	public void setDll(String dll) {
		this.dll = dll;
		// Clearing the cache makes the next validate look the library up again.
		validDll = null;
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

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

	public String getPrintreport() {
		return printreport;
	}

	public void setPrintreport(String printreport) {
		this.printreport = printreport;
	}

	public List<Argument> getArguments() {
		return arguments;
	}

	public void addArgument(Argument argument) {
		arguments.add(argument);
	}

	// An index outside 0 to size makes the list throw IndexOutOfBoundsException.
	public void addArgument(int index, Argument argument) {
		arguments.add(index, argument);
	}
	
	// Removal uses equals, which Argument does not override, so only the same instance is removed.
	public void removeArgument(Argument argument) {
		arguments.remove(argument);
	}
	
	public Returnvalue getReturnvalue() {
		return returnvalue;
	}

	public void setReturnvalue(Returnvalue returnvalue) {
		this.returnvalue = returnvalue;
	}

	public String getInfoVariable() {
		if (info != null) {
			return info.getVariable();
		}
		return null;
	}

	public void setInfoVariable(String infoVariable) {
		// Null or empty input drops the element entirely; any other input gets a fresh Info that
		// replaces the previous one.
		if (infoVariable == null || infoVariable.isEmpty()) {
			info = null;
		} else {
			info = new Info();
			info.setVariable(infoVariable);
		}
	}

	/* Overridden methods */
	
	@Override
	public String getActionName() {
		return "Check Function";
	}

	@Override
	public String getActionDetailsText() {
		// Builds text such as "result=fn(a, b)". For each argument the literal value comes before
		// the input variable, which comes before the output variable. An argument with none of the
		// three adds nothing, which can leave an empty slot between commas.
		String text = "";
		if (returnvalue.getOutputvariableargument() != null) {
			text += returnvalue.getOutputvariableargument() + "=";
		}
		String args = "";
		for (Argument argument : arguments) {
			if (!args.isEmpty()) {
				args += ", ";
			}
			if (argument.getArgument() != null) {
				args += argument.getArgument();
			} else if (argument.getVariableargument() != null) {
				args += argument.getVariableargument();
			} else if (argument.getOutputvariableargument() != null) {
				args += argument.getOutputvariableargument();
			}
		}
		text += function + "(" + args + ")";
		return text;
	}

	@Override
	public List<Problem> validate() {
		problems.clear();
				
		FourglScript script = null;
		
		// getTestScript must return a script here; its related scripts are searched first, keyed
		// by library name.
		RelatedComponents relatedComponents = getTestScript().getRelatedComponents();
		if (relatedComponents.getRelatedScripts() != null) {
			script = relatedComponents.getRelatedScripts().get(dll);
		}
		
		if (dll == null) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.error);
			problem.setProblemText("DLL not specified.");
			problem.setSolutionHint("Specify the DLL.");
			problems.add(problem);
		} else {
			// The lookup below runs only when there is no cached answer, and later calls skip it
			// until setDll clears the cache.
			if (validDll == null) {
				// Initialize script metadata if not yet done
				if (script == null) {
					// Fetch the library's component details
					RelatedComponents.FourglComponent comp = new RelatedComponents.FourglComponent("library", dll);
					List<RelatedComponents.FourglComponent> comps = new ArrayList<>();
					comps.add(comp);				
					// Queries the project for the details of this one library. The result map is
					// keyed by library name, so dll is the key.
					Map<String, Element> componentDetails = RelatedComponents.getComponentDetails(comps, getTestScript().getProject());
					Element element = componentDetails.get(dll);
					// If found, store the details in cache and in related components
					if (element != null) {
						// Create FourglScript object
						script = new FourglScript(dll);
						// Parses the Function elements into the function table that the function
						// check below relies on.
						script.setScriptFunctions(HelpInfo.buildFunctionInfoList(element.getElementsByTagName("Function")));
						// The script is stored both in the project-wide cache and in this test
						// script's related components, so a later validate finds it among the
						// related scripts.
						FourglCache.getDefault(getTestScript().getProject()).addScript(script);
						relatedComponents.addRelatedScript(script);
					}
				}
				// Failure is recorded too, so a missing library is not fetched again on every
				// validate.
				validDll = script != null;
			}
			// The reference comparison works because autoboxing false yields the shared
			// Boolean.FALSE instance.
			if (validDll == Boolean.FALSE) {
				Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
				problem.setProblemObject(this);
				problem.setProblemType(FourglstudioEnums.MessageType.error);
				problem.setProblemText("DLL not found.");
				problem.setSolutionHint("Specify an existing DLL.");
				problems.add(problem);
			}
		}
		
		if (function == null) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.error);
			problem.setProblemText("Function not specified.");
			problem.setSolutionHint("Specify the function.");
			problems.add(problem);
		} else {
			// When script is null this check also fails, so an unresolved library produces both
			// the library error and the function error.
			if (script == null || !script.getScriptFunctions().containsKey(function)) {
				Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
				problem.setProblemObject(this);
				problem.setProblemType(FourglstudioEnums.MessageType.error);
				problem.setProblemText("Function not found in DLL.");
				problem.setSolutionHint("Select a function from the DLL.");
				problems.add(problem);
			}
		}
		
		// Validation also accepts the lowercase "continue", which can come from XML even though
		// setStop never writes it.
		if (stop != null) {
			if (!"Stop".equals(stop) && !"continue".equals(stop)) {
				Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
				problem.setProblemObject(this);
				problem.setProblemType(FourglstudioEnums.MessageType.error);
				problem.setProblemText("Stop is invalid.");
				problem.setSolutionHint("Select one of the valid values: Stop, continue.");
				problems.add(problem);
			}
		}
		
		// Each argument is checked on its own, so one bad argument can add up to three problems.
		// The messages name the argument by its literal value, which may be empty or null.
		for (Argument argument : arguments) {
			if (argument.getArgumentdomain() == null || !Arrays.asList(ARGUMENT_DOMAINS).contains(argument.getArgumentdomain())) {
				Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
				problem.setProblemObject(this);
				problem.setProblemType(FourglstudioEnums.MessageType.error);
				problem.setProblemText("Domain of argument " + argument.getArgument() + " is invalid.");
				problem.setSolutionHint("Select one of the valid values: string, long, double, localdate, utcdate.");
				problems.add(problem);
			}
			if (argument.getArgumenttype() == null || !Arrays.asList(ARGUMENT_TYPES).contains(argument.getArgumenttype())) {
				Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
				problem.setProblemObject(this);
				problem.setProblemType(FourglstudioEnums.MessageType.error);
				problem.setProblemText("Type of argument " + argument.getArgument() + " is invalid.");
				problem.setSolutionHint("Select one of the valid values: input, output, inputoutput, company.");
				problems.add(problem);
			}
			if (argument.getArgument() == null && argument.getVariableargument() == null && argument.getOutputvariableargument() == null) {
				Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
				problem.setProblemObject(this);
				problem.setProblemType(FourglstudioEnums.MessageType.error);
				problem.setProblemText("Argument value or variable not specified.");
				problem.setSolutionHint("Specify either value or variable.");
				problems.add(problem);
			}
		}
		
		return problems;
	}
	
	@Override
	Collection<String> getVariables() {
		Set<String> variables = new HashSet<>();
		if (returnvalue.getOutputvariableargument() != null) {
			variables.add(returnvalue.getOutputvariableargument());
		}
		for (Argument argument : arguments) {
			if (argument.getVariableargument() != null) {
				variables.add(argument.getVariableargument());
			}
			if (argument.getOutputvariableargument() != null) {
				variables.add(argument.getOutputvariableargument());
			}
		}
		return variables;
	}
	
	@Override
	boolean setsVariable(String variable) {
		// Return value
		if (variable.equals(returnvalue.getOutputvariableargument())) {
			return true;
		}
		// Output arguments
		for (Argument argument : arguments) {
			if (variable.equals(argument.getOutputvariableargument())) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public Object clone() {
		try {
			Checkfunction clone = (Checkfunction)super.clone();
			clone.arguments = new ArrayList<>();
			for (Argument argument : this.arguments) {
				clone.arguments.add((Argument)argument.clone());
			}
			if (this.returnvalue != null) {
				clone.returnvalue = (Returnvalue)this.returnvalue.clone();
			}
			if (this.info != null) {
				clone.info = (Info)this.info.clone();
			}
			return clone;
		} catch (CloneNotSupportedException cnse) {
			return null;
		}
	}
	
}
