package com.branerix.fourglstudio.core.launchers;

import com.branerix.fourglstudio.core.debug.FourglSourceLocator;

import org.eclipse.core.resources.IProject;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.Launch;
import org.eclipse.debug.core.model.ISourceLocator;

/**
 * Launch object for HTML UI mode.
 */
public class HTMLUILaunch extends Launch {

    /**
     * Replaced by setLaunchConfiguration and returned by the overriding getLaunchConfiguration in
     * place of the value given to the superclass.
     */
    private ILaunchConfiguration launchConfiguration;
    private IProject activity;
    /**
     * Starts as an empty string rather than null, so getBackendID returns "" until setBackendID is
     * called.
     */
    private String  backendID = "";
    /**
     * Process ID of the backend process the HTML UI connected from; starts empty, not null.
     */
    private String  processID = "";

    /**
     * Creates an Launch implementation object.
     * @param launchConfiguration the launch configuration.
     * @param mode the launch mode run or debug.
     * @param sourceLocator the source locator can be null.
     * @param activity the activity.
     */
    public HTMLUILaunch(       final ILaunchConfiguration launchConfiguration,
                                        final String                     mode,
                                        final ISourceLocator sourceLocator   ,
                                        final IProject       activity          ) {
        // The locator passed here is replaced right after, so this launch always resolves sources
        // through a new FourglSourceLocator.
        super (launchConfiguration, mode, sourceLocator);
        this.launchConfiguration = launchConfiguration;
        this.activity            = activity;
        setSourceLocator       (new FourglSourceLocator());
    }

    /**
     * Returns the activity
     * @return the activity
     */
    public IProject getActivity() {
        return activity;
    }

    /**
     * Sets the activity
     * @param activity the activity to set
     */
    public void setActivity (IProject activity) {
        this.activity = activity;
        // Notifies launch listeners of the change; setBackendID and setLaunchConfiguration do not.
        fireChanged();
    }

    public String getBackendID() {
        return backendID;
    }

    public void setBackendID(String backendID) {
        this.backendID = backendID;
    }

    public String getProcessID() {
        return processID;
    }

    public void setProcessID(String processID) {
        this.processID = processID;
    }

    /* (non-Javadoc)
     * @see org.eclipse.debug.core.model.ITerminate#canTerminate()
     */
    public boolean canTerminate() {
        // With terminate() doing nothing and isTerminated() always false, this launch never
        // reports itself terminated.
        return false;// not possible to terminate this launch.
    }

    /* (non-Javadoc)
     * @see org.eclipse.debug.core.model.ITerminate#terminate()
     */
    public void terminate() {
        return;// not possible to terminate this launch.
    }

    /* (non-Javadoc)
     * @see org.eclipse.debug.core.model.ITerminate#isTerminated()
     */
    public boolean isTerminated() {
        return false;
    }

    /* (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDisconnect#canDisconnect()
     */
    public boolean canDisconnect() {
        // Disconnect is likewise never offered, and disconnect() ignores the request.
        return false;
    }

    /* (non-Javadoc)
     * @see org.eclipse.debug.core.model.IDisconnect#disconnect()
     */
    public void disconnect() {
        return;
    }

    /**
     * Returns the launch configuration.
     * @return the launchConfiguration
     */
    @Override
    public ILaunchConfiguration getLaunchConfiguration() {
        return launchConfiguration;
    }

    /**
     * Sets the launch configuration.
     * @param launchConfiguration the launchConfiguration to set
     */
    public void setLaunchConfiguration(ILaunchConfiguration launchConfiguration) {
        this.launchConfiguration = launchConfiguration;
    }
}
