/*
 * Reports a debugger status in two places. It goes to the console at once, on the calling thread.
 * Then, if the workbench runs, it goes to the status line of the active view or editor, through a
 * runnable posted to the UI display. Warnings are treated as errors in both places. The workbench
 * lookup in getStatusLine runs only inside that runnable, on the UI thread.
 */
package com.branerix.fourglstudio.ui.debug;

import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.fourglstudio.core.debug.IDebugStatusHandler;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Shows the reports of the debugger: in the Studio Console, and in the status line of the active
 * part of the workbench window. Nothing waits for the user.
 */
public class UIDebugStatusHandler implements IDebugStatusHandler
{
	public void handleStatus(final IStatus status)
	{
		// WARNING is grouped with ERROR, so a warning goes to the console as ERROR and to the
		// status line as an error message; any other severity takes the plain path.
		final boolean isError = status.getSeverity() == IStatus.ERROR || status.getSeverity() == IStatus.WARNING;
		ConnectivityProxyPlugin.getDefault().createConsoleOutput(status.getMessage(),
				isError ? ConnectivityProxyPlugin.Severity.ERROR : ConnectivityProxyPlugin.Severity.INFO, false);

		// Without a running workbench there is no status line to reach, so only the console output
		// happens.
		if (!PlatformUI.isWorkbenchRunning())
		{
			return;
		}
		// asyncExec returns at once and the status line is set later on the UI thread, so the
		// debugger thread does not wait for the UI.
		FourglstudioUiPlugin.getStandardDisplay().asyncExec(new Runnable()
		{
			public void run()
			{
				IStatusLineManager statusLine = getStatusLine();
				if (statusLine != null)
				{
					if (isError)
					{
						statusLine.setErrorMessage(status.getMessage());
					}
					else
					{
						statusLine.setMessage(status.getMessage());
					}
				}
			}
		});
	}

	/**
	 * @return the status line of the active part, or null
	 */
	private static IStatusLineManager getStatusLine()
	{
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = window == null ? null : window.getActivePage();
		IWorkbenchPart part = page == null ? null : page.getActivePart();
		// Only view and editor sites have action bars with a status line; any other site, or no
		// active window, page or part, gives null and the message is dropped.
		if (part != null)
		{
			if (part.getSite() instanceof IViewSite)
			{
				return ((IViewSite) part.getSite()).getActionBars().getStatusLineManager();
			}
			if (part.getSite() instanceof IEditorSite)
			{
				return ((IEditorSite) part.getSite()).getActionBars().getStatusLineManager();
			}
		}
		return null;
	}
}
