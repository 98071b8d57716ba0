package com.branerix.fourglstudio.tests;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.MessageConsole;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.core.tde.TDEContainer;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.ui.launchers.ErpLnApplicationLaunchShortcut;
import com.branerix.projectserver.ui.ProjectserverPlugin;
import com.branerix.projectserver.ui.internal.ActivityUtil;
import com.branerix.projectserver.ui.internal.MaintainSoftwareTask;

/**
 * Test helper: the stand-in backend's sample activity SLS_DISCOUNT of project SALES (environment dev) opened as a
 * workspace project the way the Studio opens it, and its components copied into it through the configuration
 * management; work on the UI thread; waiting for asynchronous results; the text of the Studio Console.
 */
public final class Activities {

	public static final String PROJECT = "SALES";
	public static final String ACTIVITY = "SLS_DISCOUNT";
	public static final String ENVIRONMENT = "dev";

	private Activities() {
	}

	/** Opens the sample activity (once) and returns its project. */
	public static IProject open() {
		return open(PROJECT, ACTIVITY);
	}

	/** Opens an activity of a software project of environment dev (once) and returns its project. */
	public static synchronized IProject open(String softwareProject, String activity) {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(activity + " [" + softwareProject + "]");
		if (project.isOpen()) {
			return project;
		}
		String[] types = { "BW" };
		ConnectivityProxyPlugin.createDynamicJcaConnection(ENVIRONMENT + "_admin", "Administrator Address", types, "0");
		ConnectivityProxyPlugin.createDynamicJcaConnection(softwareProject + "_dev", "Development Address", types, "0");
		ConnectivityProxyPlugin.createDynamicJcaConnection(softwareProject + "_rt", "Runtime Address", types, "");
		IProject opened = ActivityUtil.open(softwareProject, activity);
		if (opened == null || !opened.isOpen()) {
			throw new IllegalStateException("the sample activity was not opened");
		}
		return opened;
	}

	/**
	 * Creates an activity of the signed-in user on the Project Server as the New Activity wizard does (type
	 * "development" or "delivery") and returns the answer.
	 */
	public static ResponseMessage create(String softwareProject, String activity, String type) {
		return create(softwareProject, activity, type, ProjectserverPlugin.getCurrentUser());
	}

	/** Creates an activity assigned to the user on the Project Server. */
	public static ResponseMessage create(String softwareProject, String activity, String type, String user) {
		MaintainSoftwareTask create = new MaintainSoftwareTask("CreateSoftwareTask.xml");
		create.setTaskActionType("create");
		create.setProjectName(softwareProject);
		create.setTaskName(activity);
		create.setTaskDescription("Test activity " + activity);
		create.setTypeOfTask(type);
		create.setAssignedTo(user);
		create.setTaskStatus("created");
		create.setAssignee(user, "createOrChange");
		create.setAssignee("", "");
		create.setActivityRelation("", "", "", "");
		return create.execute();
	}

	/** Creates a message component (package td) in an activity through the configuration management. */
	public static IFile newMessage(IProject activity, String name, String description) throws Exception {
		String xml = "<DR_Message><name>" + name + "</name><type>message</type><versionID>B61_a</versionID><description>"
				+ description + "</description><documentation/><Version><isExpired>no</isExpired><isCheckedOut>no"
				+ "</isCheckedOut><isCheckedOutParallel>no</isCheckedOutParallel></Version><messageType>error"
				+ "</messageType></DR_Message>";
		Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		return CMFactory.createCMComponent(activity).create(new TDEFactory().getTDEProperties(element));
	}

	/** Copies a component of the backend (e.g. "tdsls400", "table") into the activity's project. */
	public static IFile component(String name, String type) throws Exception {
		return CMFactory.createCMComponent(open()).copyToWorkspace(name, type);
	}

	/**
	 * Copies a workspace file into a folder of its project (made when missing; an earlier copy is replaced), writable
	 * as after a check-out, so that a test may change and save it without touching the component others read.
	 */
	public static IFile copy(IFile file, String folder) throws Exception {
		IFolder target = file.getProject().getFolder(folder);
		if (!target.exists()) {
			target.create(true, true, null);
		}
		IFile copy = target.getFile(file.getName());
		if (copy.exists()) {
			copy.delete(true, null);
		}
		file.copy(copy.getFullPath(), true, null);
		ResourceAttributes attributes = copy.getResourceAttributes();
		attributes.setReadOnly(false);
		copy.setResourceAttributes(attributes);
		copy.refreshLocal(IResource.DEPTH_ZERO, null);
		return copy;
	}

	/** Copies a component of the backend into the activity's project and checks it out there (once). */
	public static IFile checkedOut(String name, String type) throws Exception {
		IFile file = component(name, type);
		if (!CMFactory.createCMLocalRegistry(file).isCheckedout(file)) {
			CMFactory.createCMComponent(open()).checkout(file);
		}
		return file;
	}

	/**
	 * Writes the script of a checked-out component into the workspace and puts it to the backend, after the build that
	 * the change starts; returns the script file.
	 */
	public static IFile writeScript(IFile component, String text) throws Exception {
		IFile script = new TDEContainer(component).getSourceCode().getTDESourceCodeFile().getFile();
		script.setContents(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, false, null);
		Job.getJobManager().join(ResourcesPlugin.FAMILY_AUTO_BUILD, null);
		CMFactory.createCMComponent(component.getProject()).copyToCMStore(component);
		return script;
	}

	/**
	 * The launch configuration (type launch.4gl) of a session of the backend, copied into the activity, as the launch
	 * shortcut makes it, with company 200 entered on its session tab.
	 */
	public static ILaunchConfiguration sessionLaunch(String session) throws Exception {
		ErpLnApplicationLaunchShortcut shortcut = new ErpLnApplicationLaunchShortcut();
		shortcut.setSelectedResource(component(session, "session"));
		ILaunchConfiguration config = shortcut.getLaunchConfiguration();
		ILaunchConfigurationWorkingCopy copy = (config != null ? config : shortcut.createNewLaunchConfiguration())
				.getWorkingCopy();
		copy.setAttribute("com.branerix.fourglstudio.ui.ATTR_COMPNR_AS_BUS", false);
		copy.setAttribute("com.branerix.fourglstudio.ui.ATTR_COMPNR", "200");
		return copy.doSave();
	}

	/** Runs the work on the UI thread and returns its result. */
	public static <T> T ui(Callable<T> work) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		Display.getDefault().syncExec(() -> {
			try {
				result.set(work.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	/** Waits (at most 30 s, polling every 50 ms) until the condition holds; fails with the text otherwise. */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(50);
		}
	}

	/** The text of the "Studio Console" ("" when there is none yet). */
	public static String console() {
		for (IConsole c : ConsolePlugin.getDefault().getConsoleManager().getConsoles()) {
			if (c.getName().equals("Studio Console")) {
				return ((MessageConsole) c).getDocument().get();
			}
		}
		return "";
	}

	/** Waits until the Studio Console shows the first line and later the last one; returns the text from one to the other. */
	public static String console(String first, String last) throws InterruptedException {
		waitFor("the output from " + first + " to " + last, () -> {
			String text = console();
			return text.contains(first) && text.indexOf(last, text.indexOf(first)) > 0;
		});
		String text = console();
		int start = text.indexOf(first);
		return text.substring(start, text.indexOf(last, start) + last.length());
	}
}
