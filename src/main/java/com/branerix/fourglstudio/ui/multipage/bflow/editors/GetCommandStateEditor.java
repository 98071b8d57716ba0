/*
 * Edits a get-command-state action: the command to query, picked from grouped standard and form
 * commands, and the String variable that receives the result. init builds the combo items, adds a
 * header before each group that has entries, and loads both fields from the model. Each focus-lost
 * handler writes its field back only when the text differs from the model value. The Variable
 * label is a hyperlink that passes the variable combo's text to the editor's goToVariable.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.GetCommandState;
import com.branerix.fourglstudio.core.bflow.Variable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class GetCommandStateEditor extends TestActionEditor {
	private GetCommandState getCommandState;
	
	private Label nameLabel;
	private Combo nameCombo;
	private Hyperlink variableLink;
	private Combo variableCombo;
	
	
	public GetCommandStateEditor(Composite parent,
			GetCommandState getCommandState, FormToolkit toolkit) {
		super(parent, getCommandState, toolkit);
		this.getCommandState = getCommandState;
	}

	@Override
	protected void createEditorContent(Composite parent) {
		parent.setLayout(new GridLayout(2, false));
		
		nameLabel = new Label(parent, SWT.NONE);
		nameLabel.setText("Name:");
		
		nameCombo = new Combo(parent, SWT.BORDER);
		nameCombo.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				// Items carry a description after the name; keep only the name
				if (nameCombo.getText().indexOf(' ') >= 0) {
					// A section header such as " --- Form Commands ---" starts with a space, so
					// choosing one keeps the current name.
					String name = nameCombo.getText().split(" ", -1)[0];
					// split(" ", -1) on " --- Form Commands ---" gives "" as the first piece,
					// which is replaced by the model name; "Save Saves the record" gives "Save".
					nameCombo.setText(name.isEmpty() ? StringUtils.defaultString(getCommandState.getName()) : name);
				}
				
				if (!nameCombo.getText().equals(StringUtils.defaultString(getCommandState.getName()))) {
					if (isAllowedToModifyTDE()) {
						getCommandState.setName(nameCombo.getText());
						modified();
					}
					// Runs after any differing name, whether or not it was stored, so the items
					// and the text are rebuilt from the model.
					init();
				}
			}
			
			@Override
			public void focusGained(FocusEvent e) { /* nothing */ }
		});
		nameCombo.setLayoutData(new GridData(150, -1));
		
		variableLink = toolkit.createHyperlink(parent, "Variable:", SWT.NONE);
		variableLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Passes the text as typed, without trimming.
				bFlowEditorActions.getBFlowEditor().goToVariable(variableCombo.getText());
			}
		});
		
		variableCombo = new Combo(parent, SWT.BORDER);
		variableCombo.addFocusListener(new FocusListener() {
			@Override
			public void focusLost(FocusEvent e) {
				String oldVariable = StringUtils.defaultString(getCommandState.getVariable());
				// Trimmed, so "  x " against a stored "x" is no change.
				String newVariable = StringUtils.trimToEmpty(variableCombo.getText());

				if (!newVariable.equals(oldVariable)) {
					if (isAllowedToModifyTDE()) {
						// Blank or whitespace-only text is stored as null.
						getCommandState.setVariable(StringUtils.trimToNull(newVariable));
						// The old name is "" when no variable was set, and the new one is already
						// trimmed; the type String matches the names init offers.
						variableNameChanged(oldVariable, newVariable, Variable.Type.String);
						modified();
					}
					else {
						init();
					}
				}
			}
			
			@Override
			public void focusGained(FocusEvent e) { /* nothing */ }
		});
		variableCombo.setLayoutData(new GridData(150, -1));

	}

	@Override
	public void init() {

		// Header entries start with a space so the name handler can tell them apart from command
		// names.
		List<String> commands = new ArrayList<>();
		Collection<String> standardCommands = getCommandState.getStandardCommandsWithDescription();
		// A group with no commands gets no header, so if both groups are empty the list is empty.
		if (!standardCommands.isEmpty()) {
			commands.add(" --- Standard Commands ---");
			commands.addAll(standardCommands);
		}

		Collection<String> formCommands = getCommandState.getFormCommandsWithDescription();
		if (!formCommands.isEmpty()) {
			commands.add(" --- Form Commands ---");
			commands.addAll(formCommands);
		}

		nameCombo.setItems(commands.toArray(new String[0]));
		// Set after setItems, which replaces the whole list; this shows the bare name without a
		// description.
		nameCombo.setText(StringUtils.defaultString(getCommandState.getName()));

		variableCombo.setItems(getVariableNames(Variable.Type.String));
		variableCombo.setText(StringUtils.defaultString(getCommandState.getVariable()));
		
	}
}
