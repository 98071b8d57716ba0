/*
 * Edits the free text of an Info action in a two-column form with a multi-line, wrapping text box.
 * The text is written back when the box loses focus, and a null text is shown as empty.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Info;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class InfoEditor extends TestActionEditor {

	private Info info;
	private Label textLabel;
	private Text textText;

	public InfoEditor(Composite parent, Info info, FormToolkit toolkit) {
		super(parent, info, toolkit);
		this.info = info;
	}

	protected void createEditorContent(Composite parent) {
		parent.setLayout(new GridLayout(2, false));

		// Text
		textLabel = new Label(parent, SWT.NONE);
		textLabel.setText("Text:");
		textText = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
		textText.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				// Selecting everything on focus lets typing replace the whole old text.
				textText.selectAll();
			}
			@Override
			public void focusLost(FocusEvent e) {
				// Carriage returns are stripped, so "a\r\nb" is compared and stored as "a\nb".
				String newText = textText.getText().replaceAll("\\r", "");
				if (!newText.equals(StringUtils.defaultString(info.getText())))
					if (isAllowedToModifyTDE()) {
						info.setText(newText);
						modified();
					} else {
						init();
					}
			}
		});
		textText.setLayoutData(new GridData(250, 100));

	}

	public void init() {
		textText.setText(StringUtils.defaultString(info.getText()));
	}

}
