/*
 * Edits the session ID, session code and parent session ID of a SaveAndCloseSession in a
 * three-column grid. The ID and Parent ID combos offer the values from getSessionIds for this
 * action. The code field can be filled by browse(), from the Browse button or a key handled by
 * BrowseKeyListener, and the Code hyperlink opens the session it names. Each field's focusLost
 * listener writes a changed value to the model, trimmed and with blank turned into null, then
 * calls modified(). When isAllowedToModifyTDE() refuses, init() reloads all three widgets from the
 * model.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.SaveAndCloseSession;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class SaveAndCloseSessionEditor extends TestActionEditor {

	private SaveAndCloseSession saveAndCloseSession;
	
	private Label idLabel;
	private Combo idCombo;
	private Hyperlink codeLink;
	private Text codeText;
	private Label parentIdLabel;
	private Combo parentIdCombo;
	
	public SaveAndCloseSessionEditor(Composite parent, SaveAndCloseSession saveAndCloseSession, FormToolkit toolkit) {
		super(parent, saveAndCloseSession, toolkit);
		this.saveAndCloseSession = saveAndCloseSession;
	}
	
	@Override
	protected void createEditorContent(Composite parent) {
		
		// Each row holds a label or link, then an input, then either a Browse button or an empty
		// placeholder label.
		parent.setLayout(new GridLayout(3, false));
		
		idLabel = new Label(parent, SWT.NONE);
		idLabel.setText("ID:");
		
		idCombo = new Combo(parent, SWT.BORDER);
		idCombo.addFocusListener(new FocusListener(){

			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				// Raw text is compared but trimmed text is stored: with a model value of "S1", the
				// text "S1 " counts as changed, stores "S1" and calls modified(), while "   "
				// stores null.
				if(!idCombo.getText().equals(StringUtils.defaultString(saveAndCloseSession.getId()))) {
					if(isAllowedToModifyTDE()) {
						saveAndCloseSession.setId(StringUtils.trimToNull(idCombo.getText()));
						modified();
					} else {
						init();
					}
				}
			}
		});
		idCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
		
		// This empty label fills the third column, so the Code row starts at column one.
		new Label(parent, SWT.NONE);
		
		codeLink = toolkit.createHyperlink(parent, "Code:", SWT.NONE);
		codeLink.addHyperlinkListener(new HyperlinkAdapter(){
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Opens whatever text the field holds at this moment, even if focus loss has not
				// yet stored it in the model.
				openEditor(FourglStudioFileExtensions.ComponentFileType.Session, codeText.getText());
			}
		});

		codeText = new Text(parent, SWT.BORDER);
		// Whatever key BrowseKeyListener reacts to leads to the same browse() call as the button
		// below, with codeText as the target.
		codeText.addListener(SWT.KeyDown, new BrowseKeyListener(){
			@Override
			public void handleBrowse() {
				browse(FourglStudioFileExtensions.ComponentFileType.Session, codeText);
			}
		});
		codeText.addFocusListener(new FocusListener(){

			@Override
			public void focusGained(FocusEvent e) {
				codeText.selectAll();
			}

			@Override
			public void focusLost(FocusEvent e) {
				// The code follows the same rule as the ID: a null model value compares as "", and
				// the stored value is trimmed, or null when blank.
				if(!codeText.getText().equals(StringUtils.defaultString(saveAndCloseSession.getCode()))) {
					if(isAllowedToModifyTDE()) {
						saveAndCloseSession.setCode(StringUtils.trimToNull(codeText.getText()));
						modified();
					} else {
						init();
					}
				}
			}
		});
		codeText.setLayoutData(new GridData(150, SWT.DEFAULT));
		
		Button sessionButton = new Button(parent, SWT.PUSH);
		sessionButton.setText("Browse...");
		sessionButton.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				browse(FourglStudioFileExtensions.ComponentFileType.Session, codeText);
			}
		});
		
		parentIdLabel = new Label(parent, SWT.NONE);
		parentIdLabel.setText("Parent ID:");
		
		parentIdCombo = new Combo(parent, SWT.BORDER);
		parentIdCombo.addFocusListener(new FocusListener(){

			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				if(!parentIdCombo.getText().equals(StringUtils.defaultString(saveAndCloseSession.getParentId()))) {
					if(isAllowedToModifyTDE()) {
						saveAndCloseSession.setParentId(StringUtils.trimToNull(parentIdCombo.getText()));
						modified();
					} else {
						init();
					}
				}
			}
		});
		parentIdCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
		
		// Fills the last cell of the Parent ID row to complete the three-column grid.
		new Label(parent, SWT.NONE);
		
	}

	@Override
	public void init() {
		// Each combo gets its own array from a separate getSessionIds call, and setItems runs
		// before setText so the current value is placed after the choices are loaded.
		idCombo.setItems((getSessionIds(saveAndCloseSession)));
		idCombo.setText(StringUtils.defaultString(saveAndCloseSession.getId()));
		codeText.setText(StringUtils.defaultString(saveAndCloseSession.getCode()));
		parentIdCombo.setItems(getSessionIds(saveAndCloseSession));
		parentIdCombo.setText(StringUtils.defaultString(saveAndCloseSession.getParentId()));
	}

}
