/*
 * Shows the outcome of converting a BFlow test script. The summary line counts the error and
 * warning messages, and a two-column table lists every message with an icon for its type. Both the
 * count and the icon compare types case-insensitively against the converter's ERROR and WARNING
 * constants.
 */
package com.branerix.fourglstudio.ui.dialogs;

import com.branerix.fourglstudio.core.bflow.VersionConverter;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Shows what the conversion of a BFlow test script to the current version did: one line per
 * message of the converter, with its type (info, warning, error).
 */
public class BFlowConversionResultsDialog extends Dialog {

	private final String testScriptName;
	private final List<VersionConverter.Message> messages;

	/**
	 * @param parentShell the parent shell
	 * @param testScriptName the name of the converted test script
	 * @param messages the messages of the converter
	 */
	public BFlowConversionResultsDialog(Shell parentShell, String testScriptName, List<VersionConverter.Message> messages) {
		super(parentShell);
		this.testScriptName = testScriptName;
		// The list is kept as given and read when the dialog area is built, so it must not be null
		// by then.
		this.messages = messages;
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Conversion Results");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Label label = new Label(area, SWT.WRAP);
		// Each type is compared case-insensitively, and a message of any other type falls into
		// neither count; for example, the types ERROR, warning and info give "1 errors, 1
		// warnings".
		int errors = 0;
		int warnings = 0;
		for (VersionConverter.Message message : messages) {
			if (VersionConverter.ERROR.equalsIgnoreCase(message.getType())) {
				errors++;
			} else if (VersionConverter.WARNING.equalsIgnoreCase(message.getType())) {
				warnings++;
			}
		}
		label.setText("The test script " + testScriptName + " was converted to the latest version ("
				+ errors + " errors, " + warnings + " warnings).");
		label.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

		TableViewer viewer = new TableViewer(area, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
		viewer.getTable().setHeaderVisible(true);
		viewer.getTable().setLinesVisible(true);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.widthHint = 600;
		gd.heightHint = 250;
		viewer.getTable().setLayoutData(gd);
		// The shared array content provider accepts the List input, and each element becomes one
		// row.
		viewer.setContentProvider(ArrayContentProvider.getInstance());

		TableViewerColumn typeColumn = new TableViewerColumn(viewer, SWT.LEFT);
		typeColumn.getColumn().setText("Type");
		typeColumn.getColumn().setWidth(90);
		typeColumn.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return ((VersionConverter.Message) element).getType();
			}

			@Override
			public Image getImage(Object element) {
				String type = ((VersionConverter.Message) element).getType();
				// Uses the same case-insensitive test as the counts, so any type other than error
				// or warning, including null, gets the info icon.
				String key = VersionConverter.ERROR.equalsIgnoreCase(type) ? ISharedImages.IMG_OBJS_ERROR_TSK
						: VersionConverter.WARNING.equalsIgnoreCase(type) ? ISharedImages.IMG_OBJS_WARN_TSK
								: ISharedImages.IMG_OBJS_INFO_TSK;
				return PlatformUI.getWorkbench().getSharedImages().getImage(key);
			}
		});
		TableViewerColumn textColumn = new TableViewerColumn(viewer, SWT.LEFT);
		textColumn.getColumn().setText("Message");
		textColumn.getColumn().setWidth(500);
		textColumn.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return ((VersionConverter.Message) element).getText();
			}
		});
		// The input is set only after both columns and their label providers exist, so the rows
		// are labelled from the first time they are shown.
		viewer.setInput(messages);
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// An OK button is the only button, because the dialog just reports results.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}
}
