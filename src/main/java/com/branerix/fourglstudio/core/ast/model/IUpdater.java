package com.branerix.fourglstudio.core.ast.model;

/**
 * A listener of a {@link ParserASTModel}: it is stopped and started again each time the model has
 * been rebuilt, and then reads the model.
 */
public interface IUpdater {

	/** Starts the work on the rebuilt model. */
	void start();

	/** Stops work that is still running on the previous state of the model. */
	void stop();
}
