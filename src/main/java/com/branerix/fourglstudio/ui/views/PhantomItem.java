package com.branerix.fourglstudio.ui.views;

/**
 * Placeholder child of a folder whose children are not read yet, so that the tree shows the folder
 * as expandable. {@link PhantomFilter} hides it.
 */
public class PhantomItem extends SwTreeObject {

	public PhantomItem(String name) {
		super(name);
	}
}
