/*
 * Defines the Info session action, which reports on one source: a form field with optional segment
 * and element, a variable, a message code or free text. getInfoType picks the source by
 * precedence, and getActionDetailsText formats according to that choice. validate warns when the
 * field is missing from the parent session or the variable was never set. It also checks message
 * codes against the component store, caching that lookup until setMessage changes the code.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums.MessageType;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

public class Info extends SessionAction {
	/**
	 * These are the kinds of source, listed in the precedence order getInfoType uses.
	 */
	public static enum InfoType {
		FIELD,
		VARIABLE,
		MESSAGE,
		TEXT
	}
	
	@XmlAttribute
	private String field;
	@XmlAttribute
	private Integer segment;
	@XmlAttribute
	private Integer element;
	@XmlAttribute
	private String variable;
	@XmlAttribute
	private String message;
	@XmlValue
	private String text = ""; //$NON-NLS-1$
	private Boolean validMessage;
	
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

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
		validMessage = null;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String getActionName() {
		return "Info"; //$NON-NLS-1$
	}

	@Override
	public String getActionDetailsText() {
		switch (getInfoType()) {
		case FIELD:
			String info = field;
			if (segment != null)
				info += ".segment."+segment; //$NON-NLS-1$
			if (element != null)
				info += "("+element+")"; //$NON-NLS-1$ //$NON-NLS-2$
			return info;
		case VARIABLE:
			return variable;
		case MESSAGE:
			return message;
		case TEXT:
			return text == null ? "" : text; //$NON-NLS-1$
		}
		// The switch returns for every constant, but Java does not treat an enum switch as
		// exhaustive, so a final return is required.
		return ""; //$NON-NLS-1$
	}
	
	@Override
	public List<Problem> validate() {
		problems.clear();
		
		// Fires only when text has been set to null, since it otherwise defaults to an empty
		// string.
		if (field == null && variable == null && message == null && text == null) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(MessageType.error);
			problem.setProblemText("Field/variable/message/text not specified."); //$NON-NLS-1$
			problem.setSolutionHint("Specify on of the following: field, variable, message, text."); //$NON-NLS-1$
			problems.add(problem);
		}
		// The field lookup goes through the parent cast to Session; a field name that session
		// lacks gives a warning.
		if (field != null && !((Session)(TestAction)this.getParent()).hasFormField(field)) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(MessageType.warning);
			problem.setProblemText("Field not found in session."); //$NON-NLS-1$
			problem.setSolutionHint("Select a field from the current session."); //$NON-NLS-1$
			problems.add(problem);
		}
		
		// The parent is null-checked here, and isVariableSet receives this action along with the
		// variable name.
		if (variable != null && getParent() != null) {
			if (!getParent().isVariableSet(variable, this)) {
				Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
				problem.setProblemObject(this);
				problem.setProblemType(MessageType.warning);
				problem.setProblemText("Variable has never been set."); //$NON-NLS-1$
				problem.setSolutionHint("Set the variable before using it."); //$NON-NLS-1$
				problems.add(problem);
			}
		}
		if (message != null) {
			if (validMessage == null) {
				ICMStore cmStore = CMFactory.createCMStore(this.getTestScript().getProject());
				String description = cmStore.getComponentDescription(ComponentFileType.Message, message);
				validMessage = description != null;
			}
			if (validMessage == Boolean.FALSE) {
				Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
				problem.setProblemObject(this);
				problem.setProblemType(MessageType.error);
				problem.setProblemText("Message does not exist."); //$NON-NLS-1$
				problem.setSolutionHint("Enter a valid message code."); //$NON-NLS-1$
				problems.add(problem);
			}
		}
		return problems;
	}

	/**
	 * A field wins over a variable, and a variable over a message. With none of the three set the
	 * kind is TEXT, even if text is empty or null.
	 */
	public InfoType getInfoType() {
		if (field != null) return InfoType.FIELD;
		if (variable != null) return InfoType.VARIABLE;
		if (message != null) return InfoType.MESSAGE;
		else return InfoType.TEXT;
	}
	
	/**
	 * Reports only the variable this action reads; a field or message adds nothing.
	 */
	@Override
	Collection<String> getVariables() {
		Set<String> variables = new HashSet<String>();
		if (variable != null)
			variables.add(variable);
		return variables;
	}
}
