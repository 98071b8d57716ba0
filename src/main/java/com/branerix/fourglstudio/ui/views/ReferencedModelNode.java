/*
 * Tree node for a referenced model that holds only its name.
 */
package com.branerix.fourglstudio.ui.views;

public class ReferencedModelNode extends DependentInContextModelsTreeObject {
	public ReferencedModelNode(String name) {
		super(name);
	}
}
