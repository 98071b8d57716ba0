/*
 * Background job that loads the modules of one component type from the CM store into that type's
 * tree node, then refreshes the viewer on the UI thread. Each module becomes a ModuleNode, and a
 * module without components gets a placeholder child. A failure adds a ProblemNode with the
 * exception message instead. The type node's placeholder nodes are removed afterward, whether or
 * not loading succeeded.
 */
package com.branerix.fourglcm.ui.views;

import com.branerix.fourglcm.core.model.IModule;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglcm.ui.views.model.ComponentPhantomNode;
import com.branerix.fourglcm.ui.views.model.ComponentTypeNode;
import com.branerix.fourglcm.ui.views.model.ModuleNode;
import com.branerix.fourglcm.ui.views.model.ProblemNode;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

public class CMViewerDynamicModuleProvider  extends Job{
	private static final String LOADING = "Loading ...";
	private CMViewer viewer = null;
	private ICMStore m_cmStore = null;
	private ComponentTypeNode m_componentTypeNode = null;
	
	public CMViewerDynamicModuleProvider(CMViewer viewer, ICMStore a_cmStore, ComponentTypeNode componentTypeNode){
		super(Messages.getString("CMViewerComponentProvider.LoadingCMInformation"));
		setViewer(viewer);
		m_cmStore = a_cmStore;
		setComponentTypeNode(componentTypeNode);
	}
	
	@Override
	protected IStatus run(IProgressMonitor monitor) {
		// Two work units: one is reported after the fetch, and done() completes the rest.
		monitor.beginTask(LOADING, 2);
		
		// Leaf count before loading, compared with the count afterward to decide whether to
		// refresh.
		int iSizeBefore = m_componentTypeNode.getLeafs().size();
		try {
			List dynamicModules = m_cmStore.getModules(m_componentTypeNode.getComponentType());
			monitor.worked(1);
			if(dynamicModules != null){
				for(int i = 0; i < dynamicModules.size(); i++){
					IModule module = (IModule)dynamicModules.get(i);
					ModuleNode node = new ModuleNode(module);
					m_componentTypeNode.add(node);
					if(module.getComponents() == null || module.getComponents().size() == 0){
						// A module with a null or empty component list gets a child placeholder
						// node.
						node.add(new ComponentPhantomNode("Phantom", "Retrieving information..."));
					}
				}
			}
		} catch (Exception e) {
			// Exceptions become a visible node in the tree rather than a failed job status.
			ProblemNode problemNode = new ProblemNode(Messages.getString("CMViewerComponentProvider.FailureRetrieving"), e.getMessage());
			m_componentTypeNode.add(problemNode);
		}
		
		m_componentTypeNode.removePhantomNodes();
		
		monitor.done();
		int iSizeAfter = m_componentTypeNode.getLeafs().size();
		// Refreshes only if the node had or has leaves, and the count is unchanged or dropped to
		// zero. For example, 2→2 or 3→0 refresh, while 0→0 and 0→4 do not.
		if ((iSizeAfter != 0) || (iSizeBefore != 0)) {
			if (iSizeAfter == iSizeBefore || iSizeAfter == 0) {
				CMViewerProviderUpdater updater = new CMViewerProviderUpdater(getViewer(), m_componentTypeNode);
				// syncExec blocks this job thread until the updater has run on the UI thread.
				Display.getDefault().syncExec(updater);
			}
		}
		// Always reports OK, because load errors are already shown as a ProblemNode.
		return new Status(Status.OK, "com.branerix.fourglstudio.ui", 0, "", null);
	}

	private void setComponentTypeNode(ComponentTypeNode componentTypeNode) {
		m_componentTypeNode = componentTypeNode;
	}

	private CMViewer getViewer() {
		return viewer;
	}

	private void setViewer(CMViewer viewer) {
		this.viewer = viewer;
	}
}
