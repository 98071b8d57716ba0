package com.branerix.fourglstudio.core;

import org.eclipse.core.resources.IResource;

/**
 * Is told by FourglstudioCorePlugin.fireProblemsChanged when the problems of a resource have
 * changed.
 */
public interface IProblemsChangedListener
{
	/**
	 * The problems of the resource have changed.
	 * 
	 * @param resource the resource
	 * @param includingParent true when the parents of the resource are concerned too
	 * @param includingChildren true when the children of the resource are concerned too
	 */
	public void problemsChanged(IResource resource, boolean includingParent, boolean includingChildren);
}
