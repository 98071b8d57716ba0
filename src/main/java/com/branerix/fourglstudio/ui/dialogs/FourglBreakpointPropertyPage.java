/*
 * Builds the property page for a 4GL breakpoint chosen in the Breakpoints view. A watchpoint gets
 * a WatchpointControl that edits it and stores it on OK. Any other element is shown as a function
 * breakpoint whose function name can be read but not changed.
 */
package com.branerix.fourglstudio.ui.dialogs;

import com.branerix.fourglstudio.core.debug.breakpoints.FourglFunctionBreakpoint;
import com.branerix.fourglstudio.core.debug.breakpoints.FourglWatchpoint;
import com.branerix.fourglstudio.help.IContextID;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * The property page of a 4GL watchpoint (its variable and suspend policy, edited by a
 * {@link WatchpointControl}) or function breakpoint (its function name), opened from the
 * Breakpoints view.
 */
public class FourglBreakpointPropertyPage extends PropertyPage {

	private FourglBreakpointControl control;

	@Override
	protected Control createContents(Composite parent) {
		// Only a watchpoint sets the control field, so later calls can tell from null that the
		// page has nothing to store.
		if (getElement() instanceof FourglWatchpoint) {
			PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, IContextID.WATCHPOINT_PROPERTY_PAGE);
			control = new WatchpointControl(this, getElement());
			return control.createControl(parent);
		}
		// Any element that is not a watchpoint is cast to a function breakpoint below.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, IContextID.FUNCTION_BREAKPOINT_PROPERTY_PAGE);
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		new Label(composite, SWT.NONE).setText("Function:");
		// READ_ONLY lets the name be selected and copied but never edited, so there is nothing to
		// save.
		Text functionName = new Text(composite, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
		functionName.setText(((FourglFunctionBreakpoint) getElement()).getFunctionName());
		return composite;
	}

	@Override
	public boolean performOk() {
		// With no control (the function breakpoint page) OK always succeeds. Otherwise the
		// control's performOk validates and stores, and false keeps the page open with the
		// control's error shown.
		return control == null || control.performOk();
	}
}
