package com.branerix.projectserver;

/**
 * Told about changes of a component model: its content changed, its file was deleted, or an
 * external editor started (true) or stopped (false) working on it.
 */
public interface IModelChangedListener
{
	void modelChanged();

	void fileDeleted();

	void modelInUse(boolean inUse);
}
