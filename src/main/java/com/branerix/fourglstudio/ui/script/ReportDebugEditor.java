package com.branerix.fourglstudio.ui.script;

import com.branerix.fourglstudio.ui.debug.actions.DisableBreakpointRulerAction;
import com.branerix.fourglstudio.ui.debug.actions.ToggleBreakpointRulerAction;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;

/**
 * Stand-alone, read-only script editor for the scripts the debugger shows that belong to no
 * component editor: the generated debug script of a report (.rptdsrc) and the document output
 * management scripts (.doctsrc, .rulesrc). Breakpoints can be set from its ruler; the script
 * cannot be compared with a backend version.
 */
public class ReportDebugEditor extends ScriptEditor {

	public ReportDebugEditor() {
		super();
	}

	@Override
	protected void initializeEditor() {
		super.initializeEditor();
		setEditorContextMenuId("#4GLStudioScriptEditorContext"); //$NON-NLS-1$
	}

	/**
	 * Generated scripts are never edited.
	 */
	@Override
	public boolean isEditable() {
		return false;
	}

	@Override
	protected void createActions() {
		super.createActions();
		ToggleBreakpointRulerAction rulerDoubleClick = new ToggleBreakpointRulerAction(this, getVerticalRuler());
		setAction("RulerDoubleClick", rulerDoubleClick); //$NON-NLS-1$
		ToggleBreakpointRulerAction toggle = new ToggleBreakpointRulerAction(this, getVerticalRuler());
		toggle.setActionDefinitionId("com.branerix.fourglstudio.command.toggle.break.point"); //$NON-NLS-1$
		setAction("toggle.break.point", toggle); //$NON-NLS-1$
		DisableBreakpointRulerAction disable = new DisableBreakpointRulerAction(this, getVerticalRuler());
		disable.setActionDefinitionId("com.branerix.fourglstudio.command.disable.break.point"); //$NON-NLS-1$
		setAction("disable.break.point", disable); //$NON-NLS-1$
	}

	@Override
	protected void rulerContextMenuAboutToShow(IMenuManager menu) {
		super.rulerContextMenuAboutToShow(menu);
		menu.add(new Separator("group.debug")); //$NON-NLS-1$
		addAction(menu, "group.debug", "toggle.break.point"); //$NON-NLS-1$ //$NON-NLS-2$
		addAction(menu, "group.debug", "disable.break.point"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
