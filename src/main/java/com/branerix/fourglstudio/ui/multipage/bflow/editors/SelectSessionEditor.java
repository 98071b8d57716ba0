/*
 * Edits the ID, code and parent ID of a SelectSession in a three-column form. Each field commits
 * when it loses focus, and only if its text differs from the model value, with a null model value
 * compared as empty text. If isAllowedToModifyTDE refuses the change, init resets the widgets from
 * the model. The code can also be filled by the Browse button or by a key handled in
 * BrowseKeyListener, both of which go through browse. Its hyperlink label opens the named Session
 * component through openEditor. Both ID combos get their choices from getSessionIds, and these are
 * reloaded on every init.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.SelectSession;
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

public class SelectSessionEditor extends TestActionEditor
{
	private SelectSession selectSession;
	
	private Label idLabel;
	private Combo idCombo;
	private Hyperlink codeLink;
	private Text codeText;
	private Label parentIdLabel;
	private Combo parentIdCombo;
	
	public SelectSessionEditor(Composite parent, SelectSession selectSession, FormToolkit toolkit)
	{
		super(parent, selectSession, toolkit);

		this.selectSession = selectSession;
	}
	
	@Override
	protected void createEditorContent(Composite parent)
	{
		// Each row is label, input and a third cell. The third cell holds the Browse button or an
		// empty filler label, so the rows line up.
		parent.setLayout(new GridLayout(3, false));

		idLabel = new Label(parent, SWT.NONE);
		idLabel.setText("ID:");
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
				// A null ID compares as "", so leaving an empty combo over a null ID changes
				// nothing.
				if (!idCombo.getText().equals(StringUtils.defaultString(selectSession.getId())))
				{
					if (isAllowedToModifyTDE())
					{
						// Whitespace-only text is stored as null. Other text is stored trimmed, so
						// " s1 " is saved as "s1".
						selectSession.setId(StringUtils.trimToNull(idCombo.getText()));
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
	    
		// Fills the third cell of the ID row.
		new Label(parent, SWT.NONE);
		
		codeLink = toolkit.createHyperlink(parent, "Code:", SWT.NONE);
		codeLink.addHyperlinkListener(new HyperlinkAdapter()
		{
			@Override
			public void linkActivated(HyperlinkEvent e)
			{
				// Uses the field text as it stands, which may not yet be saved to the model if the
				// field still has focus.
				openEditor(ComponentFileType.Session, codeText.getText());
			}
		});
		codeText = new Text(parent, SWT.BORDER);
		// Only KeyDown events reach this listener. Which keys start a browse is decided inside
		// BrowseKeyListener.
		codeText.addListener(SWT.KeyDown, new BrowseKeyListener()
		{
			@Override
			public void handleBrowse()
			{
				browse(ComponentFileType.Session, codeText);
			}
		});
		codeText.addFocusListener(new FocusListener()
		{
			@Override
			public void focusLost(FocusEvent e)
			{
				if (!codeText.getText().equals(StringUtils.defaultString(selectSession.getCode())))
				{
					if (isAllowedToModifyTDE())
					{
						selectSession.setCode(StringUtils.trimToNull(codeText.getText()));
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
				// Selecting everything on focus lets a typed value replace the old one outright.
				codeText.selectAll();
			}
		});
		codeText.setLayoutData(new GridData(150, -1));

		// Third cell of the code row. It offers the same browse as the key listener.
		Button sessionButton = new Button(parent, SWT.PUSH);
		sessionButton.setText("Browse...");
		sessionButton.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				browse(ComponentFileType.Session, codeText);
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
				if (!parentIdCombo.getText().equals(StringUtils.defaultString(selectSession.getParentId())))
				{
					if (isAllowedToModifyTDE())
					{
						selectSession.setParentId(StringUtils.trimToNull(parentIdCombo.getText()));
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
	}
	
	@Override
	public void init()
	{
		idCombo.setItems(getSessionIds(selectSession));
		idCombo.setText(StringUtils.defaultString(selectSession.getId()));
		codeText.setText(StringUtils.defaultString(selectSession.getCode()));
		// Both combos get the same list of session IDs from the model.
		parentIdCombo.setItems(getSessionIds(selectSession));
		parentIdCombo.setText(StringUtils.defaultString(selectSession.getParentId()));
	}
}
