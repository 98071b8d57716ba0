/*
 * Edits the index and ID of a SelectSatellite in a two-column form. Each field writes to the model
 * only when it loses focus and its text differs from the model value. If isAllowedToModifyTDE
 * refuses the change, init puts the model value back into the field. init fills widgets that
 * createEditorContent builds, so it must run after it, and each call reloads the ID choices from
 * getSessionIds.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.SelectSatellite;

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

public class SelectSatelliteEditor extends TestActionEditor
{
	/**
	 * Kept with its own type so the listeners can call SelectSatellite accessors without a cast.
	 */
	private SelectSatellite selectSatellite;
	
	private Text indexText;
	private Combo idCombo;
	
	public SelectSatelliteEditor(Composite parent, SelectSatellite selectSatellite, FormToolkit toolkit)
	{
		super(parent, selectSatellite, toolkit);
		
		this.selectSatellite = selectSatellite;
	}

	@Override
	protected void createEditorContent(Composite parent)
	{
		parent.setLayout(new GridLayout(2, false));
		
		new Label(parent, SWT.NONE).setText("Index:");
		indexText = new Text(parent, SWT.BORDER);
		indexText.addVerifyListener(new IntegerVerifier());
		indexText.addFocusListener(new FocusListener()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
				// A null index is shown as empty text, so an empty field over a null index counts
				// as unchanged, and so does "42" over 42.
				if (!indexText.getText().equals(selectSatellite.getIndex() == null ? "" : "" + selectSatellite.getIndex()))
				{
					if (isAllowedToModifyTDE())
					{
						if (indexText.getText().isEmpty())
							selectSatellite.setIndex(null);
						else
							try {
								// Text too large for an int, such as "99999999999", throws here.
								// init then restores the model value, and the return skips
								// modified.
								selectSatellite.setIndex(Integer.parseInt(indexText.getText()));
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
				indexText.selectAll();
			}
		});
		// Width hint of 50 pixels. -1 is SWT.DEFAULT, so the height is computed.
		indexText.setLayoutData(new GridData(50, -1));
		
		new Label(parent, SWT.NONE).setText("ID:");
		idCombo = new Combo(parent, SWT.BORDER);
		idCombo.addFocusListener(new FocusListener()
		{
			@Override
			public void focusGained(FocusEvent e)
			{
			}
			
			@Override
			public void focusLost(FocusEvent e)
			{
				if (!idCombo.getText().equals(StringUtils.defaultString(selectSatellite.getId())))
				{
					if (isAllowedToModifyTDE())
					{
						// Whitespace-only text is stored as null. Other text is stored trimmed, so
						// " s1 " becomes "s1".
						selectSatellite.setId(StringUtils.trimToNull(idCombo.getText()));
						modified();
					}
					else
					{
						init();
					}
				}
			}
		});
		GridData idGridData = new GridData(150, -1);
		idCombo.setLayoutData(idGridData);
	}

	@Override
	public void init()
	{
		indexText.setText(selectSatellite.getIndex() == null ? "" : "" + selectSatellite.getIndex());
		idCombo.setItems(getSessionIds(selectSatellite));
		idCombo.setText(StringUtils.defaultString(selectSatellite.getId()));
	}
}
