/*
 * Decides whether files may be edited or saved, using the file's read-only flag. validateEdit
 * collects the read-only files and returns OK when there are none. Otherwise it either fails at
 * once or asks the user on the display thread, runs a check-out, and re-tests the flag.
 * validateSave never asks the user. Both build their error through notCheckedOut.
 */
package com.branerix.fourglcm.ui;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMLocalRegistry;
import com.branerix.fourglcm.ui.actions.CheckOutAction;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.team.FileModificationValidationContext;
import org.eclipse.core.resources.team.FileModificationValidator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Decides whether component files may be changed: a component file is read-only while it is not
 * checked out in the activity. When the caller may ask the user, the user is offered to check the
 * components out; they may then be changed when the check-out succeeded.
 */
public class UIFileModificationValidator extends FileModificationValidator {

	private static final String PLUGIN_ID = "com.branerix.fourglstudio.ui";

	public UIFileModificationValidator() {
		super();
	}

	@Override
	public IStatus validateEdit(final IFile[] files, final FileModificationValidationContext context) {
		final List<IFile> readOnlyFiles = new ArrayList<IFile>();
		for (IFile file : files) {
			if (file.isReadOnly()) {
				readOnlyFiles.add(file);
			}
		}
		if (readOnlyFiles.isEmpty()) {
			return Status.OK_STATUS;
		}
		// A null context means the caller cannot interact with the user, so the error is returned
		// without a dialog.
		if (context == null || !PlatformUI.isWorkbenchRunning()) {
			return notCheckedOut(readOnlyFiles);
		}
		// A one-element array lets the runnable hand its answer back; syncExec blocks until the
		// runnable finishes, so the value is set when it is read below.
		final boolean[] checkOut = { false };
		Runnable ask = new Runnable() {
			public void run() {
				StringBuilder names = new StringBuilder();
				for (IFile file : readOnlyFiles) {
					names.append("\n   ").append(file.getName());
				}
				checkOut[0] = MessageDialog.openQuestion(getShell(context), "Check out",
						"The following component file(s) are not checked out in the activity:" + names + "\n\nDo you want to check them out?");
				if (checkOut[0]) {
					new CheckOutAction().runCMAction(readOnlyFiles.toArray(new IResource[readOnlyFiles.size()]));
				}
			}
		};
		Display display = PlatformUI.getWorkbench().getDisplay();
		// On the display's own thread the question is asked directly; any other thread waits
		// through syncExec.
		if (Display.getCurrent() == display) {
			ask.run();
		} else {
			display.syncExec(ask);
		}
		if (!checkOut[0]) {
			return Status.CANCEL_STATUS;
		}
		// The check-out may fail for some files, so the flag is tested again. For example, with
		// three files where one stays read-only, the error names only that one.
		List<IFile> stillReadOnly = new ArrayList<IFile>();
		for (IFile file : readOnlyFiles) {
			if (file.isReadOnly()) {
				stillReadOnly.add(file);
			}
		}
		return stillReadOnly.isEmpty() ? Status.OK_STATUS : notCheckedOut(stillReadOnly);
	}

	@Override
	public IStatus validateSave(IFile file) {
		if (file.isReadOnly()) {
			List<IFile> files = new ArrayList<IFile>();
			files.add(file);
			return notCheckedOut(files);
		}
		return Status.OK_STATUS;
	}

	private static IStatus notCheckedOut(List<IFile> files) {
		StringBuilder message = new StringBuilder();
		for (IFile file : files) {
			ICMLocalRegistry registry = CMFactory.createCMLocalRegistry(file);
			// Entries are separated by newlines, with no leading newline.
			if (message.length() > 0) {
				message.append('\n');
			}
			// A file the registry reports as checked out but that is still read-only gets a
			// different message; a null registry counts as not checked out.
			if (registry != null && registry.isCheckedout(file)) {
				message.append(file.getName()).append(" is read-only");
			} else {
				message.append(file.getName()).append(" is not checked out");
			}
		}
		return new Status(IStatus.ERROR, PLUGIN_ID, 0, message.toString(), null);
	}

	private static Shell getShell(FileModificationValidationContext context) {
		// context.getShell() returns an Object, so it is used only when it is an SWT Shell;
		// otherwise the active window's shell is used, which may be null.
		if (context.getShell() instanceof Shell) {
			return (Shell) context.getShell();
		}
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		return window == null ? null : window.getShell();
	}
}
