/*
 * Presents the per-component outcome of a CompileActivity in a resizable modal dialog with only an
 * OK button. createDialogArea walks the component list twice: once to count failures for a summary
 * line, once to add one table row per component. The list comes from the given CompileActivity, so
 * an activity never executed shows the no-components text.
 */
package com.branerix.projectserver.ui.dialogs;

import com.branerix.projectserver.ui.internal.CompileActivity;
import com.branerix.projectserver.ui.internal.CompileActivity.CompiledComponent;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Shows the result of compiling an activity: per component its type, name, result and the
 * compiler's messages.
 */
public class CompileActivityOverview extends Dialog {

	private final String activityName;
	private final CompileActivity compileActivity;

	/**
	 * The constructor is private, so instances are made only through ShowCompileActivityOverview.
	 */
	private CompileActivityOverview(Shell parentShell, String activityName, CompileActivity compileActivity) {
		super(parentShell);
		this.activityName = activityName;
		this.compileActivity = compileActivity;
		// RESIZE lets the user enlarge the shell, and the FILL_BOTH table then grows with it.
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	/**
	 * Opens the overview for the compiled activity and returns when it is closed.
	 */
	public static void ShowCompileActivityOverview(Shell shell, String activityName, CompileActivity compileActivity) {
		new CompileActivityOverview(shell, activityName, compileActivity).open();
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Compile Activity " + activityName);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		// For example, 5 components with 2 failures give "3 of 5 component(s) compiled
		// successfully, 2 with errors.", while 0 failures end with a plain period.
		int failed = 0;
		for (CompiledComponent component : compileActivity.getCompiledComponents()) {
			if (!component.isCompiled()) {
				failed++;
			}
		}
		int total = compileActivity.getCompiledComponents().size();
		Label summary = new Label(composite, SWT.WRAP);
		summary.setText(total == 0 ? "The activity contains no components to compile."
				: (total - failed) + " of " + total + " component(s) compiled successfully"
						+ (failed > 0 ? ", " + failed + " with errors." : "."));

		Table table = new Table(composite, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		String[] headers = { "Type", "Name", "Result", "Messages" };
		// These are pixel widths, matched to the headers by index.
		int[] widths = { 80, 180, 70, 400 };
		for (int i = 0; i < headers.length; i++) {
			TableColumn column = new TableColumn(table, SWT.LEFT);
			column.setText(headers[i]);
			column.setWidth(widths[i]);
		}
		for (CompiledComponent component : compileActivity.getCompiledComponents()) {
			TableItem item = new TableItem(table, SWT.NONE);
			// Messages are joined with "; ", so "a" and "b" show as "a; b", and a component
			// without messages gets an empty cell.
			item.setText(new String[] { component.getType(), component.getName(),
					component.isCompiled() ? "OK" : "Errors", String.join("; ", component.getMessages()) });
		}
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 250;
		data.widthHint = 750;
		table.setLayoutData(data);
		return composite;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}
}
