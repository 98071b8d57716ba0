/*
 * Describes an Eclipse debug launch that holds a project and the backend and process IDs it was
 * started with. It always uses a FourglSourceLocator and cannot be terminated or disconnected;
 * FourglProcess checks for this type to refuse termination.
 */
package com.branerix.fourglstudio.core.launchers;

import com.branerix.fourglstudio.core.debug.FourglSourceLocator;

import org.eclipse.core.resources.IProject;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.Launch;
import org.eclipse.debug.core.model.ISourceLocator;

public class HTMLUILaunch extends Launch
{
	private IProject activity;
	/**
	 * Both IDs start as empty strings, not null, so the getters return "" until a setter is
	 * called.
	 */
	private String backendID = "";
	private String processID = "";

	public HTMLUILaunch(ILaunchConfiguration launchConfiguration, String mode, ISourceLocator locator, IProject activity)
	{
		super(launchConfiguration, mode, locator);
		this.activity = activity;
		// The locator passed in goes to the superclass first and is then replaced here, so the
		// argument never stays in effect.
		setSourceLocator(new FourglSourceLocator());
	}

	public IProject getActivity()
	{
		return activity;
	}

	public void setActivity(IProject activity)
	{
		this.activity = activity;
	}

	public String getBackendID()
	{
		return backendID;
	}

	public void setBackendID(String backendID)
	{
		this.backendID = backendID;
	}

	public String getProcessID()
	{
		return processID;
	}

	public void setProcessID(String processID)
	{
		this.processID = processID;
	}

	@Override
	public boolean canTerminate()
	{
		// The launch reports that it can never be stopped; terminate and disconnect do nothing,
		// and isTerminated stays false.
		return false;
	}

	@Override
	public void terminate()
	{
		return;
	}

	@Override
	public boolean isTerminated()
	{
		return false;
	}

	@Override
	public boolean canDisconnect()
	{
		return false;
	}

	@Override
	public void disconnect()
	{
		return;
	}
}
