/*
 * Ends an activity, which is a workspace project tied to a project-server task, from an Eclipse
 * menu action. selectionChanged records the selected project in m_project and setActivePart
 * records the shell, and run depends on both. run checks server reachability, permissions and
 * checked-out components, then collects the modified components and shows the overview dialog.
 * When the dialog is accepted, a background Job either ends the whole activity or clones a new
 * activity, moves the selected components into it and ends the clone. Every user message goes
 * through showMessage, which switches to the UI thread, so the Job's worker thread can report
 * errors too.
 */
package com.branerix.fourglcm.ui.actions;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglcm.core.provider.ICMLocalRegistry;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglcm.ui.dialogs.EndActivityOverviewDialog;
import com.branerix.fourglstudio.connectivity.proxy.FourglStudioCapabilities;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.core.bseruntime.BseRuntime;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;
import com.branerix.fourglstudio.proxy.resource.TDEResource;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.ProjectserverPlugin;
import com.branerix.projectserver.ui.dialogs.CompileActivityOverview;
import com.branerix.projectserver.ui.internal.CompileActivity;
import com.branerix.projectserver.ui.internal.MaintainSoftwareTask;
import com.branerix.projectserver.ui.internal.ProjectValidate;
import com.branerix.projectserver.ui.internal.ShowSoftwareTask;
import com.branerix.projectserver.ui.internal.SoftwareProject;
import com.branerix.projectserver.ui.internal.SoftwareTask;
import com.branerix.projectserver.ui.internal.UserObject;
import com.branerix.projectserver.ui.wizards.CreateSolutionWizard;
import com.branerix.projectserver.ui.wizards.TaskOpenNewWizard;

import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.team.core.RepositoryProvider;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EndActivityAction implements IObjectActionDelegate,
IWorkbenchWindowActionDelegate {

	/**
	 * Assigned only in setActivePart; init ignores its window, so this shell comes from the part
	 * the action was invoked on.
	 */
	protected Shell m_shell;

	/**
	 * Holds the first IProject of the last non-empty selection and is reused by run and by the Job
	 * to build the registry, store, properties and runtime.
	 */
	protected IProject m_project = null;

	/**
	 * Body text handed to the overview dialog.
	 */
	private static String MESSAGE = "The following component files (with their sources) "
			+ "are created or changed in this Activity.\nAre you sure you want to end this Activity?";

	/**
	 * Title suffix handed to the overview dialog.
	 */
	private static String HEADER = ", End Activity";

	/**
	 * Decides two things: whether the action is enabled when partial end is off, and whether a
	 * full end may proceed in run.
	 */
	protected boolean hasFullPermission(ProjectProperties projProps) {
		return projProps.hasFullPermission(ProjectserverPlugin
				.getCurrentUser());
	}

	public EndActivityAction() {
		super();
	}

	public void setActivePart(IAction a_action, IWorkbenchPart a_targetPart) {
		// Every later dialog and message box is parented to this shell.
		m_shell = a_targetPart.getSite().getShell();
	}

	public void run(IAction a_action) {
		// runInUI runs the runnable on the UI thread while the progress service tracks it, so the
		// overview dialog can be opened directly; only the background Job leaves this thread.
		final IProgressService progressService = PlatformUI.getWorkbench()
				.getProgressService();
		try {
			progressService.runInUI(PlatformUI.getWorkbench()
					.getProgressService(), new IRunnableWithProgress() {
						public void run(IProgressMonitor monitor) {
							monitor.beginTask("Ending Activity", 3);
							// The registry and store are built from m_project before any check, so
							// m_project must already be set by selectionChanged.
							ICMLocalRegistry cmRegistry = CMFactory
							.createCMLocalRegistry(m_project);
							ICMStore cmStore = CMFactory.createCMStore(m_project);
							ProjectProperties l_properties = new ProjectProperties(m_project);

							monitor.subTask("Checking Activity Status in the Project Server.");
							try {
								// A false result means the server could not be reached; the user
								// is told and nothing else happens.
								if (!l_properties.reloadFromProjectServer()) {
									showMessage("Activity problem detected",
											"The Project Server cannot be connected to end Activities in the workspace.\n"
											+ "Refer to the Eclipse log file for more information.");
									monitor.done();
									return;
								}
								// These flags are set on the same properties object that is later
								// handed to the overview dialog and the Job.
								l_properties.setIsVSCEnabled(BseRuntime.isVscEnabled(l_properties));
								l_properties.setIsDevMachine(BseRuntime.isDevSystem(l_properties));
							} catch (Exception e) {
								FourglstudioProxyPlugin.log(new Status(IStatus.ERROR,
										"com.branerix.fourglstudio.proxy", 0, "Activity.FailureReading", e));
								// Failures are logged first, then shown either as a connection
								// message or with the exception's own text.
								if (l_properties.hasProjectServerConnectionProblems()){
									showMessage("Activity problem detected (Connection)",
											"The Project Server cannot be connected to end Activities in the workspace.\n"
											+ "Check your connection parameters for Connection Point ProjectServer.\n"
											+ "Refer to the Eclipse log file for more information.");
								} else {
									showMessage("Activity problem detected",e.getMessage());
								}
								monitor.done();
								return ;
							}
							// Without partial end, the user needs full permission and no local
							// checked-out components; with partial end, the user only needs to be
							// one of the task's assignees.
							if (! l_properties.isPartialEndAllowed()) {
								if (!hasFullPermission(l_properties)) {
									showMessage("Error, no permission",
										"You do not have the permission to end the activity '"
											+ m_project.getName()
											+ "'.");
									monitor.done(); return;
								}
								monitor.worked(1);
								monitor.subTask("Checking status of components.");
								if (checkCheckedoutComponents(cmRegistry)) {
									monitor.done(); return;
								}
								monitor.worked(1);
							} else {
								if (! isAssigned(l_properties)) {
									showMessage("Error, no permission",
											"You are no longer assigned to this activity, " +
											"and hence you do not have permission to end activity '"
											+ m_project.getName()
											+ "'.");
									monitor.done(); return;
								}
							}

							monitor.subTask("Retrieve all changes from development system.");
							// This array drives the empty check, the remote checked-out check, the
							// pending-name conversion and the dialog, and the Job uses it to
							// decide between a full and a partial end.
							CMComponentProperties[] remoteChangedComponents = cmStore
							.getModifiedComponents(null, null);
							monitor.worked(1);
							monitor.subTask("Checking if there are changes.");
							// checkNumber returns true for a null or empty array, and that aborts
							// the action.
							if (checkNumber(remoteChangedComponents)) {
								monitor.done(); return;
							}
							monitor.worked(1);
							// The remote checked-out check runs only when partial end is off; with
							// partial end on, checked-out components still reach the dialog.
							if (! l_properties.isPartialEndAllowed()) {
								monitor.subTask("Checking for checked-out components.");
								if (checkCheckedoutComponents(remoteChangedComponents)) {
									monitor.done(); return;
								}
								monitor.worked(1);
							}
							// The pending labels are replaced in place by readable names so that
							// the dialog shows them.
							if (l_properties.integrationWithPMC()) {
								convertPendingListToNames(remoteChangedComponents);
							}
							monitor.subTask("Showing Activity overview.");

							final EndActivityOverviewDialog dlg = new EndActivityOverviewDialog(
									m_shell, HEADER, MESSAGE, remoteChangedComponents, l_properties.isPartialEndAllowed(),
									l_properties.integrationWithPMC(),l_properties);

							// Any result other than CANCEL continues, passing the dialog's
							// selection, its changed flag and its close flag to the Job.
							if (dlg.open() != Window.CANCEL) {
								executeEndActivityInBackground(cmRegistry, l_properties,
										remoteChangedComponents, dlg
										.getSelectedFiles(),dlg.isSelectionChanged(), dlg.closeActivity());
								try {
								    // The Job is already scheduled at this point, so failing to
								    // open the progress view is ignored and ending continues.
								    PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView("org.eclipse.ui.views.ProgressView");
								} catch (PartInitException pie) {
									// do nothing
								}

								monitor.worked(1);
								monitor.done(); return;

							}
							monitor.done(); return;
						}

						// Asks the server for the task and scans every assigneeName element,
						// comparing each to the current user without regard to case; for example,
						// assignees "userA" and "userB" with current user "USERB" give true. A
						// server fault is logged and shown, and the method returns false.
						private boolean isAssigned(ProjectProperties l_properties) {
							boolean isAssigned = false;
							ShowSoftwareTask show = new ShowSoftwareTask();
							show.setProjectName(l_properties.getProjectName());
							show.setTaskName(l_properties.getTaskName());
							ResponseMessage rspMessage = show.execute();
							if (rspMessage.hasFault()){
								IStatus status = new Status(IStatus.ERROR,
										"com.branerix.fourglstudio.ui.actions",
										IStatus.ERROR, rspMessage.getFaultStatus().getMessage(),
										rspMessage.getFaultStatus().getException());
								FourglstudioUiPlugin.log(status);
								FourglstudioUiPlugin.viewErrorMessageDialog(
										"(Partial) end activity failed for activity: "+ l_properties.getTaskName()+". ",
										"Failed to retrieve the Activity properties from the Project Server." +
										"\nRefer to the Eclipse log file for more information.",status);
							} else {
								Document docSelectedProject = rspMessage.getResponseMessageDataAreaAsDocument();
								NodeList node = docSelectedProject.getElementsByTagName("assigneeName");
								if (node != null){
									for (int i = 0; i < node.getLength(); i++) {
										String assigned= node.item(i).getFirstChild().getNodeValue();
										if (assigned.equalsIgnoreCase(ProjectserverPlugin.getCurrentUser())){
											isAssigned = true;
											break;
										}
									}
								}
							}
							return isAssigned;
						}
				}, null);

			} catch (InvocationTargetException e) {
				// Both exception types are only logged; no dialog is shown here.
				Status logStatus = new Status(Status.ERROR,
						FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
						"(Partial) End Activity failed.", e);
				ILog log = FourglstudioUiPlugin.getDefault().getLog();
				log.log(logStatus);
			} catch (InterruptedException e) {
				Status logStatus = new Status(Status.ERROR,
						FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
						"(Partial) End Activity failed.", e);
				ILog log = FourglstudioUiPlugin.getDefault().getLog();
				log.log(logStatus);
			}
	}

	/**
	 * Each dialog result is copied into a final parameter so that the anonymous Job can read it
	 * after this method returns.
	 */
	private void executeEndActivityInBackground(final ICMLocalRegistry cmRegistry,
			final ProjectProperties l_properties,
			final CMComponentProperties[] remoteChangedComponents,
			final CMComponentProperties[] dlgSelectedFiles,
			final boolean dlgSelectionChanged,
			final boolean closeActivity) {
		// The shell is captured in a local so the nested runnables use the shell that was current
		// at scheduling time.
		final Shell shell = m_shell;
		Job job = new Job("End Activity") {
			protected IStatus run(final IProgressMonitor monitor) {
				IBseRuntime l_runtime = null;
				try {
					// A runtime for the original project is needed only on the partial path, where
					// components are moved, but it is created first so that a connection failure
					// stops both paths.
					l_runtime = BseRuntimeFactory.createBseRuntime(m_project);
				} catch (CoreException e1) {
					FourglstudioUiPlugin.LogConnectionFailure(e1, true);
					return new Status(IStatus.ERROR, FourglstudioUiPlugin.getUniqueIdentifier(), "End Activity failed.");
				}
				// A full end needs two things: partialEnd must be false, meaning the owner
				// selected every changed component, and the dialog must ask for closing; any other
				// result takes the partial path.
				if (!partialEnd(l_properties.getTaskAssignedTo(), remoteChangedComponents, dlgSelectedFiles)
						&& closeActivity) { // End the whole activity
					// Work units: with per-component support and 5 selected files this is 3 + 5 +
					// 1 = 9; without that support it is 3 + 1 = 4.
					int totalWork = 3;
					if (FourglStudioCapabilities.Capability.supportsEndActivityByComponent.hasCapability(l_properties.getDevelopmentTimeRepositoryAddress())){
						totalWork += dlgSelectedFiles.length + 1; // The extra work is the changing of the active component in every iteration.
					} else {
						totalWork += 1; // The extra work is the changing of the activity.
					}
					monitor.beginTask("Ending Activity", totalWork);

					try {
						executeEndActivity(true, cmRegistry, 
								m_project,
								l_properties.getTaskName(),
								l_properties,
								dlgSelectedFiles,
								monitor);
					} catch (CoreException ce) {
						showMessage("End Activity Failed", "Error message: " + ce.getMessage());
						monitor.done();
						return new Status(IStatus.ERROR,
								FourglstudioUiPlugin.getUniqueIdentifier(),
								"End Activity failed.");
					}
				} else { // create a new activity and move the selected components to that activity and end that activity.
					// Work units: with per-component support and 2 selected files this is 4 + 2 +
					// 3 = 9, because moving adds one unit per file on top of the per-component
					// end.
					int totalWork = 4;
					totalWork += dlgSelectedFiles.length;
					if (FourglStudioCapabilities.Capability.supportsEndActivityByComponent.hasCapability(l_properties.getDevelopmentTimeRepositoryAddress())){
						totalWork += dlgSelectedFiles.length + 1;
					} else {
						totalWork += 1;
					}
					monitor.beginTask("Ending Activity", totalWork);

					// An empty selection stops the job before anything is created on the server.
					if (dlgSelectedFiles.length == 0) {
						showMessage("Partial End Activity", "No component has been selected");
						monitor.done();
						return new Status(IStatus.ERROR,
								FourglstudioUiPlugin.getUniqueIdentifier(),
								"End Activity failed.");
					}

					// The question is asked only when the current user owns the activity, kept the
					// dialog's selection unchanged and that selection covers fewer components than
					// changed; declining cancels the monitor, and the next checkCancelled throws
					// OperationCanceledException out of the job.
					if (l_properties.getTaskAssignedTo().equals(UserObject.getUserInfo().getUserName())
							&& !dlgSelectionChanged
							&& remoteChangedComponents.length != dlgSelectedFiles.length) {
						shell.getDisplay().syncExec(new Runnable() {
							public void run() {
								if (!MessageDialog
										.openQuestion(
												shell,
												"End Activity",
												"One or more components of this activity are checked out"
												+ (l_properties.integrationWithPMC()?" or blocked by another activity":"")
												+", the activity will be ended partially. Continue?")) {
									monitor.setCanceled(true);
								}
							}
						});
					}
					checkCancelled(monitor);
					monitor.worked(1);
					monitor.subTask("Partial Ending Activity on the development system.");
					MaintainSoftwareTask clonedActivity = new MaintainSoftwareTask("CreateSoftwareTask.xml");
					String clonedActivityName;
					IProject clonedActivityProject = null;
					ProjectProperties	l_cloneProperties = null;

					// The reload refreshes the task list, which getCloneActivityName uses to avoid
					// reusing an existing task name.
					l_properties.reloadFromProjectServer(
							l_properties.getProjectName(),
							l_properties.getTaskName());
					clonedActivityName = createCloneActivity(l_properties,
							clonedActivity);
					// An empty name is how createCloneActivity reports a server fault, which it
					// has already shown to the user.
					if (clonedActivityName.equals("")) {
						monitor.done();
						return new Status(
								IStatus.ERROR,
								FourglstudioUiPlugin.getUniqueIdentifier(),
								"End Activity failed.");
					}

					try {
						clonedActivityProject = createProjectForCloneActivity(
								l_properties.getProjectName(),
								clonedActivityName, l_properties);
						l_cloneProperties = new ProjectProperties(
								clonedActivityProject);

						if (!l_cloneProperties.reloadFromProjectServer()) {
							throw new CoreException(Status.CANCEL_STATUS);
						}

						// Components are moved one at a time so that progress and cancellation are
						// checked between moves; a cancel is turned into a CoreException so that
						// it reaches the clean-up below.
						for (CMComponentProperties componentProperties : dlgSelectedFiles) {
							monitor.subTask("Moving " + componentProperties.getName() + " to " + clonedActivityName);
							l_runtime.moveComponents(l_cloneProperties,
									new CMComponentProperties[] { componentProperties });
							monitor.worked(1);
							if (monitor.isCanceled()) {
								throw new CoreException(Status.CANCEL_STATUS);
							}
						}
					} catch (CoreException e) {
						// Any failure while setting up the clone deletes the cloned task on the
						// server; a fault from that delete is only logged, and the original error
						// is then shown.
						MaintainSoftwareTask deleteTask = new MaintainSoftwareTask("DeleteSoftwareTask.xml");
						deleteTask.setTaskActionType("delete");
						deleteTask.setProjectName(l_properties.getProjectName());
						deleteTask.setTaskName(clonedActivityName);
						ResponseMessage rspMessage = deleteTask.execute();

						if (rspMessage.hasFault()) {
							IStatus stat = new Status(IStatus.ERROR,
									"com.branerix.fourglcm.ui.actions",
									IStatus.ERROR, rspMessage.getFaultStatus().getMessage(),
									rspMessage.getFaultStatus().getException());
							FourglstudioUiPlugin.log(stat);
						}

						showMessage("Partial End Activity Failed", "Error message: " + e.getMessage());
						monitor.done();
						return new Status(
								IStatus.ERROR,
								FourglstudioUiPlugin.getUniqueIdentifier(),
								"End Activity failed.");
					}

					try {
						// The clone is ended with isRegularEndActivity false, so the local
						// registry is kept and the moved components are recovered into m_project
						// afterwards.
						executeEndActivity(false, cmRegistry,
								clonedActivityProject,
								clonedActivityName,
								l_cloneProperties,
								dlgSelectedFiles,
								monitor);
					} catch (CoreException ce) {
						// The clone stays open on the server here, so the message points the user
						// to it for a retry.
						showMessage("Partial End Activity Failed", "A new activity " + clonedActivityName
								+ " has been opened. This activity includes "
								+ "the components you wanted to end. A retry of the end "
								+ "activity action can be done for that activity. Error message: "+ ce.getMessage());
						monitor.done();
						return new Status(
								IStatus.ERROR,
								FourglstudioUiPlugin.getUniqueIdentifier(),
								"End Activity failed.");
					}
				}
				monitor.done();
				return Status.OK_STATUS;
			}
		};
		job.schedule();
	}

	private void executeEndActivity(boolean isRegularEndActivity,
			ICMLocalRegistry cmRegistry,
			IProject project,
			final String activityName,
			ProjectProperties properties,
			CMComponentProperties[] selectedFiles,
			IProgressMonitor monitor) throws CoreException {
		// Steps run in this order: end each component (when supported), end the activity, compile
		// and show the result, mark it closed on the server, optionally deliver, clear the
		// registry, delete the workspace project, and finally recover components for a partial
		// end.
		monitor.subTask("Ending Activity on the development system.");
		final Shell shell = m_shell;

		IBseRuntime l_runtime = null;
		try {
			l_runtime = BseRuntimeFactory.createBseRuntime(project);
			if (FourglStudioCapabilities.Capability.supportsEndActivityByComponent.hasCapability(properties.getDevelopmentTimeRepositoryAddress())){
				// The sort ends components in the order of endingOrder; a type missing from that
				// list has index -1 and so comes first. For example, a table (index 5) is ended
				// before a session (index 10).
				List<CMComponentProperties> componentsToEnd = new ArrayList<CMComponentProperties>(Arrays.asList(selectedFiles));
				final List<String> endingOrder = new ArrayList<String>(
						Arrays.asList("label", "message", "domain", "additional", "question",
								"table", "function", "library", "report", "menu", "session"));
				Collections.sort(componentsToEnd, new Comparator<CMComponentProperties>(){
					public int compare(CMComponentProperties o1,
							CMComponentProperties o2) {
						return endingOrder.indexOf(o1.getType())-endingOrder.indexOf(o2.getType());
					}
				});
				for (CMComponentProperties componentProperties : componentsToEnd) {
					monitor.subTask("Ending component " + componentProperties.getName());
					l_runtime.closeActivity(false, componentProperties);
					monitor.worked(1);
					checkCancelled(monitor);
				}
			}
			monitor.subTask("Ending Activity "+ activityName);
			// The activity as a whole is always ended, even after its components were ended one by
			// one.
			l_runtime.closeActivity(false);
			monitor.worked(1);
			checkCancelled(monitor);
		} catch (CoreException e) {
			Status logStatus = new Status(Status.ERROR,
					FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
					"End activity failed for activity " + activityName, e);
			ILog log = FourglstudioUiPlugin.getDefault().getLog();
			log.log(logStatus);
			recoverComponents(project, selectedFiles);
			throw e;
		}
		try {
			monitor.subTask("Compiling Activity");
			final CompileActivity caInformation = l_runtime.compileActivity();
			// syncExec blocks the job until the runnable has returned, so the compile overview is
			// handed off before the server status changes.
			shell.getDisplay().syncExec(new Runnable() {
				public void run() {
					CompileActivityOverview.ShowCompileActivityOverview(
							shell, activityName, caInformation);
				}
			});
			monitor.worked(1);
			checkCancelled(monitor);
		} catch (CoreException e) {
			Status logStatus = new Status(Status.ERROR,
					FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
					"Compile activity failed for activity " + activityName, e);
			ILog log = FourglstudioUiPlugin.getDefault().getLog();
			log.log(logStatus);
			throw e;
		}

		// A fault becomes a CoreException; a null result is not treated as failure, and the
		// version ID read from it then becomes "".
		ResponseMessage result = ProjectserverPlugin.getDefault()
		.setActivityStatus(properties.getProjectName(),
				activityName,
				properties.getTaskVersionID(),
				"closed");
		if (result != null && result.hasFault()) {
			throw new CoreException(new Status(IStatus.ERROR,
					"com.branerix.fourglcm.ui.actions", IStatus.ERROR,
					result.getFaultStatus().getMessage(), result.getFaultStatus().getException()));
		}
		// The new version ID from the response is stored so that the solution wizard below gets
		// the properties after closing.
		properties.setTaskVersionID(getElementFromResponse("taskVersionID", result));

		if (properties.integrationWithPMC()) {
			monitor.subTask("Creating a Solution");
			// The deliver question and the wizard run synchronously on the UI thread; the wizard's
			// result is not used.
			shell.getDisplay().syncExec(new Runnable() {
				public void run() {
					if (MessageDialog.openQuestion(shell, "Deliver Activity",
					"Do you want to deliver this Activity and create a Solution?")) {
						IWorkbench workbench = PlatformUI.getWorkbench();
						IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
						CreateSolutionWizard cs = new CreateSolutionWizard(properties);
						cs.init(workbench, null);
						WizardDialog dialog = new WizardDialog(window.getShell(),cs);
						if (dialog.open() == Window.OK) {// does nothing for the moment
						}
					}
				}
			});
		}
		
		monitor.worked(1);
		checkCancelled(monitor);

		// Only a full end clears the local registry; a partial end leaves the original activity's
		// registry in place.
		if (isRegularEndActivity) {
			cmRegistry.removeAllComponents();
		}
		monitor.subTask("Deleting all files from the workspace.");
		try {
			// With force true the project and its contents are deleted; a failure is logged and
			// shown with the project path, and the job still continues.
			project.delete(true, true, monitor);
		} catch (CoreException e) {
			Status logStatus = new Status(Status.ERROR, FourglstudioUiPlugin.getDefault()
					.getBundle().getSymbolicName(), 0,
					"Deleting Activity from workspace failed for activity " + activityName, e);
			ILog log = FourglstudioUiPlugin.getDefault().getLog();
			log.log(logStatus);

			showMessage("Deleting Project/Activity from workspace failed", "Please delete the project files manually\n "
					+ "Files are located here: "
					+ project.getFullPath()
					+ "\nError message: " + e.getMessage());
		} finally {
			// This runs in finally so that, for a partial end, components are recovered into the
			// original m_project even if deleting the clone's project failed.
			if (!isRegularEndActivity) {
				recoverComponents(m_project, selectedFiles);
			}
		}
		monitor.worked(1);
		checkCancelled(monitor);

	}

	/**
	 * Recovers a list of components from another activity which are moved to
	 * the current activity.
	 * 
	 * @param project
	 *            The project/activity where the components are moved to.
	 * @param components
	 *            The components which are moved to another activity.
	 * @throws CoreException
	 */
	private void recoverComponents(IProject project,
			CMComponentProperties[] components) throws CoreException {
		// The first component that throws stops the loop, and the exception reaches the caller.
		for (CMComponentProperties component : components) {
			recoverComponent(project, component);
		}
	}

	/**
	 * Recovers a component which is moved to another activity.
	 * 
	 * @param project
	 *            The project/activity where the component is moved to.
	 * @param component
	 *            the component which is moved to another activity.
	 * @throws CoreException
	 */
	private void recoverComponent(IProject project,
			CMComponentProperties component) throws CoreException {
		// The file path is derived from the component's name and type through TDEResource; the
		// component created for that file is then asked to update from it.
		IResource resource = project.getFile(new TDEResource(project, component
				.getName(), component.getType(), false).filePath());
		if (resource != null) {
			ICMComponent cmp = CMFactory.createCMComponent(resource);
			if (cmp != null) {
				cmp.updateComponent(resource);
			}
		}
	}

	/**
	 * Check if it is a partial end event.
	 * 
	 * @param a_owner
	 *            the owner of the activity
	 * @param a_remoteChangedComponents
	 *            the array of all the changed components in the activity
	 * @param a_selected
	 *            the array of selected components in the Overview Table.
	 * @return true if it is a partial end
	 */
	private boolean partialEnd(String a_owner,
			CMComponentProperties[] a_remoteChangedComponents,
			Object[] a_selected) {
		// For example, an owner who selects 3 of 5 changed components gets true, and one who
		// selects all 5 gets false; a user who is not the owner gets true whatever the counts.
		if (!a_owner.equals(UserObject.getUserInfo().getUserName())) {
			return true;
		}
		if (a_selected.length < a_remoteChangedComponents.length) {
			return true;
		}

		return false;
	}

	private String createCloneActivity(ProjectProperties projectProps,
			MaintainSoftwareTask clonedActivity) {
		// The clone copies the original task's description, type, documentation and solution code,
		// is assigned to the current user, has status created and has an empty version ID.
		clonedActivity.setProjectName(projectProps.getProjectName());
		clonedActivity.setTaskActionType("create");
		String clonedActivityName = getCloneActivityName(projectProps.getTaskName(),
				projectProps.getTasks());
		clonedActivity.setTaskName(clonedActivityName);
		clonedActivity.setTaskDescription(projectProps.getTaskDescription());
		clonedActivity.setTypeOfTask(projectProps.getTypeOfTask());
		// An empty requirement ID falls back to the original task name.
		if (projectProps.getTaskRequirementID().equals(""))
			clonedActivity.setTaskRequirementID(projectProps.getTaskName());
		else
			clonedActivity.setTaskRequirementID(projectProps.getTaskRequirementID());
		UserObject uob = UserObject.getUserInfo();
		clonedActivity.setAssignedTo(uob.getUserName());
		clonedActivity.setTaskDocumentation(projectProps.getTaskDocumentation());
		clonedActivity.setTaskStatus("created");
		clonedActivity.setTaskVersionID("");
		clonedActivity.setTaskSolutionCode(projectProps.getTaskSolutionCode());
		clonedActivity.setAssignee(uob.getUserName(), "createOrChange");
		clonedActivity.setAssignee("", "");
		clonedActivity.setActivityRelation("","","","");

		ResponseMessage rspMessage = clonedActivity.execute();
		// A fault is logged and shown, and "" is returned as the failure signal that the Job tests
		// for.
		if (rspMessage.hasFault()) {
			IStatus status = new Status(IStatus.ERROR,
					"com.branerix.fourglcm.ui.actions", IStatus.ERROR,
					rspMessage.getFaultStatus().getMessage(),rspMessage.getFaultStatus().getException());
			FourglstudioUiPlugin.log(status);
			FourglstudioUiPlugin.viewErrorMessageDialog("Error in creating new Activity", "Failed to connect with Server.", status);
			return "";
		}
		return clonedActivityName;
	}

	/**
	 * Builds the name from at most the first 16 characters of the task name plus "_" and a
	 * zero-padded counter starting at 001, increasing until ProjectValidate accepts it against the
	 * existing names. For example, "ORDERS_REWORK_LONG" gives "ORDERS_REWORK_LO_001", or "_002" if
	 * that name is rejected.
	 */
	private String getCloneActivityName(String a_taskName, List<SoftwareTask> a_tasks) {
		String newActivityName = null;
		String nameCorrectLength = null;
		ProjectValidate projectValid = new ProjectValidate();
		// The pattern "000" pads to three digits but does not cap the value: 1000 formats as
		// "1000".
		NumberFormat formatter = new DecimalFormat("000");
		List<String> activityNames = new ArrayList<String>();
		boolean isValidName = false;
		long sequence = 0;
		for (SoftwareTask softwareTask : a_tasks) {
			activityNames.add(softwareTask.getSoftwareTaskName());
		}
		if (a_taskName.length() > 16) {
			nameCorrectLength = a_taskName.substring(0, 16);
		} else {
			nameCorrectLength = a_taskName;
		}
		while (!isValidName) {
			sequence += 1;
			newActivityName = nameCorrectLength + "_" + formatter.format(sequence);
			isValidName = projectValid.isValidTaskName(
					newActivityName, activityNames);
		}
		return newActivityName;
	}

	public IProject createProjectForCloneActivity(String a_projectName,
			String a_clonedActivityName, ProjectProperties projectProps)
	{
		IWorkspaceRoot myWorkspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
		// Workspace projects are named "activity [project]", for example "ORDERS_001 [Sales]".
		String projectName = a_clonedActivityName + " [" + a_projectName + "]";
		IProject newProject = myWorkspaceRoot.getProject(projectName);

		// Only a project that does not exist yet is registered as opened on the server, created,
		// given copied properties and mapped to the CM provider; an existing project is reused as
		// it is.
		if (!newProject.exists()) {
			try {
				UserObject uob = UserObject.getUserInfo();
				String l_taskAssignedTo =uob.getUserName();
				String l_taskVersionID = "1";
				// The server is told the clone is opened with version "1", and the version ID and
				// label it returns are stored in the new project's properties.
				ResponseMessage result = ProjectserverPlugin.getDefault()
				.setActivityStatus(a_projectName,
						a_clonedActivityName,
						l_taskVersionID,
						"opened");
				l_taskVersionID = getElementFromResponse("taskVersionID", result);
				String l_taskLabel = getElementFromResponse("labelUUID",result);

				newProject.create(null);
				newProject.open(null);
				TaskOpenNewWizard.storeProjectProperties(newProject,
						a_projectName,
						projectProps.getProjectDescription(),
						projectProps.getProjectRequirementID(),
						projectProps.getDevelopmentEnvironment(),
						projectProps.getRunTimeRepositoryAddress(),
						projectProps.getDevelopmentTimeRepositoryAddress(),
						projectProps.getProjectVersionID(),
						projectProps.isPartialEndAllowed()?"yes":"no",
						projectProps.isSharingActivitiesAllowed()?"yes":"no",
						projectProps.integrationWithPMC()?"yes":"no",
						projectProps.getSoftwareApplicationName(),
						projectProps.getTaskRequirementID(),
						a_clonedActivityName,
						projectProps.getTaskDescription(),
						projectProps.getTypeOfTask(),
						l_taskLabel,
						l_taskAssignedTo,
						projectProps.getTaskDocumentation(),
						l_taskVersionID,
						projectProps.getTaskSolutionCode(),
						projectProps.getTaskStatus(),
						false,
						true);
				RepositoryProvider.map(newProject, "com.branerix.fourglstudio.cmprovider");
			} catch (CoreException e) {
				// A failure is only logged, and the method goes on to set the nature and returns
				// the handle anyway.
				Status logStatus = new Status(Status.ERROR,
						FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
						"Cannot open project " + projectName, e);
				ILog log = FourglstudioUiPlugin.getDefault().getLog();
				log.log(logStatus);
			}
		}
		// The nature list replaces every existing nature id with this single one, whether or not
		// the project was just created.
		String projNatures[] = { "com.branerix.fourglstudio.core.fourglStudio" };
		IProjectDescription description = null;
		try {
			description = newProject.getDescription();
			description.setNatureIds(projNatures);
		} catch (CoreException e) {
			Status logStatus = new Status(Status.ERROR,
					FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
					"Cannot retrieve a nature for project " + projectName, e);
			ILog log = FourglstudioUiPlugin.getDefault().getLog();
			log.log(logStatus);
		}
		try {
			if (description != null) {
				newProject.setDescription(description, null);
			}
		} catch (CoreException ce) {
			Status logStatus = new Status(Status.ERROR,
					FourglstudioUiPlugin.getDefault().getBundle().getSymbolicName(), 0,
					"Cannot set a nature for project " + projectName, ce);
			ILog log = FourglstudioUiPlugin.getDefault().getLog();
			log.log(logStatus);
		}
		return newProject;
	}

	/**
	 * Throwing an unchecked exception lets cancellation leave the Job's run method from deep
	 * inside the nested helpers.
	 */
	private void checkCancelled(IProgressMonitor monitor) {
		if (monitor.isCanceled()){
			throw new OperationCanceledException("End Activity has been cancelled.");
		}
	}

	/**
	 * Reads the text of the first element with the given tag, and returns "" when the response,
	 * its document or that element's first child is null.
	 */
	private String getElementFromResponse(String element, ResponseMessage rspMessage) {
		String returnValue = "";
		if (null != rspMessage) {
			Document selProject = rspMessage.getDataAreaContentsAsDocument();
			if (null != selProject) {
				Node node = null;
				node = selProject.getElementsByTagName(element).item(0).getFirstChild();
				if (node != null) {
					returnValue = node.getNodeValue();
				}
			}
		}
		return returnValue;
	}

	/**
	 * Returns true when the action must stop, after the user has been told; null is handled the
	 * same way as an empty array.
	 */
	protected boolean checkNumber(CMComponentProperties[] allChangedComponents) {
		if (allChangedComponents == null || allChangedComponents.length == 0) {
			showMessage("Error, no changed components",
					"Activity '" + m_project.getName()
					+ "' contains no changes,\nPlease change some components or Cancel the activity.");
			return true;
		}
		return false;
	}

	/**
	 * Checks only the local registry; run uses it before any remote data has been fetched.
	 */
	protected boolean checkCheckedoutComponents(ICMLocalRegistry cmRegistry) {
		if (cmRegistry.containsCheckOutComponent()) {
			showMessage("Error, checked-out components",
					"Activity '" + m_project.getName()
					+ "' contains checked-out components in the local workspace,\n"
					+ "Please check-in or uncheckout before ending the activity");
			return true;
		}
		return false;
	}

	/**
	 * Shows one message for the first checked-out component it finds and returns true, without
	 * listing the others.
	 */
	protected boolean checkCheckedoutComponents(CMComponentProperties[] allChangedComponents) {
		for (int i = 0; i < allChangedComponents.length; i++) {
			if (allChangedComponents[i].isCheckedOut()) {
				showMessage("Error, checked-out components",
						"Activity '" + m_project.getName()
						+ "' contains checked-out components in the remote development system,\n"
						+ "Recover and check-in or uncheckout these components before ending the activity");
				return true;
			}
		}
		return false;
	}


	public void selectionChanged(IAction a_action, ISelection selection) {
		// An empty selection, or one with no IProject, leaves m_project and the enablement as they
		// were.
		if (!selection.isEmpty()) {
			for (Iterator iterator = ((IStructuredSelection) selection)
					.iterator(); iterator.hasNext();) {
				Object object = iterator.next();
				if (object instanceof IProject) {
					m_project = (IProject) object;
					ProjectProperties projProps = new ProjectProperties(m_project);
					// With partial end allowed, the action with this id is always enabled; in
					// every other case enablement follows full permission.
					if (((projProps.isPartialEndAllowed())&& (a_action.getId().equals("com.branerix.fourglstudio.ui.endactivity"))))
						a_action.setEnabled(true);
					else
						a_action.setEnabled(hasFullPermission(projProps));
					return;
				}
			}
		}
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow a_window) {
	}
	
	protected void showMessage(final String l_title, final String l_message){
		// syncExec lets the Job thread call this method and waits until the message box has been
		// dismissed.
		m_shell.getDisplay().syncExec(new Runnable() {
			public void run() {
				MessageBox messageBox = new MessageBox(m_shell, SWT.ICON_ERROR | SWT.ABORT);
				messageBox.setText(l_title);
				messageBox.setMessage(l_message);
				messageBox.open();			
			}
		});
	}
	
	private SoftwareProject readActivityFromProjectServer(String activityLabel){
		// Returns null when the connection fails or the activity does not exist, and the caller
		// then leaves that label out.
		SoftwareProject swp = new SoftwareProject();
		swp.setSoftwareTaskLight(activityLabel);
		if (swp.badConnection() || !swp.exist()){
			return null;
		} 
		return swp;
	}
	
	/**
	 * Replaces each component's comma-separated pending labels with "name[owner]" entries joined
	 * by ", ". For example, "L1,,L2", where L1 resolves to task T owned by u1 and L2 is not found,
	 * becomes "T[u1]".
	 */
	private void convertPendingListToNames(CMComponentProperties[] allChangedComponents){
		for (int co = 0;co<allChangedComponents.length;co++){
			String pendingNames = "";
			// An empty pending element is read as null: no other activity holds the component.
			String pendingList = allChangedComponents[co].getPending() == null ? "" : allChangedComponents[co].getPending();
			String[] activityLabels = pendingList.split(",");
			for (int i = 0; i < activityLabels.length; i++) {
				// Empty entries, such as those produced by a double comma, are skipped without
				// asking the server.
				if(!activityLabels[i].equalsIgnoreCase("")){
					SoftwareProject activity = readActivityFromProjectServer(activityLabels[i]);
					if (activity!=null){
						if(pendingNames.equalsIgnoreCase("")){
							pendingNames = activity.getSoftwareTaskName()+"["+activity.getSoftwareTaskOwner()+"]";
						}else{
							pendingNames = pendingNames +", "+activity.getSoftwareTaskName()+"["+activity.getSoftwareTaskOwner()+"]";
						}
					}
				}
			}
			allChangedComponents[co].setPending(pendingNames);
		}
	}


}
