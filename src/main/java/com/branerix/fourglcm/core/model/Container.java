/*
 * Holds the name, description, parent link and ordered child list shared by packages, component
 * types and modules. addContainer links each child that extends Container back to this one, so the
 * tree can be walked upward through getParent.
 */
package com.branerix.fourglcm.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Common part of the containers: name, description, parent and the containers held.
 */
public abstract class Container implements IContainer {
	private String m_name;
	private String m_description;
	private IModel m_parent;
	private List<IContainer> m_containers = new ArrayList<IContainer>();

	protected Container(String name, String description) {
		m_name = name;
		// A null description is stored as "", so getDescription never returns null.
		m_description = description == null ? "" : description;
	}

	public String getName() {
		return m_name;
	}

	public String getDescription() {
		return m_description;
	}

	public IModel getParent() {
		return m_parent;
	}

	void setParent(IModel parent) {
		m_parent = parent;
	}

	public List<IContainer> getContainers() {
		return m_containers;
	}

	public void addContainer(IContainer container) {
		if (container instanceof Container) {
			((Container) container).setParent(this);
		}
		m_containers.add(container);
	}

	@Override
	public String toString() {
		return m_name;
	}
}
