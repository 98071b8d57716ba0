/*
 * Edits an Answer test action, which refers either to a question or to a message, and holds an
 * answer value. createEditorContent builds the widgets once, and init copies the model into them;
 * init runs again after many edits so the widgets reflect the model. Each text field and the combo
 * write back to the Answer when they lose focus, but only if isAllowedToModifyTDE returns true,
 * and then call modified. The questionSelected flag is the shared state: the radio listener
 * switches it, init uses it to enable one row and blank the other, and getEnumValues uses it to
 * choose the combo items.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Answer;
import com.branerix.fourglstudio.core.cache.FourglDomain;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.fourglstudio.ui.multipage.BrowseKeyListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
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

public class AnswerEditor extends TestActionEditor
{
	/**
	 * Same object as the one handed to the superclass, kept with its concrete type for the
	 * question, message and value accessors.
	 */
	private Answer answer;
	private Button questionRadio;
	private Hyperlink questionLink;
	private Text questionText;
	private Button questionButton;
	private Button messageRadio;
	private Hyperlink messageLink;
	private Text messageText;
	private Button messageButton;
	private Label valueLabel;
	private Combo valueCombo;
	/**
	 * True in question mode; it decides which row init enables and which items the value combo
	 * offers.
	 */
	private boolean questionSelected;

	public AnswerEditor(Composite parent, Answer answer, FormToolkit toolkit)
	{
		super(parent, answer, toolkit);
		this.answer = answer;
		// Only a missing message means question mode, so an Answer with neither a question nor a
		// message opens with the question row active.
		this.questionSelected = answer.getMessage() == null;
	}

	// PUBLIC

	@Override
	protected void createEditorContent(Composite parent)
	{
		// choose between a question or a message
		parent.setLayout(new GridLayout(4, false));

		// One listener instance serves both radio buttons, so it reads both selections to tell
		// which one the user picked.
		RadioSelectionListener radioSelectionListener = new RadioSelectionListener();
		questionRadio = new Button(parent, SWT.RADIO);
		questionRadio.addSelectionListener(radioSelectionListener);
		questionLink = toolkit.createHyperlink(parent, "Question:", SWT.NONE);
		questionLink.addHyperlinkListener(new HyperlinkAdapter()
		{
			@Override
			public void linkActivated(HyperlinkEvent e)
			{
				// Opens the question named by the current text, which may differ from the stored
				// value until focus leaves the field.
				openEditor(ComponentFileType.Question, questionText.getText());
			}
		});
		questionText = new Text(parent, SWT.BORDER);
		questionText.addListener(SWT.KeyDown, new BrowseKeyListener()
		{
			@Override
			public void handleBrowse()
			{
				browse(ComponentFileType.Question, questionText);
			}
		});
		questionText.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
				questionText.selectAll();
			}

			public void focusLost(FocusEvent e)
			{
				// Null is mapped to empty text before comparing, so a field left empty over a null
				// question counts as unchanged and nothing is written.
				if (!questionText.getText().equals(StringUtils.defaultString(answer.getQuestion())))
				{
					if (isAllowedToModifyTDE())
					{
						// Whitespace-only text is stored as null, e.g. "  " becomes null while "
						// Q1 " becomes "Q1".
						answer.setQuestion(StringUtils.trimToNull(questionText.getText()));
						modified();
					}

					// always reinit the question value
					init();
				}
			}
		});
		questionText.setLayoutData(new GridData(150, -1));
		questionButton = new Button(parent, SWT.PUSH);
		questionButton.setText("Browse...");
		questionButton.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				browse(ComponentFileType.Question, questionText);
			}
		});

		// message

		messageRadio = new Button(parent, SWT.RADIO);
		messageRadio.addSelectionListener(radioSelectionListener);
		messageLink = toolkit.createHyperlink(parent, "Message:", SWT.NONE);
		messageLink.addHyperlinkListener(new HyperlinkAdapter()
		{
			@Override
			public void linkActivated(HyperlinkEvent e)
			{
				openEditor(ComponentFileType.Message, messageText.getText());
			}
		});
		messageText = new Text(parent, SWT.BORDER);
		messageText.addListener(SWT.KeyDown, new BrowseKeyListener()
		{
			@Override
			public void handleBrowse()
			{
				browse(ComponentFileType.Message, messageText);
			}
		});
		messageText.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
				messageText.selectAll();
			}

			public void focusLost(FocusEvent e)
			{
				// Unlike the question field, a permitted change here is not followed by init, so
				// the typed text stays as entered and is not replaced by the trimmed stored value.
				if (!messageText.getText().equals(StringUtils.defaultString(answer.getMessage())))
				{
					if (isAllowedToModifyTDE())
					{
						answer.setMessage(StringUtils.trimToNull(messageText.getText()));
						modified();
					}
					else
					{
						// reinit the message value if not allowed to modify TDE
						init();
					}
				}
			}
		});
		messageText.setLayoutData(new GridData(150, -1));
		messageButton = new Button(parent, SWT.PUSH);
		messageButton.setText("Browse...");
		messageButton.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				browse(ComponentFileType.Message, messageText);
			}
		});

		// value

		new Label(parent, SWT.NONE);
		// The five fillers fill the whole third row and the first cell of the fourth, so the
		// answer label falls under the hyperlinks and the combo under the text fields.
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE);
		valueLabel = new Label(parent, SWT.NONE);
		valueLabel.setText("Answer:");
		valueCombo = new Combo(parent, SWT.BORDER);
		valueCombo.addFocusListener(new FocusListener()
		{
			public void focusGained(FocusEvent e)
			{
			}

			public void focusLost(FocusEvent e)
			{
				// Items read like "Domain.ENUM - description" or "1 - Ok"; keeping the text before
				// the first space stores only "Domain.ENUM" or "1", and a typed value containing a
				// space is cut the same way.
				if (valueCombo.getText().indexOf(' ') >= 0)
				{
					// remove the additional explanation from the combo value
					valueCombo.setText(valueCombo.getText().split(" ", -1)[0]);
				}
				if (!valueCombo.getText().equals(StringUtils.defaultString(answer.getValue())))
				{
					if (isAllowedToModifyTDE())
					{
						// A value left empty is stored as null, clearing the answer value.
						answer.setValue(StringUtils.trimToNull(valueCombo.getText()));
						modified();
					}
					else
					{
						// reinit the value if not allowed to modify TDE
						init();
					}
				}
			}
		});
		valueCombo.setLayoutData(new GridData(150, -1));

		// needless placeholder
		new Label(parent, SWT.NONE);
	}

	@Override
	public void init()
	{
		// question

		questionRadio.setSelection(questionSelected);
		// Setting both radios from the flag also undoes a radio click that the listener refused.
		questionText.setEnabled(questionSelected);
		questionButton.setEnabled(questionSelected);
		if (questionSelected)
		{
			questionText.setText(StringUtils.defaultString(answer.getQuestion()));
		}
		else
		{
			// The inactive row shows empty text, matching the listener, which nulls the other
			// model field when the mode switches.
			questionText.setText("");
		}

		// message

		messageRadio.setSelection(!questionSelected);
		messageText.setEnabled(!questionSelected);
		messageButton.setEnabled(!questionSelected);
		if (!questionSelected)
		{
			messageText.setText(StringUtils.defaultString(answer.getMessage()));
		}
		else
		{
			messageText.setText("");
		}

		// value

		valueCombo.setItems(getEnumValues());
		// The items depend on questionSelected and the current question, so reloading them here
		// refreshes the choices after either changes.
		valueCombo.setText(StringUtils.defaultString(answer.getValue()));
	}

	// PRIVATE

	private String[] getEnumValues()
	{
		// if this test action is based on a question, check if an ENUM domain is defined and return these
		// enum values, otherwise always show 1=Ok
		if (questionSelected)
		{
			// In question mode the list stays empty when the question has no domain or the domain
			// has no enumerations.
			List<String> enumValues = new ArrayList<String>();
			FourglDomain domain = answer.getQuestionDomain(answer.getQuestion());
			if (domain != null)
			{
				if (domain.getEnumerations() != null)
				{
					// One item per enumeration value, e.g. domain "D" with value "A" described as
					// "Alpha" gives "D.A - Alpha", which the combo's focus handler later cuts to
					// "D.A".
					for (FourglDomain.EnumValue enumValue : domain.getEnumerations().values())
					{
						// Domain.ENUM - EnumValueDescription
						enumValues.add(domain.getName() + "." + enumValue.getName() + " - " + enumValue.getDescription());
					}
				}
			}
			return enumValues.toArray(new String[0]);
		}
		else
		{
			// Message mode offers the single item "1 - Ok", stored as "1" once focus leaves the
			// combo.
			return new String[] { "1 - Ok" };
		}
	}

	// INNER CLASSES

	private class RadioSelectionListener implements SelectionListener
	{
		public void widgetDefaultSelected(SelectionEvent e)
		{
		}

		/**
		 * Acts only when the checked radio disagrees with questionSelected, so an event from the
		 * radio being unchecked, or a click on the current mode, does nothing.
		 */
		public void widgetSelected(SelectionEvent e)
		{
			if (questionRadio.getSelection() && !questionSelected)
			{
				if (isAllowedToModifyTDE())
				{
					// The flag is set before init so the rows are rebuilt in the new mode;
					// clearing the message keeps the constructor's rule that a null message means
					// question mode.
					questionSelected = true;
					// reset the message value to null if question is selected
					answer.setMessage(null);
					init();
					questionText.forceFocus();
					modified();
				}
				else
				{
					// always reinit if not allowed to modify TDE
					init();
				}
			}
			else if (messageRadio.getSelection() && questionSelected)
			{
				if (isAllowedToModifyTDE())
				{
					// Flag first, then init, so the message row is enabled and the question row
					// blanked before focus moves into the message field.
					questionSelected = false;
					// reset the question value to null if message is selected
					answer.setQuestion(null);
					init();
					messageText.forceFocus();
					modified();
				}
				else
				{
					// always reinit if not allowed to modify TDE
					init();
				}
			}
		}
	}
}
