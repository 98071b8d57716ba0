/*
 * Builds and drives a multi-page editor for a controller definition. addPages creates the
 * overview, script, user-interface, form-command and documentation pages, adds a satellites page
 * only for the MultiMainTable window type, places the source page after the script page, appends
 * the TDE page last, then picks a starting page. setDefaultPage validates the TDE and opens the
 * page tied to the origin of the first reported problem. doSave raises a save batch number when
 * any page other than the script page is dirty, flushes the script page, then saves through the
 * base class; visualizeMatch tries the base class before the form-command and UI tabs.
 */
package com.branerix.fourglstudio.ui.multipage.controller;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.fourglstudio.ui.multipage.DocumentPage;
import com.branerix.fourglstudio.ui.script.ScriptEditor;
import com.branerix.fourglstudio.ui.search.MatchLocation;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class ControllerEditor extends AbstractFourglEditor {

	/*
	 * Constants
	 */
	private static final String CLASS_NAME = "ControllerEditor"; //$NON-NLS-1$

	/*
	 * ID's for each individual page
	 */
	private static final String CONTROLLER_OVERVIEW_ID = "OVERVIEW" ; //$NON-NLS-1$
	private static final String CONTROLLER_PROGRAM_ID = "PROGRAM" ; //$NON-NLS-1$
	private static final String CONTROLLER_UI_ID = "UI" ; //$NON-NLS-1$
	private static final String CONTROLLER_FORM_ID = "FORMCOMMANDS" ; //$NON-NLS-1$
	private static final String CONTROLLER_SATELLITE_ID = "SATELLITES" ; //$NON-NLS-1$
	private static final String CONTROLLER_DOC_ID = "DOCUMENTATION" ; //$NON-NLS-1$

	/*
	 * Description for each individual page
	 * The description must have an "&" specified for the mnemonic key
	 */
	private static final String CONTROLLER_OVERVIEW = "O&verview" ; //$NON-NLS-1$ 
	private static final String CONTROLLER_PROGRAM = "&Script" ; //$NON-NLS-1$ 
	private static final String CONTROLLER_UI = "User &Interface" ; //$NON-NLS-1$ 
	private static final String CONTROLLER_FORM_COMMANDS = "Form Co&mmands" ; //$NON-NLS-1$ 
	private static final String CONTROLLER_SATELLITES = "Sate&llite Sessions" ; //$NON-NLS-1$ 
	private static final String CONTROLLER_DOC = "Doc&umentation" ; //$NON-NLS-1$ 
	
	/*
	 * Pages that can be opened during runtime
	 */
	private static final int SATELLITES_PAGE_INDEX = 5;
	
	/*
	 * Local variables
	 */
	private ControllerEditorOverview overviewPage;
	private ControllerEditorProgram programPage;
	private ControllerEditorFormCommands formCommandsPage;
	private ControllerEditorSatellites satellitesPage = null;
	private ControllerEditorUi uiPage;

	private DocumentPage documentPage;

	public ControllerEditor() {
		super("com.branerix.fourglstudio.help.SessionEditor"); //$NON-NLS-1$
	}
	
	@Override
	protected void addPages() {
		TDEProperties tdeProperties = getTDE ();
		// When this returns true, addPages stops here: none of this class's pages are created or
		// added and setDefaultPage is not called.
		if (checkSourceAndSetPage()) {
			return;
		}
		/*
		 * Creating the pages in the order they will display.
		 */
		overviewPage = new ControllerEditorOverview(this, CONTROLLER_OVERVIEW_ID, CONTROLLER_OVERVIEW);
		programPage = new ControllerEditorProgram(this, CONTROLLER_PROGRAM_ID, CONTROLLER_PROGRAM);
		uiPage = new ControllerEditorUi(this, CONTROLLER_UI_ID, CONTROLLER_UI);
		formCommandsPage = new ControllerEditorFormCommands(this, CONTROLLER_FORM_ID, CONTROLLER_FORM_COMMANDS);
		// getWindowType() must be non-null here because equals is called on it; any other TDE type
		// or window type leaves satellitesPage null.
		if (tdeProperties instanceof DR_Controller
				&& (((DR_Controller)tdeProperties).getWindowType().equals(FourglstudioEnums.WindowType.MultiMainTable.getItemName()))) {
			satellitesPage = new ControllerEditorSatellites(this, CONTROLLER_SATELLITE_ID, CONTROLLER_SATELLITES);	
		}
		documentPage = new DocumentPage(this, CONTROLLER_DOC_ID, CONTROLLER_DOC);

		try {
			addPage(overviewPage);
			addPage(programPage);
			// The source page is added between the script and UI pages, so the order of addPage
			// calls fixes each tab position.
			addSourcePage ();
			addPage(uiPage);
			addPage(formCommandsPage);
			if (satellitesPage != null) {
				addPage(satellitesPage);
			}
			addPage(documentPage);
			// The TDE page goes in after the documentation page, so it is always the last tab.
			super.addTDEPage();
		}
		catch (CoreException e) {
			// A failing addPage skips every later addPage in the block, but setDefaultPage below
			// still runs.
			FourglstudioUiPlugin.log (new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, CLASS_NAME + ": " + e.getMessage(), e)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		setDefaultPage();
	}

	/**
	 * Sets default page based on the Problems which are found in the tde
	 * associated with this editor.
	 */
	protected void setDefaultPage() {
		super.validateTDE();
		List<Problem> problems = super.getProblems();
		// Only the first problem decides the page; an empty list, or an origin with no case below,
		// leaves the active page unchanged.
		if (problems.size() > 0) {
			Problem problem = problems.get(0);
			// For example, a first problem from LibraryName or TIV opens the script page, and any
			// of the five form-related origins opens the form commands page.
			switch (problem.getProblemOrigin()) {
				case SessionName:
					setActivePage(CONTROLLER_OVERVIEW_ID);
					break;
					
				case ReportName:
					setActivePage(CONTROLLER_UI_ID);
					break;
					
				case LibraryName:
				case TIV:
					setActivePage(CONTROLLER_PROGRAM_ID);
					break;
					
				case QuestionName:
				case FormCommand:
				case DefaultCommand:
				case LabelName:
				case MenuName:
					setActivePage(CONTROLLER_FORM_ID);
					break;
					
				case SatSession:
					setActivePage(CONTROLLER_SATELLITE_ID);
					break;
					
				case SyncSession:
					setActivePage(CONTROLLER_OVERVIEW_ID);
					break;
			}
		}
	}
	
	/**
	 * Adds the Satellites page to the editor at its fixed page index.
	 */
	public void addSatellitePage(){
		  try {
			  satellitesPage = new ControllerEditorSatellites(this, CONTROLLER_SATELLITE_ID, CONTROLLER_SATELLITES);
			  // With overview, script, source, UI and form commands at positions 0 to 4, index 5
			  // places satellites after form commands, provided addSourcePage adds exactly one
			  // page.
			  addPage(SATELLITES_PAGE_INDEX, satellitesPage);
		  }
		  catch (Exception e) {
			  // Every exception is logged and swallowed; satellitesPage was already reassigned
			  // above even if addPage fails.
			  FourglstudioUiPlugin.log (new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, CLASS_NAME + ": " + e.getMessage(), e)); //$NON-NLS-1$ //$NON-NLS-2$
		  }
		}

	public ControllerEditorOverview getOverviewPage() {
		return this.overviewPage;
	}
	
	public void setOverviewPage(ControllerEditorOverview overviewPage) {
		this.overviewPage = overviewPage;
	}

	public ControllerEditorUi getUiPage() {
		return this.uiPage;
	}
	
	public void setUiPage (ControllerEditorUi uiPage) {
		this.uiPage = uiPage;
	}
	
	public void setFormCommandsPage(
			ControllerEditorFormCommands formCommandsPage) {
		this.formCommandsPage = formCommandsPage;
		
	}
	
	public ControllerEditorFormCommands getFormCommandsPage() {
		return this.formCommandsPage;
	}

	public ControllerEditorSatellites getSatellitesPage() {
		return satellitesPage;
	}
	
	public void setSatellitesPage (ControllerEditorSatellites satellitesPage) {
		this.satellitesPage = satellitesPage;
	}
	
	public ControllerEditorProgram getProgramPage() {
		return programPage;
	}
	
	@Override
	public ControllerEditorProgram getScriptOverviewPage() {
		// Returns the same page object as getProgramPage.
		return programPage;
	}
	public void setProgramPage(ControllerEditorProgram programPage) {
		this.programPage = programPage;
	}

	public boolean isEnabledForThreeGLScriptType (DR_Controller tdeController) {
		// Returns false only when every link in the chain is non-null and sourceType matches the
		// NoEngine index ignoring case; a null DR_Module, Source or sourceType gives true.
		if (null != tdeController.DR_Module
				&& null != tdeController.DR_Module.Source
				&& null != tdeController.DR_Module.Source.sourceType
				&& tdeController.DR_Module.Source.sourceType.equalsIgnoreCase (FourglstudioEnums.ScriptType.NoEngine.getItemIndex())) {
			return false;
		}
		else {
			return true;
		}
	}
	
	@Override
	public ScriptEditor getScriptEditor() {
		return super.getScriptEditor ();
	}
	
	@Override
	public void doSave(IProgressMonitor monitor) {
		// The script page is left out of this check, so a change only on the script page does not
		// raise the save batch number.
		if (overviewPage.isDirty ()
				|| formCommandsPage.isDirty ()
				|| (satellitesPage != null && satellitesPage.isDirty ())
				|| uiPage.isDirty ()
				|| documentPage.isDirty ())
		{
			((DR_Controller) getTDE ()).incrementEditorSaveBatchNr ();
		}
		// The script page is always notified before saving
		programPage.fileChanged();
		// The batch number and script flush must happen before the base save so that the saved
		// state includes them.
		super.doSave(monitor);
	}

	@Override
	public boolean visualizeMatch (MatchLocation location) {
		if (super.visualizeMatch(location)) {
			return true;
		}

		String tabName = location.getTabName();
		// The literal is the receiver of equals, so a null tab name falls through to false instead
		// of throwing.
		if ("FormCommand".equals(tabName)) { //$NON-NLS-1$
			this.setActivePage(this.formCommandsPage.getId());
			return this.formCommandsPage.visualizeMatch(location);
		}
		if ("UserInterface".equals(tabName)) { //$NON-NLS-1$
			this.setActivePage(this.uiPage.getId());
			return true; // Don't focus on the UI tree as this has no corresponding tree
		}
		return false;
	}
}
