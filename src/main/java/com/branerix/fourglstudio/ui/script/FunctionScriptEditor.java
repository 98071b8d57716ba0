/*
 * Configures the script editor for functions and modules. It sets its own context menu id,
 * registers content assist, comment, clean-up and breakpoint actions under command ids, and places
 * them into the ruler and editor context menus as those menus open. createActions must register
 * each action before the menu hooks look it up by id. The comment actions appear only while the
 * source is checked out.
 */
package com.branerix.fourglstudio.ui.script;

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

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.ui.texteditor.TextOperationAction;

/************************************************************************
 * Description: Defines an editor for Functions & Modules Scripts.                 
 ************************************************************************/

public class FunctionScriptEditor extends ScriptEditor {

  
   // ---------------------------------------------------------------------
   // Method: FunctionScriptEditor
   // ---------------------------------------------------------------------
   public FunctionScriptEditor(AbstractFourglEditor aParentEditor) {

      super(aParentEditor);

   }

   // ---------------------------------------------------------------------
   // Method: initializeEditor
   // ---------------------------------------------------------------------
   @Override
   protected void initializeEditor() {

      super.initializeEditor();

      // Set after the superclass call, so this id replaces any id the superclass set.
      setEditorContextMenuId("#4GLStudioScriptEditorContext");

   }

   // ---------------------------------------------------------------------
   // Method: createActions
   // ---------------------------------------------------------------------
   @Override
   protected void createActions() {

       super.createActions();

       // Each action takes its label and related texts from the plug-in's resource bundle, keyed
       // by the prefix it is given.
       ResourceBundle   lSourceEditorBundle = FourglstudioUiPlugin.getDefault().getResourceBundle();

       IAction lContentAssist = new TextOperationAction(lSourceEditorBundle, "ContentAssistProposal", this, ISourceViewer.CONTENTASSIST_PROPOSALS);
       setAction("org.eclipse.ui.edit.text.contentAssist.proposals", lContentAssist);
       // Binds Ctrl+Space to the proposal action: the space character with the CTRL mask, where -1
       // means no key code is required.
       setActionActivationCode("org.eclipse.ui.edit.text.contentAssist.proposals", ' ', -1, SWT.CTRL);

       // One variable is reused for three comment actions; each is stored under its own id before
       // the variable is replaced.
       Action   lToggleComment = new ToggleComment(lSourceEditorBundle, "toggle.comment", this);
       // The definition id ties the action to a command, so key bindings declared for that command
       // run it.
       lToggleComment.setActionDefinitionId("com.branerix.fourglstudio.command.toggle.comment");
       setAction("toggle.comment", lToggleComment);

       lToggleComment = new NewCommentBlock(lSourceEditorBundle, "new.comment", this);
       lToggleComment.setActionDefinitionId("com.branerix.fourglstudio.command.mark.as.new");
       setAction("new.comment", lToggleComment);

       lToggleComment = new OldCommentBlock(lSourceEditorBundle, "old.comment", this);
       lToggleComment.setActionDefinitionId("com.branerix.fourglstudio.command.mark.as.old");
       setAction("old.comment", lToggleComment);

       Action   lAddComment = new AddCommentAction(lSourceEditorBundle, "add.comment", this);
       lAddComment.setActionDefinitionId("com.branerix.fourglstudio.command.add.comment");
       setAction("add.comment", lAddComment);

       Action   lCleanSource = new CleanSourceAction(lSourceEditorBundle, "clean.source", this);
       lCleanSource.setActionDefinitionId("com.branerix.fourglstudio.command.cleansource");
       setAction("clean.source", lCleanSource);

       // The ruler double-click slot holds a toggle action, so double-clicking the ruler toggles a
       // breakpoint; a separate instance serves the menu entry below.
       ToggleBreakpointRulerAction   lRulerDoubleClick = new ToggleBreakpointRulerAction(this, getVerticalRuler());
       setAction("RulerDoubleClick", lRulerDoubleClick);     

       ToggleBreakpointRulerAction   lToggleBreakpoint = new ToggleBreakpointRulerAction(this, getVerticalRuler());
       lToggleBreakpoint.setActionDefinitionId("com.branerix.fourglstudio.command.toggle.break.point");
       setAction("toggle.break.point", lToggleBreakpoint);

       DisableBreakpointRulerAction   lDisableBreakpoint = new DisableBreakpointRulerAction(this, getVerticalRuler());
       lDisableBreakpoint.setActionDefinitionId("com.branerix.fourglstudio.command.disable.break.point");
       setAction("disable.break.point", lDisableBreakpoint);

   }

   // ---------------------------------------------------------------------
   // Method: rulerContextMenuAboutToShow
   // ---------------------------------------------------------------------
   @Override
   protected void rulerContextMenuAboutToShow(IMenuManager  aMenu) {

      super.rulerContextMenuAboutToShow(aMenu);

      // The group must be in the menu before addAction, which appends into an existing named
      // group.
      Separator   lDebugGroup = new Separator("group.debug");

      aMenu.add(lDebugGroup);

      addAction(aMenu, "group.debug", "toggle.break.point");
      addAction(aMenu, "group.debug", "disable.break.point");

   }

   // ---------------------------------------------------------------------
   // Method: editorContextMenuAboutToShow
   // ---------------------------------------------------------------------
   @Override
   protected void editorContextMenuAboutToShow(IMenuManager aMenu) {

      super.editorContextMenuAboutToShow(aMenu);

	  // Comment-editing actions are offered only when the source is checked out.
	  if (isCheckedOut())   {
         addAction(aMenu, "group.source", "toggle.comment");
         addAction(aMenu, "group.source", "new.comment");
         addAction(aMenu, "group.source", "old.comment");
         addAction(aMenu, "group.source", "add.comment");
      }

      // the clean source option is shown regardless of the checkout state
      addAction(aMenu, "group.clean", "clean.source");

   }

   
}
