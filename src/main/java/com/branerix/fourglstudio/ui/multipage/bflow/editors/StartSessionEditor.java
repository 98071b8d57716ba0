/*
 * Edits the session code and the session ID of a StartSession action. The code row has a hyperlink
 * that opens the session named in the field, plus a Browse button and a browse key that fill the
 * field from the component browser; the ID row is a plain text field. Each field writes to the
 * model only on focus loss, through modified. init puts both model values back into the fields,
 * which also undoes typed text when edits are refused.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.StartSession;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.fourglstudio.ui.multipage.BrowseKeyListener;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class StartSessionEditor extends TestActionEditor {

	private StartSession startSession;
	
	private Hyperlink codeLink;
	private Text codeText;
	
	private Label idLabel;
	private Text idText;
	
	public StartSessionEditor(Composite parent, StartSession startSession, FormToolkit toolkit) {
		super(parent, startSession, toolkit);
		this.startSession = startSession;
	}

	@Override
	protected void createEditorContent(Composite parent) {
		// Three columns hold the link, the code field and the Browse button; the ID label and
		// field then start the next row.
		parent.setLayout(new GridLayout(3, false));
		
		codeLink = toolkit.createHyperlink(parent, "Code:", SWT.NONE);
		codeLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Opens whatever code is in the field, even if it is not yet committed to the
				// model; empty text opens nothing.
				openEditor(ComponentFileType.Session, codeText.getText());
			}
		});
		
		codeText = new Text(parent, SWT.BORDER);
		codeText.addListener(SWT.KeyDown, new BrowseKeyListener() {
			@Override
			public void handleBrowse() {
				// The browse result lands only in the text; the focus-lost handler below commits
				// it to the model.
				browse(ComponentFileType.Session, codeText);
			}
		});
		
		codeText.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				codeText.selectAll();		
			}					  
			public void focusLost(FocusEvent e) {
				// A null code compares as empty text, and the code is stored as typed, without
				// trimming.
				if(!codeText.getText().equals(StringUtils.defaultString(startSession.getCode()))) {
					if (isAllowedToModifyTDE()) {
						startSession.setCode(codeText.getText());
						modified();					
					} else {
						init();
					}
				}
			}
		});
		
		codeText.setLayoutData(new GridData(150,SWT.DEFAULT));
		
		Button sessionButton = new Button(parent, SWT.PUSH);
		sessionButton.setText("Browse...");
		sessionButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				browse(ComponentFileType.Session, codeText);
			}
			
		});
		
		idLabel = new Label(parent, SWT.NONE);
		idLabel.setText("ID:");
		idText = new Text(parent, SWT.BORDER);	
		idText.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				idText.selectAll();		
			}					  
			public void focusLost(FocusEvent e) {
				if(!idText.getText().equals(StringUtils.defaultString(startSession.getId()))) {
					if (isAllowedToModifyTDE()) {
						// Unlike the code, the ID is trimmed and stored as null when blank, so "
						// " becomes null.
						startSession.setId(StringUtils.trimToNull(idText.getText()));
						modified();					
					} else {
						init();
					}
				}
			}
		});
		idText.setLayoutData(new GridData(150,SWT.DEFAULT));
	}
	
	public void init() {
		codeText.setText(StringUtils.defaultString(startSession.getCode()));
		idText.setText(StringUtils.defaultString(startSession.getId()));
	}

}
