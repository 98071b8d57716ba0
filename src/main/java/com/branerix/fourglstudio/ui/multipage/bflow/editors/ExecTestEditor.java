/*
 * Builds and drives an SWT form that edits one ExecTest action. The form covers the target test or
 * library name, its type, three optional company values, a result variable, an ordered argument
 * list, a condition, and an optional list of expected errors. Each widget listener compares the
 * widget with the model and writes to `testAction` only when the value differs and
 * `isAllowedToModifyTDE()` allows it, then calls `modified()`. Otherwise it calls `init()`, which
 * reloads every widget from the model and so discards the edit. The argument detail controls write
 * to `selectedArgument`, which `initArgumentEditor` sets from the grid selection. The nested grid
 * and cut/copy/paste/delete classes read and reorder the argument and expected-error lists held by
 * `testAction`.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.ExecTest;
import com.branerix.fourglstudio.core.bflow.ExecTest.ExecTestArgument;
import com.branerix.fourglstudio.core.bflow.ExecTest.ExecTestCompany;
import com.branerix.fourglstudio.core.bflow.ExecTest.ExpectedError;
import com.branerix.fourglstudio.core.bflow.ExecTest.ExpectedErrorMessageCode;
import com.branerix.fourglstudio.core.bflow.ExecTest.ExpectedErrorMessageText;
import com.branerix.fourglstudio.core.bflow.ExecTest.ExpectedValue;
import com.branerix.fourglstudio.core.bflow.ExecTest.TestType;
import com.branerix.fourglstudio.core.bflow.Getter;
import com.branerix.fourglstudio.core.bflow.ICondition;
import com.branerix.fourglstudio.core.bflow.Test;
import com.branerix.fourglstudio.core.bflow.TestAction;
import com.branerix.fourglstudio.core.bflow.Variable;
import com.branerix.fourglstudio.core.cache.FourglDomain;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.ui.IStudioGridListener;
import com.branerix.fourglstudio.ui.ProblemAnnotation;
import com.branerix.fourglstudio.ui.ProblemRuler;
import com.branerix.fourglstudio.ui.StudioGrid;
import com.branerix.fourglstudio.ui.StudioGridComboEditor;
import com.branerix.fourglstudio.ui.StudioGridCutCopyPasteDelete;
import com.branerix.fourglstudio.ui.StudioGridEditor;
import com.branerix.fourglstudio.ui.StudioGridTextEditor;
import com.branerix.fourglstudio.ui.multipage.BrowseKeyListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * Editor for Exec Test action and Test for Unit action.
 * 
 * @see ExecTest
 */
public class ExecTestEditor extends TestActionEditor<ExecTest> {
	/**
	 * The "&" marks the mnemonic letter on buttons, and the context menus reuse these labels with
	 * a "\tAlt+..." accelerator suffix appended.
	 */
	private static final String LABEL_ADD = "&Add";
	private static final String LABEL_ADD_ALL = "Add all";
	private static final String LABEL_UP = "U&p";
	private static final String LABEL_DOWN = "&Down";

	/**
	 * The argument code looks up the related test from this widget's current text, not from the
	 * model name, through `getRelatedTest` in `addAllArguments` and `initArgumentEditor`.
	 */
	private Text nameText;
	private ComboViewer typeComboViewer;
	private Button companyCheckbox;
	/**
	 * Each company editor is bound to its company object only while that object is non-null;
	 * otherwise `init` clears it with all-null arguments.
	 */
	private SimpleFieldVariableValueEditor companyEditor;
	private Button logCompanyCheckbox;
	private SimpleFieldVariableValueEditor logCompanyEditor;
	private Button finCompanyCheckbox;
	private SimpleFieldVariableValueEditor finCompanyEditor;
	private Combo resultCombo;

	/**
	 * Rows come straight from `testAction.getArguments()`, so the row order is the list order that
	 * the up/down moves change.
	 */
	private StudioGrid<ExecTestArgument> argumentsGrid;
	private StudioGridCutCopyPasteDelete<ExecTestArgument> argumentsGridCutCopyPasteDelete;
	private Button argAddButton;
	private Button argAddAllButton;
	private Button argUpButton;
	private Button argDownButton;
	private Label argLabel;
	/**
	 * The controls from here down to `argExpectedEditor` show and edit only `selectedArgument`,
	 * and are disabled unless exactly one row is selected.
	 */
	private Combo argCombo;
	private FieldVariableValueEditor argEditor;
	private Label argExpectedLabel;
	private Button argExpectedCheckbox;
	private Label argExpectedOperatorLabel;
	private ComboViewer argExpectedOperatorComboViewer;
	private FieldVariableValueEditor argExpectedEditor;

	private ConditionEditor conditionEditor;

	/**
	 * A null expected-error list means "no errors expected". A non-null list, even an empty one,
	 * means the checkbox is on.
	 */
	private Button expectedErrorsCheckbox;
	private StudioGrid<ExpectedError> expectedErrorsGrid;
	private StudioGridCutCopyPasteDelete<ExpectedError> expectedErrorsGridCutCopyPasteDelete;
	private Button errAddButton;

	public ExecTestEditor(Composite parent, ExecTest execTest, IFile file, FormToolkit toolkit) {
		super(parent, execTest, file, toolkit);
	}

	@Override
	protected void createEditorContent(Composite parent) {
		// The form uses five columns, and every row's spans add up to five. For example, Name is
		// link 1 + text 3 + Browse 1, and Type is label 1 + combo 4. That is why blank labels are
		// used to fill whole spacer rows.
		parent.setLayout(new GridLayout(5, false));

		Hyperlink nameLink = toolkit.createHyperlink(parent, "Name:", SWT.NONE);
		nameLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Only the BFlow and BUnit types map to a component kind; for any other type the
				// link does nothing.
				if (testAction.getType() == TestType.BFlow) {
					openEditor(ComponentFileType.Additional, nameText.getText());
				} else if (testAction.getType() == TestType.BUnit) {
					openEditor(ComponentFileType.Library, nameText.getText());
				}
			}
		});
		nameText = toolkit.createText(parent, "", SWT.BORDER);
		// The browse key sends the user to the same browse call as the Browse button, chosen by
		// the current type.
		nameText.addListener(SWT.KeyDown, new BrowseKeyListener() {
			@Override
			public void handleBrowse() {
				if (testAction.getType() == TestType.BFlow) {
					browseBFlow(nameText);
				} else if (testAction.getType() == TestType.BUnit) {
					browse(ComponentFileType.Library, nameText);
				}
			}
		});
		nameText.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				nameText.selectAll();
			}

			public void focusLost(FocusEvent e) {
				// While the text's "ACTION" data is the "BROWSE" marker, losing focus commits
				// nothing.
				if (nameText.getData("ACTION") == "BROWSE") {
					return;
				}
				// A null model name counts as "". `init()` runs whether or not the edit was
				// allowed: a rejected edit is reverted, and an accepted one reloads the widgets
				// that depend on the name.
				if (!nameText.getText().equals(StringUtils.defaultString(testAction.getName()))) {
					if (isAllowedToModifyTDE()) {
						testAction.setName(nameText.getText());
						modified();
					}
					init();
				}
			}
		});
		GridData gd = new GridData();
		gd.horizontalSpan = 3;
		gd.widthHint = 250;
		nameText.setLayoutData(gd);

		Button browseButton = toolkit.createButton(parent, "Browse...", SWT.PUSH);
		browseButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (testAction.getType() == TestType.BFlow) {
					browseBFlow(nameText);
				} else if (testAction.getType() == TestType.BUnit) {
					browse(ComponentFileType.Library, nameText);
				}
			}
		});

		toolkit.createLabel(parent, "Type:");
		Combo typeCombo = new Combo(parent, SWT.BORDER | SWT.READ_ONLY);
		this.typeComboViewer = new ComboViewer(typeCombo);
		this.typeComboViewer.setContentProvider(new ArrayContentProvider());
		this.typeComboViewer.setInput(ExecTest.getTestTypes());
		// An accepted type change is not followed by `init()`, so the combo keeps the new value. A
		// rejected change calls `init()` to show the model type again.
		typeCombo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				TestType selection = (TestType) ((StructuredSelection) typeComboViewer.getSelection()).getFirstElement();
				if (!selection.equals(testAction.getType())) {
					if (isAllowedToModifyTDE()) {
						testAction.setType(selection);
						modified();
					} else {
						init();
					}
				}
			}
		});
		typeCombo.setVisibleItemCount(15);
		gd = new GridData();
		gd.horizontalSpan = 4;
		gd.widthHint = 50;
		typeCombo.setLayoutData(gd);

		toolkit.createLabel(parent, "Company:");
		this.companyCheckbox = toolkit.createButton(parent, "", SWT.CHECK);
		this.companyCheckbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The handler acts only when the checkbox state disagrees with whether a company
				// object exists. Checking it installs a fresh `ExecTestCompany`, and unchecking it
				// sets null, dropping any value that was entered. `init()` then binds or clears
				// `companyEditor` to match.
				if (companyCheckbox.getSelection() != (testAction.getCompany() != null)) {
					if (isAllowedToModifyTDE()) {
						testAction.setCompany(companyCheckbox.getSelection() ? new ExecTestCompany() : null);
						init();
						modified();
					} else {
						init();
					}
				}
			}
		});
		this.companyCheckbox.setLayoutData(new GridData());
		// The editor's composite spans the remaining three columns of the Company row.
		this.companyEditor = new SimpleFieldVariableValueEditor(parent, this, false, true, true, false, toolkit);
		gd = new GridData();
		gd.horizontalSpan = 3;
		this.companyEditor.getComposite().setLayoutData(gd);

		toolkit.createLabel(parent, "Log. Company:");
		this.logCompanyCheckbox = toolkit.createButton(parent, "", SWT.CHECK);
		this.logCompanyCheckbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// This follows the same pattern as the Company checkbox, applied to the logistics
				// company slot.
				if (logCompanyCheckbox.getSelection() != (testAction.getLogCompany() != null)) {
					if (isAllowedToModifyTDE()) {
						testAction.setLogCompany(logCompanyCheckbox.getSelection() ? new ExecTestCompany() : null);
						init();
						modified();
					} else {
						init();
					}
				}
			}
		});
		this.logCompanyCheckbox.setLayoutData(new GridData());
		this.logCompanyEditor = new SimpleFieldVariableValueEditor(parent, this, false, true, true, false, toolkit);
		gd = new GridData();
		gd.horizontalSpan = 3;
		this.logCompanyEditor.getComposite().setLayoutData(gd);

		toolkit.createLabel(parent, "Fin. Company:");
		this.finCompanyCheckbox = toolkit.createButton(parent, "", SWT.CHECK);
		this.finCompanyCheckbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// This follows the same pattern as the Company checkbox, applied to the financial
				// company slot.
				if (finCompanyCheckbox.getSelection() != (testAction.getFinCompany() != null)) {
					if (isAllowedToModifyTDE()) {
						testAction.setFinCompany(finCompanyCheckbox.getSelection() ? new ExecTestCompany() : null);
						init();
						modified();
					} else {
						init();
					}
				}
			}
		});
		this.finCompanyCheckbox.setLayoutData(new GridData());
		this.finCompanyEditor = new SimpleFieldVariableValueEditor(parent, this, false, true, true, false, toolkit);
		gd = new GridData();
		gd.horizontalSpan = 3;
		this.finCompanyEditor.getComposite().setLayoutData(gd);

		Hyperlink resultLink = toolkit.createHyperlink(parent, "Store result in:", SWT.NONE);
		resultLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// The link jumps to the variable whose name is typed in the combo, even if that
				// text is not yet committed.
				bFlowEditorActions.getBFlowEditor().goToVariable(resultCombo.getText());
			}
		});
		this.resultCombo = new Combo(parent, SWT.BORDER);
		this.resultCombo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// The old value treats null as "" and the new one is trimmed, so an empty combo
				// clears the result. For example, model null with typed " total " gives old "",
				// new "total"; they differ, so `setResult("total")` runs. Typing only spaces gives
				// "" and stores null.
				String oldVariable = StringUtils.defaultString(testAction.getResult());
				String newVariable = StringUtils.trimToEmpty(resultCombo.getText());
				if (!newVariable.equals(oldVariable)) {
					if (isAllowedToModifyTDE()) {
						testAction.setResult(StringUtils.trimToNull(newVariable));
						// The rename is reported with the old and the trimmed new text, typed as a
						// String variable.
						variableNameChanged(oldVariable, newVariable, Variable.Type.String, null);
						modified();
					} else {
						init();
					}
				}
			}
		});
		this.resultCombo.setVisibleItemCount(15);
		gd = new GridData();
		gd.horizontalSpan = 4;
		gd.widthHint = 150;
		this.resultCombo.setLayoutData(gd);

		// These five blank labels fill one full row of the five-column layout as vertical spacing.
		toolkit.createLabel(parent, "");
		toolkit.createLabel(parent, "");
		toolkit.createLabel(parent, "");
		toolkit.createLabel(parent, "");
		toolkit.createLabel(parent, "");

		// Inside the group, the grid spans three columns and five rows, and the Add, Add all, Up
		// and Down buttons stack in the fourth column beside it.
		Group argumentsGroup = new Group(parent, SWT.NONE);
		argumentsGroup.setText("Arguments");
		toolkit.adapt(argumentsGroup);
		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 5;
		argumentsGroup.setLayoutData(gd);
		argumentsGroup.setLayout(new GridLayout(4, false));

		this.argumentsGrid = new ArgumentsGrid(argumentsGroup, SWT.NONE);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.verticalSpan = 5;
		gd.horizontalSpan = 3;
		gd.heightHint = 150;
		this.argumentsGrid.setLayoutData(gd);
		this.argumentsGrid.addGridListener(new IStudioGridListener<ExecTestArgument>() {
			@Override
			public void selectionChanged(List<ExecTestArgument> oldSelection, List<ExecTestArgument> newSelection) {
				// On each selection change, the up/down enablement is recomputed and the detail
				// controls are rebound to the new selection.
				enableDisableArgumentButtons();
				initArgumentEditor(newSelection);
			}
		});
		// This handler supplies the Cut, Copy, Paste and Delete menu items that
		// `ArgumentsGrid.fillContextMenu` adds.
		this.argumentsGridCutCopyPasteDelete = new ArgumentsGridCutCopyPasteDelete(this.argumentsGrid);

		this.argAddButton = toolkit.createButton(argumentsGroup, LABEL_ADD, SWT.PUSH);
		this.argAddButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				addArgument();
			}
		});
		this.argAddButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

		this.argAddAllButton = toolkit.createButton(argumentsGroup, LABEL_ADD_ALL, SWT.PUSH);
		this.argAddAllButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				addAllArguments();
			}
		});
		this.argAddAllButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

		this.argUpButton = toolkit.createButton(argumentsGroup, LABEL_UP, SWT.PUSH);
		this.argUpButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				moveUpArgument();
			}
		});
		this.argUpButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

		this.argDownButton = toolkit.createButton(argumentsGroup, LABEL_DOWN, SWT.PUSH);
		this.argDownButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				moveDownArgument();
			}
		});
		this.argDownButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

		this.argLabel = toolkit.createLabel(argumentsGroup, "Argument:");
		this.argLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		this.argCombo = new Combo(argumentsGroup, SWT.BORDER);
		this.argCombo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// `selectedArgument` is non-null here because `argCombo` is enabled only when
				// exactly one argument is selected. Unlike the result name, the text is not
				// trimmed. `init()` runs either way, which reverts a rejected name or re-reads the
				// type and domain for the new name.
				String oldName = selectedArgument.getName();
				String newName = argCombo.getText();
				if (!newName.equals(oldName)) {
					if (isAllowedToModifyTDE()) {
						selectedArgument.setName(argCombo.getText());
						modified();
					}
					init();
				}
			}
		});
		this.argCombo.setVisibleItemCount(15);
		this.argCombo.setLayoutData(new GridData(150, SWT.DEFAULT));

		toolkit.createLabel(argumentsGroup, "");
		// `initArgumentEditor` binds this to the selected argument's variable/value getter,
		// together with the type and domain found for its name.
		this.argEditor = new FieldVariableValueEditor(argumentsGroup, this, false, true, true, true, toolkit);

		this.argExpectedLabel = toolkit.createLabel(argumentsGroup, "Expected:");
		this.argExpectedLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		this.argExpectedCheckbox = toolkit.createButton(argumentsGroup, "", SWT.CHECK);
		this.argExpectedCheckbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Checking the box attaches a new `ExpectedValue` to the selected argument, and
				// unchecking it sets null. `initArgumentEditor` then enables or disables the
				// operator controls to match, before the full `init()`.
				if (argExpectedCheckbox.getSelection() != (selectedArgument.getExpectedValue() != null)) {
					if (isAllowedToModifyTDE()) {
						selectedArgument.setExpectedValue(argExpectedCheckbox.getSelection() ? new ExpectedValue() : null);
						modified();
						initArgumentEditor(argumentsGrid.getSelection());
					}
					init();
				}
			}
		});
		this.argExpectedCheckbox.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		this.argExpectedOperatorLabel = toolkit.createLabel(argumentsGroup, "Operator:");
		this.argExpectedOperatorLabel.setLayoutData(new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false, 2, 1));
		Combo argExpectedOperatorCombo = new Combo(argumentsGroup, SWT.BORDER | SWT.READ_ONLY);
		this.argExpectedOperatorComboViewer = new ComboViewer(argExpectedOperatorCombo);
		this.argExpectedOperatorComboViewer.setContentProvider(new ArrayContentProvider());
		this.argExpectedOperatorComboViewer.setLabelProvider(new org.eclipse.jface.viewers.LabelProvider() {
			@Override
			public String getText(Object element) {
				TestAction.Operator operator = (TestAction.Operator) element;
				// Each operator is shown as its sign followed by its constant name in parentheses.
				return operator.sign + " (" + operator.name() + ")";
			}
		});
		this.argExpectedOperatorComboViewer.setInput(TestAction.Operator.values());
		argExpectedOperatorCombo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// This combo is enabled only while the selected argument has an expected value, so
				// `getExpectedValue()` is non-null when this runs.
				TestAction.Operator selection = (TestAction.Operator) ((StructuredSelection) argExpectedOperatorComboViewer.getSelection()).getFirstElement();
				if (!selection.equals(selectedArgument.getExpectedValue().getOperator())) {
					if (isAllowedToModifyTDE()) {
						selectedArgument.getExpectedValue().setOperator(selection);
						modified();
					} else {
						init();
					}
				}
			}
		});
		argExpectedOperatorCombo.setVisibleItemCount(15);
		argExpectedOperatorCombo.setLayoutData(new GridData(50, SWT.DEFAULT));

		toolkit.createLabel(argumentsGroup, "");
		this.argExpectedEditor = new FieldVariableValueEditor(argumentsGroup, this, false, true, true, toolkit);

		// This is a blank spacer row across all five columns.
		toolkit.createLabel(parent, "");
		toolkit.createLabel(parent, "");
		toolkit.createLabel(parent, "");
		toolkit.createLabel(parent, "");
		toolkit.createLabel(parent, "");

		Group conditionGroup = new Group(parent, SWT.NONE);
		conditionGroup.setText("Condition");
		toolkit.adapt(conditionGroup);
		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 5;
		conditionGroup.setLayoutData(gd);
		conditionGroup.setLayout(new GridLayout());

		// The condition editor works on the same `testAction` object through its `ICondition`
		// view, and `init()` refreshes it too.
		this.conditionEditor = new ConditionEditor(conditionGroup, (ICondition) testAction, this, toolkit);

		toolkit.createLabel(parent, "");
		toolkit.createLabel(parent, "");
		toolkit.createLabel(parent, "");
		toolkit.createLabel(parent, "");
		toolkit.createLabel(parent, "");

		// The group has two columns: the checkbox spans both, the grid takes the first column over
		// two rows, and Add sits in the second column.
		Group expectedErrorsGroup = new Group(parent, SWT.NONE);
		expectedErrorsGroup.setText("Errors");
		toolkit.adapt(expectedErrorsGroup);
		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 5;
		expectedErrorsGroup.setLayoutData(gd);
		expectedErrorsGroup.setLayout(new GridLayout(2, false));

		this.expectedErrorsCheckbox = toolkit.createButton(expectedErrorsGroup, "Expects one of the following errors:", SWT.CHECK);
		this.expectedErrorsCheckbox.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Checking installs an empty list. Unchecking sets the list to null and so
				// discards every entry. `init()` then enables or disables the grid to follow the
				// checkbox.
				if (expectedErrorsCheckbox.getSelection() != (testAction.getExpectedErrors() != null)) {
					if (isAllowedToModifyTDE()) {
						testAction.setExpectedErrors(expectedErrorsCheckbox.getSelection() ? new ArrayList<ExpectedError>() : null);
						init();
						modified();
					} else {
						init();
					}
				}
			}
		});
		gd = new GridData();
		gd.horizontalSpan = 2;
		this.expectedErrorsCheckbox.setLayoutData(gd);
		this.expectedErrorsGrid = new ExpectedErrorsGrid(expectedErrorsGroup, SWT.NONE);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.verticalSpan = 2;
		gd.heightHint = 150;
		this.expectedErrorsGrid.setLayoutData(gd);
		this.expectedErrorsGridCutCopyPasteDelete = new ExpectedErrorsGridCutCopyPasteDelete(this.expectedErrorsGrid);

		this.errAddButton = toolkit.createButton(expectedErrorsGroup, LABEL_ADD, SWT.PUSH);
		this.errAddButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				addExpectedError();
			}
		});
		this.errAddButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		
		toolkit.createLabel(parent, "");
	}

	private void addArgument() {
		// The new argument has no name and reads a variable through a fresh `GetVariable` getter,
		// and it is appended at the end. `init` and `refresh` run before `startEditing`, so the
		// row exists when in-place editing opens on it.
		if (isAllowedToModifyTDE()) {
			ExecTestArgument argument = new ExecTestArgument();
			argument.setFieldVariableValue(new Getter.GetVariable());
			testAction.addArgument(argument);
			modified();
			init();

			this.argumentsGrid.refresh();
			this.argumentsGrid.startEditing(argument);
		}
	}

	private void addAllArguments() {
		if (isAllowedToModifyTDE()) {
			// If no related test is found for the typed name, nothing happens. Otherwise every
			// non-internal variable of that test without a same-named argument is appended. For
			// example, with arguments {a} and related variables a, b and c (c internal), only b is
			// added. `modified()` and `init()` run only when at least one argument was added.
			Test relatedTest = testAction.getTest().getRelatedTest(this.nameText.getText());
			if (relatedTest != null) {
				boolean modified = false;
				List<String> argumentNames = new ArrayList<String>();
				for (ExecTestArgument argument : testAction.getArguments()) {
					argumentNames.add(argument.getName());
				}
				for (Variable variable : relatedTest.getVariables()) {
					if (variable.getScope() == Variable.Scope.Internal) {
						continue;
					}
					if (!argumentNames.contains(variable.getName())) {
						ExecTestArgument argument = new ExecTestArgument();
						argument.setName(variable.getName());
						argument.setFieldVariableValue(new Getter.GetVariable());
						testAction.addArgument(argument);
						modified = true;
					}
				}
				if (modified) {
					modified();
					init();

					this.argumentsGrid.refresh();
				}
			}
		}
	}

	private boolean canMoveUpArgument(List<ExecTestArgument> selection) {
		// Moving up is allowed only when exactly one argument is selected and it is not already
		// the first, compared by identity. Both the Up button state and `moveUpArgument` use this
		// check.
		return selection.size() == 1 && selection.get(0) != testAction.getArguments().get(0);
	}

	private void moveUpArgument() {
		// The argument is removed and then reinserted one place earlier. For example, with [a, b,
		// c] and c selected, index 2 gives [a, b] after removal, and inserting at 1 gives [a, c,
		// b].
		if (canMoveUpArgument(this.argumentsGrid.getSelection()) && isAllowedToModifyTDE()) {
			ExecTestArgument argument = this.argumentsGrid.getSelection().get(0);
			int index = testAction.getArguments().indexOf(argument);
			testAction.removeArgument(argument);
			testAction.addArgument(index - 1, argument);
			modified();

			this.argumentsGrid.refresh();
			enableDisableArgumentButtons();
		}
	}

	private boolean canMoveDownArgument(List<ExecTestArgument> selection) {
		// The mirror of `canMoveUpArgument`: it is true only for a single selection that is not
		// the last argument.
		return selection.size() == 1 && selection.get(0) != testAction.getArguments().get(testAction.getArguments().size() - 1);
	}

	private void moveDownArgument() {
		// The argument is removed and then reinserted at its old index + 1. For example, with [a,
		// b, c] and a selected, index 0 gives [b, c], and inserting at 1 gives [b, a, c].
		if (canMoveDownArgument(this.argumentsGrid.getSelection()) && isAllowedToModifyTDE()) {
			ExecTestArgument argument = this.argumentsGrid.getSelection().get(0);
			int index = testAction.getArguments().indexOf(argument);
			testAction.removeArgument(argument);
			testAction.addArgument(index + 1, argument);
			modified();

			this.argumentsGrid.refresh();
			enableDisableArgumentButtons();
		}
	}

	/**
	 * This is called after each selection change and each move, so the buttons track where the
	 * single selected row now sits.
	 */
	private void enableDisableArgumentButtons() {
		List<ExecTestArgument> selection = this.argumentsGrid.getSelection();
		this.argUpButton.setEnabled(canMoveUpArgument(selection));
		this.argDownButton.setEnabled(canMoveDownArgument(selection));
	}

	private void addExpectedError() {
		if (isAllowedToModifyTDE()) {
			// New entries are always the message-code kind. The kind can be changed afterwards in
			// the grid's Type column.
			ExpectedError error = new ExpectedErrorMessageCode();
			testAction.addExpectedError(error);
			modified();
			init();

			this.expectedErrorsGrid.refresh();
			this.expectedErrorsGrid.startEditing(error);
		}
	}

	private boolean canMoveUpExpectedError(List<ExpectedError> selection) {
		// The Up action in the expected-errors context menu uses this check as its `isEnabled`,
		// which is the only gate before `moveUpExpectedError` runs.
		return selection.size() == 1 && selection.get(0) != testAction.getExpectedErrors().get(0);
	}

	private void moveUpExpectedError() {
		if (isAllowedToModifyTDE()) {
			// The entry is removed and reinserted one place earlier, using the same index
			// arithmetic as `moveUpArgument`. There is no button state to update here, only the
			// menu.
			ExpectedError expectedError = this.expectedErrorsGrid.getSelection().get(0);
			int index = testAction.getExpectedErrors().indexOf(expectedError);
			testAction.removeExpectedError(expectedError);
			testAction.addExpectedError(index - 1, expectedError);
			modified();

			this.expectedErrorsGrid.refresh();
		}
	}

	private boolean canMoveDownExpectedError(List<ExpectedError> selection) {
		// This is true only for a single selected entry that is not the last; the Down action in
		// the context menu consults it.
		return selection.size() == 1 && selection.get(0) != testAction.getExpectedErrors().get(testAction.getExpectedErrors().size() - 1);
	}

	private void moveDownExpectedError() {
		if (isAllowedToModifyTDE()) {
			// The entry is removed and reinserted at its old index + 1, so [p, q] with p selected
			// becomes [q, p].
			ExpectedError expectedError = this.expectedErrorsGrid.getSelection().get(0);
			int index = testAction.getExpectedErrors().indexOf(expectedError);
			testAction.removeExpectedError(expectedError);
			testAction.addExpectedError(index + 1, expectedError);
			modified();

			this.expectedErrorsGrid.refresh();
		}
	}

	@Override
	public void init() {
		// SWT widgets throw once disposed, so nothing is refreshed after the editor has been
		// disposed.
		if (isDisposed()) {
			return;
		}

		this.nameText.setText(StringUtils.defaultString(this.testAction.getName()));
		this.typeComboViewer.setSelection(new StructuredSelection(this.testAction.getType()));
		this.companyCheckbox.setSelection(this.testAction.getCompany() != null);
		if (this.testAction.getCompany() != null) {
			// Company values are edited as Long values, with no domain.
			this.companyEditor.init(this.testAction.getCompany(), this.testAction, Variable.Type.Long, null);
		} else {
			this.companyEditor.init(null, null, null, null);
		}
		this.logCompanyCheckbox.setSelection(this.testAction.getLogCompany() != null);
		if (this.testAction.getLogCompany() != null) {
			this.logCompanyEditor.init(this.testAction.getLogCompany(), this.testAction, Variable.Type.Long, null);
		} else {
			this.logCompanyEditor.init(null, null, null, null);
		}
		this.finCompanyCheckbox.setSelection(this.testAction.getFinCompany() != null);
		if (this.testAction.getFinCompany() != null) {
			this.finCompanyEditor.init(this.testAction.getFinCompany(), this.testAction, Variable.Type.Long, null);
		} else {
			this.finCompanyEditor.init(null, null, null, null);
		}

		// The items are rebuilt on every `init`, so variables added elsewhere appear; the text is
		// then set to the stored result, or "" when it is null.
		this.resultCombo.setItems(getVariableNames(null));
		this.resultCombo.setText(StringUtils.defaultString(this.testAction.getResult()));

		// Old problem annotations are dropped first so repeated `init` calls do not pile them up.
		// Each grid then receives one `ProblemAnnotation` for every problem of the action.
		this.argumentsGrid.removeAnnotations("PROBLEM_ANNOTATION");
		Collection<Annotation> annotations = new ArrayList<Annotation>();
		for (Problem problem : this.testAction.getProblems()) {
			annotations.add(new ProblemAnnotation(problem.getProblemObject(), problem));
		}
		this.argumentsGrid.addAnnotations(annotations);
		this.argumentsGrid.refresh();

		// This runs after `refresh`, so the detail controls are bound to whatever selection the
		// refreshed grid still has.
		initArgumentEditor(this.argumentsGrid.getSelection());
		
		conditionEditor.init();

		this.expectedErrorsCheckbox.setSelection(this.testAction.getExpectedErrors() != null);
		this.expectedErrorsGrid.setEnabled(this.expectedErrorsCheckbox.getSelection());
		this.expectedErrorsGrid.removeAnnotations("PROBLEM_ANNOTATION");
		annotations = new ArrayList<Annotation>();
		for (Problem problem : this.testAction.getProblems()) {
			annotations.add(new ProblemAnnotation(problem.getProblemObject(), problem));
		}
		this.expectedErrorsGrid.addAnnotations(annotations);
		this.expectedErrorsGrid.refresh();
	}

	/**
	 * This holds the single argument the detail controls edit, or null when zero or several rows
	 * are selected. Only `initArgumentEditor` assigns it.
	 */
	private ExecTestArgument selectedArgument;

	/**
	 * The type and domain come from the related test's variable with the argument's name. If there
	 * is no related test or no such variable, both stay null and the editors get no type hint. For
	 * example, an argument named "id" that matches a Long variable passes Long and that variable's
	 * domain to both value editors.
	 */
	private void initArgumentEditor(List<ExecTestArgument> selection) {
		if (selection.size() == 1) {
			this.selectedArgument = selection.get(0);

			Variable.Type type = null;
			FourglDomain domain = null;
			Test relatedTest = testAction.getTest().getRelatedTest(this.nameText.getText());
			if (relatedTest != null) {
				Variable variable = relatedTest.getVariable(this.selectedArgument.getName());
				if (variable != null) {
					type = variable.getType();
					domain = this.test.getRelatedComponents().getRelatedDomain(variable.getDomain());
				}
			}

			this.argLabel.setEnabled(true);
			this.argCombo.setEnabled(true);
			if (relatedTest != null) {
				// A `TreeSet` gives the combo sorted, duplicate-free names of the related test's
				// non-internal variables.
				SortedSet<String> variableNames = new TreeSet<String>();
				for (Variable variable : relatedTest.getVariables()) {
					if (variable.getScope() == Variable.Scope.Internal) {
						continue;
					}
					variableNames.add(variable.getName());
				}
				this.argCombo.setItems(variableNames.toArray(new String[0]));
			} else {
				this.argCombo.setItems(new String[0]);
			}
			this.argCombo.setText(this.selectedArgument.getName());
			
			this.argEditor.init(this.selectedArgument, testAction, type, domain);

			this.argExpectedLabel.setEnabled(true);
			this.argExpectedCheckbox.setEnabled(true);
			ExpectedValue expectedValue = this.selectedArgument.getExpectedValue();
			this.argExpectedCheckbox.setSelection(expectedValue != null);
			if (expectedValue != null) {
				this.argExpectedOperatorLabel.setEnabled(true);
				this.argExpectedOperatorComboViewer.getCombo().setEnabled(true);
				this.argExpectedOperatorComboViewer.setSelection(new StructuredSelection(expectedValue.getOperator()));
				
				this.argExpectedEditor.init(expectedValue, testAction, type, domain);				
			} else {
				this.argExpectedOperatorLabel.setEnabled(false);
				this.argExpectedOperatorComboViewer.getCombo().setEnabled(false);
				this.argExpectedEditor.init(null, null, null, null);
			}
		} else {
			this.selectedArgument = null;

			this.argLabel.setEnabled(false);
			this.argCombo.setEnabled(false);
			this.argCombo.setText("");
			this.argEditor.init(null, null, null, null);

			this.argExpectedLabel.setEnabled(false);
			this.argExpectedCheckbox.setEnabled(false);
			this.argExpectedCheckbox.setSelection(false);
			this.argExpectedOperatorLabel.setEnabled(false);
			this.argExpectedOperatorComboViewer.getCombo().setEnabled(false);
			this.argExpectedEditor.init(null, null, null, null);
		}
	}

	/**
	 * This grid has three columns (name, value, expected value), and its rows are a fresh array
	 * built from the argument list on each call.
	 */
	private class ArgumentsGrid extends StudioGrid<ExecTestArgument> {

		public ArgumentsGrid(Composite parent, int style) {
			super(parent, style, GridType.TABLE, ExecTestEditor.this.toolkit, new ProblemRuler(), null);
		}

		@Override
		public int getColumnCount() {
			return 3;
		}

		@Override
		public String getColumnLabel(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return "Argument";
			case 1:
				return "Variable/Value";
			case 2:
				return "Expected Value";
			}
			return "";
		}

		@Override
		public int getColumnWidth(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return 100;
			case 1:
				return 100;
			case 2:
				return 100;
			}
			return 70;
		}

		@Override
		public ExecTestArgument[] getItems() {
			if (testAction != null) {
				return testAction.getArguments().toArray(new ExecTestArgument[0]);
			} else {
				return new ExecTestArgument[0];
			}
		}

		@Override
		public String getCellText(ExecTestArgument item, int columnIndex) {
			// Columns 1 and 2 show the detail text of the getter and the expected value, or ""
			// when that part is null.
			Getter getter = item.getFieldVariableValue();
			ExpectedValue expectedValue = item.getExpectedValue();

			switch (columnIndex) {
			case 0:
				return item.getName();
			case 1:
				if (getter != null)
					return getter.getActionDetailsText();
				else
					return "";
			case 2:
				if (expectedValue != null)
					return expectedValue.getActionDetailsText();
				else
					return "";
			}
			return "";
		}

		@Override
		public void fillContextMenu(IMenuManager menuManager) {
			// The Up and Down actions do not override `isEnabled`; `moveUpArgument` and
			// `moveDownArgument` check `canMove...` themselves and do nothing otherwise.
			Action addAction = new Action(LABEL_ADD + "\tAlt+A") {
				public void run() {
					addArgument();
				}
			};
			menuManager.add(addAction);

			final Action moveUpAction = new Action(LABEL_UP + "\tAlt+P") {
				public void run() {
					moveUpArgument();
				};
			};
			menuManager.add(moveUpAction);

			final Action moveDownAction = new Action(LABEL_DOWN + "\tAlt+D") {
				public void run() {
					moveDownArgument();
				};
			};
			menuManager.add(moveDownAction);
			menuManager.add(new Separator());

			menuManager.add(argumentsGridCutCopyPasteDelete.getCutMenuItem());
			menuManager.add(argumentsGridCutCopyPasteDelete.getCopyMenuItem());
			menuManager.add(argumentsGridCutCopyPasteDelete.getPasteMenuItem());
			menuManager.add(argumentsGridCutCopyPasteDelete.getDeleteMenuItem());
		}

		@Override
		public IResource getResource() {
			return getFile();
		}
	}

	private class ArgumentsGridCutCopyPasteDelete extends StudioGridCutCopyPasteDelete<ExecTestArgument> {
		public ArgumentsGridCutCopyPasteDelete(StudioGrid<ExecTestArgument> argumentsGrid) {
			super(argumentsGrid);
		}

		@Override
		public boolean canDragMove() {
			// Drag-moving rows additionally requires the editor's checked-out state.
			return bFlowEditorActions.isCheckedOut() && super.canDragMove();
		}

		@Override
		public List<ExecTestArgument> cut() {
			if (isAllowedToModifyTDE()) {
				// The selection is captured before `delete()` removes those arguments, and it is
				// returned as the cut content. When editing is not allowed, nothing is removed and
				// an empty list is returned.
				List<ExecTestArgument> selection = argumentsGrid.getSelection();
				this.delete();
				return selection;
			} else {
				return Collections.emptyList();
			}
		}

		@Override
		public List<ExecTestArgument> copy() {
			return argumentsGrid.getSelection();
		}

		@Override
		public boolean canPaste(List<?> items, ExecTestArgument item, RelativeLocation location, Operation operation) {
			// Only the first element's type is checked; `paste` skips any later elements of
			// another type.
			return !items.isEmpty() && items.get(0) instanceof ExecTestArgument;
		}

		@Override
		public void paste(List<?> items, ExecTestArgument item, RelativeLocation location, Operation operation) {
			if (isAllowedToModifyTDE()) {
				List<ExecTestArgument> selection = new ArrayList<ExecTestArgument>();
				for (Object o : items) {
					if (!(o instanceof ExecTestArgument)) {
						continue;
					}
					ExecTestArgument argument = (ExecTestArgument) o;

					// With COPY, each argument is cloned so the pasted row is a separate object.
					// Otherwise the same objects are reinserted.
					if (operation == Operation.COPY) {
						argument = (ExecTestArgument) argument.clone();
					}

					selection.add(argument);

					if (item == null) {
						testAction.addArgument(argument);
					} else {
						// Each pasted argument goes just before the target item, whose index is
						// looked up again each time, so the pasted order is kept. For example,
						// pasting [x, y] onto b in [a, b] gives [a, x, b] and then [a, x, y, b]. A
						// null target appends instead.
						int index = testAction.getArguments().indexOf(item);
						testAction.addArgument(index, argument);
					}
				}
				modified();
				init();
				argumentsGrid.refresh();
				// After the paste, the grid selects the pasted arguments, which are the clones in
				// the COPY case.
				argumentsGrid.setSelection(selection);
			}
		}

		@Override
		public void delete() {
			if (isAllowedToModifyTDE()) {
				// Every selected argument is removed, followed by a single `modified()` and
				// `init()` for the whole batch.
				for (ExecTestArgument argument : argumentsGrid.getSelection()) {
					testAction.removeArgument(argument);
				}
				modified();
				init();
				argumentsGrid.refresh();
			}
		}
	}

	/**
	 * This grid has two columns (kind and value), and it shows no rows while the expected-error
	 * list is null.
	 */
	private class ExpectedErrorsGrid extends StudioGrid<ExpectedError> {

		public ExpectedErrorsGrid(Composite parent, int style) {
			super(parent, style, GridType.TABLE, ExecTestEditor.this.toolkit, new ProblemRuler(), null);
		}

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public String getColumnLabel(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return "Type";
			case 1:
				return "Value";
			}
			return "";
		}

		@Override
		public int getColumnWidth(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return 70;
			case 1:
				return 100;
			}
			return 70;
		}

		@Override
		public ExpectedError[] getItems() {
			if (testAction != null && testAction.getExpectedErrors() != null) {
				return testAction.getExpectedErrors().toArray(new ExpectedError[0]);
			} else {
				return new ExpectedError[0];
			}
		}

		@Override
		public String getCellText(ExpectedError item, int columnIndex) {
			switch (columnIndex) {
			case 0:
				// The kind is derived from the entry's subclass, and an unknown subclass shows "".
				if (item instanceof ExpectedErrorMessageCode) {
					return "Message code";
				} else if (item instanceof ExpectedErrorMessageText) {
					return "Message text";
				}
				return "";
			case 1:
				return item.getValue();
			}
			return "";
		}

		@Override
		public boolean isCellEditable(ExpectedError item, int columnIndex) {
			return true;
		}

		/**
		 * Column 0 edits the kind and column 1 edits the value; any other column returns no
		 * editor.
		 */
		@Override
		public StudioGridEditor<?> getCellEditor(final ExpectedError item, int columnIndex, Composite parent) {
			switch (columnIndex) {
			case 0:
				return new StudioGridComboEditor<String>() {
					@Override
					protected String[] getValues() {
						return new String[] { "Message code", "Message text" };
					}

					@Override
					protected String getModelValue() {
						if (item instanceof ExpectedErrorMessageCode) {
							return "Message code";
						} else if (item instanceof ExpectedErrorMessageText) {
							return "Message text";
						} else {
							return "";
						}
					}

					@Override
					protected void setModelValue(String value) {
						// Changing the kind does not mutate the entry. It builds a new entry of
						// the chosen subclass, copies the value, and puts it at the old entry's
						// index. For example, a message-code entry with value v at index 2 becomes
						// a message-text entry with value v at index 2.
						if (!value.equals(item.getLabel())) {
							if (isAllowedToModifyTDE()) {
								ExpectedError expectedError = null;
								if ("Message code".equals(value)) {
									expectedError = new ExpectedErrorMessageCode();
								} else if ("Message text".equals(value)) {
									expectedError = new ExpectedErrorMessageText();
								}
								expectedError.setValue(item.getValue());

								int index = testAction.getExpectedErrors().indexOf(item);
								if (index == -1) {
									// the edited item is no longer in the list
									return;
								}
								testAction.removeExpectedError(item);
								testAction.addExpectedError(index, expectedError);

								modified();
								init();
							}
						}
					}
				};
			case 1:
				return new StudioGridTextEditor() {
					@Override
					protected String getModelValue() {
						return item.getValue();
					}

					@Override
					protected void setModelValue(String value) {
						// The value is set on the entry in place, and only when the text actually
						// changed and editing is allowed.
						if (!value.equals(item.getValue())) {
							if (isAllowedToModifyTDE()) {
								item.setValue(value);
								modified();
								init();
							}
						}
					}
				};
			}
			return null;
		}

		@Override
		public void fillContextMenu(IMenuManager menuManager) {
			Action addAction = new Action(LABEL_ADD + "\tAlt+A") {
				public void run() {
					addExpectedError();
				}
			};
			menuManager.add(addAction);

			final Action moveUpAction = new Action(LABEL_UP + "\tAlt+P") {
				public void run() {
					moveUpExpectedError();
				};

				// The menu enables Up and Down from the selection, which keeps the unchecked move
				// methods from running on an invalid selection.
				public boolean isEnabled() {
					return canMoveUpExpectedError(expectedErrorsGrid.getSelection());
				};
			};
			menuManager.add(moveUpAction);

			final Action moveDownAction = new Action(LABEL_DOWN + "\tAlt+D") {
				public void run() {
					moveDownExpectedError();
				};

				public boolean isEnabled() {
					return canMoveDownExpectedError(expectedErrorsGrid.getSelection());
				};
			};
			menuManager.add(moveDownAction);
			menuManager.add(new Separator());

			menuManager.add(expectedErrorsGridCutCopyPasteDelete.getCutMenuItem());
			menuManager.add(expectedErrorsGridCutCopyPasteDelete.getCopyMenuItem());
			menuManager.add(expectedErrorsGridCutCopyPasteDelete.getPasteMenuItem());
			menuManager.add(expectedErrorsGridCutCopyPasteDelete.getDeleteMenuItem());
		}

		@Override
		public IResource getResource() {
			return getFile();
		}

	}

	private class ExpectedErrorsGridCutCopyPasteDelete extends StudioGridCutCopyPasteDelete<ExpectedError> {
		public ExpectedErrorsGridCutCopyPasteDelete(StudioGrid<ExpectedError> expectedErrorsGrid) {
			super(expectedErrorsGrid);
		}

		@Override
		public boolean canDragMove() {
			// As with arguments, drag-moving requires the checked-out state as well as the base
			// rule.
			return bFlowEditorActions.isCheckedOut() && super.canDragMove();
		}

		@Override
		public List<ExpectedError> cut() {
			if (isAllowedToModifyTDE()) {
				// The selection is taken before `delete()` empties it from the list, and an empty
				// list is returned when editing is not allowed.
				List<ExpectedError> selection = expectedErrorsGrid.getSelection();
				this.delete();
				return selection;
			}
			return Collections.emptyList();
		}

		@Override
		public List<ExpectedError> copy() {
			return expectedErrorsGrid.getSelection();
		}

		@Override
		public boolean canPaste(List<?> items, ExpectedError item, RelativeLocation location, Operation operation) {
			return !items.isEmpty() && items.get(0) instanceof ExpectedError;
		}

		@Override
		public void paste(List<?> items, ExpectedError item, RelativeLocation location, Operation operation) {
			if (isAllowedToModifyTDE()) {
				List<ExpectedError> selection = new ArrayList<ExpectedError>();
				for (Object o : items) {
					if (!(o instanceof ExpectedError)) {
						continue;
					}
					ExpectedError expectedError = (ExpectedError) o;

					// COPY clones the entries, and MOVE reinserts the same objects. The insertion
					// rule matches argument paste: each entry goes before the target item, or at
					// the end when the target is null.
					if (operation == Operation.COPY) {
						expectedError = (ExpectedError) expectedError.clone();
					}

					selection.add(expectedError);

					if (item == null) {
						testAction.addExpectedError(expectedError);
					} else {
						int index = testAction.getExpectedErrors().indexOf(item);
						testAction.addExpectedError(index, expectedError);
					}
				}
				modified();
				init();
				expectedErrorsGrid.refresh();
				expectedErrorsGrid.setSelection(selection);
			}
		}

		@Override
		public void delete() {
			if (isAllowedToModifyTDE()) {
				// All selected entries are removed, followed by a single `modified()` and
				// `init()`.
				for (ExpectedError expectedError : expectedErrorsGrid.getSelection()) {
					testAction.removeExpectedError(expectedError);
				}
				modified();
				init();
				expectedErrorsGrid.refresh();
			}
		}
	}
}
