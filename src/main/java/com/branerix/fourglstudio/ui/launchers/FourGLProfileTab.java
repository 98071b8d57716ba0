/*
 * Provides the profiling tab of a launch dialog and keeps its settings as launch configuration
 * attributes. Every check box and text reports changes to the dialog, and each check box also
 * re-derives which controls are enabled. initializeFrom loads the widgets from a configuration,
 * syncs the enablement and marks the tab clean. performApply writes every widget back unchanged,
 * including disabled texts, so a value typed once survives turning its check box off and on.
 */
package com.branerix.fourglstudio.ui.launchers;

import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Implements the tab of the 4GL and BFlow launch dialogs with the profiling settings: profile the
 * session, sort the results, a filter, the server and client directories of the results, and
 * whether to show them in the default browser. A text is used only when its check box is set.
 */
public class FourGLProfileTab extends AbstractLaunchConfigurationTab
{
	/**
	 * The key names are what is stored in saved configurations. Renaming one makes existing
	 * configurations fall back to the defaults in initializeFrom.
	 */
	private static final String ATTR_ENABLE_PROFILE = "com.branerix.fourglstudio.ui.ATTR_ENABLE_PROFILE";
	private static final String ATTR_PROFILE_SORT = "com.branerix.fourglstudio.ui.ATTR_PROFILE_SORT";
	private static final String ATTR_PROFILE_FILTER = "com.branerix.fourglstudio.ui.ATTR_PROFILE_FILTER";
	private static final String ATTR_PROFILE_TXT_FILTER = "com.branerix.fourglstudio.ui.ATTR_PROFILE_TXT_FILTER";
	private static final String ATTR_PROFILE_SDIR = "com.branerix.fourglstudio.ui.ATTR_PROFILE_SDIR";
	private static final String ATTR_PROFILE_TXT_SDIR = "com.branerix.fourglstudio.ui.ATTR_PROFILE_TXT_SDIR";
	private static final String ATTR_PROFILE_CDIR = "com.branerix.fourglstudio.ui.ATTR_PROFILE_CDIR";
	private static final String ATTR_PROFILE_TXT_CDIR = "com.branerix.fourglstudio.ui.ATTR_PROFILE_TXT_CDIR";
	private static final String ATTR_PROFILE_DEFAULT_BROWSER = "com.branerix.fourglstudio.ui.ATTR_PROFILE_DEFAULT_BROWSER";

	private Button enableButton;
	private Button sortButton;
	private Button filterButton;
	private Text filterText;
	private Button serverDirButton;
	private Text serverDirText;
	private Button clientDirButton;
	private Text clientDirText;
	private Button defaultBrowserButton;

	/** @see org.eclipse.debug.ui.ILaunchConfigurationTab#createControl(org.eclipse.swt.widgets.Composite) */
	public void createControl(Composite a_parent)
	{
		Composite comp = new Composite(a_parent, SWT.NONE);
		setControl(comp);
		// Two columns: a check box with span 2 fills a row, and a span-1 check box is paired with
		// the text to its right.
		comp.setLayout(new GridLayout(2, false));
		comp.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));

		// The order of creation is the order in the grid, so each span-1 check box must be created
		// directly before its text.
		enableButton = createCheck(comp, "&Profile the session", 2);
		sortButton = createCheck(comp, "&Sort the results", 2);
		filterButton = createCheck(comp, "&Filter:", 1);
		filterText = createText(comp);
		serverDirButton = createCheck(comp, "Server &directory:", 1);
		serverDirText = createText(comp);
		clientDirButton = createCheck(comp, "C&lient directory:", 1);
		clientDirText = createText(comp);
		defaultBrowserButton = createCheck(comp, "Show the results in the default &browser", 2);
	}

	private Button createCheck(Composite a_parent, String a_label, int a_span)
	{
		Button button = new Button(a_parent, SWT.CHECK);
		button.setText(a_label);
		GridData gd = new GridData();
		gd.horizontalSpan = a_span;
		button.setLayoutData(gd);
		button.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent a_e)
			{
				// Enablement is updated first, so the dialog sees the new state when it re-checks
				// the tab.
				updateEnablement();
				updateLaunchConfigurationDialog();
			}
		});
		return button;
	}

	private Text createText(Composite a_parent)
	{
		Text text = new Text(a_parent, SWT.BORDER | SWT.SINGLE);
		text.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
		text.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent a_e)
			{
				// Only the dialog is refreshed. Typing never changes which controls are enabled.
				updateLaunchConfigurationDialog();
			}
		});
		return text;
	}

	/** The settings apply only when profiling is enabled, and a text only when its check box is set. */
	private void updateEnablement()
	{
		// Texts are disabled, not cleared, so their values are kept. With profiling on and Filter
		// checked, the filter text is enabled. With profiling off, every setting and text is
		// disabled, whatever its check box says.
		boolean enabled = enableButton.getSelection();
		sortButton.setEnabled(enabled);
		filterButton.setEnabled(enabled);
		serverDirButton.setEnabled(enabled);
		clientDirButton.setEnabled(enabled);
		defaultBrowserButton.setEnabled(enabled);
		filterText.setEnabled(enabled && filterButton.getSelection());
		serverDirText.setEnabled(enabled && serverDirButton.getSelection());
		clientDirText.setEnabled(enabled && clientDirButton.getSelection());
	}

	/** @see org.eclipse.debug.ui.ILaunchConfigurationTab#setDefaults(org.eclipse.debug.core.ILaunchConfigurationWorkingCopy) */
	public void setDefaults(ILaunchConfigurationWorkingCopy a_config)
	{
		// Only profiling is set. Every other attribute is absent and read with its default of
		// false or empty in initializeFrom.
		a_config.setAttribute(ATTR_ENABLE_PROFILE, false);
	}

	/** @see org.eclipse.debug.ui.ILaunchConfigurationTab#initializeFrom(org.eclipse.debug.core.ILaunchConfiguration) */
	public void initializeFrom(ILaunchConfiguration a_configuration)
	{
		try
		{
			// Each missing attribute falls back to false or an empty text. If reading fails part
			// way, the widgets already set keep their new values and the rest keep their old ones.
			enableButton.setSelection(a_configuration.getAttribute(ATTR_ENABLE_PROFILE, false));
			sortButton.setSelection(a_configuration.getAttribute(ATTR_PROFILE_SORT, false));
			filterButton.setSelection(a_configuration.getAttribute(ATTR_PROFILE_FILTER, false));
			filterText.setText(a_configuration.getAttribute(ATTR_PROFILE_TXT_FILTER, ""));
			serverDirButton.setSelection(a_configuration.getAttribute(ATTR_PROFILE_SDIR, false));
			serverDirText.setText(a_configuration.getAttribute(ATTR_PROFILE_TXT_SDIR, ""));
			clientDirButton.setSelection(a_configuration.getAttribute(ATTR_PROFILE_CDIR, false));
			clientDirText.setText(a_configuration.getAttribute(ATTR_PROFILE_TXT_CDIR, ""));
			defaultBrowserButton.setSelection(a_configuration.getAttribute(ATTR_PROFILE_DEFAULT_BROWSER, false));
		}
		catch (CoreException ce)
		{
			FourglstudioUiPlugin.log(FourglstudioUiPlugin.newErrorStatus("Exception reading run configuration", ce));
		}
		// Done after the try, so the enablement matches the check boxes even when reading failed.
		updateEnablement();
		// Setting the widgets fires their listeners, and this marks the tab as matching the
		// configuration just read.
		setDirty(false);
	}

	/** @see org.eclipse.debug.ui.ILaunchConfigurationTab#performApply(org.eclipse.debug.core.ILaunchConfigurationWorkingCopy) */
	public void performApply(ILaunchConfigurationWorkingCopy a_config)
	{
		// Texts are stored untrimmed and whether or not their check box is set, so the check box
		// attribute alone decides whether a text applies.
		a_config.setAttribute(ATTR_ENABLE_PROFILE, enableButton.getSelection());
		a_config.setAttribute(ATTR_PROFILE_SORT, sortButton.getSelection());
		a_config.setAttribute(ATTR_PROFILE_FILTER, filterButton.getSelection());
		a_config.setAttribute(ATTR_PROFILE_TXT_FILTER, filterText.getText());
		a_config.setAttribute(ATTR_PROFILE_SDIR, serverDirButton.getSelection());
		a_config.setAttribute(ATTR_PROFILE_TXT_SDIR, serverDirText.getText());
		a_config.setAttribute(ATTR_PROFILE_CDIR, clientDirButton.getSelection());
		a_config.setAttribute(ATTR_PROFILE_TXT_CDIR, clientDirText.getText());
		a_config.setAttribute(ATTR_PROFILE_DEFAULT_BROWSER, defaultBrowserButton.getSelection());
	}

	/** @see org.eclipse.debug.ui.ILaunchConfigurationTab#getName() */
	public String getName()
	{
		// The label of the tab in the launch dialog.
		return "Profile"; // @4GL-Studio-nl@.NoExternalStrings
	}
}
