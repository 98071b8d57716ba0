package com.branerix.fourglcm.ui.dialogs;

import com.branerix.fourglcm.core.model.IContainer;
import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglcm.ui.preferences.FourglcmPreferences;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.progress.IProgressService;

public class SelectComponentDialog extends Dialog
{

	protected static final int MAX_COMPONENT_SEARCH = 50;
	protected static final String TAB_NAME = "Select on code";
	protected static final String TAB_DESCRIPTION = "Search on description";

	/**
	 * Created once when the class loads and shared by all dialog instances.
	 */
	protected static final Image IMAGE_FOLDER = FourglstudioUiPlugin.getImageDescriptor("obj16/fldr_obj.gif").createImage();
	static final Image IMAGE_SELECTION = FourglstudioUiPlugin.getImageDescriptor("option_menu.gif").createImage();

	protected static final String TYPE_FOLDER = "folder";

	private static int DEFAULT_SIZE_X = 550;
	private static int DEFAULT_SIZE_Y = 420;

	protected IProject m_selectedProject;
	protected Shell m_shell;
	ICMStore m_cmStore;

	Button m_button_OK;

	protected SelectComponentNameTab m_nameTab;
	protected SelectComponentDescriptionTab m_descriptionTab;

	protected TabFolder m_tabFolder;
	protected TabItem m_tabItemName;
	protected TabItem m_tabItemDescription;

	public List<IContainer> m_packageModules;

	private FourglcmPreferences m_preferences;

	protected SelectedComponentTypes m_selectedNameTypes;
	protected SelectedComponentTypes m_selectedDescriptionTypes;
	protected String m_selectedCompTypeName = null;

	public boolean m_setfocus;
	public boolean m_editor_opened;

	private Button doLeaveDialogButton;

	protected boolean m_defaultLeave;

	protected Shell l_shell;

	/**
	 * 
	 * @param a_shell
	 * @param selectedProject
	 */
	public SelectComponentDialog(Shell a_shell, IProject selectedProject)
	{
		super(a_shell);
		m_shell = a_shell;
		m_selectedProject = selectedProject;
		init();
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
	}

	/**
	 * 
	 * @param a_shell
	 * @param a_selectedProject
	 * @param a_compTypeName
	 */
	public SelectComponentDialog(Shell a_shell, IProject a_selectedProject, String a_compTypeName)
	{
		super(a_shell);
		m_shell = a_shell;
		m_selectedProject = a_selectedProject;
		m_selectedCompTypeName = a_compTypeName;

		init();
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);

	}

	private void init()
	{
		m_cmStore = CMFactory.createCMStore(m_selectedProject);
		getPackageList();
		setComponentTypeData();
	}

	/**
	 * Retrieve package list
	 */
	protected void getPackageList()
	{
		try
		{
			// On failure the package list is cleared and the error is reported.
			m_packageModules = m_cmStore.getPackagesAndModules(false);
		}
		catch (Exception e)
		{
			m_packageModules = new ArrayList<IContainer>();
			showError("Could not list the packages of the selected activity.", e);
		}
	}

	private void showError(String a_message, Throwable a_e)
	{
		Throwable cause = a_e.getCause() != null ? a_e.getCause() : a_e;
		String detail = cause.getMessage() != null ? cause.getMessage() : cause.toString();
		MessageDialog.openError(getShell() != null ? getShell() : m_shell, "Select Component(s)", a_message + "\n\n" + detail);
	}

	/**
	 * Set component type/selection objects
	 */
	protected void setComponentTypeData()
	{
		m_preferences = FourglcmPreferences.getCMPreferences();

		String searchCodeComp = m_preferences.getSearchCodeComponents();
		String searchDescComp = m_preferences.getSearchDescComponents();

		Hashtable<String, String> allSelectionNames = new Hashtable<String, String>();
		ArrayList<String> defaultSelectionNames = new ArrayList<String>();

		for (FourglStudioFileExtensions.ComponentFileType type : FourglStudioFileExtensions.ComponentFileType.values())
		{
			allSelectionNames.put(type.getItemType(), type.getItemName());
			defaultSelectionNames.add(type.getItemType());
		}

		//setup values for code search
		m_selectedNameTypes = new SelectedComponentTypes(searchCodeComp, true, allSelectionNames, defaultSelectionNames);

		// Description search defaults to only these five types. isEnabled limits the description
		// tab to this same list.
		defaultSelectionNames = new ArrayList<String>(Arrays.asList(FourglStudioFileExtensions.ComponentFileType.Library.getItemType(), FourglStudioFileExtensions.ComponentFileType.Message.getItemType(),
				FourglStudioFileExtensions.ComponentFileType.Question.getItemType(), FourglStudioFileExtensions.ComponentFileType.Label.getItemType(), FourglStudioFileExtensions.ComponentFileType.Domain.getItemType() ));

		//setup values for description search
		m_selectedDescriptionTypes = new SelectedComponentTypes(searchDescComp, false, allSelectionNames, defaultSelectionNames);

	}

	/*
	 * (non-Javadoc) Method declared on Window.
	 */
	protected void configureShell(Shell shell)
	{
		shell.setText("Select Component(s)");
		shell.setSize(DEFAULT_SIZE_X, DEFAULT_SIZE_Y);
		// Centers the dialog on its parent using the default size rather than the current one.
		// Parent at (100, 50) sized 1000x800 gives location (100+500-275, 50+400-210) = (325,
		// 240).
		Rectangle parentBounds = shell.getParent().getBounds();
		final int iY, iX;
		iY = parentBounds.height / 2;
		iX = parentBounds.width / 2;
		final int iX1, iY1;
		iX1 = DEFAULT_SIZE_X / 2;
		iY1 = DEFAULT_SIZE_Y / 2;
		shell.setLocation((parentBounds.x + iX) - iX1, (parentBounds.y + iY) - iY1);
		this.l_shell = shell;
		super.configureShell(shell);
	}

	/**
	 * Creates and lays out the dialog area with the activity selection, the tabs for the component searches and the close option, and sets the
	 * dialog's help context id.
	 * 
	 * @param parent
	 *            The parent composite to contain the dialog area
	 * @return the dialog area composite
	 */
	@Override
	protected Control createDialogArea(Composite parent)
	{
		getShell().setImage(FourglstudioUiPlugin.IMAGE_SEARCH_COMP);

		Composite composite = (Composite) super.createDialogArea(parent);

		// Activity selection
		{
			Composite activityComposite = new Composite(composite, SWT.NONE);
			activityComposite.setLayout(new GridLayout(2, false));

			Label label = new Label(activityComposite, SWT.NONE);
			label.setText("Activity:");

			ComboViewer activityCombo = new ComboViewer(activityComposite, SWT.READ_ONLY | SWT.DROP_DOWN | SWT.BORDER);
			activityCombo.setContentProvider(new ArrayContentProvider());
			activityCombo.setInput(getActivities());
			activityCombo.setLabelProvider(new LabelProvider()
			{
				@Override
				public String getText(Object element)
				{
					return ((IProject) element).getName();
				}
			});
			activityCombo.setSelection(new StructuredSelection(m_selectedProject));
			activityCombo.addSelectionChangedListener(new ISelectionChangedListener()
			{
				@Override
				public void selectionChanged(SelectionChangedEvent a_event)
				{
					m_selectedProject = (IProject) ((StructuredSelection) a_event.getSelection()).getFirstElement();
					// init rebuilds the store and package list for the new activity. It also
					// rebuilds both type selections from the stored preferences, so unsaved type
					// choices made in the tabs are replaced.
					init();
					m_nameTab.populateList(true);
					m_descriptionTab.populateList();
				}
			});
			activityCombo.getCombo().setLayoutData(new GridData(200, -1));
		}

		// Folder for tabs of components types
		m_tabFolder = new TabFolder(composite, SWT.FLAT);

		m_tabItemName = new TabItem(m_tabFolder, SWT.FLAT);
		m_tabItemName.setText(TAB_NAME);
		m_tabItemName.setToolTipText("Select component(s) based on component name");

		m_tabItemDescription = new TabItem(m_tabFolder, SWT.FLAT);
		m_tabItemDescription.setText(TAB_DESCRIPTION);
		m_tabItemDescription.setToolTipText("Select/Search component(s) based on description/Key");

		createTabs();

		// Empty label used as a spacer between the tab folder and the checkbox.
		Label dummy = new Label(composite, SWT.NONE);
		dummy.setText("");

		doLeaveDialogButton = new Button(composite, SWT.CHECK | SWT.LEFT);
		doLeaveDialogButton.setText("Close Dialog after processing selection");
		// m_defaultLeave was set by the SelectedComponentTypes constructors during init, which
		// runs before the dialog area exists.
		doLeaveDialogButton.setSelection(m_defaultLeave);
		GridData gd = new GridData(SWT.LEFT, SWT.NONE, true, false);
		gd.horizontalSpan = 3;
		doLeaveDialogButton.setLayoutData(gd);

		m_tabFolder.addSelectionListener(new SelectionListener()
		{
			@Override
			public void widgetDefaultSelected(SelectionEvent a_e)
			{
			}

			@Override
			public void widgetSelected(SelectionEvent a_e)
			{
				TabItem ti = (TabItem) a_e.item;
				if (ti.equals(m_tabItemDescription))
				{
					m_descriptionTab.tabSelected();
				}
				else
				{
					m_nameTab.tabSelected();
				}
			}
		});

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginWidth = 3;
		layout.marginHeight = 5;
		layout.verticalSpacing = 4;
		composite.setLayout(layout);

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);

		gridData = new GridData(GridData.FILL_BOTH);
		m_tabFolder.setLayoutData(gridData);

		// Help System
		IWorkbench wb = PlatformUI.getWorkbench();
		IWorkbenchHelpSystem hs = wb.getHelpSystem();
		hs.setHelp(composite, "com.branerix.fourglstudio.help.SelectComponentDialog"); //$NON-NLS-1$

		return composite;
	}

	protected void createTabs()
	{

		Composite compositeNameTab = new Composite(m_tabFolder, SWT.NONE);
		m_nameTab = new SelectComponentNameTab(this);
		m_nameTab.createNameTab(compositeNameTab);
		m_tabItemName.setControl(compositeNameTab);

		Composite compositeDescriptionTab = new Composite(m_tabFolder, SWT.NONE);
		m_descriptionTab = new SelectComponentDescriptionTab(this);
		m_descriptionTab.createDescriptionTab(compositeDescriptionTab);
		m_tabItemDescription.setControl(compositeDescriptionTab);

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginWidth = 3;
		layout.marginHeight = 5;
		layout.verticalSpacing = 4;

		compositeNameTab.setLayout(layout);
		compositeDescriptionTab.setLayout(layout);
	}

	/**
	 * 
	 * @param componentsToGet
	 * @param bSure
	 */
	public void getComponents(final CMComponentProperties[] componentsToGet, final boolean bSure)
	{
		final int totalWork = componentsToGet.length;
		IProgressService progressService = PlatformUI.getWorkbench().getProgressService();
		// Cleared here and set again only on the !bSure path after the result box is shown.
		m_setfocus = false;

		try
		{
			// With fork false the runnable runs on the UI thread. That is what lets it open the
			// MessageBox and editors directly. With cancelable false the monitor is never
			// cancelled, so the loop always visits every entry.
			progressService.run(false, false, new IRunnableWithProgress()
			{
				@Override
				public void run(IProgressMonitor monitor)
				{
					Vector<String> vFoundComponents = new Vector<String>();

					// The call returns the previous auto-build state, and the finally block puts
					// it back. A failure inside the loop therefore cannot leave auto-build
					// switched off.
					boolean l_autoBuildState = setAutobuild(false); //make sure no autobuilds happen during the getting of components when multiple components are being downloaded

					try
					{
						if (bSure)
						{
							if (totalWork == 1) //if only one component about to retrieve, modify progress bar
							{
								monitor.beginTask("Getting component", totalWork);
							}
							else
							{
								monitor.beginTask("Getting components", totalWork);
							}
						}
						else
						{
							monitor.beginTask("Finding component(s) to get", totalWork);
						}

						for (int i = 0; i < totalWork; i++)
						{
							CMComponentProperties comp = componentsToGet[i];
							// Null entries are skipped but still count one unit of work, so the
							// progress bar always reaches totalWork.
							if (comp != null)
							{
								if (bSure)
								{
									monitor.subTask("Getting (" + (i + 1) + "/" + totalWork + ") " + comp.getType() + " " + comp.getName());
								}
								else
								{
									monitor.subTask("Searching types (" + (i + 1) + "/" + totalWork + ") " + comp.getType() + " " + comp.getName());
								}

								try
								{
									IFile newLocalComponent = m_cmStore.getCMComponent().copyToWorkspace(comp.getName(), comp.getType());

									vFoundComponents.add(comp.getType() + ", " + comp.getName());

									FourglstudioUiPlugin.getDefault().selectResourceInActivityExplorer(newLocalComponent);

									// An editor is opened only when exactly one component was
									// requested. m_editor_opened records whether it actually
									// opened.
									if (totalWork == 1)
									{
										//only one component to open
										if (FourglstudioUiPlugin.getDefault().openComponentEditorForFile(newLocalComponent, true) != null)
										{
											m_editor_opened = true;
										}
										else
										{
											m_editor_opened = false;
										}
									}

								}
								catch (CoreException e)
								{
									if (bSure)
									{
										showError("Could not get " + comp.getType() + " " + comp.getName() + ".", e);
									}
								}
							}
							monitor.worked(1);
						}
					}
					finally
					{
						monitor.done();
						setAutobuild(l_autoBuildState);
					}

					// With bSure false, every entry is a candidate type for the same name, so
					// componentsToGet[0] supplies the name for the whole report. This path needs
					// at least one element in the array.
					if (!bSure)
					{
						MessageBox mb = new MessageBox(m_shell, SWT.ICON_INFORMATION | SWT.OK);
						mb.setText("Get component result");

						if (vFoundComponents.size() > 0)
						{
							String sMessage = null;

							if (vFoundComponents.size() == 1)
							{
								sMessage = "Retrieved 1 component with name '" + componentsToGet[0].getName() + "'\n";
							}
							else
							{
								sMessage = "Retrieved " + vFoundComponents.size() + " components with name '" + componentsToGet[0].getName() + "'\n";
							}

							for (int i = 0; i < vFoundComponents.size(); i++)
							{
								sMessage += "\n   - " + vFoundComponents.elementAt(i);
							}
							mb.setMessage(sMessage);
						}
						else
						{
							mb.setMessage("No component with name '" + componentsToGet[0].getName() + "' found.");
						}

						mb.open();

						//always set focus back to select dialog
						m_setfocus = true;

						//if more than one get component immediately, only open directly if there was only 1 result
						if (vFoundComponents.size() == 1)
						{
							//only one component found when selecting on code. still unknown the type. take first 

							if (totalWork > 1)
							{
								try
								{
									// The type is recovered from the "type, name" entry built in
									// the loop. This relies on the type text having no comma. When
									// there is a single candidate, the loop has already opened the
									// editor, so this second copy runs only for totalWork > 1.
									int posComma = vFoundComponents.elementAt(0).indexOf(",");
									IFile newLocalComponent = m_cmStore.getCMComponent().copyToWorkspace(componentsToGet[0].getName(),
											vFoundComponents.elementAt(0).substring(0, posComma));

									//one component downloaded for get and then create -> open editor
									if (FourglstudioUiPlugin.getDefault().openComponentEditorForFile(newLocalComponent, true) != null)
									{
										m_editor_opened = true;
									}
									else
									{
										m_editor_opened = false;
									}

								}
								catch (CoreException ce)
								{
								}
							}
						}
						else
						{
							m_setfocus = true;
						}
					}
				}

				private boolean setAutobuild(boolean newState)
				{
					IWorkspace workspace = ResourcesPlugin.getWorkspace();
					IWorkspaceDescription description = workspace.getDescription();

					boolean l_autoBuilding = description.isAutoBuilding();

					// The workspace description is written only when the state actually changes. A
					// CoreException from setDescription leaves the state as it was, and the
					// previous state is still returned.
					if (l_autoBuilding != newState)
					{
						//actually set state of autobuild if not same
						description.setAutoBuilding(newState);
						try
						{
							workspace.setDescription(description);
						}
						catch (CoreException e)
						{
						}
					}
					return l_autoBuilding;
				}
			});
		}
		catch (Exception e)
		{
			showError("Getting component(s) failed.", e);
		}
	}

	/**
	 * Overridden to modify the text on the cancel button.
	 */
	@Override
	public Control createContents(Composite parent)
	{
		Control control = super.createContents(parent);

		m_button_OK = super.getButton(IDialogConstants.OK_ID);
		// OK starts disabled. The name tab is treated as active because it is the first tab shown.
		m_button_OK.setEnabled(false);
		m_nameTab.tabSelected();

		Button cancelButton = super.getButton(IDialogConstants.CANCEL_ID);
		cancelButton.setText("Close");

		return control;
	}

	@Override
	protected void buttonPressed(int buttonId)
	{
		if (buttonId == IDialogConstants.OK_ID)
		{
			// The active tab is identified by its label text, so TAB_NAME and TAB_DESCRIPTION must
			// stay equal to the texts set on the tab items.
			TabItem selectedTab = m_tabFolder.getSelection()[0];

			if (selectedTab.getText().equals(TAB_NAME))
			{
				CMComponentProperties[] componentsToGet = m_nameTab.getSelection();
				//If a single component is selected, the item is directly retrieves, if not, a prompt before retrieval is popped up.
				getComponents(componentsToGet, m_nameTab.isSelection());
			}
			if (selectedTab.getText().equals(TAB_DESCRIPTION))
			{
				CMComponentProperties[] componentsToGet = m_descriptionTab.getSelection();
				//If a single component is selected, the item is directly retrieves, if not, a prompt before retrieval is popped up.
				getComponents(componentsToGet, m_descriptionTab.isSelection());
			}
		}
		else
		{
			m_setfocus = true;
		}

		// storing perferences
		storePreferences();

		// close dialog only if desired
		if (IDialogConstants.OK_ID != buttonId || doLeaveDialogButton.getSelection())
		{
			super.buttonPressed(buttonId);
		}
		else
		{
			this.l_shell.setActive();
		}
	}

	/**
	 * Store the user preference entries in the dialog
	 */
	protected void storePreferences()
	{
		m_preferences.setSearchCodeComponents(m_selectedNameTypes.getConfigurationString());

		m_preferences.setSearchDescComponents(m_selectedDescriptionTypes.getConfigurationString());

		m_preferences.persistPreferences();
	}

	boolean isFolder(Image tableImage)
	{
		// Compares against the shared static folder image, so only images taken from IMAGE_FOLDER
		// count as folders.
		if (tableImage.equals(IMAGE_FOLDER))
		{
			return true;
		}
		return false;
	}

	/**
	 * getComponents: lists all CMComponentProperties for the passed comptype that match the sNameInput string
	 * 
	 * @param sNameInput
	 *            string to be searched
	 * @param comptype
	 *            . type of components to be searched
	 * @param componentListData
	 *            return list of components
	 * @return returns true if more components may be found, return value false if all components in database have been found.,
	 */
	boolean getComponents(String sNameInput, FourglStudioFileExtensions.ComponentFileType comptype, Vector<CMComponentProperties> componentListData)
	{
		boolean bMoreComponents = false;

		int iMaxComponents = m_selectedNameTypes.getMaxComponentsInSearch();

		CMComponentProperties[] l_components;

		if (m_selectedNameTypes.isSelected(comptype.getItemName()))
		{
			l_components = this.m_cmStore.listComponents(comptype, sNameInput, iMaxComponents, m_selectedNameTypes.getIncludeExpiredComponents());

			if (l_components != null)
			{
				for (int i = 0; i < l_components.length; i++)
				{
					componentListData.add(l_components[i]);
				}

				// A result that fills the limit exactly is reported as possibly incomplete. With
				// limit 50, 50 results return true and 49 return false. A type that is not
				// selected is never queried and returns false.
				if (iMaxComponents == l_components.length)
				{
					bMoreComponents = true;
				}
			}
		}

		return bMoreComponents;
	}

	/**
	 * searchComponents: search list all CMComponentProperties for the passed comptype that match the <b>Description</b> string
	 * 
	 * @param erpPackage
	 *            Infor ERP package
	 * @param searchPattern
	 *            string to be searched
	 * @param compType
	 *            . type of components to be searched
	 * @param componentListData
	 *            return list of components
	 * @return returns true if more components may be found, return value false if all components in database have been found.,
	 */
	boolean searchComponents(String erpPackage, String searchPattern, FourglStudioFileExtensions.ComponentFileType compType, Vector<CMComponentProperties> componentListData)
	{
		boolean bMoreComponents = false;

		int iMaxComponents = m_selectedDescriptionTypes.getMaxComponentsInSearch();

		CMComponentProperties[] l_components;

		if (m_selectedDescriptionTypes.isSelected(compType.getItemName()))
		{
			l_components = m_cmStore.searchComponents(compType, erpPackage, searchPattern, iMaxComponents, m_selectedDescriptionTypes.getIncludeExpiredComponents());

			if (l_components != null)
			{
				for (int i = 0; i < l_components.length; i++)
				{
					componentListData.add(l_components[i]);
				}

				// Same rule as the code search: a full page of results (length equal to the limit)
				// means more may exist.
				if (iMaxComponents == l_components.length)
				{
					bMoreComponents = true;
				}
			}
		}

		return bMoreComponents;
	}

	/**
	 * Set the image based on the type of component
	 * 
	 * @param cp
	 *            the CMComponentProperties component found
	 * @return Image the image shown if found
	 */
	protected Image getImage(CMComponentProperties cp)
	{
		Image tableImage = null;

		String sType = cp.getType();

		// Folder entries use the folder image. Every other type gets its image from the component
		// type and name.
		if (TYPE_FOLDER.equals(sType))
		{
			tableImage = IMAGE_FOLDER;
		}
		else
		{
			// get the image from the fourglstudio.ui plugin
			FourglStudioFileExtensions.ComponentFileType compType = FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromType(sType);
			tableImage = FourglstudioUiPlugin.getDefault().getComponentImage(compType, cp.getName());
		}

		return tableImage;
	}

	/**
	 * Selected component types and search settings, stored as an encoded configuration string.
	 */
	public class SelectedComponentTypes
	{

		private final static String SEPERATOR = ":";
		private Set<String> m_selectedComponents;
		private boolean m_includeExpiredComponents = true;
		private int m_maxComponentsInSearch;
		private boolean m_CodeSearchTypes;
		private List<String> m_defaultSelection;
		private Hashtable<String, String> m_allSelections;

		/**
		 * Constructor
		 * 
		 * @param sConfigurationString
		 *            - encoded configuration
		 * @param bCode
		 *            true for code types and false for description
		 * @param allSelections
		 *            list of all selections, (type, type name)
		 * @param defaultSelection
		 *            list of enabled, default selections (type)
		 */
		public SelectedComponentTypes(String sConfigurationString, boolean bCode, Hashtable<String, String> allSelections, List<String> defaultSelection)
		{
			m_CodeSearchTypes = bCode;
			m_allSelections = allSelections;
			m_defaultSelection = defaultSelection;
			// This writes the outer dialog's close-after-processing default, not a field of this
			// object. Both instances are built in setComponentTypeData, code first and description
			// second, so only the description instance's stored value reaches the checkbox.
			m_defaultLeave = true;

			if (sConfigurationString != null && sConfigurationString.length() != 0)
			{
				// Initialize to current configuration
				m_selectedComponents = new HashSet<String>();

				// The string is cut into segments at each "::" and the segment index decides the
				// meaning: 0 holds the selected type keys, 1 the search limit, 2 the
				// close-after-processing flag and 3 the include-expired flag. Segments past index
				// 3 are ignored.
				String[] numberOfPreferences = sConfigurationString.split(SEPERATOR + SEPERATOR);
				for (int j = 0; j < numberOfPreferences.length; j++)
				{
					String sMainType = numberOfPreferences[j];
					String[] types = sMainType.split(SEPERATOR);

					// main to differentiate between the four different informations that can be stored
					switch (j)
					{
						case 0:
							for (int i = 0; i < types.length; i++)
							{
								// Empty pieces come from the leading ":" and from the doubled
								// separators. They are skipped so that "" never becomes a selected
								// type.
								if (types[i].length() != 0)
								{
									m_selectedComponents.add(types[i]);
								}
							}
							break;
						case 1:
							m_maxComponentsInSearch = Integer.parseInt(types[0]);
							break;
						case 2:
							m_defaultLeave = Boolean.valueOf(types[0]);
							break;
						case 3:
							m_includeExpiredComponents = Boolean.valueOf(types[0]);
							break;
						default:
							break;
					}
				}
				// A missing or zero limit falls back to MAX_COMPONENT_SEARCH (50). The constructor
				// never calls resetToDefaults on this path, so types are taken only from segment
				// 0.
				if (m_maxComponentsInSearch == 0)
				{
					m_maxComponentsInSearch = MAX_COMPONENT_SEARCH;
				}
			}
			else
			{
				// Initialize to default configuration
				resetToDefaults();
			}
		}

		/**
		 * Return configuration string encoding current configuration.
		 * 
		 * @return Encoded configuration
		 */
		public String getConfigurationString()
		{
			// The writer emits a leading ":", then each selected type followed by ":", then
			// "::limit:", "::checkbox:" and "::expired". For types {A, B}, limit 50, checkbox
			// checked and expired off this gives ":A:B:::50:::true:::false". Set iteration order
			// decides the order of the types.
			String sConfigurationString = SEPERATOR;

			// store all component types
			Iterator<String> iterator = m_selectedComponents.iterator();
			while (iterator.hasNext())
			{
				String compType = iterator.next();
				sConfigurationString += (compType + SEPERATOR);
			}

			// store max number of components in search (e.g. 50)
			sConfigurationString += (SEPERATOR + m_maxComponentsInSearch + SEPERATOR);

			// store value of checkbox for closing after getting components
			sConfigurationString += (SEPERATOR + doLeaveDialogButton.getSelection() + SEPERATOR);

			// store setting for search result list
			sConfigurationString += (SEPERATOR + m_includeExpiredComponents);

			return sConfigurationString;

		}

		// ------------ Selected Component Types Methods ------------
		/**
		 * Returns the type belonging to the given type name
		 * 
		 * @param compTypeName
		 * @return the type, or null if not found
		 */
		private String findCompType(String compTypeName)
		{
			// Maps a display name back to its type key by scanning all entries. If two types share
			// a display name, which one is returned depends on hashtable order.
			String typeName = null;
			String type = null;
			Enumeration<String> types = m_allSelections.keys();
			while (types.hasMoreElements())
			{
				type = types.nextElement();
				typeName = m_allSelections.get(type);
				if (typeName.equals(compTypeName))
				{
					return type;
				}
			}
			return null;
		}

		/**
		 * @param compTypeName
		 * @return true if selected
		 */
		public boolean isSelected(String compTypeName)
		{
			String type = findCompType(compTypeName);
			if (type != null)
			{
				return m_selectedComponents.contains(type);
			}
			return false;
		}

		/**
		 * @param compTypeName
		 * @return true if default selected
		 */
		public boolean isDefaultSelected(String compTypeName)
		{
			String type = findCompType(compTypeName);
			if (type != null)
			{
				return m_defaultSelection.contains(type);
			}
			return false;
		}

		/**
		 * @param compTypeName
		 * @return boolean enabled
		 */
		boolean isEnabled(String compTypeName)
		{
			// Every type is enabled for code search. For description search only the default types
			// are enabled, and unknown names are disabled.
			if (m_CodeSearchTypes)
			{
				return true;
			}
			String typeName = null;
			String type = null;
			Enumeration<String> types = m_allSelections.keys();
			boolean typeFound = false;
			while (types.hasMoreElements())
			{
				type = types.nextElement();
				typeName = m_allSelections.get(type);
				if (typeName.equals(compTypeName))
				{
					typeFound = true;
					break;
				}
			}
			if (typeFound)
			{
				return m_defaultSelection.contains(type);
			}
			else
			{
				return false;
			}
		}

		/**
		 * @param compTypeName
		 * @param selection
		 */
		void setSelection(String compTypeName, boolean selection)
		{
			String typeName = null;
			String type = null;
			Enumeration<String> types = m_allSelections.keys();
			boolean typeFound = false;
			while (types.hasMoreElements())
			{
				type = types.nextElement();
				typeName = m_allSelections.get(type);
				if (typeName.equals(compTypeName))
				{
					typeFound = true;
					break;
				}
			}
			// An unknown display name leaves the selection unchanged.
			if (typeFound)
			{
				if (selection)
				{
					m_selectedComponents.add(type);
				}
				else
				{
					m_selectedComponents.remove(type);
				}
			}
		}

		// ------------ Max Number of Components in Search ------------

		/**
		 * @param iMaxComponents
		 */
		void setMaxComponentsInSearch(int iMaxComponents)
		{
			this.m_maxComponentsInSearch = iMaxComponents;
		}

		/**
		 * @return int maxComponentsInSearch
		 */
		public int getMaxComponentsInSearch()
		{
			return m_maxComponentsInSearch;
		}

		// ------------ Include Expired Components in Search ------------

		/**
		 * @param includeExpiredComponents
		 */
		void setIncludeExpiredComponents(boolean includeExpiredComponents)
		{
			this.m_includeExpiredComponents = includeExpiredComponents;
		}

		/**
		 * @return boolean IncludeExpiredComponents in search
		 */
		public boolean getIncludeExpiredComponents()
		{
			return m_includeExpiredComponents;
		}

		void resetToDefaults()
		{
			// A new set is filled from the defaults, so later selection changes never alter
			// m_defaultSelection.
			m_selectedComponents = new HashSet<String>();
			m_selectedComponents.addAll(m_defaultSelection);
			m_maxComponentsInSearch = MAX_COMPONENT_SEARCH;
			m_includeExpiredComponents = true;
		}

		/**
		 * @return Hashtable of all component selections
		 */
		protected Hashtable<String, String> getAllSelections()
		{
			return m_allSelections;
		}

	}

	/**
	 * Returns the name of componentPropertyType
	 * 
	 * @param cp
	 *            Component found Properties
	 * @return component type name as found in FourglStudioFileExtensions
	 */
	public String getTypeName(CMComponentProperties cp)
	{
		return cp.getType();
	}

	/**
	 * Returns the active projects with the 4GL studio nature.
	 * 
	 * @return Array on containing 4GL studio projects
	 */
	private IProject[] getActivities()
	{
		List<IProject> activites = new ArrayList<IProject>();

		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects())
		{
			try
			{
				// Only open projects with the 4GL studio nature are offered. A project whose
				// nature check throws is left out.
				if (project.isOpen() && project.hasNature("com.branerix.fourglstudio.core.fourglStudio"))
				{
					activites.add(project);
				}
			}
			catch (CoreException ce)
			{
			}
		}

		return activites.toArray(new IProject[0]);
	}
}
