/*
 * Base for wizard pages that create components: it checks typed-in package and module codes,
 * component names and descriptions, the project's development license and runtime permission, and
 * checks a source component once. Package checks load the project's packages and modules into a
 * list cached on the page, then accept only packages that the project properties mark active. A
 * combined code is split by position: the first two characters are the package and the next three
 * are the module, so "ABCDEFG" gives "AB" and "CDE". Failed checks show text through
 * setErrorMessage, and exceptions go to the plugin log.
 */
package com.branerix.fourglstudio.ui.wizards;

import com.branerix.fourglcm.core.model.IContainer;
import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglstudio.core.FglException;
import com.branerix.fourglstudio.core.FglMessage;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.core.validation.IValidateTDE;
import com.branerix.fourglstudio.core.validation.ValidateTdeFactory;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.script.actions.StringCompareInput;
import com.branerix.projectserver.ERPPackage;
import com.branerix.projectserver.ProjectProperties;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.progress.IProgressService;

/**
 * Declared abstract and implements the SWT Listener without defining handleEvent, so each concrete
 * page must supply it.
 */
public abstract class AbstractNewComponentPage extends WizardPage implements Listener {
	/**
	 * Cache of packages, each holding its modules as child containers; it is filled lazily by
	 * getPackageContainer.
	 */
	private List<IContainer> m_packageModules;
	protected IProject m_project;
	/**
	 * Together with m_sourceIsValid this memoizes sourceIsValid: once set, later calls return the
	 * stored answer whatever properties they pass.
	 */
	private boolean m_sourceValidated = false;
	private boolean m_sourceIsValid = false;
	private String context;
	/**
	 * Public results of validateComponentPermission, read by callers after the call; m_fglMessage
	 * is non-null only when the runtime threw an FglException.
	 */
	public boolean m_hasPermission = true;
	public FglMessage m_fglMessage;

	protected AbstractNewComponentPage(String pageName, String title,
			String description, IProject project) {
		super(pageName);
		setTitle(title);
		setDescription(description);
		m_project = project;
	}

	/**
	 * Resolves the project from whichever of the two known wizard types hosts the page; any other
	 * wizard gives null, and the callers below treat null as no project.
	 */
	protected IProject getProject() {
		IWizard mainWizard = getWizard();
		if (mainWizard instanceof NewSwComponentWizard) {
			NewSwComponentWizard nswcw = (NewSwComponentWizard) getWizard();
			IProject project = nswcw.getProject();
			return project;
		} else if (mainWizard instanceof DuplicateSwComponentWizard) {
			DuplicateSwComponentWizard nswcw = (DuplicateSwComponentWizard) getWizard();
			IProject project = nswcw.getSelectedProject();
			return project;
		}
		return null;
	}

	private IContainer getPackageContainer(String sPackage) {
		IProject project = getProject();
		if (project == null) {
			return null;
		}
		// Reloads when m_project is null, is a different object from the wizard's project, or
		// nothing is cached yet; the cache is reused only when the constructor's project is the
		// wizard's project.
		if (m_project == null || (!(m_project == project))
				|| m_packageModules == null) {
			ICMStore store = CMFactory.createCMStore(project);
			try {
				m_packageModules = store.getPackagesAndModules(false);
			} catch (Exception e) {
				// A load failure is logged and gives null, which isValidPackage reports as a
				// missing package.
				createMessage("Cannot load packages and modules.", e);
				return null;
			}
		}
		Iterator li = m_packageModules.listIterator();
		IContainer pack;
		while (li.hasNext()) {
			pack = (IContainer) li.next();
			String packageName = pack.getName();
			// Names match case-insensitively; a matching but inactive package is skipped and the
			// search goes on.
			if (sPackage.equalsIgnoreCase(packageName)) {
				if (packageIsActive(packageName)) {
					return pack;
				}
			}
		}
		return null;
	}

	private boolean packageIsActive(String packageName) {
		ProjectProperties projProps;
		IProject project = getProject();
		if (project != null) {
			projProps = new ProjectProperties(project);
			List<ERPPackage> erpPackages = projProps.getPackages();
			Iterator<ERPPackage> li = erpPackages.listIterator();
			while (li.hasNext()) {
				ERPPackage erpPackage = li.next();
				// Only the stored name is trimmed; the active flag counts as true only when it
				// equals "yes" in any letter case.
				if (erpPackage.getPackageName().trim().equalsIgnoreCase(
						packageName)) {
					if (erpPackage.getIsActive().equalsIgnoreCase("yes")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Gives false with no error text when there is no project; the message is set only when a
	 * project exists and lacks the license.
	 */
	protected boolean hasDevelopmentLicense() {
		ProjectProperties projProps;
		boolean hasDevLicense = false;
		IProject project = getProject();
		if (project != null) {
			projProps = new ProjectProperties(project);
			hasDevLicense = projProps.hasDevelopmentLicense();
			if (!hasDevLicense) {
				setErrorMessage("No development license for this component.");
			}
		}
		return hasDevLicense;
	}

	/**
	 * Resets both result fields first, so values from an earlier call never leak into this one.
	 */
	protected void validateComponentPermission(String compCode, String compType) {
		m_fglMessage = null;
		m_hasPermission = true;
		try {
			IBseRuntime l_runtime = BseRuntimeFactory
					.createBseRuntime(getProject());
			m_hasPermission = l_runtime.hasComponentPermission(compCode,
					compType);
		} catch (FglException fe) {
			m_hasPermission = false;
			m_fglMessage = fe.getFglMessage();
		} catch (CoreException e) {
			FourglstudioCorePlugin.log(new Status(IStatus.ERROR,
					"com.branerix.fourglstudio.core", 0,
					"Failure creating bse runtime; probably no connection", e));
		}
	}

	/**
	 * sTotal is the combined code, and only its first two characters are looked up; a blank
	 * package part gets its own prompt instead of the "does not exist" message.
	 */
	protected boolean isValidPackage(String sTotal) {
		String erpPackage = getPackage(sTotal);
		IContainer pack = getPackageContainer(erpPackage);
		if (pack == null) {
			if (erpPackage.trim().equalsIgnoreCase("")) {
				setErrorMessage("Please enter a valid Package.");
			} else {
				setErrorMessage("Package '" + sTotal
						+ "' does not exist or is not active for this Application.");
			}
			return false;
		}
		return true;
	}

	/**
	 * Uses the package container directly, so call it only after isValidPackage has accepted the
	 * same code.
	 */
	protected boolean isValidModule(String sTotal) {
		boolean validModule = false;
		IContainer pack;
		IContainer module;
		String erpPackage = getPackage(sTotal);
		String erpModule = getModule(sTotal);
		pack = getPackageContainer(erpPackage);
		List<IContainer> modules = pack.getContainers();
		Iterator li = modules.listIterator();
		while (li.hasNext()) {
			module = (IContainer) li.next();
			// There is no break, so the scan always runs to the end of the list; the result is the
			// same either way.
			if (erpModule.equalsIgnoreCase(module.getName())) {
				validModule = true;
			}
		}
		if (!validModule) {
			if (erpModule.trim().equalsIgnoreCase("")) {
				setErrorMessage("Please enter a valid Module.");
			} else {
				setErrorMessage("Module '" + erpModule
						+ "' does not exist in package " + erpPackage);
			}
		}
		return validModule;
	}

	protected boolean isValidComponentName(String sComponentName) {
		Pattern p;
		// Allows digits, lowercase letters, dots and underscores; because of the star an empty
		// name also matches.
		p = Pattern.compile("^[0-9a-z._]*$");
		Matcher m = p.matcher(sComponentName);
		boolean b = m.matches();
		if (!b) {
			setErrorMessage("Component name can only exist of 0-9 a-z and '.'.");
		}
		return b;
	}

	protected boolean isValidComponentDescription(
			String sComponentDescription, boolean isPercentCharAllowed) {
		// A description made only of whitespace counts as empty.
		if (sComponentDescription.trim().equalsIgnoreCase("")) {
			setErrorMessage("Component description is mandatory.");
			return false;
		}
		if (!isPercentCharAllowed) {
			if (sComponentDescription.indexOf("%") >= 0) {
				setErrorMessage("Character % not allowed in description.");
				return false;
			}
		}
		return true;
	}

	public void createMessage(String messageText, Exception e) {
		IStatus status = new Status(Status.ERROR,
				"com.branerix.fourglstudio.ui.wizards.NewSwComponentWizard",
				Status.ERROR, messageText, e);
		FourglstudioUiPlugin.log(status);
	}

	/**
	 * Takes characters 2 to 4: "ABCDEFG" gives "CDE", "ABCD" gives "CD", and a code of two
	 * characters or fewer gives "".
	 */
	public String getModule(String moduleCode) {
		if (moduleCode.length() > 5) {
			return moduleCode.substring(2, 5);
		} else if (moduleCode.length() > 2) {
			return moduleCode.substring(2, moduleCode.length());
		}
		return "";
	}

	/**
	 * Codes shorter than two characters are returned unchanged, so "A" gives "A".
	 */
	public String getPackage(String packageCode) {
		if (packageCode.length() > 1) {
			return packageCode.substring(0, 2);
		}
		return packageCode;
	}

	/**
	 * Keeps only the text after the last backslash, then prefixes the first five characters of the
	 * field value when it has at least five; for example "dir\name" with "ABCDEx" gives
	 * "ABCDEname".
	 */
	public String updateFileName(String fullFileName, String strFieldValue) {
		String l_fileName = "";
		int pos = fullFileName.lastIndexOf("\\");
		if (pos >= 0) {
			l_fileName = fullFileName.substring(pos + 1);
		} else {
			l_fileName = fullFileName;
		}
		if (strFieldValue.length() > 4) {
			return strFieldValue.substring(0, 5) + l_fileName;
		}
		return l_fileName;
	}

	/**
	 * Runs the check through the workbench progress service, neither forked nor cancelable, so the
	 * runnable writes the result fields before run returns.
	 */
	public boolean sourceIsValid(final TDEProperties properties) {
		if (m_sourceValidated) {
			return m_sourceIsValid;
		}
		IProgressService progressService = PlatformUI.getWorkbench()
				.getProgressService();

		try {
			progressService.run(false, false, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) {
					monitor.beginTask("Validating source component....", 5);
					monitor.worked(3);
					IValidateTDE tdeValidationFactory = null;
					try {
						tdeValidationFactory = ValidateTdeFactory
								.createTdeValidation(properties);
					} catch (CoreException e) {
						// Returning here leaves m_sourceIsValid unchanged (false unless set
						// earlier), and the caller still marks the source as validated.
						FourglstudioUiPlugin.LogConnectionFailure(e, true);
						monitor.done();
						return;
					}
					monitor.worked(4);
					tdeValidationFactory.getProblems();
					monitor.worked(5);
					if (tdeValidationFactory.hasErrors()) {
						m_sourceIsValid = false;
					} else {
						m_sourceIsValid = true;
					}
					monitor.done();
				}
			});
		} catch (Exception e) {
			createMessage("Validation of source component failed.", e);
			setErrorMessage("Validation of source component failed.");
			return false;
		}
		m_sourceValidated = true;
		return m_sourceIsValid;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String newContext) {
		context = newContext;
	}

	/**
	 * Get full component data.
	 * 
	 * @param origResource
	 */
	public void loadFullComponentData(IResource origResource) {
		// Updates the resource only when the factory returns a component; an update failure is
		// logged and not rethrown.
		ICMComponent l_component = CMFactory.createCMComponent(origResource);
		if (l_component != null) {
			try {
				l_component.updateComponent(origResource);
			} catch (CoreException e) {
				FourglstudioUiPlugin.log(new Status(IStatus.ERROR,
						"com.branerix.fourglstudio.ui", 0,
						"Cannot refresh (full get) resource:"
								+ origResource.getName(), e));
			}
		}
	}

	/**
	 * Get the current selected package and module
	 * 
	 * @return the string combined with package and module
	 */
	protected String detectCurrentPackageAndModule() {
		// Try to detect context
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow workbenchWindow = null;
		ISelection selection = null;
		IWorkbenchPage workbenchPage;
		IEditorPart editorPart;
		IEditorInput editorInput = null;
		IResource selectedResource = null;

		workbenchWindow = workbench.getActiveWorkbenchWindow();
		if (workbenchWindow != null) {
			selection = workbenchWindow.getSelectionService().getSelection();
			workbenchPage = workbenchWindow.getActivePage();
			if (workbenchPage != null) {
				editorPart = workbenchPage.getActiveEditor();
				if (editorPart != null) {
					editorInput = editorPart.getEditorInput();
				}
			}
		}

		// The selection service's selection is used first; the active editor's input is used only
		// when the selection is neither a resource nor a structured selection.
		if (selection instanceof IResource) {
			selectedResource = (IResource) selection;
		} else if (selection instanceof IStructuredSelection) {
			Object selectedObjects[];
			selectedObjects = ((IStructuredSelection) selection).toArray();
			int count = selectedObjects.length;
			// Takes the first IResource among the selected objects; a structured selection with
			// none leaves selectedResource null, and the editor is not consulted.
			for (int i = 0; i < count; i++) {
				Object o = selectedObjects[i];
				if (o instanceof IResource) {
					selectedResource = (IResource) o;
					break;
				}
			}
		} else if (editorInput instanceof IFileEditorInput) {
			selectedResource = ((IFileEditorInput) editorInput).getFile();
		} else if (editorInput instanceof StringCompareInput) {
			selectedResource = ((StringCompareInput) editorInput)
					.getCurrentFile();
		}

		if (selectedResource instanceof IFile) {
			IFile file = (IFile) selectedResource;
			try
			{
				// Files outside a project with this nature, or with names shorter than five
				// characters, give ""; otherwise the result is the first five characters, e.g.
				// "ABCDEmain" gives "ABCDE".
				if (file.getProject().getNature(
						"com.branerix.fourglstudio.core.fourglStudio") == null
						|| file.getName().length() < 5) {
					return "";
				}

				return file.getName().substring(0, 5);
			} catch (Exception e) {
				FourglstudioUiPlugin.log(new Status(IStatus.ERROR,
						"com.branerix.fourglstudio.ui", 0,
						"Failed to get project nature of resource:"
								+ file.getName(), e));
				return "";
			}

		} else if (selectedResource instanceof IFolder) {
			IFolder folder = (IFolder) selectedResource;
			try {
				if (folder.getProject().getNature(
						"com.branerix.fourglstudio.core.fourglStudio") == null) {
					return "";
				}

				// project/package/module
				if (folder.getParent() instanceof IProject) {
					return folder.getName();
				}
				// prj/pack/module/segmentfolder
				if (folder.getParent().getParent() instanceof IProject) {
					return folder.getParent().getName();
				}
				// prj/subpack/pack/mod/segmentfolder
				if (folder.getParent().getParent().getParent() instanceof IProject) {
					return folder.getParent().getParent().getName()
							+ folder.getName();
				}
			} catch (Exception e) {
				FourglstudioUiPlugin.log(new Status(IStatus.ERROR,
						"com.branerix.fourglstudio.ui", 0,
						"Failed to get project nature of resource:"
								+ folder.getName(), e));
			}
		}

		// Reached when nothing usable was selected, the folder sits deeper than three levels, or
		// the folder check failed.
		return "";
	}
}
