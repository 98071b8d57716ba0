/*
 * Builds a launch-dialog tab with two groups: a configuration group whose application, release and
 * export VRC values are kept per software application in the plugin preference store, and a
 * checkable table of checked-out component files from the project named by the launch
 * configuration's task attribute. The widget fields are created by createControl and then filled
 * by initializeFrom. initializeFrom rebuilds the table first, which can swap m_project and
 * m_projectProperties to the matched project, so the preference keys read afterwards use that
 * project's application name. The configuration buttons hand the field values and the runtime
 * repository address to RemoteDebugPreparer, while the objects buttons pass the checked files to
 * RemoteDebugFileCopier or RemoteDebugFileRemover. Nothing is written into the launch
 * configuration itself.
 */
package com.branerix.fourglstudio.ui.launchers;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.internal.ui.ReleaseList;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.projectserver.ProjectProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Tab used in the 4GL launch dialog to manage remote debugging.
 * Displays the project resources that are needed to debug the session on a
 * remote runtime environment. Actions in the tab are:
 * <ul>
 * <li> Copy the selected files
 * <li> Remove the selected files
 * </ul>
 *
 * @see {@link FourGLTabGroup}, {@link RemoteDebugFileCopier}, {@link RemoteDebugFileRemover}
 */
public class FourGLRemoteTab extends AbstractLaunchConfigurationTab
{
	// Attributes
	private static final String APPLICATION = ".ATTR_APPLICATION";
	/**
	 * Preference keys are built as "com.branerix.fourglstudio.ui." + software application name + this
	 * suffix. For application name X the release key is
	 * "com.branerix.fourglstudio.ui.X.ATTR_RELEASE", so each application keeps its own values.
	 */
	private static final String RELEASE = ".ATTR_RELEASE";
	/**
	 * Same key scheme as RELEASE; holds the export VRC text field value.
	 */
	private static final String EXPORT_VRC = ".ATTR_EXPORT_VRC";

	// Widgets
	private Label lblRuntimeConnection;
	private Text txtApplication;
	private Combo cmbRelease;
	private Text txtExportVRC;

	// System
	private String release;
	/**
	 * Fetched lazily by getPreferences on first use and then reused.
	 */
	private IPreferenceStore m_preferenceStore;
	/**
	 * Starts as the constructor's project and is replaced by setProjectProperties when
	 * addSoftwareComponents finds the task's project; the copy and remove buttons pass this value.
	 */
	private IProject m_project;
	/**
	 * Source of the software application name used in every preference key and of the runtime
	 * repository address shown and passed to the preparer and release list.
	 */
	private ProjectProperties m_projectProperties;
	private Table m_tblObjects;
	/**
	 * Replaced with a new list on every addSoftwareComponents call, so re-initializing never keeps
	 * files from an earlier task.
	 */
	private List<IFile> m_filesArrayList;

	/**
	 * Constructs the remote debugging tab for the given project
	 * 
	 * @param project
	 */
	public FourGLRemoteTab( IProject project )
	{
		m_project  = project;
		m_projectProperties = new ProjectProperties(project );
	}

	/**
	 * No custom default values
	 */
	public void setDefaults( ILaunchConfigurationWorkingCopy configuration )
	{
		// No custom defaults
	}

	/**
	 * Always valid; clears any user messages
	 */
	public boolean isValid( ILaunchConfiguration launchConfig )
	{
		setMessage( null );
		setErrorMessage( null );
		return true;
	}

	/**
	 * Retrieves preference store data and displays it in the UI
	 */
	public void initializeFrom( ILaunchConfiguration configuration )
	{
		try
		{
			// A missing task attribute yields null; no project name equals null, so the table is
			// simply emptied. This call runs first because it may switch m_projectProperties
			// before the preference reads below.
			addSoftwareComponents( configuration.getAttribute( FourGLSessionTab.ATTR_TASK, (String) null ));
    		txtApplication.setText(getPreference( APPLICATION ) );
			// Setting the combo text fires its modify listener, which writes the value back under
			// RELEASE only when it differs from the cached release field.
			cmbRelease.setText( getPreference( RELEASE ));
			// Runs after the text is set; it only adds list items and leaves the typed text in
			// place.
			setReleases();
			txtExportVRC.setText( getPreference( EXPORT_VRC ));
			// The Check button's message reuses this label text.
			lblRuntimeConnection.setText( m_projectProperties.getRunTimeRepositoryAddress() );
		}
		catch( CoreException e )
		{
			// Only a CoreException from reading the task attribute reaches here; widgets set
			// before the failure keep their new values.
			FourglstudioUiPlugin.log( new Status ( IStatus.ERROR
												 , "com.branerix.fourglstudio.ui"
												 , IStatus.ERROR
												 , "Unable to retrieve preferences from preference store."
												 , e ));
		}
	}

	/**
	 * @see org.eclipse.debug.ui.ILaunchConfigurationTab#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl( Composite parent )
	{
		/** main composite for the entire dialog tab page; simply consists of two vertical rows */
		Composite composite = new Composite(parent, SWT.NONE );
		// Registers the composite as this tab's top-level control for the dialog.
		setControl(composite );
		
		/** layout for columns in main composite */
		GridLayout layout = new GridLayout();
		
		/** Grid data for main composite */
        GridData gd = new GridData( SWT.NONE, SWT.NONE, true, false );
        
		composite.setLayout(layout );
		composite.setLayoutData(gd );
		composite.setFont(parent.getFont() );
		
		// Creation order places the configuration group above the objects group.
		createConfigurationSection(composite );
		createObjectsSection(composite );
	}

	/**
	 * The two-column grid fills cells in creation order, so each label is paired with the widget
	 * created after it: Check with the connection label, Application with its text, and so on.
	 */
	private void createConfigurationSection(Composite parent)
	{
		Composite composite = this.createGroupBox( parent, "Configuration" );
		GridLayout gridLayout = new GridLayout( 2, false);
		composite.setLayout(gridLayout);

		Button checkButton = new Button( composite, SWT.PUSH );
		checkButton.setText( "Check" );
		checkButton.addSelectionListener(new SelectionAdapter()
        {
        	public void widgetSelected(SelectionEvent e)
        	{
        		  displayRuntimeEnvironmentIsDebugEnabled();
        	}
        });
		
		this.lblRuntimeConnection = new Label( composite, SWT.NONE );
		
        new Label( composite, SWT.NONE).setText( "&Application" );
        this.txtApplication = createText( composite );

        new Label( composite, SWT.NONE).setText( "Re&lease" );
        // An editable drop-down, so the user can type a release that is not among the listed ones.
        this.cmbRelease = new Combo( composite, SWT.BORDER | SWT.DROP_DOWN );
        
        GridData bt = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        cmbRelease.setLayoutData(bt); 
        
        cmbRelease.addModifyListener(new ModifyListener()
        {
			@Override
			public void modifyText(ModifyEvent e) 
			{
				// The release field caches the last stored value; it starts null, so the first
				// modify event always stores, and later events with unchanged text skip the
				// preference write.
				if( !cmbRelease.getText().equals( release ) )
				{
					release = cmbRelease.getText() ;
					setPreference( RELEASE, cmbRelease.getText() );
				}				
			}        	
        });

        new Label( composite, SWT.NONE).setText( "&Export VRC" );
        this.txtExportVRC = createText( composite );
 
        // Takes the next free cell of the two-column grid, which is the first column of a new row.
        Composite buttonComposite = new Composite( composite, SWT.NONE );
        GridLayout buttonLayout = new GridLayout(2, false);
        buttonComposite.setLayout( buttonLayout );
        
		/** Grid data for button composite */
        GridData gd = new GridData( GridData.HORIZONTAL_ALIGN_FILL );
        buttonComposite.setLayoutData( gd );

		Button createButton = new Button( buttonComposite, SWT.PUSH );
		createButton.setText( "Create" );
		createButton.addSelectionListener(new SelectionAdapter()
        {
        	public void widgetSelected(SelectionEvent e)
        	{
        		// The three fields are saved before the create action runs; the Remove button
        		// below does not save them.
        		storePreferences();
        		new RemoteDebugPreparer
				(
					txtApplication.getText().trim(),
					cmbRelease.getText().trim(),
					txtExportVRC.getText().trim(),
					m_projectProperties.getRunTimeRepositoryAddress()
				).executeCreate();
        	}
        });
		
		Button removeButton = new Button( buttonComposite, SWT.PUSH );
		removeButton.setText( "Remove" );
		removeButton.addSelectionListener(new SelectionAdapter()
        {
        	public void widgetSelected(SelectionEvent e)
        	{
        		new RemoteDebugPreparer
				(
					txtApplication.getText().trim(),
					cmbRelease.getText().trim(),
					txtExportVRC.getText().trim(),
					m_projectProperties.getRunTimeRepositoryAddress()
				).executeRemove();
        	}
        });
	}
	
	private void createObjectsSection( Composite parent )
	{
		Composite composite = this.createGroupBox(parent, "Objects");
		GridLayout gridLayout = new GridLayout(1, false );
		composite.setLayout(gridLayout );
		
		// SWT.CHECK adds a checkbox to each row; getItems reads these check states to decide which
		// files the Copy and Remove actions receive.
		this.m_tblObjects = new Table ( composite, SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.CHECK );
		this.m_tblObjects.setHeaderVisible( true);
		
		GridData gridData = new GridData( GridData.FILL_HORIZONTAL );
		gridData.heightHint = 120;
		this.m_tblObjects.setLayoutData(gridData);

		TableColumn componentColumn = new TableColumn ( this.m_tblObjects, SWT.LEFT, 0 );   
		componentColumn.setText( "Software Component" );
		componentColumn.setWidth( 300 );
		
		Composite buttonComposite = new Composite( composite, SWT.NONE );

        // Four columns keep the Select All, Deselect All, Copy and Remove buttons on one row.
        GridLayout Blayout = new GridLayout( 4 , false );
		buttonComposite.setLayout(Blayout );

		GridData gd = new GridData( GridData.HORIZONTAL_ALIGN_FILL );
		buttonComposite.setLayoutData( gd );
		
		Button selectAllButton = new Button( buttonComposite, SWT.PUSH );
		selectAllButton.setText( "Select All" );
		selectAllButton.addSelectionListener(new SelectionAdapter()
        {
        	public void widgetSelected(SelectionEvent selectionEvent)
        	{
        		setChecked( true );
        	}
        });
	
		Button deselectAllButton = new Button( buttonComposite, SWT.PUSH );
		deselectAllButton.setText( "Deselect All" );
		deselectAllButton.addSelectionListener(new SelectionAdapter()
		{
        	public void widgetSelected(SelectionEvent selectionEvent)
        	{
        		setChecked( false );
        	}
		});
		
		Button copyButton = new Button( buttonComposite, SWT.PUSH );
		copyButton.setText( "Copy" );
		copyButton.addSelectionListener(new SelectionAdapter()
        {
        	public void widgetSelected(SelectionEvent e)
        	{
        		// Receives only the checked files, and the release text untrimmed, unlike the
        		// configuration buttons.
        		new RemoteDebugFileCopier( getItems(), m_project, cmbRelease.getText() ).execute();
        	}
        });
		
		Button removeButton = new Button( buttonComposite, SWT.PUSH );
		removeButton.setText( "Remove" );
		removeButton.addSelectionListener(new SelectionAdapter()
        {
        	public void widgetSelected(SelectionEvent e)
        	{
        		new RemoteDebugFileRemover( getItems(), m_project, cmbRelease.getText() ).execute();
        	}
        });
	}

	/**
	 * Applies the same check state to every row currently in the table.
	 */
	private void setChecked(boolean checked)
	{
		TableItem [] items = this.m_tblObjects.getItems();
		
		for (TableItem l_tableItem : items)
		{
			l_tableItem.setChecked(checked);
		}
	}

	private Composite createGroupBox(Composite parent, String title)
	{
		Group group = new Group( parent, SWT.NONE );
		group.setText( title );
		// Fills its cell horizontally without grabbing extra space from the parent layout.
		GridData gridData = new GridData( SWT.FILL, SWT.NONE, false, false );
		group.setLayoutData( gridData );		
		return group;
	}
	
	protected Text createText( Composite parent )
	{
		Text text = new Text( parent, SWT.BORDER | SWT.SINGLE );
		GridData gd = new GridData ();
		gd.widthHint = 200;
        text.setLayoutData( gd );
        return text;
	}	
	
	/**
	 * Returns the plugin preference store
	 */
	private IPreferenceStore getPreferences()
	{
		// The store is looked up from the UI plugin only once and then cached.
		if ( m_preferenceStore == null )
		{
			m_preferenceStore = FourglstudioUiPlugin.getDefault().getPreferenceStore();
		}
		return m_preferenceStore;
	}
	
	/**
	 * Values live in the preference store instead of the launch configuration, so there is nothing
	 * to apply here.
	 */
	public void performApply(ILaunchConfigurationWorkingCopy configuration)
	{
		// Do nothing
	}

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.debug.ui.ILaunchConfigurationTab#getName()
     */
	public String getName() 
	{
		return "Remote Debugging";
	}

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.debug.ui.ILaunchConfigurationTab#getImage()
     */
	public Image getImage()
	{
		return FourglstudioUiPlugin.getImage("remote16.gif");
	}
	
	private void addSoftwareComponents(String task)
	{
		m_filesArrayList = new ArrayList<IFile>();
		
		IProject[] taskList = ResourcesPlugin.getWorkspace().getRoot().getProjects();
		for (int i=0; i < taskList.length; i++)
		{
			try {
		    	// Only a project with the 4GL studio nature whose name equals the task is scanned,
		    	// and the loop stops at the first such match.
		    	if (taskList[i].hasNature("com.branerix.fourglstudio.core.fourglStudio") && taskList[i].getName().equals(task))
		    	{
		    	    // Switches the tab's project and properties before scanning, so later
		    	    // preference keys and the copy and remove actions use this project.
		    	    setProjectProperties(taskList[i]);	
					addObject(taskList[i].members());
		    	    break;
		    	}
		    	}
				
		    	catch (Exception e) 
		    	{
					// A failure is logged and the loop moves on; files gathered before the failure
					// stay in the list.
					FourglstudioUiPlugin.log( new Status 
		    		( IStatus.ERROR
		    		, "com.branerix.fourglstudio.ui"
		    		, IStatus.ERROR
		    		, String.format( "Unable to collect software components for activity '%s'.", task )
		    		, e ));
				}							
    		}
		
		// Sorting works on an array copy, so the table rows appear in case-insensitive name order.
		IFile[] filesArray = m_filesArrayList.toArray( new IFile[ m_filesArrayList.size()] );

		Arrays.sort
		(
			filesArray,
			new Comparator<Object>()
			{
				public int compare( Object arg0, Object arg1 )
				{
					String compareA = "";
					String compareB = "";
					
					IFile fileA = (IFile) arg0;
					IFile fileB = (IFile) arg1;
					
					compareA = fileA.getName();
					compareB = fileB.getName();
	
					// Names equal ignoring case compare as equal. Other names follow
					// case-insensitive order, so "alpha" sorts before "Zeta".
					if( compareA.equalsIgnoreCase( compareB ) )
					{
						return 0;
					}
					else
					{
						// Names that differ ignoring case never give 0 from compareToIgnoreCase.
						return compareA.compareToIgnoreCase( compareB );
					}
				}
			}
		);
		updateSortedTableData( filesArray );
	}	

	/**
	 * Walks folders depth-first and collects files that are supported component types, checked out
	 * with an accepted type, and not sessions that belong to another container.
	 */
	private void addObject(IResource[] resources) throws Exception
	{
		for ( IResource recource : resources )
		{
			if ( recource instanceof IFolder )
			{
				IFolder folder = (IFolder) recource;
				addObject( folder.members() );
			}
			if ( recource instanceof IFile )
			{
				IFile file = ( IFile ) recource;
				
				// The && short-circuits, so the checkout lookup only runs for supported file
				// types.
				if
				( 
					FourglStudioFileExtensions.ComponentFileType.isSupportedFile( file )
					&& isCheckedOutObjectType(file)
				)
				{
					boolean skip = false;
					String fileExtension = file.getFileExtension();
					FourglStudioFileExtensions.ComponentFileType compType = FourglStudioFileExtensions.ScriptFileType.getComponentTypeFromExtension(fileExtension);
					switch ( compType )
					{
						case Session:
							TDEFactory f = new TDEFactory();
							DR_Controller controllerProps = (DR_Controller) f.getTDEProperties( file );
							// A session with reference "MAIN" and name "CHILD" is skipped; one
							// whose reference is null, empty, or equal to its own name ignoring
							// case is kept.
							String sessionRef = controllerProps.getSessionReference();
							if (
									sessionRef != null
									 && ! sessionRef.isEmpty()
									 && (! sessionRef.equalsIgnoreCase(controllerProps.getName()))
								)
							{
								// Only the session container can be copied
								skip = true;
							}
							break;
						default:
							break;
					}
					if (!skip)
						m_filesArrayList.add(file) ;
				}			
			}
		}
	}
	
	private void updateSortedTableData(IFile[] data)
	{
		// Old rows are cleared first, so the table always mirrors only the array passed in.
		this.m_tblObjects.removeAll();

		if (null != data)
		{
			for (int i = 0; i < data.length; i++)
			{
				IFile file = data[i];
				TableItem row = new TableItem( m_tblObjects, SWT.NULL );
				String[] rowText = new String[] 
                {	file.getName()
                };
				row.setText( rowText );
				// Stores the IFile on the row so getItems can cast it back when a button is
				// pressed.
				row.setData( file );
			}
		}
	}
	
	/**
	 * The file must be checked out and its type must match one of five lowercase strings exactly;
	 * the match is case-sensitive, so "Session" fails.
	 */
	private boolean isCheckedOutObjectType(IFile file) throws Exception
	{
		CMComponentProperties compProp = new CMComponentProperties( file );
		String type = compProp.getType();
		ICMComponent cmComp = CMFactory.createCMStore( file ).getCMComponent();
        
		if	
		(
			cmComp.isCheckedout(file) == true && 
			(
					type.equals("session")
					||	type.equals("library")
					||	type.equals("table")
					||	type.equals("report")
					||	type.equals("function")
			)	
		)
		{
			return true;
		}
		return false;
	}
	
	private String getPreference(String key)
	{
		// For application name X and key RELEASE this reads
		// "com.branerix.fourglstudio.ui.X.ATTR_RELEASE"; setPreference builds the same key.
		return getPreferences().getString( "com.branerix.fourglstudio.ui" + "." + m_projectProperties.getSoftwareApplicationName() + key );
	}

	private void storePreferences()
	{
		// Writes all three fields directly, bypassing the release cache used by the combo's modify
		// listener.
		setPreference( FourGLRemoteTab.APPLICATION, this.txtApplication.getText() );
		setPreference( FourGLRemoteTab.EXPORT_VRC, this.txtExportVRC.getText() );
		setPreference( FourGLRemoteTab.RELEASE, this.cmbRelease.getText() );
	}

	private void setPreference(String key, String value)
	{
		getPreferences().setValue( "com.branerix.fourglstudio.ui" + "." + m_projectProperties.getSoftwareApplicationName() + key, value);
	}

	private void setProjectProperties(IProject project)
	{
		this.m_project = project;
		this.m_projectProperties = new ProjectProperties( project );
	}
	
	private void displayRuntimeEnvironmentIsDebugEnabled()
	{
		String messageText = "";
		
		// "not" is inserted into the message only when the core plugin reports no debug events
		// listener.
		if ( ! FourglstudioCorePlugin.getDefault().hasDebugEventsListener() )
		{
			messageText = "not";
		}

		MessageBox mb = new MessageBox
		( PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell()
		, SWT.ICON_INFORMATION | SWT.OK );
		mb.setText( "Runtime Environment check." );
		mb.setMessage( String.format
		( "Runtime environment %s is %s ready for debugging.", lblRuntimeConnection.getText(), messageText) );
		mb.open();
	}

	private void setReleases()
	{
		// Releases are fetched from the runtime repository only while the combo is empty, so
		// repeated initializeFrom calls do not add them twice.
		if ( this.cmbRelease.getItemCount() == 0 )
		{
			ReleaseList releaseList = new ReleaseList( m_projectProperties.getRunTimeRepositoryAddress() );
			Iterator<String> li =  releaseList.getAllReleases().listIterator();      
		    while ( li.hasNext() ) 
		    {
		        String releaseCandidate = li.next();
		        this.cmbRelease.add( releaseCandidate );
		    }
		}
	}

	/**
	 * Returns the checked files in table order, which is the sorted name order; an empty list when
	 * nothing is checked.
	 */
	private List<IFile> getItems()
	{
		List<IFile> items = new ArrayList<IFile>();
		for( TableItem item : this.m_tblObjects.getItems() )
		{
			if(item.getChecked())
			{
				IFile fglc = (IFile) item.getData();
				items.add(fglc);
			}
		}
		return items;
	}
	
}
