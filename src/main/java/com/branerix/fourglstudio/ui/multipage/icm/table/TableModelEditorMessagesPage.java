/*
 * Provides the messages page of the table model editor, where a table model's context messages are
 * listed and edited along with their mappings and hooks. The constructor loads every known message
 * id and its description once from the runtime. addParts builds four stacked sections with
 * splitters between them, and initPage fills them from the editor's current table model. Selecting
 * one context message drives the mapping grid and the hook section, and selecting a hook-type
 * mapping shows that mapping's hook. The previous/next hook overrides walk all hooks of all
 * messages in one fixed order, and most edits check isAllowedToModifyTDE before changing the model
 * and then call modelVersionNeedsUpdate.
 */
package com.branerix.fourglstudio.ui.multipage.icm.table;

import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime.ContextMessageMappingsAndHooks;
import com.branerix.fourglstudio.core.cache.FourglCache;
import com.branerix.fourglstudio.core.cache.FourglTable;
import com.branerix.fourglstudio.core.cache.RelatedComponents;
import com.branerix.fourglstudio.core.model.adapter.EModelObject;
import com.branerix.fourglstudio.core.model.additional.AdditionalFactory;
import com.branerix.fourglstudio.core.model.additional.ContextMessageType;
import com.branerix.fourglstudio.core.model.additional.ContextMessagesType;
import com.branerix.fourglstudio.core.model.additional.HookType;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.core.model.additional.MappingType;
import com.branerix.fourglstudio.core.model.additional.ReferencePathType;
import com.branerix.fourglstudio.core.model.additional.SourceType;
import com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl;
import com.branerix.fourglstudio.core.model.additional.impl.InContextImplementationModelImpl;
import com.branerix.fourglstudio.core.validation.ValidateTableModel;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums.ContextMessageMappingType;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.StudioGrid;
import com.branerix.fourglstudio.ui.StudioGridAdapter;
import com.branerix.fourglstudio.ui.StudioGridComboEditor;
import com.branerix.fourglstudio.ui.StudioGridCutCopyPasteDelete;
import com.branerix.fourglstudio.ui.StudioGridEditor;
import com.branerix.fourglstudio.ui.StudioGridTextEditor;
import com.branerix.fourglstudio.ui.multipage.SplitterLayout;
import com.branerix.fourglstudio.ui.multipage.icm.AbstractIcmModelEditor;
import com.branerix.fourglstudio.ui.multipage.icm.AbstractStudioHookViewerFormPage;
import com.branerix.fourglstudio.ui.script.InformationControl;
import com.branerix.fourglstudio.ui.script.htmltotext.HTMLTextPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.part.FileEditorInput;

/*
 * Table Model Editor
 * 
 * Messages Page
 * 
 */
public class TableModelEditorMessagesPage extends AbstractStudioHookViewerFormPage {

	/**
	 * Joins the parts of a mapping hook's title in getHookName, giving for example "Mapping Hook -
	 * <message> - <target>".
	 */
	private static final String MINUS_SEPARATOR = " - ";
	private static final String TITLE_GIF = "General Information";
	private static final String TITLE_CONTEXT_MESSAGES = "Context Messages";
	private static final String TITLE_MAPPING = "Mapping";
	/**
	 * Handed to the InformationControl as its status line text when createInfoControlIfNeeded
	 * builds the popup.
	 */
	private static final String STATUSLINE_TEXT = null;
	private static final String REFRESH_TITLE = "Refresh Context Messages";
	/**
	 * Shown by isSaveAllowed when the refresh helper reports stale messages; answering no makes
	 * isSaveAllowed return false.
	 */
	private static final String REFRESH_MESSAGE = "A refresh of the Context Messages is needed before saving. Do you wish to perform a refresh now?";
	private static final String TITLE_HOOK = "Hook";

	// Grid column indexes for Context Messages Grid
	private static final int GRID_CONTEXT_MESSAGES_ID_COLUMN = 0;
	private static final int GRID_CONTEXT_MESSAGES_DESC_COLUMN = 1;
	private static final int GRID_CONTEXT_MESSAGES_TABLE_COLUMN = 2;
	private static final int GRID_CONTEXT_MESSAGES_SEQ_COLUMN = 3;
	private static final int GRID_CONTEXT_MESSAGES_HIDDEN_COLUMN = 4;
	/**
	 * getColumnCount of the messages grid returns 6, so these indexes must stay 0 to 5; the label,
	 * width, text, editable and editor switches all key on them.
	 */
	private static final int GRID_CONTEXT_MESSAGES_REFPATH_COLUMN = 5;

	// Grid column indexes for Mappings Grid
	private static final int GRID_MAPPING_TARGET_COLUMN = 0;
	private static final int GRID_MAPPING_TYPE_COLUMN = 1;
	/**
	 * The mappings grid reports 3 columns, so these indexes must stay 0 to 2.
	 */
	private static final int GRID_MAPPING_SOURCE_COLUMN = 2;

	/**
	 * These features are compared by identity (==) with getHookFeature(); the first three hang on
	 * a ContextMessageType, MAPPING_HOOK on a mapping's SourceType.
	 */
	private static final EStructuralFeature CONDITION_HOOK = AdditionalPackageImpl.eINSTANCE
	.getContextMessageType_ConditionHook();
	private static final EStructuralFeature BEFORE_MAPPING_HOOK = AdditionalPackageImpl.eINSTANCE
	.getContextMessageType_BeforeMappingHook();
	private static final EStructuralFeature AFTER_MAPPING_HOOK = AdditionalPackageImpl.eINSTANCE
	.getContextMessageType_AfterMappingHook();
	/**
	 * A SourceType's container is a MappingType, and that mapping's grandparent is the
	 * ContextMessageType, so three eContainer() calls lead from a mapping hook's container to its
	 * message.
	 */
	private static final EStructuralFeature MAPPING_HOOK = AdditionalPackageImpl.eINSTANCE
	.getSourceType_Hook();

	private Section mSectionGeneralInformation;
	private FormText mSectionGeneralInfoMessage;
	private Hyperlink mLinkTable;
	private FormText mFrmTable;
	private FormText mFrmTableDesc;

	private Section mSectionContextMessages;
	private FormText mSectionContextMessagesMessage;
	private StudioGrid<ContextMessageType> contextMessagesGrid;

	private StudioGridCutCopyPasteDelete<ContextMessageType> contextMessagesGridCutCopyPasteDelete;

	/**
	 * Created in the constructor and disposed in dispose; rows of hidden messages are drawn with
	 * it.
	 */
	private Font mStrikeThroughFont;
	/**
	 * Field initializers run after the superclass constructor returns, so m_shell is set here; the
	 * system font and cursor belong to the display, so dispose leaves them alone.
	 */
	private Font mNormalFont = m_shell.getDisplay().getSystemFont();
	private Cursor mWaitCursor = m_shell.getDisplay().getSystemCursor(SWT.CURSOR_WAIT);

	/**
	 * Null unless exactly one message is selected; the mapping grid's items, the hook links'
	 * enablement and the mapping editors all read it.
	 */
	private ContextMessageType mSelectedContextMessage;

	private InformationControl mInfoControl;
	/**
	 * Message id to description, filled once by the constructor; if the runtime can't be created
	 * it stays empty, so every description falls back to asterisks and the id combo offers
	 * nothing.
	 */
	private Map<String, String> mContextMessagesMap = Collections.emptyMap();

	private Section mSectionMapping;
	private FormText mSectionMappingMessage;
	private StudioGrid<MappingType> mappingsGrid;
	/**
	 * Set only by the mappings grid selection listener: the single selected mapping, or null.
	 */
	private MappingType mSelectedMapping;

	/**
	 * These three links are enabled only while a context message is selected, see
	 * refreshMappingSection.
	 */
	private Hyperlink mConditionHookLink;
	private Hyperlink mBeforeHookLink;
	private Hyperlink mAfterHookLink;

	private Section mSectionHook;
	private Button mInheritCheckbox;

	/**
	 * Any CoreException from the runtime is logged and the page still opens, just without message
	 * descriptions or selectable ids.
	 */
	public TableModelEditorMessagesPage(TableModelEditor editor, String pageId, String pageTitle) {
		super(editor, pageId, pageTitle);
		// Copies the system font description in italic; FontData has no portable strike-out flag.
		FontData fontData = m_shell.getDisplay().getSystemFont().getFontData()[0];
		fontData.setStyle(fontData.getStyle() | SWT.ITALIC);
		mStrikeThroughFont = new Font(m_shell.getDisplay(), fontData);
		try {
			// The editor input is cast to FileEditorInput, and the runtime is created for that
			// file.
			IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime( ( (FileEditorInput) editor.getEditorInput()).getFile());
			mContextMessagesMap = bseRuntime.getAllContextMessages();
		}
		catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(Status.ERROR, "com.branerix.fourglstudio.ui", 0,
					getClass().getSimpleName() + ": " + e.getMessage(), e));
		}
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		// Form and toolkit must be stored before the create methods run, because they all read the
		// toolkit field.
		setForm(managedForm.getForm());
		setToolkit(managedForm.getToolkit());
		getForm().setText("Table InContext Model");
		SplitterLayout layout = new SplitterLayout();
		getForm().getBody().setLayout(layout);
		// Sections are added in display order with a splitter after each of the last three, and
		// initPage runs last because it refreshes widgets that must already exist.
		createGeneralInfoSection(getForm().getBody());
		createContextMessagesSection(getForm().getBody());
		SplitterLayout.addSplitter(getForm().getBody(), toolkit);
		createMappingSection(getForm().getBody());
		SplitterLayout.addSplitter(getForm().getBody(), toolkit);
		createHookSection(getForm().getBody());
		SplitterLayout.addSplitter(getForm().getBody(), toolkit);

		initPage();
	}

	private void createGeneralInfoSection(Composite aComposite) {
		mSectionGeneralInformation = toolkit.createSection(aComposite, Section.TITLE_BAR);
		mSectionGeneralInformation.setText(TITLE_GIF);
		mSectionGeneralInformation.setClient(getGeneralInfoSection(mSectionGeneralInformation));
	}

	private Composite getGeneralInfoSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);
		// Three columns give the "Table:" link, the table name and its description one row.
		sectionClient.setLayout(new GridLayout(3, false));

		mSectionGeneralInfoMessage = super.createFormText(sectionClient);

		// line for Table
		mLinkTable = toolkit.createHyperlink(sectionClient, "Table:", SWT.NONE);
		mLinkTable.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// The table name is read from the model when the link is clicked, not when the
				// link is built; the editor opens in the project of the edited file.
				FourglstudioUiPlugin.getDefault().openComponentEditor(getTableModel().getTable().getName(),
				ComponentFileType.Table.getItemType(), getFile().getProject(), false);
			}
		});
		// Both texts start empty; refreshGeneralInformationSection fills in the table name and its
		// description.
		mFrmTable = super.createFormText(sectionClient, "");
		mFrmTableDesc = super.createFormText(sectionClient, "");

		toolkit.paintBordersFor(sectionClient);
		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}

	private void createContextMessagesSection(Composite aComposite) {
		mSectionContextMessages = toolkit.createSection(aComposite, Section.TITLE_BAR);
		mSectionContextMessages.setText(TITLE_CONTEXT_MESSAGES);
		mSectionContextMessages.setClient(getContextMessagesSection(mSectionContextMessages));
	}

	private Control getContextMessagesSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);
		// Two columns: the grid spans two rows on the left, and the Add and Refresh buttons stack
		// on the right.
		sectionClient.setLayout(new GridLayout(2, false));

		// Grid for context messages
		createContextMessagesGrid(sectionClient);
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		// Spanning two rows lets the grid stand beside both buttons.
		gd.verticalSpan = 2;
		contextMessagesGrid.setLayoutData(gd);

		Button addButton = toolkit.createButton(sectionClient, "&Add", SWT.PUSH);
		addButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				addContextMessage();
			}
		});
		gd = new GridData(GridData.FILL, 0, false, false);
		addButton.setLayoutData(gd);

		Button refreshButton = toolkit.createButton(sectionClient, "Refre&sh", SWT.PUSH);
		refreshButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				refreshButtonPressed();
			}
		});
		gd = new GridData(GridData.FILL, 0, false, false);
		refreshButton.setLayoutData(gd);

		return sectionClient;
	}

	/**
	 * Builds the context messages grid together with its selection, hover and exit listeners and
	 * its cut, copy, paste and delete handler, which the context menu's Remove action uses.
	 */
	private void createContextMessagesGrid(Composite sectionClient) {
		contextMessagesGrid = new StudioGrid<ContextMessageType>(sectionClient, SWT.FLAT, StudioGrid.GridType.TABLE,
		getToolkit()) {
			@Override
			public int getColumnCount() {
				return 6;
			}

			@Override
			public String getColumnLabel(int columnIndex) {
				switch (columnIndex) {
					case GRID_CONTEXT_MESSAGES_ID_COLUMN:
					return "Message";
					case GRID_CONTEXT_MESSAGES_DESC_COLUMN:
					return "Description";
					case GRID_CONTEXT_MESSAGES_TABLE_COLUMN:
					return "Table";
					case GRID_CONTEXT_MESSAGES_SEQ_COLUMN:
					return "Seq.";
					case GRID_CONTEXT_MESSAGES_HIDDEN_COLUMN:
					return "Hidden";
					case GRID_CONTEXT_MESSAGES_REFPATH_COLUMN:
					return "Reference Path";
					default:
					return "";
				}
			}

			@Override
			public int getColumnWidth(int columnIndex) {
				switch (columnIndex) {
					case GRID_CONTEXT_MESSAGES_ID_COLUMN:
					return 150;
					case GRID_CONTEXT_MESSAGES_DESC_COLUMN:
					return 150;
					case GRID_CONTEXT_MESSAGES_TABLE_COLUMN:
					return 100;
					case GRID_CONTEXT_MESSAGES_SEQ_COLUMN:
					return 50;
					case GRID_CONTEXT_MESSAGES_HIDDEN_COLUMN:
					return 50;
					case GRID_CONTEXT_MESSAGES_REFPATH_COLUMN:
					return 150;
					default:
					return 100;
				}
			}

			@Override
			public ContextMessageType[] getItems() {
				// Builds a new array on each call; a table with no context messages container
				// shows an empty grid.
				if (getTableModel().getTable().getContextMessages() != null) {
					return getTableModel().getTable().getContextMessages().getContextMessage()
					.toArray(new ContextMessageType[0]);
				}
				return new ContextMessageType[0];
			}

			@Override
			public String getCellText(ContextMessageType item, int columnIndex) {
				switch (columnIndex) {
					case GRID_CONTEXT_MESSAGES_ID_COLUMN:
					return item.getMessageId();
					case GRID_CONTEXT_MESSAGES_DESC_COLUMN:
					// The description comes from mContextMessagesMap, with asterisks for an
					// unknown id.
					return getMessageDescription(item.getMessageId());
					case GRID_CONTEXT_MESSAGES_TABLE_COLUMN:
					return item.getTable();
					case GRID_CONTEXT_MESSAGES_SEQ_COLUMN:
					// Prefixing the empty string turns the int into text, e.g. 3 gives "3".
					return "" + item.getSequenceNumber();
					case GRID_CONTEXT_MESSAGES_HIDDEN_COLUMN:
					// The two flags map to one label, e.g. hidden and final gives "All", and final
					// alone gives "Child level".
					return HiddenState.getState(item.isHidden(), item.isFinal()).getDescription();
					case GRID_CONTEXT_MESSAGES_REFPATH_COLUMN:
					return AbstractIcmModelEditor.getRefPathDescription(item);
					default:
					return "";
				}
			}

			@Override
			public boolean isCellEditable(ContextMessageType item, int columnIndex) {
				switch (columnIndex) {
					case GRID_CONTEXT_MESSAGES_ID_COLUMN:
					// Only a new row whose id is still null lets the user pick an id; once an id
					// is set it can't be changed in the grid.
					return item.getMessageId() == null;
					case GRID_CONTEXT_MESSAGES_HIDDEN_COLUMN:
					// Hidden is offered on every row, referenced or not; the editor's
					// setModelValue still checks isAllowedToModifyTDE.
					return true;
					default:
					return false;
				}
			}

			@Override
			public StudioGridEditor<?> getCellEditor(ContextMessageType item, int columnIndex, Composite parent) {
				switch (columnIndex) {
					case GRID_CONTEXT_MESSAGES_ID_COLUMN:
					return createContextMessageMessageIdEditor(item);
					case GRID_CONTEXT_MESSAGES_HIDDEN_COLUMN:
					return createContextMessageHiddenEditor(item);
					default:
					return null;
				}
			}

			@Override
			public String getToolTipAt(ContextMessageType item, int columnIndex) {
				switch (columnIndex) {
					case GRID_CONTEXT_MESSAGES_REFPATH_COLUMN:
					// An empty tooltip is returned for the reference path column because the hover
					// popup from showPopupInfo shows that column's details.
					return "";
					default:
					return super.getToolTipAt(item, columnIndex);
				}
			}

			@Override
			protected void decorateGridItem(Item gridItem, ContextMessageType contextMessage) {
				// The cast to TableItem holds because the grid was built with GridType.TABLE.
				if (contextMessage.isHidden()) {
					((TableItem) gridItem).setFont(mStrikeThroughFont);
				}
				else {
					((TableItem) gridItem).setFont(mNormalFont);
				}
			}

			@Override
			public void fillContextMenu(IMenuManager menuManager) {
				Action addAction = new Action("&Add Context Message\tAlt+A") {
					@Override
					public void run() {
						addContextMessage();
					}
				};
				menuManager.add(addAction);

				menuManager.add(new Separator());

				// The Remove action is enabled or disabled from canDelete at the moment the menu
				// is built.
				Action removeAction = new Action("Remove\tDelete") {
					@Override
					public void run() {
						contextMessagesGridCutCopyPasteDelete.delete();
					}
				};
				removeAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("delete.gif"));
				removeAction.setEnabled(contextMessagesGridCutCopyPasteDelete.canDelete());
				menuManager.add(removeAction);
			}
		};

		contextMessagesGrid.addGridListener(new StudioGridAdapter<ContextMessageType>() {
			@Override
			public void selectionChanged(List<ContextMessageType> oldSelection, List<ContextMessageType> newSelection) {
				// Only a single selection drives the lower sections; an empty or multiple
				// selection clears the mapping grid and the hook section.
				if (newSelection.size() == 1) {
					mSelectedContextMessage = newSelection.get(0);
					refreshMappingSection();
					// The hook section keeps the hook kind already shown, so moving from one
					// message to another while its before-mapping hook is displayed shows the new
					// message's before-mapping hook; with no hook shown, or a mapping hook shown,
					// it falls back to the condition hook.
					refreshHookSection(
					mSelectedContextMessage,
					(getHookFeature() == null || getHookFeature() == MAPPING_HOOK) ? CONDITION_HOOK : getHookFeature(),
					!mSelectedContextMessage.isHidden(),
					false);
				} else {
					mSelectedContextMessage = null;
					refreshMappingSection();
					refreshHookSection(null, null, false, false);
				}
			}
		});

		// The reference path popup appears only when hovering over that column on an existing row;
		// hovering anywhere else hides it.
		contextMessagesGrid.addListener(SWT.MouseHover, new Listener() {
			@Override
			public void handleEvent(Event event) {
				ContextMessageType item = contextMessagesGrid.getItem(event);
				int columnIndex = contextMessagesGrid.getColumnIndex(event);
				if (columnIndex == GRID_CONTEXT_MESSAGES_REFPATH_COLUMN && item != null) {
					showPopupInfo(item, m_shell.getDisplay().getCursorLocation());
				}
				else {
					removePopupInfo();
				}
			}
		});

		contextMessagesGrid.addListener(SWT.MouseExit, new Listener() {
			@Override
			public void handleEvent(Event event) {
				switch (event.type) {
					case SWT.MouseExit:
					removePopupInfo();
					break;
				}
			}
		});

		// Add cut, copy, paste and delete
		contextMessagesGridCutCopyPasteDelete = new StudioGridCutCopyPasteDelete<ContextMessageType>(
		contextMessagesGrid) {

			@Override
			public boolean canDragMove() {
				// Rows can be moved by dragging only while the file is checked out, on top of the
				// grid's own rule.
				return isCheckedOut() && super.canDragMove();
			}

			@Override
			public List<ContextMessageType> cut() {
				if (isAllowedToModifyTDE()) {
					// The selection is taken before delete() because delete clears it; callers get
					// an empty list when modifying isn't allowed.
					List<ContextMessageType> selection = contextMessagesGrid.getSelection();
					delete();
					return selection;
				}
				return Collections.emptyList();
			}

			@Override
			public List<ContextMessageType> copy() {
				// Copy hands out the selected model objects themselves; paste makes its own copies
				// with EcoreUtil.copy.
				return contextMessagesGrid.getSelection();
			}

			@Override
			public boolean canPaste(List<?> items, ContextMessageType item, RelativeLocation location,
			Operation operation) {
				// Only the first item's type is checked here; paste itself skips any element that
				// isn't a ContextMessageType.
				return !items.isEmpty() && items.get(0) instanceof ContextMessageType;
			}

			@Override
			public void paste(List<?> items, ContextMessageType item, RelativeLocation location, Operation operation) {
				if (isAllowedToModifyTDE()) {
					// Candidate ids are all known ids minus those already used by local messages
					// (no reference path); each accepted paste takes its id from the list.
					// Example: known ids {A, B}, A already local, pasting [A, B, B] adds one copy
					// of B only.
					List<String> messageIds = new ArrayList<String>(mContextMessagesMap.keySet());
					ContextMessagesType contextMessages = getTableModel().getTable().getContextMessages();
					if (contextMessages != null) {
						for (ContextMessageType contextMessage : contextMessages.getContextMessage()) {
							if (contextMessage.getReferencePath() == null) {
								messageIds.remove(contextMessage.getMessageId());
							}
						}
					}
					List<ContextMessageType> selection = new ArrayList<ContextMessageType>();
					for (Object o : items) {
						if (o instanceof ContextMessageType) {
							ContextMessageType contextMessage = (ContextMessageType) o;
							// Referenced messages are never pasted, and neither is an id that is
							// unknown or already taken.
							if (contextMessage.getReferencePath() == null
							&& messageIds.contains(contextMessage.getMessageId())) {
								messageIds.remove(contextMessage.getMessageId());
								ContextMessageType newContextMessage = EcoreUtil
								.copy(contextMessage);
								selection.add(newContextMessage);
								// The copy takes the next free sequence number for its id and is
								// flagged as changed by hand.
								newContextMessage.setSequenceNumber(getNextSequenceNumber(contextMessage
								.getMessageId()));
								newContextMessage.setManuallyChanged(true);
								// The container is created only when the first item is accepted,
								// so a paste that adds nothing leaves a table without a container
								// untouched.
								if (contextMessages == null) {
									contextMessages = AdditionalFactory.eINSTANCE.createContextMessagesType();
									getTableModel().getTable().setContextMessages(contextMessages);
								}
								contextMessages.getContextMessage().add(newContextMessage);
							}
						}
					}
					// This runs even when no item was accepted, so any paste attempt marks the
					// page dirty.
					modelVersionNeedsUpdate();
					contextMessagesGrid.refresh();
					contextMessagesGrid.setSelection(selection);
				}
			}

			@Override
			public boolean canDelete() {
				// Deletion is refused if any selected message has a reference path, or if its id
				// also appears in the table reference model's messages; only then does the base
				// rule decide.
				for (ContextMessageType selectedMessage : contextMessagesGrid.getSelection()) {
					if (selectedMessage.getReferencePath() != null) {
						return false;
					}
					InContextImplementationModel tableRefModel = getTableModelEditor().getTableReferenceModel();
					for (ContextMessageType message : tableRefModel.getTable().getContextMessages()
					.getContextMessage()) {
						if (message.getMessageId().equals(selectedMessage.getMessageId())) {
							return false;
						}
					}
				}
				return super.canDelete();
			}

			@Override
			public void delete() {
				if (isAllowedToModifyTDE()) {
					for (ContextMessageType message : contextMessagesGrid.getSelection()) {
						if (message.getReferencePath() == null) {
							// Only local messages are removed; referenced rows in the selection
							// are left in place.
							getTableModel().getTable().getContextMessages().getContextMessage().remove(message);
						}
					}
					modelVersionNeedsUpdate();
					contextMessagesGrid.refresh();
					contextMessagesGrid.clearSelection();
				}
			}
		};
	}

	/**
	 * Editor for a new row's message id: a combo listing the ids still free, which on selection
	 * fills the message from the runtime.
	 */
	private StudioGridEditor<String> createContextMessageMessageIdEditor(final ContextMessageType item) {
		return new StudioGridComboEditor<String>() {

            @Override
            protected void init(Composite parent) {
                super.init(parent);
                // Leaving the combo with nothing selected removes the row from its container, so a
                // row added with Add and abandoned does not stay without an id.
                getControl().addFocusListener(new FocusAdapter() {
                    public void focusLost(FocusEvent e) {
                        int selectedIndex = ((CCombo)e.getSource()).getSelectionIndex();
                        if (selectedIndex == -1) {
                            ContextMessagesType container = (ContextMessagesType) item.eContainer();
                            container.getContextMessage().remove(item);
                            contextMessagesGrid.refresh();
                        }
                    }
                });
            }

			@Override
			protected String[] getValues() {
				// Ids used by local messages are removed from the offer, but ids of referenced
				// messages are not, so a referenced message can be given a local counterpart.
				List<String> messageIds = new ArrayList<String>(mContextMessagesMap.keySet());
				ContextMessagesType contextMessages = getTableModel().getTable().getContextMessages();
				if (contextMessages != null) {
					for (ContextMessageType contextMessage : contextMessages.getContextMessage()) {
						if (contextMessage.getReferencePath() == null) {
							messageIds.remove(contextMessage.getMessageId());
						}
					}
				}
				return messageIds.toArray(new String[0]);
			}

			@Override
			protected String getModelValue() {
				return item.getMessageId();
			}

			@Override
			protected void setModelValue(String value) {
				if (isAllowedToModifyTDE()) {
					item.setMessageId(value);
					// The sequence number is computed after the id is set, because
					// getNextSequenceNumber looks at messages with that id.
					item.setSequenceNumber(getNextSequenceNumber(item.getMessageId()));
					item.setManuallyChanged(true);
					// Mappings and hooks come from the runtime for this message and table; a null
					// result (logged failure) or a null part keeps the item's current value.
					ContextMessageMappingsAndHooks mappingsAndHooks = getContextMessageMappingsAndHooks(value);
					if (mappingsAndHooks != null) {
						if (mappingsAndHooks.mappings != null) {
							item.setMappings(mappingsAndHooks.mappings);
						}
						if (mappingsAndHooks.conditionHook != null) {
							item.setConditionHook(mappingsAndHooks.conditionHook);
						}
						if (mappingsAndHooks.beforeMappingHook != null) {
							item.setBeforeMappingHook(mappingsAndHooks.beforeMappingHook);
						}
						if (mappingsAndHooks.afterMappingHook != null) {
							item.setAfterMappingHook(mappingsAndHooks.afterMappingHook);
						}
					}
					modelVersionNeedsUpdate();
					refreshMappingSection();
					// The hook section is redrawn with its current container and feature so hooks
					// just copied in become visible.
					refreshHookSection(getHookContainer(), getHookFeature(), isHookEditable(), false);
				}
				else {
					// Without permission the combo shows the model's value again, undoing the
					// user's choice on screen.
					setEditorValue(getModelValue());
				}
			}
		};
	}

	/**
	 * Editor for the Hidden column: a combo of the four HiddenState values, written back as the
	 * hidden and final flags.
	 */
	private StudioGridEditor<?> createContextMessageHiddenEditor(final ContextMessageType item) {
		return new StudioGridComboEditor<HiddenState>() {
			@Override
			protected HiddenState[] getValues() {
				return HiddenState.values();
			}

			@Override
			protected String getLabel(HiddenState value) {
				return value.getDescription();
			}

			@Override
			protected HiddenState getModelValue() {
				return HiddenState.getState(item.isHidden(), item.isFinal());
			}

			@Override
			protected void setModelValue(HiddenState value) {
				if (isAllowedToModifyTDE()) {
					item.setHidden(value.isHidden());
					item.setFinal(value.isFinal());
					// This editor flags the whole table model as changed by hand, not the single
					// message.
					getTableModel().setManuallyChanged(true);
					modelVersionNeedsUpdate();
				}
				else {
					setEditorValue(getModelValue());
				}
			}
		};
	}

	private void createMappingSection(Composite aComposite) {
		mSectionMapping = toolkit.createSection(aComposite, Section.TITLE_BAR);
		mSectionMapping.setText(TITLE_MAPPING);
		mSectionMapping.setClient(getMappingSection(mSectionMapping));
	}

	private Control getMappingSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);
		// Two columns: the mappings grid on the left and a column of the three message hook links
		// on the right.
		sectionClient.setLayout(new GridLayout(2, false));

		// Grid for mappings
		createMappingGrid(sectionClient);
		GridData gd = new GridData(SWT.DEFAULT, GridData.FILL, false, true);
		mappingsGrid.setLayoutData(gd);

		Composite links = toolkit.createComposite(sectionClient);
		links.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false));
		links.setLayout(new GridLayout());
		mConditionHookLink = toolkit.createHyperlink(links, "Condition Hook", SWT.NONE);
		mConditionHookLink.setEnabled(false);
		mConditionHookLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Clicking the link of the hook already shown does nothing; otherwise that hook of
				// the selected message is shown and focused, editable only if the message is not
				// hidden.
				if (getHookFeature() != CONDITION_HOOK) {
					refreshHookSection(mSelectedContextMessage, CONDITION_HOOK, !mSelectedContextMessage.isHidden(),
					true);
				}
			}
		});
		mBeforeHookLink = toolkit.createHyperlink(links, "Before Mappings Hook", SWT.NONE);
		mBeforeHookLink.setEnabled(false);
		mBeforeHookLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				if (getHookFeature() != BEFORE_MAPPING_HOOK) {
					refreshHookSection(mSelectedContextMessage, BEFORE_MAPPING_HOOK, !mSelectedContextMessage
					.isHidden(), true);
				}
			}
		});
		mAfterHookLink = toolkit.createHyperlink(links, "After Mappings Hook", SWT.NONE);
		mAfterHookLink.setEnabled(false);
		mAfterHookLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				if (getHookFeature() != AFTER_MAPPING_HOOK) {
					refreshHookSection(mSelectedContextMessage, AFTER_MAPPING_HOOK, !mSelectedContextMessage
					.isHidden(), true);
				}
			}
		});

		return sectionClient;
	}

	private void createMappingGrid(Composite sectionClient) {
		mappingsGrid = new StudioGrid<MappingType>(sectionClient, SWT.FLAT, StudioGrid.GridType.TABLE, getToolkit()) {
			@Override
			public int getColumnCount() {
				return 3;
			}

			@Override
			public String getColumnLabel(int columnIndex) {
				switch (columnIndex) {
					case GRID_MAPPING_TARGET_COLUMN:
					return "Target";
					case GRID_MAPPING_TYPE_COLUMN:
					return "Type";
					case GRID_MAPPING_SOURCE_COLUMN:
					return "Source";
					default:
					return "";
				}
			}

			@Override
			public int getColumnWidth(int columnIndex) {
				switch (columnIndex) {
					case GRID_MAPPING_TARGET_COLUMN:
					return 150;
					case GRID_MAPPING_TYPE_COLUMN:
					return 150;
					case GRID_MAPPING_SOURCE_COLUMN:
					return 150;
					default:
					return 100;
				}
			}

			@Override
			public MappingType[] getItems() {
				// Items come only from the selected message; with no single selection the grid is
				// empty.
				if (mSelectedContextMessage != null && mSelectedContextMessage.getMappings() != null) {
					return mSelectedContextMessage.getMappings().getMapping().toArray(new MappingType[0]);
				}
				return new MappingType[0];
			}

			@Override
			public String getCellText(MappingType item, int columnIndex) {
				switch (columnIndex) {
					case GRID_MAPPING_TARGET_COLUMN:
					return item.getTarget();
					case GRID_MAPPING_TYPE_COLUMN:
					return getMappingTypeName(item);
					case GRID_MAPPING_SOURCE_COLUMN:
					return getMappingSourceForGrid(item);
					default:
					return "";
				}
			}

			@Override
			public boolean isCellEditable(MappingType item, int columnIndex) {
				switch (columnIndex) {
					case GRID_MAPPING_TARGET_COLUMN:
					return false;
					case GRID_MAPPING_TYPE_COLUMN:
					// Type and source can't be edited for a hidden message; the target is never
					// editable here.
					return !mSelectedContextMessage.isHidden();
					case GRID_MAPPING_SOURCE_COLUMN: {
						if (mSelectedContextMessage.isHidden()) {
							return false;
						}
						else {
							// Only field and function sources hold text, so hook and none sources
							// have no source editor.
							ContextMessageMappingType sourceType = getMappingType(item);
							return sourceType == ContextMessageMappingType.field
							|| sourceType == ContextMessageMappingType.function;
						}
					}
					default:
					return false;
				}
			}

			@Override
			public StudioGridEditor<?> getCellEditor(MappingType item, int columnIndex, Composite parent) {
				switch (columnIndex) {
					case GRID_MAPPING_TYPE_COLUMN:
					return createMappingTypeEditor(item);
					case GRID_MAPPING_SOURCE_COLUMN:
					return createMappingSourceEditor(item);
					default:
					return null;
				}
			}
		};

		mappingsGrid.addGridListener(new StudioGridAdapter<MappingType>() {
			@Override
			public void selectionChanged(List<MappingType> oldSelection, List<MappingType> newSelection) {
				if (newSelection.size() == 1) {
					mSelectedMapping = newSelection.get(0);
					// A hook mapping shows its source's hook in the hook section, read-only if the
					// message is hidden.
					if (getMappingType(mSelectedMapping) == ContextMessageMappingType.hook) {
						refreshHookSection(mSelectedMapping.getSource(), MAPPING_HOOK,
						!mSelectedContextMessage.isHidden(), false);
					}
					else {
						// A non-hook mapping clears the hook section only if it was showing a
						// mapping hook, so a message hook already displayed stays up.
						if (getHookFeature() == MAPPING_HOOK) {
							refreshHookSection(null, null, false, false);
						}
					}
				} else {
					mSelectedMapping = null;
					if (getHookFeature() == MAPPING_HOOK) {
						refreshHookSection(null, null, false, false);
					}
				}
			}
		});
	}

	/**
	 * Editor for a mapping's source type: a combo of all mapping types, applied through
	 * setMappingType.
	 */
	private StudioGridEditor<?> createMappingTypeEditor(final MappingType item) {
		return new StudioGridComboEditor<ContextMessageMappingType>() {

			@Override
			protected ContextMessageMappingType[] getValues() {
				return ContextMessageMappingType.values();
			}

			@Override
			protected String getLabel(ContextMessageMappingType value) {
				return value.getItemName();
			}

			@Override
			protected ContextMessageMappingType getModelValue() {
				return getMappingType(item);
			}

			@Override
			protected void setModelValue(ContextMessageMappingType value) {
				if (isAllowedToModifyTDE()) {
					// setMappingType resets the source, so switching type drops the earlier field,
					// function or hook content.
					setMappingType(item, value);
					mSelectedContextMessage.setManuallyChanged(true);
					modelVersionNeedsUpdate();
					// Switching to hook shows the newly created empty hook at once.
					if (value == ContextMessageMappingType.hook) {
						refreshHookSection(item.getSource(), MAPPING_HOOK, !mSelectedContextMessage.isHidden(), false);
					}
					else {
						if (getHookFeature() == MAPPING_HOOK) {
							refreshHookSection(null, null, false, false);
						}
					}
				}
				else {
					setEditorValue(getModelValue());
				}
			}
		};
	}

	/**
	 * Text editor for a field or function source; the text shown is the one from
	 * getMappingSourceForGrid.
	 */
	private StudioGridEditor<?> createMappingSourceEditor(final MappingType item) {
		return new StudioGridTextEditor() {
			@Override
			protected String getModelValue() {
				return getMappingSourceForGrid(item);
			}

			@Override
			protected void setModelValue(String value) {
				if (isAllowedToModifyTDE()) {
					ContextMessageMappingType sourceType = getMappingType(item);

					// Flags are set before the write; the default branch writes nothing, and the
					// grid only opens this editor for field and function sources.
					mSelectedContextMessage.setManuallyChanged(true);
					modelVersionNeedsUpdate();
					switch (sourceType) {
						case field:
						item.getSource().setField(value);
						break;
						case function:
						item.getSource().setFunction(value);
						break;
						default:
					}
				}
				else {
					setEditorValue(getModelValue());
				}
			}
		};
	}

	private void createHookSection(Composite parent) {
		mSectionHook = toolkit.createSection(parent, Section.TITLE_BAR);
		mSectionHook.setText(TITLE_HOOK);
		// The section's client comes from the superclass's getHookSection.
		mSectionHook.setClient(getHookSection(mSectionHook, true));
	}

	private void initPage() {
		// Modify listeners are off while the page fills its own widgets and back on at the end, so
		// filling the page isn't handled as a user edit.
		setEnabledModifyListeners(false);
		// Try to keep previous selected hook
		EModelObject hookContainerToRestore = getHookContainer();
		EStructuralFeature hookFeatureToRestore = getHookFeature();

		refreshGeneralInformationSection();
		refreshContextMessagesSection();
		refreshMappingSection();
		// If no match is found the container becomes null and the hook section is shown empty.
		refreshHookSection(findMatchingModelObject(hookContainerToRestore, getTableModel()), hookFeatureToRestore,
		isHookEditable(), false);
		setEnabledModifyListeners(true);
	}

	private void refreshGeneralInformationSection() {
		mFrmTable.setText(getTableModel().getTable().getName(), false, false);
		FourglTable tableDetails = FourglCache.getDefault(getFile().getProject()).getTable(getTableModel().getTable().getName());
		// The description comes from the project's cache, with asterisks when the table isn't
		// known there.
		mFrmTableDesc.setText(tableDetails != null ? tableDetails.getDescription() : "***************", false, false);

		// Telling the section which controls changed lets the new texts be measured before layout.
		mSectionGeneralInformation.changed(new Control[] {mLinkTable, mFrmTable, mFrmTableDesc });
		mSectionGeneralInformation.layout();
	}

	private void refreshContextMessagesSection() {
		contextMessagesGrid.refresh();
	}

	private void refreshMappingSection() {
		mappingsGrid.refresh();
		// The hook links need a selected message because their handlers read
		// mSelectedContextMessage.
		mConditionHookLink.setEnabled(mSelectedContextMessage != null);
		mBeforeHookLink.setEnabled(mSelectedContextMessage != null);
		mAfterHookLink.setEnabled(mSelectedContextMessage != null);
	}

	@Override
	protected void refreshHookSection(EModelObject hookContainer, EStructuralFeature hookFeature, boolean isEditable, boolean setFocus) {
		// After the base class shows the hook, the grids are set to its owner, so navigating hooks
		// also moves the selection.
		super.refreshHookSection(hookContainer, hookFeature, isEditable, setFocus);
		if (hookContainer instanceof ContextMessageType) {
			contextMessagesGrid.setSelection((ContextMessageType) hookContainer);
		}
		else if (hookContainer instanceof SourceType) {
			// A mapping hook's container is a SourceType; three eContainer() calls reach the
			// message, one reaches the mapping.
			ContextMessageType contextMessage = (ContextMessageType) hookContainer.eContainer().eContainer()
			.eContainer();
			MappingType mapping = (MappingType) hookContainer.eContainer();
			contextMessagesGrid.setSelection(contextMessage);
			mappingsGrid.setSelection(mapping);
		}
	}

	/**
	 * Finds in the given model the object that matches an object from another model instance,
	 * comparing values, not identity. Messages match on id, table and sequence number; mappings on
	 * their message plus target and a hook source; sources through their mapping. It returns null
	 * for a null model, no match or any other type.
	 */
	private EModelObject findMatchingModelObject(EModelObject modelObject, InContextImplementationModel model) {
		if (model != null) {
			if (modelObject instanceof ContextMessageType) {
				ContextMessageType oldContextMessage = (ContextMessageType) modelObject;
				ContextMessagesType contextMessages = model.getTable().getContextMessages();
				if (contextMessages != null) {
					for (ContextMessageType contextMessage : contextMessages.getContextMessage()) {
						if (contextMessage.getId().equals(oldContextMessage.getId())
						&& contextMessage.getTable().equals(oldContextMessage.getTable())
						&& contextMessage.getSequenceNumber() == oldContextMessage.getSequenceNumber()) {
							return contextMessage;
						}
					}
				}
			}
			else if (modelObject instanceof MappingType) {
				MappingType oldMapping = (MappingType) modelObject;
				// A mapping's grandparent is its message, so matching the message first narrows
				// the search to its mappings.
				ContextMessageType oldContextMessage = (ContextMessageType) oldMapping.eContainer().eContainer();
				ContextMessageType contextMessage = (ContextMessageType) findMatchingModelObject(oldContextMessage,
				model);
				if (contextMessage != null && contextMessage.getMappings() != null) {
					for (MappingType mapping : contextMessage.getMappings().getMapping()) {
						// A mapping matches only while its source is still a hook, since only a
						// hook mapping can be a hook container.
						if (mapping.getTarget().equals(oldMapping.getTarget())
						&& getMappingType(mapping) == ContextMessageMappingType.hook) {
							return mapping;
						}
					}
				}
			}
			else if (modelObject instanceof SourceType) {
				MappingType oldMapping = (MappingType) ( (SourceType) modelObject).eContainer();
				MappingType mapping = (MappingType) findMatchingModelObject(oldMapping, model);
				if (mapping != null) {
					return mapping.getSource();
				}
			}
		}
		return null;
	}

	private ContextMessageMappingsAndHooks getContextMessageMappingsAndHooks(String messageId) {
		try {
			String tableName = getTableModel().getTable().getName();
			// A new runtime is created on each call; a CoreException is logged and yields null,
			// which setModelValue treats as nothing to copy.
			IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(getFile());
			return bseRuntime.getContextMessageMappingsAndHooksForTable(messageId, tableName);
		}
		catch (CoreException ex) {
			FourglstudioUiPlugin.log(new Status(Status.ERROR, "com.branerix.fourglstudio.ui", 0, getClass()
			.getSimpleName()
			+ ": " + ex.getMessage(), ex));
			return null;
		}
	}

	private void addContextMessage() {
		if (isAllowedToModifyTDE()) {
			// Create a Context Message
			ContextMessageType newContextMessage = AdditionalFactory.eINSTANCE.createContextMessageType();
			// The new row is flagged as changed by hand and given this table's name; its id stays
			// null so the id cell is editable.
			newContextMessage.setManuallyChanged(true);
			// 1 is provisional: choosing an id in the combo calls getNextSequenceNumber and
			// replaces it.
			newContextMessage.setSequenceNumber(1);
			newContextMessage.setTable(getTableModel().getTable().getName());
			ContextMessagesType contextMessages = getTableModel().getTable().getContextMessages();
			// The container is created on demand when the table has no context messages yet.
			if (contextMessages == null) {
				contextMessages = AdditionalFactory.eINSTANCE.createContextMessagesType();
				getTableModel().getTable().setContextMessages(contextMessages);
			}
			contextMessages.getContextMessage().add(newContextMessage);

			// Refresh and open for edit
			contextMessagesGrid.refresh();
			// Opens the id combo on the new row; leaving it without choosing removes the row
			// again.
			contextMessagesGrid.startEditing(newContextMessage);
		}
	}

	/**
	 * All four source alternatives are cleared first because getMappingType takes the first one
	 * set, in the order field, hook, function, none; a leftover field would hide a new hook. The
	 * source must not be null here.
	 */
	private void setMappingType(MappingType mapping, ContextMessageMappingType newSourceType) {
		mapping.getSource().setField(null);
		mapping.getSource().setFunction(null);
		mapping.getSource().unsetNone();
		mapping.getSource().setHook(null);

		switch (newSourceType) {
			case field:
			// An empty string is not null, so the mapping reads back as a field mapping with empty
			// text.
			mapping.getSource().setField("");
			break;
			case function:
			mapping.getSource().setFunction("");
			break;
			case none:
			mapping.getSource().setNone(true);
			break;
			case hook:
			HookType newHook = AdditionalFactory.eINSTANCE.createHookType();
			// The new hook starts with an empty override so it can be shown and edited at once.
			newHook.setOverride("");
			mapping.getSource().setHook(newHook);
			break;
		}
	}

	protected void refreshButtonPressed() {
		try {
			// The wait cursor is reset in the finally block, even if analysis or execution throws.
			getForm().setCursor(mWaitCursor);
			TableModelRefreshHelper refreshHelper = new TableModelRefreshHelper(getTableModel().getTable(), getFile()
			.getProject());
			refreshHelper.analyze();
			// analyze always runs; execute runs only when a refresh is needed and modifying is
			// allowed, and afterRefresh only when something changed.
			if (refreshHelper.refreshNeeded() && isAllowedToModifyTDE()) {
				boolean changed = refreshHelper.execute();
				if (changed) {
					afterRefresh();
				}
			}
		}
		finally {
			getForm().setCursor(null);
		}
	}

	private void afterRefresh() {
		// Marks the page dirty, revalidates referenced table models, updates the problem markers
		// and asks for a new model version; initPage comes last and redraws every section from the
		// refreshed model, keeping the shown hook if it can be matched.
		markDirty(true);
		getValidateTableModel().validateReferencedTableModels(getTableModel());
		getTableModelEditor().updateProblemMarkers();
		modelVersionNeedsUpdate();
		initPage();
	}

	protected void showPopupInfo(ContextMessageType item, Point location) {
		// Only messages with a reference path produce popup text; for any other row the popup is
		// hidden.
		String info = getRefPathTooltip(item);

		if (info.length() > 0) {
			createInfoControlIfNeeded();
			mInfoControl.setInformation(info);

			Point popupLocation = location;
			// The popup is moved 15 pixels right and down from the pointer so it doesn't sit under
			// the cursor.
			popupLocation.x += 15;
			popupLocation.y += 15;
			mInfoControl.setLocation(popupLocation);
			// The popup is sized to its content, within the limits set in
			// createInfoControlIfNeeded.
			Point sizeHint = mInfoControl.computeSizeHint();
			mInfoControl.setSize(sizeHint.x, sizeHint.y);
			mInfoControl.setVisible(true);
		}
		else {
			hideInfoControl();
		}
	}

	protected String getRefPathTooltip(ContextMessageType contextMessage) {
		ReferencePathType referencePath = contextMessage.getReferencePath();
		if (referencePath != null) {
			// The HTML description is built from the table name, the message and the project.
			return AbstractIcmModelEditor.getRefPathDescriptionHTML(getTableModel().getTable().getName(), contextMessage, getFile()
			.getProject());
		}
		else {
			return "";
		}
	}

	protected void removePopupInfo() {
		hideInfoControl();
	}

	private ValidateTableModel getValidateTableModel() {
		// The editor's validation factory is cast to ValidateTableModel, which afterRefresh uses
		// to revalidate referenced models.
		return (ValidateTableModel) getEditor().getTdeValidationFactory();
	}

	/**
	 * Every change of the page's model (the grids' editors, paste, delete, a hook) comes here; the
	 * grids' editors mark the page dirty nowhere else.
	 */
	@Override
	protected void modelVersionNeedsUpdate() {
		getTableModelEditor().newVersionNeeded();
		markDirty(true);
	}

	@Override
	protected void setManuallyChanged(boolean value) {
		// A hook edit marks the owning message as changed by hand, whether the hook sits on the
		// message itself or on one of its mapping sources.
		if (getHookContainer() instanceof ContextMessageType) {
			( (ContextMessageType) getHookContainer()).setManuallyChanged(value);
		}
		else if (getHookContainer() instanceof SourceType) {
			( (ContextMessageType) getHookContainer().eContainer().eContainer().eContainer())
			.setManuallyChanged(value);
		}
	}

	/**
	 * Same font rule as the grid's decorateGridItem, for a TreeItem: hidden messages get
	 * mStrikeThroughFont, others the system font.
	 */
	public void setFontData(ContextMessageType contextMessage, TreeItem messageItem) {
		if (contextMessage.isHidden()) {
			messageItem.setFont(mStrikeThroughFont);
		}
		else {
			messageItem.setFont(mNormalFont);
		}

	}

	private String getMessageDescription(String messageId) {
		// Ids not present in the runtime's map show asterisks rather than an empty cell.
		String desc = mContextMessagesMap.get(messageId);
		if (desc == null) {
			desc = "***************";
		}
		return desc;
	}

	private ContextMessageMappingType getMappingType(MappingType selectedMapping) {
		// Without a source the type is none. The checks run in the order field, hook, function,
		// none, so a source with both field and hook set reads as field, and an empty-string field
		// still counts as field.
		ContextMessageMappingType type = ContextMessageMappingType.none;
		if (selectedMapping.getSource() != null) {
			if (selectedMapping.getSource().getField() != null) {
				type = ContextMessageMappingType.field;
			}
			else if (selectedMapping.getSource().getHook() != null) {
				type = ContextMessageMappingType.hook;
			}
			else if (selectedMapping.getSource().getFunction() != null) {
				type = ContextMessageMappingType.function;
			}
			else if (selectedMapping.getSource().isNone()) {
				type = ContextMessageMappingType.none;
			}
		}
		return type;
	}

	private String getMappingTypeName(MappingType selectedMapping) {
		ContextMessageMappingType type = getMappingType(selectedMapping);
		// getMappingType always returns a type, so the name of the detected type is returned.
		if (type != null) {
			return type.getItemName();
		}
		return "";
	}

	private String getMappingSourceForGrid(MappingType selectedMapping) {
		// Only field and function sources have text; hook, none or a missing source give "".
		String source = "";
		if (selectedMapping.getSource() != null) {
			if (selectedMapping.getSource().getField() != null) {
				source = selectedMapping.getSource().getField();
			}
			else if (selectedMapping.getSource().getFunction() != null) {
				source = selectedMapping.getSource().getFunction();
			}
		}
		return source;
	}

	private void createInfoControlIfNeeded() {
		// The popup is created once on first use and reused; its size is capped at the parent
		// shell's size at that moment.
		if (mInfoControl == null) {
			Shell parentShell = getSite().getShell();
			mInfoControl = new InformationControl(parentShell, SWT.TOOL | SWT.NO_TRIM, SWT.NONE,
			new HTMLTextPresenter(parentShell.getDisplay()), STATUSLINE_TEXT);
			Point parentShellSize = parentShell.getSize();
			mInfoControl.setSizeConstraints(parentShellSize.x, parentShellSize.y);
		}
	}

	private void hideInfoControl() {
		if (mInfoControl != null) {
			mInfoControl.setVisible(false);
		}
	}

	@Override
	public void dispose() {
		// The popup and the font are owned by this page and disposed here before the superclass
		// disposes the rest.
		if (mInfoControl != null) {
			mInfoControl.dispose();
			mInfoControl = null;
		}
		mStrikeThroughFont.dispose();
		super.dispose();
	}

	@Override
	protected String getHookCodeForCompile() {
		StringBuilder codeBuilder = new StringBuilder();
		// The compiled code is the table model's hook code followed by the code of the hook now
		// shown.
		codeBuilder.append(getTableModel().getCompilableHookCode(false));
		// The shown hook is read through eGet on its container, so both a hook container and a
		// hook feature must be set when this is called.
		HookType tableHook = (HookType) getHookContainer().eGet(getHookFeature());
		InContextImplementationModelImpl.appendHookCode(tableHook, codeBuilder);
		return codeBuilder.toString();
	}

	@Override
	protected String getPackageCodeForCompile() {
		// The package code is the first two characters of the model's display name, e.g.
		// "XYORDERS" gives "XY".
		return getTableModel().getDisplayName().substring(0, 2);
	}

	@Override
	protected String getHookName(EClass eClassHook, EStructuralFeature hookFeature, EModelObject hookContainer) {
		// Returned unchanged for any pair this page doesn't handle.
		String linkName = "Unknown Hook";

		if (eClassHook.getInstanceClass().equals(ContextMessageType.class)) {
			if (hookFeature == CONDITION_HOOK) {
				// The title names the hook kind and the message, e.g. "Condition Hook - " followed
				// by the message's display name.
				linkName = "Condition Hook - " + ( (ContextMessageType) hookContainer).getDisplayName();
			}
			else if (hookFeature == BEFORE_MAPPING_HOOK) {
				linkName = "Before Mappings Hook - " + ( (ContextMessageType) hookContainer).getDisplayName();
			}
			else if (hookFeature == AFTER_MAPPING_HOOK) {
				linkName = "After Mappings Hook - " + ( (ContextMessageType) hookContainer).getDisplayName();
			}
		}

		if (eClassHook.getInstanceClass().equals(SourceType.class) && hookFeature == MAPPING_HOOK) {
			// With a container the title adds the message's display name and the mapping target;
			// with a null container it is just "Mapping Hook".
			linkName = "Mapping Hook"
			+ (hookContainer != null ? ""
			+ MINUS_SEPARATOR
			+ ( (ContextMessageType) hookContainer.eContainer().eContainer().eContainer()).getDisplayName()
			+ MINUS_SEPARATOR
			+ ( (MappingType) hookContainer.eContainer()).getTarget() : "");

		}

		return linkName;
	}

	@Override
	protected boolean canHandleHook(EClass eClassHook, EStructuralFeature hookFeature) {
		// The page handles only the three message hooks and the mapping source hook; every other
		// pair returns false.
		if (eClassHook.getInstanceClass().equals(ContextMessageType.class)) {
			return hookFeature == CONDITION_HOOK || hookFeature == BEFORE_MAPPING_HOOK
			|| hookFeature == AFTER_MAPPING_HOOK;
		}
		else if (eClassHook.getInstanceClass().equals(SourceType.class)) {
			return hookFeature == MAPPING_HOOK;
		}
		return false;
	}

	@Override
	protected boolean hasPreviousHook() {
		// Hooks are walked in the order condition, before mappings, after mappings, then each hook
		// mapping in list order, then the next message's condition hook; only the first message's
		// condition hook has no previous one.
		if (getHookFeature() == CONDITION_HOOK) {
			if (getHookContainer() != null) {
				ContextMessagesType messages = getTableModel().getTable().getContextMessages();
				if (messages != null
				&& !messages.getContextMessage().isEmpty()
				&& getHookContainer() != messages.getContextMessage().get(0)) {
					return true;
				}
			}
		}
		else {
			if (getHookFeature() == BEFORE_MAPPING_HOOK) {
				return true;
			}
			else if (getHookFeature() == AFTER_MAPPING_HOOK) {
				return true;
			}
			else if (getHookFeature() == MAPPING_HOOK) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void showPreviousHook() {
		if (getHookFeature() == CONDITION_HOOK) {
			ContextMessagesType messages = getTableModel().getTable().getContextMessages();
			// An index of 0 (first message) or -1 (not found) leaves the hook section unchanged.
			int index = messages.getContextMessage().indexOf(getHookContainer());
			if (index > 0) {
				ContextMessageType previousContextMessage = messages.getContextMessage().get(index - 1);
				// Going back from a message's condition hook leads to the previous message's last
				// hook mapping, or to its after-mapping hook when it has no hook mappings.
				List<MappingType> hookMappings = getHookMappings(previousContextMessage);
				if (hookMappings.size() > 0) {
					refreshHookSection(hookMappings.get(hookMappings.size() - 1).getSource(), MAPPING_HOOK,
					!previousContextMessage.isHidden(), true);
				}
				else {
					refreshHookSection(previousContextMessage, AFTER_MAPPING_HOOK, !previousContextMessage.isHidden(),
					true);
				}
			}
		}
		else if (getHookFeature() == BEFORE_MAPPING_HOOK) {
			refreshHookSection(getHookContainer(), CONDITION_HOOK, !((ContextMessageType) getHookContainer())
			.isHidden(), true);
		}
		else if (getHookFeature() == AFTER_MAPPING_HOOK) {
			refreshHookSection(getHookContainer(), BEFORE_MAPPING_HOOK, !((ContextMessageType) getHookContainer())
			.isHidden(), true);
		}
		else if (getHookFeature() == MAPPING_HOOK) {
			ContextMessageType contextMessage = (ContextMessageType) getHookContainer().eContainer().eContainer()
			.eContainer();
			List<MappingType> hookMappings = getHookMappings(contextMessage);
			// The first hook mapping goes back to its message's after-mapping hook; any later one
			// goes to the hook mapping before it.
			if (hookMappings.indexOf(getHookContainer().eContainer()) > 0) {
				refreshHookSection(hookMappings.get(hookMappings.indexOf(getHookContainer().eContainer()) - 1)
				.getSource(), MAPPING_HOOK, !contextMessage.isHidden(), true);
			}
			else {
				refreshHookSection(contextMessage, AFTER_MAPPING_HOOK, !contextMessage.isHidden(), true);
			}
		}
	}

	@Override
	protected boolean hasNextHook() {
		// Condition and before-mapping hooks always have a next hook within the same message.
		if (getHookFeature() == CONDITION_HOOK) {
			return true;
		}
		else if (getHookFeature() == BEFORE_MAPPING_HOOK) {
			return true;
		}
		else if (getHookFeature() == AFTER_MAPPING_HOOK) {
			ContextMessageType contextMessage = (ContextMessageType) getHookContainer();
			ContextMessagesType messages = getTableModel().getTable().getContextMessages();
			// After-mapping hooks have a next one unless this is the last message and it has no
			// hook mappings; the container is compared by identity with the last list element.
			if (contextMessage != messages.getContextMessage().get(messages.getContextMessage().size() - 1)) {
				return true;
			}
			else {
				return !getHookMappings( (ContextMessageType) getHookContainer()).isEmpty();
			}
		}
		else if (getHookFeature() == MAPPING_HOOK) {
			ContextMessageType contextMessage = (ContextMessageType) getHookContainer().eContainer().eContainer()
			.eContainer();
			ContextMessagesType messages = getTableModel().getTable().getContextMessages();
			if (contextMessage != messages.getContextMessage().get(messages.getContextMessage().size() - 1)) {
				return true;
			}
			else {
				List<MappingType> hookMappings = getHookMappings(contextMessage);
				// In the last message, a mapping hook has a next one only while a later hook
				// mapping follows it.
				return hookMappings.indexOf(getHookContainer().eContainer()) < hookMappings.size() - 1;
			}
		}
		return false;
	}

	@Override
	protected void showNextHook() {
		if (getHookFeature() == CONDITION_HOOK) {
			refreshHookSection(getHookContainer(), BEFORE_MAPPING_HOOK, !((ContextMessageType) getHookContainer())
			.isHidden(), true);
		}
		else if (getHookFeature() == BEFORE_MAPPING_HOOK) {
			refreshHookSection(getHookContainer(), AFTER_MAPPING_HOOK, !((ContextMessageType) getHookContainer())
			.isHidden(), true);
		}
		else if (getHookFeature() == AFTER_MAPPING_HOOK) {
			List<MappingType> hookMappings = getHookMappings( (ContextMessageType) getHookContainer());
			// After the after-mapping hook come the message's hook mappings; without any, the walk
			// moves to the next message's condition hook.
			if (hookMappings.size() > 0) {
				refreshHookSection(hookMappings.get(0).getSource(), MAPPING_HOOK, !((ContextMessageType)
				getHookContainer()).isHidden(), true);
			}
			else {
				ContextMessagesType messages = getTableModel().getTable().getContextMessages();
				int index = messages.getContextMessage().indexOf(getHookContainer());
				// The bounds check leaves the hook section unchanged on the last message.
				if (index >= 0 && index < messages.getContextMessage().size() - 1) {
					ContextMessageType nextContextMessage = messages.getContextMessage().get(index + 1);
					refreshHookSection(nextContextMessage, CONDITION_HOOK, !nextContextMessage.isHidden(), true);
				}
			}
		}
		else if (getHookFeature() == MAPPING_HOOK) {
			ContextMessageType contextMessage = (ContextMessageType) getHookContainer().eContainer().eContainer()
			.eContainer();
			List<MappingType> hookMappings = getHookMappings(contextMessage);
			int index = hookMappings.indexOf(getHookContainer().eContainer());
			// The last hook mapping of a message moves on to the next message's condition hook, if
			// there is one.
			if (index < hookMappings.size() - 1) {
				refreshHookSection(hookMappings.get(index + 1).getSource(), MAPPING_HOOK, !contextMessage.isHidden(),
				true);
			}
			else {
				ContextMessagesType messages = getTableModel().getTable().getContextMessages();
				int index2 = messages.getContextMessage().indexOf(contextMessage);
				if (index2 >= 0 && index2 < messages.getContextMessage().size() - 1) {
					ContextMessageType nextContextMessage = messages.getContextMessage().get(index2 + 1);
					refreshHookSection(nextContextMessage, CONDITION_HOOK, !nextContextMessage.isHidden(), true);
				}
			}
		}
	}

	/**
	 * Collects the message's hook mappings in list order; the hook navigation uses these indexes,
	 * and a message without mappings gives an empty list.
	 */
	private List<MappingType> getHookMappings(ContextMessageType contextMessage) {
		List<MappingType> hookMappings = new ArrayList<MappingType>();
		if (contextMessage.getMappings() != null) {
			for (MappingType mapping : contextMessage.getMappings().getMapping()) {
				if (getMappingType(mapping) == ContextMessageMappingType.hook) {
					hookMappings.add(mapping);
				}
			}
		}
		return hookMappings;
	}

	/**
	 * Returns one more than the highest sequence number among messages with this id and a null
	 * table, or 1 if none match. Example: two such messages with numbers 1 and 3 give 4.
	 */
	private int getNextSequenceNumber(String messageId) {
		int seqNo = 1;
		ContextMessagesType messages = getTableModel().getTable().getContextMessages();
		// A model without context messages yet has no container; its first message gets 1.
		if (messages == null) {
			return seqNo;
		}
		for (ContextMessageType contextMessage : messages.getContextMessage()) {
			// Messages with a table name set are skipped, so only those with a null table count
			// toward the number.
			if (messageId.equals(contextMessage.getMessageId()) && contextMessage.getTable() == null) {
				seqNo = Math.max(seqNo, contextMessage.getSequenceNumber() + 1);
			}
		}
		return seqNo;
	}

	@Override
	public void fileChanged() {
		// A changed file redraws the whole page from the editor's current model, keeping the shown
		// hook where it can be matched.
		initPage();
	}

	public boolean isSaveAllowed() {
		boolean allowed = true;
		TableModelRefreshHelper refreshHelper = new TableModelRefreshHelper(getTableModel().getTable(), getFile()
		.getProject());
		refreshHelper.analyze();
		if (refreshHelper.refreshNeeded()) {
			// If the user agrees, the refresh runs, and the save stays allowed even when it
			// changed nothing; declining blocks the save. Unlike the Refresh button, this path
			// doesn't check isAllowedToModifyTDE.
			if (MessageDialog.openQuestion(m_shell, REFRESH_TITLE, REFRESH_MESSAGE)) {
				boolean changed = refreshHelper.execute();
				if (changed) {
					afterRefresh();
				}
			}
			else {
				allowed = false;
			}
		}
		return allowed;
	}

	private TableModelEditor getTableModelEditor() {
		return (TableModelEditor) getEditor();
	}

	private InContextImplementationModel getTableModel() {
		return getTableModelEditor().getTableModel();
	}

	@Override
	protected RelatedComponents getRelatedComponents() {
		return getTableModelEditor().getRelatedComponents();
	}

	@Override
	protected int getNumberOfPageColumns() {
		return 1;
	}

	/**
	 * Four labelled combinations of a message's hidden and final flags; getState and the two
	 * accessors convert both ways, e.g. CHILDREN gives hidden false and final true, and
	 * getState(false, true) gives CHILDREN back.
	 */
	private enum HiddenState {

		NONE("No"), CURRENT("Current level"), CHILDREN("Child level"), ALL("All");

		private String description;

		private HiddenState(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}

		public static HiddenState getState(boolean isHidden, boolean isFinal) {
			// Example: hidden without final gives CURRENT, both flags give ALL, and neither gives
			// NONE.
			HiddenState result = NONE;
			if (isHidden) {
				result = isFinal ? ALL : CURRENT;
			}
			else if (isFinal) {
				result = CHILDREN;
			}
			return result;
		}

		public boolean isHidden() {
			switch (this) {
				case CURRENT:
				case ALL:
				return true;
				default:
				return false;
			}
		}

		public boolean isFinal() {
			switch (this) {
				case ALL:
				case CHILDREN:
				return true;
				default:
				return false;
			}
		}

	};

}
