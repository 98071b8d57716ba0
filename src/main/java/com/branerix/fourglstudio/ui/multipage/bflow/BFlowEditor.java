package com.branerix.fourglstudio.ui.multipage.bflow;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglstudio.core.bflow.Test;
import com.branerix.fourglstudio.core.bflow.TestScript;
import com.branerix.fourglstudio.core.bflow.VersionConverter;
import com.branerix.fourglstudio.core.validation.ValidateTdeFactory;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_AdditionalFile;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.dialogs.BFlowConversionResultsDialog;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.IDocumentProvider;

/**
 * Multi-page editor with General, Actions and XML pages, plus the TDE page. The XML page edits a
 * temporary file next to the TDE properties file; init creates it and dispose deletes it.
 */
public class BFlowEditor extends AbstractFourglEditor
{
	private final String CLASS_NAME = "BFlowEditor";

	private final String PAGE_ID_GENERAL = "General";
	private final String PAGE_DESC_GENERAL = "General";

	private final String PAGE_ID_ACTIONS = "Actions";
	private final String PAGE_DESC_ACTIONS = "Actions";

	private final String PAGE_ID_XML = "XML";
	/**
	 * Must match the order of the addPage calls: General 0, Actions 1, XML 2.
	 */
	private final int PAGE_INDEX_XML = 2;
	private final String PAGE_DESC_XML = "XML";

	private BFlowEditorGeneral generalPage;
	private BFlowEditorActions actionsPage;
	private BFlowEditorXml xmlPage;

	/**
	 * Records which side was last in sync. PAGE_ID_XML means the XML text is current; any other
	 * value means testScript is current. The page listener and doSave both rely on this.
	 */
	private String lastActivePage;

	private String testScriptXml;
	private IFile testScriptXmlFile;
	private TestScript testScript;

	private boolean dirty;

	public BFlowEditor() {
		super("com.branerix.fourglstudio.help.BFlowEditor");
	}

	@Override
	protected void addPages() {
		try {
				// Sources (source list & category)
				// are not enabled yet. Just show
				// an error page
				if(checkSourceAndSetPage()) {
					return;
				}

				// Create the general page.
				generalPage = new BFlowEditorGeneral(this, PAGE_ID_GENERAL, PAGE_DESC_GENERAL);
				addPage(generalPage);

				// Create the actions page.
				actionsPage = new BFlowEditorActions(this, PAGE_ID_ACTIONS, PAGE_DESC_ACTIONS);
				addPage(actionsPage);

				// Create the XML page.
				xmlPage = new BFlowEditorXml(this);
				// testScriptXmlFile must already exist here, because init creates it.
				int index = addPage(xmlPage, new FileEditorInput(testScriptXmlFile));
				setPageText(index, PAGE_ID_XML);

				// Add the TDE page (see AbstractFourglEditor for code)
				addTDEPage();


				// Set the active page to the General page if we have a valid
				// Test Script. If there was something wrong with the Test Script,
				// then take the user to the XML page.
				if(testScript != null) {
					lastActivePage = PAGE_ID_GENERAL;
					setActivePage(PAGE_ID_GENERAL);
				}
				else {
					// With no valid Test Script, the General and Actions pages have nothing to
					// show, so the user starts on the XML page to fix the text.
					lastActivePage = PAGE_ID_XML;
					setActivePage(PAGE_INDEX_XML);
					xmlPage.initPage();
				}

				// Add a listener for when the active page is changed.
				addPageChangedListener(new IPageChangedListener() {
					@Override
					public void pageChanged(PageChangedEvent event) {
						// If changing to the XML page from any other page...
						if(event.getSelectedPage() == xmlPage && !PAGE_ID_XML.equals(lastActivePage)) {
							try {
								actionsPage.storeState();
								// ... then update the XML with the state of the General page
								// and the actions page.
								testScriptXml = testScript.marshal();
								// And initialize the XML page with the latest Test Script XML.
								xmlPage.initPage();
								// Only updated on success. On failure, the listener sends the user
								// back to the previous page.
								lastActivePage = PAGE_ID_XML;
							}
							catch (Exception e) {
								// Could not get updated XML. Reset the active page
								// back to the last active page.
								setActivePage(lastActivePage);
							}
						}
						// If changing to another page from the XML page...
						else if(event.getSelectedPage() != xmlPage && PAGE_ID_XML.equals(lastActivePage)) {
							try {
								// ... and here is where things get tricky. We have to check to make
								// sure that we have valid XML before going to any of the other pages.

								// Parse the XML back to our general object by unmarshalling it.
								// If it fails a JAXBException will be thrown.
								// If it succeeds, we'll use it as if nothing happened ;)
								testScriptXml = xmlPage.getTextViewer().getDocument().get();
								TestScript oldTestScript = testScript;
								// If this throws, testScript keeps its previous object and
								// lastActivePage stays XML, so the next attempt to leave parses
								// again.
								testScript = TestScript.unmarshal(testScriptXml, getTDE().getTDEPropertiesFile().getFile().getProject());
								if(oldTestScript != null) {
									// Related components are not rebuilt from the XML text, so
									// they are carried over from the previous script.
									testScript.setRelatedComponents(oldTestScript.getRelatedComponents());
								}
								// Validation is rebuilt against the newly parsed script.
								validateTDE();

								// Let's also re-initialize the General and Actions pages to reflect any
								// changes we may have just made while in the XML page.
								generalPage.initPage();
								actionsPage.initPage();

								// Now, let's go to the active page the user selected.
								if(event.getSelectedPage() == generalPage) {
									lastActivePage = PAGE_ID_GENERAL;
								}
								else if(event.getSelectedPage() == actionsPage) {
									lastActivePage = PAGE_ID_ACTIONS;
								}
							}
							catch(JAXBException jaxbe) {
								// We have a problem with invalid XML. Keep the user on the
								// XML page and let them keep fixing their work.
								setActivePage(PAGE_INDEX_XML);
							}
						}
						// If changing to a page from any other page (other then the XML page),
						// then refresh that page with the latest information.
						else if(event.getSelectedPage() == generalPage) {
							lastActivePage = PAGE_ID_GENERAL;
							generalPage.refreshPage();
						}
						else if(event.getSelectedPage() == actionsPage) {
							lastActivePage = PAGE_ID_ACTIONS;
							actionsPage.refreshPage();
						}
					}
				});
		}
		catch(CoreException kce) {
			FourglstudioUiPlugin.log(new Status (
					IStatus.ERROR,
					"com.branerix.fourglstudio.ui",
					0,
					CLASS_NAME + ": " + kce.getMessage(),
					kce));
		}
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException
	{
		// Initialize super
		super.init(site, input);

		// Create the XML file for editing.
		try {
			// Temporary file named "<TDE name>.xml" beside the TDE properties file. An existing
			// file of that name is deleted and replaced.
			testScriptXmlFile = getTDE().getTDEPropertiesFile().getFile().getParent().getFile(new Path(getTDE().getName() + ".xml"));
			if(testScriptXmlFile.exists()) {
				testScriptXmlFile.delete(true, null);
			}
			// Seeded with an empty TestScript's XML. The XML page later replaces the shown text
			// with testScriptXml.
			testScriptXmlFile.create(new ByteArrayInputStream((new TestScript()).marshal().getBytes("UTF-8")), IResource.FORCE, null);
		}
		catch(Exception e) {
			IStatus status = new Status (IStatus.ERROR,
					"com.branerix.fourglstudio.ui",
					0,
					CLASS_NAME + ": " + e.getMessage(),
					e);
			FourglstudioUiPlugin.log(status);
			// Without this file the XML page has no input, so opening the editor fails.
			throw new PartInitException(status);
		}

		// Get the Test Script XML.
		testScriptXml = TestScript.getTestScriptXml((DR_AdditionalFile)getTDE());

		String rootElement = null;
		// Only the text from "<TestScript" up to the next ">" is checked. For example, <TestScript
		// version="3.0" ...> counts as current. A missing root element or any other version is
		// treated as an older script.
		int rootElementStart = testScriptXml.indexOf("<TestScript");
		int rootElementEnd = rootElementStart >= 0 ? testScriptXml.indexOf(">", rootElementStart) : -1;
		if(rootElementEnd >= 0) {
			rootElement = testScriptXml.substring(rootElementStart, rootElementEnd);
		}
		if(rootElement == null || !rootElement.contains("version=\"3.0\"")) {
			// We're opening a previous version of the BFlow TestScript.
			// Find out if they want to convert, but only do the conversion if they
			// are allowed to modify the TDE.
			if(MessageDialog.openQuestion(getSite().getShell(), "Conversion", "You are trying to open a previous version of the BFlow Test Script.\nDo you want to convert it to the latest version?")) {
				// If not allowed, the old text is kept unconverted and will usually fail to parse,
				// which leads to the XML page.
				if(isAllowedToModifyTDE()) {
					try {
						// Convert the XML.  The XML page is expecting the converted text
						// and when the XML page is first viewed, the converted text will be
						// displayed.  Because the XML has been converted, the editor is
						// marked as dirty.
						VersionConverter versionConverter = new VersionConverter();
						testScriptXml = versionConverter.processXml(testScriptXml);
						// The converted text exists only in the editor until the user saves.
						setDirty(true);
						BFlowConversionResultsDialog bFlowConversionResultsDialog = new BFlowConversionResultsDialog(getSite().getShell(), getTDE().getName(), versionConverter.getLogMessages());
						bFlowConversionResultsDialog.open();
					}
					catch(Exception e) {
						// testScriptXml still holds the unconverted text here. The failure is
						// reported in the same results dialog.
						List<VersionConverter.Message> logMessages = new ArrayList<VersionConverter.Message>();
						logMessages.add(new VersionConverter.Message("Error", e.getMessage()));
						logMessages.add(new VersionConverter.Message("Error", "Conversion failed."));
						BFlowConversionResultsDialog bFlowConversionResultsDialog = new BFlowConversionResultsDialog(getSite().getShell(), getTDE().getName(), logMessages);
						bFlowConversionResultsDialog.open();
					}
				}
			}
		}

		// Unmarshal the Test Script XML.
		try {
			// Let's null this out, which will keep it as null if we have a
			// jaxbexception and keep it from whatever it was.
			testScript = null;
			testScript = TestScript.unmarshal(testScriptXml, getTDE().getTDEPropertiesFile().getFile().getProject());
			validateTDE();
		}
		catch(JAXBException jaxbe) {
			// Invalid XML detected.
		}
	}

	public String getTestScriptXml() {
		return testScriptXml;
	}

	public void setTestScriptXml(String testScriptXml) {
		this.testScriptXml = testScriptXml;
	}

	/**
	 * This will be null if invalid XML was encountered.
	 */
	public TestScript getTestScript() {
		return testScript;
	}

	/**
	 * The edited test script as a test; null if invalid XML was encountered.
	 */
	public Test getTest() {
		return testScript;
	}

	public BFlowEditorActions getActionsPage() {
		return actionsPage;
	}

	/**
	 * Returns whether the contents of this editor have changed since the last save operation.
	 */
	@Override
	public boolean isDirty() {
		return dirty;
	}

	/**
	 * Sets whether the contents of this editor have changed since the last save operation.
	 */
	protected void setDirty(boolean dirty) {
		this.dirty = dirty;
		firePropertyChange(IEditorPart.PROP_DIRTY);
	}

	/**
	 * Returns whether the "save as" operation is supported by this editor.
	 */
	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	/**
	 * Saves the contents of this editor.
	 */
	@Override
	public void doSave(IProgressMonitor monitor) {
		try {
			// On the XML page the text is saved as typed, without parsing. Otherwise it is
			// marshalled from testScript.
			if(PAGE_ID_XML.equals(lastActivePage)) {
				testScriptXml = xmlPage.getTextViewer().getDocument().get();
			}
			else {
				testScriptXml = testScript.marshal();
			}
			TestScript.setTestScriptXml((DR_AdditionalFile)getTDE(), testScriptXml);
			// Cleared only when storing succeeds. super.doSave runs either way.
			setDirty(false);
		}
		catch(Exception e) {
			FourglstudioUiPlugin.log(new Status (
					IStatus.ERROR,
					"com.branerix.fourglstudio.ui",
					0,
					CLASS_NAME + ": " + e.getMessage(),
					e));
		}
		super.doSave(monitor);
	}

	@Override
	public void validateTDE() {
		try {
			// getTestScript() is null when the XML is invalid.
			m_tdeValidationFactory = ValidateTdeFactory.createBFlowValidation(getTDE(), getTestScript());
		} catch (CoreException e) {
			FourglstudioUiPlugin.LogConnectionFailure(e, true);
		}
	}

	@Override
	public void dispose() {
		try {
			// Removes the temporary file created in init.
			testScriptXmlFile.delete(true, null);
		}
		catch(CoreException ce) {
			FourglstudioUiPlugin.log(new Status (
					IStatus.ERROR,
					"com.branerix.fourglstudio.ui",
					0,
					CLASS_NAME + ": " + ce.getMessage(),
					ce));
		}
		super.dispose();
	}

	public Object getSelectedPage() {
		int index = getActivePage();
		if(index != -1){
			return pages.get(index);
		}
		else {
			return null;
		}
	}

	public boolean isAllowedToModifyTDE() {
		// Editing is allowed when the file is checked out locally, or when validateEdit grants it.
		return isCheckedOut() || getTDE().validateEdit();
	}

	public boolean isCheckedOut() {
		IFile l_file = getTDE().getTDEPropertiesFile().getFile();
		return CMFactory.createCMLocalRegistry(l_file).isCheckedout(l_file);
	}

	public void goToVariable(String variableName) {
		this.setActivePage(PAGE_ID_GENERAL);
		generalPage.goToVariable(variableName);
	}

	@Override
	public IDocumentProvider getDocumentProvider()
	{
		return xmlPage.getDocumentProvider();
	}

}
