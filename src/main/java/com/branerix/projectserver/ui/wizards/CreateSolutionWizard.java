/*
 * Builds a solution document for the activity described by the given ProjectProperties and saves
 * it as a .pmc file in a chosen workspace project that has the delivery nature. The single page
 * collects the delivery project, the solution code and a description. It may fill code and
 * description from the Select Solution dialog, and it keeps the picked code so performFinish can
 * tell a new solution from an existing one. For an existing solution, performFinish fetches it
 * from the server through an admin connection and adds the activity to that copy instead of a
 * fresh document. Server faults and save errors are shown on the page and keep the wizard open.
 */
package com.branerix.projectserver.ui.wizards;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.IProjectServerConstants;
import com.branerix.projectserver.ui.ProjectserverPlugin;
import com.branerix.projectserver.ui.internal.CommonFunctions;
import com.branerix.projectserver.ui.internal.DR_Solution;
import com.branerix.projectserver.ui.internal.ShowSolution;
import com.branerix.projectserver.ui.pmc.dialogs.BrowseSolutionsDialog;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWizard;

/**
 * Delivers an ended activity: creates a solution for it as a solution file (.pmc) in an open
 * delivery project, or adds it to an existing solution picked in the Select Solution dialog. The
 * delivery project's builder then creates or changes the solution on the server.
 */
public class CreateSolutionWizard extends Wizard implements IWorkbenchWizard {

	/**
	 * Supplies the base VRC, the development environment and the activity's project name, task
	 * name and label, read in performFinish and by the page.
	 */
	private final ProjectProperties properties;
	private SolutionPage page;

	public CreateSolutionWizard(ProjectProperties properties) {
		this.properties = properties;
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		setWindowTitle("Create a Solution");
		setDefaultPageImageDescriptor(ProjectserverPlugin.getImageDescriptor("wizban/new_task.gif"));
	}

	@Override
	public void addPages() {
		page = new SolutionPage();
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		// Starts with a new solution built from the trimmed code, the base VRC and the description
		// as typed; it is replaced below when the code names the picked solution.
		DR_Solution solution = new DR_Solution(page.code.getText().trim(), properties.getApplicationBaseVRC(),
				page.description.getText());
		// Only an unchanged pick counts as existing: if the user picks "S1" and then types "S2",
		// selected stays "S1", the test fails and a new solution S2 is built. selected is null
		// until a pick, and equals(null) is false.
		if (page.code.getText().trim().equals(page.selected)) {
			ShowSolution show = new ShowSolution();
			show.setBaseVRC(properties.getApplicationBaseVRC());
			show.setSolutionCode(page.selected);
			// The connection name is the development environment plus "_admin", so environment
			// "DEV" gives "DEV_admin".
			show.startDynamicConnection(properties.getDevelopmentEnvironment() + "_admin");
			ResponseMessage response = show.execute();
			// On a fault the wizard stays open with the server's message on the page.
			if (response.hasFault()) {
				page.setErrorMessage(response.getFaultStatus().getMessage());
				return false;
			}
			// The server's copy replaces the one built above, so a description typed after the
			// pick is not used in this case.
			solution = new DR_Solution(response.getDataAreaContentsAsDocument().getDocumentElement());
			solution.setChange("change");
		}
		// The activity is added in both cases, to the new solution or to the fetched one.
		solution.addActivity(properties.getProjectName(), properties.getTaskName(), properties.getTaskLabel());
		// The combo is read only and holds names of open delivery projects, so the name resolves
		// to one of them; validate keeps Finish off while it is empty.
		IProject deliveryProject = ResourcesPlugin.getWorkspace().getRoot().getProject(page.deliveryProject.getText());
		try {
			// The file name is the solution code plus the solution extension; for an existing
			// solution the code comes from the fetched document.
			CommonFunctions.saveInWorkspace(solution.getDocument(), deliveryProject,
					solution.getSolutionCode() + "." + IProjectServerConstants.EXTENSION_SOLUTION, false);
		} catch (CoreException e) {
			// A failed save is shown on the page and logged, and returning false keeps the wizard
			// open.
			page.setErrorMessage(e.getStatus().getMessage());
			ProjectserverPlugin.log(e.getStatus());
			return false;
		}
		return true;
	}

	/**
	 * The delivery project, the solution code and its description.
	 */
	private class SolutionPage extends WizardPage {

		Combo deliveryProject;
		Text code;
		Text description;
		/** The code of the existing solution picked in the Select Solution dialog. */
		String selected;

		/**
		 * Starts incomplete; the validate call at the end of createControl decides once the
		 * widgets exist.
		 */
		SolutionPage() {
			super("Create Solution");
			setTitle("Create a Solution");
			setDescription("Deliver the Activity " + properties.getTaskName() + " with a new Solution.");
			setPageComplete(false);
		}

		public void createControl(Composite parent) {
			Composite composite = new Composite(parent, SWT.NONE);
			composite.setLayout(new GridLayout(3, false));
			new Label(composite, SWT.NONE).setText("Delivery project:");
			deliveryProject = new Combo(composite, SWT.READ_ONLY);
			deliveryProject.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
			// Lists only open projects with the delivery nature; a project whose nature check
			// throws is logged and left out while the others are still listed.
			for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
				try {
					if (project.isOpen() && project.hasNature(IProjectServerConstants.DELIVERY_NATURE_ID)) {
						deliveryProject.add(project.getName());
					}
				} catch (CoreException e) {
					ProjectserverPlugin.log(e.getStatus());
				}
			}
			// Preselects the first listed project; with none the combo stays empty and validate
			// reports it.
			if (deliveryProject.getItemCount() > 0) {
				deliveryProject.select(0);
			}
			new Label(composite, SWT.NONE).setText("Solution code:");
			code = new Text(composite, SWT.BORDER);
			code.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			Button select = new Button(composite, SWT.PUSH);
			select.setText("Select...");
			select.addListener(SWT.Selection, e -> selectSolution());
			new Label(composite, SWT.NONE).setText("Description:");
			description = new Text(composite, SWT.BORDER);
			description.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
			// The description starts as the activity's description; a pick from the dialog
			// replaces it.
			description.setText(properties.getTaskDescription());
			deliveryProject.addModifyListener(e -> validate());
			code.addModifyListener(e -> validate());
			setControl(composite);
			// Runs once at build so the first message and the Finish state match the initial field
			// values.
			validate();
		}

		/** Picks an existing solution of the activity's base VRC to deliver the activity with. */
		private void selectSolution() {
			BrowseSolutionsDialog dialog = new BrowseSolutionsDialog(getShell(), properties.getApplicationBaseVRC(),
					properties.getDevelopmentEnvironment());
			if (dialog.open() == Window.OK) {
				List<String> solution = dialog.getSelection();
				// The dialog's selection list holds the code at index 1 and the description at
				// index 2; a null description becomes an empty field.
				selected = solution.get(1);
				code.setText(selected);
				description.setText(solution.get(2) == null ? "" : solution.get(2));
			}
		}

		/**
		 * Checks in order and keeps only the first failure: a delivery project, a nonempty trimmed
		 * code, then each character of the code against the two invalid sets joined; the page is
		 * complete only when no message is set.
		 */
		private void validate() {
			String message = null;
			String solutionCode = code.getText().trim();
			if (deliveryProject.getText().length() == 0) {
				message = "Open a delivery project to keep the solution in.";
			} else if (solutionCode.length() == 0) {
				message = "Enter the code of the solution.";
			} else {
				String invalid = IProjectServerConstants.INVALID_CHARS + IProjectServerConstants.INVALID_FOLDER_CHARS;
				for (int i = 0; i < solutionCode.length(); i++) {
					if (invalid.indexOf(solutionCode.charAt(i)) >= 0) {
						message = "The solution code must not contain any of " + invalid;
						break;
					}
				}
			}
			setErrorMessage(message);
			setPageComplete(message == null);
		}
	}
}
