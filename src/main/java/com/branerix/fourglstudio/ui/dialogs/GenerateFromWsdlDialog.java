/*
 * Shows a modal dialog with a WSDL file path (typed or picked with a file browser) and a function
 * name prefix. On OK both values are trimmed and kept in fields, so callers read them through the
 * getters after open() returns. Before OK, or after Cancel, the getters return null.
 */
package com.branerix.fourglstudio.ui.dialogs;

import com.branerix.fourglstudio.help.IContextID;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Asks for the WSDL file to generate 4GL functions from, and the prefix of their names.
 */
public class GenerateFromWsdlDialog extends Dialog {

	private Text wsdlText;
	private Text prefixText;
	private String wsdlFile;
	private String prefix;

	public GenerateFromWsdlDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Generate from WSDL");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite)super.createDialogArea(parent);
		// Three columns: label, path text and Browse button on the first row, then label and
		// prefix text, which spans the last two columns.
		composite.setLayout(new GridLayout(3, false));
		new Label(composite, SWT.NONE).setText("WSDL file:");
		wsdlText = new Text(composite, SWT.BORDER);
		// Width hint of 400 pixels, so long paths stay readable without a layout that grabs space.
		wsdlText.setLayoutData(new GridData(400, SWT.DEFAULT));
		Button browse = new Button(composite, SWT.PUSH);
		browse.setText("Browse...");
		browse.addListener(SWT.Selection, e -> {
			FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
			dialog.setFilterExtensions(new String[] { "*.wsdl", "*.*" });
			// The file dialog returns null when cancelled, and the typed path is then left
			// unchanged.
			String file = dialog.open();
			if (file != null)
				wsdlText.setText(file);
		});
		new Label(composite, SWT.NONE).setText("Function prefix:");
		prefixText = new Text(composite, SWT.BORDER);
		prefixText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, IContextID.GENERATE_FROM_WSDL_DIALOG);
		return composite;
	}

	@Override
	protected void okPressed() {
		// The texts must be read before super.okPressed(), which closes the dialog and disposes
		// its widgets. Surrounding blanks are dropped, so "  a.wsdl " gives "a.wsdl".
		wsdlFile = wsdlText.getText().trim();
		prefix = prefixText.getText().trim();
		super.okPressed();
	}

	public String getWsdlFile() {
		return wsdlFile;
	}

	public String getPrefix() {
		return prefix;
	}
}
