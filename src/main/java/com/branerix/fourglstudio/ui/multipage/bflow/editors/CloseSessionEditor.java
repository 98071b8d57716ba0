/*
 * Builds and refreshes the form for a CloseSession step, with an editable ID combo, a session code
 * field and an editable parent ID combo. Each field compares its text with the model value when it
 * loses focus. If they differ and isAllowedToModifyTDE() passes, the trimmed text, or null when
 * blank, is written and modified() is called; otherwise init() reloads the model values. The code
 * field also opens the named session in an editor through its hyperlink, and browses for a session
 * from the Browse button or a BrowseKeyListener key press.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.CloseSession;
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

/**
 * The layout has three rows of three cells each: the ID row, the code row with its Browse button,
 * and the parent ID row.
 */
public class CloseSessionEditor extends TestActionEditor {

	/**
	 * Typed reference to the object also handed to the superclass, used for CloseSession getters
	 * and setters.
	 */
	private CloseSession closeSession;

	private Label idLabel;

	private Combo idCombo;

	private Hyperlink codeLink;

	private Text codeText;

	private Label parentIdLabel;

	private Combo parentIdCombo;

	public CloseSessionEditor(Composite parent, CloseSession closeSession, FormToolkit toolkit) {
		super(parent, closeSession, toolkit);
		this.closeSession = closeSession;
	}

	@Override
	protected void createEditorContent(Composite composite) {
		composite.setLayout(new GridLayout(3, false));

		idLabel = new Label(composite, SWT.NONE);
		idLabel.setText("ID:");
		idCombo = new Combo(composite, SWT.BORDER);
		idCombo.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				// Both sides are compared as strings, with null shown as "", so leaving an empty
				// field over a null ID changes nothing.
				if (!idCombo.getText().equals(StringUtils.defaultString(closeSession.getId()))) {
					if (isAllowedToModifyTDE()) {
						// Whitespace-only input is stored as null.
						closeSession.setId(StringUtils.trimToNull(idCombo.getText()));
						modified();
					} else {
						// abort!
						init();
					}
				}
			}
		});
		idCombo.setLayoutData(new GridData(150, -1));

		// Empty Label fills the third cell so the code link starts a new row.
		new Label(composite, SWT.NONE);

		codeLink = toolkit.createHyperlink(composite, "Code:", SWT.NONE);
		codeLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Opens the Session-type component named by the field's current text.
				openEditor(FourglStudioFileExtensions.ComponentFileType.Session, codeText.getText());
			}
		});

		codeText = new Text(composite, SWT.BORDER);
		// BrowseKeyListener decides on each key-down which key starts a browse; the browse then
		// targets codeText.
		codeText.addListener(SWT.KeyDown, new BrowseKeyListener() {
			@Override
			public void handleBrowse() {
				browse(FourglStudioFileExtensions.ComponentFileType.Session, codeText);
			}
		});
		codeText.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				codeText.selectAll();
			}

			@Override
			public void focusLost(FocusEvent e) {
				if (!codeText.getText().equals(StringUtils.defaultString(closeSession.getCode()))) {
					if (isAllowedToModifyTDE()) {
						closeSession.setCode(StringUtils.trimToNull(codeText.getText()));
						modified();
					} else {
						// abort!
						init();
					}
				}
			}
		});
		codeText.setLayoutData(new GridData(150, -1));

		// Fills the third cell of the code row and runs the same browse as the key listener.
		Button sessionButton = new Button(composite, SWT.PUSH);
		sessionButton.setText("Browse...");
		sessionButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				browse(FourglStudioFileExtensions.ComponentFileType.Session, codeText);
			}
		});

		parentIdLabel = new Label(composite, SWT.NONE);
		parentIdLabel.setText("Parent ID:");
		parentIdCombo = new Combo(composite, SWT.BORDER);
		parentIdCombo.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				if (!parentIdCombo.getText().equals(StringUtils.defaultString(closeSession.getParentId()))) {
					if (isAllowedToModifyTDE()) {
						closeSession.setParentId(StringUtils.trimToNull(parentIdCombo.getText()));
						modified();
					} else {
						// abort!
						init();
					}
				}
			}
		});
		parentIdCombo.setLayoutData(new GridData(150, -1));
		// Fills the last cell so the grid stays at three cells per row.
		new Label(composite, SWT.NONE);
	}

	@Override
	public void init() {
		// Both combos get their suggestions from getSessionIds, called with the current step, and
		// free text is still allowed.
		idCombo.setItems(getSessionIds(closeSession));
		idCombo.setText(StringUtils.defaultString(closeSession.getId()));
		codeText.setText(StringUtils.defaultString(closeSession.getCode()));
		parentIdCombo.setItems(getSessionIds(closeSession));
		parentIdCombo.setText(StringUtils.defaultString(closeSession.getParentId()));
	}

}
