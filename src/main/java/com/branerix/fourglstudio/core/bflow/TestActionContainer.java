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
 * Abstract base class for all actions that may contain nested actions.
 */
@XmlTransient
public abstract class TestActionContainer extends TestAction {
	
	/**
	 * Each action subclass must be listed here to be read from or written to XML inside a
	 * container. A class missing from this list cannot be mapped, so it cannot be stored in a
	 * nested action list.
	 */
	@XmlElements({
	  @XmlElement(name = "AbortTest", type = AbortTest.class),
	  @XmlElement(name = "AddToJob", type = AddToJob.class),
	  @XmlElement(name = "Answer", type = Answer.class),
	  @XmlElement(name = "Case", type = Choice.Case.class),
	  @XmlElement(name = "ChangeCompany", type = ChangeCompany.class),
	  @XmlElement(name = "ChangeFinCompany", type = ChangeFinCompany.class),
	  @XmlElement(name = "ChangeLogCompany", type = ChangeLogCompany.class),
	  @XmlElement(name = "CheckField", type = CheckField.class),
	  @XmlElement(name = "CheckVariable", type = CheckVariable.class),
	  @XmlElement(name = "Choice", type = Choice.class),
	  @XmlElement(name = "CloseSession", type = CloseSession.class),
	  @XmlElement(name = "Default", type = Choice.Default.class),
	  @XmlElement(name = "Delete", type = Delete.class),
	  @XmlElement(name = "DeselectAll", type = DeselectAll.class),
	  @XmlElement(name = "Duplicate", type = Duplicate.class),
	  @XmlElement(name = "EasyFilter", type = EasyFilter.class),
	  @XmlElement(name = "ExecFunction", type = ExecFunction.class),
	  @XmlElement(name = "ExecTest", type = ExecTest.class),
	  @XmlElement(name = "ExitTest", type = ExitTest.class),
	  @XmlElement(name = "Expression", type = Expression.class),
	  @XmlElement(name = "Find", type = Find.class),
	  @XmlElement(name = "FirstRecords", type = FirstRecords.class),
	  @XmlElement(name = "FirstView", type = FirstView.class),
	  @XmlElement(name = "ForEach", type = ForEach.class),
	  @XmlElement(name = "FormCommand", type = FormCommand.class),
	  @XmlElement(name = "GetCommandState", type = GetCommandState.class),
	  @XmlElement(name = "GetCompany", type = GetCompany.class),
	  @XmlElement(name = "GetFieldState", type = GetFieldState.class),
	  @XmlElement(name = "GetFinCompany", type = GetFinCompany.class),
	  @XmlElement(name = "GetLogCompany", type = GetLogCompany.class),
	  @XmlElement(name = "GetMessage", type = GetMessage.class),
	  @XmlElement(name = "If", type = If.class),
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
	  @XmlElement(name = "Reconnect", type = Reconnect.class),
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
	  @XmlElement(name = "Sum", type = Sum.class),
	  @XmlElement(name = "Suspend", type = Suspend.class),
	  @XmlElement(name = "While", type = While.class),
	  @XmlElement(name = "ZoomField", type = ZoomField.class)
	})
	private List<TestAction> actions = new ArrayList<TestAction>();

	public TestActionContainer(boolean supportedInTestScript, boolean supportedInTestCase) {
		super(supportedInTestScript, supportedInTestCase);
	}

	/**
	 * Containers that name no test types are supported in test scripts and in test cases.
	 */
	protected TestActionContainer() {
		super();
	}

	/**
	 * Sets the associated test.
	 * <p>
	 * Calls the super class method {@link TestAction#setTest} and additionally sets the
	 * test to all nested actions.
	 * 
	 * @param test Test to associate
	 */
	@Override
	public void setTest(Test test) {
		super.setTest(test);
		for (TestAction action : actions) {
			// Nested containers pass the test on recursively, so the whole subtree gets the same
			// test.
			action.setTest(test);
		}
	}

	/**
	 * Gets all nested actions.
	 * 
	 * @return Unmodifiable list of nested actions
	 */
	public List<TestAction> getActions() {
		// Callers must change the list through addAction/removeAction so that parent, test and
		// listener updates stay consistent.
		return Collections.unmodifiableList(actions);
	}

	/**
	 * Adds a nested action after the last action.
	 * <p>
	 * Sets the current container as parent to the action and the test of the container as test to the action.
	 * Notifies the test of the event regarding the addition of the action.
	 * 
	 * @param action Action to be added
	 */
	public void addAction(TestAction action) {
		addAction(actions.size(), action);
	}

	/**
	 * Adds a nested action before the given insert position.
	 * <p>
	 * Sets the current container as parent to the action and the test of the container as test to the action.
	 * Notifies the test of the event regarding the addition of the action.
	 * 
	 * @param index Insert position
	 * @param action Action to be added
	 */
	public void addAction(int index, TestAction action) {
		// An index outside 0..size throws here, before parent, test or listeners are touched.
		actions.add(index, action);
		action.setParent(this);
		action.setTest(getTest());
		if (getTest() != null) {
			getTest().clearCurrentSessions();
			getTest().clearActionList();
			// The cached sessions and action list are cleared before POST_ADD, so listeners see
			// the new structure. A container with no test yet sends no event.
			getTest().notifyListeners(action, BflowModelChangeEvent.BflowModelChangeType.POST_ADD);
		}
	}

	/**
	 * Removes a nested action and notifies the test of that operation.
	 * <p>
	 * If the action was removed, the currently open sessions and the action list of the test are cleared.
	 * 
	 * @param action Action to be removed.
	 */
	public void removeAction(TestAction action) {
		if (getTest() != null) {
			// PRE_REMOVE is sent before the list changes, and also when the action turns out not
			// to be a child.
			getTest().notifyListeners(action, BflowModelChangeEvent.BflowModelChangeType.PRE_REMOVE);
		}
		// List.remove matches by equals. The parent is cleared only when something was actually
		// removed. The action's test is left as it is.
		if (actions.remove(action)) {
			action.setParent(null);
			if (getTest() != null) {
				getTest().clearCurrentSessions();
				getTest().clearActionList();
			}
		}
	}

	// inherit javadoc
	@Override
	void init(Test test, TestActionContainer parent) {
		super.init(test, parent);
		for (TestAction action : actions) {
			// Passing this as the parent relinks every nested action to this container, all the
			// way down.
			action.init(test, this);
		}
	}

	/**
	 * Adds all session IDs of all nested actions recursively to the given collection until the given upToAction is encountered in this container tree.
	 * <p>
	 * If a nested action is a container, it is called recursively.
	 * If a nested action is found to be equal to the upToAction action, exit immediately.
	 * 
	 * @param sessionIds Collection to add session IDs to
	 * @param upToAction Action to search for until adding session IDs
	 * @return true if the upToAction action was not found in this container tree, false otherwise.
	 */
	boolean addAllSessionIds(Collection<String> sessionIds, TestAction upToAction) {
		// Example: for children [A, C[B, X], D] and upToAction X, the ids of A and B are collected
		// and false is returned, so D is never visited. A match is found by identity, not equals.
		for (TestAction action : actions) {
			if (action == upToAction) {
				return false;
			} else	if (action instanceof TestActionContainer) {
				// A false result from a nested container stops the walk at every outer level, so
				// nothing after upToAction is collected.
				if (((TestActionContainer)action).addAllSessionIds(sessionIds, upToAction) == false) {
					return false;
				}
			} else {
				sessionIds.addAll(action.getSessionIds());
			}
		}
		return true;
	}

	/**
	 * Returns true if a given action may be added.
	 * <p>
	 * Default implementation returns true if the action is not a Case or a Default.
	 * Derived classes may further restrict child elements.
	 */
	public boolean acceptsChild(TestAction action) {
		// Case and Default are in the element list above but are refused here, so a subclass must
		// override this to accept them.
		if (action instanceof Choice.Case)
			return false;
		if (action instanceof Choice.Default)
			return false;
		return true;
	}

	@Override
	public List<Problem> validate() {
		boolean nestedProblems = false;

		for (TestAction action : actions) {
			// Only whether a child reported problems matters here. Its problems are not copied
			// into this container's list.
			if (!action.validate().isEmpty())
				nestedProblems = true;
		}
		
		if (nestedProblems) {
			createProblem(FourglstudioEnums.MessageType.warning, "Nested actions have validation problems.", "Investigate validation problems.");
		}

		return problems;
	}

	//inherit javadoc
	public int ignoreNonActionTags() {
		return 0;
	}

	/**
	 * Creates a deep copy of this container with all nested actions being cloned themselves (including attributes).
	 * 
	 */
	@Override
	public Object clone() {
		TestActionContainer clone = (TestActionContainer)super.clone();
		
		// Without a fresh list the clone would share children with the original. Each child is
		// cloned by its own clone(), so nested containers copy their subtrees too.
		clone.actions = new ArrayList<TestAction>();
		for (TestAction action : actions) {
			TestAction clonedAction = (TestAction)action.clone();
			clone.actions.add(clonedAction);
			// The cloned children point back to the clone, not to the original container.
			clonedAction.setParent(clone);
		}
		
		return clone;
	}

}
