package com.branerix.fourglstudio.ui.dialogs;

import com.branerix.fourglstudio.core.debug.breakpoints.AbstractFourglLineBreakpoint;
import com.branerix.fourglstudio.core.debug.breakpoints.FourglWatchpoint;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IExpressionManager;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IDebugElement;
import org.eclipse.debug.core.model.IExpression;
import org.eclipse.debug.core.model.IWatchExpression;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Dialog control for a watchpoint. A new watchpoint takes its variable name from the active
 * editor's text selection, and an existing one shows its name read-only.
 */
public class WatchpointControl extends FourglBreakpointControl {

	/** The radio button to stop on when variable changes */
	private Button suspendOnChangeButton = null;
	/** The radio button to stop on when variable is a specific value */
	private Button suspendOnValueButton = null;
	/** The text widget to enter the value to check */
	private Text suspendOnValueText = null;
	/** The name of the variable used to specify the watchpoint */
	private Text variableNameText = null;

	/**
	 * Constructor
	 * 
	 * @param page
	 *            The wizard page to which this control instance belongs
	 * @param element
	 *            The element for this control instance. This argument can be
	 *            non-<code>NULL</code> if editing an existing watchpoint
	 *            instance
	 */
	public WatchpointControl(final DialogPage page, final IAdaptable element) {
		super(page, element);
	}

	/**
	 * Causes the type-specific labels for this control instance to be created
	 * 
	 * @param parent
	 *            type-specific label parent composite
	 */
	@Override
	protected void createTypeSpecificInformationLabels(final Composite parent) {
		String variableName = "";
		createLabel(parent, "Variable:");
		// Editing an existing watchpoint disables the name field and adds no listener, so the name
		// is never validated here.
		if (getElement() instanceof FourglWatchpoint) {
			FourglWatchpoint aWatchpoint = (FourglWatchpoint) getElement();
			if (aWatchpoint != null) {
				variableName = aWatchpoint.getVariableName();
			}
			variableNameText = createText(parent, variableName);
			variableNameText.setEnabled(false);
		} else {
			// Obtain variable name from selected text in editor
			IWorkbench workbench = PlatformUI.getWorkbench();
			IWorkbenchWindow workbenchWindow = workbench
					.getActiveWorkbenchWindow();
			if (workbenchWindow != null) {
				IWorkbenchPage workbenchPage = workbenchWindow
						.getActivePage();
				if (workbenchPage != null) {
					IEditorPart editorPart = workbenchPage.getActiveEditor();
					if (editorPart != null) {
						// Only a text selection supplies a name. Any other selection leaves the
						// field empty, which validateInput reports as an error.
						ISelection selection = editorPart.getEditorSite()
								.getSelectionProvider().getSelection();
						if (selection instanceof ITextSelection)
							variableName = ((ITextSelection) selection)
									.getText();
					}
				}
			}
			variableNameText = createText(parent, variableName);
			// Validate at once so an empty preselected name shows its error before the user types
			// anything.
			validateInput();

			// Add listener for changes to the variable name field
			variableNameText.addModifyListener(new ModifyListener() {
				/*
				 * (non-Javadoc)
				 * 
				 * @see
				 * org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse
				 * .swt .events.ModifyEvent)
				 */
				@Override
				public void modifyText(final ModifyEvent e) {
					validateInput();
				}
			});

		}
	}

	/**
	 * Validate any modifications entered by the user
	 */
	private void validateInput()
	{
		if ((variableNameText.getText() == null)
				|| (variableNameText.getText().equals(""))) {
			setErrorMessage("Variable name must be entered.");
		} else {
			// The duplicate check runs only when creating from a file. Line 1 matches the line
			// createBreakpoint uses.
			if (getElement() instanceof IFile) {
			    FourglWatchpoint watchpoint = new FourglWatchpoint();
                FourglWatchpoint wp = watchpoint.getBreakpoints(((IFile) getElement()), 1, variableNameText.getText());
	                if (wp != null) {
	                       setErrorMessage("Watchpoint already exists");
	                       return;			    		
			    	}
			}
			// Values are tried in order: whole number, then decimal, then true/false in any case,
			// then quoted string. For example, 42 passes as Long, 4.2 as Double, TRUE as boolean,
			// and abc fails with the quoting message.
			boolean match = false;
			if ((suspendOnValueButton != null)
					&& (suspendOnValueButton.getSelection())) {
				// The value widgets may still be null when validation is triggered from the
				// variable-name field, so these checks guard against that.
				if ((suspendOnValueText == null)
						|| (suspendOnValueText.getText().equals(""))) {
					setErrorMessage("Value must be entered");
					return;
				}

				// Make sure the entered value is of the correct format
				// (number,
				// boolean value, or quoted string)
				if (!match)
					try {
						Long.valueOf(suspendOnValueText.getText());
						match = true;
					} catch (Exception e) {
					}
				if (!match)
					try {
						Double.valueOf(suspendOnValueText.getText());
						match = true;
					} catch (Exception e) {
					}
				if (!match) {
					if (suspendOnValueText
							.getText()
							.equalsIgnoreCase("true")
							|| suspendOnValueText
									.getText()
									.equalsIgnoreCase("false"))
						match = true;
				}
				if (!match)
					if (!suspendOnValueText
							.getText()
							.startsWith("\"")
							|| !suspendOnValueText
									.getText()
									.endsWith("\"")) {
						setErrorMessage("String value must be quoted");
						return;
					}

			}
			// This is reached only when every check has passed, and it clears any earlier message.
			setErrorMessage(null);
		}
	}

	/**
	 * Causes the type-specific editor for this control instance to be created
	 * 
	 * @param parent
	 *            type-specific editor parent composite
	 */
	@Override
	protected void createTypeSpecificEditor(final Composite parent) {
		// New watchpoints default to suspend-on-value. Existing ones keep their stored policy, and
		// a null stored value is shown as empty.
		boolean suspendOnChange = true;
		String suspendOnValue = "";

		// Get watch policy values from breakpoint instance
		// (if the breakpoint already exists)
		if (this.getElement() instanceof FourglWatchpoint) {
			suspendOnChange = ((FourglWatchpoint) getElement())
					.isSuspendOnChange();
			suspendOnValue = ((FourglWatchpoint) getElement())
					.getSuspendOnValue();
			if (suspendOnValue == null)
				suspendOnValue = "";
		} else {
			suspendOnChange = false;
			if (suspendOnValue == null)
				suspendOnValue = "";
		}

		createLabel(parent, "Suspend on");

		// Create the radio buttons for specifying watchpoint behavior
		Composite radioComposite = createComposite(parent, 2);
		suspendOnChangeButton = createRadioButton(radioComposite,
				"Variable Modification");
		// The empty label fills the second grid column so the value radio button and its text
		// share the next row.
		createLabel(radioComposite, "");
		suspendOnChangeButton.setSelection(suspendOnChange);
		suspendOnChangeButton.addSelectionListener(new SelectionAdapter() {
			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse
			 * .swt.events.SelectionEvent)
			 */
			@Override
			public void widgetSelected(SelectionEvent e) {
				validateInput();
			}
		});
		suspendOnValueButton = createRadioButton(radioComposite,
				"Variable Value");
		suspendOnValueButton.setSelection(!suspendOnChange);
		suspendOnValueButton.addSelectionListener(new SelectionAdapter() {
			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse
			 * .swt.events.SelectionEvent)
			 */
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The value text is editable only while its radio button is selected.
				suspendOnValueText.setEnabled(suspendOnValueButton
						.getSelection());
				validateInput();
			}
		});

		// Create text widget for entering value to suspend on
		suspendOnValueText = createText(radioComposite, suspendOnValue);
		suspendOnValueText.setEnabled(suspendOnValueButton.getSelection());

		// Catch and validate changes to value to suspend on
		suspendOnValueText.addModifyListener(new ModifyListener() {
			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt
			 * .events.ModifyEvent)
			 */
			@Override
			public void modifyText(final ModifyEvent e) {
				validateInput();
			}
		});

		// Only a new watchpoint gets focus on the value field and a fresh validation pass.
		if (!(this.getElement() instanceof FourglWatchpoint)) {
			suspendOnValueText.setFocus();
			validateInput();
		}
	}

	/**
	 * Causes the type-specific elements for this control instance to be saved
	 */
	@Override
	protected void doTypeSpecificStore() throws CoreException {
		// Save suspend policy
		storeSuspendPolicy();
	}

	/**
	 * Saves the suspend policy for the watchpoint
	 */
	private void storeSuspendPolicy() {
		FourglWatchpoint watchpoint = (FourglWatchpoint) getElement();
		// The value text is stored even when suspend-on-change is selected, so the entered value
		// is kept.
		watchpoint.setSuspendOnChange(suspendOnChangeButton.getSelection());
		watchpoint.setSuspendOnValue(suspendOnValueText.getText());
	}

	/**
	 * Create a FourGL watchpoint of the proper type for the provided file
	 * 
	 * @param file
	 *            The file for which the breakpoint needs to be created
	 * @return The breakpoint
	 */
	@Override
	protected AbstractFourglLineBreakpoint createBreakpoint(final IFile file) {
		try {
			// Watchpoints are always placed at line 1 of the file, matching the duplicate lookup
			// in validateInput.
			FourglWatchpoint newWatchpoint = new FourglWatchpoint(
					file, variableNameText.getText(), 1);
			DebugPlugin.getDefault().getBreakpointManager()
					.addBreakpoint(newWatchpoint);
			createWatchExpression(variableNameText.getText());
			return newWatchpoint;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Creates the "watch" expression for the provided variable (expression)
	 * 
	 * @param expression
	 *            The variable to add to the watch expression list
	 */
	private void createWatchExpression(String expression) {
		// Matching is case-insensitive, so Foo adds no second expression when foo is already
		// watched.
		boolean alreadyFound = false;
		IExpressionManager expressionManager = DebugPlugin.getDefault()
				.getExpressionManager();
		for (IExpression existingExpression : expressionManager
				.getExpressions())
			if (existingExpression.getExpressionText()
					.equalsIgnoreCase(expression)) {
				alreadyFound = true;
				break;
			}
		if (!alreadyFound) {
			IWatchExpression watchExpression = expressionManager
					.newWatchExpression(expression);
			expressionManager.addExpression(watchExpression);

			// Get the debug context
			IAdaptable debugContext = DebugUITools.getDebugContext();
			// A debug element is used as the context directly, and a launch contributes its debug
			// target. Any other context passes null.
			Object debugElement = null;
			if (debugContext instanceof IDebugElement)
				debugElement = (IDebugElement) debugContext;
			else if (debugContext instanceof ILaunch)
				debugElement = ((ILaunch) debugContext).getDebugTarget();
			watchExpression.setExpressionContext((IDebugElement) debugElement);
		}
	}

}
