package com.branerix.fourglcm.ui.views.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A node of the configuration management tree. Adding or removing children tells the listener of
 * the root node, so that the tree shows the change.
 */
public abstract class TreeNode {

	/**
	 * Told when the children of a node changed.
	 */
	public interface IChangeListener {
		/**
		 * @param node
		 *            the node whose children changed
		 */
		public void nodeChanged(TreeNode node);
	}

	private final String m_name;
	private final String m_description;
	private TreeNode m_parent;
	private final List<TreeNode> m_leafs = new ArrayList<TreeNode>();
	private IChangeListener m_listener;

	protected TreeNode(String name, String description) {
		m_name = name;
		m_description = description == null ? "" : description;
	}

	public String getName() {
		return m_name;
	}

	public String getDescription() {
		return m_description;
	}

	public TreeNode getParent() {
		return m_parent;
	}

	/**
	 * @return the children; the list must not be changed by the caller
	 */
	public List<TreeNode> getLeafs() {
		return m_leafs;
	}

	/**
	 * @return true when the node may have children, also before they are read
	 */
	public boolean hasLeafs() {
		return !m_leafs.isEmpty();
	}

	/**
	 * Adds a child.
	 * 
	 * @param node
	 *            the child
	 */
	public void add(TreeNode node) {
		synchronized (m_leafs) {
			node.m_parent = this;
			m_leafs.add(node);
		}
		fireChanged(this);
	}

	/**
	 * Removes all children.
	 */
	public void removeAll() {
		synchronized (m_leafs) {
			m_leafs.clear();
		}
		fireChanged(this);
	}

	/**
	 * Removes the "retrieving information" placeholders among the children.
	 */
	public void removePhantomNodes() {
		boolean removed = false;
		synchronized (m_leafs) {
			for (Iterator<TreeNode> iter = m_leafs.iterator(); iter.hasNext();) {
				if (iter.next() instanceof ComponentPhantomNode) {
					iter.remove();
					removed = true;
				}
			}
		}
		if (removed) {
			fireChanged(this);
		}
	}

	/**
	 * @return true when the only child is a placeholder, i.e. the children are still to be read
	 */
	public boolean isPending() {
		synchronized (m_leafs) {
			return m_leafs.size() == 1 && m_leafs.get(0) instanceof ComponentPhantomNode;
		}
	}

	/**
	 * Sets the listener told about changes below this node (used on the root).
	 * 
	 * @param listener
	 *            the listener
	 */
	public void setChangeListener(IChangeListener listener) {
		m_listener = listener;
	}

	private static void fireChanged(TreeNode node) {
		TreeNode root = node;
		while (root.m_parent != null) {
			root = root.m_parent;
		}
		if (root.m_listener != null) {
			root.m_listener.nodeChanged(node);
		}
	}

	@Override
	public String toString() {
		return m_name;
	}
}
