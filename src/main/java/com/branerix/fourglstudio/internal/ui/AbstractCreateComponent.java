package com.branerix.fourglstudio.internal.ui;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.wizards.NewSwComponentWizard;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.PlatformUI;

/**
 * Creates a new component from the values of the new component wizard: the component is created
 * in the configuration management of the activity and written into the activity.
 */
public abstract class AbstractCreateComponent
{
    private final NewSwComponentWizard m_componentWizard;

    /**
     * @param componentWizard the wizard with the values (may be null when the values are given
     *            otherwise)
     */
    public AbstractCreateComponent( NewSwComponentWizard componentWizard )
    {
        m_componentWizard = componentWizard;
    }

    /**
     * @return the wizard with the values
     */
    protected NewSwComponentWizard getComponentWizard()
    {
        return m_componentWizard;
    }

    /**
     * Creates the component.
     * 
     * @return the component file in the activity
     * @throws CoreException when the component cannot be created
     */
    protected abstract IFile createComponent() throws CoreException;

    /**
     * Creates the component in the configuration management and writes it into the activity.
     * 
     * @param properties the properties of the new component
     * @param project the activity
     * @return the component file in the activity
     * @throws CoreException when the configuration management refuses
     */
    protected IFile createInWorkspaceAndCM( TDEProperties properties, IProject project ) throws CoreException
    {
        return CMFactory.createCMComponent( project ).create( properties );
    }

    /**
     * Creates the component with a progress dialog and opens its editor (when the user wants).
     * 
     * @return the component file, or null when it was not created (the failure is shown)
     */
    public IFile create()
    {
        final IFile[] created = new IFile[1];
        try
        {
            PlatformUI.getWorkbench().getProgressService().busyCursorWhile( new IRunnableWithProgress()
            {
                @Override
                public void run( IProgressMonitor monitor ) throws InvocationTargetException
                {
                    monitor.beginTask( "Creating component...", IProgressMonitor.UNKNOWN );
                    try
                    {
                        created[0] = createComponent();
                    }
                    catch ( CoreException e )
                    {
                        throw new InvocationTargetException( e );
                    }
                    finally
                    {
                        monitor.done();
                    }
                }
            } );
        }
        catch ( InvocationTargetException e )
        {
            Throwable cause = e.getCause();
            if ( cause instanceof CoreException )
            {
                FourglstudioUiPlugin.viewErrorMessageDialog( "New Component", "The component could not be created.",
                        ( (CoreException) cause ).getStatus() );
            }
            else
            {
                FourglstudioUiPlugin.viewErrorMessageDialog( "New Component", "The component could not be created.",
                        FourglstudioUiPlugin.newErrorStatus( String.valueOf( cause ), cause ) );
            }
            return null;
        }
        catch ( InterruptedException e )
        {
            return null;
        }
        if ( created[0] != null )
        {
            FourglstudioUiPlugin.getDefault().openComponentEditorForFile( created[0], true );
        }
        return created[0];
    }
}
