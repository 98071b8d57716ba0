/*
 * Edits a CheckField test action: a form field name and occurrence, a comparison operator, the
 * inherited getter controls for the value compared against, and the messages and stop flag for the
 * check's outcome. createEditorContent lays the widgets out in a three-column grid and inserts
 * GetterEditor's part in the middle; init fills every widget from the CheckField. Each widget
 * writes back on focus loss or selection when isAllowedToModifyTDE allows it, then calls modified;
 * a refused edit is undone by init. The field name drives the rest, since init passes that field's
 * type and domain to the getter.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.CheckField;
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
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class CheckFieldEditor extends GetterEditor
{
	private CheckField checkField;
	private Label nameLabel;
	private Combo nameCombo;
	private Label occLabel;
	private Text occText;
	private Label operatorLabel;
	private ComboViewer operatorComboViewer;
	private Label successMessageLabel;
	private Text successMessageText;
	private Label errorMessageLabel;
	private Text errorMessageText;
	private Label stopOnErrorLabel;
	private Button stopOnErrorCheckbox;

	public CheckFieldEditor(Composite parent, CheckField checkField, FormToolkit toolkit)
	{
		super(parent, checkField, toolkit);
		this.checkField = checkField;
	}

	// PUBLIC

	@Override
	protected void createEditorContent(Composite parent)
	{
		parent.setLayout(new GridLayout(3, false));

		// field name

		nameLabel = new Label(parent, SWT.NONE);
		nameLabel.setText("Name:");
		// Labels span two of the three columns, so each label and its control fill one grid row.
		nameLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		nameCombo = new Combo(parent, SWT.BORDER);
		nameCombo.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
			}

			public void focusLost(FocusEvent e)
			{
				// Anything after the first space is dropped before comparing, e.g. "NAME extra"
				// becomes "NAME".
				if (nameCombo.getText().indexOf(' ') >= 0)
				{
					// remove the additional explanation from the combo value
					nameCombo.setText(nameCombo.getText().split(" ", -1)[0]);
				}
				// The name is stored untrimmed. A null name counts as empty text.
				if (!nameCombo.getText().equals(StringUtils.defaultString(checkField.getName())))
				{
					if (isAllowedToModifyTDE())
					{
						checkField.setName(nameCombo.getText());
						modified();
					}

					// always reinit to get the right field type
					init();
				}
			}
		});
		nameCombo.setLayoutData(new GridData(150, -1));

		// occ

		occLabel = new Label(parent, SWT.NONE);
		occLabel.setText("Occ:");
		occLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		occText = new Text(parent, SWT.BORDER);
		occText.addVerifyListener(new IntegerVerifier());
		occText.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
				occText.selectAll();
			}

			public void focusLost(FocusEvent e)
			{
				// The stored Integer is compared as its decimal text and null as empty, e.g. 3
				// against "3", so the field counts as changed only when its text differs from that
				// form.
				if (!occText.getText().equals(checkField.getOcc() == null ? "" : "" + checkField.getOcc()))
				{
					if (isAllowedToModifyTDE())
					{
						if (occText.getText().isEmpty())
						{
							// Empty text clears the occurrence; it does not store zero.
							checkField.setOcc(null);
						}
						else
						{
							try
							{
								// For example "42" stores 42, while "3000000000" exceeds the int
								// range and throws.
								checkField.setOcc(Integer.parseInt(occText.getText()));
							}
							catch (NumberFormatException ex)
							{
								// the text does not fit into an int, show the model value again
								init();
								// Returning skips modified, since nothing was stored.
								return;
							}
						}
						modified();
					}
					else
					{
						// reinit the occ value if not allowed to modify TDE
						init();
					}
				}
			}
		});
		occText.setLayoutData(new GridData(50, -1));

		// needless placeholder
		new Label(parent, SWT.NONE);

		// operator

		new Label(parent, SWT.NONE);
		// Together with the placeholder above, these fill a whole empty row of three cells between
		// the occ row and the operator row.
		new Label(parent, SWT.NONE);
		operatorLabel = new Label(parent, SWT.NONE);
		operatorLabel.setText("Operator:");
		operatorLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		// Read-only, so only the listed Operator values can be picked.
		Combo operatorCombo = new Combo(parent, SWT.READ_ONLY | SWT.BORDER);
		operatorComboViewer = new ComboViewer(operatorCombo);
		operatorComboViewer.setContentProvider(new ArrayContentProvider());
		operatorComboViewer.setLabelProvider(new LabelProvider()
		{
			@Override
			public String getText(Object element)
			{
				TestAction.Operator operator = (TestAction.Operator) element;
				// Items show the sign followed by the constant name in brackets; the viewer maps
				// the pick back to the Operator itself, so the text is never parsed.
				return operator.sign + " (" + operator.name() + ")";
			}
		});
		operatorComboViewer.setInput(TestAction.Operator.values());
		operatorCombo.addFocusListener(new FocusAdapter()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
				// The choice is taken when the combo loses focus, not at the moment an item is
				// picked.
				TestAction.Operator selection = (TestAction.Operator) ((StructuredSelection) operatorComboViewer
						.getSelection()).getFirstElement();
				if (!selection.equals(checkField.getOperator()))
				{
					if (isAllowedToModifyTDE())
					{
						checkField.setOperator(selection);
						modified();
					}
					else
					{
						// reinit the operator if not allowed to modify TDE
						init();
					}
				}
			}
		});
		operatorCombo.setLayoutData(new GridData(50, -1));

		// right (getter content)

		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		// The three fillers before this call make an empty spacer row; the getter controls then
		// sit between the operator and the options.
		super.createEditorContent(parent);

		// options

		new Label(parent, SWT.NONE);
		// A second empty spacer row separates the getter controls from the options.
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		errorMessageLabel = new Label(parent, SWT.NONE);
		errorMessageLabel.setText("Error message:");
		errorMessageLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		errorMessageText = new Text(parent, SWT.BORDER);
		errorMessageText.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
				errorMessageText.selectAll();
			}

			public void focusLost(FocusEvent e)
			{
				if (!errorMessageText.getText().equals(StringUtils.defaultString(checkField.getErrorMessage())))
				{
					if (isAllowedToModifyTDE())
					{
						// Whitespace-only text clears the stored message to null.
						checkField.setErrorMessage(StringUtils.trimToNull(errorMessageText.getText()));
						modified();
					}
					else
					{
						// reinit the error message value if not allowed to modify TDE
						init();
					}
				}
			}
		});
		errorMessageText.setLayoutData(new GridData(250, -1));

		successMessageLabel = new Label(parent, SWT.NONE);
		successMessageLabel.setText("Success message:");
		successMessageLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		successMessageText = new Text(parent, SWT.BORDER);
		successMessageText.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
				successMessageText.selectAll();
			}

			public void focusLost(FocusEvent e)
			{
				if (!successMessageText.getText().equals(StringUtils.defaultString(checkField.getSuccessMessage())))
				{
					if (isAllowedToModifyTDE())
					{
						checkField.setSuccessMessage(StringUtils.trimToNull(successMessageText.getText()));
						modified();
					}
					else
					{
						// reinit the success message value if not allowed to modify TDE
						init();
					}
				}
			}
		});
		successMessageText.setLayoutData(new GridData(250, -1));

		stopOnErrorLabel = new Label(parent, SWT.NONE);
		stopOnErrorLabel.setText("Stop if check fails:");
		stopOnErrorLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		stopOnErrorCheckbox = new Button(parent, SWT.CHECK);
		stopOnErrorCheckbox.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Only Boolean.TRUE counts as checked, so both null and false show as unchecked.
				if (stopOnErrorCheckbox.getSelection() != (checkField.getStopOnError() == Boolean.TRUE))
				{
					if (isAllowedToModifyTDE())
					{
						// An unchecked box stores null, not false, so the flag is either true or
						// absent.
						checkField.setStopOnError(stopOnErrorCheckbox.getSelection() ? true : null);
						modified();
					}
					else
					{
						// reinit the stop on error value if not allowed to modify TDE
						init();
					}
				}
			}
		});
	}

	@Override
	public void init()
	{
		// The name items come from getFormFields(null); the stored name is set as the text
		// afterwards.
		nameCombo.setItems(checkField.getFormFields(null).toArray(new String[0]));
		nameCombo.setText(StringUtils.defaultString(checkField.getName()));

		occText.setText(checkField.getOcc() == null ? "" : "" + checkField.getOcc());

		operatorComboViewer.setSelection(new StructuredSelection(checkField.getOperator()));

		// Type and domain are looked up from the current name, so renaming the field through the
		// combo retypes the getter on the next init.
		super.init(checkField.getFormFieldType(checkField.getName()), checkField.getFormFieldDomain(checkField
				.getName(), false));

		errorMessageText.setText(StringUtils.defaultString(checkField.getErrorMessage()));

		successMessageText.setText(StringUtils.defaultString(checkField.getSuccessMessage()));

		stopOnErrorCheckbox.setSelection(checkField.getStopOnError() == Boolean.TRUE);
	}
}
