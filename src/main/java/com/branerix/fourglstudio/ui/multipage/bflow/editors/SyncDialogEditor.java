/*
 * Edits a SyncDialog test action: the session code it refers to and its mode, chosen from
 * SyncDialog.MODES. The session text field, its hyperlink, its Browse button and its key listener
 * follow the same pattern as the sub-process editor, and the code is written on focus loss. The
 * mode combo is backed by a ComboViewer. When it loses focus, text that matches no mode is
 * replaced by the model value, while a new mode is stored only if isAllowedToModifyTDE() agrees
 * and is reverted through init() otherwise.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.SyncDialog;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.multipage.BrowseKeyListener;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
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

public class SyncDialogEditor extends TestActionEditor {

	private SyncDialog syncDialog;

	private Hyperlink sessionLink;
	private Text sessionText;
	private Label modeLabel;
	private ComboViewer modeComboViewer;

	public SyncDialogEditor(Composite parent, SyncDialog syncDialog,
			FormToolkit toolkit) {
		super(parent, syncDialog, toolkit);
		this.syncDialog = syncDialog;
	}

	@Override
	protected void createEditorContent(Composite parent) {
		parent.setLayout(new GridLayout(3, false));

		sessionLink = toolkit.createHyperlink(parent, "Session:", SWT.NONE);
		sessionLink.addHyperlinkListener(new HyperlinkAdapter() {

			@Override
			public void linkActivated(HyperlinkEvent e) {
				openEditor(FourglStudioFileExtensions.ComponentFileType.Session, sessionText.getText());
			}
		});
		sessionText = new Text(parent, SWT.BORDER);
		sessionText.addListener(SWT.KeyDown, new BrowseKeyListener() {

			@Override
			public void handleBrowse() {
				browse(FourglStudioFileExtensions.ComponentFileType.Session, sessionText);
			}
		});
		sessionText.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				sessionText.selectAll();
			}

			@Override
			public void focusLost(FocusEvent e) {
				// The text is compared with the model code, with null read as "", and the code is
				// only stored and modified() only called when they differ.
				if (!sessionText.getText().equals(StringUtils.defaultString(syncDialog.getCode()))) {
					// Update TDE.
					if (isAllowedToModifyTDE()) {
						syncDialog.setCode(sessionText.getText());
						modified();
					} else {
						// Hack to restore previous value.
						init();
					}
				}
			}
		});
		sessionText.setLayoutData(new GridData(150, SWT.DEFAULT));

		Button sessionButton = new Button(parent, SWT.PUSH);
		sessionButton.setText("Browse...");
		sessionButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				browse(FourglStudioFileExtensions.ComponentFileType.Session, sessionText);
			}
		});

		modeLabel = new Label(parent, SWT.NONE);
		modeLabel.setText("Mode:");

		Combo modeCombo = new Combo(parent, SWT.BORDER);
		modeComboViewer = new ComboViewer(modeCombo);
		modeComboViewer.setContentProvider(new ArrayContentProvider());
		modeComboViewer.setLabelProvider(new LabelProvider());
		// The input is the fixed MODES array, so the only valid selections are its elements.
		modeComboViewer.setInput(SyncDialog.MODES);
		modeCombo.addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				StructuredSelection selection = (StructuredSelection) modeComboViewer
						.getSelection();
				String mode = (String) selection.getFirstElement();
				// An empty viewer selection means the combo text is not one of MODES. Calling
				// init() resets the combo to the stored mode instead of leaving the unmatched text
				// visible.
				if (mode == null) {
					// Text that is not one of MODES: restore previous value.
					init();
				} else if (!mode.equals(syncDialog.getMode())) {
					// Update TDE.
					if (isAllowedToModifyTDE()) {
						syncDialog.setMode(mode);
						modified();
					} else {
						// Hack to restore previous value.
						init();
					}
				}
			}
		});
		modeCombo.setLayoutData(new GridData(100, SWT.DEFAULT));

		// The filler fills the third column of the mode row, so the grid stays complete.
		new Label(parent, SWT.NONE);
	}

	@Override
	public void init() {
		// The mode is selected by its string. A mode missing from MODES leaves the combo with no
		// selection.
		sessionText.setText(StringUtils.defaultString(syncDialog.getCode()));
		modeComboViewer.setSelection(new StructuredSelection(syncDialog.getMode()));
	}
}
