/*
 * Groups an ordered list of nested actions that run against one session code, with a company given
 * literally or through a variable. The add and remove methods keep each child's parent link
 * pointing at this session, and init() passes the test script down the tree. validate() checks its
 * own attributes, then validates every child and adds one summary warning if any child had
 * problems. Variable resolution runs through setsVariable() and isVariableSet(), which search the
 * nested actions before deferring up the chain.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.FormField;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * Java class for Session elements.
 * 
 */

public class Session extends SessionAction {

	/**
	 * When unmarshalling, the XML element name picks the concrete action class. A new action type
	 * needs an entry here to be read from a script.
	 */
	@XmlElements({
        @XmlElement(name = "browse.set", type = BrowseSet.class),
        @XmlElement(name = "browse.view", type = BrowseView.class),
        @XmlElement(name = "change.view", type = ChangeView.class),
        @XmlElement(name = "check", type = Check.class),
        @XmlElement(name = "checkfunction", type = Checkfunction.class),
        @XmlElement(name = "clear", type = Clear.class),
        @XmlElement(name = "delete", type = Delete.class),
        @XmlElement(name = "enum.answer", type = EnumAnswer.class),
        @XmlElement(name = "find", type = Find.class),
        @XmlElement(name = "form.command", type = FormCommand.class),
        @XmlElement(name = "info", type = Info.class),
        @XmlElement(name = "insert", type = Insert.class),
        @XmlElement(name = "mark", type = Mark.class),
        @XmlElement(name = "next.if", type = NextIf.class),
        @XmlElement(name = "put", type = Put.class),
        @XmlElement(name = "reset", type = Reset.class),
        @XmlElement(name = "restore", type = Restore.class),
        @XmlElement(name = "save", type = Save.class),
        @XmlElement(name = "session", type = Session.class),
        @XmlElement(name = "set.report", type = SetReport.class),
        @XmlElement(name = "sort.by", type = SortBy.class),
        @XmlElement(name = "store", type = Store.class),
        @XmlElement(name = "sub.process", type = SubProcess.class),
        @XmlElement(name = "suspend", type = Suspend.class),
        @XmlElement(name = "sync.dialog", type = SyncDialog.class),
        @XmlElement(name = "update", type = Update.class)
    })
    private List<SessionAction> actions = new ArrayList<SessionAction>();
	
	@XmlAttribute(required = true)
    private String code = "";
    @XmlAttribute
    private Integer company;
    @XmlAttribute
    private String variablecompany;
    
    private Boolean validCode;

	/**
	 * Returns a read-only view, so changes go through addAction and removeAction, which keep the
	 * parent links in step.
	 */
	public List<SessionAction> getActions() {
		return Collections.unmodifiableList(actions);
	}
	
	public void addAction(SessionAction action) {
		actions.add(action);
		// Children cast getParent() to Session in validation, so this link is what they rely on.
		action.setParent(this);
	}

	public void addAction(int index, SessionAction action) {
		actions.add(index, action);
		action.setParent(this);
	}

	public void removeAction(SessionAction action) {
		// The parent link is cleared only when the action was actually in this list.
		if (actions.remove(action)) {
			action.setParent(null);
		}
	}

	public String getCode() {
		return code;
	}

	public void setCode(String value) {
		code = value;
		// Resetting the flag makes the next validate() look the session up again.
		validCode = null;
	}

	public Integer getCompany() {
		return company;
	}

	public void setCompany(Integer value) {
		company = value;
	}

	public String getVariablecompany() {
		return variablecompany;
	}

	public void setVariablecompany(String value) {
		variablecompany = value;
	}
	
	@Override
	void init(TestScript testScript, TestAction parent) {
		super.init(testScript, parent);
		for (SessionAction action: actions) {
			// Each child gets this session as its parent, not the received parent, so nested
			// actions resolve variables and form fields through it.
			action.init(testScript, this);
		}
	}
	
	@Override
	public String getActionName() {
		return "Session";
	}

	@Override
	public String getActionDetailsText() {
		// A company number takes precedence over the company variable. For example, code "abc"
		// with company 100 gives "abc, company: 100". With neither set, the text ends in "company:
		// ".
		String actionDetailsText = code + ", company: ";
		if (company != null) {
			actionDetailsText += company;
		} else if (variablecompany != null) {
			actionDetailsText += variablecompany;
		}
		return actionDetailsText;
	}

	@Override
	public List<Problem> validate() {
		problems.clear();
		if (code == null) {
			// error - null value
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.error);
			problem.setProblemText("Session not specified.");
			problem.setSolutionHint("Specify the session.");
			problems.add(problem);
		} else {
			if (validCode == null) {
				// The lookup through the test script's related components is cached until setCode
				// changes the code.
				validCode = this.getTestScript().getRelatedComponents().getSession(code) != null;
			}
			if (validCode == Boolean.FALSE) {
				// error - session not found
				Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
				problem.setProblemObject(this);
				problem.setProblemType(FourglstudioEnums.MessageType.error);
				problem.setProblemText("Session does not exist.");
				problem.setSolutionHint("Enter a valid session code.");
				problems.add(problem);
			}
		}
		// The parent is asked with this session as the limit, so only actions before it in the
		// enclosing list count.
		if (variablecompany != null && !getParent().isVariableSet(variablecompany, this)) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.warning);
			problem.setProblemText("Company variable has never been set.");
			problem.setSolutionHint("Set the variable before using it.");
			problems.add(problem);
		}
		boolean nestedProblems = false;
		// validate nested actions
		for (SessionAction action: actions) {
			if (!action.validate().isEmpty()) {
				nestedProblems = true;
			}
		}
		if (nestedProblems) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.warning);
			problem.setProblemText("Nested actions have validation problems.");
			problem.setSolutionHint("Investigate validation problems.");
			problems.add(problem);
		}
		return problems;
	}

	@Override
	Collection<String> getVariables() {
		Set<String> variables = new HashSet<String>();
		if (variablecompany != null) {
			variables.add(variablecompany);
		}
		return variables;
	}

	@Override
	boolean setsVariable(String variable) {
		for (SessionAction action: actions) {
			if (action.setsVariable(variable)) {
				return true;
			}
		}
		return false;
	}

	@Override
	boolean isVariableSet(String variable, TestAction upToAction) {
		// nested actions get searched first
		for (SessionAction action: actions) {
			if (action == upToAction) {
				break;
			}
			if (action.setsVariable(variable)) {
				return true;
			}
		}
		// then continue up the chain
		return super.isVariableSet(variable, upToAction);
	}

	boolean hasFormField(String field) {
		// The controller is looked up on every call, with no caching. A null at any level of Form,
		// layout or field list gives false.
		DR_Controller session = getTestScript().getRelatedComponents().getSession(code);
		if (session != null) {
			if (session.Form != null) {
				if (session.Form.getPhysicalFormLayout() != null) {
					if (session.Form.getPhysicalFormLayout().getFormField() != null) {
						for (FormField formField: session.Form.getPhysicalFormLayout().getFormField()) {
							// Field names are trimmed before comparing, so "amount" matches a
							// stored name "amount  ".
							if ((field != null) && (field.equals(formField.getFieldName().trim())))
								return true;
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public Object clone() {
		Session clone = (Session)super.clone();
		// The list is replaced so that the clone does not share the original's list. Each action
		// is cloned into it.
		clone.actions = new ArrayList<SessionAction>();
		for (SessionAction action: actions) {
			clone.actions.add((SessionAction)action.clone());
		}
		return clone;
	}
}
