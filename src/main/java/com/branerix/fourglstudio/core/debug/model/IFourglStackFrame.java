package com.branerix.fourglstudio.core.debug.model;

import org.eclipse.debug.core.model.IStackFrame;

/**
 * A frame of the call stack of a suspended 4GL process. Its name is the backend source name of the
 * code (e.g. ptccom1500m000), which the source locator resolves.
 */
public interface IFourglStackFrame extends IStackFrame
{
	/**
	 * @return the function (or section) the frame is in
	 */
	public String getFunctionName();

	/**
	 * @return the object (compiled code) the frame is in
	 */
	public String getObjectName();

	/**
	 * @return true when the name is an absolute path on the backend
	 */
	public boolean isAbsolutePath();

	/**
	 * @return true when the source in the workspace no longer matches the running object
	 */
	public boolean isOutOfSync();

	/**
	 * Marks the frame as out of sync: the source in the workspace no longer matches the running object.
	 */
	public void setOutOfSync();
}
