package com.branerix.fourglstudio.core.debug.model;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.proxy.debug.response.GetSymbolsResponse;
import com.branerix.fourglstudio.proxy.debug.response.GetSymbolsResponseSymbol;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IRegisterGroup;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.core.model.IVariable;

/**
 * One frame of the call stack of a suspended 4GL process, as the backend reported it. The variables
 * are asked from the backend the first time they are shown; the variable view filter of the core
 * plug-in decides which scopes are shown.
 */
public class FourglStackFrame extends FourglDebugElement implements IFourglStackFrame
{
	/** Bit of the variable view filter for local (and internal) variables. */
	private static final int VIEW_LOCAL  = 1;

	/** Bit of the variable view filter for global (and external) variables. */
	private static final int VIEW_GLOBAL = 2;

	private IFourglThread    m_thread;
	private String           m_sourceName;
	private String           m_objectName;
	private String           m_functionName;
	private int              m_lineNumber;
	private String           m_arguments;
	private boolean          m_isAbsolutePath;
	private boolean          m_isOutOfSync;
	private int              m_index;
	private IVariable[]      m_variables = null;

	/**
	 * @param thread the thread of the target
	 * @param sourceName the backend source name (the name of the frame)
	 * @param objectName the object the frame is in
	 * @param functionName the function the frame is in
	 * @param line the line number as text (not a number counts as 0)
	 * @param arguments the arguments of the call, as the backend shows them
	 * @param isAbsolutePath true when the source name is an absolute path on the backend
	 * @param isOutOfSync true when the object is known to be out of date
	 * @param index the position of the frame in the backend's call stack (0 is the top)
	 */
	public FourglStackFrame(IFourglThread thread, String sourceName, String objectName, String functionName, String line, String arguments,
			boolean isAbsolutePath, boolean isOutOfSync, int index)
	{
		super((IFourglDebugTarget) thread.getDebugTarget());
		m_thread = thread;
		m_sourceName = sourceName;
		m_objectName = objectName;
		m_functionName = functionName;
		try
		{
			m_lineNumber = Integer.parseInt(line.trim());
		}
		catch (Exception e)
		{
			m_lineNumber = 0;
		}
		m_arguments = arguments;
		m_isAbsolutePath = isAbsolutePath;
		m_isOutOfSync = isOutOfSync;
		m_index = index;
	}

	public IThread getThread()
	{
		return m_thread;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.debug.core.model.IStackFrame#getVariables()
	 */
	public synchronized IVariable[] getVariables() throws DebugException
	{
		if (m_variables == null)
		{
			m_variables = retrieveVariables();
		}
		return m_variables;
	}

	private IVariable[] retrieveVariables() throws DebugException
	{
		ResponseMessage response;
		try
		{
			response = ((IFourglDebugTarget) getDebugTarget()).getDebugRuntime().getSymbols(m_objectName, m_functionName);
		}
		catch (CoreException e)
		{
			throw new DebugException(e.getStatus());
		}
		int filter = FourglstudioCorePlugin.getVariableViewFilter();
		List<IVariable> variables = new ArrayList<IVariable>();
		for (GetSymbolsResponseSymbol symbol : new GetSymbolsResponse(response).getSymbols())
		{
			String scope = symbol.getScope();
			if ((scope.equals("local") || scope.equals("internal")) && (filter & VIEW_LOCAL) == 0) //$NON-NLS-1$ //$NON-NLS-2$
			{
				continue;
			}
			if ((scope.equals("global") || scope.equals("external")) && (filter & VIEW_GLOBAL) == 0) //$NON-NLS-1$ //$NON-NLS-2$
			{
				continue;
			}
			try
			{
				variables.add(new FourglVariable(this, symbol, scope));
			}
			catch (DebugException e)
			{
				// a local symbol of another function
			}
		}
		return variables.toArray(new IVariable[variables.size()]);
	}

	public boolean hasVariables() throws DebugException
	{
		return !isTerminated();
	}

	public int getLineNumber() throws DebugException
	{
		return m_lineNumber;
	}

	public int getCharStart() throws DebugException
	{
		return -1;
	}

	public int getCharEnd() throws DebugException
	{
		return -1;
	}

	/**
	 * @return the backend source name of the frame
	 */
	public String getName() throws DebugException
	{
		return m_sourceName;
	}

	public IRegisterGroup[] getRegisterGroups() throws DebugException
	{
		return new IRegisterGroup[0];
	}

	public boolean hasRegisterGroups() throws DebugException
	{
		return false;
	}

	public String getFunctionName()
	{
		return m_functionName;
	}

	public String getObjectName()
	{
		return m_objectName;
	}

	/**
	 * @return the arguments of the call as the backend shows them
	 */
	public String getArguments()
	{
		return m_arguments;
	}

	/**
	 * @return the position of the frame in the backend's call stack (0 is the top)
	 */
	public int getIndex()
	{
		return m_index;
	}

	public boolean isAbsolutePath()
	{
		return m_isAbsolutePath;
	}

	public boolean isOutOfSync()
	{
		return m_isOutOfSync;
	}

	public void setOutOfSync()
	{
		if (!m_isOutOfSync)
		{
			m_isOutOfSync = true;
			fireStateChangeEvent();
		}
	}

	public boolean canStepInto()
	{
		return m_thread.canStepInto();
	}

	public boolean canStepOver()
	{
		return m_thread.canStepOver();
	}

	public boolean canStepReturn()
	{
		return m_thread.canStepReturn();
	}

	public boolean isStepping()
	{
		return m_thread.isStepping();
	}

	public void stepInto() throws DebugException
	{
		m_thread.stepInto();
	}

	public void stepOver() throws DebugException
	{
		m_thread.stepOver();
	}

	public void stepReturn() throws DebugException
	{
		m_thread.stepReturn();
	}

	public boolean canResume()
	{
		return m_thread.canResume();
	}

	public boolean canSuspend()
	{
		return m_thread.canSuspend();
	}

	public boolean isSuspended()
	{
		return m_thread.isSuspended();
	}

	public void resume() throws DebugException
	{
		m_thread.resume();
	}

	public void suspend() throws DebugException
	{
		m_thread.suspend();
	}

	public boolean canTerminate()
	{
		return m_thread.canTerminate();
	}

	public boolean isTerminated()
	{
		return m_thread.isTerminated();
	}

	public void terminate() throws DebugException
	{
		m_thread.terminate();
	}
}
