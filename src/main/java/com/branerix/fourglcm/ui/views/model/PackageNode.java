package com.branerix.fourglcm.ui.views.model;

import com.branerix.fourglcm.core.model.IPackage;

/**
 * A package; its children are the component types.
 */
public class PackageNode extends TreeNode {
	private final IPackage m_package;

	public PackageNode(IPackage pack) {
		super(pack.getName(), pack.getDescription());
		m_package = pack;
	}

	public IPackage getPackage() {
		return m_package;
	}
}
