/*
 * Configures the session script editor page with a shared context-menu id, content assist,
 * comment, cleanup, linked-library and breakpoint actions. createActions registers each action
 * once under a string id, and the two menu hooks look those ids up and add them to named groups
 * each time the ruler or text context menu is about to open. An id added to a menu must already be
 * registered, so createActions has to run before either menu is shown.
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

public class SessionScriptEditor extends ScriptEditor {

    /**
     * Contructor for SessionScriptEditor.
     * @param a_Editor parent editor
    */
    public SessionScriptEditor(AbstractFourglEditor a_Editor) {
        super(a_Editor);
    }

    /**
     * 
     * @see com.branerix.fourglstudio.ui.script.ScriptEditor#initializeEditor()
     */
    @Override
    protected void initializeEditor() {
        super.initializeEditor();
        // Sets the id under which the text context menu is registered; the table script editor
        // uses the same id, so menu contributions made against it appear in both editors.
        setEditorContextMenuId("#4GLStudioScriptEditorContext");
    }

    /**
     * 
     * @see com.branerix.fourglstudio.ui.script.ScriptEditor#createActions()
     */
    @Override
    protected void createActions() {
        super.createActions();
        ResourceBundle bundle = FourglstudioUiPlugin.getDefault().getResourceBundle();
        // Content assist is wrapped as a TextOperationAction whose label and tooltip come from
        // plugin bundle keys with the ContentAssistProposal prefix.
        IAction action = new TextOperationAction(bundle, "ContentAssistProposal", this, 13);
        setAction("org.eclipse.ui.edit.text.contentAssist.proposals", action);
        // Character ' ' with key code -1 and the CTRL mask makes Ctrl+Space run the proposals
        // action registered just above.
        setActionActivationCode("org.eclipse.ui.edit.text.contentAssist.proposals", ' ', -1, SWT.CTRL);
        Action action1 = new ToggleComment(bundle, "toggle.comment", this);
        // Each action gets a command id so that key bindings defined for that command run it, and
        // is registered under a short id, also its bundle key prefix, which the menu hooks below
        // use.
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
        // A separate toggle instance is stored under RulerDoubleClick, the id the base text editor
        // runs when the vertical ruler is double-clicked; the ruler menu and keyboard use the
        // instance below.
        ToggleBreakpointRulerAction BreakpointRulerAction = new ToggleBreakpointRulerAction(this, getVerticalRuler());
        setAction("RulerDoubleClick", BreakpointRulerAction);
        ToggleBreakpointRulerAction toggle = new ToggleBreakpointRulerAction(this, getVerticalRuler());
        toggle.setActionDefinitionId("com.branerix.fourglstudio.command.toggle.break.point");
        setAction("toggle.break.point", toggle);
        DisableBreakpointRulerAction disableToggle = new DisableBreakpointRulerAction(this, getVerticalRuler());
        disableToggle.setActionDefinitionId("com.branerix.fourglstudio.command.disable.break.point");
        setAction("disable.break.point", disableToggle);
    }

    /**
     * 
     * @see com.branerix.fourglstudio.ui.script.ScriptEditor#rulerContextMenuAboutToShow(org.eclipse.jface.action.IMenuManager)
     */
    @Override
    protected void rulerContextMenuAboutToShow(IMenuManager menu) {
        super.rulerContextMenuAboutToShow(menu);
        // addAction appends to a named group, so the group.debug separator must be added before
        // the two breakpoint entries or appending them fails.
        menu.add(new Separator("group.debug"));
        addAction(menu, "group.debug", "toggle.break.point");
        addAction(menu, "group.debug", "disable.break.point");
    }

    /**
     * 
     * @see com.branerix.fourglstudio.ui.script.ScriptEditor#editorContextMenuAboutToShow(org.eclipse.jface.action.IMenuManager)
     */
    @Override
    protected void editorContextMenuAboutToShow(IMenuManager menu) {
        super.editorContextMenuAboutToShow(menu);
        // Source-changing entries appear only while the script is checked out; clean.source is
        // added in either state, into the group.clean group of the inherited menu.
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
