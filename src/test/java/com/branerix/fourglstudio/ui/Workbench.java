package com.branerix.fourglstudio.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglstudio.tests.Activities;

/**
 * Test helper for the UI tests: the workbench page, editors opened the way the user opens them, the texts a control
 * shows, and modal dialogs answered (closed) while a piece of work runs.
 */
public final class Workbench {

	private Workbench() {
	}

	public static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	/** Opens the editor of a workspace file as the Activity Explorer does (by its extension). */
	public static IEditorPart open(IFile file) throws Exception {
		return Activities.ui(() -> IDE.openEditor(page(), file, true));
	}

	/** Closes every editor without saving. */
	public static void closeEditors() throws Exception {
		Activities.ui(() -> page().closeAllEditors(false));
	}

	/** Checks a component out in the activity unless it is. */
	public static IFile checkedOut(IFile file) throws Exception {
		CMFactory.createCMComponent(file).checkout(file);
		return file;
	}

	/**
	 * Runs the work on the UI thread; every modal dialog it opens (but progress dialogs) is closed (as by its close
	 * box) and its title and texts are added to the list.
	 */
	public static <T> T answering(List<String> dialogs, Callable<T> work) throws Exception {
		return Activities.ui(() -> {
			Display display = Display.getCurrent();
			List<Shell> before = Arrays.asList(display.getShells());
			boolean[] done = { false };
			Runnable check = new Runnable() {
				@Override
				public void run() {
					if (done[0]) {
						return;
					}
					for (Shell shell : display.getShells()) {
						if (!before.contains(shell) && !shell.isDisposed() && shell.isVisible()
								&& !(shell.getData() instanceof ProgressMonitorDialog)
								&& (shell.getStyle() & (SWT.APPLICATION_MODAL | SWT.PRIMARY_MODAL | SWT.SYSTEM_MODAL)) != 0) {
							dialogs.add(shell.getText() + ": " + String.join(" | ", texts(shell)));
							shell.close();
						}
					}
					display.timerExec(300, this);
				}
			};
			display.timerExec(300, check);
			try {
				return work.call();
			} finally {
				done[0] = true;
			}
		});
	}

	/** The texts shown by a control and its children (texts, labels, combos, table and tree items). */
	public static List<String> texts(Control control) {
		List<String> texts = new ArrayList<>();
		collect(control, texts);
		return texts;
	}

	private static void collect(Control control, List<String> texts) {
		if (control instanceof Text) {
			texts.add(((Text) control).getText());
		} else if (control instanceof StyledText) {
			texts.add(((StyledText) control).getText());
		} else if (control instanceof Label) {
			texts.add(((Label) control).getText());
		} else if (control instanceof Combo) {
			texts.add(((Combo) control).getText());
		} else if (control instanceof Table) {
			for (TableItem item : ((Table) control).getItems()) {
				for (int i = 0; i < Math.max(1, ((Table) control).getColumnCount()); i++) {
					texts.add(item.getText(i));
				}
			}
		} else if (control instanceof Tree) {
			for (TreeItem item : ((Tree) control).getItems()) {
				collect(item, texts);
			}
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				collect(child, texts);
			}
		}
	}

	private static void collect(TreeItem item, List<String> texts) {
		texts.add(item.getText());
		for (TreeItem child : item.getItems()) {
			collect(child, texts);
		}
	}

	/** The Text widgets of a control and its children. */
	public static List<Text> textFields(Control control) {
		return controls(control, Text.class);
	}

	/** The widgets of that kind among a control and its children, in the order of the widget tree. */
	public static <T extends Control> List<T> controls(Control control, Class<T> kind) {
		List<T> found = new ArrayList<>();
		if (kind.isInstance(control)) {
			found.add(kind.cast(control));
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				found.addAll(controls(child, kind));
			}
		}
		return found;
	}

	/** Processes UI events until the condition holds or the time (ms) is up; on the UI thread. */
	public static boolean waitFor(BooleanSupplier condition, long millis) {
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			if (!display.readAndDispatch()) {
				display.timerExec(50, () -> {
				});
				display.sleep();
			}
		}
		return true;
	}
}
