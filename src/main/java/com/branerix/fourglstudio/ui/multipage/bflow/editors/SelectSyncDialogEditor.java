/*
 * Edits the parent code, parent ID and ID of a SelectSyncDialog in a three-column form. Each field
 * commits when it loses focus, and only if its text differs from the model value, with a null
 * model value compared as empty text. If isAllowedToModifyTDE refuses the change, init resets the
 * widgets from the model. The parent code is a Session component name: the Browse button or a key
 * handled in BrowseKeyListener fills it through browse, and its hyperlink label opens it through
 * openEditor. Only the parent ID combo gets choices, which come from getSessionIds.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.SelectSyncDialog;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;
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

public class SelectSyncDialogEditor extends TestActionEditor
{
	private SelectSyncDialog selectSyncDialog;

	private Hyperlink parentCodeLink;
	private Text parentCodeText;
	private Label parentIdLabel;
	private Combo parentIdCombo;
	private Label idLabel;
	private Text idText;

	public SelectSyncDialogEditor(Composite parent, SelectSyncDialog selectSyncDialog, FormToolkit toolkit)
	{
		super(parent, selectSyncDialog, toolkit);
		
		this.selectSyncDialog = selectSyncDialog;
	}

	@Override
	protected void createEditorContent(Composite parent)
	{
		// Columns are label, input and a third cell. The third cell holds the Browse button on the
		// first row and a filler label on the second.
		parent.setLayout(new GridLayout(3, false));

		parentCodeLink = toolkit.createHyperlink(parent, "Parent code:", SWT.NONE);
		parentCodeLink.addHyperlinkListener(new HyperlinkAdapter()
		{
			@Override
			public void linkActivated(HyperlinkEvent e)
			{
				// Opens whatever text the field holds now, even if focus has not yet left it to
				// commit the value.
				openEditor(ComponentFileType.Session, parentCodeText.getText());
			}
		});
		parentCodeText = new Text(parent, SWT.BORDER);
		parentCodeText.addListener(SWT.KeyDown, new BrowseKeyListener()
		{
			@Override
			public void handleBrowse()
			{
				browse(ComponentFileType.Session, parentCodeText);
			}
		});
		parentCodeText.addFocusListener(new FocusListener()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
				// A null parent code compares as "", so an empty field over a null code is not a
				// change.
				if (!parentCodeText.getText().equals(StringUtils.defaultString(selectSyncDialog.getParentCode())))
				{
					if (isAllowedToModifyTDE())
					{
						// Whitespace-only text is stored as null. Other text is stored trimmed, so
						// " main " becomes "main".
						selectSyncDialog.setParentCode(StringUtils.trimToNull(parentCodeText.getText()));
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
				parentCodeText.selectAll();
			}
		});
		parentCodeText.setLayoutData(new GridData(150, -1));

		// Third cell of the parent code row. It offers the same browse as the key listener.
		Button sessionButton = new Button(parent, SWT.PUSH);
		sessionButton.setText("Browse...");
		sessionButton.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				browse(ComponentFileType.Session, parentCodeText);
			}
		});
		
		parentIdLabel = new Label(parent, SWT.NONE);
		parentIdLabel.setText("Parent ID:");
	    parentIdCombo = new Combo(parent, SWT.BORDER);
	    parentIdCombo.addFocusListener(new FocusListener()
		{
			@Override
			public void focusGained(FocusEvent e)
			{
			}
			
			@Override
			public void focusLost(FocusEvent e)
			{
				if (!parentIdCombo.getText().equals(StringUtils.defaultString(selectSyncDialog.getParentId())))
				{
					if (isAllowedToModifyTDE())
					{
						selectSyncDialog.setParentId(StringUtils.trimToNull(parentIdCombo.getText()));
						modified();
					}
					else
					{
						init();
					}
				}
			}
		});
	    GridData parentIdGridData = new GridData(150, -1);
	    parentIdCombo.setLayoutData(parentIdGridData);
	    
	    // Fills the third cell of the parent ID row.
	    new Label(parent, SWT.NONE);
	    
		idLabel = new Label(parent, SWT.NONE);
		idLabel.setText("ID:");
		// The ID is free text, not a combo, so init offers no choices for it.
		idText = new Text(parent, SWT.BORDER);
		idText.addFocusListener(new FocusListener()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
				if (!idText.getText().equals(StringUtils.defaultString(selectSyncDialog.getId())))
				{
					if (isAllowedToModifyTDE())
					{
						// Stored trimmed, or as null when blank, like the other fields.
						selectSyncDialog.setId(StringUtils.trimToNull(idText.getText()));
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
				idText.selectAll();
			}
		});
		idText.setLayoutData(new GridData(150, -1));
	}
	
	@Override
	public void init()
	{
		parentCodeText.setText(StringUtils.defaultString(selectSyncDialog.getParentCode()));
		// Choices are reloaded on each init, so the list follows the sessions the model reports at
		// that moment.
		parentIdCombo.setItems(getSessionIds(selectSyncDialog));
		parentIdCombo.setText(StringUtils.defaultString(selectSyncDialog.getParentId()));
		idText.setText(StringUtils.defaultString(selectSyncDialog.getId()));
	}
}
