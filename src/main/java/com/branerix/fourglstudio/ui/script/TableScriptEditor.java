/*
 * Configures the table script editor page with the same actions and menu layout as the session
 * script editor: content assist on Ctrl+Space, comment marking, source cleanup, linked libraries
 * and breakpoint toggling. createActions registers each action once under a string id, and the two
 * menu hooks add those ids to named groups every time the ruler or text context menu is about to
 * open.
 */
package com.branerix.fourglstudio.ui.script;

import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.debug.actions.DisableBreakpointRulerAction;
import com.branerix.fourglstudio.ui.debug.actions.ToggleBreakpointRulerAction;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.fourglstudio.ui.script.actions.AddCommentAction;
import com.branerix.fourglstudio.ui.script.actions.AddLinkedLibraryAction;
import com.branerix.fourglstudio.ui.script.actions.CleanSourceAction;
import com.branerix.fourglstudio.ui.script.actions.NewCommentBlock;
import com.branerix.fourglstudio.ui.script.actions.OldCommentBlock;
import com.branerix.fourglstudio.ui.script.actions.ToggleComment;

import java.util.ResourceBundle;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.ui.texteditor.TextOperationAction;

public class TableScriptEditor extends ScriptEditor {

    public TableScriptEditor(AbstractFourglEditor a_Editor) {
        super(a_Editor);
    }
    
    @Override
    protected void initializeEditor() {
        super.initializeEditor();
        // Uses the same context-menu id as the session script editor, so contributions registered
        // for that id show in both.
        setEditorContextMenuId("#4GLStudioScriptEditorContext");
    }
    
    @Override
    protected void createActions() {
        super.createActions();
        ResourceBundle bundle = FourglstudioUiPlugin.getDefault().getResourceBundle();
        // The bundle keys with the ContentAssistProposal prefix supply the label and tooltip of
        // this content-assist action.
        IAction action = new TextOperationAction(bundle, "ContentAssistProposal", this, 13);
        setAction("org.eclipse.ui.edit.text.contentAssist.proposals", action);
        // Character ' ', key code -1 and the CTRL mask bind Ctrl+Space to the proposals action
        // registered on the line above.
        setActionActivationCode("org.eclipse.ui.edit.text.contentAssist.proposals", ' ', -1, SWT.CTRL);
        Action action1 = new ToggleComment(bundle, "toggle.comment", this);
        // The command id lets key bindings for that command run the action; the short id passed to
        // setAction, also its bundle key prefix, is what the menu hooks use.
        action1.setActionDefinitionId("com.branerix.fourglstudio.command.toggle.comment");
        setAction("toggle.comment", action1);
        action1 = new NewCommentBlock(bundle, "new.comment", this);
        action1.setActionDefinitionId("com.branerix.fourglstudio.command.mark.as.new");
        setAction("new.comment", action1);
        action1 = new OldCommentBlock(bundle, "old.comment", this);
        action1.setActionDefinitionId("com.branerix.fourglstudio.command.mark.as.old");
        setAction("old.comment", action1);
        action1 = new AddCommentAction(bundle, "add.comment", this);
        action1.setActionDefinitionId("com.branerix.fourglstudio.command.add.comment");
        setAction("add.comment", action1);
        action1 = new CleanSourceAction(bundle, "clean.source", this);
        action1.setActionDefinitionId("com.branerix.fourglstudio.command.cleansource");
        setAction("clean.source", action1);
        action1 = new AddLinkedLibraryAction(bundle, "add.linked.library", this);
        action1.setActionDefinitionId("com.branerix.fourglstudio.command.add.linked.library");
        setAction("add.linked.library", action1);
        // This toggle instance serves only ruler double-clicks through the RulerDoubleClick id; a
        // second instance below handles the menu entry and command.
        ToggleBreakpointRulerAction BreakpointRulerAction = new ToggleBreakpointRulerAction(this, getVerticalRuler());
        setAction("RulerDoubleClick", BreakpointRulerAction);
        ToggleBreakpointRulerAction toggle = new ToggleBreakpointRulerAction(this, getVerticalRuler());
        toggle.setActionDefinitionId("com.branerix.fourglstudio.command.toggle.break.point");
        setAction("toggle.break.point", toggle);
        DisableBreakpointRulerAction disableToggle = new DisableBreakpointRulerAction(this, getVerticalRuler());
        disableToggle.setActionDefinitionId("com.branerix.fourglstudio.command.disable.break.point");
        setAction("disable.break.point", disableToggle);
    }
    
    @Override
    protected void rulerContextMenuAboutToShow(IMenuManager menu) {
        super.rulerContextMenuAboutToShow(menu);
        // The separator creates group.debug, which addAction needs before appending into it.
        menu.add(new Separator("group.debug"));
        addAction(menu, "group.debug", "toggle.break.point");
        addAction(menu, "group.debug", "disable.break.point");
    }

    @Override
    protected void editorContextMenuAboutToShow(IMenuManager menu) {
        super.editorContextMenuAboutToShow(menu);
        // Comment, mark-as-new, mark-as-old and linked-library entries are offered only while the
        // script is checked out; clean.source always goes into group.clean.
        if (isCheckedOut()) {
            addAction(menu, "group.source", "toggle.comment");
            addAction(menu, "group.source", "new.comment");
            addAction(menu, "group.source", "old.comment");
            addAction(menu, "group.source", "add.comment");
            addAction(menu, "group.source", "add.linked.library");
        }
        addAction(menu, "group.clean", "clean.source");
    }
}
