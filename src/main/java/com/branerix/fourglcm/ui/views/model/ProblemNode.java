package com.branerix.fourglcm.ui.views.model;

/**
 * Shown in place of the children of a node that could not be read.
 */
public class ProblemNode extends TreeNode {

	/**
	 * @param message
	 *            what failed
	 * @param detail
	 *            why, may be null
	 */
	public ProblemNode(String message, String detail) {
		super(message, detail);
	}
}
