/*
 * Lets the user choose which component types a search includes, whether expired components are
 * included, and how many components per type are allowed, editing the
 * SelectComponentDialog.SelectedComponentTypes passed in. createDialogArea builds one check box
 * per type, the Expired box and a numeric field, then initialize copies the current settings into
 * them. The reset button overwrites only the widgets, with default values. The shared object is
 * written only in okPressed, so closing the dialog any other way leaves it unchanged.
 */
package com.branerix.fourglcm.ui.dialogs;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * This dialog is used to select which component types are included
 * in the search.
 */
public class SelectComponentTypesDialog extends Dialog
{
	private Hashtable<Button, String> m_checkButtons = new Hashtable<Button, String>();
	private SelectComponentDialog.SelectedComponentTypes m_selectedTypes;
	private Button includeExpiredButton;
	private Text textMaxComponents;
	
	public SelectComponentTypesDialog(Shell a_parentShell, SelectComponentDialog.SelectedComponentTypes selectedTypes)
	{
		super(a_parentShell);
		m_selectedTypes = selectedTypes;
		// setShellStyle replaces the style the Dialog constructor set instead of adding to it.
		setShellStyle(SWT.TOOL);
	}
	
	@Override
	protected void configureShell(Shell shell)
	{
		shell.setText("Select Component(s)");
		
		// Place the dialog's top-left corner at the centre of the primary monitor.
		Rectangle primaryDisplay = shell.getDisplay().getPrimaryMonitor().getBounds();
		// Only the monitor's width and height are used; on a 1920x1080 primary monitor, the corner
		// goes to (960, 540).
		int iY = (primaryDisplay.height/2);
		int iX = (primaryDisplay.width/2);
		shell.setLocation(iX, iY);
		
		super.configureShell(shell);
	}

	@Override
	protected Control createDialogArea(Composite parent)
	{
		Composite compositeMain = (Composite) super.createDialogArea(parent);
		
		Label prompt = new Label(compositeMain, SWT.NONE);
		prompt.setText("Components to include in search");
		
		// A second inherited call nests a composite inside compositeMain. Its layout is then
		// replaced by a two-column grid, and this inner composite, not compositeMain, is what the
		// method returns.
		Composite composite = (Composite) super.createDialogArea(compositeMain);
		
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 10;
		layout.horizontalSpacing = 40;
		
		composite.setLayout(layout);
		
		// Now build up the list of check boxes, based on the details passed to the dialog.
		Iterator<String> iterator = m_selectedTypes.getAllSelections().values().iterator();
		while (iterator.hasNext())
		{
			String selection = iterator.next();
			addButton(composite, selection); 
		}
		
		// An odd number of check boxes is padded with an empty cell so the following rows start in
		// the first column; for example, five types fill cells 1 to 5 and the filler takes cell 6.
		if (m_selectedTypes.getAllSelections().values().size() % 2 != 0)
		{
			new Label(composite, SWT.NONE);
		}

		// Add some space from the components.
		Label labelEmpty = new Label(composite, SWT.NONE);
		labelEmpty = new Label(composite, SWT.NONE);
		
		includeExpiredButton = new Button(composite, SWT.CHECK);
		includeExpiredButton.setText("Expired");
		
		labelEmpty = new Label(composite, SWT.NONE);
		labelEmpty = new Label(composite, SWT.NONE);
		
		labelEmpty = new Label(composite, SWT.NONE);
		
		Label labelMaxComponents = new Label(composite, SWT.NONE);
		labelMaxComponents.setText("Max Components per Type:");
		textMaxComponents = new Text(composite, SWT.BORDER | SWT.LEFT | (1 << 23));
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		textMaxComponents.setLayoutData(gridData);
	
		
		// Max components field only accepts numeric values.
		textMaxComponents.addVerifyListener(new VerifyListener() {
			// Only the inserted fragment is checked: typing "7" or pasting "12" passes, while "1a"
			// is dropped whole. A deletion carries empty text, which fails to parse but is reset
			// to the same empty string, so the deletion still goes through.
			public void verifyText(VerifyEvent a_e) {
				try
				{
				  Integer.parseInt(a_e.text);
				}
				catch (Exception e)
				{
					a_e.text = "";
				}
			}
		});
		
		// An empty field is replaced by "0".
		textMaxComponents.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				String sNameText = textMaxComponents.getText();
				// Setting "0" fires this listener again with non-empty text, so the handler stops
				// after one round and okPressed never parses an empty field.
				if (sNameText.length() == 0)
				{
					textMaxComponents.setText("0");
					return;
				}				
			}			
		});
		
		// Must run after the Expired box and the text field exist, because it writes to both.
		initialize();
		
		
		// Create a button to reset to default values
		Button resetButton = new Button(compositeMain, SWT.PUSH);
		resetButton.setText("Reset Defaults");
		resetButton.setToolTipText("Resets the selected components used for the search (Ctrl+Space)");
		resetButton.addSelectionListener(new SelectionListener()
		{
			public void widgetDefaultSelected(SelectionEvent a_e)
			{
			}

			public void widgetSelected(SelectionEvent a_e)
			{
				// The selected types object is updated only if OK is pressed afterwards.
				initializeDefaults();
			}
		});
		
		// Add the help system.
		if (parent != null)
		{
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(parent, "com.branerix.fourglstudio.help.SelectComponentTypesDialog");
		}
		
        return composite;
	}
	
	
	/**
	 * Disabled types still get an entry in m_checkButtons, so loading, resetting and storing treat
	 * them like any other type.
	 */
	private void addButton(Composite parent, String comp)
	{
		Button newButton = new Button(parent, SWT.CHECK);
		newButton.setText(comp);
		
		m_checkButtons.put(newButton, comp);
		boolean isEnabled = m_selectedTypes.isEnabled(comp);
		newButton.setEnabled(isEnabled);
       }
	
	
	/**
	 * Initialize all of the check buttons and fields based on the selected types
	 * passed into the dialog
	 */
	private void initialize()
	{
		Enumeration<Button> keys = m_checkButtons.keys();
		while (keys.hasMoreElements())
		{
			Button b = keys.nextElement();
			String compType = m_checkButtons.get(b);
			boolean bSelected = m_selectedTypes.isSelected(compType);
			b.setSelection(bSelected);
		}
		
		includeExpiredButton.setSelection(m_selectedTypes.getIncludeExpiredComponents());
		
		textMaxComponents.setText("" + m_selectedTypes.getMaxComponentsInSearch());
	}	
	
	
	private void initializeDefaults()
	{
		for (Map.Entry<Button, String> e : m_checkButtons.entrySet())
		{
			Button button = e.getKey();
			String compType = e.getValue();

			button.setSelection(m_selectedTypes.isDefaultSelected(compType));
		}
		
		// Select the default values for the included expired components
		includeExpiredButton.setSelection(true);
		
		// The type defaults come from isDefaultSelected, but the Expired default and the maximum
		// of 50 are fixed here.
		textMaxComponents.setText("50");
	}
	
	
	
	/**
	 * Store the chosen values in the selected types and then
	 * close the dialog.
	 */
	@Override
	protected void okPressed()
	{
		for (Map.Entry<Button, String> e : m_checkButtons.entrySet())
		{
			Button button = e.getKey();
			String compType = e.getValue();

			// Each box is read before super.okPressed closes the dialog, because the widgets can
			// no longer be read once they are disposed.
			m_selectedTypes.setSelection(compType, button.getSelection());
		}
		
		m_selectedTypes.setIncludeExpiredComponents(includeExpiredButton.getSelection());
		
		int iNew = Integer.parseInt(textMaxComponents.getText());
		m_selectedTypes.setMaxComponentsInSearch(iNew);
		
		super.okPressed();
	}
}
