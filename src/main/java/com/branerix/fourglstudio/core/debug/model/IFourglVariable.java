package com.branerix.fourglstudio.core.debug.model;

import org.eclipse.debug.core.model.IVariable;

/**
 * A 4GL variable of a stack frame, with its scope (local, global, external, internal or unknown).
 */
public interface IFourglVariable extends IVariable
{
	public boolean isBased();

	public boolean isFixed();

	public boolean isArray();

	public boolean isLocalScope();

	public boolean isInternalScope();

	public boolean isGlobalScope();

	public boolean isExternalScope();

	public boolean isUnknownScope();
}
