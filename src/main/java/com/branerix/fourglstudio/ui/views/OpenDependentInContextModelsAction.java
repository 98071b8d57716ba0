/*
 * Action delegate that records the first selected resource and shows the dependent in-context
 * models view for it. A selection change only stores the resource. Running the action, or building
 * it with a resource, shows the view, casts it to DependentInContextModelsView, refreshes it with
 * the stored resource and gives it focus.
 */
package com.branerix.fourglstudio.ui.views;

import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

public class OpenDependentInContextModelsAction implements
		IViewActionDelegate {

	private IResource m_resource;

	public OpenDependentInContextModelsAction() {
	}

	public OpenDependentInContextModelsAction(IResource resource) {
		m_resource = resource;
		// The view opens during construction, so the resource is assigned first and no run call is
		// needed.
		openDependentInContextModelsViewer();
	}

	
	public void run(IAction action) {

		openDependentInContextModelsViewer();

	}

	public void selectionChanged(IAction action, ISelection selection) {
		// The cast assumes a structured selection. A first element that is not a resource leaves
		// the previously stored resource unchanged.
		Object obj = ((IStructuredSelection) selection).getFirstElement();

		if (obj instanceof IResource) {
			IResource resource = (IResource) obj;
			m_resource = resource;
		}
	}

	private void openDependentInContextModelsViewer() {
		try {
			IViewPart viewPart = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getActivePage().showView(
							"com.branerix.fourglstudio.ui.views.DependentInContextModels");
			DependentInContextModelsView dicm = (DependentInContextModelsView) viewPart;
			dicm.refreshContent(m_resource);
			dicm.setFocus();
		} catch (Exception ex) {
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.fourglstudio.ui.views.DependentInContextModels",
					IStatus.ERROR, "Unable to open Dependent InContext Models View.", ex);
			FourglstudioUiPlugin
					.log(status);
		}
	}

	public void setResource(IResource resource) {
		m_resource = resource;
	}

	public void init(IViewPart a_view) {
	}

}
