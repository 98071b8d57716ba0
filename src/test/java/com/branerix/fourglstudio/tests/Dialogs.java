package com.branerix.fourglstudio.tests;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import com.branerix.fourglstudio.ui.Workbench;

/**
 * Test helper: while open, answers every JFace dialog the program opens by pressing the button of the given label
 * (e.g. "OK", "Yes", "No"), as a user would, and keeps the dialogs' titles. For code whose modal dialog cannot be
 * stepped over (a private step after it, or the question is itself the job).
 */
public final class Dialogs implements AutoCloseable {

	private final String button;
	private final List<String> titles = new CopyOnWriteArrayList<>();
	private volatile boolean closed;

	private Dialogs(String button) {
		this.button = button;
	}

	public static Dialogs answer(String button) {
		Dialogs dialogs = new Dialogs(button);
		Display.getDefault().asyncExec(dialogs::poll);
		return dialogs;
	}

	/** The titles of the dialogs answered so far. */
	public List<String> titles() {
		return titles;
	}

	private void poll() {
		if (closed) {
			return;
		}
		for (Shell shell : Display.getDefault().getShells()) {
			if (!shell.isDisposed() && shell.isVisible() && shell.getData() instanceof Dialog) {
				Button b = find(shell, button);
				if (b != null && b.isEnabled()) {
					titles.add(shell.getText());
					b.notifyListeners(SWT.Selection, new Event());
				}
			}
		}
		Display.getDefault().timerExec(100, this::poll);
	}

	/** The n-th control after the label of that text below the composite (1: the field of the label). */
	public static Control field(Composite parent, String label, int n) {
		Control[] controls = parent.getChildren();
		for (int i = 0; i < controls.length; i++) {
			if (controls[i] instanceof Label && ((Label) controls[i]).getText().equals(label)) {
				return controls[i + n];
			}
			Control found = controls[i] instanceof Composite ? field((Composite) controls[i], label, n) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Presses the button of that label (mnemonic left out) below the composite, as a click does. */
	public static void press(Composite parent, String button) {
		Button b = find(parent, button);
		if (b == null) {
			throw new IllegalArgumentException("no button " + button);
		}
		b.notifyListeners(SWT.Selection, new Event());
	}

	/** The button of that label (mnemonic left out) below the composite, or null. */
	public static Button find(Composite parent, String button) {
		return Workbench.controls(parent, Button.class).stream().filter(b -> button.equals(b.getText().replace("&", "")))
				.findFirst().orElse(null);
	}

	@Override
	public void close() {
		closed = true;
	}
}
