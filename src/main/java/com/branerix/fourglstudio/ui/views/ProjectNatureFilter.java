/*
 * Viewer filter that shows open projects with the fourglStudio nature, supported component files
 * and every other element, and collects problems as a side effect. Projects whose properties check
 * fails are hidden and recorded once each, and the recorded properties are exposed through the has
 * and get accessors. Projects without a runtime stay visible but trigger a connection dialog. The
 * sets keep their state across select calls, so each problem is recorded or reported once per
 * filter instance.
 */
package com.branerix.fourglstudio.ui.views;

import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.projectserver.ProjectProperties;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class ProjectNatureFilter extends ViewerFilter {
	private Vector<ProjectProperties> m_problemActivitiesConfiguration = new Vector<ProjectProperties>();
	private Vector<ProjectProperties> m_problemActivitiesProjectProperties = new Vector<ProjectProperties>();
	/**
	 * Guards m_problemActivitiesProjectProperties, so filtering the same project repeatedly stores
	 * its properties only once.
	 */
	private Set<IProject> m_problemProjects = new HashSet<IProject>();
	/**
	 * Holds the projects whose missing-runtime dialog has already been shown.
	 */
	private Set<IProject> m_noRuntimeProjects = new HashSet<IProject>();

	public boolean hasActivitiesConfiguration() {
		return m_problemActivitiesConfiguration.size() != 0;
	}

	/**
	 * Returns a snapshot array, so later additions to the vector do not appear in it.
	 */
	public ProjectProperties[] getActivitiesConfiguration() {
		ProjectProperties[] list = new ProjectProperties[m_problemActivitiesConfiguration
				.size()];
		m_problemActivitiesConfiguration.copyInto(list);
		return list;
	}

	public boolean hasActivitiesProjectProperties() {
		return m_problemActivitiesProjectProperties.size() != 0;
	}

	public ProjectProperties[] getActivitiesProjectProperties() {
		ProjectProperties[] list = new ProjectProperties[m_problemActivitiesProjectProperties
				.size()];
		m_problemActivitiesProjectProperties.copyInto(list);
		return list;
	}

	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if (element instanceof IProject) {
			// Closed projects skip this block and reach the final return true, so they are shown
			// without any checks.
			if (((IProject)element).isOpen()) {
				try {
					IProject possibleFourGLStudioProject = (IProject) element;
					// A null nature means the project is not a fourglStudio project, so it is
					// hidden.
					if (possibleFourGLStudioProject.getNature("com.branerix.fourglstudio.core.fourglStudio") == null) {
						return false;
					}
					ProjectProperties projectProps = new ProjectProperties(possibleFourGLStudioProject);
					boolean isOK = projectProps.isExistingOrApplicationOrSoftwareProjectChanged();
					if (!isOK) {
						// Set.add returns false for a project that is already recorded, so its
						// properties are not stored twice.
						if (m_problemProjects.add(possibleFourGLStudioProject)) {
							m_problemActivitiesProjectProperties.add(projectProps);
						}
						return false;
					}
					IBseRuntime bseRuntime  = BseRuntimeFactory.createBseRuntime(possibleFourGLStudioProject);
					// A missing runtime only shows a dialog, and the project is still shown. The
					// dialog opens once for such a project until a runtime can be created again.
					if(bseRuntime == null){
						if (m_noRuntimeProjects.add(possibleFourGLStudioProject)) {
							showUnableToEstablishConnectionDialog();
						}
					} else {
						m_noRuntimeProjects.remove(possibleFourGLStudioProject);
					}
				} catch (CoreException ce) {
					Status logStatus = new Status(
							Status.ERROR,
							FourglstudioUiPlugin.getDefault().getBundle()
									.getSymbolicName(), 0,
							"Cannot retrieve the Project Nature of element "
									+ element.toString(), ce);
					ILog log = FourglstudioUiPlugin.getDefault().getLog();
					log.log(logStatus);
				}
				return true;
			}
		}

		else if (element instanceof IFile) {
			// A file is shown only when the component file type accepts it; all other files are
			// hidden.
			IFile file = (IFile) element;
			if (FourglStudioFileExtensions.ComponentFileType
					.isSupportedFile(file))
				return true;
			return false;
		}
		// All other cases
		return true;
	}
	
	private void showUnableToEstablishConnectionDialog() {
		String strMessage = "Unable to establish a connection with backend.\nPlease check your Development- and Runtime connection settings.";
        IStatus l_Status = new Status(IStatus.INFO,"com.branerix.fourglstudio.core.plugin",IStatus.INFO,strMessage,null);
        FourglstudioUiPlugin.viewErrorMessageDialog("Unable to establish a connection.", strMessage,l_Status);
	}			

}
