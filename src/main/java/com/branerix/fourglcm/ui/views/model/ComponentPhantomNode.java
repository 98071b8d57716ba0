package com.branerix.fourglcm.ui.views.model;

/**
 * Placeholder child shown while the children of a node are read.
 */
public class ComponentPhantomNode extends TreeNode {

	public ComponentPhantomNode(String name, String description) {
		super(name, description);
	}
}
