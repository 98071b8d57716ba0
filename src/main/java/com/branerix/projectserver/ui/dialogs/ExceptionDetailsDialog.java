package com.branerix.projectserver.ui.dialogs;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows an error: a message, the status message and, on request, the details of the status; the 4GL Studio's
 * dialog of the same name.
 */
public class ExceptionDetailsDialog extends com.branerix.fourglstudio.ui.dialogs.ExceptionDetailsDialog {

	/**
	 * @param image the image to show, or null for the error image
	 */
	public ExceptionDetailsDialog(Shell parentShell, String title, Image image, String message, IStatus status) {
		super(parentShell, title, image, message, status);
	}
}
