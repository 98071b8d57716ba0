package com.branerix.projectserver.ui.dialogs;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IconAndMessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Shows an error: a message, the status message and, on request, the details of the status (its
 * exception with the stack trace).
 */
public class ExceptionDetailsDialog extends IconAndMessageDialog {

	private final String title;
	private final Image image;
	private final IStatus status;

	private Button detailsButton;
	private Text detailsText;

	/**
	 * @param image the image to show, or null for the error image
	 */
	public ExceptionDetailsDialog(Shell parentShell, String title, Image image, String message, IStatus status) {
		super(parentShell);
		this.title = title;
		this.image = image;
		this.status = status;
		this.message = status == null || status.getMessage() == null || status.getMessage().length() == 0
				? message : message + "\n\n" + status.getMessage();
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(title == null ? "Error" : title);
	}

	@Override
	protected Image getImage() {
		return image != null ? image : getErrorImage();
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		createMessageArea(parent);
		return parent;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		if (getDetails().length() > 0) {
			detailsButton = createButton(parent, IDialogConstants.DETAILS_ID, IDialogConstants.SHOW_DETAILS_LABEL, false);
		}
	}

	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.DETAILS_ID) {
			toggleDetails();
		} else {
			super.buttonPressed(buttonId);
		}
	}

	private void toggleDetails() {
		Shell shell = getShell();
		Point size = shell.getSize();
		if (detailsText == null) {
			detailsText = new Text((Composite) getContents(), SWT.BORDER | SWT.MULTI | SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL);
			detailsText.setText(getDetails());
			GridData data = new GridData(GridData.FILL_BOTH);
			data.horizontalSpan = 2;
			data.heightHint = 200;
			detailsText.setLayoutData(data);
			detailsText.moveAbove(getButtonBar());
			detailsButton.setText(IDialogConstants.HIDE_DETAILS_LABEL);
		} else {
			detailsText.dispose();
			detailsText = null;
			detailsButton.setText(IDialogConstants.SHOW_DETAILS_LABEL);
		}
		Point newSize = shell.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		shell.setSize(new Point(Math.max(size.x, newSize.x), newSize.y));
	}

	/** The status's plug-in, code and exception with its stack trace. */
	private String getDetails() {
		if (status == null) {
			return "";
		}
		StringWriter details = new StringWriter();
		PrintWriter writer = new PrintWriter(details);
		writer.println("Plug-in: " + status.getPlugin() + ", code " + status.getCode());
		if (status.getException() != null) {
			status.getException().printStackTrace(writer);
		}
		for (IStatus child : status.getChildren()) {
			writer.println(child.getMessage());
		}
		writer.flush();
		return details.toString();
	}
}
