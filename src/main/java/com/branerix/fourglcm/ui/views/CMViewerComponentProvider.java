/*
 * Reads the components of the node's module from the store in a background job. It replaces the
 * node's children with one ComponentNode per component, or with a single ProblemNode when reading
 * throws. It then queues a refresh of that node on the UI thread.
 */
package com.branerix.fourglcm.ui.views;

import com.branerix.fourglcm.core.model.Component;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglcm.ui.views.model.ComponentNode;
import com.branerix.fourglcm.ui.views.model.ModuleNode;
import com.branerix.fourglcm.ui.views.model.ProblemNode;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

/**
 * Background job that reads the components of one module node from the repository and then shows
 * the node again.
 */
public class CMViewerComponentProvider extends Job {
	private final CMViewer m_viewer;
	private final ICMStore m_cmStore;
	private final ModuleNode m_moduleNode;

	public CMViewerComponentProvider(CMViewer viewer, ICMStore cmStore, ModuleNode moduleNode) {
		super(Messages.getString("CMViewerComponentProvider.LoadingCMInformation"));
		m_viewer = viewer;
		m_cmStore = cmStore;
		m_moduleNode = moduleNode;
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		monitor.beginTask(Messages.getString("CMViewerComponentProvider.Retrieving"), 1);
		try {
			List<Component> components = m_cmStore.getComponents(m_moduleNode.getModule());
			// Cleared only after the read returns, so the existing children stay shown while the
			// store is queried.
			m_moduleNode.removeAll();
			for (Component component : components) {
				m_moduleNode.add(new ComponentNode(component));
			}
		} catch (Exception e) {
			// The failure may come after some components were added, so the node is cleared again
			// to leave only the problem node.
			m_moduleNode.removeAll();
			m_moduleNode.add(new ProblemNode(Messages.getString("CMViewerComponentProvider.FailureRetrieving"), e.getMessage()));
		}
		monitor.done();
		// Queued on both paths so the problem node also shows, and asyncExec does not make the job
		// wait for the UI.
		Display.getDefault().asyncExec(new CMViewerProviderUpdater(m_viewer, m_moduleNode));
		// A failure is reported as a tree node, so the job itself always ends OK.
		return Status.OK_STATUS;
	}
}
