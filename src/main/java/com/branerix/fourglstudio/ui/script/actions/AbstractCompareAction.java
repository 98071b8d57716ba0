/*
 * Opens an Eclipse compare editor that puts the script text held in the active script editor
 * beside script code read from a DOM document. setActiveEditor stores the editor that
 * compareDocument and getProvider later read, and mCurrentFile must be set before compareDocument
 * runs because both labels use its name. Subclasses supply the label prefixes and decide
 * enablement. supportsCompareScript checks the active editor's repository for the compare
 * capability and shows an error dialog when it is absent.
 */
package com.branerix.fourglstudio.ui.script.actions;

import com.branerix.fourglstudio.connectivity.proxy.FourglStudioCapabilities;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Module;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.fourglstudio.ui.script.ReportDebugEditor;
import com.branerix.fourglstudio.ui.script.ScriptEditor;
import com.branerix.fourglstudio.ui.script.ScriptEditorDocumentProvider;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareUI;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class AbstractCompareAction extends Action implements
		IEditorActionDelegate  {

	protected ScriptEditor mTextEditor = null;

	protected IFile mCurrentFile = null;

	protected void compareDocument(Document document) throws CoreException {

		// get the contents of the script from the TDE
		String right = "";
		if (document != null) {
			// The element is the first child of the document's first node. Only when the TDE
			// factory turns it into a DR_Module does the right side get its script code; in every
			// other case the right side stays empty.
			Element element = (Element) document.getFirstChild().getFirstChild();
			if (element != null) {
				TDEFactory factory = new TDEFactory();
				TDEProperties outputComponent = factory.getTDEProperties(element);
				if (outputComponent instanceof DR_Module)
					right = ((DR_Module) outputComponent).getScriptCode();
			}
		}
		
		// get the contents of the editor from the Document provider
		IDocument left = getProvider().getDocument(mTextEditor.getEditorInput());
		// create a comparison configuration
		CompareConfiguration cc = new CompareConfiguration();
		// Each label is the subclass prefix followed by the file name, so a null mCurrentFile ends
		// the method with a NullPointerException before any editor opens.
		cc.setLeftLabel(getLeftLabel() + mCurrentFile.getName());
		cc.setRightLabel(getRightLabel() + mCurrentFile.getName());

		// open a comparison editor. There is no need to obtain the results.
		CompareUI.openCompareEditor(new StringCompareInput(cc, mCurrentFile,left.get(),right));	
	}
	
	protected boolean supportsCompareScript()
	{
		// report debug editors are never compared
		if (mTextEditor instanceof ReportDebugEditor)
			return false;
		// The capability is read from the workbench's active editor rather than mTextEditor, and
		// the cast requires that editor to be an AbstractFourglEditor.
		IEditorPart targetPart = PlatformUI.getWorkbench()
		.getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		String connectionPointID = ((AbstractFourglEditor)targetPart).getTDE().getDevelopmentTimeRepositoryAddress();
		// The capability is looked up by the TDE's development-time repository address.
		boolean supportsCompareScriptVersion = FourglStudioCapabilities.Capability.supportsCompareScriptVersion.hasCapability(connectionPointID);	
		if (!supportsCompareScriptVersion)
		{
			FourglstudioUiPlugin.viewErrorMessageDialog("Error",  
					"Not implemented yet. To use this function you need to have at least Enterprise Server 8.7 with solution 248922 installed", 
					null);
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.IEditorActionDelegate#setActiveEditor(org.eclipse.jface
	 * .action.IAction, org.eclipse.ui.IEditorPart)
	 */
	@Override
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		// The cast requires every editor this delegate is bound to to be a ScriptEditor;
		// enablement is recomputed each time the editor changes.
		mTextEditor = (ScriptEditor) targetEditor;
		setActionEnablement(action);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action
	 * .IAction, org.eclipse.jface.viewers.ISelection)
	 */
	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		setActionEnablement(action);
	}

	/**
	 * Set the enablement of the action.
	 */
	protected abstract void setActionEnablement(IAction action);

	/**
	 * @return the document provider of the active script editor
	 */
	protected ScriptEditorDocumentProvider getProvider() {
		// The provider is cast to ScriptEditorDocumentProvider, so compareDocument depends on the
		// script editor using that provider.
		IDocumentProvider provider = ((ITextEditor)mTextEditor).getDocumentProvider();
		return (ScriptEditorDocumentProvider) provider;	
	}

	protected abstract String getRightLabel();

	protected abstract String getLeftLabel();
}
