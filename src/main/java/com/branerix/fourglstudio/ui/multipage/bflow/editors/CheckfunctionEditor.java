/*
 * Builds and drives a form for editing a Checkfunction model: library path, function name,
 * stop-on-failure flag, an ordered argument table, the return value's domain and variable, and an
 * info variable. Each field writes into the shared checkfunction when it loses focus or is
 * clicked, but only if its value differs from the model and isAllowedToModifyTDE() permits it; a
 * refused edit calls init() to put the model's values back into the widgets. Every accepted change
 * calls modified(). init() reads the widgets made by createEditorContent, so it must run after
 * that method. The argument grid reads its rows straight from checkfunction's list, which add,
 * move, paste and delete change before refreshing the grid.
 */
package com.branerix.fourglstudio.ui.multipage.bflow.editors;

import com.branerix.fourglstudio.core.bflow.Checkfunction;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.IStudioGridListener;
import com.branerix.fourglstudio.ui.StudioGrid;
import com.branerix.fourglstudio.ui.StudioGridComboEditor;
import com.branerix.fourglstudio.ui.StudioGridCutCopyPasteDelete;
import com.branerix.fourglstudio.ui.StudioGridEditor;
import com.branerix.fourglstudio.ui.StudioGridTextEditor;
import com.branerix.fourglstudio.ui.multipage.BrowseKeyListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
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
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

public class CheckfunctionEditor extends TestActionEditor {

	/**
	 * The ampersand marks each label's mnemonic letter; the grid's context menu reuses these
	 * labels and shows the matching Alt+A, Alt+P and Alt+D shortcut text.
	 */
	private static final String LABEL_ADD = "&Add";
	private static final String LABEL_UP = "U&p";
	private static final String LABEL_DOWN = "&Down";

	/**
	 * The same object is passed to the superclass; it is kept here with its concrete type so the
	 * Checkfunction getters and setters can be called.
	 */
	private Checkfunction checkfunction;

	private Hyperlink dllLink;
	private Text dllText;
	private Label functionLabel;
	private Combo functionCombo;
	private Label stopLabel;
	private Button stopCheckbox;

	private Label argumentsLabel;
	private StudioGrid<Checkfunction.Argument> argumentsGrid;
	private StudioGridCutCopyPasteDelete<Checkfunction.Argument> argumentsGridCutCopyPasteDelete;
	private Button argAddButton, argUpButton, argDownButton;
	
	private Label returnLabel;
	
	private Label retdomLabel;
	private ComboViewer retdomComboViewer;
	private Label retvarLabel;
	private Combo retvarCombo;

	private Label infoLabel;
	private Label variableLabel;
	private Combo variableCombo;
	
	public CheckfunctionEditor(Composite parent, Checkfunction checkfunction, FormToolkit toolkit) {
		super(parent, checkfunction, toolkit);
		this.checkfunction = checkfunction;
	}

	@Override
	protected void createEditorContent(Composite parent) {
		// Each row must fill all three columns, so the filler labels below pad the rows; for
		// example, the function row is label, combo and one empty label.
		parent.setLayout(new GridLayout(3, false));
		
		dllLink = toolkit.createHyperlink(parent, "DLL:", SWT.NONE);
		dllLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Opens the library named by the text currently in the field, even if it has not
				// yet been written to the model.
				openEditor(FourglStudioFileExtensions.ComponentFileType.Library, dllText.getText());
			}
		});
		dllText = new Text(parent, SWT.BORDER);
		dllText.addListener(SWT.KeyDown, new BrowseKeyListener() {
			@Override
			public void handleBrowse() {
				browse(FourglStudioFileExtensions.ComponentFileType.Library, dllText);
			}
		});
		dllText.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				dllText.selectAll();
			}
			public void focusLost(FocusEvent e) {
				// defaultString turns a null model value into "", so an empty field counts as
				// unchanged when no library is set.
				if (!dllText.getText().equals(StringUtils.defaultString(checkfunction.getDll()))) {
					if(isAllowedToModifyTDE()){
						checkfunction.setDll(dllText.getText());
						modified();
					}
					// Unlike the other fields, init() runs whether or not the edit was accepted,
					// because it also reloads the function combo's items from the newly stored
					// library.
					init();
				}
			}
		});
		GridData gd = new GridData(250, SWT.DEFAULT);
		dllText.setLayoutData(gd);
		Button browseButton = new Button(parent, SWT.PUSH);
		browseButton.setText("Browse...");
		browseButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				browse(FourglStudioFileExtensions.ComponentFileType.Library, dllText);
			}
		});

		functionLabel = new Label(parent, SWT.NONE);
		functionLabel.setText("Function:");
		functionCombo = new Combo(parent, SWT.BORDER);
		functionCombo.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}
			public void focusLost(FocusEvent e) {
				// A refused edit reloads the form; an accepted one leaves the typed text in place.
				if (!functionCombo.getText().equals(StringUtils.defaultString(checkfunction.getFunction()))) {
					if(isAllowedToModifyTDE()){
						checkfunction.setFunction(functionCombo.getText());
						modified();
					}else{
						init();
					}
				}
			}
		});
		gd = new GridData(250, SWT.DEFAULT);
		functionCombo.setLayoutData(gd);
		new Label(parent, SWT.NONE); // empty cell

		stopLabel = new Label(parent, SWT.NONE);
		stopLabel.setText("Stop if call fails:");
		stopCheckbox = new Button(parent, SWT.CHECK);
		stopCheckbox.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The handler fires on every click, so the model is touched only when the box now
				// differs from it.
				if (stopCheckbox.getSelection() != checkfunction.isStop()) {
					if(isAllowedToModifyTDE()){
						checkfunction.setStop(stopCheckbox.getSelection());
						modified();
					}else{
						init();
					}
				}
			}
		});

		// The first filler completes the stop row (label, checkbox, filler); the next three form a
		// blank row.
		new Label(parent, SWT.NONE); // empty cell
		new Label(parent, SWT.NONE); // empty cell
		new Label(parent, SWT.NONE); // empty cell
		new Label(parent, SWT.NONE); // empty cell
		
		argumentsLabel = new Label(parent, SWT.NONE);
		argumentsLabel.setText("Arguments:");
		new Label(parent, SWT.NONE); // empty cell
		Composite argComp = new Composite(parent, SWT.NONE);
		// The argument area spans all three columns with a fixed height hint of 150 pixels.
		gd = new GridData(SWT.FILL, SWT.FILL, true, false); gd.horizontalSpan = 3; gd.heightHint = 150;
		argComp.setLayoutData(gd);
		// Two inner columns: the grid sits in the first and spans four rows, and the buttons stack
		// in the second.
		argComp.setLayout(new GridLayout(2, false));
		argumentsGrid = new ArgumentsGrid(argComp, SWT.NONE);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true); gd.verticalSpan = 4;
		argumentsGrid.setLayoutData(gd);
		// Up and Down depend on what is selected, so their enabled state is recomputed on every
		// selection change.
		argumentsGrid.addGridListener(new IStudioGridListener<Checkfunction.Argument>() {
			public void selectionChanged(List<Checkfunction.Argument> oldSelection, List<Checkfunction.Argument> newSelection) {
				enableDisableArgumentButtons();
			}
		});
		// Supplies the grid's cut, copy, paste, delete and drag behaviour, plus the Delete entry
		// used by the context menu.
		argumentsGridCutCopyPasteDelete = new ArgumentsGridCutCopyPasteDelete(argumentsGrid);
		argAddButton = new Button(argComp, SWT.PUSH);
		argAddButton.setText(LABEL_ADD);
		argAddButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				addArgument();
			}
		});
		argAddButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		argUpButton = new Button(argComp, SWT.PUSH);
		argUpButton.setText(LABEL_UP);
		argUpButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				moveUpArgument();
			}
		});
		argUpButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		argDownButton = new Button(argComp, SWT.PUSH);
		argDownButton.setText(LABEL_DOWN);
		argDownButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				moveDownArgument();
			}
		});
		argDownButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		
		// A blank row separating the argument area from the return value section.
		new Label(parent, SWT.NONE); // empty cell
		new Label(parent, SWT.NONE); // empty cell
		new Label(parent, SWT.NONE); // empty cell
		
		
		
		returnLabel = new Label(parent, SWT.NONE);
		returnLabel.setText("Return value:");
		new Label(parent, SWT.NONE); // empty cell
		new Label(parent, SWT.NONE); // empty cell
		
		retdomLabel = new Label(parent, SWT.NONE);
		retdomLabel.setText("Domain:");
		Combo retdomCombo = new Combo(parent, SWT.BORDER);
		retdomComboViewer = new ComboViewer(retdomCombo);
		retdomComboViewer.setContentProvider(new ArrayContentProvider());
		retdomComboViewer.setLabelProvider(new LabelProvider());
		// The domain combo offers only the fixed ARGUMENT_DOMAINS values.
		retdomComboViewer.setInput(Checkfunction.ARGUMENT_DOMAINS);
		retdomCombo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				// The viewer's selection is read rather than the combo text; when nothing is
				// selected the first element is null and the model is left alone.
				String selection = (String) ((StructuredSelection) retdomComboViewer.getSelection()).getFirstElement();
				if (selection != null && !selection.equals(checkfunction.getReturnvalue().getArgumentdomain())) {
					if(isAllowedToModifyTDE()){
						checkfunction.getReturnvalue().setArgumentdomain(selection);
						modified();
					}else{
						init();
					}
				}
			}
		});
		gd = new GridData(100, SWT.DEFAULT);
		retdomCombo.setLayoutData(gd);
		new Label(parent, SWT.NONE); // empty cell

		retvarLabel = new Label(parent, SWT.NONE);
		retvarLabel.setText("Variable:");
		retvarCombo = new Combo(parent, SWT.BORDER);
		retvarCombo.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}
			public void focusLost(FocusEvent e) {
				if (!retvarCombo.getText().equals(StringUtils.defaultString(checkfunction.getReturnvalue().getOutputvariableargument()))) {
					if(isAllowedToModifyTDE()){
						checkfunction.getReturnvalue().setOutputvariableargument(retvarCombo.getText());
						modified();
					}else{
						init();
					}
				}
			}
		});
		gd = new GridData(150, SWT.DEFAULT);
		retvarCombo.setLayoutData(gd);

		new Label(parent, SWT.NONE); // empty cell
		new Label(parent, SWT.NONE); // empty cell
		new Label(parent, SWT.NONE); // empty cell
		new Label(parent, SWT.NONE); // empty cell
		
		infoLabel = new Label(parent, SWT.NONE);
		infoLabel.setText("Info:");
		new Label(parent, SWT.NONE); // empty cell
		
		new Label(parent, SWT.NONE); // empty cell
		variableLabel = new Label(parent, SWT.NONE);
		variableLabel.setText("Variable:");
		variableCombo = new Combo(parent, SWT.BORDER);
		variableCombo.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
			}
			public void focusLost(FocusEvent e) {
				if (!variableCombo.getText().equals(StringUtils.defaultString(checkfunction.getInfoVariable()))) {
						if(isAllowedToModifyTDE()){
						// Whitespace-only text is stored as null, and other text is stored with
						// its surrounding spaces trimmed.
						checkfunction.setInfoVariable(StringUtils.trimToNull(variableCombo.getText()));
						modified();
					}else{
						init();
					}
				}
			}
		});
		gd = new GridData(150, SWT.DEFAULT);
		variableCombo.setLayoutData(gd);

		new Label(parent, SWT.NONE); // empty cell
	}

	/**
	 * Appends a new, blank argument and opens it for editing straight away.
	 */
	private void addArgument() {
		if(isAllowedToModifyTDE()){
			Checkfunction.Argument argument = new Checkfunction.Argument();
			checkfunction.addArgument(argument);
			modified();
			// The grid is refreshed first so the new row exists before editing is started on it.
			argumentsGrid.refresh();
			argumentsGrid.startEditing(argument);
		}
	}

	private boolean canMoveUpArgument(List<Checkfunction.Argument> selection) {
		// Only a single selected argument that is not already first can move up; the size check
		// runs first so no element is read from an empty selection.
		return (selection.size() == 1 && selection.get(0) != checkfunction.getArguments().get(0));
	}

	private void moveUpArgument() {
		if(isAllowedToModifyTDE() && canMoveUpArgument(argumentsGrid.getSelection())){
			Checkfunction.Argument argument = argumentsGrid.getSelection().get(0);
			// Moving is remove-then-insert; with [a, b, c] and b selected, index is 1, removal
			// gives [a, c], and inserting at 0 gives [b, a, c].
			int index = checkfunction.getArguments().indexOf(argument);
			checkfunction.removeArgument(argument);
			checkfunction.addArgument(index - 1, argument);
			modified();
			argumentsGrid.refresh();
			// The moved argument may now be first or last, so the buttons are re-evaluated.
			enableDisableArgumentButtons();
		}
	}

	private boolean canMoveDownArgument(List<Checkfunction.Argument> selection) {
		// Mirrors canMoveUpArgument but compares the selection against the last argument.
		return (selection.size() == 1 && selection.get(0) != checkfunction.getArguments().get(checkfunction.getArguments().size() - 1));
	}

	private void moveDownArgument() {
		if(isAllowedToModifyTDE() && canMoveDownArgument(argumentsGrid.getSelection())){
			Checkfunction.Argument argument = argumentsGrid.getSelection().get(0);
			// With [a, b, c] and b selected, index is 1, removal gives [a, c], and inserting at 2
			// gives [a, c, b]; index + 1 never exceeds the shortened list's size because the last
			// argument cannot be chosen.
			int index = checkfunction.getArguments().indexOf(argument);
			checkfunction.removeArgument(argument);
			checkfunction.addArgument(index + 1, argument);
			modified();
			argumentsGrid.refresh();
			enableDisableArgumentButtons();
		}
	}

	/**
	 * Add stays enabled at all times; only Up and Down depend on the selection.
	 */
	private void enableDisableArgumentButtons() {
		List<Checkfunction.Argument> selection = argumentsGrid.getSelection();
		argUpButton.setEnabled(canMoveUpArgument(selection));
		argDownButton.setEnabled(canMoveDownArgument(selection));
	}

	@Override
	public void init() {
		dllText.setText(StringUtils.defaultString(checkfunction.getDll()));
		// The function list is built from the library stored in the model, not from the text
		// field.
		functionCombo.setItems(getFunctions(checkfunction.getDll()));
		functionCombo.setText(StringUtils.defaultString(checkfunction.getFunction()));
		stopCheckbox.setSelection(checkfunction.isStop());

		argumentsGrid.refresh();

		retvarCombo.setItems(getVariables());
		retvarCombo.setText(StringUtils.defaultString(checkfunction.getReturnvalue().getOutputvariableargument()));
		// The return domain is shown by selecting the matching element in the viewer rather than
		// by setting text.
		retdomComboViewer.setSelection(new StructuredSelection(checkfunction.getReturnvalue().getArgumentdomain()));

		variableCombo.setItems(getVariables());
		variableCombo.setText(StringUtils.defaultString(checkfunction.getInfoVariable()));
	}


	/**
	 * Five-column table over the checkfunction's arguments; rows are rebuilt from the model list
	 * on every refresh.
	 */
	private class ArgumentsGrid extends StudioGrid<Checkfunction.Argument>{

		public ArgumentsGrid(Composite parent, int style) {
			super(parent, style, GridType.TABLE);
		}

		public int getColumnCount(){
			return 5;
		}

		@Override
		public String getColumnLabel(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return "Domain";
			case 1:
				return "Type";
			case 2:
				return "Value";
			case 3:
				return "Input var.";
			case 4:
				// Columns outside 0 to 4 get an empty header.
				return "Ouput var.";
			}
			return "";

		}
		public int getColumnWidth(int columnIndex){
			return 70;
		}

		public Checkfunction.Argument[] getItems(){
			// The field is assigned only after the superclass constructor returns, so any request
			// for items before that sees null and gets an empty array.
			if(checkfunction!=null)
				return checkfunction.getArguments().toArray(new Checkfunction.Argument[0]);
			else
				return new Checkfunction.Argument[0];
		}

		@Override
		public String getCellText(Checkfunction.Argument item, int columnIndex) {
			switch (columnIndex) {
			case 0:
				return item.getArgumentdomain();
			case 1:
				return item.getArgumenttype();
			case 2:
				return item.getArgument();
			case 3:
				return item.getVariableargument();
			case 4:
				return item.getOutputvariableargument();
			}
			return "";
		}

		@Override
		public boolean isCellEditable(Checkfunction.Argument item, int columnIndex) {
			// Every cell opens an editor, but each editor's setModelValue still checks
			// isAllowedToModifyTDE before writing.
			return true;
		}

		@Override
		public StudioGridEditor<?> getCellEditor(final Checkfunction.Argument item,	int columnIndex, Composite parent) {
			switch (columnIndex) {
			case 0:
				return new StudioGridComboEditor<String>() {
					@Override
					protected String[] getValues() {
						return Checkfunction.ARGUMENT_DOMAINS;
					}
					@Override
					protected String getModelValue() {
						return item.getArgumentdomain();
					}
					@Override
					protected void setModelValue(String value) {
						if (!value.equals(item.getArgumentdomain()) ) {
							if(isAllowedToModifyTDE()){
								item.setArgumentdomain(value);
								modified();
							}
						}
					}
				};
			case 1:
				return new StudioGridComboEditor<String>() {
					@Override
					protected String[] getValues() {
						return Checkfunction.ARGUMENT_TYPES;
					}
					@Override
					protected String getModelValue() {
						return item.getArgumenttype() ;
					}
					@Override
					protected void setModelValue(String value) {
						if (!value.equals(item.getArgumenttype()) ) {
							if(isAllowedToModifyTDE()){
								item.setArgumenttype(value);
								modified();
							}
						}
					}
				};
			case 2:
				return new StudioGridTextEditor() {
					@Override
					protected String getModelValue() {
						return item.getArgument() ;
					}
					@Override
					protected void setModelValue(String value) {
						if (!value.equals(item.getArgument()) ) {
							if(isAllowedToModifyTDE()){
								item.setArgument(value);	
								modified();
							}
						}
					}
				};
			case 3:
				return new StudioGridComboEditor<String>() {
					@Override
					protected String[] getValues() {
						// The variable list is fetched each time the editor asks for its values,
						// so it reflects the current variables.
						return getVariables();
					}
					@Override
					protected String getModelValue() {
						return item.getVariableargument() ;
					}
					@Override
					protected void setModelValue(String value) {
						if (!value.equals(item.getVariableargument())) {
							if(isAllowedToModifyTDE()){
								item.setVariableargument(value);
								modified();
							}
						}
					}
				};
			case 4:
				return new StudioGridComboEditor<String>() {
					@Override
					protected String[] getValues() {
						return getVariables();
					}
					@Override
					protected String getModelValue() {
						return item.getOutputvariableargument() ;
					}
					@Override
					protected void setModelValue(String value) {
						if (!value.equals(item.getOutputvariableargument())) {
							if(isAllowedToModifyTDE()){
								item.setOutputvariableargument(value);
								modified();
							}
						}
					}
				};
			}
			// No editor exists for a column outside 0 to 4.
			return null;
		}
		@Override
		public void fillContextMenu(IMenuManager menuManager) {
			// In a JFace menu label, the text after the tab is shown as the item's shortcut.
			Action addAction = new Action(LABEL_ADD + "\tAlt+A") { @Override public void run() { addArgument(); } };
			menuManager.add(addAction);

			Action moveUpAction = new Action(LABEL_UP + "\tAlt+P") { @Override public void run() { moveUpArgument(); } };
			menuManager.add(moveUpAction);

			Action moveDownAction = new Action(LABEL_DOWN + "\tAlt+D") { @Override public void run() { moveDownArgument(); } };
			menuManager.add(moveDownAction);

			menuManager.add(argumentsGridCutCopyPasteDelete.getDeleteMenuItem());
		}

	}

	/**
	 * Connects clipboard and drag operations on the argument grid to the checkfunction's argument
	 * list.
	 */
	private class ArgumentsGridCutCopyPasteDelete extends StudioGridCutCopyPasteDelete<Checkfunction.Argument>{
		public ArgumentsGridCutCopyPasteDelete(StudioGrid<Checkfunction.Argument> argumentsGrid) {
			super(argumentsGrid);
		}

		@Override
		public boolean canDragMove() {
			// Drag moves also require the editor's actions to report the file as checked out.
			return (bFlowEditorActions.isCheckedOut() && super.canDragMove());
		}

		@Override
		public List<Checkfunction.Argument> cut() {
			if(isAllowedToModifyTDE()){
				// The selection is read before delete() so the returned list still holds the
				// removed arguments for a later paste.
				List<Checkfunction.Argument> selection = argumentsGrid.getSelection();
				delete();
				return selection;
			}else{
				return Collections.emptyList();
			}
		}
		@Override
		public List<Checkfunction.Argument> copy() {
			// Returns the selected objects themselves; paste clones them when the operation is a
			// copy.
			return argumentsGrid.getSelection();
		}

		@Override
		public boolean canPaste(List<?> items, Checkfunction.Argument item, RelativeLocation location, Operation operation) {
			// Only the first item's type is checked; paste skips any later item that is not an
			// argument.
			return (!items.isEmpty() && items.get(0) instanceof Checkfunction.Argument);
		}

		@Override
		public void paste(List<?> items, Checkfunction.Argument item, RelativeLocation location, Operation operation) {
			if(isAllowedToModifyTDE()){
				List<Checkfunction.Argument> selection = new ArrayList<Checkfunction.Argument>();
				for (Object o : items) {
					if (o instanceof Checkfunction.Argument) {
						Checkfunction.Argument argument = (Checkfunction.Argument) o;
						if (operation == Operation.COPY){
							// A copy gets its own clone so the source and the pasted argument are
							// separate objects; cut and move reuse the same instance.
							argument = (Checkfunction.Argument) argument.clone();
						}
						selection.add(argument);
						// With no target row the argument is appended; otherwise it goes before
						// the target at the target's current index, so [a, b] pasting x then y
						// before b gives [a, x, b] and then [a, x, y, b], keeping the pasted
						// order.
						if (item == null) {
							checkfunction.addArgument(argument);
						} else {
							int index = checkfunction.getArguments().indexOf(item);
							checkfunction.addArgument(index, argument);
						}
					}
				}
				modified();
				argumentsGrid.refresh();
				// The pasted arguments become the selection, so they can be acted on next.
				argumentsGrid.setSelection(selection);
			}
		}

		@Override
		public void delete() {
			if(isAllowedToModifyTDE()){
				for (Checkfunction.Argument argument : argumentsGrid.getSelection()) {
					// Removes each selected argument from the model's list.
					checkfunction.removeArgument(argument);
				}
				modified();
			}
		}
	}
}
