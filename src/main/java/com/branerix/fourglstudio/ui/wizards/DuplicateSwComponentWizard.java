/*
 * Asks for the target activity, name and description on one page and, on finish, builds the
 * duplicate from the original's properties. The page validates on every edit and writes the chosen
 * activity into the wizard's selectedProject, which performFinish reads. Additional files go
 * through DuplicateAdditionalFile; other components get the original's script copied into their
 * module properties and are created through the configuration management of the activity. The
 * created component is then opened in its editor.
 */
package com.branerix.fourglstudio.ui.wizards;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglstudio.core.IFourglstudioCoreConstants;
import com.branerix.fourglstudio.core.tde.TDEContainer;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.proxy.tde.TDESourceCode;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_AdditionalFile;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Module;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Table;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.projectserver.ProjectProperties;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Duplicates a software component: a copy with a new name (and description) is created in the
 * configuration management of an activity, the one of the original or another open activity, and
 * opened. The script of a component with a script is copied too.
 */
public class DuplicateSwComponentWizard extends Wizard implements INewWizard {

	private final IResource resource;
	private final FourglStudioFileExtensions.ComponentFileType componentType;
	/**
	 * Starts as the original's activity and follows the activity combo; null means no activity is
	 * chosen.
	 */
	private IProject selectedProject;
	private DuplicatePage page;

	/**
	 * @param resource the component file of the original
	 * @param componentType the type of the component
	 */
	public DuplicateSwComponentWizard(IResource resource, FourglStudioFileExtensions.ComponentFileType componentType) {
		this.resource = resource;
		this.componentType = componentType;
		this.selectedProject = resource != null ? resource.getProject() : null;
		setWindowTitle("Duplicate Software Component");
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		// The original is given to the constructor; the selection is not used.
	}

	/** @return the activity the duplicate is created in */
	public IProject getSelectedProject() {
		return selectedProject;
	}

	@Override
	public void addPages() {
		page = new DuplicatePage();
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		// When the resource has a properties file, that file is read; otherwise the resource
		// itself is.
		IFile original = resource instanceof IFile ? FourglStudioFileExtensions.getPropertiesFile((IFile) resource) : null;
		if (original == null) {
			original = (IFile) resource;
		}
		try {
			TDEProperties properties = new TDEFactory().getTDEProperties(original);
			// The original's properties serve as the template: name and description are replaced,
			// the version ID is taken from the target activity's application base, and Version is
			// cleared before creation.
			properties.name = page.getComponentName();
			properties.description = page.getComponentDescription();
			properties.versionID = new ProjectProperties(selectedProject).getApplicationBaseVRC();
			properties.Version = null;
			IFile created;
			if (properties instanceof DR_AdditionalFile) {
				DuplicateAdditionalFile duplicate = new DuplicateAdditionalFile((DR_AdditionalFile) properties, original);
				duplicate.setTargetProject(selectedProject);
				TDEProperties result = duplicate.isCreated();
				// A null result means DuplicateAdditionalFile already logged the failure, so the
				// page message only points to the log.
				if (result == null) {
					page.setErrorMessage("The component could not be created; see the error log.");
					return false;
				}
				created = result.getTDEPropertiesFile().getFile();
			} else {
				// The script is copied before create so that it is created inside the properties.
				copyScript(original, properties);
				created = CMFactory.createCMComponent(selectedProject).create(properties);
			}
			FourglstudioUiPlugin.getDefault().openComponentEditorForFile(created, true);
			return true;
		} catch (CoreException e) {
			// A failing read, script copy or create shows a dialog and keeps the wizard open.
			FourglstudioUiPlugin.viewErrorMessageDialog("Duplicate Component", "The component could not be duplicated.",
					e.getStatus());
			return false;
		}
	}

	/**
	 * Puts the script of the original into the properties of a component that has one.
	 */
	private static void copyScript(IFile original, TDEProperties properties) throws CoreException {
		// Controllers and tables carry their script in a nested module; for any other type, or
		// when that module is null, nothing is copied.
		DR_Module module = null;
		if (properties instanceof DR_Module) {
			module = (DR_Module) properties;
		} else if (properties instanceof DR_Controller) {
			module = ((DR_Controller) properties).DR_Module;
		} else if (properties instanceof DR_Table) {
			module = ((DR_Table) properties).DR_Module;
		}
		if (module == null) {
			return;
		}
		TDESourceCode source = new TDEContainer(original).getSourceCode();
		// Returns without changes when there is no source file on disk.
		if (source == null || source.getTDESourceCodeFile().getFile() == null || !source.getTDESourceCodeFile().getFile().exists()) {
			return;
		}
		// getContents(true) reads even a file that is out of sync with the file system; the bytes
		// are decoded as UTF-8.
		try (InputStream in = source.getTDESourceCodeFile().getFile().getContents(true)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			module.scriptCode = new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			// An I/O failure becomes a CoreException, so performFinish shows it in its error
			// dialog.
			throw new CoreException(FourglstudioUiPlugin.newErrorStatus("The script of " + original.getName()
					+ " cannot be read", e));
		}
	}

	/**
	 * The page with the activity, the name and the description of the duplicate.
	 */
	private class DuplicatePage extends WizardPage {

		/**
		 * Holds the projects in the order of the combo entries, so a combo index maps straight to
		 * its project.
		 */
		private final List<IProject> activities = new ArrayList<IProject>();
		private Combo activityCombo;
		private Text nameText;
		private Text descriptionText;

		DuplicatePage() {
			super("duplicate", "Duplicate " + (componentType != null ? componentType.getItemName() : "Component"), null);
			setDescription("Duplicate " + (resource != null ? resource.getName() : "") + " under a new name.");
		}

		String getComponentName() {
			return nameText.getText().trim();
		}

		String getComponentDescription() {
			return descriptionText.getText().trim();
		}

		@Override
		public void createControl(Composite parent) {
			Composite composite = new Composite(parent, SWT.NONE);
			composite.setLayout(new GridLayout(2, false));
			new Label(composite, SWT.NONE).setText("&Activity:");
			activityCombo = new Combo(composite, SWT.READ_ONLY);
			activityCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			// Only open projects with the 4GL Studio nature are offered; a project whose nature
			// cannot be read is logged and skipped.
			for (IProject p : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
				try {
					if (p.isOpen() && p.hasNature(IFourglstudioCoreConstants.FGL_STUDIO_NATURE_ID)) {
						activities.add(p);
						activityCombo.add(p.getName());
						// Preselects the original's activity when it is among them.
						if (p.equals(selectedProject)) {
							activityCombo.select(activities.size() - 1);
						}
					}
				} catch (CoreException e) {
					FourglstudioUiPlugin.log(e.getStatus());
				}
			}
			activityCombo.addListener(SWT.Selection, e -> {
				int index = activityCombo.getSelectionIndex();
				// Index -1 (no entry) clears the activity, which validate then reports.
				selectedProject = index >= 0 ? activities.get(index) : null;
				validate();
			});
			new Label(composite, SWT.NONE).setText("&Name:");
			nameText = new Text(composite, SWT.BORDER);
			nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			nameText.addListener(SWT.Modify, e -> validate());
			new Label(composite, SWT.NONE).setText("&Description:");
			descriptionText = new Text(composite, SWT.BORDER);
			descriptionText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			descriptionText.addListener(SWT.Modify, e -> validate());
			// The name starts as the original's name without its last extension, except for
			// additional files, whose full name is kept; e.g. "abc.x" becomes "abc", while ".x"
			// stays whole because its dot is at index 0.
			if (resource != null) {
				String name = resource.getName();
				int dot = name.lastIndexOf('.');
				nameText.setText(dot > 0 && componentType != FourglStudioFileExtensions.ComponentFileType.Additional
						? name.substring(0, dot) : name);
				// Reading the description may fail with a checked or runtime exception; either
				// leaves the field empty, which validate reports as missing.
				try {
					TDEProperties original = new TDEFactory().getTDEProperties((IFile) resource);
					descriptionText.setText(original.getDescription() == null ? "" : original.getDescription());
				} catch (CoreException | RuntimeException e) {
					descriptionText.setText("");
				}
			}
			setControl(composite);
			// Validating here also covers the case with no original, where no modify event has
			// fired.
			validate();
		}

		private void validate() {
			String name = nameText == null ? "" : getComponentName();
			// Checks run in order and only the first failing one is shown; the page can finish
			// only with no error.
			String error = null;
			if (selectedProject == null) {
				error = "Select the activity of the duplicate.";
			} else if (name.length() == 0) {
				error = "Enter the name of the duplicate.";
			} else if (name.contains(" ")) {
				error = "The name must not contain spaces.";
			} else if (resource != null && name.equals(stripExtension(resource.getName()))
					&& selectedProject.equals(resource.getProject())) {
				error = "The duplicate needs another name than the original.";
			} else if (descriptionText != null && getComponentDescription().length() == 0) {
				error = "Component description is mandatory.";
			} else if (componentType != null) {
				// The store lookup runs only for a known type, so a null type gets just the local
				// checks.
				ICMStore store = CMFactory.createCMStore(selectedProject);
				if (store.exists(componentType, name, true)) {
					error = "The component " + name + " exists already.";
				}
			}
			setErrorMessage(error);
			setPageComplete(error == null);
		}

		private String stripExtension(String name) {
			// Same rule as the name prefill, so the comparison with the original uses the name as
			// it was prefilled.
			int dot = name.lastIndexOf('.');
			return dot > 0 && componentType != FourglStudioFileExtensions.ComponentFileType.Additional ? name.substring(0, dot) : name;
		}
	}
}
