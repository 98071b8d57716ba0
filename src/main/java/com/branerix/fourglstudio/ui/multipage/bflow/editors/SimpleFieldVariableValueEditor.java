package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Getter;
import com.branerix.fourglstudio.core.bflow.IFieldVariableValue;
import com.branerix.fourglstudio.core.bflow.TestAction;
import com.branerix.fourglstudio.core.bflow.Variable;
import com.branerix.fourglstudio.core.cache.FourglDomain;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Edits the value source (Getter) of an IFieldVariableValue: a kind combo (Field, Variable,
 * Value, or none) and the field name, variable name or literal value. The widgets sit in one
 * composite of their own (see getComposite). Until init binds a value holder, the widgets are
 * disabled.
 */
public class SimpleFieldVariableValueEditor {

	protected final TestActionEditor<?> editor;
	protected final Composite composite;

	private final Combo kindCombo;
	/** Field or variable name with a choice list, or the value. Null for a password editor. */
	private final Combo nameCombo;
	/** Masked text for a password editor, else null. */
	private final Text passwordText;

	/** The kinds offered, in combo order, as IFieldVariableValue.TYPE_* texts. */
	private final List<String> kinds = new ArrayList<String>();

	protected IFieldVariableValue fieldVariableValue;
	protected TestAction testAction;
	protected Variable.Type expectedType;
	protected FourglDomain expectedDomain;

	public SimpleFieldVariableValueEditor(Composite parent, TestActionEditor<?> editor, boolean fieldAllowed,
			boolean variableAllowed, boolean valueAllowed, boolean noneAllowed, FormToolkit toolkit) {
		this(parent, editor, fieldAllowed, variableAllowed, valueAllowed, noneAllowed, false, toolkit);
	}

	/**
	 * @param password if true, the name or value is typed in a masked text without a choice list
	 */
	public SimpleFieldVariableValueEditor(Composite parent, TestActionEditor<?> editor, boolean fieldAllowed,
			boolean variableAllowed, boolean valueAllowed, boolean noneAllowed, boolean password, FormToolkit toolkit) {
		this.editor = editor;
		if (fieldAllowed) kinds.add(IFieldVariableValue.TYPE_FIELD);
		if (variableAllowed) kinds.add(IFieldVariableValue.TYPE_VARIABLE);
		if (valueAllowed) kinds.add(IFieldVariableValue.TYPE_VALUE);
		if (noneAllowed) kinds.add(IFieldVariableValue.TYPE_NONE);

		composite = toolkit.createComposite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(getColumnCount(), false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		composite.setLayout(layout);

		kindCombo = new Combo(composite, SWT.BORDER | SWT.READ_ONLY);
		kindCombo.setItems(kinds.toArray(new String[0]));
		kindCombo.setLayoutData(new GridData(70, SWT.DEFAULT));
		kindCombo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				kindSelected();
			}
		});

		if (password) {
			nameCombo = null;
			passwordText = toolkit.createText(composite, "", SWT.BORDER | SWT.PASSWORD);
			passwordText.setLayoutData(new GridData(150, SWT.DEFAULT));
			passwordText.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					nameChanged(passwordText.getText());
				}
			});
		} else {
			passwordText = null;
			nameCombo = new Combo(composite, SWT.BORDER);
			nameCombo.setVisibleItemCount(15);
			nameCombo.setLayoutData(new GridData(150, SWT.DEFAULT));
			nameCombo.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					String text = nameCombo.getText();
					// Field items read "name - description"; only the name is kept.
					if (getter() instanceof Getter.GetField && text.indexOf(" - ") > 0) {
						text = text.substring(0, text.indexOf(" - "));
					}
					nameChanged(text);
				}
			});
		}

		createExtraContent(composite, toolkit);
		init(null, null, null, null);
	}

	/**
	 * The composite holding the widgets, for the caller's layout data.
	 */
	public Composite getComposite() {
		return composite;
	}

	/**
	 * Binds the editor to a value holder. With a null holder the widgets are emptied and disabled.
	 *
	 * @param fieldVariableValue the holder of the value source, or null
	 * @param testAction the action the value belongs to (gives the current session's fields)
	 * @param expectedType the type the value must have, or null
	 * @param expectedDomain the domain the value must have, or null
	 */
	public void init(IFieldVariableValue fieldVariableValue, TestAction testAction, Variable.Type expectedType,
			FourglDomain expectedDomain) {
		this.fieldVariableValue = fieldVariableValue;
		this.testAction = testAction;
		this.expectedType = expectedType;
		this.expectedDomain = expectedDomain;
		refresh();
	}

	protected int getColumnCount() {
		return 2;
	}

	/**
	 * Subclasses add widgets after the kind combo and the name.
	 */
	protected void createExtraContent(Composite parent, FormToolkit toolkit) {
	}

	protected Getter getter() {
		return fieldVariableValue == null ? null : fieldVariableValue.getFieldVariableValue();
	}

	/**
	 * Shows the bound value source.
	 */
	protected void refresh() {
		if (composite.isDisposed()) {
			return;
		}
		boolean bound = fieldVariableValue != null;
		kindCombo.setEnabled(bound);
		nameControl().setEnabled(bound);
		if (!bound) {
			kindCombo.deselectAll();
			setNameText("", new String[0]);
			return;
		}

		Getter getter = getter();
		String kind = kindOf(getter);
		int index = kinds.indexOf(kind);
		if (index >= 0) {
			kindCombo.select(index);
		} else {
			kindCombo.deselectAll();
		}

		if (getter instanceof Getter.GetField) {
			String[] fields = testAction == null ? new String[0]
					: testAction.getFormFields(expectedType).toArray(new String[0]);
			setNameText(((Getter.GetField)getter).getName(), fields);
		} else if (getter instanceof Getter.GetVariable) {
			setNameText(((Getter.GetVariable)getter).getName(), editor.getVariableNames(expectedType));
		} else if (getter instanceof Getter.GetValue) {
			setNameText(((Getter.GetValue)getter).getText(), new String[0]);
		} else {
			setNameText("", new String[0]);
			nameControl().setEnabled(false);
		}
	}

	private Control nameControl() {
		return nameCombo != null ? nameCombo : passwordText;
	}

	private void setNameText(String text, String[] items) {
		if (nameCombo != null) {
			nameCombo.setItems(items);
			nameCombo.setText(StringUtils.defaultString(text));
		} else {
			passwordText.setText(StringUtils.defaultString(text));
		}
	}

	private static String kindOf(Getter getter) {
		if (getter instanceof Getter.GetField) return IFieldVariableValue.TYPE_FIELD;
		if (getter instanceof Getter.GetVariable) return IFieldVariableValue.TYPE_VARIABLE;
		if (getter instanceof Getter.GetValue) return IFieldVariableValue.TYPE_VALUE;
		return IFieldVariableValue.TYPE_NONE;
	}

	private String expectedDomainName() {
		return expectedDomain == null ? null : expectedDomain.getName();
	}

	/**
	 * Replaces the value source by an empty one of the selected kind.
	 */
	private void kindSelected() {
		if (fieldVariableValue == null || kindCombo.getSelectionIndex() < 0) {
			return;
		}
		String kind = kinds.get(kindCombo.getSelectionIndex());
		Getter oldGetter = getter();
		if (kind.equals(kindOf(oldGetter))) {
			return;
		}
		if (editor.isAllowedToModifyTDE()) {
			Getter newGetter = null;
			if (IFieldVariableValue.TYPE_FIELD.equals(kind)) {
				newGetter = new Getter.GetField();
			} else if (IFieldVariableValue.TYPE_VARIABLE.equals(kind)) {
				newGetter = new Getter.GetVariable();
			} else if (IFieldVariableValue.TYPE_VALUE.equals(kind)) {
				newGetter = new Getter.GetValue();
			}
			fieldVariableValue.setFieldVariableValue(newGetter);
			// A variable that is no longer referenced is dropped when it was internal.
			if (oldGetter instanceof Getter.GetVariable) {
				editor.variableNameChanged(((Getter.GetVariable)oldGetter).getName(), "", expectedType, expectedDomainName());
			}
			editor.modified();
		}
		refresh();
	}

	/**
	 * Stores a new field name, variable name or value.
	 */
	private void nameChanged(String text) {
		Getter getter = getter();
		if (getter == null) {
			return;
		}
		String oldText;
		if (getter instanceof Getter.GetField) {
			oldText = ((Getter.GetField)getter).getName();
		} else if (getter instanceof Getter.GetVariable) {
			oldText = ((Getter.GetVariable)getter).getName();
		} else if (getter instanceof Getter.GetValue) {
			oldText = ((Getter.GetValue)getter).getText();
		} else {
			return;
		}
		if (text.equals(StringUtils.defaultString(oldText))) {
			return;
		}
		if (editor.isAllowedToModifyTDE()) {
			if (getter instanceof Getter.GetField) {
				((Getter.GetField)getter).setName(text.trim());
			} else if (getter instanceof Getter.GetVariable) {
				((Getter.GetVariable)getter).setName(text.trim());
				// Declares the new name as an internal variable of the expected type.
				editor.variableNameChanged(StringUtils.defaultString(oldText), text.trim(), expectedType, expectedDomainName());
			} else {
				((Getter.GetValue)getter).setText(text);
			}
			editor.modified();
		}
		refresh();
	}
}
