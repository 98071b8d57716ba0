package com.branerix.fourglstudio.ui.multipage;

import com.branerix.fourglstudio.core.validation.IValidateTDE;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IShowEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.ide.IGotoMarker;

/**
 * Base of the multi-page component editors: form pages on the properties of a component (its TDE),
 * optionally with the script of the component as a page. It keeps the validation of the component
 * ({@link #validateTDE()}, {@link #getProblems()}), saves by committing the form pages, and brings
 * the pages up to date when the component file was changed by someone else
 * ({@link #modelChanged()}).
 */
public abstract class AbstractStudioMPEditor extends FormEditor implements IShowEditorInput, IGotoMarker
{
    /** Help context of the editor. */
    private final String m_contextId;

    /** The page that was active before the editor switched to the script page; -1 if none. */
    protected int m_previousPage = -1;

    /** Validation of the component, made by {@link #validateTDE()}. */
    protected IValidateTDE m_tdeValidationFactory = null;

    /** True while the editor saves. */
    private boolean m_saving = false;

    /**
     * Creates the editor.
     * 
     * @param aContextID the help context id of the editor
     */
    public AbstractStudioMPEditor( String aContextID )
    {
        super();
        m_contextId = aContextID;
    }

    @Override
    protected Composite createPageContainer( Composite parent )
    {
        Composite container = super.createPageContainer( parent );
        if ( m_contextId != null )
        {
            PlatformUI.getWorkbench().getHelpSystem().setHelp( container, m_contextId );
        }
        return container;
    }

    /**
     * @return the help context id of the editor
     */
    public String getContextId()
    {
        return m_contextId;
    }

    /**
     * Validates the component; sets {@link #m_tdeValidationFactory}. Overridden by the editors,
     * which know how their component is validated.
     */
    public void validateTDE()
    {
    }

    /**
     * @return the validation of the component, or null if it was never validated
     */
    public IValidateTDE getTdeValidationFactory()
    {
        if ( m_tdeValidationFactory == null )
        {
            validateTDE();
        }
        return m_tdeValidationFactory;
    }

    /**
     * @return the problems found by the last validation (validating first if there was none)
     */
    public List<Problem> getProblems()
    {
        IValidateTDE validation = getTdeValidationFactory();
        if ( validation == null || validation.getProblems() == null )
        {
            return new ArrayList<Problem>();
        }
        return validation.getProblems();
    }

    /**
     * Starts a save: the pages write what is being edited into the component.
     */
    protected void setSaveState()
    {
        m_saving = true;
        commitPages( true );
    }

    /**
     * @return true while the editor saves
     */
    public boolean isSaving()
    {
        return m_saving;
    }

    /**
     * Ends a save: the form pages are no longer dirty and the component is validated again. The
     * editors save the component itself before they call this.
     */
    @Override
    public void doSave( IProgressMonitor monitor )
    {
        try
        {
            for ( Object page : pages )
            {
                if ( page instanceof AbstractComponentFormPage )
                {
                    ( (AbstractComponentFormPage) page ).setPageDirty( false );
                }
                if ( page instanceof IFormPage )
                {
                    IManagedForm managedForm = ( (IFormPage) page ).getManagedForm();
                    if ( managedForm != null )
                    {
                        managedForm.commit( true );
                    }
                }
            }
            validateTDE();
        }
        finally
        {
            m_saving = false;
            editorDirtyStateChanged();
        }
    }

    /**
     * A component is kept in one place, its component file, so it cannot be saved under another
     * name: "save as" is not offered ({@link #isSaveAsAllowed()}) and does nothing.
     */
    @Override
    public void doSaveAs()
    {
    }

    @Override
    public boolean isSaveAsAllowed()
    {
        return false;
    }

    /**
     * Closes the editor, saving it first if asked to.
     * 
     * @param save true to save the changes first
     */
    public void close( final boolean save )
    {
        Display display = getSite() != null ? getSite().getShell().getDisplay() : Display.getDefault();
        display.asyncExec( new Runnable()
        {
            @Override
            public void run()
            {
                IWorkbenchPage page = getSite() != null ? getSite().getPage() : null;
                if ( page != null )
                {
                    page.closeEditor( AbstractStudioMPEditor.this, save );
                }
            }
        } );
    }

    /**
     * Called when the component file was changed by someone else (a check out, an update): the
     * pages show the component again and it is validated again. May be called from any thread.
     */
    public void modelChanged()
    {
        Display display = getContainer() != null && !getContainer().isDisposed() ? getContainer().getDisplay() : null;
        if ( display == null )
        {
            return;
        }
        display.asyncExec( new Runnable()
        {
            @Override
            public void run()
            {
                if ( getContainer() == null || getContainer().isDisposed() )
                {
                    return;
                }
                validateTDE();
                for ( Object page : pages )
                {
                    if ( page instanceof AbstractComponentFormPage
                            && ( (AbstractComponentFormPage) page ).getPartControl() != null )
                    {
                        ( (AbstractComponentFormPage) page ).fileChanged();
                    }
                }
                firePropertyChange( IEditorPart.PROP_DIRTY );
            }
        } );
    }

    /**
     * Showing the component again returns to the page that was active before the script page was
     * brought forward.
     */
    @Override
    public void showEditorInput( IEditorInput editorInput )
    {
        if ( m_previousPage >= 0 && m_previousPage < getPageCount() )
        {
            setActivePage( m_previousPage );
        }
    }

    /**
     * A marker on the component (not on its script) shows the first page.
     */
    @Override
    public void gotoMarker( IMarker marker )
    {
        if ( getPageCount() > 0 )
        {
            setActivePage( 0 );
        }
    }

    /**
     * Activates a page.
     * 
     * @param pageIndex the index of the page
     */
    public void showPage( int pageIndex )
    {
        setActivePage( pageIndex );
    }

    @Override
    public int getPageCount()
    {
        return super.getPageCount();
    }

    /**
     * @param pageIndex the index of the page
     * @return the tab text of the page
     */
    public String getPageTitle( int pageIndex )
    {
        return getPageText( pageIndex );
    }

    /**
     * @return the form pages and editors of this editor
     */
    public List<Object> getPages()
    {
        return new ArrayList<Object>( pages );
    }
}
