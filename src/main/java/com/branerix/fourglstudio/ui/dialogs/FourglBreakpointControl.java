package com.branerix.fourglstudio.ui.dialogs;

import com.branerix.fourglstudio.core.debug.breakpoints.AbstractFourglLineBreakpoint;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Control of a dialog page that creates a 4GL breakpoint for a file, or edits the properties of an
 * existing one. The subclass adds the labels and editors of its breakpoint type, validates them
 * (reporting with {@link #setErrorMessage(String)}) and stores them.
 */
public abstract class FourglBreakpointControl {

	private final DialogPage page;
	private IAdaptable element;
	private String errorMessage;

	/**
	 * @param page the page the control is on
	 * @param element the file a new breakpoint is for, or the breakpoint edited
	 */
	public FourglBreakpointControl(final DialogPage page, final IAdaptable element) {
		this.page = page;
		this.element = element;
	}

	/**
	 * @return the file a new breakpoint is for, or the breakpoint (once created or when edited)
	 */
	protected IAdaptable getElement() {
		return element;
	}

	/**
	 * Creates the control: the information labels, then the editors of the breakpoint type.
	 * 
	 * @param parent the parent
	 * @return the control
	 */
	public Control createControl(Composite parent) {
		Composite composite = createComposite(parent, 2);
		createTypeSpecificInformationLabels(composite);
		createTypeSpecificEditor(composite);
		return composite;
	}

	/**
	 * Creates the labels describing the breakpoint.
	 * 
	 * @param parent the composite (two columns)
	 */
	protected abstract void createTypeSpecificInformationLabels(Composite parent);

	/**
	 * Creates the editors of the breakpoint's properties.
	 * 
	 * @param parent the composite (two columns)
	 */
	protected abstract void createTypeSpecificEditor(Composite parent);

	/**
	 * Stores the properties in the breakpoint ({@link #getElement()}).
	 * 
	 * @throws CoreException when they cannot be stored
	 */
	protected abstract void doTypeSpecificStore() throws CoreException;

	/**
	 * Creates the breakpoint of this type for the file.
	 * 
	 * @param file the file
	 * @return the breakpoint, or null when it could not be created
	 */
	protected abstract AbstractFourglLineBreakpoint createBreakpoint(IFile file);

	/**
	 * Creates the breakpoint (when the element is a file) and stores the properties.
	 * 
	 * @return true when done, false when the input is not valid or the breakpoint could not be made
	 */
	public boolean performOk() {
		if (!isValid()) {
			return false;
		}
		if (element instanceof IFile) {
			AbstractFourglLineBreakpoint breakpoint = createBreakpoint((IFile) element);
			if (breakpoint == null) {
				setErrorMessage("The breakpoint could not be created.");
				return false;
			}
			element = breakpoint;
		}
		try {
			doTypeSpecificStore();
			return true;
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(e.getStatus());
			setErrorMessage(e.getStatus().getMessage());
			return false;
		}
	}

	/**
	 * @return true when the input has no error
	 */
	public boolean isValid() {
		return errorMessage == null;
	}

	/**
	 * @return the current error, or null
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Shows the error on the page (and marks a wizard or preference page as not complete); null
	 * clears it.
	 * 
	 * @param message the error, or null
	 */
	protected void setErrorMessage(String message) {
		errorMessage = message;
		if (page == null) {
			return;
		}
		if (page instanceof WizardPage) {
			((WizardPage) page).setErrorMessage(message);
			((WizardPage) page).setPageComplete(message == null);
		} else if (page instanceof PreferencePage) {
			((PreferencePage) page).setErrorMessage(message);
			((PreferencePage) page).setValid(message == null);
		} else {
			page.setErrorMessage(message);
		}
	}

	protected Composite createComposite(Composite parent, int columns) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(columns, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		return composite;
	}

	protected Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(text);
		label.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
		return label;
	}

	protected Text createText(Composite parent, String initialValue) {
		Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		text.setText(initialValue == null ? "" : initialValue);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return text;
	}

	protected Button createRadioButton(Composite parent, String text) {
		Button button = new Button(parent, SWT.RADIO);
		button.setText(text);
		button.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
		return button;
	}
}
