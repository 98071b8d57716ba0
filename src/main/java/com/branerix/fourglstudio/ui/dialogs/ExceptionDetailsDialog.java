/*
 * Shows a message with an icon chosen from the status severity, unless an image is given. When a
 * status exists, a Details button toggles a read-only text below the dialog. That text shows the
 * status tree, one indented line per status followed by any stack trace. Showing the details
 * remembers the shell size, and hiding them restores it.
 */
package com.branerix.fourglstudio.ui.dialogs;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IconAndMessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Error dialog with a message and, behind a "Details" button, the status of the failure: its
 * message, its children and the stack trace of its exception.
 */
public class ExceptionDetailsDialog extends IconAndMessageDialog {

	private final String title;
	private final Image image;
	private final IStatus status;
	private Text detailsText;
	private Point collapsedSize;

	/**
	 * @param parentShell the parent shell (may be null)
	 * @param title the title of the dialog
	 * @param image the image shown, or null for the error image
	 * @param message the message
	 * @param status the status of the failure (may be null)
	 */
	public ExceptionDetailsDialog(Shell parentShell, String title, Image image, String message, IStatus status) {
		super(parentShell);
		// A null title falls back to "Error", so the shell text is never null.
		this.title = title != null ? title : "Error";
		this.image = image;
		this.status = status;
		StringBuilder text = new StringBuilder(message != null ? message : "");
		// The status message is added only when it is non-empty and differs from the message. For
		// example, "Save failed" with the status "Disk full" gives "Save failed\n\nDisk full",
		// while an equal text is not repeated.
		if (status != null && status.getMessage() != null && status.getMessage().length() > 0
				&& !status.getMessage().equals(message)) {
			text.append("\n\n").append(status.getMessage());
		}
		// Sets the message inherited from IconAndMessageDialog, which createMessageArea shows.
		this.message = text.toString();
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(title);
	}

	@Override
	protected Image getImage() {
		if (image != null) {
			return image;
		}
		// An explicit image wins. Otherwise WARNING and INFO get their own icons, and every other
		// severity, including OK and CANCEL, or no status at all, gets the error icon.
		if (status != null && status.getSeverity() == IStatus.WARNING) {
			return getWarningImage();
		}
		if (status != null && status.getSeverity() == IStatus.INFO) {
			return getInfoImage();
		}
		return getErrorImage();
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// The icon and message go straight into the parent, and the parent is returned as the
		// dialog area.
		createMessageArea(parent);
		return parent;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		// The Details button exists only with a status, so toggleDetails and getDetails always run
		// with a non-null status.
		if (status != null) {
			createButton(parent, IDialogConstants.DETAILS_ID, IDialogConstants.SHOW_DETAILS_LABEL, false);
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
		// A live details text means the details are shown: pressing the button disposes the text,
		// resets the label and shrinks the shell back to the remembered size.
		if (detailsText != null && !detailsText.isDisposed()) {
			detailsText.dispose();
			detailsText = null;
			getButton(IDialogConstants.DETAILS_ID).setText(IDialogConstants.SHOW_DETAILS_LABEL);
			if (collapsedSize != null) {
				shell.setSize(collapsedSize);
			}
			return;
		}
		// The size is taken before the text is added, so hiding the details later returns the
		// shell to exactly this size.
		collapsedSize = shell.getSize();
		Composite area = (Composite) getContents();
		// The text is added as a new child of the dialog contents, spanning two columns of its
		// grid so that it takes a full row below the controls already there.
		detailsText = new Text(area, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		detailsText.setText(getDetails());
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.heightHint = 200;
		gd.horizontalSpan = 2;
		detailsText.setLayoutData(gd);
		getButton(IDialogConstants.DETAILS_ID).setText(IDialogConstants.HIDE_DETAILS_LABEL);
		Point size = shell.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		// For example, with a collapsed size of 400x150 and a computed size of 380x300, the shell
		// becomes 400x350, because the height gets at least 200 more pixels for the details.
		shell.setSize(Math.max(size.x, collapsedSize.x), Math.max(size.y, collapsedSize.y + 200));
		area.layout(true);
	}

	private String getDetails() {
		StringWriter writer = new StringWriter();
		PrintWriter out = new PrintWriter(writer);
		appendStatus(out, status, 0);
		out.flush();
		return writer.toString();
	}

	/**
	 * Walks the status tree depth first, indenting two spaces per level. Each status prints as
	 * "plugin: message (code n)", followed by its exception's stack trace and then its children
	 * one level deeper.
	 */
	private static void appendStatus(PrintWriter out, IStatus s, int depth) {
		for (int i = 0; i < depth; i++) {
			out.print("  ");
		}
		out.println((s.getPlugin() != null ? s.getPlugin() + ": " : "") + s.getMessage() + " (code " + s.getCode() + ")");
		if (s.getException() != null) {
			s.getException().printStackTrace(out);
		}
		for (IStatus child : s.getChildren()) {
			appendStatus(out, child, depth + 1);
		}
	}
}
