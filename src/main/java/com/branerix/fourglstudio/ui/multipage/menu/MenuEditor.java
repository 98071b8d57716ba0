/*
 * Provides a multi-page editor for menu property files, with General, Preview and Documentation
 * pages plus the base class's TDE page. addPages builds the pages, and setDefaultPage then
 * validates the loaded TDE and chooses the starting page from the first reported problem. On save,
 * doSave goes through the menu's choices and keeps each description in step with a label reference
 * before handing off to the base save.
 */
package com.branerix.fourglstudio.ui.multipage.menu;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Label;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Menu;
import com.branerix.fourglstudio.proxy.tde.concrete.MenuChoice;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.fourglstudio.ui.multipage.DocumentPage;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * 4gl Studio
 * 
 * MenuEditor for a Menu's Property File (*.menu)
 * 
 */
public class MenuEditor extends AbstractFourglEditor
{
	/**
	 * Prefixes the message of any CoreException that addPages logs.
	 */
	private final String CLASS_NAME = "Menu Editor";
	/**
	 * Page IDs are what setDefaultPage passes to setActivePage; the descriptions below use an
	 * ampersand to mark the mnemonic character.
	 */
	private final String PAGE_ID_FUN = "General";
	private final String PAGE_ID_DOC = "Documentation";
	private final String PAGE_ID_PREV = "Preview";
	
	private final String PAGE_DESC_FUN = "O&verview";
	private final String PAGE_DESC_DOC = "Doc&umentation";
	private final String PAGE_DESC_PREV = "&Preview";
	
	private DocumentPage pageDOC;
	private MenuPage pageMenu;
	private MenuPreview pagePreview;

	/**
	 * Creates a multi-page Menu editor.
	 */
	public MenuEditor() 
	{
		super("com.branerix.fourglstudio.help.MenuEditor");
	}
	
	/**
	 * Creates the menu pages
	 */
	protected void addPages() 
	{
		
		try
		{
			pageMenu = new MenuPage(this, PAGE_ID_FUN, PAGE_DESC_FUN);
			pagePreview = new MenuPreview(this, PAGE_ID_PREV, PAGE_DESC_PREV);
			pageDOC = new DocumentPage(this, PAGE_ID_DOC, PAGE_DESC_DOC);
			
			// Pages are added in this order, so General comes first, then Preview and
			// Documentation, and finally the base class's TDE page.
			this.addPage(pageMenu);
			this.addPage(pagePreview);
			this.addPage(pageDOC);

			super.addTDEPage();
		}
		catch (CoreException e)
		{
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0,
					CLASS_NAME + ": " + e.getMessage(), e));
		}
		// Runs outside the try block, so the default page is still chosen after a page-creation
		// failure has been logged.
		this.setDefaultPage();
	}
	
	/**
	 * Sets the default menu page to open
	 */
	protected void setDefaultPage()
	{
		super.validateTDE();
		List<Problem> problems = super.getProblems();
		// With no problems, the active page is left as it is.
		if (problems.size() > 0)
		{
			Problem problem = problems.get(0);
			// Every origin, MenuName included, leads to the General page.
			switch (problem.getProblemOrigin())
			{
				case MenuName:
					this.setActivePage(PAGE_ID_FUN);
					break;

				default:
					this.setActivePage(PAGE_ID_FUN);
					break;
			}
		}
	}
	
	/**
	 * Do the Save operation. Method defined on <code>ISaveablePart</code>.
	 * 
	 * @param monitor the progress monitor.
	 */
	public void doSave(IProgressMonitor monitor) 
	{
		// Assumes this editor's TDE is a DR_Menu; any other type fails the cast.
		DR_Menu tdeMenu = (DR_Menu) this.getTDE();
		
		//for each menu item, check if saved in as a label (within properties.xml)
		List<MenuChoice> mChoice = tdeMenu.getMenuChoice();
		if (null != mChoice)
		{
			
			Iterator<MenuChoice> iter = tdeMenu.getMenuChoice().iterator();
	
			while(iter.hasNext())
			{
				MenuChoice entry = iter.next();
				// Linked choices have their stored reference cleared at the else branch; unlinked
				// ones keep an existing reference.
				if (!entry.isDescriptionLinked())
				{
					// add as label reference if menu item is not yet saved and linked as TDE label
					if ((entry.getDescriptionReference()==null)
						|| (entry.getDescriptionReference().equalsIgnoreCase("")))
					{
						// Creates the label in the project that holds the TDE properties file,
						// under the menus context, from the choice's description, the menu name
						// and its position.
						DR_Label itemLabel = AbstractFourglEditor.createLabelReference(tdeMenu.getTDEPropertiesFile().getFile().getProject(), 
								FourglstudioEnums.LabelContextType.menus.getIndex(), entry.getDescription(), tdeMenu.getName(), entry.getPosition(), 3);

						// A null label leaves the reference empty, so the next save tries again.
						if (itemLabel != null)
							entry.setDescriptionReference(itemLabel.getName());
					}
				}
				else
				{
					entry.setDescriptionReference("");
				}
			}
		}

		// Notifies the menu page before the base class performs the save.
		pageMenu.fileChanged();
		super.doSave(monitor);
	}
}
