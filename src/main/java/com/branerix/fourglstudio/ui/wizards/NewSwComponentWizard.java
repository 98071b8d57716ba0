package com.branerix.fourglstudio.ui.wizards;

import com.branerix.fourglstudio.core.IFourglstudioCoreConstants;
import com.branerix.fourglstudio.internal.ui.CreateAdditionalFile;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard for a new software component of an activity (the new-wizard of the Develop perspective): the
 * activity (when none was given), then the properties of the component. The component is created
 * in the configuration management of the activity and opened.
 */
public class NewSwComponentWizard extends Wizard implements INewWizard {

	private IProject project;
	private String componentName = "";
	private String componentDescription = "";
	private ActivityPage activityPage;
	private NewAdditionalFilePage additionalFilePage;

	/**
	 * Creates the wizard for the activity of the current selection (see
	 * {@link #init(IWorkbench, IStructuredSelection)}).
	 */
	public NewSwComponentWizard() {
		this(null);
	}

	/**
	 * @param project the activity the component is created in, or null to choose one
	 */
	public NewSwComponentWizard(IProject project) {
		super();
		this.project = project;
		setWindowTitle("New Software Component");
		setNeedsProgressMonitor(true);
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		if (project == null && selection != null) {
			Object element = selection.getFirstElement();
			if (element instanceof IAdaptable) {
				IResource resource = ((IAdaptable) element).getAdapter(IResource.class);
				if (resource != null && isActivity(resource.getProject())) {
					project = resource.getProject();
				}
			}
		}
	}

	private static boolean isActivity(IProject p) {
		try {
			return p != null && p.isOpen() && p.hasNature(IFourglstudioCoreConstants.FGL_STUDIO_NATURE_ID);
		} catch (CoreException e) {
			return false;
		}
	}

	@Override
	public void addPages() {
		if (project == null) {
			activityPage = new ActivityPage();
			addPage(activityPage);
		}
		additionalFilePage = new NewAdditionalFilePage(project);
		addPage(additionalFilePage);
	}

	/**
	 * Only the first page is created at once; the property page needs the activity, so it is
	 * created when it is shown.
	 */
	@Override
	public void createPageControls(Composite pageContainer) {
		if (getPageCount() > 0) {
			getPages()[0].createControl(pageContainer);
		}
	}

	@Override
	public boolean canFinish() {
		return project != null && additionalFilePage != null && additionalFilePage.isPageComplete();
	}

	@Override
	public boolean performFinish() {
		CreateAdditionalFile create = new CreateAdditionalFile(this);
		return create.create() != null;
	}

	/** @return the activity */
	public IProject getProject() {
		return project;
	}

	/** @return the name of the activity */
	public String getProjectName() {
		return project != null ? project.getName() : null;
	}

	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public String getComponentDescription() {
		return componentDescription;
	}

	public void setComponentDescription(String componentDescription) {
		this.componentDescription = componentDescription;
	}

	/** @return the page with the properties of the additional file */
	public NewAdditionalFilePage getNewAdditionalFilePage() {
		return additionalFilePage;
	}

	/**
	 * First page when no activity was given: the open activities to choose from.
	 */
	private class ActivityPage extends WizardPage {

		private final List<IProject> activities = new ArrayList<IProject>();

		ActivityPage() {
			super("activity", "Activity", null);
			setDescription("Select the activity the component is created in.");
		}

		@Override
		public void createControl(Composite parent) {
			Composite composite = new Composite(parent, SWT.NONE);
			composite.setLayout(new GridLayout(2, false));
			new Label(composite, SWT.NONE).setText("&Activity:");
			final Combo combo = new Combo(composite, SWT.READ_ONLY);
			combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			for (IProject p : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
				if (isActivity(p)) {
					activities.add(p);
					combo.add(p.getName());
				}
			}
			combo.addListener(SWT.Selection, e -> {
				int index = combo.getSelectionIndex();
				project = index >= 0 ? activities.get(index) : null;
				setPageComplete(project != null);
				getContainer().updateButtons();
			});
			if (activities.isEmpty()) {
				setErrorMessage("There is no open activity. Open an activity first.");
			}
			setPageComplete(false);
			setControl(composite);
		}
	}
}
