/*
 * Abstract JFace action base that holds the TestAction a generate action works on, set through
 * setTestAction before it runs.
 */
package com.branerix.fourglstudio.ui.actions;

import com.branerix.fourglstudio.core.bflow.TestAction;

import org.eclipse.jface.action.Action;

/**
 * Generate Actions base class
 *
 */
public abstract class BaseGenerateAction extends Action
{
	protected TestAction currentAction = null;
   
   public void setTestAction(TestAction action)
   {
       currentAction = action;
   }

}
