package com.branerix.fourglstudio.ui.script;

import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.fourglstudio.ui.script.actions.AddLinkedLibraryAction;
import com.branerix.fourglstudio.ui.script.actions.GenerateWsdlAction;

import java.util.ResourceBundle;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;

/**
 * Script editor for library sources: the function script editor plus the action that adds the
 * library implementing the function under the cursor to the library's module relationships.
 */
public class LibraryScriptEditor extends FunctionScriptEditor {

	public LibraryScriptEditor(AbstractFourglEditor aParentEditor) {
		super(aParentEditor);
	}

	@Override
	protected void createActions() {
		super.createActions();
		ResourceBundle bundle = FourglstudioUiPlugin.getDefault().getResourceBundle();
		Action action = new AddLinkedLibraryAction(bundle, "add.linked.library", this); //$NON-NLS-1$
		action.setActionDefinitionId("com.branerix.fourglstudio.command.add.linked.library"); //$NON-NLS-1$
		setAction("add.linked.library", action); //$NON-NLS-1$
		action = new GenerateWsdlAction(bundle, "generate.wsdl", this); //$NON-NLS-1$
		action.setActionDefinitionId("com.branerix.fourglstudio.command.generate.wsdl"); //$NON-NLS-1$
		setAction("generate.wsdl", action); //$NON-NLS-1$
	}

	@Override
	protected void editorContextMenuAboutToShow(IMenuManager aMenu) {
		super.editorContextMenuAboutToShow(aMenu);
		if (isCheckedOut()) {
			addAction(aMenu, "group.source", "add.linked.library"); //$NON-NLS-1$ //$NON-NLS-2$
			addAction(aMenu, "group.source", "generate.wsdl"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
