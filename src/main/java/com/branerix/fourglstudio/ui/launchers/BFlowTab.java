/*
 * Builds the launch-configuration tab where the user picks an activity (an open workspace project
 * with the fourglStudio nature), a BFlow test script inside it, and the company in which the
 * session starts. initializeFrom reads the stored attributes into the fields activityName,
 * testScriptName, connectionCompany and userCompany, then pushes them into the widgets. Widget
 * listeners copy edits back into those fields, mark the tab dirty and ask the dialog to update.
 * performApply writes the values back under the same attribute keys. createControl must run before
 * initializeFrom, because the refresh methods use the widgets it creates.
 */
package com.branerix.fourglstudio.ui.launchers;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglstudio.core.launchers.LaunchConfigurationSettings;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.dialogs.BrowseComponentsDialog;
import com.branerix.fourglstudio.ui.multipage.BrowseKeyListener;
import com.branerix.fourglstudio.ui.views.TaskExplorer;

import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

/**
 * Implements a tab for launching a BFlow.
 */
@SuppressWarnings("restriction")
public class BFlowTab extends AbstractLaunchConfigurationTab
{	
	/** Identifier for the task explorer viewer. */
	private static final String TASK_EXPLORER_VIEWER = "com.branerix.fourglstudio.ui.views.TaskExplorer";
	
	/** Activity name. */
	private String activityName;
	/** Activity combo. */
	private Combo activityCombo;

	/** Test script name. */
	private String testScriptName;
	/** Test script combo. */
	private Combo testScriptCombo;
	/** Browse button. */
	private Button browseButton;
	
	/** Start a session in the company of the connection point to which 4GL Studio is connected. */
	private boolean connectionCompany = true;
	/** Start session in given company. */
	private String userCompany;
	/** The radio-button. */
	private Button connectionCompanyRadio;
	/** The radio-button. */
	private Button userCompanyRadio;
	/** The company for user selected company. */
	private Text userCompanyText;

	/** @see org.eclipse.debug.ui.ILaunchConfigurationTab#createControl(org.eclipse.swt.widgets.Composite) */
	public void createControl(Composite a_parent)
	{
		Composite comp = new Composite(a_parent, SWT.NONE);		
		setControl(comp);
		// Three columns per row: a label, the input widget, and a third cell holding either the
		// browse button or an empty filler label.
		comp.setLayout(new GridLayout(3, false));
		comp.setLayoutData(new GridData(SWT.LEFT, SWT.NONE, false, false));

		// Order matters: each helper appends its widgets cell by cell to the same three-column
		// grid, so swapping these calls reorders the rows.
		createActivitySelectionControl(comp);
        		
        createTestScriptSelectionControl(comp);
        		
        createCompanyNumberSelectionControl(comp);
	}

	/**
     * Creates the controls needed to pick an activity.
     *
     * @param parent the composite to create the controls in
     */
    private void createActivitySelectionControl(Composite parent)
    {
        Label label = new Label(parent, SWT.NONE);
        label.setText("A&ctivity:");
        
        activityCombo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
        activityCombo.addSelectionListener(new SelectionAdapter()
        {
        	public void widgetSelected(SelectionEvent a_e)
        	{
				// Comparing with the last stored name makes re-selecting the current activity a
				// no-op. Otherwise the test-script list and the browse button are rebuilt for the
				// new project.
				if (!activityCombo.getText().equals(activityName))
				{
					activityName = activityCombo.getText();

	        		setDirty(true);
					updateLaunchConfigurationDialog();
					// Replaces the items with the new activity's scripts but keeps testScriptName
					// as the combo text, so the previously chosen script name stays shown.
					refreshTestScriptCombo();
					enableDisableBrowse();
				}
			}
        });
        activityCombo.setLayoutData(new GridData(200, -1));
        
        // Filler for the third column so the test-script row starts in the first column.
        new Label(parent, SWT.NONE);
    }

    /**
     * Creates the widgets for selecting a test script.
     *
     * @param parent the composite to create the controls in
     */
    private void createTestScriptSelectionControl(Composite parent)
    {
        Label label = new Label(parent, SWT.NONE);
        label.setText("Tes&t Script:");
        
        // Unlike the activity combo this one is editable, so a name can be typed. The typed value
        // only reaches testScriptName when focus is lost.
        testScriptCombo = new Combo(parent, SWT.DROP_DOWN | SWT.SINGLE | SWT.BORDER);
        testScriptCombo.addListener(SWT.KeyDown, new BrowseKeyListener()
        {
    		public void handleBrowse()
    		{
    			browse();    					
    		}
        });
		testScriptCombo.addModifyListener(new ModifyListener()
		{
			@Override
			public void modifyText(ModifyEvent a_e)
			{
				// Browse enablement follows every keystroke because it needs at least two
				// characters: "ab" enables the button, "a" disables it.
				enableDisableBrowse();
			}
		});
        testScriptCombo.addFocusListener(new FocusListener()
        {
        	public void focusGained(FocusEvent a_e)
        	{
        	}

        	public void focusLost(FocusEvent a_e)
        	{
				// Typed text is committed only here, on focus loss, and only when it differs from
				// the stored name.
				if (!testScriptCombo.getText().equals(testScriptName))
				{
					testScriptName = testScriptCombo.getText();

					// Runs after testScriptName is assigned, because the configuration name is
					// derived from the new script's description.
					updateLaunchConfigurationName();
	        		setDirty(true);
					updateLaunchConfigurationDialog();
				}
			}
		});
        testScriptCombo.setLayoutData(new GridData(200, -1));
        
        browseButton = new Button(parent, SWT.PUSH);
        browseButton.setText("Browse...");
        browseButton.addSelectionListener(new SelectionAdapter()
        {
        	public void widgetSelected(SelectionEvent a_e)
        	{
        		browse();    					
        	}
        });
    }
    
    /**
     * Creates the company number widgets for selecting the company number where the session needs to be started.
     *
     * @param a_parent The parent control to create the controls in.
     */
    private void createCompanyNumberSelectionControl(Composite a_parent)
    {
    	Group group = new Group(a_parent, SWT.NONE);
    	group.setText("Company");
    	group.setLayout(new GridLayout(2, false));
        GridData gd;
        gd = new GridData();
        // The company group spans two of the three grid columns.
        gd.horizontalSpan = 2;
        group.setLayoutData(gd);

    	connectionCompanyRadio = createRadioButton(group, "Start session in company of connection &point");
    	connectionCompanyRadio.addSelectionListener(new SelectionAdapter()
    	{
    		public void widgetSelected(SelectionEvent a_e)
    		{
    			// Ignore loosing the selection, that is followed by a "gained" event for the other radio button.
    			if (connectionCompanyRadio.getSelection())
				{
					connectionCompany = true;
	        		setDirty(true);
					updateLaunchConfigurationDialog();
					
					// Clearing the text also clears what performApply stores, since performApply
					// reads this text box rather than the userCompany field.
					userCompanyText.setText("");
					userCompanyText.setEnabled(false);
					updateLaunchConfigurationDialog();
				}
    		}
    	});
    	
		// Filler in the group's second column, so the user-company radio and its text box share
		// the next row.
		new Label(group, SWT.NONE);
    	
    	userCompanyRadio = createRadioButton(group, "St&art session in company: ");
    	userCompanyRadio.addSelectionListener(new SelectionAdapter()
    	{
    		public void widgetSelected(SelectionEvent a_e)
    		{
    			// Ignore loosing the selection, that is followed by a "gained" event for the other radio button.
    			if (userCompanyRadio.getSelection())
				{
					connectionCompany = false;					
					userCompanyText.setEnabled(true);
	        		setDirty(true);
					updateLaunchConfigurationDialog();
				}
    		}
    	});
		userCompanyText = new Text(group, SWT.BORDER);
        userCompanyText.addVerifyListener(new VerifyListener()
	    {
			// Rejects the whole insertion if any character is not an ASCII digit. Pasting "12a"
			// inserts nothing, while a deletion (empty text) passes because the loop never runs.
			public void verifyText(VerifyEvent a_e)
			{
				String string = a_e.text;
				char[] chars = new char[string.length()];
				string.getChars(0, chars.length, chars, 0);
				for (int i = 0; i < chars.length; i++)
				{
					if (!('0' <= chars[i] && chars[i] <= '9'))
					{
						a_e.doit = false;
						return;
					}
				}
			}
		});
        userCompanyText.addFocusListener(new FocusListener()
    	{
    		public void focusGained(FocusEvent a_e)
    		{
    		}

    		public void focusLost(FocusEvent a_e)
    		{
    			// Copied on every focus loss, so the tab is marked dirty even when the value did
    			// not change.
    			userCompany = userCompanyText.getText();

        		setDirty(true);
				updateLaunchConfigurationDialog();
    		}
    	});
		gd = new GridData(SWT.NONE, SWT.NONE, false, false);
		// Narrow field, sized for a short company number.
		gd.widthHint = 30;
		userCompanyText.setLayoutData(gd);
    }
    
    /** Shows a dialog to choose a bflow test script. */
    private void browse()
    {
		// Does nothing when activityName matches no workspace project.
		IProject activity = getActivity();
		if (activity != null)
		{
			BrowseComponentsDialog brwTableDialog = new BrowseComponentsDialog(activity, FourglStudioFileExtensions.ComponentFileType.Additional.getItemType());
			String strPackage = "";
			// The first two characters of the current text become the package filter, so "abcd"
			// gives "ab"; shorter text leaves the filter empty.
			if (testScriptCombo.getText().length() >= 2)
			{
				strPackage = testScriptCombo.getText().substring(0, 2);
			}
			brwTableDialog.setErpPackage(strPackage);
			String searchPattern = testScriptCombo.getText();
			brwTableDialog.setSearchPattern(searchPattern);
			
			if (brwTableDialog.open() == Window.OK)
			{
				// Takes the first returned entry, trimmed. Forcing focus makes the later focus
				// loss run the listener that commits testScriptName, because setText alone does
				// not commit it.
				testScriptCombo.setText(brwTableDialog.getReturnObject().get(0).trim());
				testScriptCombo.forceFocus();
			}			
		}
    }
    
    /** Enables the browse button if an activity is available for browsing. */
    private void enableDisableBrowse()
    {
    	// Requires both a resolvable activity project and at least two characters, which matches
    	// the package prefix that browse extracts.
    	browseButton.setEnabled(getActivity() != null && testScriptCombo.getText().length() >= 2);
    }
    
    /** Returns the activity's test scripts (bflow executables) for the given activity. */ 
    private String[] getTestScripts()
    {
    	// A null or empty name yields an empty array. Unlike getActivities, this matches a project
    	// by name without checking that it is open.
    	if (activityName != null && !activityName.isEmpty())
    	{
    	    for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects())
    	    {
    	    	if (project.getName().equals(activityName))
    	    	{
    	    		return getTestScripts(project).toArray(new String[0]);
    	    	}
    	    }
    	}
    	
    	return new String[0];
    }
	
    /** Get the test scripts (bflow executables) from the given container and its subfolders. */
	private SortedSet<String> getTestScripts(IContainer a_container)
	{
		// A TreeSet keeps names sorted and stores file names only, so same-named scripts in
		// different folders collapse into one entry.
		SortedSet<String> testScripts = new TreeSet<String>();
		
		try
		{
			for (IResource res : a_container.members())
			{
				if (res instanceof IFile)
				{
					if (res.getName().endsWith(FourglStudioFileExtensions.AdditionalFileType.BFlow.getItemExtension()))
					{
						testScripts.add(res.getName());
					}
				}
				else if (res instanceof IFolder)
				{
					// Recurses into every subfolder. Non-file, non-folder members are ignored.
					testScripts.addAll(getTestScripts((IFolder)res));
				}
			}
		}					
		catch (CoreException ce)
		{
		}
		
		// If members() throws, the scripts collected so far are still returned, which is an empty
		// set when this container itself failed.
		return testScripts;
	}
    
    /** Update the launch config name. */
    private void updateLaunchConfigurationName()
    {
    	IProject activity = getActivity();
		if (activity != null)
		{
			// Get the bflow description.
			ICMStore cmStore = CMFactory.createCMStore(activity);
			// The description is looked up by the bare script name, in the Additional component
			// type.
			String description = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Additional, testScriptName);
			if (description == null || description.isEmpty())
			{					
				// Without a description, the configuration is named after the script itself.
				getLaunchConfigurationDialog().setName(testScriptName);
			}
			else
			{
				// Characters not allowed in a launch configuration name are removed (replaced by
				// an empty string) before trimming.
				description = LaunchConfigurationSettings.replaceInvalidCharactersInLaunchConfigName(description, "");
				getLaunchConfigurationDialog().setName(description.trim());
			}
		}
    }

    /** Get the selected activity project. */
    private IProject getActivity()
    {
	    // Exact, case-sensitive name match over all projects; a null activityName matches nothing,
	    // so the method returns null.
	    for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects())
	    {
	    	if (project.getName().equals(activityName))
	    	{
	    		return project;
	    	}
	    }
	    
	    return null;
    }

    /** @see org.eclipse.debug.ui.ILaunchConfigurationTab#setDefaults(org.eclipse.debug.core.ILaunchConfigurationWorkingCopy) */
    public void setDefaults(ILaunchConfigurationWorkingCopy a_config)
    {
    }

	/** @see org.eclipse.debug.ui.ILaunchConfigurationTab#initializeFrom(org.eclipse.debug.core.ILaunchConfiguration) */
	public void initializeFrom(ILaunchConfiguration a_configuration)
	{
		// The init methods only fill fields; the refresh methods then push those fields into the
		// widgets. setDirty(false) comes last so that a freshly loaded configuration counts as
		// unchanged.
		initActivity(a_configuration);
		initTestScript(a_configuration);
		initCompany(a_configuration);
		
		refreshActivityCombo();
		refreshTestScriptCombo();
		refreshCompany();

		setDirty(false);
	}

	/** Read & initialise the activity. */
	private void initActivity(ILaunchConfiguration a_configuration)
	{
		// Starts empty, so the field is non-null and the task-explorer fallback below still runs
		// if reading fails.
		activityName = "";
		try
		{
			activityName = a_configuration.getAttribute("com.branerix.fourglstudio.ui.ATTR_TASK", "");
		}
		catch (CoreException ce)
		{
			FourglstudioUiPlugin.log(FourglstudioUiPlugin.newErrorStatus("Exception reading run configuration", ce));
		}
		
		// If a configuration could not be found use the selection in the task explorer, if any.
		if (activityName.isEmpty())
		{
			// With no stored activity, the project of the first element selected in the task
			// explorer is used, but only if that project has the fourglStudio nature.
			IViewPart viewPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView(TASK_EXPLORER_VIEWER);
			if (viewPart instanceof TaskExplorer)
			{
				Object obj = ((IStructuredSelection)((TaskExplorer)viewPart).getViewer().getSelection()).getFirstElement();
				if (obj instanceof IResource)
				{	
					IProject project = ((IResource)obj).getProject();
					try
					{
						if (project.hasNature("com.branerix.fourglstudio.core.fourglStudio")) // @4GL-Studio-nl@.NoExternalStrings
						{
							activityName = project.getName();
						}
					}
					catch (CoreException ce)
					{
					}
				}
			}
		}
	}

	/** Refresh the content and selection of the activity combo. */
	private void refreshActivityCombo()
	{
		activityCombo.setItems(getActivities());
		if (activityName != null)
	    {
			activityCombo.setText(activityName);
	    }
	    else
	    {
	    	activityCombo.setText("");
	    }
	}
	
	/** Read & initialise the test script. */
	private void initTestScript(ILaunchConfiguration a_configuration)
	{
		// The null default means a missing attribute leaves testScriptName null, which
		// refreshTestScriptCombo shows as an empty combo.
		testScriptName = "";
		try
		{
			testScriptName = a_configuration.getAttribute("com.branerix.fourglstudio.ui.ATTR_TESTSCRIPT", (String)null);
		}
		catch (CoreException ce)
		{
			FourglstudioUiPlugin.log(FourglstudioUiPlugin.newErrorStatus("Exception reading run configuration", ce));
		}
	}

	/** Refresh the content and selection of the test script combo. */
	private void refreshTestScriptCombo()
	{
		testScriptCombo.setItems(getTestScripts());
		if (testScriptName != null)
	    {
	    	testScriptCombo.setText(testScriptName);
	    }
	    else
	    {
	    	testScriptCombo.setText("");
	    }
	}
	
	/** Read & initialise the company selection. */
	private void initCompany(ILaunchConfiguration a_configuration)
	{
		try
		{
			// A missing attribute yields connection-point mode and an empty company number. On an
			// exception the fields keep their previous values.
			connectionCompany =      a_configuration.getAttribute("com.branerix.fourglstudio.ui.ATTR_COMPNR_AS_BUS", true);
			userCompany =     a_configuration.getAttribute("com.branerix.fourglstudio.ui.ATTR_COMPNR", "");
		}
		catch (CoreException ce)
		{
			FourglstudioUiPlugin.log(FourglstudioUiPlugin.newErrorStatus("Exception reading run configuration", ce));
		}
	}

	/** Refresh the company selection controls. */
	private void refreshCompany()
	{
		connectionCompanyRadio.setSelection(connectionCompany);
		userCompanyRadio.setSelection(!connectionCompany);
		userCompanyText.setEnabled(!connectionCompany);
		// The stored company is shown only in user-company mode; otherwise the box is empty and
		// disabled.
		userCompanyText.setText(connectionCompany ? "" : userCompany);
	}
	
	/** Get the names of the activity projects in the workspace. */
	private String[] getActivities()
	{
		// Sorted, unique names of open projects with the fourglStudio nature. Projects whose
		// nature check throws are skipped.
		SortedSet<String> activites = new TreeSet<String>();
	    for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects())
	    {
	    	try
	    	{
		    	if (project.isOpen() && project.hasNature("com.branerix.fourglstudio.core.fourglStudio")) // @4GL-Studio-nl@.NoExternalStrings
		    	{
		    		activites.add(project.getName());
		    	}
	    	}
	    	catch (CoreException ce)
	    	{
	    	}
	    }
		return activites.toArray(new String[0]);
	}
	
	/** @see org.eclipse.debug.ui.ILaunchConfigurationTab#performApply(org.eclipse.debug.core.ILaunchConfigurationWorkingCopy) */
	public void performApply(ILaunchConfigurationWorkingCopy f_launchConfig)
	{
		f_launchConfig.setAttribute("com.branerix.fourglstudio.ui.ATTR_TASK", activityName);
		f_launchConfig.setAttribute("com.branerix.fourglstudio.ui.ATTR_TESTSCRIPT", testScriptName);
		// The mode and company number are read from the widgets, not from connectionCompany and
		// userCompany, so unsaved text in the company box is stored too.
		f_launchConfig.setAttribute("com.branerix.fourglstudio.ui.ATTR_COMPNR_AS_BUS", connectionCompanyRadio.getSelection());
		f_launchConfig.setAttribute("com.branerix.fourglstudio.ui.ATTR_COMPNR", userCompanyText.getText());
	}

	/** @see org.eclipse.debug.ui.ILaunchConfigurationTab#getName() */
	public String getName()
	{
		// Label shown on the tab.
		return "BFlow"; // @4GL-Studio-nl@.NoExternalStrings
	}
	
	/** @see org.eclipse.debug.ui.ILaunchConfigurationTab#getImage() */
	@Override
	public Image getImage()
	{
		return FourglstudioUiPlugin.getImage("bflow.gif");
	}
}
