package com.branerix.fourglcm.ui.views.model;

import com.branerix.fourglcm.core.model.IModule;

/**
 * A module of a component type; its children are the components, read when the node is opened.
 */
public class ModuleNode extends TreeNode {
	private final IModule m_module;

	public ModuleNode(IModule module) {
		super(module.getName(), module.getDescription());
		m_module = module;
	}

	public IModule getModule() {
		return m_module;
	}
}
