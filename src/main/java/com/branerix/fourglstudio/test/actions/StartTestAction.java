/*
 * A workbench action that takes the project of the first selected element, asks for a package and
 * module, and runs the configuration management regression test in a background job. CM_TestCase
 * runs the component tests and returns one Result per test. The job turns those results into a
 * summary status that it logs and returns.
 */
package com.branerix.fourglstudio.test.actions;

import com.branerix.fourglstudio.test.cmtest.CM_TestCase;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Runs the configuration management regression test in the selected activity. The action is only
 * offered in a test environment: when the system property
 * {@code com.branerix.fourglstudio.test.environment} is "true".
 */
public class StartTestAction extends Action
{
    /** True in a test environment. */
    public static boolean b_Environment_Set = Boolean.getBoolean( "com.branerix.fourglstudio.test.environment" );

    public StartTestAction()
    {
        super( "Start CM Regression Test" );
        setToolTipText( "Run the configuration management regression test in the selected activity" );
    }

    @Override
    public void run()
    {
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        ISelection selection = window.getSelectionService().getSelection();
        IProject project = null;
        // Only the first element of a structured selection counts, and only when it adapts to a
        // resource. Any other selection leaves project null.
        if ( selection instanceof IStructuredSelection && ( (IStructuredSelection) selection ).getFirstElement() instanceof IAdaptable )
        {
            IResource resource = ( (IAdaptable) ( (IStructuredSelection) selection ).getFirstElement() ).getAdapter( IResource.class );
            project = resource != null ? resource.getProject() : null;
        }
        // Without a project the test has nowhere to create its components, so the action stops
        // after the error dialog.
        if ( project == null )
        {
            FourglstudioUiPlugin.viewErrorMessageDialog( "CM Regression Test", "Select an activity first.", null );
            return;
        }
        // The validator accepts exactly two whitespace-separated words of two and three
        // characters. "td sls" and " td   sls " both pass, because the value is trimmed and split
        // on runs of whitespace. "tds ls" returns the error text, which keeps OK disabled.
        InputDialog input = new InputDialog( window.getShell(), "CM Regression Test",
                "Package and module of the test components (e.g. \"td sls\"):", "", value -> value.trim().split( "\\s+" ).length == 2
                        && value.trim().split( "\\s+" )[0].length() == 2 && value.trim().split( "\\s+" )[1].length() == 3 ? null
                        : "Enter a package of two and a module of three characters." );
        if ( input.open() != Window.OK )
        {
            return;
        }
        // This is the same trim and split as in the validator, so once OK is pressed, parts holds
        // the package and the module.
        String[] parts = input.getValue().trim().split( "\\s+" );
        final CM_TestCase test = new CM_TestCase( new CM_TestCase.CM_TestData( project, parts[0], parts[1] ) );
        Job job = new Job( "CM regression test" )
        {
            @Override
            protected IStatus run( IProgressMonitor monitor )
            {
                // Runs on the job's thread. A canceled monitor stops before the next test, so
                // there can be fewer results than tests.
                List<CM_TestCase.Result> results = test.run( monitor );
                MultiStatus status = new MultiStatus( FourglstudioUiPlugin.PLUGIN_ID, 0, "CM regression test: "
                        + results.stream().filter( CM_TestCase.Result::passed ).count() + " passed, "
                        + results.stream().filter( r -> !r.passed() ).count() + " failed", null );
                for ( CM_TestCase.Result result : results )
                {
                    // Each result becomes an INFO or ERROR child that carries its failure. One
                    // failed test is enough to make the MultiStatus severity ERROR.
                    status.add( new Status( result.passed() ? IStatus.INFO : IStatus.ERROR, FourglstudioUiPlugin.PLUGIN_ID,
                            result.name + ( result.passed() ? " passed" : " failed" ), result.failure ) );
                }
                FourglstudioUiPlugin.log( status );
                // A failed run returns the full status so the job reports it. When every test
                // passes, OK_STATUS is returned, and the summary is still in the log.
                return status.getSeverity() == IStatus.ERROR ? status : Status.OK_STATUS;
            }
        };
        // As a user job it is shown in progress dialogs. schedule returns at once, so this run
        // method ends before the test does.
        job.setUser( true );
        job.schedule();
    }
}
