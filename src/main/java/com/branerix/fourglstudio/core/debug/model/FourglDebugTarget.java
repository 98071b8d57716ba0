/*
 * Debug target for one 4GL process: it keeps the suspend and step state, copies workbench
 * breakpoints to the backend debug runtime, and builds the stack frames shown after each suspend.
 * The constructor registers a breakpoint listener. started() then fires the creation event,
 * listens for manager enablement changes and installs the project's breakpoints. Breakpoint
 * callbacks pick a helper by breakpoint type; the helper turns the marker's resource into a
 * backend source name and calls IDebugRuntime. suspended() fetches the frames and then fires a
 * suspend event on the single thread, and terminated() removes both listeners.
 */
package com.branerix.fourglstudio.core.debug.model;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.core.bseruntime.IDebugRuntime;
import com.branerix.fourglstudio.core.debug.breakpoints.AbstractFourglLineBreakpoint;
import com.branerix.fourglstudio.core.debug.breakpoints.FourglFunctionBreakpoint;
import com.branerix.fourglstudio.core.debug.breakpoints.FourglLineBreakpoint;
import com.branerix.fourglstudio.core.debug.breakpoints.FourglWatchpoint;
import com.branerix.fourglstudio.core.source.SourceLocation;
import com.branerix.fourglstudio.core.tde.TDEContainer;
import com.branerix.fourglstudio.proxy.debug.response.GetStackFrameResponse;
import com.branerix.fourglstudio.proxy.debug.response.GetStackFrameResponseFrame;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.projectserver.ProjectProperties;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IMarkerDelta;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IBreakpointManager;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.ILineBreakpoint;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IThread;

/**
 * Main backend representation and manager
 */
public class FourglDebugTarget extends FourglDebugElement implements IFourglDebugTarget
{
    /**
     * The process the target is attached to
     */
    private IFourglProcess  m_process;

    /**
     * True if suspended
     */
    private boolean         m_isSuspended       = true;

    /**
     * True if the process is suspending
     */
    private boolean         m_suspendInProgress = false;

    /**
     * Main thread
     */
    private IFourglThread   m_process_thread    = null;

    /**
     * Array of threads
     */
    private IThread[]       m_threads;

    /**
     * Holds the watchpoint the target is suspended upon
     */
    private FourglWatchpoint m_watchpoint        = null;

    /**
     * True if the mode is stepping
     */
    private boolean         m_isStepping        = false;

    /**
     * Stack frames collected at a suspend
     */
    private IStackFrame[] m_stackFrames;

    /**
     * Collection of all source locations
     */
    private List<SourceLocation> m_sourceLocations = new ArrayList<SourceLocation>( );

    // Out dated objects are object for which the backend and the client set is
    // not the same.
    private Vector<String> m_outdatedObjects = new Vector<String>( );
    /**
     * Wall-clock milliseconds taken once in the constructor and returned unchanged by
     * getLaunchTime().
     */
    private long m_launchTime;

    /**
     * Contains the exit value of the process (debugee)
     */
    private String m_exitValue;

    /**
     * Built from the process's project; determineStackFrames uses it to decide whether a frame's
     * source belongs to a package of this project.
     */
    private ProjectProperties projProperties = null;

    /**
     * The target starts with m_isSuspended already true and one thread. Whether the session is
     * still starting is kept on the process, not here, so canResume/canSuspend stay false until
     * started() clears it.
     */
    public FourglDebugTarget( IFourglProcess process )
    {
        super( null );
        m_process = process;
        projProperties = new ProjectProperties( m_process.getProject( ) );
        // getTime() on the current Calendar instant gives milliseconds since the epoch, the same
        // value System.currentTimeMillis() would return.
        m_launchTime = Calendar.getInstance( ).getTime( ).getTime( );
        m_process_thread = new FourglThread( this );
        // The array always has exactly one element, and getThreads() returns it as is.
        m_threads = new IThread[ ] { m_process_thread };
        // The breakpoint listener is registered here and removed in terminated().
        DebugPlugin.getDefault( ).getBreakpointManager( ).addBreakpointListener( this );
    }

    /*
     * (non-Javadoc)
     * @see com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget#getDebugRuntime()
     */
    public IDebugRuntime getDebugRuntime( ) throws CoreException
    {
        // Runtime creation is serialized on the process object. The factory is called on every
        // invocation, so each breakpoint, suspend or stack request goes through a newly obtained
        // IDebugRuntime bound to m_process.
        synchronized( m_process )
        {
            IBseRuntime l_runtime = BseRuntimeFactory.createBseRuntime( this.getProject( ) );

            IDebugRuntime l_debug_runtime = l_runtime.createDebugRuntime( m_process );
            return l_debug_runtime;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget#getDebugTarget()
     */
    public IDebugTarget getDebugTarget( )
    {
        return this;
    }

    public boolean isStarting( )
    {
        // Casts to the concrete FourglProcess; any other IFourglProcess implementation would raise
        // ClassCastException here and in setStarting/getProject.
        return ( (FourglProcess) m_process ).isStarting( );
    }

    private void setStarting( boolean a_isStarting )
    {
        ( (FourglProcess) m_process ).setStarting( a_isStarting );
    }

    /**
     * Installs nothing while the global breakpoint manager is disabled. Each breakpoint of this
     * project is routed through breakpointAdded, so the terminated, enabled and type checks there
     * also apply at startup. The AbstractFourglLineBreakpoint instance exists only to reach
     * getBreakpoints.
     */
    private void installBreakpoints( )
    {
        IBreakpointManager breakpointManager = DebugPlugin.getDefault( ).getBreakpointManager( );
        if( breakpointManager.isEnabled( ) )
        {
            AbstractFourglLineBreakpoint lineBreakpoint = new AbstractFourglLineBreakpoint( );
            List<ILineBreakpoint> l_breakpoints = lineBreakpoint.getBreakpoints( this.getProject( ) );
            for( int i = 0; i < l_breakpoints.size( ); i++ )
            {
                this.breakpointAdded( l_breakpoints.get( i ) );
            }
        }
    }

    /**
     * The isStarting guard makes the body run once. The creation event comes before the
     * breakpoints are installed, and the starting flag is cleared only after installation, so
     * resume and suspend stay unavailable while breakpoints are being sent.
     */
    public void started( )
    {
        if( isStarting( ) )
        {
            this.fireCreationEvent( );
            DebugPlugin.getDefault( ).getBreakpointManager( ).addBreakpointManagerListener( this );
            installBreakpoints( );
            setStarting( false );
            setDebuggerActive( true );
        }
    }

    /**
     * Sets the debugger active system property
     * 
     * @param isActive
     */
    private void setDebuggerActive( boolean isActive )
    {
        String active = String.valueOf( isActive );
        // The property is JVM-wide, so any code in the same JVM sees "true" from started() until
        // terminated() of a process without a parent sets "false".
        System.setProperty( "com.branerix.fourglstudio.core.debuggerActive", active );
    }

    public IProject getProject( )
    {
        return ( (FourglProcess) m_process ).getProject( );
    }

    public IProcess getProcess( )
    {
        return m_process;
    }

    public ILaunch getLaunch( )
    {
        return m_process.getLaunch( );
    }

    /*
     * (non-Javadoc)
     * @see com.branerix.fourglstudio.core.debug.model.IFourglDebugElement#getThreads()
     */
    public IThread[ ] getThreads( ) throws DebugException
    {
        return m_threads;
    }

    /*
     * (non-Javadoc)
     * @see com.branerix.fourglstudio.core.debug.model.IFourglDebugElement#hasThreads()
     */
    public boolean hasThreads( ) throws DebugException
    {
        // False as soon as the process reports termination, even though m_process_thread is never
        // cleared.
        return !isTerminated( ) && m_process_thread != null;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugElement#getName()
     */
    public String getName( ) throws DebugException
    {
        return Messages.getString( "FourglDebugTarget.Session" );
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugTarget#supportsBreakpoint (org.eclipse.debug.core.model.IBreakpoint)
     */
    public boolean supportsBreakpoint( IBreakpoint a_breakpoint )
    {
        // Only the model identifier decides support, compared without regard to case.
        return a_breakpoint.getModelIdentifier( ).equalsIgnoreCase( "com.branerix.fourglstudio.debug.4gl" );
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugElement#canTerminate()
     */
    public boolean canTerminate( )
    {
        return m_process.canTerminate( );
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugElement#isTerminated()
     */
    public boolean isTerminated( )
    {
        return m_process.isTerminated( );
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDebugElement#terminate()
     */
    public void terminate( ) throws DebugException
    {
        m_process.terminate( );
    }

    /**
     * Remove all breakpoints
     * @param removeBreakpointsFromBackend If breakpoints are to be removed from backend process as well. Should be true when program is running and false when
     *                                     program is terminating and debugruntime is not active
     */
    private void removeAllBreakpoints( boolean removeBreakpointsFromBackend )
    {
        // Unlike installBreakpoints, this takes getBreakpoints() without a project argument. Both
        // per-target flags are cleared first, so the isInvalidatedInTarget check in
        // breakpointRemoved passes and the removal reaches the runtime. With false, only the flags
        // are reset and the backend is not contacted.
        AbstractFourglLineBreakpoint lineBreakpoint = new AbstractFourglLineBreakpoint( );
        List<ILineBreakpoint> l_breakpoints = lineBreakpoint.getBreakpoints( );
        for( int i = 0; i < l_breakpoints.size( ); i++ )
        {
            AbstractFourglLineBreakpoint l_bp = (AbstractFourglLineBreakpoint) l_breakpoints.get( i );
            l_bp.setInstalledInTarget( this, false );
            l_bp.setInvalidatedInTarget( this, false );
            if( removeBreakpointsFromBackend )
            {
                this.breakpointRemoved( l_bp, null );
            }
        }
    }

    public void terminated( )
    {
        // Every target unregisters its own listeners. Only a process without a parent process
        // clears the debugger-active property and resets the breakpoint flags.
        DebugPlugin.getDefault( ).getBreakpointManager( ).removeBreakpointManagerListener( this );
        // Listeners are removed before anything else, so breakpoint edits made during shutdown no
        // longer reach this target.
        DebugPlugin.getDefault( ).getBreakpointManager( ).removeBreakpointListener( this );
        if( m_process.getParentProcessID( ) == null )
        {
            // Only a process with no parent process ID clears the debugger-active property and
            // resets breakpoint flags; with false, no removal calls go to a runtime that is
            // ending.
            setDebuggerActive( false );

            removeAllBreakpoints( false );
        }
        // A suspended target first gets a resume event, so views leave the suspended state before
        // the terminate event fires.
        if( isSuspended( ) )
        {
            this.resumed( );
        }
        m_process.terminated( );
        this.fireTerminateEvent( );
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.ISuspendResume#canResume()
     */
    public boolean canResume( )
    {
        // All four conditions must hold; a target that is still starting cannot be resumed even
        // though it begins with m_isSuspended true.
        if( !isStarting( ) && !isDisconnected( ) && !isTerminated( ) && isSuspended( ) )
        {
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.ISuspendResume#canSuspend()
     */
    public boolean canSuspend( )
    {
        if( !isStarting( ) && !isDisconnected( ) && !isTerminated( ) && !isSuspended( ) )
        {
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.ISuspendResume#isSuspended()
     */
    public boolean isSuspended( )
    {
        return m_isSuspended;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.ISuspendResume#resume()
     */
    public void resume( ) throws DebugException
    {
        // Both flags are cleared before the process is asked to resume. If m_process.resume()
        // throws, the DebugException reaches the caller with the flags already cleared.
        try
        {
            m_isSuspended = false;
            m_suspendInProgress = false;
            m_process.resume( );
        }
        catch( DebugException ce )
        {
            throw ce;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget#resumed()
     */
    public void resumed( )
    {
        // Notification that the process has resumed: it drops the watchpoint so getWatchpoint() no
        // longer reports it, and fires the resume event. m_suspendInProgress is left as it was.
        this.setWatchpoint( null );
        m_isSuspended = false;
        this.fireResumeEvent( DebugEvent.UNSPECIFIED );
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.ISuspendResume#suspend()
     */
    public void suspend( ) throws DebugException
    {
        // Only asks the runtime to suspend; m_isSuspended becomes true later, when suspended(int)
        // is called. A CoreException is rethrown as a DebugException with the same status, and
        // m_suspendInProgress is then left unchanged.
        try
        {
            IDebugRuntime l_debug_runtime = getDebugRuntime( );
            l_debug_runtime.suspend( );
        }
        catch( CoreException ce )
        {
            throw new DebugException( ce.getStatus( ) );
        }
        m_suspendInProgress = true;
    }

    /*
     * (non-Javadoc)
     * @see com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget#suspended(int)
     */
    public synchronized void suspended( int a_reason )
    {
        // Flags are set and frames fetched before the event fires, so listeners that react by
        // calling getStackFrames or getTopStackFrame see the frames of this suspend.
        m_suspendInProgress = true;
        m_isSuspended = true;
        m_suspendInProgress = true;
        this.retreiveStackFrames( );
        this.fireThreadEvent( a_reason );
    }

    /*
     * (non-Javadoc)
     * @see com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget#suspended(int,
     *      com.branerix.fourglstudio.core.debug.breakpoints.FourglWatchpoint)
     */
    public void suspended( int a_reason, FourglWatchpoint a_watchpoint )
    {
        // The watchpoint is stored before suspended(int) fires its event, so handlers calling
        // getWatchpoint() get the one that caused this suspend.
        setWatchpoint( a_watchpoint );
        suspended( a_reason );
    }

    /*
     * (non-Javadoc)
     * @see com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget#getWatchpoint()
     */
    public FourglWatchpoint getWatchpoint( )
    {
        return m_watchpoint;
    }

    @Deprecated
    private void setWatchpoint( FourglWatchpoint watchpoint )
    {
        m_watchpoint = watchpoint;
    }

    /**
     * If a function breakpoint is added the function name is send to the
     * backend
     * 
     * @param a_functionBreakpoint Function breakpoint instance that was added
     * @throws CoreException
     */
    private void functionBreakpointAdded( FourglFunctionBreakpoint a_functionBreakpoint ) throws CoreException
    {
        // Only the function name is sent; no file or line is involved, so removal must use the
        // same name.
        IDebugRuntime l_debug_runtime = getDebugRuntime( );
        l_debug_runtime.addFunctionBreakpoint( a_functionBreakpoint.getFunctionName( ) );
    }

    /**
     * The source name comes from the resource name for doctsrc/rulesrc files and from the
     * TDEContainer conversion otherwise. This assumes the marker's resource has a file extension
     * and, for other types, is an IFile. Only CoreException is caught here; other runtime
     * exceptions go up to breakpointAdded, which logs them.
     */
    private void watchpointAdded( FourglWatchpoint a_watchpoint )
    {
        try
        {
            IResource resource = a_watchpoint.getMarker( ).getResource( );
            String fileName = "";

            if( isDocumentManagementFile( resource ) )
            {
                fileName = resource.getName( );
            }
            else
            {
                TDEContainer l_tdeContainer = new TDEContainer( (IFile) resource );
                fileName = l_tdeContainer.convertToBaanSourceName( );
            }

            // For rptsrc resources the last character of the source name is dropped before
            // sending, e.g. a four-character name "abcd" is sent as "abc"; the remove path trims
            // the same way so both refer to one entry.
            if( resource.getFileExtension( ).equals( "rptsrc" ) )
            {
                IDebugRuntime l_debug_runtime = getDebugRuntime( );
                l_debug_runtime.addWachpoint( fileName.substring( 0, fileName.length( ) - 1 ), a_watchpoint.getLineNumber( ), a_watchpoint.getVariableName( ), a_watchpoint.isSuspendOnChange( ),
                                              a_watchpoint.getSuspendOnValue( ) );
            }
            else
            {
                IDebugRuntime l_debug_runtime = getDebugRuntime( );
                l_debug_runtime.addWachpoint( fileName, a_watchpoint.getLineNumber( ), a_watchpoint.getVariableName( ), a_watchpoint.isSuspendOnChange( ), a_watchpoint.getSuspendOnValue( ) );
            }
        }
        catch( CoreException exception )
        {
            FourglstudioCorePlugin.log( new Status( IStatus.ERROR, "com.branerix.fourglstudio.core", 0, Messages.getString( "FourglDebugTarget.InvalidBreakpoint" ), exception ) ); //$NON-NLS-1$
        }
    }

    /**
     * @param a_lineBreakpoint
     * @throws CoreException
     */
    private void lineBreakpointAdded( FourglLineBreakpoint a_lineBreakpoint ) throws CoreException
    {
        // getDebugRuntime is called outside the try, so its CoreException reaches breakpointAdded
        // and is logged there. Any failure inside the try, including a short file in the fallback
        // below, is logged here and no breakpoint is sent.
        String fileName = "";
        int lineNr = a_lineBreakpoint.getLineNumber( );
        IDebugRuntime l_debug_runtime = getDebugRuntime( );
        try
        {
            IResource resource = a_lineBreakpoint.getMarker( ).getResource( );

            if( isDocumentManagementFile( resource ) || isBflowFile( resource ) )
            {
                fileName = resource.getName( );
            }
            else
            {
                TDEContainer l_tdeContainer = new TDEContainer( (IFile) resource );
                fileName = l_tdeContainer.convertToBaanSourceName( );
            }

            // Fallback used only when the conversion returned null and the process name starts
            // with "r".
            if( fileName == null && m_process.getProcessName( ).startsWith( "r" ) )
            {
                IResource l_resource = a_lineBreakpoint.getMarker( ).getResource( );
                IPath l_location = l_resource.getLocation( );
                if( l_location != null )
                {
                    // The source name is the second word on the second line of the file
                    try( BufferedReader input = new BufferedReader( new FileReader( l_location.toFile( ) ) ) )
                    {
                        String line = null;
                        line = input.readLine( );
                        line = input.readLine( );
                        // Splits on single spaces and takes the second token: a second line "abc
                        // def ghi" yields "def". If the file has fewer than two lines, readLine
                        // returns null and the split throws; the reader is still closed by
                        // try-with-resources and the exception is logged below.
                        String[ ] splitted = line.split( " " );
                        fileName = splitted[ 1 ];
                    }
                }
            }

            // Three backend forms: rptsrc sends a trimmed name with the line, bflow files send the
            // XML path with ".xml" appended to the full resource name (t.x becomes t.x.xml), and
            // everything else sends the line and converted name.
            if( resource.getFileExtension( ).equals( "rptsrc" ) )
            {
                l_debug_runtime.addLineBreakpoint( lineNr, fileName.substring( 0, fileName.length( ) - 1 ) );
            }
            else if( isBflowFile( resource ) )
            {
                l_debug_runtime.addXmlBreakpoint( a_lineBreakpoint.getXmlPath( ), fileName + "." + "xml" );
            }
            else
            {
                l_debug_runtime.addLineBreakpoint( lineNr, fileName );
            }
        }
        catch( Exception e )
        {
            FourglstudioCorePlugin.log( new Status( IStatus.ERROR, "com.branerix.fourglstudio.core", 0, Messages.getString( "FourglDebugTarget.InvalidBreakpoint" ), e ) ); //$NON-NLS-1$
        }
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.IBreakpointListener#breakpointAdded (org.eclipse.debug.core.model.IBreakpoint)
     */
    public void breakpointAdded( IBreakpoint a_breakpoint )
    {
        // Ignored once the process has terminated, and for disabled or non-4GL breakpoints. The
        // three instanceof checks are not exclusive: a breakpoint matching more than one type is
        // handled by each matching helper in turn.
        if( m_process.isTerminated( ) == false )
        {
            try
            {
                if( a_breakpoint != null && a_breakpoint.isEnabled( ) && a_breakpoint instanceof AbstractFourglLineBreakpoint )
                {
                    if( a_breakpoint instanceof FourglWatchpoint )
                    {
                        watchpointAdded( (FourglWatchpoint) a_breakpoint );
                    }
                    if( a_breakpoint instanceof FourglFunctionBreakpoint )
                    {
                        functionBreakpointAdded( (FourglFunctionBreakpoint) a_breakpoint );
                    }
                    if( a_breakpoint instanceof FourglLineBreakpoint )
                    {
                        lineBreakpointAdded( (FourglLineBreakpoint) a_breakpoint );
                    }
                }
            }
            catch( Exception ce )
            {
                FourglstudioCorePlugin.log( new Status( IStatus.ERROR, "com.branerix.fourglstudio.core", 0, Messages.getString( "FourglDebugTarget.InvalidBreakpoint" ), ce ) ); //$NON-NLS-1$
            }
        }
    }

    /**
     * A line breakpoint is removed from a file.
     * 
     * It is very important the line breakpoint marker is used in this case to
     * find details like lineNumber to ensure that if breakpoints are moved
     * lines there removal is done correctly.
     * 
     * @param breakpoint Breakpoint to remove
     */
    private void lineBreakpointRemoved( FourglLineBreakpoint breakpoint )
    {
        try
        {
            String fileName = "";
            // A marker without a line-number attribute yields 0, and that 0 is sent to the runtime
            // as the line.
            int lineNumber = breakpoint.getMarker( ).getAttribute( IMarker.LINE_NUMBER, 0 );
            IResource resource = breakpoint.getMarker( ).getResource( );

            if( isDocumentManagementFile( resource ) || isBflowFile( resource ) )
            {
                fileName = resource.getName( );
            }
            else
            {

                TDEContainer l_tdeContainer = new TDEContainer( (IFile) resource );
                fileName = l_tdeContainer.convertToBaanSourceName( );
            }

            // Mirrors lineBreakpointAdded: the same last-character trim for rptsrc and the same
            // ".xml" suffix for bflow files, so the remove request names the same backend entry as
            // the add.
            if( resource.getFileExtension( ).equals( "rptsrc" ) )
            {
                IDebugRuntime l_debug_runtime = getDebugRuntime( );
                l_debug_runtime.removeLineBreakpoint( lineNumber, fileName.substring( 0, fileName.length( ) - 1 ) );
            }
            else if( isBflowFile( resource ) )
            {
                IDebugRuntime l_debug_runtime = getDebugRuntime( );
                l_debug_runtime.removeXmlBreakpoint( breakpoint.getXmlPath( ), fileName + "." + "xml" );
            }
            else
            {
                IDebugRuntime l_debug_runtime = getDebugRuntime( );
                l_debug_runtime.removeLineBreakpoint( lineNumber, fileName );
            }
        }
        catch( Exception e )
        {
            FourglstudioCorePlugin.log( new Status( IStatus.ERROR, "com.branerix.fourglstudio.core", 0, Messages.getString( "FourglDebugTarget.InvalidBreakpoint" ), e ) ); //$NON-NLS-1$
        }

    }

    /**
     * Removes a function breakpoint
     * 
     * @param functionBreakpoint Function breakpoint instance
     * @throws CoreException
     */
    private void functionBreakpointRemoved( FourglFunctionBreakpoint functionBreakpoint ) throws CoreException
    {
        // Removal is keyed by function name alone, matching functionBreakpointAdded.
        IDebugRuntime l_debug_runtime = getDebugRuntime( );
        l_debug_runtime.removeFunctionBreakpoint( functionBreakpoint.getFunctionName( ) );
    }

    /**
     * Watch point is removed
     * 
     * @param watchpoint Watch point to be removed.
     */
    private void watchpointRemoved( FourglWatchpoint watchpoint )
    {
        // Source name resolution and the rptsrc trim match watchpointAdded; the file, line and
        // variable name identify the backend watch. The suspend settings are not sent on removal.
        try
        {
            IResource resource = watchpoint.getMarker( ).getResource( );
            String fileName = "";

            if( isDocumentManagementFile( resource ) )
            {
                fileName = resource.getName( );
            }
            else
            {

                TDEContainer l_tdeContainer = new TDEContainer( (IFile) resource );
                fileName = l_tdeContainer.convertToBaanSourceName( );
            }

            if( resource.getFileExtension( ).equals( "rptsrc" ) )
            {
                IDebugRuntime l_debug_runtime = getDebugRuntime( );
                l_debug_runtime.removeWatchPoint( fileName.substring( 0, fileName.length( ) - 1 ), watchpoint.getLineNumber( ), watchpoint.getVariableName( ) );
            }
            else
            {
                IDebugRuntime l_debug_runtime = getDebugRuntime( );
                l_debug_runtime.removeWatchPoint( fileName, watchpoint.getLineNumber( ), watchpoint.getVariableName( ) );
            }
        }
        catch( Exception e )
        {
        }
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.IBreakpointListener#breakpointRemoved (org.eclipse.debug.core.model.IBreakpoint,
     * org.eclipse.core.resources.IMarkerDelta)
     */
    public void breakpointRemoved( IBreakpoint a_breakpoint, IMarkerDelta a_delta )
    {
        // Skipped after termination and for breakpoints flagged as invalidated in this target,
        // since the backend holds nothing for them. Type checks run in the order function, line,
        // watchpoint, and are not exclusive.
        if( m_process.isTerminated( ) == false )
        {
            try
            {
                if( a_breakpoint != null && a_breakpoint instanceof AbstractFourglLineBreakpoint )
                {
                    if( ( (AbstractFourglLineBreakpoint) a_breakpoint ).isInvalidatedInTarget( this ) == false )
                    {
                        if( a_breakpoint instanceof FourglFunctionBreakpoint )
                        {
                            functionBreakpointRemoved( (FourglFunctionBreakpoint) a_breakpoint );
                        }
                        if( a_breakpoint instanceof FourglLineBreakpoint )
                        {
                            lineBreakpointRemoved( (FourglLineBreakpoint) a_breakpoint );
                        }
                        if( a_breakpoint instanceof FourglWatchpoint )
                        {
                            watchpointRemoved( (FourglWatchpoint) a_breakpoint );
                        }
                    }
                }
            }
            catch( Exception e )
            {
                FourglstudioCorePlugin.log( new Status( IStatus.ERROR, "com.branerix.fourglstudio.core", 0, Messages.getString( "FourglDebugTarget.InvalidBreakpoint" ), e ) ); //$NON-NLS-1$
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.IBreakpointListener#breakpointChanged (org.eclipse.debug.core.model.IBreakpoint,
     * org.eclipse.core.resources.IMarkerDelta)
     */
    public void breakpointChanged( IBreakpoint a_breakpoint, IMarkerDelta a_delta )
    {
        // Only CHANGED deltas are handled. The delta holds the attribute values from before the
        // change, so comparing them with the breakpoint's current state shows what changed: old
        // enabled false and now true means add, the reverse means remove.
        try
        {
            // remove old and insert new breakpoint
            if( a_delta != null && a_delta.getKind( ) == IResourceDelta.CHANGED )
            {
                boolean isEnabled = a_delta.getAttribute( IBreakpoint.ENABLED, false );
                if( a_breakpoint.isEnabled( ) != isEnabled )
                {
                    if( a_breakpoint.isEnabled( ) )
                    {
                        breakpointAdded( a_breakpoint );
                    }
                    else
                    {
                        breakpointRemoved( a_breakpoint, null );
                    }
                }
                // A watchpoint is removed and re-added when its old suspend-on-value was set and
                // either the suspend-on-change flag or the value differs; for example, an old
                // value "5" and a current value "6" re-register it. If the old value is null, no
                // re-registration happens even when the change flag toggled. When enablement also
                // changed, both blocks run.
                if( a_breakpoint instanceof FourglWatchpoint )
                {
                    FourglWatchpoint l_watchPoint = (FourglWatchpoint) a_breakpoint;
                    boolean pSuspendOnChanged = a_delta.getAttribute( "com.branerix.fourglstudio.core.suspendOnChange", false );
                    String pSuspendOnValue = a_delta.getAttribute( "com.branerix.fourglstudio.core.suspendOnValue", null );
                    if( pSuspendOnValue != null )
                    {
                        if( l_watchPoint.isSuspendOnChange( ) != pSuspendOnChanged || pSuspendOnValue.equals( l_watchPoint.getSuspendOnValue( ) ) == false )
                        {
                            breakpointRemoved( a_breakpoint, null );
                            breakpointAdded( a_breakpoint );
                        }
                    }
                }
            }
        }
        catch( Exception e )
        {
            FourglstudioCorePlugin.log( new Status( IStatus.ERROR, "com.branerix.fourglstudio.core", 0, Messages.getString( "FourglDebugTarget.InvalidBreakpoint" ), e ) ); //$NON-NLS-1$
        }
    }

    /*
     * (non-Javadoc)
     * @see com.branerix.fourglstudio.core.debug.IFourglDebugTarget#isSuspendInProgress()
     */
    public boolean isSuspendInProgress( )
    {
        return m_suspendInProgress;
    }

    /*
     * (non-Javadoc)
     * @see com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget#isStepping()
     */
    public boolean isStepping( )
    {
        return m_isStepping;
    }

    /*
     * (non-Javadoc)
     * @see com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget#setStepping(boolean)
     */
    public void setStepping( boolean stepping )
    {
        this.setStepping( stepping, false );
    }

    /*
     * (non-Javadoc)
     * @see com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget#setStepping(boolean, boolean)
     */
    public void setStepping( boolean stepping, boolean external )
    {
        // Without external only the flag changes. With external, starting a step fires a STEP_OVER
        // resume event, and ending one calls suspended(STEP_END), which also fetches fresh frames
        // and fires the suspend event.
        m_isStepping = stepping;

        if( external )
        {
            if( stepping )
            {
                fireResumeEvent( DebugEvent.STEP_OVER );
            }
            else
            {
                suspended( DebugEvent.STEP_END );
            }
        }
    }

    /**
     * Retrieve all stack frames
     */
    public void retreiveStackFrames( )
    {
        // Runs on every suspend and replaces m_stackFrames with the backend's current stack;
        // determineStackFrames never returns null.
        try
        {
            IDebugRuntime l_debug_runtime = getDebugRuntime( );
            ResponseMessage l_response = l_debug_runtime.getStackFrame( );
            GetStackFrameResponse stackFrames = new GetStackFrameResponse( l_response );
            // If the runtime call fails, m_stackFrames is set to an empty array.
            m_stackFrames = determineStackFrames( stackFrames );
        }
        catch( CoreException ce )
        {
            m_stackFrames = new IStackFrame[ 0 ];
            FourglstudioCorePlugin.log( new Status( IStatus.ERROR, "com.branerix.fourglstudio.core", 0, String.valueOf( ce.getMessage( ) ), ce ) ); //$NON-NLS-1$
        }
    }

    public IStackFrame getTopStackFrame( ) throws DebugException
    {
        // Frames are offered only while the target is suspended, not starting and not terminated.
        // Index 0 is the first frame in the backend's order, and null is returned when there are
        // none, including before any suspend, while m_stackFrames is still null.
        if( isTerminated( ) == false && isStarting( ) == false && isSuspended( ) )
        {
            IStackFrame[] stackFrames = getStackFrames( m_process_thread );
            if( stackFrames != null && stackFrames.length > 0 )
            {
                return stackFrames[ 0 ];
            }
        }
        return null;
    }

    public IStackFrame[ ] getStackFrames( IFourglThread thread ) throws DebugException
    {
        // The thread argument is not used; every caller gets the array collected at the last
        // suspend.
        return m_stackFrames;
    }

    /**
     * @param reason
     */
    private void fireThreadEvent( int reason )
    {
        // Suspend events are fired on the single FourglThread, not on the target itself.
        try
        {
            if( m_process_thread != null )
            {
                FourglThread thread = (FourglThread) m_process_thread;
                thread.fireSuspendEvent( reason );
            }
        }
        catch( Exception ce )
        {

        }

    }

    /**
     * Solves the suspend locations, convert response information to frame
     * information.
     * 
     * @param stackFrameResponse Response from debugger
     * @return List of frame information
     */
    private IStackFrame[ ] determineStackFrames( GetStackFrameResponse stackFrameResponse )
    {

        // A frame with a source is kept if the name ends with doctsrc, rulesrc or xml, or if the
        // characters at positions 1 and 2 name a package in the project; other names must be at
        // least three characters long for that substring. A frame without a source is kept, with
        // its object name as the source and line "0". Each frame gets its backend position i, not
        // its position after filtering.
        GetStackFrameResponseFrame[ ] frames = stackFrameResponse.getFrames( );
        if( frames != null && frames.length > 0 )
        {
            IStackFrame[ ] stackFrames = new IStackFrame[ frames.length ];
            int numberOfFrames = 0;
            for( int i = 0; i < frames.length; i++ )
            {
                GetStackFrameResponseFrame frame = frames[ i ];
                if( frame.getSource( ) != null )
                {
                   if( frame.getSource( ).endsWith( "doctsrc" ) || frame.getSource( ).endsWith( "rulesrc" ) || frame.getSource( ).endsWith( "xml" ) 
                                                                                                                    || projProperties.packageExistsInSoftwareApplication( frame.getSource( ).substring( 1, 3 ) ))
                   {
                      IFourglStackFrame fourglFrame = new FourglStackFrame( m_process_thread, frame.getSource( ), frame.getObjectName( ), removeXmlPath( frame.getFunctionName( ) ), frame.getLine( ), frame.getArguments( ),
                               frame.isAbsolutePath( ), isOutDatedObject( frame.getObjectName( ) ), i );
                      stackFrames[i] = fourglFrame;
                      numberOfFrames++;
                   }
                }
                else
                {
                    IFourglStackFrame fourglFrame = new FourglStackFrame( m_process_thread, frame.getObjectName( ), frame.getObjectName( ), removeXmlPath( frame.getFunctionName( ) ), "0", frame.getArguments( ),
                             frame.isAbsolutePath( ), isOutDatedObject( frame.getObjectName( ) ), i );
                    stackFrames[ i ] = fourglFrame;
                    numberOfFrames++;
                }
            }
            
            // Compacts the array by dropping the nulls left by filtered frames. For example, with
            // five frames where frames 1 and 3 are dropped, numberOfFrames is 3 and the result is
            // [f0, f2, f4], still carrying positions 0, 2 and 4.
            if (numberOfFrames != frames.length) {    
               IStackFrame[ ] _stackFrames = new IStackFrame[numberOfFrames];     
               
               int j=0;
               for (int i=0; i< frames.length; i++) {
                   if ((stackFrames[i] != null) && (j <= numberOfFrames)) {
                       _stackFrames[j] = stackFrames[i];
                       j++;
                   }
               }
               
               return _stackFrames;
            } else {
               return stackFrames;
            }
        }

        return new IStackFrame[ 0 ];
    }
    
    /**
     * With "xmlPath" present, everything from its first occurrence to the end is removed, then the
     * first "<", then surrounding blanks: "<main xmlPath=/a>" becomes "main". Without it, every
     * "<" and ">" is removed: "<f>" becomes "f".
     */
    private String removeXmlPath(String name)
    {
       String newName = name;
       
       if(name.contains("xmlPath"))
       {
           newName = name.replaceAll("xmlPath.*", "").replaceFirst("<", "").trim();
       }
       else
       {
           newName = name.replaceAll("<", "").replaceAll(">", "");
       }
       return newName;

    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.model.IStackFrame#hasStackFrames()
     */
    public boolean hasStackFrames( ) throws DebugException
    {
        return ( isTerminated( ) == false && isStarting( ) == false && isSuspended( ) );
    }

    /*
     * (non-Javadoc)
     * @see com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget#setSourceLocation(java.lang.String,
     * org.eclipse.core.resources.IResource)
     */
    public void setSourceLocation( String a_sourceName, IResource a_resource )
    {
        // Any entry with the same source name is removed before the new one is added, so each name
        // appears at most once, and a replaced entry moves to the end of the list.
        SourceLocation l_location = getLocation( a_sourceName );
        if( l_location != null )
        {
            m_sourceLocations.remove( l_location );
        }
        l_location = new SourceLocation( a_sourceName, a_resource );
        m_sourceLocations.add( l_location );
    }

    /**
     * Retrieves location from collection
     * 
     * @param a_sourceName
     * @return Source location
     */
    private SourceLocation getLocation( String a_sourceName )
    {
        // Linear search with a case-sensitive equals; the first match is returned, or null when
        // nothing matches or the list is empty.
        if( m_sourceLocations != null && m_sourceLocations.size( ) > 0 )
        {
            for( SourceLocation l_source_location : m_sourceLocations )
            {
                if( l_source_location.getSourceName( ).equals( a_sourceName ) )
                {
                    return l_source_location;
                }
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget#getSourceLocation(java.lang.String)
     */
    public IResource getSourceLocation( String a_sourceName )
    {
        // The stored resource's project-relative path is resolved against this target's project;
        // if no file exists there, null is returned, as it is for an unknown name.
        SourceLocation l_location = getLocation( a_sourceName );
        if( l_location != null )
        {
            // Is the file still present
            if( getProject( ).getFile( l_location.getResource( ).getProjectRelativePath( ) ).exists( ) )
            {
                return l_location.getResource( );
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.debug.core.IBreakpointManagerListener#breakpointManagerEnablementChanged (boolean)
     */
    public void breakpointManagerEnablementChanged( boolean a_enabled )
    {
        // Enabling installs this project's enabled breakpoints. Disabling resets the flags of all
        // 4GL breakpoints and sends their removals, which breakpointRemoved skips once the process
        // has terminated.
        if( a_enabled )
        {
            installBreakpoints( );
        }
        else
        {
            removeAllBreakpoints( true );
        }// Clean up all breakpoint registrations
    }

    /*
     * (non-Javadoc)
     * @see com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget#hasExitValue()
     */
    public boolean hasExitValue( )
    {
        // False until setExitValue is called with a non-null value.
        return m_exitValue != null;
    }

    /*
     * (non-Javadoc)
     * @see com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget#getExitValue()
     */
    public String getExitValue( )
    {
        return m_exitValue;
    }

    /*
     * (non-Javadoc)
     * @see com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget#setExitValue(java.lang.String)
     */
    public void setExitValue( String a_exitValue )
    {
        m_exitValue = a_exitValue;
    }

    /*
     * (non-Javadoc)
     * @see com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget#getLaunchTime()
     */
    public long getLaunchTime( )
    {
        return m_launchTime;
    }

    /*
     * (non-Javadoc)
     * @see com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget#setObjectOutDated(java.lang.String)
     */
    public void setObjectOutDated( String a_objectName )
    {
        // Duplicates are allowed and only membership matters. Nothing in this class removes
        // entries, so a name marked once stays outdated for the rest of the session.
        m_outdatedObjects.add( a_objectName );
    }

    /**
     * @param a_objectName
     * @return
     */
    private boolean isOutDatedObject( String a_objectName )
    {
        // Checked for each stack frame in determineStackFrames, so a frame whose object name was
        // marked is built with the outdated flag set.
        return m_outdatedObjects.contains( a_objectName );
    }

    private boolean isDocumentManagementFile( IResource resource )
    {
        // Case-sensitive extension match; only these two extensions count as document files.
        return resource.getFileExtension( ).equals( "doctsrc" ) || resource.getFileExtension( ).equals( "rulesrc" );
    }

    private boolean isBflowFile( IResource resource )
    {
        // A bflow file is one whose extension equals the BFlow test script or test case item
        // extension from FourglStudioFileExtensions.
        return resource.getFileExtension( ).equals( FourglStudioFileExtensions.AdditionalFileType.BFlowTestScript.getItemExtension( ) )
               || resource.getFileExtension( ).equals( FourglStudioFileExtensions.AdditionalFileType.BFlowTestCase.getItemExtension( ) );
    }

}
