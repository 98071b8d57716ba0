/*
 * Tests of whole-activity operations on the backend: end, cancel, clean, moving components, IEX
 * patches, remote-debug objects and the development-system check. Tests that change an activity
 * first create their own through the activity helper, which sends a task-creation request to the
 * project server and opens the result. Components are checked out and checked in with a changed
 * description. checkIn edits the label's description before checking it in, and description reads
 * the label back through the project from Activities.open, showing what an end or cancel left
 * behind. Backend files are read through the JCA DLL manager of a connection point, and a read
 * that throws is taken to mean the file is gone.
 */
package com.branerix.fourglstudio.core.bseruntime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipFile;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.core.tde.TDEContainer;
import com.branerix.fourglstudio.proxy.component.SoftwareComponent;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.internal.ActivityUtil;
import com.branerix.projectserver.ui.internal.MaintainSoftwareTask;
import com.branerix.projectserver.ui.internal.UserObject;

/**
 * The activity as a whole on the backend: end, cancel, clean, move components, IEX patches, remote debugging objects,
 * the development system question; each test in an activity of its own where it changes the activity.
 */
class BseRuntimeActivityTest {

	/** Creates an activity of the sample project on the project server (as the partial end does) and opens it. */
	private static IProject activity(String name) {
		// Activities.open runs before the request is built; its returned project is not used here.
		Activities.open();
		String user = UserObject.getUserInfo().getUserName();
		// The request is built from "CreateSoftwareTask.xml", and each setter fills one field of
		// it; fields not needed are set to empty strings.
		MaintainSoftwareTask task = new MaintainSoftwareTask("CreateSoftwareTask.xml");
		task.setProjectName(Activities.PROJECT);
		task.setTaskActionType("create");
		task.setTaskName(name);
		task.setTaskDescription("Runtime test " + name);
		task.setTypeOfTask("development");
		task.setTaskRequirementID("REQ-1001");
		task.setAssignedTo(user);
		task.setTaskDocumentation("");
		task.setTaskStatus("created");
		task.setTaskVersionID("");
		task.setTaskSolutionCode("");
		task.setAssignee(user, "createOrChange");
		task.setAssignee("", "");
		task.setActivityRelation("", "", "", "");
		ResponseMessage response = task.execute();
		// The message supplier is evaluated only when the assertion fails.
		assertFalse(response.hasFault(), () -> response.getFaultStatus().getMessage());
		// The task name doubles as the name under which the activity is opened.
		return ActivityUtil.open(Activities.PROJECT, name);
	}

	private static IFile checkOut(IProject project, String label) throws Exception {
		ICMComponent cm = CMFactory.createCMComponent(project);
		// Copies the label into the activity's workspace, then checks it out there so it can be
		// changed.
		IFile file = cm.copyToWorkspace(label, "label");
		cm.checkout(file);
		return file;
	}

	/** Checks a checked-out label in with another description. */
	private static void checkIn(IFile label, String description) throws Exception {
		// Only the first description element is replaced, and the rest of the label text is kept.
		// For example, "<description>old</description>" becomes "<description>Ended
		// text</description>".
		String text = new String(label.getContents().readAllBytes(), StandardCharsets.UTF_8)
				.replaceFirst("<description>[^<]*</description>", "<description>" + description + "</description>");
		// With force set to true, the write goes ahead even if the workspace is out of sync; with
		// false, no local history is kept.
		label.setContents(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, false, null);
		CMFactory.createCMComponent(label.getProject()).checkin(label, "runtime test");
	}

	private static String description(String label) throws Exception {
		// The label is read through the project from Activities.open, not through the test's
		// activity.
		return CMFactory.createCMComponent(Activities.open()).copyToMemory(label, "label", true).getDescription();
	}

	private static String read(String connectionPoint, String path) throws Exception {
		// The stream is closed by try-with-resources; tests rely on this call throwing when the
		// file does not exist.
		try (InputStream in = JCAPlugin.getDefault().getDllManager(connectionPoint).openForRead(path, false)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	void anActivityWithACheckedOutComponentIsNotEndedAndAnEndedOneKeepsItsChanges() throws Exception {
		IProject project = activity("RT_END");
		IFile label = checkOut(project, "tdsls.rt.end");
		IBseRuntime runtime = BseRuntimeFactory.createBseRuntime(project);
		// Ending fails while a component is still checked out, and the task assignment stays
		// unchanged.
		assertThrows(CoreException.class, () -> runtime.closeActivity(false));
		assertNotEquals("nobody - (Activity closed or ended)", new ProjectProperties(project).getTaskAssignedTo());
		CMComponentProperties component = new CMComponentProperties("tdsls.rt.end", "label");
		// Ending just that component also fails until it has been checked in.
		assertThrows(CoreException.class, () -> runtime.closeActivity(false, component));

		checkIn(label, "Ended text");
		// Once checked in, the component and then the whole activity can be closed, which sets the
		// assignment to "nobody".
		runtime.closeActivity(false, component);
		runtime.closeActivity(false);
		assertEquals("nobody - (Activity closed or ended)", new ProjectProperties(project).getTaskAssignedTo());
		runtime.closeActivity(true);
		// After the final call with true, the description checked in earlier is still in place.
		assertEquals("Ended text", description("tdsls.rt.end"));
	}

	@Test
	void movedChangesGoWithTheOtherActivityWhoseCancelRestoresThem() throws Exception {
		IProject from = activity("RT_MOVE_FROM");
		IProject to = activity("RT_MOVE_TO");
		checkIn(checkOut(from, "tdsls.rt.move"), "Moved text");
		// The checked-in change moves to the other activity, so the source activity has no
		// modified components left.
		BseRuntimeFactory.createBseRuntime(from).moveComponents(new ProjectProperties(to),
				new CMComponentProperties[] { new CMComponentProperties("tdsls.rt.move", "label") });
		assertEquals(0, CMFactory.createCMStore(from).getModifiedComponents(null, null).length);
		assertEquals("tdsls.rt.move", CMFactory.createCMStore(to).getModifiedComponents(null, null)[0].getName());
		// Closing the source with true leaves "Moved text", because the change now belongs to the
		// target. Closing the target with true brings back the earlier description.
		BseRuntimeFactory.createBseRuntime(from).closeActivity(true);
		assertEquals("Moved text", description("tdsls.rt.move"));
		BseRuntimeFactory.createBseRuntime(to).closeActivity(true);
		assertEquals("Runtime test move", description("tdsls.rt.move"));
	}

	@Test
	void cleaningAnActivityDeletesTheObjectsCompiledInIt() throws Exception {
		IProject project = activity("RT_CLEAN");
		IFile library = CMFactory.createCMComponent(project).copyToWorkspace("tdsls.dll4100", "library");
		IBseRuntime runtime = BseRuntimeFactory.createBseRuntime(project);
		// Compiling inside the activity writes the object of tdsls.dll4100 to the SALES_dev area;
		// the object contains the function name.
		assertFalse(runtime.Compile(new SoftwareComponent(library, false)).hasFault());
		assertTrue(read("SALES_dev", "SALES_dev/otdsls/otdsls.dll4100").contains("tdsls.dll4100.is.closed"));
		// After the clean, the compiled object can no longer be read.
		runtime.cleanActivity();
		assertThrows(Exception.class, () -> read("SALES_dev", "SALES_dev/otdsls/otdsls.dll4100"));
	}

	@Test
	void theBackendIsNoDevelopmentSystemAndTheStudioKeepsToThat() throws Exception {
		ProjectProperties properties = new ProjectProperties(Activities.open());
		// The backend has no development license. The value that isDevSystem returns is stored in
		// the properties, and fresh ProjectProperties instances then read it back as false.
		assertFalse(BseRuntime.hasDevLicense(properties));
		// as the task explorer stores it when it opens an activity
		properties.setIsDevMachine(BseRuntime.isDevSystem(properties));
		assertFalse(new ProjectProperties(Activities.open()).isDevMachine());
		assertFalse(new ProjectProperties(Activities.open()).hasDevelopmentLicense());
	}

	@Test
	void createsAnIexPatchOfTheChangesOfTheActivityAndDownloadsIt() throws Exception {
		IProject project = activity("RT_IEX");
		IBseRuntime runtime = BseRuntimeFactory.createBseRuntime(project);
		// Before anything is checked out, the activity has no changes, so patch creation fails.
		assertThrows(CoreException.class, () -> runtime.createIEXPatch("patches", "rt_iex.iex", false, true));
		checkOut(project, "tdsls.rt.iex");
		// The returned path joins the folder and file name, e.g. "patches/rt_iex.iex".
		String patch = runtime.createIEXPatch("patches", "rt_iex.iex", false, true);
		assertEquals("patches/rt_iex.iex", patch);
		File local = File.createTempFile("rt_iex", ".iex");
		// The patch is downloaded to a temporary file and opened as a zip, which must contain the
		// checked-out label.
		assertTrue(ConnectivityProxyPlugin.getDefault().transferFileToClient("SALES_dev", patch, local.getPath(), false).isOK());
		try (ZipFile zip = new ZipFile(local)) {
			assertTrue(zip.getEntry("label/tdsls.rt.iex.lbl") != null);
		}
		assertEquals("patches", runtime.browseBackendFolder("patches"));
		// The patch and its ".content" file are deleted; afterwards, reading the patch fails, as
		// does browsing a folder that does not exist.
		runtime.deleteObjectList(List.of(patch, patch + ".content"), false, "");
		assertThrows(Exception.class, () -> read("SALES_dev", patch));
		assertThrows(CoreException.class, () -> runtime.browseBackendFolder("no/such/folder"));
	}

	@Test
	void copiesTheDebugObjectOfAComponentToTheRuntimeWithADummySourceAndRemovesIt() throws Exception {
		IFile library = Activities.component("tdsls.dll4100", "library");
		IFile script = new TDEContainer(library).getSourceCode().getTDESourceCodeFile().getFile();
		IBseRuntime runtime = BseRuntimeFactory.createBseRuntime(library);
		assertFalse(runtime.Compile(new SoftwareComponent(library, false)).hasFault());
		String vrc = new ProjectProperties(library).getApplicationBaseVRC();
		// as the remote debug file copier does
		String dev = fileName(runtime.getObjectList(List.of(script), false, vrc));
		String rt = fileName(runtime.getObjectList(List.of(script), true, vrc));
		assertEquals("SALES_dev/otdsls/otdsls.dll4100", dev);
		// The runtime folder is the runtime path up to its last '/'.
		String folder = rt.substring(0, rt.lastIndexOf('/'));
		// The debug object is copied from SALES_dev into the runtime folder on SALES_rt, and a
		// dummy source is then generated for it.
		runtime.copyFile("SALES_dev", dev + ".dbg", "SALES_rt", folder + "/otdsls.dll4100.dbg");
		runtime.createDummySource(folder, "/otdsls.dll4100.dbg", "SALES_rt", false);
		assertEquals(read("SALES_dev", dev + ".dbg"), read("SALES_rt", "SALES_rt/otdsls/otdsls.dll4100.dbg"));
		// The dummy source goes to the ptdsls folder, and its file name ends with an extra "0".
		String dummy = read("SALES_rt", "SALES_rt/ptdsls/ptdsls.dll41000");
		assertTrue(dummy.startsWith("|* This dummy script is generated to support remote debugging in "), dummy);

		// The returned document holds one Component element per deleted object; here that is one.
		Document deleted = runtime.deleteObjectList(List.of(folder + "/otdsls.dll4100.dbg"), true, vrc);
		assertEquals(1, deleted.getElementsByTagName("Component").getLength());
		assertThrows(Exception.class, () -> read("SALES_rt", "SALES_rt/otdsls/otdsls.dll4100.dbg"));
	}

	@Test
	void aFunctionGetsOnlyADummySourceBesideItsRuntimeObject() throws Exception {
		IFile function = Activities.component("tdsls.rt.round", "function");
		IFile script = new TDEContainer(function).getSourceCode().getTDESourceCodeFile().getFile();
		IBseRuntime runtime = BseRuntimeFactory.createBseRuntime(function);
		String vrc = new ProjectProperties(function).getApplicationBaseVRC();
		// The development object name plus ".dbg" is taken from its last '/', so the leaf passed
		// below keeps the leading slash, like "/otdsls.dll4100.dbg" in the test above.
		String dev = fileName(runtime.getObjectList(List.of(script), false, vrc)) + ".dbg";
		String rt = fileName(runtime.getObjectList(List.of(script), true, vrc));
		// No debug object is copied here. Only the dummy source is generated, with true as the
		// last argument, and it is checked under itdsls.
		runtime.createDummySource(rt.substring(0, rt.lastIndexOf('/')), dev.substring(dev.lastIndexOf('/')), "SALES_rt", true);
		assertTrue(read("SALES_rt", "SALES_rt/itdsls/itdsls.rt.round0").startsWith("|* This dummy script"));
	}

	private static String fileName(Document objects) {
		// Exactly one fileName element is required; its text is the object path.
		assertEquals(1, objects.getElementsByTagName("fileName").getLength());
		return objects.getElementsByTagName("fileName").item(0).getTextContent();
	}

	@Test
	void aBackendThatNeedsANewerStudioGivesNoRuntime() throws Exception {
		// Registers a dynamic JCA connection "newer_dev" for the project below to point at.
		ConnectivityProxyPlugin.createDynamicJcaConnection("newer_dev", "Development Address newer_dev", new String[] { "BW" }, "0");
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("RT_NEWER");
		// The project is created only when it is missing, so the test can run again in the same
		// workspace.
		if (!project.exists()) {
			project.create(null);
		}
		project.open(null);
		new ProjectProperties(project).setDevelopmentTimeRepositoryAddress("newer_dev");
		// Creating a runtime for this backend must fail with the message that asks for a newer
		// version.
		CoreException e = assertThrows(CoreException.class, () -> BseRuntimeFactory.createBseRuntime(project));
		assertTrue(e.getMessage().contains("You are using an old version of"), e.getMessage());
	}
}
