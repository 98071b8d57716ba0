package com.branerix.fourglstudio.ui.script.search;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.fourglstudio.connectivity.proxy.FourglStudioCapabilities;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.script.GlobalSearch;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.script.ISourceEditor;
import com.branerix.fourglstudio.ui.script.ScriptEditorMessages;
import com.branerix.projectserver.ProjectProperties;

import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.ui.texteditor.ResourceAction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 
 *  - Global search of scripts in application server, using the current selection
 *    as search pattern.
 *    
 *  - If the server supports application search, the application search dialog is opened instead.
 */
public class GlobalSearchAction extends ResourceAction {
	private ISourceEditor sourceEditor;

	private String sTextSelection = "";

	public GlobalSearchAction(ResourceBundle bundle, String prefix, ISourceEditor sourceEditor) {
		super(bundle, prefix);
		this.sourceEditor = sourceEditor;

	}

	/**
	 * Runs this action. Shows a message if the selection contains
	 * forbidden characters, otherwise searches for the selection.
	 * 
	 */
	public void run() {

		// getSelection returns an empty string whenever reading the editor selection throws.
		sTextSelection = getSelection();
		if (containsForbiddenChar(sTextSelection)) {
			ApplicationSearchMessage("ApplicationSearch.ForbiddenChar");
			return;
		} else {
			search(sTextSelection);
		}

	}

	/**
	 * Display a generic message.
	 * 
	 * @param message
	 *            : Message ID
	 */
	private void ApplicationSearchMessage(String message) {
		try {
			// A failure to show the dialog is logged, not passed on to the caller.
			MessageDialog.openInformation(sourceEditor.getEditorPart().getSite().getShell(), "Application Search", ScriptEditorMessages.getString(message));
		} catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, "ApplicationSearchMessage in global search failed. ", e));

		}
	}

	/**
	 * Get the selection content
	 * 
	 * @return Selection String
	 */
	public String getSelection() {
		String StrSelectedText;

		try {
			TextSelection selectedText = (TextSelection) sourceEditor.getSelectionProvider().getSelection();
			StrSelectedText = selectedText.getText();

			return StrSelectedText;
		} catch (Exception e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, "getSelection in global search failed. ", e));

		}
		StrSelectedText = "";
		return StrSelectedText;

	}

	/**
	 * Check if the selection include any forbidden char
	 * 
	 * @param text
	 *            selection string
	 * @return true if yes
	 */
	private boolean containsForbiddenChar(String text) {

		// Any occurrence of <, > or & rejects the whole selection before anything is sent.
		if (text.indexOf("<") >= 0 || text.equals("<"))
			return true;
		if (text.indexOf(">") >= 0 || text.equals(">"))
			return true;
		if (text.indexOf("&") >= 0 || text.equals("&"))
			return true;

		return false;
	}

	/**
	 * Perform a global search with selection
	 */
	public void search(final String selection) {
		
		IFile file = sourceEditor.getFile();
		ProjectProperties projectProperties = new ProjectProperties(file);
		String bc_address = projectProperties.getDevelopmentTimeRepositoryAddress();
		
		// When the repository supports application search, only the search dialog opens. The
		// selection is not handed to it, and the server search below is skipped.
		if(FourglStudioCapabilities.Capability.supportsApplicationSearch.hasCapability(bc_address)) {
			NewSearchUI.openSearchDialog(sourceEditor.getEditorPart().getEditorSite().getWorkbenchWindow(), "com.branerix.fourglstudio.ui.dialogs.ApplicationSearchDialog");
		}
		else {
		
			try {
				GlobalSearch search = new GlobalSearch();
				
				search.setSearchPattern(selection);	
				search.startServerOWConnection(file);
				BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bc_address);
				Element cmContext = projectProperties.getActivityID();
				search.setBdeManager(bdeManager, cmContext);
	
				// The package code is the first two characters of the file name, e.g. "tdsls4100"
				// gives "td". A name shorter than two characters throws, and the exception is
				// caught and logged below.
				search.setPackageCode(file.getName().substring(0, 2));
	
				// Execute
				String error;
	
				ResponseMessage rspMessage = search.execute();
	
				Document doc = rspMessage.getResponseMessageDataAreaAsDocument();
				Node node = null;
				// Only the first errMsg element is read. Its absence is treated as success.
				node = doc.getElementsByTagName("errMsg").item(0);
	
				// Error reported from server
				if (node != null) {
					error = node.getFirstChild().getNodeValue();
	
					Status status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, error, null);
					FourglstudioUiPlugin.log(status);
	
					// This exception is caught by the handler below and logged a second time. The
					// user is shown an error dialog.
					throw new RuntimeException(error);
				}
	
			} catch (Exception e) {
				// Any error
				FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, "Global search connection failed. ", e));
				MessageDialog.openError(sourceEditor.getEditorPart().getSite().getShell(), "Global Search", "Global search failed. " + e.getMessage());
			}
		}
		
	}
}
