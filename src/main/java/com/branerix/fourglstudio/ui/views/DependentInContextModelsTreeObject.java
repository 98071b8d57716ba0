/*
 * A mutable tree node with a name, an optional description, a parent and children. addChild and
 * removeChild also set or clear the child's parent link, so both sides stay in step.
 */
package com.branerix.fourglstudio.ui.views;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the Dependent InContext Models view tree: a name, an optional description, a parent
 * and children.
 */
public class DependentInContextModelsTreeObject {

	private final String name;
	private String description;
	private DependentInContextModelsTreeObject parent;
	private final List<DependentInContextModelsTreeObject> children = new ArrayList<DependentInContextModelsTreeObject>();

	public DependentInContextModelsTreeObject(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public DependentInContextModelsTreeObject getParent() {
		return parent;
	}

	public void setParent(DependentInContextModelsTreeObject parent) {
		this.parent = parent;
	}

	public void addChild(DependentInContextModelsTreeObject child) {
		// The child is not removed from any earlier parent. Added to a second node, it is listed
		// under both, while getParent returns the newest one.
		children.add(child);
		child.setParent(this);
	}

	public void removeChild(DependentInContextModelsTreeObject child) {
		// Removes the first equal entry. The parent is set to null even when the child was not in
		// the list.
		children.remove(child);
		child.setParent(null);
	}

	public DependentInContextModelsTreeObject[] getChildren() {
		// Returns a snapshot; changing the returned array does not change the children.
		return children.toArray(new DependentInContextModelsTreeObject[children.size()]);
	}

	public boolean hasChildren() {
		return !children.isEmpty();
	}

	/**
	 * @param childName a name
	 * @return the first child of that name, or null
	 */
	public DependentInContextModelsTreeObject getChildWithName(String childName) {
		// A linear scan in insertion order, so the first of several same-named children wins.
		for (DependentInContextModelsTreeObject child : children) {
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
