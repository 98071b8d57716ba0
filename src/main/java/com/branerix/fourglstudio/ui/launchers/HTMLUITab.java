/*
 * Lets the user pick a workspace project that has the fourgl studio nature as the launch target,
 * and stores its name in the configuration's task attribute. initializeFrom reads the saved name,
 * or falls back to the project of the first element selected in the task explorer view, and then
 * fills the combo. A user selection updates the shared activityName, renames the configuration
 * after that project and marks the tab dirty. performApply writes activityName back, and
 * activityName is the only state these steps share.
 */
package com.branerix.fourglstudio.ui.launchers;

import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.views.TaskExplorer;

import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

/**
 * Launch configuration tab that selects the workspace project (activity)
 * to be launched in the associated LN UI.
 */
public class HTMLUITab extends AbstractLaunchConfigurationTab {

	/**
	 * Name of the chosen project, set by initActivity and the combo listener and read by
	 * performApply; it may be empty when nothing is stored or selected.
	 */
	private String activityName;
	private Combo activityCombo;

	@Override
	public void createControl(Composite parent) {
		  Composite composite = new Composite(parent, SWT.NONE);
		  setControl(composite);
		  // Three columns hold the label, the combo, and an empty filler label added after the
		  // combo.
		  composite.setLayout(new GridLayout(3, false));
		  composite.setLayoutData(new GridData(SWT.LEFT, SWT.NONE, false, false));
		  
		  createActivitySelectionControl(composite);
	}

	private void createActivitySelectionControl(Composite parent) {
		Label activityLabel = new Label(parent, SWT.NONE);
		activityLabel.setText("A&ctivity:");
		
		activityCombo = new Combo(parent, SWT.READ_ONLY | SWT.DROP_DOWN | SWT.BORDER);
		activityCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Reacting only to a real change keeps a reselection of the same item from
				// dirtying the tab or renaming the configuration.
				if (!activityCombo.getText().equals(activityName)) {
					activityName = activityCombo.getText();
					updateLaunchConfigurationName();
					setDirty(true);
					updateLaunchConfigurationDialog();
				}
			}
		});
		activityCombo.setLayoutData(new GridData(200, -1));
		new Label(parent, SWT.NONE);
	}
	
	/**
	 * Renames only when the name matches an existing workspace project, so an unknown name leaves
	 * the configuration name unchanged.
	 */
	private void updateLaunchConfigurationName() {
		IProject activity = getActivity();
		if (activity != null) {
			getLaunchConfigurationDialog().setName(activity.getName());
		}
	}
	
	/**
	 * Linear scan over every workspace project, open or closed; returns null when no name matches.
	 */
	private IProject getActivity() {
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			if (project.getName().equals(activityName))
				return project;
		}
		return null;
	}

	/**
	 * Writes no attributes, so a new configuration has no task attribute and initActivity falls
	 * back to the task explorer selection.
	 */
	@Override
	public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {
		
	}

	@Override
	public void initializeFrom(ILaunchConfiguration configuration) {
		// The name must be resolved before the combo is filled, because refreshActivityCombo shows
		// activityName; clearing dirty last keeps loading from counting as an edit.
		initActivity(configuration);
		refreshActivityCombo();
		setDirty(false);
	}
	
	private void initActivity(ILaunchConfiguration configuration) {
		activityName = ""; //$NON-NLS-1$
		try {
			// A failed read is logged and leaves the name empty, which triggers the fallback
			// below.
			activityName = configuration.getAttribute("com.branerix.fourglstudio.ui.ATTR_TASK", ""); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (CoreException ce) {
			FourglstudioUiPlugin.log(FourglstudioUiPlugin.newErrorStatus("Exception reading run configuration", ce));
		}
		if (activityName.isEmpty()) {
			// findView returns null when the view is not open, and the instanceof check rejects
			// that. For example, selecting a file in project P that has the nature yields "P"; a
			// project without the nature, or a failed hasNature call, leaves the name empty.
			IViewPart viewPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView(TASK_EXPLORER_VIEWER);
			if (viewPart instanceof TaskExplorer) {
				TaskExplorer taskExplorer = (TaskExplorer)viewPart;
				IStructuredSelection selection = (IStructuredSelection) taskExplorer.getViewer().getSelection();
				Object obj = selection.getFirstElement();
				if (obj instanceof IResource) {
					IProject project = ((IResource)obj).getProject();
					try {
						if (project.hasNature("com.branerix.fourglstudio.core.fourglStudio")) //$NON-NLS-1$
							activityName = project.getName();
					} catch (CoreException ce) { 
					}
				}	
			}
		}
	}
	
	private static final String TASK_EXPLORER_VIEWER =
			"com.branerix.fourglstudio.ui.views.TaskExplorer"; //$NON-NLS-1$

	private void refreshActivityCombo() {
		// For a read-only combo, SWT sets the text only when it matches one of the items, so a
		// stored name that is not listed shows no selection while activityName still holds it.
		activityCombo.setItems(getActivities());
		if (activityName != null)
			activityCombo.setText(activityName);
		else
			activityCombo.setText(""); //$NON-NLS-1$
	}
	
	private String[] getActivities() {
		// TreeSet gives sorted names with no duplicates; closed projects are skipped before
		// hasNature is asked, and a project whose nature check fails is left out.
		SortedSet<String> activites = new TreeSet<String>();
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			try {
				if (project.isOpen() && project.hasNature("com.branerix.fourglstudio.core.fourglStudio")) //$NON-NLS-1$
					activites.add(project.getName());
			} catch (CoreException ce) { }
		}
		return activites.toArray(new String[0]);
	}
	
	@Override
	public void performApply(ILaunchConfigurationWorkingCopy configuration) {
		configuration.setAttribute("com.branerix.fourglstudio.ui.ATTR_TASK", activityName); //$NON-NLS-1$
	}

	@Override
	public String getName() {
		return "LN UI Connection";
	}
	
	@Override
	public Image getImage(){
	    return FourglstudioUiPlugin.getImage("htmlui.gif"); //$NON-NLS-1$
	}
}
