/*
 * Edits an IfField action: the name and occurrence of the tested form field and the comparison
 * operator, followed by the Getter rows that GetterEditor adds for the compared value.
 * createEditorContent sets a three-column grid, adds its own rows, pads them with empty labels,
 * and then calls the superclass so the Getter rows land below. init loads the name, occurrence and
 * operator, then passes the field's type and domain to GetterEditor.init. The offered fields,
 * variables and enum values therefore follow the field being tested.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.IfField;
import com.branerix.fourglstudio.core.bflow.TestAction;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class IfFieldEditor extends GetterEditor {

	private IfField ifField;
	private Label nameLabel;
	private Combo nameCombo;
	private Label occLabel;
	private Text occText;
	private Label operatorLabel;
	private ComboViewer operatorComboViewer;

	public IfFieldEditor(Composite parent, IfField ifField, FormToolkit toolkit) {
		super(parent, ifField, toolkit);
		this.ifField = ifField;
	}

	protected void createEditorContent(Composite parent) {
		// Three columns match GetterEditor's rows; here each label spans two columns and its input
		// takes the third.
		parent.setLayout(new GridLayout(3, false));

		// First row
		nameLabel = new Label(parent, SWT.NONE);
		nameLabel.setText("Name:");
		nameLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		nameCombo = new Combo(parent, SWT.BORDER);
		nameCombo.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
			}

			@Override
			public void focusLost(FocusEvent e) {
				// Keeps only the text before the first space, so "a b" becomes "a".
				if (nameCombo.getText().indexOf(' ') >= 0)
					nameCombo.setText(nameCombo.getText().split(" ", -1)[0]);
				// A null name counts as empty text.
				if (!nameCombo.getText().equals(StringUtils.defaultString(ifField.getName()))) {
					if (isAllowedToModifyTDE()) {
						ifField.setName(nameCombo.getText());
						modified();
					}
					// init runs after any differing name, allowed or not. On a refusal it restores
					// the old name; after a change it recomputes the type and domain that drive
					// the Getter choices.
					init();
				}
			}
		});
		nameCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

		// Second row
		occLabel = new Label(parent, SWT.NONE);
		occLabel.setText("Occ:");
		occLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		occText = new Text(parent, SWT.BORDER);
		occText.addVerifyListener(new IntegerVerifier());
		occText.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				occText.selectAll();
			}

			@Override
			public void focusLost(FocusEvent e) {
				// A null occurrence compares as empty text, matching how init shows it.
				if (!occText.getText().equals(ifField.getOcc() == null ? "" : "" + ifField.getOcc()))
					if (isAllowedToModifyTDE()) {
						if (occText.getText().isEmpty())
							ifField.setOcc(null);
						else
							try {
								ifField.setOcc(Integer.parseInt(occText.getText()));
							} catch (NumberFormatException ex) {
								// the text does not fit into an int, show the model value again
								init();
								// There is no modified() call here, because the model was left
								// unchanged.
								return;
							}
						modified();
					} else {
						init();
					}
			}
		});
		occText.setLayoutData(new GridData(50, SWT.DEFAULT));

		// Third row
		new Label(parent, SWT.NONE);
		// Together with the labels just before and after it, fills a whole row as an empty spacer.
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);

		// Operator
		operatorLabel = new Label(parent, SWT.NONE);
		operatorLabel.setText("Operator:");
		operatorLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		Combo operatorCombo = new Combo(parent, SWT.BORDER | SWT.READ_ONLY);
		operatorComboViewer = new ComboViewer(operatorCombo);
		operatorComboViewer.setContentProvider(new ArrayContentProvider());
		operatorComboViewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				TestAction.Operator operator = (TestAction.Operator) element;
				// Each entry shows the operator's sign and then its constant name in parentheses.
				return operator.sign + " (" + operator.name() + ")";
			}
		});
		operatorComboViewer.setInput(TestAction.Operator.values());
		operatorCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				TestAction.Operator selection = (TestAction.Operator) ((StructuredSelection)operatorComboViewer.getSelection()).getFirstElement();
				// The read-only combo's viewer yields the chosen Operator itself; only a different
				// one is stored, and a refusal restores the model's operator.
				if (!selection.equals(ifField.getOperator()))
					if (isAllowedToModifyTDE()) {
						ifField.setOperator(selection);
						modified();
					} else {
						init();
					}
			}
		});
		operatorCombo.setLayoutData(new GridData(50, SWT.DEFAULT));
		
		// Three empty cells form a spacer row before the Getter rows.
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);

		// Added last, so the Getter rows follow the rows above within the same three-column grid.
		super.createEditorContent(parent);

	}

	public void init() {
		nameCombo.setItems(ifField.getFormFields(null).toArray(new String[0]));
		nameCombo.setText(StringUtils.defaultString(ifField.getName()));
		occText.setText(ifField.getOcc() == null ? "" : "" + ifField.getOcc());
		operatorComboViewer.setSelection(new StructuredSelection(ifField.getOperator()));
		// The type and domain are looked up from the current name, so they change whenever the
		// name does.
		super.init(ifField.getFormFieldType(ifField.getName()), ifField.getFormFieldDomain(ifField.getName(), false));
	}

}
