package com.branerix.fourglstudio.core.debug.model;

import org.eclipse.debug.core.model.IThread;

/**
 * The (single) thread of a 4GL debug target.
 */
public interface IFourglThread extends IThread
{
	/**
	 * Fires the suspend event of the thread, after the target has collected the new stack frames.
	 * 
	 * @param detail the reason (a DebugEvent detail)
	 */
	public void fireSuspendEvent(int detail);
}
