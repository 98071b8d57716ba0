/*
 * Multi-page editor for a table's in-context implementation model, with a table page, a context
 * messages page and the base class's TDE page. init() fills a reference model from the BSE
 * runtime, starts a background lookup of related components and loads the table's TDE data. On
 * save, the messages page can veto; otherwise the model version is bumped if a page asked for it,
 * the related-components lookup is restarted and the base save runs. The updateVersion flag links
 * pages to saving: newVersionNeeded() sets it and the next save consumes it.
 */
package com.branerix.fourglstudio.ui.multipage.icm.table;

import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.core.cache.RelatedComponents;
import com.branerix.fourglstudio.core.model.adapter.EModelObject;
import com.branerix.fourglstudio.core.model.additional.AdditionalFactory;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.core.model.additional.ReferencedTableType;
import com.branerix.fourglstudio.core.model.additional.ReferencedTablesType;
import com.branerix.fourglstudio.core.validation.GetComponentData;
import com.branerix.fourglstudio.core.validation.ValidateTdeFactory;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Table;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.icm.AbstractIcmModelEditor;
import com.branerix.projectserver.ProjectProperties;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.w3c.dom.Document;

public class TableModelEditor extends AbstractIcmModelEditor
{


    private static final String TABLES_PAGE_ID = "Table";
    private static final String TABLES_PAGE_TITLE = "Table";
    private static final String MESSAGES_PAGE_ID = "Messages";
    private static final String MESSAGES_PAGE_TITLE = "Context Messages";
    private TableModelEditorTablesPage mTablesPage;
    private TableModelEditorMessagesPage mMessagesPage;	
    /**
     * Filled by the runtime in init(). If the runtime call fails, it stays the empty model created
     * there.
     */
    private InContextImplementationModel mTableReferenceModel;
    /**
     * Set by newVersionNeeded() and reset by updateVersionIfNeeded() on each save.
     */
    private boolean updateVersion = false;
    private RelatedComponents mRelatedComponents;
    /**
     * Loaded once by loadTable(). It stays null if loading fails, so callers of getTable() may
     * receive null.
     */
    private DR_Table mTable;
	



    /**
     * Creates the table model editor.
     */
    public TableModelEditor( )
    {
        super( "com.branerix.fourglstudio.help.TableModelEditor" );
    }
    
    /**
     * Creates the pages of the multi-page editor.
     */
    protected void addPages( )
    {
        try
        {
            // Pages are added in tab order: table, messages, then the TDE page from the base
            // class.
            mTablesPage = new TableModelEditorTablesPage( this, TABLES_PAGE_ID, TABLES_PAGE_TITLE );
            addPage( mTablesPage, getEditorInput( ) );
            mMessagesPage = new TableModelEditorMessagesPage( this, MESSAGES_PAGE_ID, MESSAGES_PAGE_TITLE );
            addPage( mMessagesPage, getEditorInput( ) );
            super.addTDEPage( );
        }
        catch( CoreException e )
        {
            // A failure is only logged, and the editor keeps whatever pages were added before it.
            FourglstudioUiPlugin.log( new Status( Status.ERROR,
                                                  "com.branerix.fourglstudio.ui",
                                                  0,
                                                  getClass( ).getSimpleName( ) + ": " + e.getMessage( ), //$NON-NLS-1$
                                                  e ) );
        }
    }
    
		@Override
		public void init(IEditorSite a_site, IEditorInput a_input)
				throws PartInitException {
			
			super.init(a_site, a_input);	
			// The reference model is created before the runtime call, so getTableReferenceModel()
			// returns a non-null model even when that call throws.
			mTableReferenceModel = AdditionalFactory.eINSTANCE.createInContextImplementationModel();
			ProjectProperties projProps = new ProjectProperties(mProject);
	        try {
	        	IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(mProject);
	        	// The runtime fills the reference model using the reference model named in the
	        	// project properties and this model's table name.
	        	bseRuntime.getTableModelDataForReferenceModel(projProps.getSoftwareApplicationRefModel(), getInContextModel().getTable().getName(), mTableReferenceModel);

	        } catch (CoreException e) {
	            FourglstudioUiPlugin.log( new Status( Status.ERROR,
                        "com.branerix.fourglstudio.ui",
                        0,
                        getClass( ).getSimpleName( ) + ": " + e.getMessage( ), //$NON-NLS-1$
                        e ) );
	        }
	        addRelatedComponents( );
	        // The lookup is started here with 500 and restarted with 2500 in doSave.
	        mRelatedComponents.start(500);
	        loadTable();
		}			
		
		private void addRelatedComponents( )
		{
			mRelatedComponents = new RelatedComponents( mProject )
			{
				@Override
				protected Document getScriptComponents( )
				{
					// The lookup sends the compilable hook code together with the first two
					// characters of the model's display name.
					final String hookCode = getInContextModel( ).getCompilableHookCode( true );
	
		        	String packageCode = getInContextModel( ).getDisplayName( ).substring(0,2);
					try {
						IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(TableModelEditor.this.mProject);
		                return bseRuntime.getInContextModelRelatedComponents(packageCode, hookCode);
	
					} catch (CoreException e) {
			            FourglstudioUiPlugin.log( new Status( Status.ERROR,
		                        "com.branerix.fourglstudio.ui",
		                        0,
		                        getClass( ).getSimpleName( ) + ": " + e.getMessage( ), //$NON-NLS-1$
		                        e ) );
					}
					// Reached only after a runtime failure has been logged.
					return null;
				}
			};
		}

        private void loadTable( )
        {
            // Only the first successful call loads the table; later calls keep the cached value.
            if( mTable == null ) 
            {
                try
                {
                    mTable = (DR_Table)new GetComponentData( FourglStudioFileExtensions.ComponentFileType.Table.getItemType( ),
                                                            getInContextModel( ).getTable( ).getName( ),
                                                            getInputFile( getEditorInput( ) ) ).getComponentTDE( );
                }
                catch( Exception e )
                {
                    IStatus status = new Status( IStatus.ERROR, "com.branerix.fourglstudio.internal.ui", 4, "Unable to retrieve TDE properties for mani table", e );
                    FourglstudioUiPlugin.log( status );
                }
            }
        }
        
		@Override
		public void validateTDE() {
	        try {
				// Replaces the inherited validation factory with one built for this model. A
				// CoreException is reported as a connection failure.
				m_tdeValidationFactory = ValidateTdeFactory.createIcmValidation(getInContextModel());
			}
			catch (CoreException e) {		
	            FourglstudioUiPlugin.LogConnectionFailure( e, true );
			}
		}	    
		

		
		
	    /**
	     * Refresh the editors markers.
	     * This method does not call a recompile nor does it do validation of the
	     * editors content. It just renders the current markers.
	     */
	    public void updateProblemMarkers( )
	    {
	        // Only the tables page shows markers; the messages page is not updated here.
	        if( mTablesPage != null )
	        {
	            mTablesPage.setProblemMarkers( getProblems( ) );
	        }
	    }
	    
		@Override
	    public void doSave( IProgressMonitor a_monitor )
	    {
			if (mMessagesPage != null) {
				// The messages page can veto the save. In that case nothing runs, not even the
				// version bump or the lookup restart.
				if (!mMessagesPage.isSaveAllowed()) {
					return;
				}
			}			
			// The version is bumped before the base save so that the written file contains the new
			// version.
			updateVersionIfNeeded();
			mRelatedComponents.start(2500);
	        super.doSave( a_monitor );
	    }
	    
	    /**
	     * Validate the model and refresh the pages.
	     */
	    protected void updateValues( EModelObject modelInstance )
	    {
	        // Validation runs first, then each page that exists re-reads the changed file.
	        validateTDE( );
	        if( mTablesPage != null )
	        {
	            mTablesPage.fileChanged( );
	        }
	        if( mMessagesPage != null )
	        {
	            mMessagesPage.fileChanged( );
	        }
	    }
	    
	    public InContextImplementationModel getTableReferenceModel()
	    {
	    	return mTableReferenceModel;
	    }
	    
	    public void newVersionNeeded()
	    {
	    	updateVersion = true;
	    }
	    
	    private void updateVersionIfNeeded()
	    {
	    	// Example: model version 7 becomes 8, and every referenced-table row whose name equals
	    	// this table's own name is also set to 8. Other rows keep their versions.
	    	if (updateVersion)
	    	{
	    		InContextImplementationModel icModel = getInContextModel();
    	    	int newVersion = icModel.getModelVersion() + 1;
    	    	icModel.setModelVersion(newVersion);
    	    	String table = icModel.getTable().getName();
    			ReferencedTablesType refatTables = icModel.getTable().getReferencedTables();
    			if (refatTables != null)
    			{
	    	    		for (ReferencedTableType refatTable : refatTables.getReferencedTable())
	    	    		{
		    	    		if (refatTable.getName().equals(table))
		    	    		{
		    	    			refatTable.setModelVersion(newVersion);
		    	    		}
	    	    		}
    			}	    			
	    	}
	    	// The flag is cleared whether or not it was set, so each request bumps the version
	    	// only once.
	    	updateVersion = false;
	    }

	    public RelatedComponents getRelatedComponents()
	    {
	    	return mRelatedComponents;
	    }

	    public DR_Table getTable()
	    {
	    	return mTable;
	    }
	    
	    /**
	     * Returns the same model as getInContextModel(), under the name the pages use.
	     */
	    public InContextImplementationModel getTableModel()
	    {
	    	return getInContextModel();
	    }
	    
 }
