package com.branerix.fourglstudio.core.debug.model;

import com.branerix.fourglstudio.core.bseruntime.IDebugRuntime;
import com.branerix.fourglstudio.core.debug.breakpoints.FourglWatchpoint;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IStackFrame;

/**
 * The single thread of a 4GL process. Its state is the state of the debug target; the stack frames
 * are the ones the target collected at the last suspend.
 * <p>
 * A step is sent to the backend after the target is marked stepping; the backend answers with a
 * ProcessContinue event and a ProcessBreak event at the next statement, whose handlers move the
 * target to running and back to suspended.
 */
public class FourglThread extends FourglDebugElement implements IFourglThread
{
	private static final int STEP_INTO   = 0;
	private static final int STEP_OVER   = 1;
	private static final int STEP_RETURN = 2;

	public FourglThread(FourglDebugTarget target)
	{
		super(target);
	}

	private IFourglDebugTarget getFourglDebugTarget()
	{
		return (IFourglDebugTarget) getDebugTarget();
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.debug.core.model.IThread#getStackFrames()
	 */
	public IStackFrame[] getStackFrames() throws DebugException
	{
		if (isSuspended())
		{
			IStackFrame[] frames = getFourglDebugTarget().getStackFrames(this);
			if (frames != null)
			{
				return frames;
			}
		}
		return new IStackFrame[0];
	}

	public boolean hasStackFrames() throws DebugException
	{
		return getFourglDebugTarget().hasStackFrames();
	}

	public int getPriority() throws DebugException
	{
		return 0;
	}

	public IStackFrame getTopStackFrame() throws DebugException
	{
		return getFourglDebugTarget().getTopStackFrame();
	}

	public String getName() throws DebugException
	{
		String processName = ""; //$NON-NLS-1$
		if (getFourglDebugTarget().getProcess() instanceof IFourglProcess)
		{
			processName = ((IFourglProcess) getFourglDebugTarget().getProcess()).getProcessName();
		}
		return Messages.getString("FourglThread.Name") + " [" + processName + "]"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * Only the watchpoint the process stopped on is known; a stop at a line breakpoint is reported
	 * with its line only.
	 */
	public IBreakpoint[] getBreakpoints()
	{
		FourglWatchpoint watchpoint = getFourglDebugTarget().getWatchpoint();
		if (watchpoint != null && isSuspended())
		{
			return new IBreakpoint[] { watchpoint };
		}
		return new IBreakpoint[0];
	}

	public boolean canResume()
	{
		return getFourglDebugTarget().canResume() && !isStepping();
	}

	public boolean canSuspend()
	{
		return getFourglDebugTarget().canSuspend();
	}

	public boolean isSuspended()
	{
		return getFourglDebugTarget().isSuspended();
	}

	public void resume() throws DebugException
	{
		getFourglDebugTarget().resume();
	}

	public void suspend() throws DebugException
	{
		getFourglDebugTarget().suspend();
	}

	public boolean canStepInto()
	{
		return canResume();
	}

	public boolean canStepOver()
	{
		return canResume();
	}

	public boolean canStepReturn()
	{
		return canResume();
	}

	public boolean isStepping()
	{
		return getFourglDebugTarget().isStepping();
	}

	public void stepInto() throws DebugException
	{
		step(STEP_INTO);
	}

	public void stepOver() throws DebugException
	{
		step(STEP_OVER);
	}

	public void stepReturn() throws DebugException
	{
		step(STEP_RETURN);
	}

	private void step(int kind) throws DebugException
	{
		IDebugRuntime debugRuntime;
		try
		{
			debugRuntime = getFourglDebugTarget().getDebugRuntime();
		}
		catch (CoreException e)
		{
			throw new DebugException(e.getStatus());
		}
		// Marked before the command is sent, because the events of the backend may arrive before
		// the answer.
		getFourglDebugTarget().setStepping(true);
		try
		{
			switch (kind)
			{
			case STEP_INTO:
				debugRuntime.stepInto();
				break;
			case STEP_OVER:
				debugRuntime.stepOver();
				break;
			default:
				debugRuntime.stepReturn();
				break;
			}
		}
		catch (CoreException e)
		{
			// The process did not move: it stays suspended where it was.
			getFourglDebugTarget().setStepping(false);
			throw new DebugException(e.getStatus());
		}
	}

	public boolean canTerminate()
	{
		return getFourglDebugTarget().canTerminate();
	}

	public boolean isTerminated()
	{
		return getFourglDebugTarget().isTerminated();
	}

	public void terminate() throws DebugException
	{
		getFourglDebugTarget().terminate();
	}
}
