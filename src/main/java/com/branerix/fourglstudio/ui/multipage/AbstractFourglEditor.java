/*
 * Implements a multi-page editor for a 4GL component that pairs form pages built from the
 * component's TDE properties with an embedded script editor on a source tab. init loads the TDE
 * properties and decides whether the editor should open on the source tab. Protected helpers,
 * called later, add the TDE page, the source page, or a placeholder form when the script is
 * unavailable. The ITextEditor and extension methods forward to the embedded script editor, each
 * with a fixed fallback when it is null. A debug listener, registered in the constructor and
 * removed in dispose, brings the source tab forward for matching stack frames, and visualizeMatch
 * selects search hits in that tab.
 */
package com.branerix.fourglstudio.ui.multipage;

import com.branerix.fourglcm.core.administration.Administration;
import com.branerix.fourglcm.core.administration.IAdministration;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.debug.model.FourglDebugTarget;
import com.branerix.fourglstudio.core.debug.model.FourglStackFrame;
import com.branerix.fourglstudio.core.source.ComponentId;
import com.branerix.fourglstudio.core.tde.TDEContainer;
import com.branerix.fourglstudio.core.validation.ValidateTdeFactory;
import com.branerix.fourglstudio.internal.ui.LabelReference;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.proxy.tde.TDESourceCode;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Label;
import com.branerix.fourglstudio.proxy.tde.concrete.Source;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.debug.model.ScriptUnavailableSource;
import com.branerix.fourglstudio.ui.multipage.label.LabelDescriptionProvider;
import com.branerix.fourglstudio.ui.script.FunctionScriptEditor;
import com.branerix.fourglstudio.ui.script.LibraryScriptEditor;
import com.branerix.fourglstudio.ui.script.ReportScriptEditor;
import com.branerix.fourglstudio.ui.script.ScriptEditor;
import com.branerix.fourglstudio.ui.script.SessionScriptEditor;
import com.branerix.fourglstudio.ui.script.TableScriptEditor;
import com.branerix.fourglstudio.ui.search.ApplicationComponentMatch;
import com.branerix.fourglstudio.ui.search.ApplicationSearchType;
import com.branerix.fourglstudio.ui.search.IMatchLocator;
import com.branerix.fourglstudio.ui.search.MatchLocation;
import com.branerix.fourglstudio.ui.views.TaskExplorer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IDebugEventSetListener;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.FindReplaceDocumentAdapter;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.INavigationLocation;
import org.eclipse.ui.INavigationLocationProvider;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.ide.IGotoMarker;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.IStatusField;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.ITextEditorExtension;
import org.eclipse.ui.texteditor.ITextEditorExtension2;
import org.eclipse.ui.texteditor.ITextEditorExtension3;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

/**
 * The Professional 4GL editor
 */
@SuppressWarnings ( { "rawtypes", "unchecked", "restriction" } )
public abstract class AbstractFourglEditor extends AbstractStudioMPEditor
    implements ITextEditor, ITextEditorExtension, ITextEditorExtension2, ITextEditorExtension3, INavigationLocationProvider, IMatchLocator
{
    // Created once when the class loads and shared by every editor instance as the icon of the
    // source tab.
    private final static Image    SCRIPT_IMAGE         = FourglstudioUiPlugin.getImageDescriptor ( "fglScript.gif" ).createImage ();

    // Looked up per project in init from the input file's project; null until then or when the
    // input is not a file.
    private LabelDescriptionProvider m_labelDescriptionProvider;
    // Loaded in init, marked long-living there, and disposed in dispose; save, validation and
    // addSourcePage all read it.
    private TDEProperties         m_tdeProperties  = null;
    // Id and title handed to the TDEPage created in addTDEPage.
    private final String          PAGE_TDE_ID      = "TDE OverView";
    private final String          PAGE_TDE_DOC     = "&TDE Documentation";
    // Index of the source tab, or -1 while no source page has been added. focusScriptPage and
    // gotoMarker check for -1 before switching.
    protected int                 m_sourcePageIndex     = -1;
    // Target of the delegating text-editor methods. It stays null until addSourcePage picks a
    // subclass by script extension, or until init installs a FunctionScriptEditor for an
    // unavailable script.
    private ScriptEditor          m_scriptEditor        = null;
    // Set in init when the task explorer asks to open source or when a script file is opened
    // directly; addSourcePage then activates the source tab.
    private boolean               m_startedFromSource    = false;
    // True when the input is a ScriptUnavailableSource; it makes addPage refuse pages and makes
    // checkSourceAndSetPage add the not-found form.
    protected boolean               m_ScriptUnavailable = false;
    // Kept so dispose can unregister the same listener instance that the constructor registered.
    private IDebugEventSetListener    m_debugListener;

    /**
     * Creates a Professional 4GL editor
     * @param aContextID the help context ID used for this editor
     */
    public AbstractFourglEditor ( String aContextID )
    {
        super ( aContextID );

        // Registered before init runs, so events may arrive while there is still no editor input;
        // the listener checks getEditorInput for null.
        addDebugListener ();

        // Each tab change records a navigation-history location for the active editor, so back and
        // forward can return to the tab that was left.
        addPageChangedListener ( new IPageChangedListener ()
        {
            @Override
            public void pageChanged ( PageChangedEvent a_event )
            {
                IWorkbenchPage l_activePage = PlatformUI.getWorkbench ().getActiveWorkbenchWindow ().getActivePage ();
                // No location is marked when the window has no active page.
                if ( l_activePage != null )
                {
                    l_activePage.getNavigationHistory ().markLocation ( l_activePage.getActiveEditor () );
                }
            }
        } );
    }

    // Returns the index of the added TDE page, or -1 when the MultiPage preference is absent or
    // false, or when addPage refuses the page.
    protected int addTDEPage()
    {
        int l_multiPage = -1;

        // PartInitException is a CoreException, so this catch also covers a failure inside
        // addPage.
        try
        {
            IPreferenceStore l_store = FourglstudioUiPlugin.getDefault().getPreferenceStore();
            // The contains check means a store without the key adds no page, whatever the
            // preference default is.
            if ( l_store.contains ( "MultiPage" ) && l_store.getBoolean ( "MultiPage" ) == true )
            {
                TDEPage l_tdePage = new TDEPage( this, PAGE_TDE_ID, PAGE_TDE_DOC );
                // Goes through the override below, so it still returns -1 when the script is
                // unavailable.
                l_multiPage = addPage( l_tdePage );
            }
        } catch (CoreException e)
        {
            e.printStackTrace();
        }

        return l_multiPage;
    }

    @Override
    public int addPage( IFormPage a_page ) throws PartInitException
    {
        //We don't have the script for this component so don't add the overview page
        if ( !m_ScriptUnavailable )
        {
            // Normal case: the page is added and its index returned.
            return super.addPage( a_page );
        }

        // -1 tells callers that no page was created.
        return -1;
    }

    // Returns m_ScriptUnavailable so a caller can skip its normal pages. When it is true, the tab
    // is named after the missing component and only the not-found form is shown.
    protected boolean checkSourceAndSetPage()
    {
        if ( m_ScriptUnavailable )
        {
            try
            {
                // The cast holds because init sets m_ScriptUnavailable only for a
                // ScriptUnavailableSource input.
                ScriptUnavailableSource l_source = ( (ScriptUnavailableSource ) getEditorInput() );
                ComponentId l_componentID = l_source.getSourceNotFound();

                setPartName ( l_componentID.getComponentName () );
                // Calls super.addPage directly because the override above would refuse every page
                // while the script is unavailable.
                super.addPage( new SourceNotFoundForm( this, l_componentID) );
            }
            catch ( PartInitException e )
            {
                e.printStackTrace();
            }
        }

        return m_ScriptUnavailable;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.part.MultiPageEditorPart#getAdapter(java.lang.Class)
     */
    @Override
    public Object getAdapter( Class a_required )
    {
        //If we have a content outline page to send then pass it through
        if ( IContentOutlinePage.class.equals ( a_required ) && ( m_scriptEditor != null ) )
        {
            // The outline comes from the script editor, so it is only available once a source page
            // has chosen an editor.
            return m_scriptEditor.getAdapter ( a_required );
        }
        else
        {
            return super.getAdapter ( a_required );
        }
    }

    /**
     * Activate the script editor page
     * If source not on screen short-circuit by just returning
     * @param a_activate - if true Activate the script page; otherwise activate the first page
     * */
    public void focusScriptPage( boolean a_activate )
    {
        // true switches to the source tab when one exists and does nothing otherwise; false always
        // switches to the first tab.
        if ( a_activate == true )
        {
            //If the script page exists then activate it
            if ( m_sourcePageIndex != -1 )
            {
                // The current tab is remembered in the inherited m_previousPage before leaving it.
                m_previousPage = getActivePage();
                setActivePage( m_sourcePageIndex );
            }
        } else
        {
            //Go to the first page
            setActivePage( 0 );
        }
    }

    // Only calls super; overriding the protected MultiPageEditorPart method makes it public so
    // other classes can query the tab.
    @Override
    public int getActivePage()
    {
        return super.getActivePage();
    }

    @Override
    public void showEditorInput ( IEditorInput a_editorInput )
    {
        IEditorInput l_activeEditorInput = a_editorInput;
        String l_name = l_activeEditorInput.getName ();
        // Any input whose name ends in "src", for example "order.src", only brings the source tab
        // forward; other inputs go to the default handling.
        if ( l_name.endsWith ( "src" ) )
        {
            focusScriptPage ( true );
        }
        else
        {
            super.showEditorInput ( a_editorInput );
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.ide.IGotoMarker#gotoMarker(org.eclipse.core.resources.IMarker)
     */
    @Override
    public void gotoMarker ( IMarker a_marker )
    {
        // Without a script editor the marker is ignored. With one, the source tab is shown first
        // so the caret move is visible.
        if ( m_scriptEditor != null )
        {
            if ( m_sourcePageIndex != -1 )
            {
                setActivePage ( m_sourcePageIndex );
            }
            // Assumes the script editor adapts to IGotoMarker; the result is used without a null
            // check.
            IGotoMarker l_source = (IGotoMarker)m_scriptEditor.getAdapter ( IGotoMarker.class);
            l_source.gotoMarker ( a_marker );
        }
    }

    protected void addSourcePage()
    {
        // Appends the source tab after every page that already exists.
        addSourcePage( getPageCount() );
    }

    // Adds the source tab at a_page only when the TDE has a Source, the reloaded container
    // supports source, source code exists and the script file exists. On success it also makes the
    // script file the editor input.
    protected void addSourcePage( int a_page )
    {
        IFileEditorInput l_input = (IFileEditorInput) getEditorInput();
        IFile l_inputFile = l_input.getFile();

        // Any exception leaves the method with no source page; the empty catch reports nothing.
        try
        {
            TDEProperties l_properties = getTDE();
            Source l_source = l_properties.getSource();

            if ( l_source == null )
            {
                return;
            }

            TDEContainer l_container = new TDEContainer( l_inputFile );
            // Properties are read again from a fresh container on the input file, not from
            // m_tdeProperties, to decide whether source is supported.
            TDEProperties l_propertie = l_container.getProperties();

            if ( l_propertie.supportsSource() == false )
            {
                return;
            }

            TDESourceCode l_code = l_container.getSourceCode();

            if ( l_code == null )
            {
                return;
            }

            IFile l_codeFile = l_code.getTDESourceCodeFile().getFile();

            String l_extension = l_codeFile.getFileExtension();
            // The script file's extension selects which ScriptEditor subclass is created.
            FourglStudioFileExtensions.ScriptFileType l_scriptType = FourglStudioFileExtensions.ScriptFileType.getScriptFileTypeFromExtension( l_extension );

            // An extension type not listed here leaves m_scriptEditor at its earlier value.
            switch( l_scriptType )
            {
                case ReportScript:
                    m_scriptEditor = new ReportScriptEditor( this );
                    break;
                case SessionScript:
                    m_scriptEditor = new SessionScriptEditor( this );
                    break;
                case FunctionScript:
                    m_scriptEditor = new FunctionScriptEditor( this );
                    break;
                case LibraryScript:
                    m_scriptEditor = new LibraryScriptEditor( this );
                    break;
                case TableScript:
                    m_scriptEditor = new TableScriptEditor( this );
                    break;
            }

            // The editor is created before this existence check, so m_scriptEditor can be non-null
            // while m_sourcePageIndex stays -1.
            IEditorInput l_codeInput = new FileEditorInput( l_codeFile );

            //If we were passed a non existent script then
            //just ignore it and don't create a page
            if ( l_codeInput.exists() == false )
            {
                m_sourcePageIndex = -1;
                return;
            }

            // The tab text's ampersand marks O as the mnemonic.
            addPage( a_page, m_scriptEditor, l_codeInput );
            m_sourcePageIndex = a_page;
            setPageText( m_sourcePageIndex, "S&ource" );
            setPageImage( m_sourcePageIndex, SCRIPT_IMAGE );

            // Both branches switch the input to the script file; only when started from source is
            // the source tab also activated.
            if ( m_startedFromSource == true )
            {
                setInput ( l_codeInput );
                setActivePage( m_sourcePageIndex );
            }
            else
            {
                IEditorInput l_input2 = new FileEditorInput ( l_codeFile );
                setInput ( l_input2 );
            }
        } catch ( Exception e )
        {
        }
    }

    /**
     * Dispose of the editor
     */
    @Override
    public void dispose()
    {
        // m_tdeProperties is null when init never loaded a TDE, for example for a non-file input.
        if ( m_tdeProperties != null )
        {
            m_tdeProperties.dispose();
        }

        m_scriptEditor = null;

        // Free Debug listener
        DebugPlugin.getDefault ().removeDebugEventListener ( m_debugListener );

        // super.dispose runs last, after this class's own references are released.
        super.dispose();
    }

    // Registers this editor as the listener of the properties it now holds; the argument must not
    // be null.
    private void setTDE( TDEProperties a_properties )
    {
        m_tdeProperties = a_properties;
        m_tdeProperties.setEditorListener(this);
    }

    public TDEProperties getTDE()
    {
        return m_tdeProperties;
    }

    public ScriptEditor getScriptEditor()
    {
        return m_scriptEditor;
    }

    /**
     * Initializes this editor with the given editor site and  input.
     * By the time this method returns, the multi-page editor must be fully initialized.
     * If this fails, a PartInitException will be raised.
     *
     * @param a_site the editor site
     * @param a_input the editor input
     * @exception PartInitException if this editor was not initialized successfully
     */
    @Override
    public void init( IEditorSite a_site, IEditorInput a_input ) throws PartInitException
    {
        // super.init must run first so getEditorInput returns a_input below.
        super.init ( a_site, a_input );

        TaskExplorer l_explorer = TaskExplorer.getTaskExplorerIfExist();
        // The task explorer is only consulted when it already exists; it is not created here.
        if ( ( l_explorer != null ) && ( l_explorer.getProperyOpenSource() == true ) )
        {
            m_startedFromSource = true;
        }

        if ( getEditorInput() != null )
        {
            IEditorInput l_editorInput = getEditorInput();

            if ( l_editorInput instanceof IFileEditorInput )
            {
                TDEFactory l_factory = new TDEFactory();
                IFile l_file = ( (IFileEditorInput) l_editorInput ).getFile();

                // Opening a script file directly starts on the source page
                if (FourglStudioFileExtensions.ScriptFileType.isSupportedFile(l_file))
                {
                    m_startedFromSource = true;
                }

                // initialize the Graphical Label Description Provider
                m_labelDescriptionProvider = LabelDescriptionProvider.getLabelDescriptionProvider( l_file.getProject() );
                try
                {
                    // If loading fails, the editor does not open: the workbench shows why.
                    setTDE( l_factory.getTDEProperties( l_file ) );
                    // Marked long-living because the editor keeps these properties until dispose.
                    m_tdeProperties.setLongLiving();
                    setPartName( m_tdeProperties.getName() );
                }
                catch( Exception e )
                {
                    // The part name falls back to the file name before the exception aborts
                    // opening.
                    setPartName( l_file.getName() );
                    throw new PartInitException( e.getMessage(), e );
                }
            }

            // A ScriptUnavailableSource gets a FunctionScriptEditor so the delegating methods have
            // a target, although no source page is added from a file.
            if ( l_editorInput instanceof ScriptUnavailableSource )
            {
                m_ScriptUnavailable = true;
                m_scriptEditor = new FunctionScriptEditor( this );
            }
        }
    }

    // Called once from the constructor; the listener lives until dispose removes it.
    private void addDebugListener ()
    {
        m_debugListener = new IDebugEventSetListener()
        {
            @Override
            public void handleDebugEvents( DebugEvent[] a_events )
            {
                // The page is not switched while the source page is already showing. Otherwise a
                // stack frame whose source resource has the same name as this editor's input
                // brings the source page forward.
                {
                    try
                    {
                        for (DebugEvent l_event : a_events)
                        {
                            // Only FourglStackFrame sources are looked at; other debug events are
                            // skipped.
                            Object l_src = l_event.getSource();

                            if (l_src instanceof FourglStackFrame)
                            {
                                String l_stackFrameName = ((FourglStackFrame) l_src).getName();
                                // The debug target maps the frame name to a workspace resource;
                                // the cast assumes the frame belongs to a FourglDebugTarget.
                                IResource l_fileResource = ((FourglDebugTarget) ((FourglStackFrame) l_src).getDebugTarget()).getSourceLocation(l_stackFrameName);

                                // Only the plain file names are compared, so a resource with the
                                // same name in another folder also matches.
                                if ((l_fileResource != null) && (getEditorInput() != null) && (getEditorInput().getName().equals(l_fileResource.getName())))
                                {
                                    // Debug events can arrive on a non-UI thread, and SWT widgets
                                    // must be touched on the display thread, so the tab switch is
                                    // posted with asyncExec.
                                    Display.getDefault().asyncExec(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            if ( getActivePage() != m_sourcePageIndex )
                                            {
                                                setActivePage(m_sourcePageIndex);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                    catch (DebugException de)
                    {
                        // getName and getSourceLocation can throw DebugException; a failure stops
                        // the rest of the batch for this listener.
                        de.printStackTrace();
                    }
                }
            }
        };

        DebugPlugin.getDefault().addDebugEventListener( m_debugListener );
    }

    @Override
    public void doSave ( IProgressMonitor a_monitor )
    {
        // Order matters: the saving flag and batch number are set before the script save, so work
        // done during saving sees them.
        setSaveState();

        m_tdeProperties.setSaving ( true );
        m_tdeProperties.initEditorSaveBatchNr();

        if ( m_scriptEditor != null )
        {
            // The script file is written first, then the properties file is handled.
            m_scriptEditor.doSave( a_monitor );
        }

        try
        {
            IEditorInput editorInput = getEditorInput();
            // Non-file inputs yield null, which is then passed to getPropertiesFile.
            IFile l_file = ( editorInput instanceof IFileEditorInput ? ( ( IFileEditorInput ) editorInput ).getFile () : null );

            // Set project dirty on save
            // Get properties file
            l_file = FourglStudioFileExtensions.getPropertiesFile(l_file);

            // The administration is only updated when the properties file exists;
            // setDirtyOnlyIfCheckedOut marks it dirty only in the checked-out case.
            if ( l_file.exists () == true )
            {
                IAdministration l_admin = Administration.getAdministration(l_file.getProject());
                l_admin.setDirtyOnlyIfCheckedOut(l_file, true);

                // Notifies listeners of the core plugin that the properties file changed.
                FourglstudioCorePlugin.getDefault().fireResourceChanged(l_file);
            }

            //Set the editor property to the saved state
           m_tdeProperties.save();
        }
        catch( Exception e )
        {
            // A failure here is only printed; the multi-page save below and the reset of the
            // saving flag still run.
            e.printStackTrace();
        }

        super.doSave( a_monitor );

        // Cleared last, after the multi-page save has finished.
        m_tdeProperties.setSaving ( false );
    }

    public LabelDescriptionProvider getLabelDescriptionProvider()
    {
        return m_labelDescriptionProvider;
    }

    @Override
    public void validateTDE()
    {
        try
        {
            // The result is stored in the inherited m_tdeValidationFactory, replacing any earlier
            // validation.
            m_tdeValidationFactory = ValidateTdeFactory.createTdeValidation( getTDE() );
        }
        catch ( CoreException e )
        {
            // A CoreException leaves the earlier value of m_tdeValidationFactory in place and is
            // logged as a connection failure.
            FourglstudioUiPlugin.LogConnectionFailure(e, true);
        }
    }

    // Static helper that forwards every argument unchanged to LabelReference.create; the position
    // number is passed as a String while the digit count is an int.
    public static DR_Label createLabelReference( IProject a_iProject, String a_sLabelContext,
            String a_sLabelDescription, String a_sComponentName,
            String a_iPositionNumber, int a_iNumberDigitsPositionSeq )
    {
        return LabelReference.create ( a_iProject, a_sLabelContext, a_sLabelDescription, a_sComponentName, a_iPositionNumber, a_iNumberDigitsPositionSeq );
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditor#doRevertToSaved()
     */
    @Override
    public void doRevertToSaved()
    {
        // Without a script editor there is nothing to revert; TDE properties are not touched here.
        if ( m_scriptEditor != null )
        {
            m_scriptEditor.doRevertToSaved();
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditor#getAction(java.lang.String)
     */
    @Override
    public IAction getAction( String a_actionId )
    {
        if ( m_scriptEditor != null )
        {
            return m_scriptEditor.getAction( a_actionId );
        }

        // null is returned for every action id while no script editor exists.
        return null;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditor#getDocumentProvider()
     */
    @Override
    public IDocumentProvider getDocumentProvider()
    {
        if ( m_scriptEditor != null )
        {
            return m_scriptEditor.getDocumentProvider();
        }

        // Callers must expect null when the component has no script editor.
        return null;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditor#getHighlightRange()
     */
    @Override
    public IRegion getHighlightRange()
    {
        if ( m_scriptEditor != null )
        {
            return m_scriptEditor.getHighlightRange();
        }

        return null;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditor#getSelectionProvider()
     */
    @Override
    public ISelectionProvider getSelectionProvider()
    {
        // Falls back when either the script editor or its own provider is missing.
        if ( ( m_scriptEditor == null ) || ( m_scriptEditor.getSelectionProvider() == null ) )
        {
            //We return an empty selection provider so anyone listening
            // or firing isn't affected by the exception and stops
            return ScriptEditor.getEmptySelectionPovider();
        }

        // Reached only when both the editor and its provider are non-null.
        return m_scriptEditor.getSelectionProvider();
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditor#isEditable()
     */
    @Override
    public boolean isEditable()
    {
        if ( m_scriptEditor != null )
        {
            return m_scriptEditor.isEditable();
        }

        // With no script editor the component counts as not editable through the text-editor
        // interface.
        return false;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditor#removeActionActivationCode(java.lang.String)
     */
    @Override
    public void removeActionActivationCode( String a_actionId )
    {
        if ( m_scriptEditor != null )
        {
            m_scriptEditor.removeActionActivationCode( a_actionId );
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditor#resetHighlightRange()
     */
    @Override
    public void resetHighlightRange()
    {
        if ( m_scriptEditor != null )
        {
            m_scriptEditor.resetHighlightRange();
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditor#selectAndReveal(int, int)
     */
    @Override
    public void selectAndReveal( int a_offset, int a_length )
    {
        // Offsets refer to the script document; visualizeMatch relies on this to highlight search
        // hits.
        if ( m_scriptEditor != null )
        {
            m_scriptEditor.selectAndReveal( a_offset, a_length );
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditor#setAction(java.lang.String, org.eclipse.jface.action.IAction)
     */
    @Override
    public void setAction( String a_actionID, IAction a_action )
    {
        if ( m_scriptEditor != null )
        {
            m_scriptEditor.setAction( a_actionID, a_action );
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditor#setActionActivationCode(java.lang.String, char, int, int)
     */
    @Override
    public void setActionActivationCode( String a_actionId, char a_activationCharacter, int a_activationKeyCode, int a_activationStateMask )
    {
        if ( m_scriptEditor != null )
        {
            m_scriptEditor.setActionActivationCode( a_actionId, a_activationCharacter, a_activationKeyCode, a_activationStateMask );
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditor#setHighlightRange(int, int, boolean)
     */
    @Override
    public void setHighlightRange( int a_offset, int a_length, boolean a_moveCursor )
    {
        // Ignored silently when there is no script editor.
        if ( m_scriptEditor != null )
        {
            m_scriptEditor.setHighlightRange( a_offset, a_length, a_moveCursor );
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditor#showHighlightRangeOnly(boolean)
     */
    @Override
    public void showHighlightRangeOnly( boolean a_showHighlightRangeOnly )
    {
        if ( m_scriptEditor != null )
        {
            m_scriptEditor.showHighlightRangeOnly( a_showHighlightRangeOnly );
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.texteditor.ITextEditor#showsHighlightRangeOnly()
     */
    @Override
    public boolean showsHighlightRangeOnly()
    {
        if ( m_scriptEditor != null )
        {
            return m_scriptEditor.showsHighlightRangeOnly();
        }

        // Like the other boolean getters here, false is the fallback without a script editor.
        return false;
    }

    /**
 * @see org.eclipse.ui.texteditor.ITextEditorExtension#addRulerContextMenuListener(org.eclipse.jface.action.IMenuListener)
 */
    @Override
    public void addRulerContextMenuListener( IMenuListener a_listener )
    {
        if ( m_scriptEditor != null )
        {
            m_scriptEditor.addRulerContextMenuListener( a_listener );
        }
    }

    /**
 * @see org.eclipse.ui.texteditor.ITextEditorExtension#isEditorInputReadOnly()
 */
    @Override
    public boolean isEditorInputReadOnly()
    {
        if ( m_scriptEditor != null )
        {
            return m_scriptEditor.isEditorInputReadOnly();
        }

        // Reports not read-only when there is no script editor, unlike isEditable which reports
        // false.
        return false;
    }

    /**
 * @see org.eclipse.ui.texteditor.ITextEditorExtension#removeRulerContextMenuListener(org.eclipse.jface.action.IMenuListener)
 */
    @Override
    public void removeRulerContextMenuListener( IMenuListener a_listener )
    {
        if ( m_scriptEditor != null )
        {
            m_scriptEditor.removeRulerContextMenuListener( a_listener );
        }
    }

    /**
 * @see org.eclipse.ui.texteditor.ITextEditorExtension#setStatusField(org.eclipse.ui.texteditor.IStatusField, java.lang.String)
 */
    @Override
    public void setStatusField( IStatusField a_field, String a_category )
    {
        if ( m_scriptEditor != null )
        {
            m_scriptEditor.setStatusField( a_field, a_category );
        }
    }

    /**
 * @see org.eclipse.ui.texteditor.ITextEditorExtension2#isEditorInputModifiable()
 */
    @Override
    public boolean isEditorInputModifiable()
    {
        if ( m_scriptEditor != null )
        {
            return m_scriptEditor.isEditorInputModifiable();
        }

        return false;
    }

    /**
 * @see org.eclipse.ui.texteditor.ITextEditorExtension2#validateEditorInputState()
 */
    @Override
    public boolean validateEditorInputState()
    {
        if ( m_scriptEditor != null )
        {
            return m_scriptEditor.validateEditorInputState();
        }

        // Without a script editor validation fails, so editing through this interface is refused.
        return false;
    }

    /**
 * @see org.eclipse.ui.texteditor.ITextEditorExtension3#getInsertMode()
 */
    @Override
    public InsertMode getInsertMode()
    {
        if ( m_scriptEditor != null )
        {
            return m_scriptEditor.getInsertMode();
        }

        // null insert mode is returned when there is no script editor.
        return null;
    }

    /**
 * @see org.eclipse.ui.texteditor.ITextEditorExtension3#isChangeInformationShowing()
 */
    @Override
    public boolean isChangeInformationShowing()
    {
        if ( m_scriptEditor != null )
        {
            return m_scriptEditor.isChangeInformationShowing();
        }

        return false;
    }

    /**
     * @see org.eclipse.ui.texteditor.ITextEditorExtension3#setInsertMode(org.eclipse.ui.texteditor.ITextEditorExtension3.InsertMode)
     */
    @Override
    public void setInsertMode( InsertMode a_mode )
    {
        if ( m_scriptEditor != null )
        {
            m_scriptEditor.setInsertMode( a_mode );
        }
    }

    /**
     * @see org.eclipse.ui.texteditor.ITextEditorExtension3#showChangeInformation(boolean)
     */
    @Override
    public void showChangeInformation( boolean a_show )
    {
        if ( m_scriptEditor != null )
        {
            m_scriptEditor.showChangeInformation( a_show );
        }
    }

    @Override
    public INavigationLocation createEmptyNavigationLocation()
    {
        // The two factory methods differ only in the boolean handed to
        // FourglEditorNavigationLocation.
        return new FourglEditorNavigationLocation( this, false );
    }

    @Override
    public INavigationLocation createNavigationLocation()
    {
        return new FourglEditorNavigationLocation( this, true );
    }

    // Returns null in this class; a subclass can override it to expose its overview page.
    public AbstractComponentFormPage getScriptOverviewPage()
    {
        return null;
    }

    // This class adds no pages here; pages are added through addTDEPage, addSourcePage and
    // checkSourceAndSetPage.
    @Override
    protected void addPages()
    {
    }

    @Override
    public boolean visualizeMatch(MatchLocation a_match)
    {
        // Returns true only when a hit was selected in the source tab; matches outside the source
        // tab are never shown.
        if (a_match.inSourceTab())
        {
            ApplicationSearchType searchType = a_match.getSearchType();

            if (searchType == ApplicationSearchType.SCRIPT)
            {
                // The first match with offset at least 0 and length above 0 is selected; the
                // others are skipped.
                for (ApplicationComponentMatch appMatch : a_match.getMatches())
                {
                    // A match recorded against another file is re-owned by the script editor's
                    // file before it is shown.
                    if ( ! appMatch.getLocation().getFile().equals( m_scriptEditor.getFile() ) )
                    {
                        appMatch.getLocation().getLineElement().setFileOwner( m_scriptEditor.getFile() );
                    }
                    if ((appMatch.getOffset() >= 0) && (appMatch.getLength() > 0))
                    {
                        // The source tab is shown first, then the range selected; for example
                        // offset 40 and length 6 selects those 6 characters.
                        this.focusScriptPage(true);
                        this.selectAndReveal(appMatch.getOffset(), appMatch.getLength());

                        return true;
                    }
                }
            }
            else
            {
                //Try to select the match manually using just the search string
                if ( m_scriptEditor != null )
                {
                    //Highlight the string we're looking for
                    String searchString = a_match.getSearchString();

                    //Quote the string as we want to match on the whole string,
                    // not on a partial one
                    searchString = "\"" + searchString + "\"";

                    //Search for the quoted string and select it without the quotes
                    IDocument sourceDocument = m_scriptEditor.getDocument();
                    FindReplaceDocumentAdapter findDocument = new FindReplaceDocumentAdapter( sourceDocument );

                    IRegion returnedPosition = null;

                    try
                    {
                        // Searches forward from offset 0, case-sensitive, not whole-word, not
                        // regex, so only the first quoted occurrence is found.
                        returnedPosition = findDocument.find( 0, searchString, true, true, false, false);

                        if ( returnedPosition != null )
                        {
                            focusScriptPage( true );
                            // Skips the quotes: a hit of "CUSTNO" with quotes at offset 120,
                            // length 8 selects offset 121, length 6.
                            selectAndReveal( returnedPosition.getOffset() + 1, returnedPosition.getLength() - 2 );

                            return true;
                        }
                    }
                    catch ( BadLocationException exc )
                    {
                    }
                }
            }
        }

        // Reached when the match is outside the source tab, no match had a usable range, or the
        // quoted string was not found.
        return false;
    }
}
