package com.branerix.fourglstudio.core.debug.model;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IVariable;

/**
 * A value with children: the other formats of a variable (raw bytes, XML...) or, for an array, its
 * elements. It may have a simple value of its own.
 */
public class FourglValueComposed extends FourglValueSimple
{
	private IVariable[] m_variables = new IVariable[0];

	public FourglValueComposed(IFourglStackFrame stackFrame, String scope, String type, String value)
	{
		super(stackFrame, scope, type, value);
	}

	/**
	 * Sets the children.
	 */
	public void setVariables(FourglVariable[] variables)
	{
		m_variables = variables == null ? new IVariable[0] : variables;
	}

	@Override
	public IVariable[] getVariables() throws DebugException
	{
		return m_variables;
	}

	@Override
	public boolean hasVariables() throws DebugException
	{
		return getVariables().length > 0;
	}
}
