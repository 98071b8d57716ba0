/*
 * Edits a SetField: the form field name and occurrence, followed by the value widgets built by
 * GetterEditor. Each field commits when it loses focus and differs from the model, subject to
 * isAllowedToModifyTDE. After any name change, init runs and passes the field type and domain for
 * the current name into super.init. The value part therefore follows the chosen field.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.SetField;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class SetFieldEditor extends GetterEditor
{
	private SetField setField;
	
	private Label nameLabel;
	private Combo nameCombo;
	private Label occLabel;
	private Text occText;
	
	public SetFieldEditor(Composite parent, SetField setField, FormToolkit toolkit)
	{
		super(parent, setField, toolkit);
		
		this.setField = setField;
	}

	@Override
	protected void createEditorContent(Composite parent)
	{
		parent.setLayout(new GridLayout(3, false));
		
		nameLabel = new Label(parent, SWT.NONE);
		nameLabel.setText("Name:");
		// The label spans two columns, so the label and the combo fill a three-column row. The
		// columns are shared with the GetterEditor content added below.
		nameLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
	    nameCombo = new Combo(parent, SWT.BORDER);
	    nameCombo.addFocusListener(new FocusListener()
		{
			@Override
			public void focusGained(FocusEvent e)
			{
			}
			
			@Override
			public void focusLost(FocusEvent e)
			{
				// Only the text before the first space is kept, so "CUSTNO extra" becomes
				// "CUSTNO". A leading space leaves nothing: " CUSTNO" becomes "".
				if (nameCombo.getText().indexOf(' ') >= 0)
					nameCombo.setText(nameCombo.getText().split(" ", -1)[0]);
				// A null name counts as empty text. The name is stored as typed.
				if (!nameCombo.getText().equals(StringUtils.defaultString(setField.getName())))
				{	    
					if (isAllowedToModifyTDE())
					{
						// Unlike the session editors, the name is not trimmed and is never set to
						// null.
						setField.setName(nameCombo.getText());
						modified();
					}
					// Runs whether or not the change was allowed. When refused, it restores the
					// model name. Otherwise it reloads the value widgets for the new field.
					init();
				}
			}
		});
	    GridData nameGridData = new GridData(150, -1);
	    nameCombo.setLayoutData(nameGridData);
	    
		occLabel = new Label(parent, SWT.NONE);
		occLabel.setText("Occ:");
		occLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		occText = new Text(parent, SWT.BORDER);
		occText.addVerifyListener(new IntegerVerifier());
		occText.addFocusListener(new FocusListener()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
				if (!occText.getText().equals(setField.getOcc() == null ? "" : "" + setField.getOcc()))
				{
					if (isAllowedToModifyTDE())
					{
						if (occText.getText().isEmpty())
							setField.setOcc(null);
						else
							try {
								// Overflowing text such as "99999999999" throws here. init then
								// restores the model value, and the return skips modified.
								setField.setOcc(Integer.parseInt(occText.getText()));
							} catch (NumberFormatException ex) {
								// the text does not fit into an int, show the model value again
								init();
								return;
							}
						modified();
					}
					else
					{
						init();
					}
				}
			}

			@Override
			public void focusGained(FocusEvent e)
			{
				occText.selectAll();
			}
		});
		occText.setLayoutData(new GridData(50, -1));
	    
		// Three empty labels fill one whole row before the superclass content starts.
		new Label(parent, SWT.NONE);
	    new Label(parent, SWT.NONE);
	    new Label(parent, SWT.NONE);
		
		super.createEditorContent(parent);
	}

	@Override
	public void init()
	{
		// The choices come from getFormFields(null).
		nameCombo.setItems(setField.getFormFields(null).toArray(new String[0]));
		nameCombo.setText(StringUtils.defaultString(setField.getName()));
		occText.setText(setField.getOcc() == null ? "" : "" + setField.getOcc());
		
		// The type and the domain are both looked up by the current name, so they change whenever
		// the name does.
		super.init(setField.getFormFieldType(setField.getName()), setField.getFormFieldDomain(setField.getName(), false));
	}
}
