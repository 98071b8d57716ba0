/*
 * Edits a SubProcess test action: the name of the sub-session it calls and which of
 * SubProcess.ACTIONS it performs. The sub-session text is written to the model on focus loss, and
 * the action combo on focus loss of its selection, each only if isAllowedToModifyTDE() allows it;
 * otherwise init() reloads the widgets from the model. The hyperlink opens the session named in
 * the text field, and both the Browse button and the key listener call browse for a session with
 * that same text widget.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.SubProcess;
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

public class SubProcessEditor extends TestActionEditor {

	private SubProcess subProcess;

	private Hyperlink sessionLink;
	private Text sessionText;
	private Label actionLabel;
	private ComboViewer actionComboViewer;

	public SubProcessEditor(Composite parent, SubProcess subProcess,
			FormToolkit toolkit) {
		super(parent, subProcess, toolkit);
		this.subProcess = subProcess;
	}

	@Override
	protected void createEditorContent(Composite parent) {
		// Three columns: the link, text and Browse button on the first row, then the action label,
		// combo and an empty filler.
		parent.setLayout(new GridLayout(3, false));

		sessionLink = toolkit.createHyperlink(parent, "Sub-session:", SWT.NONE);
		sessionLink.addHyperlinkListener(new HyperlinkAdapter() {

			@Override
			public void linkActivated(HyperlinkEvent e) {
				// The link opens whatever name is currently typed, even if it has not yet been
				// committed to the model on focus loss.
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
				// A null sub-session and empty text compare as equal through defaultString, so
				// clearing an already empty field changes nothing.
				if (!sessionText.getText().equals(StringUtils.defaultString(subProcess.getSubSession()))) {
					// Update TDE.
					if (isAllowedToModifyTDE()) {
						subProcess.setSubSession(sessionText.getText());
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

		actionLabel = new Label(parent, SWT.NONE);
		actionLabel.setText("Action:");

		Combo actionCombo = new Combo(parent, SWT.BORDER);
		// The viewer shows SubProcess.ACTIONS as plain strings through LabelProvider's toString,
		// and the model value is read back from its structured selection.
		actionComboViewer = new ComboViewer(actionCombo);
		actionComboViewer.setContentProvider(new ArrayContentProvider());
		actionComboViewer.setLabelProvider(new LabelProvider());
		actionComboViewer.setInput(SubProcess.ACTIONS);
		actionCombo.addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				StructuredSelection selection = (StructuredSelection) actionComboViewer
						.getSelection();
				String action = (String) selection.getFirstElement();
				// Typed text that matches none of the actions gives an empty selection, so action
				// is null and the model is left as it is.
				if (action != null && !action.equals(subProcess.getAction())) {
					// Update TDE.
					if (isAllowedToModifyTDE()) {
						subProcess.setAction(action);
						modified();
					} else {
						// Hack to restore previous value.
						init();
					}
				}
			}
		});
		actionCombo.setLayoutData(new GridData(100, SWT.DEFAULT));

		new Label(parent, SWT.NONE);
	}

	@Override
	public void init() {
		// The action is selected by the model's string, so a value not found in ACTIONS leaves
		// nothing selected.
		sessionText.setText(StringUtils.defaultString(subProcess.getSubSession()));
		actionComboViewer.setSelection(new StructuredSelection(subProcess
				.getAction()));
	}
}
