package com.branerix.fourglcm.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A module of a package, with the components the repository listed for it.
 */
public class Module extends Container implements IModule {
	private List<Component> m_components = new ArrayList<Component>();

	public Module(String name, String description) {
		super(name, description);
	}

	public void addComponent(Component component) {
		component.setParent(this);
		m_components.add(component);
	}

	public void removeComponents() {
		m_components.clear();
	}

	public List<Component> getComponents() {
		return m_components;
	}
}
