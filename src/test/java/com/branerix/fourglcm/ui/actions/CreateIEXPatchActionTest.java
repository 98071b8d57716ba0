/*
 * Runs the Create IEX Patch action on an activity, fills in its dialog from a task queued on the
 * UI thread, and checks where the patch file ends up. A local folder receives the file directly.
 * The Other server choice puts the file in the folder given by the rse.hosts system property and
 * not in the project. When the local path is not a folder, the patch must still be retrievable
 * from the server.
 */
package com.branerix.fourglcm.ui.actions;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import com.branerix.fourglcm.ui.dialogs.CreateIEXPatchDialog;
import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.tests.Dialogs;
import com.branerix.fourglstudio.ui.Workbench;
import com.branerix.projectserver.ProjectProperties;

/** An IEX patch of an activity, put in a folder of this machine or on another server (rse.hosts "other"). */
class CreateIEXPatchActionTest {

	/**
	 * Runs Create IEX Patch on the activity, the destination, folder and file name chosen in its dialog; answers the
	 * error dialogs that follow with OK and gives their titles.
	 */
	private static List<String> createPatch(IProject project, String destination, String folder, String file)
			throws Exception {
		// A one-element array lets the queued task hand its Dialogs answerer back to this method.
		Dialogs[] errors = new Dialogs[1];
		Activities.ui(() -> {
			CreateIEXPatchAction action = new CreateIEXPatchAction();
			IAction item = new Action("Create IEX Patch...") {
			};
			// The action needs an active part, so the Problems view is opened to provide one.
			action.setActivePart(item, Workbench.page().showView("org.eclipse.ui.views.ProblemView"));
			action.selectionChanged(item, new StructuredSelection(project));
			// asyncExec runs the task only once the UI thread processes events again, which
			// happens inside the modal dialog that run below opens; the loop can then find that
			// dialog's shell and fill it in.
			Display.getCurrent().asyncExec(() -> {
				for (Shell shell : Display.getCurrent().getShells()) {
					if (shell.getData() instanceof CreateIEXPatchDialog) {
						Dialogs.find(shell, destination).setSelection(true);
						((Text) Dialogs.field(shell, "Folder:", 1)).setText(folder);
						((Text) Dialogs.field(shell, "File name:", 1)).setText(file);
						Dialogs.press(shell, "OK");
						// After OK, any error dialog the action opens is answered OK and its title
						// recorded.
						errors[0] = Dialogs.answer("OK");
					}
				}
			});
			action.run(item);
			return null;
		});
		// errors[0] is set only when the patch dialog was found and confirmed.
		errors[0].close();
		return errors[0].titles();
	}

	@Test
	void putsThePatchInAFolderOfThisMachineOrOnAnotherServer() throws Exception {
		Activities.create("SALES", "CMPS_IEX", "development");
		IProject project = Activities.open("SALES", "CMPS_IEX");
		Activities.newMessage(project, "tdcmp0304.01", "Delivered with a patch");
		File folder = Files.createTempDirectory("iexout").toFile();
		createPatch(project, "Folder on this machine", folder.getPath(), "patch_sls2");
		assertTrue(new File(folder, "patch_sls2").isFile());

		createPatch(project, "Other server:", "iexout", "patch_sls3");
		// rse.hosts holds other= followed by a folder; removing that prefix gives the directory
		// the Other server choice writes to.
		assertTrue(new File(System.getProperty("rse.hosts").replaceFirst("^other=", ""), "iexout/patch_sls3").isFile());
		assertFalse(project.getLocation().append("patch_sls3").toFile().exists());
	}

	@Test
	void aPatchThatCannotBeMovedToTheFolderStaysOnTheServer() throws Exception {
		Activities.create("SALES", "CMPS_IEXKEEP", "development");
		IProject project = Activities.open("SALES", "CMPS_IEXKEEP");
		Activities.newMessage(project, "tdcmp0305.01", "Delivered with a patch");
		File notAFolder = File.createTempFile("iexout", ".txt");
		List<String> dialogs = createPatch(project, "Folder on this machine", notAFolder.getPath(), "patch_sls4");
		// The patch must still be fetchable from the activity's repository address under patches/,
		// named after the activity; the collected dialog titles are shown in the failure message.
		IStatus status = ConnectivityProxyPlugin.getDefault().transferFileToClient(
				new ProjectProperties(project).getDevelopmentTimeRepositoryAddress(), "patches/CMPS_IEXKEEP.iex",
				File.createTempFile("patch", ".iex").getPath(), false);
		assertTrue(status.isOK(), dialogs + " " + status.getMessage());
	}
}
