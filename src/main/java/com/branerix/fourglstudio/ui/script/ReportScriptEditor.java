/*
 * Script editor variant that makes sure a parser model exists and adds source-editing and
 * debugging actions. createActions registers content assist, comment actions, source cleaning and
 * breakpoint actions under string ids and command definition ids. The context-menu hooks then
 * place those same ids into the text menu and the ruler menu. The comment actions are offered only
 * while the script is checked out.
 */
package com.branerix.fourglstudio.ui.script;

import com.branerix.fourglstudio.core.ast.model.ParserASTModel;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.debug.actions.DisableBreakpointRulerAction;
import com.branerix.fourglstudio.ui.debug.actions.ToggleBreakpointRulerAction;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.fourglstudio.ui.script.actions.AddCommentAction;
import com.branerix.fourglstudio.ui.script.actions.CleanSourceAction;
import com.branerix.fourglstudio.ui.script.actions.NewCommentBlock;
import com.branerix.fourglstudio.ui.script.actions.OldCommentBlock;
import com.branerix.fourglstudio.ui.script.actions.ToggleComment;

import java.util.ResourceBundle;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.ui.texteditor.ResourceAction;
import org.eclipse.ui.texteditor.TextOperationAction;

public class ReportScriptEditor extends ScriptEditor {

    public ReportScriptEditor(AbstractFourglEditor parentEditor) {
        super(parentEditor);
        // The model is kept when the superclass constructor already set one; otherwise a new
        // ParserASTModel is created.
        if (getModel() == null) {
            setModel(new ParserASTModel());
        }
    }

    @Override
    protected void initializeEditor() {
        // Adds nothing to the inherited initialization.
        super.initializeEditor();
    }

    @Override
    protected void createActions() {
        super.createActions();
        ResourceBundle bundle = FourglstudioUiPlugin.getDefault().getResourceBundle();
        // Content assist is bound to Ctrl+Space: the activation character is a space, -1 means no
        // key code is matched, and SWT.CONTROL is the required modifier mask.
        IAction action = new TextOperationAction(bundle, "ContentAssistProposal", this, //$NON-NLS-1$
                ISourceViewer.CONTENTASSIST_PROPOSALS);
        setAction("org.eclipse.ui.edit.text.contentAssist.proposals", action); //$NON-NLS-1$
        setActionActivationCode("org.eclipse.ui.edit.text.contentAssist.proposals", ' ', -1, SWT.CONTROL);//$NON-NLS-1$

        // Each action is stored under the id that editorContextMenuAboutToShow passes to
        // addAction, and its definition id links it to a command so that key bindings reach it.
        ResourceAction tea = null;
        tea = new ToggleComment(bundle, "toggle.comment", this); //$NON-NLS-1$
        tea.setActionDefinitionId("com.branerix.fourglstudio.command.toggle.comment");//$NON-NLS-1$
        setAction("toggle.comment", tea); //$NON-NLS-1$

        tea = new NewCommentBlock(bundle, "new.comment", this); //$NON-NLS-1$
        tea.setActionDefinitionId("com.branerix.fourglstudio.command.mark.as.new");//$NON-NLS-1$
        setAction("new.comment", tea); //$NON-NLS-1$

        tea = new OldCommentBlock(bundle, "old.comment", this); //$NON-NLS-1$
        tea.setActionDefinitionId("com.branerix.fourglstudio.command.mark.as.old");//$NON-NLS-1$
        setAction("old.comment", tea); //$NON-NLS-1$

        tea = new AddCommentAction(bundle, "add.comment", this); //$NON-NLS-1$
        tea.setActionDefinitionId("com.branerix.fourglstudio.command.add.comment");//$NON-NLS-1$
        setAction("add.comment", tea); //$NON-NLS-1$

        tea = new CleanSourceAction(bundle, "clean.source", this); //$NON-NLS-1$
        tea.setActionDefinitionId("com.branerix.fourglstudio.command.cleansource");//$NON-NLS-1$
        setAction("clean.source", tea); //$NON-NLS-1$


        // Breakpoint actions
        ToggleBreakpointRulerAction bpr = new ToggleBreakpointRulerAction(this, getVerticalRuler());
        // A ruler double-click toggles a breakpoint. A second instance with a definition id serves
        // the ruler menu entry.
        setAction("RulerDoubleClick", bpr); //$NON-NLS-1$


        bpr = new ToggleBreakpointRulerAction(this, getVerticalRuler());
        bpr.setActionDefinitionId("com.branerix.fourglstudio.ui.scripteditor.ToggleBreakpointRulerAction"); //$NON-NLS-1$
        setAction("toggle.break.point", bpr); //$NON-NLS-1$

        DisableBreakpointRulerAction dbpa = new DisableBreakpointRulerAction(this, getVerticalRuler());
        dbpa.setActionDefinitionId("com.branerix.fourglstudio.ui.scripteditor.DisableBreakpointRulerAction"); //$NON-NLS-1$
        setAction("disable.break.point", dbpa); //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.ui.editors.text.TextEditor#editorContextMenuAboutToShow(org
     * .eclipse.jface.action.IMenuManager)
     */
    @Override
    protected void editorContextMenuAboutToShow(IMenuManager menu) {
        super.editorContextMenuAboutToShow(menu);

        // The comment-editing entries appear only while the script is checked out, whereas clean
        // source is always offered.
        if (isCheckedOut()) {

            addAction(menu, "group.source", "toggle.comment"); //$NON-NLS-1$ //$NON-NLS-2$
            addAction(menu, "group.source", "new.comment"); //$NON-NLS-1$ //$NON-NLS-2$
            addAction(menu, "group.source", "old.comment"); //$NON-NLS-1$ //$NON-NLS-2$
            addAction(menu, "group.source", "add.comment"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        addAction(menu, "group.clean", "clean.source"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    protected void rulerContextMenuAboutToShow(IMenuManager menu)
    {
        super.rulerContextMenuAboutToShow(menu);
        // The debug group is created first so that both breakpoint entries can be added under its
        // id.
        menu.add(new Separator("group.debug")); //$NON-NLS-1$
        addAction(menu, "group.debug", //$NON-NLS-1$
                "toggle.break.point"); //$NON-NLS-1$
        addAction(menu, "group.debug", //$NON-NLS-1$
        "disable.break.point"); //$NON-NLS-1$
    }

}
