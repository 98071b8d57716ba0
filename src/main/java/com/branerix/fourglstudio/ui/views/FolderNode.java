package com.branerix.fourglstudio.ui.views;

/**
 * Represents a folder <code>TreeNode</code> in the <code>DependentInContextModels</code> view.
 */
class FolderNode extends DependentInContextModelsTreeObject {
	
	/**
	 * Plain grouping node; only the name is passed to the base tree object.
	 */
	public FolderNode(String name) {
		super(name);
	}

}
