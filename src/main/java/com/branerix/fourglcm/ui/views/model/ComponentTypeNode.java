package com.branerix.fourglcm.ui.views.model;

import com.branerix.fourglcm.core.model.IComponentType;

/**
 * A component type of a package; its children are the modules (read when the node is opened for
 * types whose modules the repository derives from the components).
 */
public class ComponentTypeNode extends TreeNode {
	private final IComponentType m_componentType;

	public ComponentTypeNode(IComponentType componentType) {
		super(componentType.getName(), componentType.getDescription());
		m_componentType = componentType;
	}

	public IComponentType getComponentType() {
		return m_componentType;
	}
}
