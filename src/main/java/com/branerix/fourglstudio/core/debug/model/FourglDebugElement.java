package com.branerix.fourglstudio.core.debug.model;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.DebugElement;
import org.eclipse.debug.core.model.IMemoryBlock;

/**
 * Common base of the elements of the 4GL debug model (target, thread, stack frame, variable,
 * value). The debug target passes null and answers getDebugTarget itself.
 * <p>
 * A 4GL debug target cannot be disconnected from its process and offers no memory blocks; the
 * members for that ({@link org.eclipse.debug.core.model.IDisconnect},
 * {@link org.eclipse.debug.core.model.IMemoryBlockRetrieval}) are answered here.
 */
public abstract class FourglDebugElement extends DebugElement
{
	/**
	 * @param target the debug target the element belongs to (null for the target itself)
	 */
	public FourglDebugElement(IFourglDebugTarget target)
	{
		super(target);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.debug.core.model.IDebugElement#getModelIdentifier()
	 */
	public String getModelIdentifier()
	{
		return IFourglDebugModelConstants.DEBUG_MODEL;
	}

	/**
	 * Fires a change event telling that the content (value, children) of the element changed.
	 */
	protected void fireContentChangeEvent()
	{
		fireChangeEvent(DebugEvent.CONTENT);
	}

	/**
	 * Fires a change event telling that the state (label, enablement) of the element changed.
	 */
	protected void fireStateChangeEvent()
	{
		fireChangeEvent(DebugEvent.STATE);
	}

	public boolean canDisconnect()
	{
		return false;
	}

	public void disconnect() throws DebugException
	{
		throw new DebugException(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", DebugException.NOT_SUPPORTED, //$NON-NLS-1$
				Messages.getString("FourglDebugElement.DisconnectNotSupported"), null)); //$NON-NLS-1$
	}

	public boolean isDisconnected()
	{
		return false;
	}

	public boolean supportsStorageRetrieval()
	{
		return false;
	}

	public IMemoryBlock getMemoryBlock(long startAddress, long length) throws DebugException
	{
		throw new DebugException(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", DebugException.NOT_SUPPORTED, //$NON-NLS-1$
				Messages.getString("FourglDebugElement.MemoryNotSupported"), null)); //$NON-NLS-1$
	}
}
