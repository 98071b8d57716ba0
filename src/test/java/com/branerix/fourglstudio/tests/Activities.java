package com.branerix.fourglstudio.tests;

import java.io.StringReader;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.projectserver.ui.ProjectserverPlugin;
import com.branerix.projectserver.ui.internal.ActivityUtil;
import com.branerix.projectserver.ui.internal.MaintainSoftwareTask;

/**
 * Test helper: the stand-in backend's sample activity SLS_DISCOUNT of project SALES (environment dev) opened as a
 * workspace project the way the Studio opens it, and its components copied into it through the configuration
 * management; and work on the UI thread.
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
}
