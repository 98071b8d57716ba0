package com.branerix.fourglstudio.core.debug.model;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.debug.response.GetVariableValueResponse;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IVariable;

/**
 * The elements of one dimension of a 4GL array. The elements of the last dimension are asked from
 * the backend as {@code name(i,j,..)} (indexes start at 1) the first time they are shown; the
 * elements of the other dimensions are arrays of the next dimension.
 */
public class FourglValueArray extends FourglValueComposed
{
	private String   m_name;
	private String   m_type;
	private int[]    m_indexes;
	private int[]    m_dimensions;
	private int      m_dimension;
	private int      m_size;
	private boolean  m_retrieved = false;

	/**
	 * @param stackFrame the stack frame of the variable
	 * @param scope the scope of the variable
	 * @param name the name of the array variable
	 * @param type the type of the elements
	 * @param indexes the indexes of the dimensions before this one
	 * @param dimensions the size of every dimension
	 * @param dimension the dimension this value holds the elements of (1 is the first)
	 * @param size the number of elements of this dimension
	 */
	public FourglValueArray(IFourglStackFrame stackFrame, String scope, String name, String type, int[] indexes, int[] dimensions, int dimension,
			int size)
	{
		super(stackFrame, scope, type, null);
		m_name = name;
		m_type = type;
		m_indexes = indexes;
		m_dimensions = dimensions;
		m_dimension = dimension;
		m_size = size;
	}

	@Override
	public String getValueString() throws DebugException
	{
		return m_type + "[" + m_size + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public boolean hasVariables() throws DebugException
	{
		return m_size > 0;
	}

	@Override
	public synchronized IVariable[] getVariables() throws DebugException
	{
		if (!m_retrieved)
		{
			m_retrieved = true;
			FourglVariable[] elements = new FourglVariable[m_size];
			for (int i = 0; i < m_size; i++)
			{
				int[] indexes = new int[m_indexes.length + 1];
				System.arraycopy(m_indexes, 0, indexes, 0, m_indexes.length);
				indexes[m_indexes.length] = i + 1;
				elements[i] = createElement(indexes);
			}
			setVariables(elements);
		}
		return super.getVariables();
	}

	private FourglVariable createElement(int[] indexes) throws DebugException
	{
		StringBuilder name = new StringBuilder(m_name).append('(');
		for (int i = 0; i < indexes.length; i++)
		{
			if (i > 0)
			{
				name.append(',');
			}
			name.append(indexes[i]);
		}
		name.append(')');

		FourglVariable element;
		if (m_dimension < m_dimensions.length)
		{
			element = new FourglVariable(getStackFrame(), name.toString(), m_type, getScope(), true, false, false);
			element.setValue(new FourglValueArray(getStackFrame(), getScope(), m_name, m_type, indexes, m_dimensions, m_dimension + 1,
					m_dimensions[m_dimension]));
		}
		else
		{
			element = new FourglVariable(getStackFrame(), name.toString(), m_type, getScope(), false, false, false);
			element.setValue(new FourglValueSimple(getStackFrame(), getScope(), m_type, retrieveValue(name.toString())));
		}
		return element;
	}

	/**
	 * @return the value of an element, or null when the backend has none
	 */
	private String retrieveValue(String expression) throws DebugException
	{
		try
		{
			ResponseMessage response = ((IFourglDebugTarget) getDebugTarget()).getDebugRuntime().getVariableValue(
					getStackFrame().getObjectName(), getStackFrame().getFunctionName(), expression);
			GetVariableValueResponse value = new GetVariableValueResponse(response);
			return value.hasValue() ? value.getValue() : null;
		}
		catch (CoreException e)
		{
			throw new DebugException(e.getStatus());
		}
	}
}
