package com.branerix.fourglcm.ui.views;

import com.branerix.fourglcm.ui.views.model.TreeNode;

/**
 * Shows a node of the configuration management view again, after its children were read; run on
 * the UI thread.
 */
public class CMViewerProviderUpdater implements Runnable {
	private final CMViewer m_viewer;
	private final TreeNode m_node;

	public CMViewerProviderUpdater(CMViewer viewer, TreeNode node) {
		m_viewer = viewer;
		m_node = node;
	}

	public void run() {
		m_viewer.refresh(m_node);
	}
}
