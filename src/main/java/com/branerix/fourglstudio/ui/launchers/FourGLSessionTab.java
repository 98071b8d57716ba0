/*
 * Provides the launch dialog tab that picks the activity, the session code, the company and the
 * launch mode, and stores them as configuration attributes. initializeFrom reads the attributes
 * into locals with defaults, fills the widgets and marks the tab clean. Widget listeners only
 * refresh the dialog, which then calls isValid and performApply. The activity is kept in its own
 * field, updated only when the user picks from the combo, so a name read from the configuration is
 * kept and saved even when it is not among the open activities listed. Company and port texts
 * accept digits only, and each is enabled only while its radio button is selected.
 */
package com.branerix.fourglstudio.ui.launchers;

import com.branerix.fourglstudio.core.launchers.LaunchMode;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Implements the tab of the 4GL launch dialog that selects the activity, the session, the company
 * and the launch mode.
 */
public class FourGLSessionTab extends AbstractLaunchConfigurationTab
{
	/** Attribute: name of the activity (project). */
	public static final String ATTR_TASK = "com.branerix.fourglstudio.ui.ATTR_TASK";
	/** Attribute: the session code. */
	public static final String ATTR_SESSION = "com.branerix.fourglstudio.ui.ATTR_SESSION";
	/** Attribute: start in the company of the connection point (boolean). */
	public static final String ATTR_COMPNR_AS_BUS = "com.branerix.fourglstudio.ui.ATTR_COMPNR_AS_BUS";
	/** Attribute: the company to start in otherwise (digits). */
	public static final String ATTR_COMPNR = "com.branerix.fourglstudio.ui.ATTR_COMPNR";
	/** Attribute: the name of the LaunchMode. */
	public static final String ATTR_LAUNCH_MODE = "com.branerix.fourglstudio.ui.ATTR_LAUNCH_MODE";
	/** Attribute: the port of the running HTML UI for LaunchMode.Attach. */
	public static final String ATTR_ATTACH_PORT = "com.branerix.fourglstudio.ui.ATTR_ATTACH_PORT";

	/** The project the dialog was opened for (may be null). */
	private IProject m_project;

	/**
	 * Set by initializeFrom and by combo selection. It is null until initializeFrom runs, which
	 * isValid treats as no activity.
	 */
	private String activityName;
	private Combo activityCombo;
	private Text sessionText;
	private Button connectionCompanyRadio;
	private Button userCompanyRadio;
	private Text userCompanyText;
	private Button bwRadio;
	private Button attachRadio;
	private Text attachPortText;

	/**
	 * @param project the project selected when the dialog was opened; it is the activity of a new configuration
	 */
	public FourGLSessionTab(IProject project)
	{
		m_project = project;
	}

	/** @see org.eclipse.debug.ui.ILaunchConfigurationTab#createControl(org.eclipse.swt.widgets.Composite) */
	public void createControl(Composite a_parent)
	{
		Composite comp = new Composite(a_parent, SWT.NONE);
		setControl(comp);
		comp.setLayout(new GridLayout(2, false));
		comp.setLayoutData(new GridData(SWT.LEFT, SWT.NONE, false, false));

		Label label = new Label(comp, SWT.NONE);
		label.setText("A&ctivity:");
		// Read-only, so the user can only pick one of the listed activities.
		activityCombo = new Combo(comp, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
		activityCombo.setLayoutData(new GridData(200, -1));
		activityCombo.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent a_e)
			{
				// The field is updated only here and in initializeFrom.
				activityName = activityCombo.getText();
				updateLaunchConfigurationDialog();
			}
		});

		label = new Label(comp, SWT.NONE);
		label.setText("&Session:");
		sessionText = new Text(comp, SWT.BORDER | SWT.SINGLE);
		sessionText.setLayoutData(new GridData(200, -1));
		sessionText.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent a_e)
			{
				updateLaunchConfigurationDialog();
			}
		});

		createCompanyControl(comp);
		createLaunchModeControl(comp);
	}

	private void createCompanyControl(Composite a_parent)
	{
		Group group = new Group(a_parent, SWT.NONE);
		group.setText("Company");
		group.setLayout(new GridLayout(2, false));
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		group.setLayoutData(gd);

		// Each radio is followed by a filler label or its text to complete the two-column row.
		connectionCompanyRadio = createRadioButton(group, "Start session in company of connection &point");
		new Label(group, SWT.NONE);
		userCompanyRadio = createRadioButton(group, "St&art session in company: ");
		userCompanyText = new Text(group, SWT.BORDER);
		// Together with the digit filter, the company is zero to four digits, for example "0" to
		// "9999".
		userCompanyText.setTextLimit(4);
		userCompanyText.addVerifyListener(new DigitsOnly());
		gd = new GridData(SWT.NONE, SWT.NONE, false, false);
		gd.widthHint = 30;
		userCompanyText.setLayoutData(gd);

		// Shared by both radios, so whichever is clicked, the company text follows the state of
		// the user-company radio.
		SelectionAdapter listener = new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent a_e)
			{
				userCompanyText.setEnabled(userCompanyRadio.getSelection());
				updateLaunchConfigurationDialog();
			}
		};
		connectionCompanyRadio.addSelectionListener(listener);
		userCompanyRadio.addSelectionListener(listener);
		userCompanyText.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent a_e)
			{
				updateLaunchConfigurationDialog();
			}
		});
	}

	private void createLaunchModeControl(Composite a_parent)
	{
		Group group = new Group(a_parent, SWT.NONE);
		group.setText("Launch Mode");
		group.setLayout(new GridLayout(2, false));
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		group.setLayoutData(gd);

		// The same filler pattern as the company group: a radio plus an empty cell per row, then
		// the port label and its text.
		bwRadio = createRadioButton(group, com.branerix.fourglstudio.core.launchers.Messages.getString("LaunchMode.BW"));
		new Label(group, SWT.NONE);
		attachRadio = createRadioButton(group, com.branerix.fourglstudio.core.launchers.Messages.getString("LaunchMode.Attach"));
		new Label(group, SWT.NONE);
		new Label(group, SWT.NONE).setText("Attach &port:");
		attachPortText = new Text(group, SWT.BORDER);
		// Five digits at most, so the value is never above 99999, and Integer.parseInt in
		// performApply cannot overflow.
		attachPortText.setTextLimit(5);
		attachPortText.addVerifyListener(new DigitsOnly());
		gd = new GridData(SWT.NONE, SWT.NONE, false, false);
		gd.widthHint = 50;
		attachPortText.setLayoutData(gd);

		SelectionAdapter listener = new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent a_e)
			{
				// The port text is usable only in attach mode.
				attachPortText.setEnabled(attachRadio.getSelection());
				updateLaunchConfigurationDialog();
			}
		};
		bwRadio.addSelectionListener(listener);
		attachRadio.addSelectionListener(listener);
		attachPortText.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent a_e)
			{
				updateLaunchConfigurationDialog();
			}
		});
	}

	/** Rejects an insertion that holds anything but digits. */
	private static class DigitsOnly implements VerifyListener
	{
		public void verifyText(VerifyEvent a_e)
		{
			// The event text is the whole insertion, so pasting "12a" is rejected as a whole. A
			// deletion brings an empty text, which passes the loop and is allowed.
			for (char c : a_e.text.toCharArray())
			{
				if (c < '0' || c > '9')
				{
					a_e.doit = false;
					return;
				}
			}
		}
	}

	/** @see org.eclipse.debug.ui.ILaunchConfigurationTab#setDefaults(org.eclipse.debug.core.ILaunchConfigurationWorkingCopy) */
	public void setDefaults(ILaunchConfigurationWorkingCopy a_config)
	{
		// A new configuration gets the project of the dialog as its activity, if there is one. The
		// session is left unset, so isValid asks for it.
		if (m_project != null)
		{
			a_config.setAttribute(ATTR_TASK, m_project.getName());
		}
		// New configurations start in the company of the connection point and in BW mode.
		a_config.setAttribute(ATTR_COMPNR_AS_BUS, true);
		a_config.setAttribute(ATTR_LAUNCH_MODE, LaunchMode.BW.name());
	}

	/** @see org.eclipse.debug.ui.ILaunchConfigurationTab#initializeFrom(org.eclipse.debug.core.ILaunchConfiguration) */
	public void initializeFrom(ILaunchConfiguration a_configuration)
	{
		// The locals hold the defaults, so an attribute missing, or not reached after a read
		// error, leaves its default in place.
		String session = "";
		boolean connectionCompany = true;
		String company = "";
		String launchMode = LaunchMode.BW.name();
		int attachPort = 0;
		// The dialog's project is the fallback activity. With no project and no stored activity it
		// is empty, and isValid reports it.
		activityName = m_project == null ? "" : m_project.getName();
		try
		{
			activityName = a_configuration.getAttribute(ATTR_TASK, activityName);
			session = a_configuration.getAttribute(ATTR_SESSION, "");
			connectionCompany = a_configuration.getAttribute(ATTR_COMPNR_AS_BUS, true);
			company = a_configuration.getAttribute(ATTR_COMPNR, "");
			launchMode = a_configuration.getAttribute(ATTR_LAUNCH_MODE, LaunchMode.BW.name());
			attachPort = a_configuration.getAttribute(ATTR_ATTACH_PORT, 0);
		}
		catch (CoreException ce)
		{
			FourglstudioUiPlugin.log(FourglstudioUiPlugin.newErrorStatus("Exception reading run configuration", ce));
		}

		// The items are set before the text, so a stored activity that is listed shows as
		// selected.
		activityCombo.setItems(getActivities());
		activityCombo.setText(activityName);
		sessionText.setText(session);
		connectionCompanyRadio.setSelection(connectionCompany);
		userCompanyRadio.setSelection(!connectionCompany);
		userCompanyText.setEnabled(!connectionCompany);
		// The company text is cleared when the connection company is used, so performApply then
		// stores an empty company.
		userCompanyText.setText(connectionCompany ? "" : company);
		// Any stored mode other than the Attach name, including an unknown one, selects BW.
		boolean attach = LaunchMode.Attach.name().equals(launchMode);
		bwRadio.setSelection(!attach);
		attachRadio.setSelection(attach);
		attachPortText.setEnabled(attach);
		// A port of 0 (the default when none is stored) shows as an empty text. For example 8080
		// shows as "8080".
		attachPortText.setText(attachPort > 0 ? String.valueOf(attachPort) : "");
		// Setting the widgets fires modify listeners, and this marks the tab as unchanged.
		setDirty(false);
	}

	/** Get the names of the open activity projects in the workspace. */
	private String[] getActivities()
	{
		// A sorted set, so the combo lists the activities in alphabetical order.
		SortedSet<String> activities = new TreeSet<String>();
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects())
		{
			try
			{
				// Only open projects are checked. A project whose nature check fails is left out
				// silently.
				if (project.isOpen() && project.hasNature("com.branerix.fourglstudio.core.fourglStudio")) // @4GL-Studio-nl@.NoExternalStrings
				{
					activities.add(project.getName());
				}
			}
			catch (CoreException ce)
			{
			}
		}
		return activities.toArray(new String[0]);
	}

	/** @see org.eclipse.debug.ui.ILaunchConfigurationTab#performApply(org.eclipse.debug.core.ILaunchConfigurationWorkingCopy) */
	public void performApply(ILaunchConfigurationWorkingCopy a_config)
	{
		a_config.setAttribute(ATTR_TASK, activityName);
		// The session is trimmed, as isValid checks it. The company is stored as typed, empty when
		// the connection company is chosen.
		a_config.setAttribute(ATTR_SESSION, sessionText.getText().trim());
		a_config.setAttribute(ATTR_COMPNR_AS_BUS, connectionCompanyRadio.getSelection());
		a_config.setAttribute(ATTR_COMPNR, userCompanyText.getText());
		a_config.setAttribute(ATTR_LAUNCH_MODE, attachRadio.getSelection() ? LaunchMode.Attach.name() : LaunchMode.BW.name());
		// The port is written only in attach mode with a non-empty text. Otherwise a port already
		// in the working copy stays. The digit filter and the five-digit limit mean the parse
		// always succeeds here.
		if (attachRadio.getSelection() && !attachPortText.getText().isEmpty())
		{
			a_config.setAttribute(ATTR_ATTACH_PORT, Integer.parseInt(attachPortText.getText()));
		}
	}

	/** @see org.eclipse.debug.ui.ILaunchConfigurationTab#isValid(org.eclipse.debug.core.ILaunchConfiguration) */
	@Override
	public boolean isValid(ILaunchConfiguration a_config)
	{
		// A message left from an earlier check is cleared first. The checks then run in order, and
		// only the first failing one is reported.
		setErrorMessage(null);
		if (activityName == null || activityName.isEmpty())
		{
			setErrorMessage("Select an activity.");
			return false;
		}
		if (sessionText.getText().trim().isEmpty())
		{
			setErrorMessage("Enter the session to launch.");
			return false;
		}
		// An empty company counts only when the user-company radio is chosen.
		if (userCompanyRadio.getSelection() && userCompanyText.getText().isEmpty())
		{
			setErrorMessage("Enter the company to start the session in.");
			return false;
		}
		if (attachRadio.getSelection() && attachPortText.getText().isEmpty())
		{
			setErrorMessage("Enter the port of the HTML UI to attach to.");
			return false;
		}
		return true;
	}

	/** @see org.eclipse.debug.ui.ILaunchConfigurationTab#getName() */
	public String getName()
	{
		// The label of the tab in the launch dialog.
		return "Session"; // @4GL-Studio-nl@.NoExternalStrings
	}
}
