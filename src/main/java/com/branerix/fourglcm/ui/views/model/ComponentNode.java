package com.branerix.fourglcm.ui.views.model;

import com.branerix.fourglcm.core.model.Component;

/**
 * A component of a module as listed by the repository.
 */
public class ComponentNode extends TreeNode {
	private final Component m_component;

	public ComponentNode(Component component) {
		super(component.getName(), component.getDescription());
		m_component = component;
	}

	public Component getComponent() {
		return m_component;
	}
}
