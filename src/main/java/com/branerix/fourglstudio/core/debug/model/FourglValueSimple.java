package com.branerix.fourglstudio.core.debug.model;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IVariable;

/**
 * A value of one of the simple 4GL types (long, double, string, boolean) or another format shown
 * as text, without children.
 */
public class FourglValueSimple extends FourglDebugElement implements IFourglValue
{
	private IFourglStackFrame m_stackFrame;
	private String            m_scope;
	private String            m_type;
	private String            m_value;

	/**
	 * @param stackFrame the stack frame of the variable
	 * @param scope the scope of the variable
	 * @param type the type (format) of the value
	 * @param value the value as the backend gave it (null: no value)
	 */
	public FourglValueSimple(IFourglStackFrame stackFrame, String scope, String type, String value)
	{
		super((IFourglDebugTarget) stackFrame.getDebugTarget());
		m_stackFrame = stackFrame;
		m_scope = scope;
		m_type = type;
		m_value = value;
	}

	protected IFourglStackFrame getStackFrame()
	{
		return m_stackFrame;
	}

	protected String getScope()
	{
		return m_scope;
	}

	public String getValue()
	{
		return m_value;
	}

	public String getReferenceTypeName() throws DebugException
	{
		return m_type;
	}

	public String getValueString() throws DebugException
	{
		return m_value == null ? "" : m_value; //$NON-NLS-1$
	}

	public boolean isAllocated() throws DebugException
	{
		return m_value != null;
	}

	public IVariable[] getVariables() throws DebugException
	{
		return new IVariable[0];
	}

	public boolean hasVariables() throws DebugException
	{
		return false;
	}
}
