/*
 * Base for the form panels that each edit one action of a BFlow test. Its constructor stacks an
 * error-message area above a content composite and lets the subclass fill that composite through
 * createEditorContent; init then loads the model values into the widgets. Subclasses call modified
 * after each committed edit, which validates the test, refreshes the page, shows the action's
 * first problem and notifies modify listeners. Helpers on the shared test supply variable names,
 * session IDs, form fields and library functions, while browse and openEditor reach components
 * through the file and its project.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.bdeclient.BdeFilter.Expression;
import com.branerix.fourglcm.baanscm.CmBrowseComponents;
import com.branerix.fourglstudio.core.bflow.Test;
import com.branerix.fourglstudio.core.bflow.TestAction;
import com.branerix.fourglstudio.core.bflow.TestScript;
import com.branerix.fourglstudio.core.bflow.Variable.Type;
import com.branerix.fourglstudio.core.cache.FourglScript;
import com.branerix.fourglstudio.core.cache.RelatedComponents;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums.ModuleType;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.FormField;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.dialogs.BrowseComponentsDialog;
import com.branerix.fourglstudio.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.fourglstudio.ui.script.codeassist.CodeCompletion;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Generic over the edited action type; the shown subclasses extend it raw and keep their own typed
 * field.
 */
@SuppressWarnings("restriction")
public abstract class TestActionEditor<T extends TestAction> extends Composite {

	protected T testAction;
	
	protected FormToolkit toolkit;
	/**
	 * Notified by modified with a null event; as a set, it notifies a listener that was added
	 * twice only once.
	 */
	private Set<ModifyListener> modifyListeners = new HashSet<ModifyListener>();
	
	/**
	 * Shows the first problem of the action as parsed form markup, or stays empty.
	 */
	private FormText errorMessage;

	protected TestScript testScript;
	/**
	 * The test of the edited action; editors built with the file (see the four-argument
	 * constructor) use it instead of testScript.
	 */
	protected Test test;
	/**
	 * Must be set before any edit is committed, since both modified and isAllowedToModifyTDE go
	 * through it.
	 */
	protected BFlowEditorActions bFlowEditorActions;
	/**
	 * Needed by browse and openEditor; browse takes the ERP package from the first two characters
	 * of its name.
	 */
	protected IFile file;
	
	public TestActionEditor(Composite parent, T testAction, FormToolkit toolkit) {
		super(parent, SWT.NONE);
		this.testAction = testAction;
		this.toolkit = toolkit;
		
		// Single column: the error area on top, the editor content below it.
		setLayout(new GridLayout());
		
		addErrorMessage();

		Composite composite = new Composite(this, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		// Runs inside the superclass constructor, so fields a subclass assigns after super are
		// still null here; the shown subclasses read them only inside listeners, which fire later.
		createEditorContent(composite);
	}
	
	/**
	 * Like the three-argument constructor, but the file and the test of the action are known
	 * before createEditorContent runs.
	 */
	public TestActionEditor(Composite parent, T testAction, IFile file, FormToolkit toolkit) {
		super(parent, SWT.NONE);
		this.testAction = testAction;
		this.file = file;
		this.test = testAction.getTest();
		this.toolkit = toolkit;

		setLayout(new GridLayout());

		addErrorMessage();

		Composite composite = new Composite(this, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		createEditorContent(composite);
	}

	public void setFile(IFile file) {
		this.file = file;
	}

	public IFile getFile() {
		return file;
	}
	
	public void setTestScript(TestScript testScript) {
		this.testScript = testScript;
		// A test script is itself the test whose variables and components the helpers read, and it
		// replaces any test taken from the action.
		this.test = testScript;
	}

	public void setBFlowEditorActions(BFlowEditorActions bFlowEditorActions) {
		this.bFlowEditorActions = bFlowEditorActions;
	}

	private void addErrorMessage() {
		errorMessage= new FormText(this, SWT.NONE);
		errorMessage.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
	}
	
	protected void modified() {
		// Validation runs before showProblems so that the shown problem reflects the edit just
		// made.
		bFlowEditorActions.getBFlowEditor().validateTDE();
		bFlowEditorActions.refreshPage();
		showProblems();

		for (ModifyListener l : modifyListeners) {
			// Listeners receive null instead of an event.
			l.modifyText(null);
		}
	}

	public void showProblems() {
		// Returns quietly once the widget is disposed.
		if(errorMessage.isDisposed()) {
			return;
		}
		List<Problem> problems = testAction.getProblems();
		if (problems.isEmpty()) {
			// An empty form clears the previous message.
			errorMessage.setText("<form></form>", true, false);
		} else {
			Problem problem = problems.get(0);
			switch (problem.getProblemType()) {
			case error:			
				errorMessage.setImage("image", FourglstudioUiPlugin.getImage("error.gif"));
				break;
			case warning:
				errorMessage.setImage("image", FourglstudioUiPlugin.getImage("warning.gif"));
				break;
			}				
			// The problem text and the solution hint are joined into form markup, which is parsed
			// as tags without turning URLs into links.
			errorMessage.setText("<form><p><img href=\"image\"/>" 
								+ problem.getProblemText() + "<br/>" + problem.getSolutionHint() 
								+ "</p></form>", true, false);
		}
		errorMessage.redraw();
		// The layout is redone because the height of the message changes with its text.
		errorMessage.getParent().layout();
	}
	public void addModifyListener(ModifyListener l) {
		modifyListeners.add(l);
	}

	@Override
	public void dispose() {
		modifyListeners.clear();
		super.dispose();
	}

	protected abstract void createEditorContent(Composite composite);
	public abstract void init();
	
	protected String[] getVariableNames(Type type) {
		// Needs the test to be set, either by the four-argument constructor or by setTestScript.
		// getVariables passes a null type here to get all names.
		return test.getVariableNames(type).toArray(new String[0]);
	}

	/**
	 * All variable names of the test, sorted.
	 */
	protected String[] getVariables() {
		return getVariableNames(null);
	}

	/**
	 * The trimmed field names of the form of the given session, sorted and without duplicates;
	 * empty when the session or its form is not found.
	 */
	protected String[] getFormFields(String sessionCode) {
		SortedSet<String> fields = new TreeSet<String>();
		DR_Controller session = test.getRelatedComponents().getSession(sessionCode);
		if (session != null && session.Form != null && session.Form.getPhysicalFormLayout() != null
				&& session.Form.getPhysicalFormLayout().getFormField() != null) {
			for (FormField formField : session.Form.getPhysicalFormLayout().getFormField()) {
				// Names are trimmed before the set removes duplicates, so "ORNO " and "ORNO" give
				// one entry.
				fields.add(formField.getFieldName().trim());
			}
		}
		return fields.toArray(new String[0]);
	}

	protected boolean isVariableSet(String variableName, TestAction upToAction) {
		return test.isVariableSet(variableName, upToAction);
	}

	protected void variableNameChanged(String oldName, String newName, Type expectedType) {
		test.removeUnusedInternalVariable(oldName);
		test.addInternalVariable(newName, expectedType, null);
	}

	/**
	 * As above, for a test script or a test case; an Enum variable keeps the given domain.
	 */
	protected void variableNameChanged(String oldName, String newName, Type expectedType, String expectedDomain) {
		test.removeUnusedInternalVariable(oldName);
		test.addInternalVariable(newName, expectedType, expectedDomain);
	}

	protected String[] getSessionIds(TestAction upToAction) {
		return test.getSessionIds(upToAction).toArray(new String[0]);
	}

	protected String[] getFunctions(String library) {
		SortedSet<String> functions = new TreeSet<String>();
		RelatedComponents relatedComponents = test.getRelatedComponents();
		FourglScript script = relatedComponents.getRelatedScript(library);
		if(script != null) {
			for(String functionName : script.getScriptFunctions().keySet() ) {
				// The DAL version function and the DAL object hooks are left out, so only the
				// library's other functions are offered; the TreeSet sorts the rest.
				if(functionName.equals("__get_dal_version") || CodeCompletion.DAL_OBJECT_HOOKS.contains(functionName)) {
					continue;
				}
				functions.add(functionName);
			}
		}
		return functions.toArray(new String[0]);
	}

	protected void browse(ComponentFileType type, Text text) {
		BrowseComponentsDialog brwTableDialog = new BrowseComponentsDialog(
				file, type.getItemType()) {

			protected void customizeBrowse(CmBrowseComponents browseComponents) {
				super.customizeBrowse(browseComponents);
				// For libraries the result is narrowed to modules whose source type is Library,
				// Integration, Dal, Dal_SE or Bol, ANDed with the filter the base dialog already
				// set.
				if(type == ComponentFileType.Library) {
					Expression currentFilter = browseComponents.getResultFilterExpression();
					BdeFilter filter = browseComponents.getFilter();
					Expression sourceTypeExpression = filter.createLogicalOr(
							filter.createComparisonEqual("DR_Module.sourceType", ModuleType.Library.getItemIndex()), 
							filter.createLogicalOr(
									filter.createComparisonEqual("DR_Module.sourceType", ModuleType.Integration.getItemIndex()), 
									filter.createLogicalOr(
											filter.createComparisonEqual("DR_Module.sourceType", ModuleType.Dal.getItemIndex()), 
											filter.createLogicalOr(
													filter.createComparisonEqual("DR_Module.sourceType", ModuleType.Dal_SE.getItemIndex()),
													filter.createComparisonEqual("DR_Module.sourceType", ModuleType.Bol.getItemIndex())))));
					browseComponents.setResultFilterExpression(filter.createLogicalAnd(currentFilter, sourceTypeExpression));
				}
			}
		};

		// Requires a file whose name has at least two characters; that prefix becomes the ERP
		// package the dialog searches in.
		String strPackage = file.getName().substring(0, 2);
		brwTableDialog.setErpPackage(strPackage);
		// The current text seeds the search, so a partial code narrows the list.
		brwTableDialog.setSearchPattern(text.getText());
		if (brwTableDialog.open() == Window.OK) {
			if (isAllowedToModifyTDE()) {
				// Only the first returned entry is used, trimmed. Focus is forced so that the
				// field's own focus-lost handler commits the value once the user moves on.
				text.setText(brwTableDialog.getReturnObject().get(0).trim());
				text.forceFocus();
			}
		}
	}

	/**
	 * Browses the additional files for a BFlow test (test script or test case).
	 */
	protected void browseBFlow(Text text) {
		browse(ComponentFileType.Additional, text);
	}

	public void openEditor(ComponentFileType type, String code) {	
		// Null or empty codes open nothing, so the link of an empty field does nothing.
		if(code != null && !code.isEmpty()) {
			FourglstudioUiPlugin.getDefault().openComponentEditor(code, type.getItemType(), file.getProject(), false);
		}
	}

	/**
	 * Rejects any insertion that contains a character outside 0-9, so signs, spaces and letters
	 * can be neither typed nor pasted. Deletions carry empty text and pass. Pasting "12a" is
	 * refused as a whole.
	 */
	protected class IntegerVerifier implements VerifyListener {
		public void verifyText(VerifyEvent e) {
			String string = e.text;
			char[] chars = new char[string.length()];
			string.getChars(0, chars.length, chars, 0);
			for (int i = 0; i < chars.length; i++) {
				if (!('0' <= chars[i] && chars[i] <= '9')) {
					e.doit = false;
					return;
				}
			}
		}
	}

	protected boolean isAllowedToModifyTDE() {
		// Checked on each commit; when it refuses, the subclasses call init to undo the typed
		// text.
		return bFlowEditorActions.isAllowedToModifyTDE();
	}
}
