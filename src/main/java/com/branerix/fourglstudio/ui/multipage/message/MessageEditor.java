/*
 * Provides a single-page editor for message property files. addPages adds the Overview page and
 * the base class's TDE page, then setDefaultPage validates the TDE and activates the Overview page
 * when any problem is reported.
 */
package com.branerix.fourglstudio.ui.multipage.message;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * 4gl Studio
 * 
 * MessageEditor for a Message's Property File (*.message)
 * 
 */
public class MessageEditor extends AbstractFourglEditor 
{
	/**
	 * Prefixes logged CoreException messages.
	 */
	private final String CLASS_NAME = "MessageEditor";
	private final String PAGE_ID_OVER = "General";
	private final String PAGE_DESC_OVER = "O&verview";
	
	private OverviewPage pageOverview;

	public MessageEditor() 
	{
		super("com.branerix.fourglstudio.help.MessageEditor");
	}
	
	/**
	 * Creates the message pages
	 */
	protected void addPages()
	{
		try 
		{
			// Overview is added before the base TDE page, so it is the first page.
			this.pageOverview = new OverviewPage(this, PAGE_ID_OVER, PAGE_DESC_OVER);
			this.addPage(this.pageOverview);
			
			super.addTDEPage();
		}
		catch (CoreException e) 
		{
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0,
					CLASS_NAME + ": " + e.getMessage(), e));
		}
		// Called after the try block, so it runs even when adding a page failed.
		this.setDefaultPage();
	}
	
	/**
	 * Sets the default message page to open
	 */
	protected void setDefaultPage()
	{
		super.validateTDE();
		List<Problem> problems = super.getProblems();
		// An empty problem list leaves the active page unchanged; any origin selects Overview.
		if (problems.size() > 0)
		{
			Problem problem = problems.get(0);
			switch (problem.getProblemOrigin())
			{
				case MessageName:
					this.setActivePage(PAGE_ID_OVER);
					break;

				default:
					this.setActivePage(PAGE_ID_OVER);
					break;
			}
		}
	}
}
