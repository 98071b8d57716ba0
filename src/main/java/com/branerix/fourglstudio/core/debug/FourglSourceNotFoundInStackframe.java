package com.branerix.fourglstudio.core.debug;

import com.branerix.fourglstudio.core.source.ComponentId;

import org.eclipse.core.resources.IProject;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.model.DebugElement;
import org.eclipse.debug.core.model.IStackFrame;

/**
 * The source of a stack frame is a component of the activity that is not in the workspace. The
 * source locator returns it instead of a file; the editor shows a form to copy the component into
 * the workspace and calls {@link #resolved()} when that is done.
 */
public class FourglSourceNotFoundInStackframe extends ComponentId {

	private String componentType;
	private IStackFrame stackFrame = null;

	/**
	 * @param project the activity project
	 * @param componentName the component the backend named for the source
	 * @param componentType the type of that component
	 */
	public FourglSourceNotFoundInStackframe(IProject project, String componentName, String componentType) {
		super(project, componentName, componentType);
		this.componentType = componentType;
	}

	/**
	 * @return the type of the component (session, library, ...)
	 */
	public String getComponentType() {
		return componentType;
	}

	/**
	 * Sets the stack frame whose source this is.
	 */
	public void setStackFrame(IStackFrame stackFrame) {
		this.stackFrame = stackFrame;
	}

	/**
	 * The component is in the workspace now: the views of the stack frame are told its content
	 * changed, so its source is looked up again.
	 */
	public void resolved() {
		if (stackFrame instanceof DebugElement) {
			((DebugElement) stackFrame).fireChangeEvent(DebugEvent.CONTENT);
		}
	}
}
