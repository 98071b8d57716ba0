package com.branerix.fourglstudio.ui.views;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the Administrator view tree: a name, a parent and children.
 */
public class SwTreeObject {

	private final String name;
	private SwTreeObject parent;
	private final List<SwTreeObject> children = new ArrayList<SwTreeObject>();

	public SwTreeObject(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public SwTreeObject getParent() {
		return parent;
	}

	public void setParent(SwTreeObject parent) {
		this.parent = parent;
	}

	public void addChild(SwTreeObject child) {
		children.add(child);
		child.setParent(this);
	}

	public void removeChild(SwTreeObject child) {
		children.remove(child);
		child.setParent(null);
	}

	/**
	 * Removes all children.
	 */
	public void removeAllChildren() {
		for (SwTreeObject child : children) {
			child.setParent(null);
		}
		children.clear();
	}

	public SwTreeObject[] getChildren() {
		return children.toArray(new SwTreeObject[children.size()]);
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}

	/**
	 * @param childName a name
	 * @return the first child of that name, or null
	 */
	public SwTreeObject getChildWithName(String childName) {
		for (SwTreeObject child : children) {
			if (child.getName().equals(childName)) {
				return child;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return name;
	}
}
