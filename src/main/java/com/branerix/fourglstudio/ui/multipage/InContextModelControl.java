package com.branerix.fourglstudio.ui.multipage;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;

/**
 * Creates and opens the InContext model of a table or session: an additional component named
 * after it, e.g. {@code tdsls400.tabicim} or {@code tdsls4100m000.sessicim}.
 */
public class InContextModelControl
{
    private final IProject m_project;
    private final String   m_modelName;

    /**
     * @param project the activity
     * @param modelName the name of the model (additional component)
     */
    public InContextModelControl( IProject project, String modelName )
    {
        m_project = project;
        m_modelName = modelName;
    }

    /**
     * @return the name of the model
     */
    public String getModelName()
    {
        return m_modelName;
    }

    /**
     * Lets the backend create the model and gets it into the activity.
     * 
     * @return the model file in the workspace
     * @throws CoreException when the backend refuses or the model cannot be fetched
     */
    public IFile createInContextModel() throws CoreException
    {
        IBseRuntime runtime = BseRuntimeFactory.createBseRuntime( m_project );
        if ( runtime == null )
        {
            throw new CoreException( new Status( IStatus.ERROR, FourglstudioUiPlugin.PLUGIN_ID, 0,
                    "Unable to establish a connection with the backend for " + m_project.getName(), null ) );
        }
        IStatus status = runtime.createInContextModel( m_modelName );
        if ( status != null && !status.isOK() )
        {
            throw new CoreException( status );
        }
        return CMFactory.createCMComponent( m_project ).copyToWorkspace( m_modelName,
                FourglStudioFileExtensions.ComponentFileType.Additional.getItemType() );
    }

    /**
     * @return true when the model exists in the configuration management
     */
    public boolean exists()
    {
        ICMStore store = CMFactory.createCMStore( m_project );
        return store.exists( FourglStudioFileExtensions.ComponentFileType.Additional, m_modelName, false );
    }

    /**
     * Returns a hyperlink listener that opens the model; a model that does not exist yet is
     * created first, when the user agrees.
     * 
     * @param component the component the model belongs to
     * @return the listener
     */
    public IHyperlinkListener getInContexModelHyperlink( final TDEProperties component )
    {
        return new HyperlinkAdapter()
        {
            @Override
            public void linkActivated( HyperlinkEvent e )
            {
                open( component );
            }
        };
    }

    private void open( TDEProperties component )
    {
        Shell shell = Display.getDefault().getActiveShell();
        try
        {
            if ( !m_project.getFile( m_modelName ).exists() && !existsInWorkspace() && !exists() )
            {
                String owner = component != null ? component.getName() : m_modelName;
                if ( !MessageDialog.openQuestion( shell, "InContext Model", "The InContext model " + m_modelName
                        + " of " + owner + " does not exist.\nDo you want to create it?" ) )
                {
                    return;
                }
                IFile file = createInContextModel();
                FourglstudioUiPlugin.getDefault().openComponentEditorForFile( file, false );
                return;
            }
            FourglstudioUiPlugin.getDefault().openComponentEditor( m_modelName,
                    FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(), m_project, false );
        }
        catch ( CoreException ex )
        {
            FourglstudioUiPlugin.viewErrorMessageDialog( "InContext Model", "The InContext model " + m_modelName
                    + " could not be opened.", ex.getStatus() );
        }
    }

    private boolean existsInWorkspace()
    {
        try
        {
            return m_project.getFile( new com.branerix.fourglstudio.proxy.resource.TDEResource( m_project, m_modelName,
                    FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(), false ).filePath() ).exists();
        }
        catch ( CoreException e )
        {
            return false;
        }
    }
}
