package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Container for other actions.
 */

@XmlTransient
public abstract class TestActionContainer extends TestAction {

	/**
	 * Each element name maps to one TestAction subclass. JAXB reads and writes only the names
	 * listed here, so a new action type needs its own entry. The list keeps document order, and
	 * that order decides what isVariableSet and addAllSessionIds treat as "before" an action.
	 */
	@XmlElements( { @XmlElement(name = "AbortTest", type = AbortTest.class),
			@XmlElement(name = "Answer", type = Answer.class),
			@XmlElement(name = "ChangeCompany", type = ChangeCompany.class),
			@XmlElement(name = "CheckField", type = CheckField.class),
			@XmlElement(name = "CheckVariable", type = CheckVariable.class),
			@XmlElement(name = "CloseSession", type = CloseSession.class),
			@XmlElement(name = "Delete", type = Delete.class),
			@XmlElement(name = "DeselectAll", type = DeselectAll.class),
			@XmlElement(name = "Duplicate", type = Duplicate.class),
			@XmlElement(name = "EasyFilter", type = EasyFilter.class),
			@XmlElement(name = "ExecFunction", type = ExecFunction.class),
			@XmlElement(name = "Find", type = Find.class),
			@XmlElement(name = "FirstRecords", type = FirstRecords.class),
			@XmlElement(name = "FirstView", type = FirstView.class),
			@XmlElement(name = "FormCommand", type = FormCommand.class),
			@XmlElement(name = "GetCommandState", type = GetCommandState.class),
			@XmlElement(name = "GetCompany", type = GetCompany.class),
			@XmlElement(name = "GetFieldState", type = GetFieldState.class),
			@XmlElement(name = "IfField", type = IfField.class),
			@XmlElement(name = "IfVariable", type = IfVariable.class),
			@XmlElement(name = "Info", type = Info.class),
			@XmlElement(name = "InfoField", type = InfoField.class),
			@XmlElement(name = "InfoVariable", type = InfoVariable.class),
			@XmlElement(name = "LastRecords", type = LastRecords.class),
			@XmlElement(name = "LastView", type = LastView.class),
			@XmlElement(name = "Mark", type = Mark.class),
			@XmlElement(name = "New", type = New.class),
			@XmlElement(name = "NewView", type = NewView.class),
			@XmlElement(name = "NextRecords", type = NextRecords.class),
			@XmlElement(name = "NextView", type = NextView.class),
			@XmlElement(name = "Open", type = Open.class),
			@XmlElement(name = "OpenReadonly", type = OpenReadonly.class),
			@XmlElement(name = "PrevRecords", type = PrevRecords.class),
			@XmlElement(name = "PrevView", type = PrevView.class),
			@XmlElement(name = "Print", type = Print.class),
			@XmlElement(name = "Refresh", type = Refresh.class),
			@XmlElement(name = "RevertToSaved", type = RevertToSaved.class),
			@XmlElement(name = "Save", type = Save.class),
			@XmlElement(name = "SaveAndCloseSession", type = SaveAndCloseSession.class),
			@XmlElement(name = "SelectAll", type = SelectAll.class),
			@XmlElement(name = "SelectFormTab", type = SelectFormTab.class),
			@XmlElement(name = "SelectSatellite", type = SelectSatellite.class),
			@XmlElement(name = "SelectSession", type = SelectSession.class),
			@XmlElement(name = "SelectSyncDialog", type = SelectSyncDialog.class),
			@XmlElement(name = "SetField", type = SetField.class),
			@XmlElement(name = "SetVariable", type = SetVariable.class),
			@XmlElement(name = "SortBy", type = SortBy.class),
			@XmlElement(name = "StartSession", type = StartSession.class),
			@XmlElement(name = "Step", type = Step.class),
			@XmlElement(name = "Suspend", type = Suspend.class),
			@XmlElement(name = "ZoomField", type = ZoomField.class) })
	private List<TestAction> actions = new ArrayList<TestAction>();

    @Override
    public void setTestScript(TestScript testScript) {
    	// Pushes the script down the whole tree. Nested containers repeat this through their own
    	// override.
    	super.setTestScript(testScript);
    	for (TestAction action : actions) {
    		action.setTestScript(testScript);
    	}
    }

    public List<TestAction> getActions() {
		// Read-only view, so changes go through addAction and removeAction, which keep the parent
		// and script links in step with the list.
		return Collections.unmodifiableList(actions);
	}

	public void addAction(TestAction action) {
		actions.add(action);
		action.setParent(this);
		action.setTestScript(getTestScript());
	}

	public void addAction(int index, TestAction action) {
		// An out-of-range index makes the list throw before any link is set, so the action is left
		// unchanged.
		actions.add(index, action);
		action.setParent(this);
		action.setTestScript(getTestScript());
	}

	public void removeAction(TestAction action) {
		// Only an action actually held here loses its parent. Its test script reference is left as
		// it was.
		if (actions.remove(action)) {
			action.setParent(null);
		}
	}

	/**
	 * Initializes the action after unmarshalling. Recursively sets test script
	 * reference and parent properties for all nested actions as well.
	 *
	 * @param testScript
	 *            the TestScript that this action belongs to
	 * @param parent
	 *            the parent action to which this action belongs
	 */
	@Override
	void init(TestScript testScript, TestActionContainer parent) {
    	// Own fields first, then every child with this container as parent. The script root passes
    	// a null parent.
    	super.init(testScript, parent);
		for (TestAction action : actions) {
			action.init(testScript, this);
		}
	}

	/**
	 * Goes through all nested actions and checks if any of them reads the given
	 * variable.
	 *
	 * @param variableName
	 *            the name of the variable to be read
	 * @return <code>true</code>, if the given nested action reads the variable
	 */
	@Override
	boolean readsVariable(String variableName) {
		// Only nested actions are asked, so an empty container reads nothing.
		for (TestAction action : actions) {
			if (action.readsVariable(variableName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Goes through all nested actions and checks if any of them writes the
	 * given variable.
	 *
	 * @param variableName
	 *            the name of the variable to be written
	 * @return <code>true</code>, if the given nested action writes the variable
	 */
	@Override
	boolean writesVariable(String variableName) {
		for (TestAction action : actions) {
			if (action.writesVariable(variableName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Special exception used to stop recursing through nested actions.
	 */
	@SuppressWarnings("serial")
	class ActionReached extends Exception {
	}

	/**
	 * Goes through all nested actions and checks if any of them writes the
	 * given variable prior to reaching the given action.
	 * <p>
	 * If the given action is reached,
	 * {@link TestActionContainer.ActionReached} is thrown.
	 *
	 * @param variableName
	 *            the name of the variable to be written
	 * @param upToAction
	 *            the nested action to be stopped at
	 * @return <code>true</code>, if the variable is written
	 * @throws ActionReached
	 *             if the action is found and the method returns
	 */
	boolean isVariableSet(String variableName, TestAction upToAction)
			throws ActionReached {
		// Actions are compared by identity. Reaching upToAction throws rather than returning
		// false, so every enclosing loop stops at once. A false return only means "not written
		// here", and the caller goes on with the next sibling. If upToAction is not in the tree,
		// the whole tree is searched.
		for (TestAction action : actions) {
			if (action == upToAction) {
				// do not include this action! then just stop
				throw new ActionReached();
			} else if (action instanceof TestActionContainer) {
				if (((TestActionContainer)action).isVariableSet(variableName, upToAction)) {
					return true;
				} else if (action.writesVariable(variableName)) {
					return true;
				}
			} else if (action.writesVariable(variableName)) {
				return true;
			}
		}
		return false;
	}

	boolean addAllSessionIds(Collection<String> sessionIds,
			TestAction upToAction) {
		// Same walk as isVariableSet, but here the stop is a false return, which each level passes
		// up unchanged. Only leaf actions add session ids; a container adds none of its own.
		for (TestAction action : actions) {
			if (action == upToAction) {
				// do not include this action! then just stop
				return false;
			}

			if (action instanceof TestActionContainer) {
				if (!((TestActionContainer)action).addAllSessionIds(sessionIds, upToAction)) {
					return false;
				}
			} else {
				sessionIds.addAll(action.getSessionIds());
			}
		}
		return true;
	}

	/**
	 * Returns true for every action here, and addAction does not consult it.
	 */
	public boolean acceptsChild(TestAction action) {
		return true;
	}

    @Override
    public List<Problem> validate() {
    	problems.clear();

		boolean nestedProblems = false;
		// Every child is validated, with no early exit, so each one refreshes its own problem
		// list. Their problems stay with them, and this container adds at most one warning.
		for (TestAction action : actions) {
			if (!action.validate().isEmpty()) {
				nestedProblems = true;
			}
		}

		if (nestedProblems) {
			createProblem(FourglstudioEnums.MessageType.warning,
					"Nested actions have validation problems.",
					"Investigate validation problems.");
		}

    	// The returned list is the inherited field itself, cleared and refilled on each call.
    	return problems;
    }

    @Override
	public Object clone() {
		TestActionContainer clone = (TestActionContainer) super.clone();

		// super.clone() copied the reference to the same list. Without a new list, the clone and
		// the original would share children. Each child is cloned and reparented to the clone.
		clone.actions = new ArrayList<TestAction>();
		for (TestAction action : actions) {
			TestAction clonedAction = (TestAction) action.clone();
			clone.actions.add(clonedAction);
			clonedAction.setParent(clone);
		}

		return clone;
	}

}
