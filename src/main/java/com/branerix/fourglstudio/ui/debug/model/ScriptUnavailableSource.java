package com.branerix.fourglstudio.ui.debug.model;

import com.branerix.fourglstudio.core.source.ComponentId;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Editor input for a source the debugger needs but the workspace does not have: the component it
 * belongs to. The editors show a form to copy the component into the workspace.
 */
public class ScriptUnavailableSource implements IEditorInput
{
	private final ComponentId m_sourceNotFound;

	/**
	 * @param sourceNotFound the component of the source
	 */
	public ScriptUnavailableSource(ComponentId sourceNotFound)
	{
		m_sourceNotFound = sourceNotFound;
	}

	/**
	 * @return the component of the source
	 */
	public ComponentId getSourceNotFound()
	{
		return m_sourceNotFound;
	}

	public boolean exists()
	{
		return false;
	}

	public ImageDescriptor getImageDescriptor()
	{
		return null;
	}

	public String getName()
	{
		return m_sourceNotFound.getComponentName();
	}

	public IPersistableElement getPersistable()
	{
		return null;
	}

	public String getToolTipText()
	{
		return "The source of " + m_sourceNotFound.getComponentName() + " is not in the workspace"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	public <T> T getAdapter(Class<T> adapter)
	{
		return null;
	}

	/**
	 * Inputs of the same component are equal, so the debugger reuses the editor of a component.
	 */
	@Override
	public boolean equals(Object object)
	{
		return object instanceof ScriptUnavailableSource
				&& ((ScriptUnavailableSource) object).getName().equals(getName());
	}

	@Override
	public int hashCode()
	{
		return getName().hashCode();
	}
}
