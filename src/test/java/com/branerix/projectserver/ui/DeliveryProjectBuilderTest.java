/*
 * Checks how solutions are delivered to the server from a delivery project. delivery creates and
 * opens the project, and deliver runs the Create a Solution wizard for the sample activity, which
 * writes a .pmc solution file. build waits for automatic builds, then runs a full build that puts
 * the file on the server. Reading the solution back with ShowSolution and finding it with
 * BrowseSolutionsDialog confirm the result. A solution the server refuses must leave one problem
 * marker on its file.
 */
package com.branerix.projectserver.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.tests.Activities;
import com.branerix.fourglstudio.tests.Dialogs;
import com.branerix.fourglstudio.ui.Workbench;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.internal.CommonFunctions;
import com.branerix.projectserver.ui.internal.DR_Solution;
import com.branerix.projectserver.ui.internal.ProjectServerRequestMessage;
import com.branerix.projectserver.ui.internal.ShowSolution;
import com.branerix.projectserver.ui.pmc.dialogs.BrowseSolutionsDialog;
import com.branerix.projectserver.ui.wizards.CreateSolutionWizard;

/**
 * An activity is delivered with a solution file of a delivery project, which its builder puts on the server; the
 * solution is then found in the Select Solution dialog.
 */
class DeliveryProjectBuilderTest {

	/**
	 * The project is created in the release before it is opened.
	 */
	private static IProject delivery() {
		Activities.create("RELEASE_B61", "DLV_CMPS", "delivery");
		return Activities.open("RELEASE_B61", "DLV_CMPS");
	}

	/**
	 * Joining the automatic build first keeps it from overlapping the full build, so the markers
	 * come from this build.
	 */
	private static void build(IProject project) throws Exception {
		Job.getJobManager().join(ResourcesPlugin.FAMILY_AUTO_BUILD, null);
		project.build(IncrementalProjectBuilder.FULL_BUILD, null);
	}

	/** Finds a solution by its description in the Select Solution dialog (PMC) and chooses the first found. */
	private static List<String> browse(String description) {
		// The dialog does not block on open, so the test can fill it and press OK. It must be
		// called on the UI thread.
		BrowseSolutionsDialog dialog = new BrowseSolutionsDialog(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "B61_a_dev", "dev");
		dialog.setBlockOnOpen(false);
		dialog.open();
		choose(dialog.getShell(), description);
		// After OK, the selection holds the base, the solution code and the description, as the
		// first test's assertion shows.
		return dialog.getSelection();
	}

	private static void choose(Shell dialog, String description) {
		((Text) Dialogs.field(dialog, "Description:", 2)).setText(description);
		// The "..." button runs the search, and exactly one solution may match the description.
		Dialogs.press(dialog, "...");
		Table found = Workbench.controls(dialog, Table.class).get(0);
		assertEquals(1, found.getItemCount());
		found.select(0);
		// select does not notify listeners, so the Selection event is sent by hand before OK.
		found.notifyListeners(SWT.Selection, new Event());
		Dialogs.press(dialog, "OK");
	}

	/** Delivers the sample activity with the Create a Solution wizard in the delivery project, its page filled in by the step. */
	private static void deliver(IProject delivery, Consumer<Composite> step) throws Exception {
		ProjectProperties ended = new ProjectProperties(Activities.open());
		Activities.ui(() -> {
			CreateSolutionWizard wizard = new CreateSolutionWizard(ended);
			wizard.init(PlatformUI.getWorkbench(), null);
			WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
			// create builds the dialog and its pages without opening it, so the page controls can
			// be filled and performFinish called directly.
			dialog.create();
			Composite page = (Composite) wizard.getPages()[0].getControl();
			Combo projects = (Combo) Dialogs.field(page, "Delivery project:", 1);
			// The delivery project is picked by name in the combo.
			projects.select(projects.indexOf(delivery.getName()));
			// The step fills in the rest of the page, such as a new solution code or a solution
			// picked from the dialog.
			step.accept(page);
			assertTrue(wizard.performFinish());
			dialog.close();
			return null;
		});
	}

	private static Element shown(String code) {
		ShowSolution show = new ShowSolution();
		show.setBaseVRC("B61_a_dev");
		show.setSolutionCode(code);
		show.startDynamicConnection("dev_admin");
		ResponseMessage answer = show.execute();
		// The message supplier is called only when the assertion fails, so the fault is read only
		// when it exists.
		assertFalse(answer.hasFault(), () -> answer.getFaultStatus().getMessage());
		return answer.getDataAreaContentsAsDocument().getDocumentElement();
	}

	@Test
	void createsTheSolutionOfAnActivityOnTheServer() throws Exception {
		IProject delivery = delivery();
		assertTrue(delivery.hasNature(IProjectServerConstants.DELIVERY_NATURE_ID));
		deliver(delivery, page -> ((Text) Dialogs.field(page, "Solution code:", 1)).setText("CMPS_SOL1"));
		// The wizard has already written this file. The build then puts it on the server.
		IFile file = delivery.getFile("CMPS_SOL1.pmc");
		build(delivery);

		Element solution = shown("CMPS_SOL1");
		assertEquals("SLS_DISCOUNT", ProjectServerRequestMessage.getElementText(solution, "activityName"));
		assertEquals("Order line discounts", ProjectServerRequestMessage.getElementText(solution, "description"));
		// Part of the description, "line disc", is enough to find the new solution.
		assertEquals(List.of("B61_a_dev", "CMPS_SOL1", "Order line discounts"), Activities.ui(() -> browse("line disc")));
		String content = new String(file.getContents().readAllBytes(), StandardCharsets.UTF_8);
		// The saved file must have no ChangeHistory, must carry the created status and must have
		// no problem markers.
		assertFalse(content.contains("ChangeHistory"), content);
		assertTrue(content.contains("<solutionStatus>created</solutionStatus>"), content);
		assertEquals(0, file.findMarkers(DeliveryProjectBuilder.PROBLEM_ID, false, IResource.DEPTH_ZERO).length);
	}

	@Test
	void deliversAnActivityWithAnExistingSolutionPickedInTheSelectSolutionDialog() throws Exception {
		IProject delivery = delivery();
		deliver(delivery, page -> {
			// "Select..." opens a modal dialog. This queued runnable runs inside that dialog's
			// event loop and chooses the solution whose description contains "of release".
			Display.getCurrent().asyncExec(() -> {
				for (Shell shell : Display.getCurrent().getShells()) {
					if ("Select Solution".equals(shell.getText())) {
						choose(shell, "of release");
					}
				}
			});
			Dialogs.press(page, "Select...");
		});
		build(delivery);

		Element solution = shown("B61_SOL_001");
		assertEquals("SLS_DISCOUNT", ProjectServerRequestMessage.getElementText(solution, "activityName"));
		assertEquals("Fixes of release B61", ProjectServerRequestMessage.getElementText(solution, "description"));
	}

	@Test
	void marksASolutionTheServerRefuses() throws Exception {
		IProject delivery = delivery();
		// A solution for an activity that does not exist is written straight into the workspace,
		// without the wizard, so that only the build contacts the server.
		DR_Solution solution = new DR_Solution("CMPS_BAD", "B61_a_dev", "Delivers an unknown activity");
		solution.addActivity("SALES", "SLS_NO_SUCH", "");
		CommonFunctions.saveInWorkspace(solution.getDocument(), delivery, "CMPS_BAD.pmc", false);
		build(delivery);

		IMarker[] markers = delivery.getFile("CMPS_BAD.pmc").findMarkers(DeliveryProjectBuilder.PROBLEM_ID, false, IResource.DEPTH_ZERO);
		assertEquals(1, markers.length);
		// The marker message wraps the server's reason inside the builder's own text.
		assertEquals("Unable to put or build file [The activity SLS_NO_SUCH of software project SALES does not exist]",
				markers[0].getAttribute(IMarker.MESSAGE));
	}
}
