/*
 * Builds a four-column form for a Session test action: a session code with a hyperlink, a
 * Browse... button and a key listener that open or pick a Session component, plus a company given
 * either as a number or as a variable, chosen by two radio buttons. Text widgets write to the
 * Session on focus loss when their text differs and isAllowedToModifyTDE() allows it, then call
 * modified(); a refused edit is undone by init(). The companyNumberSelection field links the radio
 * listener and init(): the listener changes the model, and init() syncs both radios from the field
 * and enables only the chosen pair of widgets.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Session;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.multipage.BrowseKeyListener;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class SessionEditor extends TestActionEditor {

	private Session session;
	private Hyperlink codeLink;
	private Text codeText;
	private Button companyNumberRadio;
	private Label companyNumberLabel;
	private Text companyNumberText;
	private Button companyVariableRadio;
	private Label companyVariableLabel;
	private Combo companyVariableCombo;
	private enum CompanyNumberSelection {NUMBER, VARIABLE};
	/**
	 * Active company source. It starts as NUMBER, and init() changes it only when the session
	 * holds a company number or a variable name; with both null it keeps its last value.
	 */
	private CompanyNumberSelection companyNumberSelection = CompanyNumberSelection.NUMBER;

	public SessionEditor(Composite parent, Session session, FormToolkit toolkit) {
		super(parent, session, toolkit);
		this.session = session;
	}
	
	@Override
	protected void createEditorContent(Composite parent) {
		// Four columns: row one is the link spanning two cells, the code box and the button; row
		// two the Company caption spanning three plus a filler; each radio row is radio, caption,
		// input and a filler label.
		parent.setLayout(new GridLayout(4, false));
				
		codeLink = toolkit.createHyperlink(parent, "Session:", SWT.NONE);
		codeLink.addHyperlinkListener(new HyperlinkAdapter() {			
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Passes the box's current text, so the link opens whatever name is typed there.
				openEditor(FourglStudioFileExtensions.ComponentFileType.Session, codeText.getText());
			}
		});
		codeLink.setLayoutData(new GridData(SWT.DEFAULT, SWT.CENTER, false, false, 2, 1));
		codeText = new Text(parent, SWT.BORDER);
		codeText.addListener(SWT.KeyDown, new BrowseKeyListener() {			
			@Override
			public void handleBrowse() {
				browse(FourglStudioFileExtensions.ComponentFileType.Session, codeText);
			}
		});
		codeText.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				if(!codeText.getText().equals(StringUtils.defaultString(session.getCode()))) {
					if(isAllowedToModifyTDE()) {
						session.setCode(codeText.getText());
						modified();
					}
					else {
						init();
					}
				}
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				codeText.selectAll();
			}
		});
		codeText.setLayoutData(new GridData(150, SWT.DEFAULT));
		Button codeButton = new Button(parent, SWT.PUSH);
		codeButton.setText("Browse...");
		codeButton.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				browse(FourglStudioFileExtensions.ComponentFileType.Session, codeText);
			}			
		});
		
		Label companyLabel = new Label(parent, SWT.NONE);
		companyLabel.setText("Company:");
		companyLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 3, 1));
		
		// empty cell to fill the grid row
		new Label(parent, SWT.NONE);

		CompanyRadioSelectionListener companyRadioSelectionListener = new CompanyRadioSelectionListener();
		companyNumberRadio = new Button(parent, SWT.RADIO);
		companyNumberRadio.addSelectionListener(companyRadioSelectionListener);
		companyNumberLabel = new Label(parent, SWT.NONE);
		companyNumberLabel.setText("Number:");
		companyNumberText = new Text(parent, SWT.BORDER);
		companyNumberText.addVerifyListener(new IntegerVerifier());
		companyNumberText.addFocusListener(new FocusListener() {			
			@Override
			public void focusLost(FocusEvent e) {
				// Compares against the stored company's decimal form, null shown as "". An emptied
				// box stores null; with the variable name also null, the next init() keeps NUMBER
				// only because the field already holds it.
				if(!companyNumberText.getText().equals(session.getCompany() == null ? "" : "" + session.getCompany())) {
					if(isAllowedToModifyTDE()) {
						if(companyNumberText.getText().isEmpty()) {
							session.setCompany(null);
						}
						else {
							try {
								session.setCompany(Integer.parseInt(companyNumberText.getText()));
							} catch (NumberFormatException ex) {
								// the text does not fit into an int, show the model value again
								init();
								return;
							}
						}
						modified();
					}
					else {
						init();
					}
				}
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				companyNumberText.selectAll();
			}
		});
		companyNumberText.setLayoutData(new GridData(50, SWT.DEFAULT));
		
		new Label(parent, SWT.NONE);

		companyVariableRadio = new Button(parent, SWT.RADIO);
		companyVariableRadio.addSelectionListener(companyRadioSelectionListener);
		companyVariableLabel = new Label(parent, SWT.NONE);
		companyVariableLabel.setText("Variable:");
		companyVariableCombo = new Combo(parent, SWT.BORDER);
		companyVariableCombo.addFocusListener(new FocusListener() {			
			@Override
			public void focusLost(FocusEvent e) {
				if(!companyVariableCombo.getText().equals(StringUtils.defaultString(session.getVariablecompany()))) {
					if(isAllowedToModifyTDE()) {
						session.setVariablecompany(companyVariableCombo.getText());
						modified();
					}
					else {
						init();
					}
				}
			}
			
			@Override
			public void focusGained(FocusEvent e) {			
			}
		});
		companyVariableCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
		new Label(parent, SWT.NONE);
	}

	@Override
	public void init() {
		codeText.setText(StringUtils.defaultString(session.getCode()));
		// The number is checked first, so if both a company and a variable name were stored,
		// NUMBER wins.
		if(session.getCompany() != null) {
			companyNumberSelection = CompanyNumberSelection.NUMBER;
		}
		else if(session.getVariablecompany() != null) {
			companyNumberSelection = CompanyNumberSelection.VARIABLE;
		}
		// Radio states and enabled flags all come from the one selection, so the inactive pair is
		// greyed out while still showing its model text.
		companyNumberRadio.setSelection(companyNumberSelection == CompanyNumberSelection.NUMBER);
		companyNumberLabel.setEnabled(companyNumberSelection == CompanyNumberSelection.NUMBER);
		companyNumberText.setEnabled(companyNumberSelection == CompanyNumberSelection.NUMBER);
		companyNumberText.setText(session.getCompany() == null ? "" : "" + session.getCompany());
		companyVariableRadio.setSelection(companyNumberSelection == CompanyNumberSelection.VARIABLE);
		companyVariableLabel.setEnabled(companyNumberSelection == CompanyNumberSelection.VARIABLE);
		companyVariableCombo.setEnabled(companyNumberSelection == CompanyNumberSelection.VARIABLE);
		companyVariableCombo.setItems(getVariables());
		companyVariableCombo.setText(StringUtils.defaultString(session.getVariablecompany()));
	}
	
	/**
	 * Shared by both radios. SWT sends widgetSelected to the radio being cleared as well as the
	 * one being set, so each branch acts only when its radio is now selected and differs from the
	 * current mode; the other event matches neither branch.
	 */
	private class CompanyRadioSelectionListener implements SelectionListener {

		@Override
		public void widgetDefaultSelected(SelectionEvent e) {			
		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			if(companyNumberRadio.getSelection() && companyNumberSelection != CompanyNumberSelection.NUMBER) {
				if(isAllowedToModifyTDE()) {
					companyNumberSelection = CompanyNumberSelection.NUMBER;
					// Switching to a number seeds company 0 and drops the variable name, so the
					// model holds one source and init() shows 0 in the box.
					session.setCompany(0);
					session.setVariablecompany(null);
					init();
					// init() runs first because it enables the box; focus then moves into it so
					// the number can be typed at once.
					companyNumberText.forceFocus();
					modified();
				}
				else {
					// Refused: companyNumberSelection is unchanged, so init() re-checks the
					// previously active radio.
					init();
				}
			}
			else if(companyVariableRadio.getSelection() && companyNumberSelection != CompanyNumberSelection.VARIABLE) {
				if(isAllowedToModifyTDE()) {
					companyNumberSelection = CompanyNumberSelection.VARIABLE;
					session.setCompany(null);
					// An empty string rather than null keeps getVariablecompany() non-null, so
					// init() derives VARIABLE from this model while company is null.
					session.setVariablecompany("");
					init();
					companyVariableCombo.forceFocus();
					modified();
				}
				else {
					init();
				}
			}				
		}				
	}

}
