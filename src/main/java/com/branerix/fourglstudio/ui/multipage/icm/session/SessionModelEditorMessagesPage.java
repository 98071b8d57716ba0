/*
 * Edits the context messages of a session in-context implementation model on one form page. The
 * page has a general information header, a grid of context messages, a grid of the selected
 * message's mappings with links to that message's three hooks, and a hook editor section provided
 * by the base page. Selection flows downward: picking exactly one message refills the mappings
 * grid and shows one of its hooks, and picking a mapping whose source is a hook shows that hook.
 * refreshHookSection works the other way and selects the owning rows, so the grids and the shown
 * hook stay in step. The fields mSelectedContextMessage and mSelectedMapping and the
 * id-to-description map loaded in the constructor are shared by all handlers, and edits are gated
 * by isAllowedToModifyTDE. The Refresh button and isSaveAllowed run SessionModelRefreshHelper
 * against the table model, and afterRefresh then rebuilds every section through initPage.
 */
package com.branerix.fourglstudio.ui.multipage.icm.session;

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
import com.branerix.fourglstudio.core.validation.ValidateSessionModel;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums.ContextMessageMappingType;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.StudioGrid;
import com.branerix.fourglstudio.ui.StudioGridAdapter;
import com.branerix.fourglstudio.ui.StudioGridCheckboxEditor;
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

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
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

public class SessionModelEditorMessagesPage extends AbstractStudioHookViewerFormPage {
	/**
	 * Used only by getHookName for mapping hook labels; the other hook labels concatenate the same
	 * text as a literal.
	 */
	private static final String MINUS_SEPARATOR = " - ";

	private static final String TITLE_GIF = "General Information";
	private static final String TITLE_CONTEXT_MESSAGES = "Context Messages";
	private static final String TITLE_MAPPING = "Mapping";
	/**
	 * Passed as the status text argument when createInfoControlIfNeeded builds the reference path
	 * popup.
	 */
	private static final String STATUSLINE_TEXT = null;
	private static final String REFRESH_TITLE = "Refresh Context Messages";
	/**
	 * Shown by isSaveAllowed when the refresh helper reports that the context messages are out of
	 * date.
	 */
	private static final String REFRESH_MESSAGE = "A refresh of the Context Messages is needed before saving. Do you wish to perform a refresh now?";
	private static final String TITLE_HOOK = "Hook";

	/**
	 * Header widgets: the session name and description are always filled, while the three table
	 * widgets are hidden when the session extends no main table.
	 */
	private Section mSectionGeneralInformation;
	private FormText mSectionGeneralInfoMessage;
	private Hyperlink mLinkSession;
	private FormText mFrmSession;
	private FormText mFrmSessionDesc;
	private Hyperlink mLinkTable;
	private FormText mFrmTable;
	private FormText mFrmTableDesc;

	private Section mSectionContextMessages;
	/**
	 * Rows are the live objects of the session's context message list; getItems rebuilds the array
	 * on each refresh, so list edits show after contextMessagesGrid.refresh().
	 */
	private StudioGrid<ContextMessageType> contextMessagesGrid;
	private StudioGridCutCopyPasteDelete<ContextMessageType> contextMessagesGridCutCopyPasteDelete;

	/**
	 * Column indexes must stay within the count of 6 returned by getColumnCount and must match
	 * every switch in the grid subclass.
	 */
	private static final int GRID_CONTEXT_MESSAGES_ID_COLUMN = 0;
	private static final int GRID_CONTEXT_MESSAGES_DESC_COLUMN = 1;
	private static final int GRID_CONTEXT_MESSAGES_TABLE_COLUMN = 2;
	private static final int GRID_CONTEXT_MESSAGES_SEQ_COLUMN = 3;
	private static final int GRID_CONTEXT_MESSAGES_HIDDEN_COLUMN = 4;
	private static final int GRID_CONTEXT_MESSAGES_REFPATH_COLUMN = 5;

	/**
	 * mNormalFont is the display's system font and is not disposed here; mStrikeThroughFont is
	 * created by this page and disposed in dispose. Hidden messages are drawn with the second one.
	 */
	private Font mNormalFont;
	private Font mStrikeThroughFont;
	private Cursor mWaitCursor;

	/**
	 * Set only by the context grid's selection listener and null unless exactly one row is
	 * selected; the mappings grid, the hook links and the mapping editors all read it.
	 */
	private ContextMessageType mSelectedContextMessage;
	/**
	 * Created lazily on the first hover that has a reference path, and reused afterwards.
	 */
	private InformationControl mInfoControl;
	/**
	 * Maps message id to description; loaded once in the constructor and left as the empty map if
	 * the runtime cannot be created, in which case the id combo offers nothing and every
	 * description shows asterisks.
	 */
	private Map<String, String> mContextMessagesMap = Collections.emptyMap();

	private Section mSectionMapping;
	private StudioGrid<MappingType> mappingsGrid;
	/**
	 * The single selected mapping, or null when zero or several mappings are selected.
	 */
	private MappingType mSelectedMapping;

	/**
	 * The three links are enabled by refreshMappingSection only while a context message is
	 * selected, so their handlers can use mSelectedContextMessage without a null check.
	 */
	private Hyperlink mConditionHookLink;
	private Hyperlink mBeforeHookLink;
	private Hyperlink mAfterHookLink;

	private Section mSectionHook;

	/**
	 * Column indexes for the mappings grid; getColumnCount returns 3 to match.
	 */
	private static final int GRID_MAPPING_TARGET_COLUMN = 0;
	private static final int GRID_MAPPING_TYPE_COLUMN = 1;
	private static final int GRID_MAPPING_SOURCE_COLUMN = 2;

	/**
	 * EMF features are single objects owned by the package instance, which is why the hook code
	 * throughout this page compares them with == instead of equals.
	 */
	private static final EStructuralFeature CONDITION_HOOK = AdditionalPackageImpl.eINSTANCE.getContextMessageType_ConditionHook();
	private static final EStructuralFeature BEFORE_MAPPING_HOOK = AdditionalPackageImpl.eINSTANCE.getContextMessageType_BeforeMappingHook();
	private static final EStructuralFeature AFTER_MAPPING_HOOK = AdditionalPackageImpl.eINSTANCE.getContextMessageType_AfterMappingHook();

	/**
	 * The hook of a mapping source, as opposed to the three hooks held directly on a context
	 * message.
	 */
	private static final EStructuralFeature MAPPING_HOOK = AdditionalPackageImpl.eINSTANCE.getSourceType_Hook();

	/**
	 * Builds the fonts and loads the message descriptions before addParts creates any widget, so
	 * the grid and the combo editor can use them on first paint.
	 */
	public SessionModelEditorMessagesPage(SessionModelEditor editor, String pageId, String pageTitle) {
		super(editor, pageId, pageTitle);
		// The system font and the wait cursor belong to the display, which is why dispose releases
		// only mStrikeThroughFont.
		this.mNormalFont = m_shell.getDisplay().getSystemFont();
		this.mWaitCursor = m_shell.getDisplay().getSystemCursor(SWT.CURSOR_WAIT);
		// Only the first FontData entry is used as the template for the marking font.
		FontData fontData = m_shell.getDisplay().getSystemFont().getFontData()[0];
		// FontData has no portable strike-out flag, so the marking font is the italic form of the
		// system font. Changing the copy returned by getFontData leaves the system font itself
		// unchanged.
		fontData.setStyle(fontData.getStyle() | SWT.ITALIC);
		mStrikeThroughFont = new Font(m_shell.getDisplay(), fontData);
		
		// A failure here is logged and the page still opens, with an empty description map.
		try {
			IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(((FileEditorInput)editor.getEditorInput()).getFile());
			mContextMessagesMap = bseRuntime.getAllContextMessages();
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", Status.OK, getClass().getSimpleName() + ": " + e.getMessage(), e));
		}
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		setForm(managedForm.getForm());
		setToolkit(managedForm.getToolkit());
		getForm().setText("Session InContext Model");
		final SplitterLayout layout = new SplitterLayout();
		getForm().getBody().setLayout(layout);

		createGeneralInfoSection(getForm().getBody());

		createContextMessagesSection(getForm().getBody());

		// splitter
		SplitterLayout.addSplitter(getForm().getBody(), toolkit);

		createMappingSection(getForm().getBody());

		// splitter
		SplitterLayout.addSplitter(getForm().getBody(), toolkit);

		createHookSection(getForm().getBody());

		// splitter
		SplitterLayout.addSplitter(getForm().getBody(), toolkit);

		initPage();
	}

	/**
	 * Creates the General Information Section.
	 * 
	 * @param aComposite
	 *            The parent composite.
	 */
	private void createGeneralInfoSection(Composite aComposite) {
		mSectionGeneralInformation = toolkit.createSection(aComposite, Section.TITLE_BAR);

		mSectionGeneralInformation.setText(TITLE_GIF);

		mSectionGeneralInformation.setClient(getGeneralInfoSection(mSectionGeneralInformation));
	}

	/**
	 * Returns the General Information Section Container.
	 * 
	 * @param section
	 *            The Section control.
	 * @return Control The control containing the General Information Section.
	 */
	private Composite getGeneralInfoSection(Section section) {
		// The header controls share one GridLayout, and refreshGeneralInformationSection lays them
		// out again whenever texts or visibility change.
		Composite sectionClient = toolkit.createComposite(section);

		sectionClient.setLayout(new GridLayout(6, false));

		mSectionGeneralInfoMessage = super.createFormText(sectionClient);

		mLinkSession = toolkit.createHyperlink(sectionClient, "Session:", SWT.NONE);
		// Opens the session component by name in the current project.
		mLinkSession.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				FourglstudioUiPlugin.getDefault().openComponentEditor(getSessionModel().getSession().getName(),
						FourglStudioFileExtensions.ComponentFileType.Session.getItemType(),
						getFile().getProject(), false);
			}
		});

		mFrmSession = super.createFormText(sectionClient, "");
		mFrmSessionDesc = super.createFormText(sectionClient, "");

		mLinkTable = toolkit.createHyperlink(sectionClient, "Main Table:", SWT.NONE);
		// The link is visible only while the session extends a table, so getTableExtends is set
		// whenever it can be clicked.
		mLinkTable.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				FourglstudioUiPlugin.getDefault().openComponentEditor(getSessionModel().getSession().getTableExtends().getTable(),
						FourglStudioFileExtensions.ComponentFileType.Table.getItemType(),
						getFile().getProject(), false);
			}
		});

		mFrmTable = super.createFormText(sectionClient, "");
		mFrmTableDesc = super.createFormText(sectionClient, "");

		toolkit.paintBordersFor(sectionClient);

		return sectionClient;
	}

	/**
	 * Creates the Context Messages Section.
	 * 
	 * @param aComposite
	 *            The parent composite.
	 */
	private void createContextMessagesSection(Composite aComposite) {
		mSectionContextMessages = toolkit.createSection(aComposite, Section.TITLE_BAR);

		mSectionContextMessages.setText(TITLE_CONTEXT_MESSAGES);

		mSectionContextMessages.setClient(getContextMessagesSection(mSectionContextMessages));
	}

	/**
	 * Returns the Context Messages Section Container.
	 * 
	 * @param section
	 *            The Section control.
	 * @return Control The control containing the Context Messages information.
	 */
	private Control getContextMessagesSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);

		sectionClient.setLayout(new GridLayout(2, false));

		createContextMessagesGrid(sectionClient);
		// The grid spans two rows so that the Add and Refresh buttons stack in the second column
		// beside it.
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		gd.verticalSpan = 2;
		contextMessagesGrid.setLayoutData(gd);

		Button addButton = toolkit.createButton(sectionClient, "&Add", SWT.PUSH);
		addButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				addContextMessage();
			}
		});
		gd = new GridData(SWT.FILL, SWT.NONE, false, false);
		addButton.setLayoutData(gd);

		Button refreshButton = toolkit.createButton(sectionClient, "Refre&sh", SWT.PUSH);
		refreshButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				refreshButtonPressed();
			}
		});
		gd = new GridData(SWT.FILL, SWT.NONE, false, false);
		refreshButton.setLayoutData(gd);
		
		return sectionClient;
	}

	/**
	 * Defines the context messages grid as an anonymous StudioGrid that supplies columns, rows,
	 * cell text, editors, decoration and a context menu. It attaches the listeners that tie
	 * selection to the mapping and hook sections and the clipboard handler used by the menu.
	 */
	private void createContextMessagesGrid(Composite sectionClient) {
		contextMessagesGrid = new StudioGrid<ContextMessageType>(sectionClient, SWT.FLAT, StudioGrid.GridType.TABLE, getToolkit()) {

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
				// A model with no context messages yet has no container, so an empty array is
				// returned rather than reading a null list.
				if (getSessionModel().getSession().getContextMessages() != null) {
					return getSessionModel().getSession().getContextMessages().getContextMessage().toArray(new ContextMessageType[0]);
				} else {
					return new ContextMessageType[0];
				}
			}

			@Override
			public String getCellText(ContextMessageType element, int columnIndex) {
				switch (columnIndex) {
				case GRID_CONTEXT_MESSAGES_ID_COLUMN:
					return element.getMessageId();
				case GRID_CONTEXT_MESSAGES_DESC_COLUMN:
					// Descriptions come from mContextMessagesMap, so an id the runtime does not
					// know shows the asterisk placeholder.
					return getMessageDescription(element.getMessageId());
				case GRID_CONTEXT_MESSAGES_TABLE_COLUMN:
					return element.getTable();
				case GRID_CONTEXT_MESSAGES_SEQ_COLUMN:
					return "" + element.getSequenceNumber();
				case GRID_CONTEXT_MESSAGES_HIDDEN_COLUMN:
					// The hidden state has no text; it is shown by the row font from
					// decorateGridItem and changed through the checkbox editor.
					return "";
				case GRID_CONTEXT_MESSAGES_REFPATH_COLUMN:
					return AbstractIcmModelEditor.getRefPathDescription(element);
				default:
					return "";
				}
			}

			@Override
			public boolean isCellEditable(ContextMessageType item, int columnIndex) {
				switch (columnIndex) {
				case GRID_CONTEXT_MESSAGES_ID_COLUMN:
					// The id can be chosen only while it is null, which is the case only for a
					// blank row just added by addContextMessage; once set, the id is fixed.
					return item.getMessageId() == null;
				case GRID_CONTEXT_MESSAGES_HIDDEN_COLUMN:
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
			public String getToolTipAt(ContextMessageType contextMessage, int columnIndex) {
				switch (columnIndex) {
				// The normal tooltip is suppressed for the reference path column because the
				// MouseHover listener shows an HTML popup there instead.
				case GRID_CONTEXT_MESSAGES_REFPATH_COLUMN:
					return "";
				default:
					return super.getToolTipAt(contextMessage, columnIndex);
				}
			}

			@Override
			protected void decorateGridItem(Item gridItem, ContextMessageType contextMessage) {
				// The cast to TableItem holds because the grid is built as GridType.TABLE;
				// setFontData applies the same rule to tree items.
				if (contextMessage.isHidden()) {
					((TableItem)gridItem).setFont(mStrikeThroughFont);
				} else {
					((TableItem)gridItem).setFont(mNormalFont);
				}
			}

			@Override
			public void fillContextMenu(IMenuManager menuManager) {

				// The text after the tab is displayed as the accelerator hint, matching the Alt+A
				// mnemonic of the Add button.
				Action addAction = new Action("&Add Context Message\tAlt+A") {
					@Override
					public void run() {
						addContextMessage();
					}
				};
				menuManager.add(addAction);
				menuManager.add(new Separator());

				Action removeAction = new Action("Remove\tDelete") {
					@Override
					public void run() {
						contextMessagesGridCutCopyPasteDelete.delete();
					}
				};
				removeAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("delete.gif"));
				// Enablement is taken from canDelete when the menu is filled, so Remove is
				// disabled whenever a selected row has a table.
				removeAction.setEnabled(contextMessagesGridCutCopyPasteDelete.canDelete());
				menuManager.add(removeAction);
			}
		};
		contextMessagesGrid.addGridListener(new StudioGridAdapter<ContextMessageType>() {
			@Override
			public void selectionChanged(List<ContextMessageType> oldSelection, List<ContextMessageType> newSelection) {
				// Only a single selection drives the lower sections; zero or several rows clear
				// the mappings grid and the hook section.
				if (newSelection.size() == 1) {
					mSelectedContextMessage = newSelection.get(0);
					refreshMappingSection();
					// Keeps the kind of message hook being viewed when moving to another message,
					// and falls back to the condition hook when a mapping hook or nothing was
					// shown. Example: viewing the Before Mappings Hook of A, then selecting B,
					// shows B's Before Mappings Hook. The hook is editable unless B is hidden.
					refreshHookSection(mSelectedContextMessage, getHookFeature() != null && getHookFeature() != MAPPING_HOOK ? getHookFeature() : CONDITION_HOOK, !mSelectedContextMessage.isHidden(), false);
				} else {
					mSelectedContextMessage = null;
					refreshMappingSection();
					refreshHookSection(null, null, false, false);
				}
			}
		});
		contextMessagesGrid.addListener(SWT.MouseHover, new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Only a hover over a real row in the reference path column shows the popup; a
				// hover anywhere else hides it.
				ContextMessageType contextMessage = contextMessagesGrid.getItem(event);
				int columnIndex = contextMessagesGrid.getColumnIndex(event);
				if (columnIndex == GRID_CONTEXT_MESSAGES_REFPATH_COLUMN && contextMessage != null) {
					showPopupInfo(contextMessage, m_shell.getDisplay().getCursorLocation());
				} else {
					removePopupInfo();
				}
			}
		});
		contextMessagesGrid.addListener(SWT.MouseExit, new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Hides the popup when the pointer leaves the grid, so it never outlives the
				// hover.
				switch (event.type) {
				case SWT.MouseExit:
					removePopupInfo();
					break;
				default:
					break;
				}
			}
		});
		contextMessagesGridCutCopyPasteDelete = new StudioGridCutCopyPasteDelete<ContextMessageType>(contextMessagesGrid) {
			@Override
			public boolean canDragMove() {
				// Drag-moving rows also requires the file to be checked out, on top of the base
				// class rules.
				return isCheckedOut() && super.canDragMove();
			}

			@Override
			public List<ContextMessageType> cut() {
				if (isAllowedToModifyTDE()) {
					// The selection is captured before delete clears it, so the returned list
					// still holds the cut rows.
					List<ContextMessageType> selection = contextMessagesGrid.getSelection();
					delete();
					return selection;
				} else {
					return Collections.emptyList();
				}
			}

			@Override
			public List<ContextMessageType> copy() {
				return contextMessagesGrid.getSelection();
			}

			@Override
			public boolean canPaste(List<?> items, ContextMessageType element, RelativeLocation location, Operation operation) {
				// Only the first item is checked here; paste itself skips any item that is not a
				// context message.
				return (!items.isEmpty() && items.get(0) instanceof ContextMessageType);
				
			}
			
			@Override
			public void paste(List<?> items, ContextMessageType element, RelativeLocation location, Operation operation) {
				if (isAllowedToModifyTDE()) {
					List<ContextMessageType> selection = new ArrayList<ContextMessageType>();
					for (Object item : items) {
						if (item instanceof ContextMessageType) {
							ContextMessageType contextMessage = (ContextMessageType)item;
							// EcoreUtil.copy makes a deep copy, so the pasted message carries its
							// own mappings and hooks, independent of the source row.
							ContextMessageType newContextMessage = EcoreUtil.copy(contextMessage);
							selection.add(newContextMessage);

							// Clearing the table makes the copy a session-own message, so it can
							// be deleted and counts toward getNextSequenceNumber. Example: if id X
							// already has session rows with sequence 1 and 2, the copy gets 3.
							newContextMessage.setTable(null);
							newContextMessage.setSequenceNumber(getNextSequenceNumber(contextMessage.getMessageId()));
							newContextMessage.setManuallyChanged(true);
							ContextMessagesType contextMessages = getSessionModel().getSession().getContextMessages();
							// The container is created on first use, the same way
							// addContextMessage does it.
							if (contextMessages == null) {
								contextMessages = AdditionalFactory.eINSTANCE.createContextMessagesType();
								getSessionModel().getSession().setContextMessages(contextMessages);
							}
							contextMessages.getContextMessage().add(newContextMessage);
						}
					}
					// Marks the model changed, then selects the pasted copies so they are visible
					// as the result.
					modelVersionNeedsUpdate();
					contextMessagesGrid.refresh();
					contextMessagesGrid.setSelection(selection);
				}
			}

			@Override
			public boolean canDelete() {
				// One selected row with a table is enough to make the whole selection undeletable
				// for the menu.
				for (ContextMessageType selectedMessage : contextMessagesGrid.getSelection()) {
					if (selectedMessage.getTable() != null) {
						// template message can't be deleted.
						return false;
					}
				}
				return super.canDelete();
			}
			
			@Override
			public void delete() {
				if (isAllowedToModifyTDE()) {
					// Rows with a table are skipped, so a mixed selection removes only the rows
					// without one.
					for (ContextMessageType message : contextMessagesGrid.getSelection()) {
						if (message.getTable() == null) {
							// template message can't be deleted.
							getSessionModel().getSession().getContextMessages().getContextMessage().remove(message);
						}
					}
					// Runs even when no row was removed, which still marks the editor dirty.
					modelVersionNeedsUpdate();				
					contextMessagesGrid.refresh();
					contextMessagesGrid.clearSelection();
				}
			}
		};

	}

	/**
	 * Combo editor for the id of a blank row: it lists the known message ids, and choosing one
	 * fills in the message's sequence number, default mappings and hooks.
	 */
	private StudioGridEditor<String> createContextMessageMessageIdEditor(ContextMessageType item) {
		return new StudioGridComboEditor<String>() {
			@Override
			protected void init(Composite parent) {
				super.init(parent);
				getControl().addFocusListener(new FocusAdapter() {
					@Override
					public void focusLost(FocusEvent e) {
						// An index of -1 means nothing was chosen from the list; the blank row is
						// then removed so no message with a null id stays in the model. After a
						// choice the index is 0 or more, so later focus losses keep the row.
						int selectedIndex = ((CCombo)e.getSource()).getSelectionIndex();
						if (selectedIndex == -1) {
							// Throw away the Context Message when no message was chosen
							ContextMessagesType container = (ContextMessagesType)item.eContainer();
							container.getContextMessage().remove(item);
							contextMessagesGrid.refresh();
						}
					}
				});
			}

			@Override
			protected String[] getValues() {
				// The choices follow the key iteration order of the description map.
				return mContextMessagesMap.keySet().toArray(new String[0]);
			}

			@Override
			protected String getModelValue() {
				return item.getMessageId();
			}

			@Override
			protected void setModelValue(String value) {
				if (isAllowedToModifyTDE()) {
					// The id is set before numbering so that the number reflects this id. The item
					// itself, still at sequence 0, only contributes 1 to the maximum. Example: a
					// session row with the same id and sequence 1 makes this item 2.
					item.setMessageId(value);
					item.setSequenceNumber(getNextSequenceNumber(item.getMessageId()));
					item.setManuallyChanged(true);

					// Each part returned by the runtime replaces the item's value only when
					// present; a null result, such as after a runtime error, leaves the item's
					// mappings and hooks as they were.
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
					// Redraws the hook section for whatever hook it already shows, since the hooks
					// of the item may have been replaced above.
					refreshHookSection(getHookContainer(), getHookFeature(), isHookEditable(), false);
				} else {
					// When changes are not allowed, the editor is put back to the model value so
					// the grid does not show a change that was never stored.
					setEditorValue(getModelValue());
				}
			}
		};
	}

	/**
	 * Checkbox editor for the hidden flag. A hidden message makes its mapping cells and hooks
	 * read-only, since the editability checks on this page use !isHidden().
	 */
	private StudioGridEditor<Boolean> createContextMessageHiddenEditor(ContextMessageType item) {
		return new StudioGridCheckboxEditor() {
			@Override
			protected Boolean getModelValue() {
				return item.isHidden();
			}

			@Override
			protected void setModelValue(Boolean value) {
				if (isAllowedToModifyTDE()) {
					item.setHidden(value);
					// Here the whole session model is marked manually changed, not only the
					// message.
					getSessionModel().setManuallyChanged(true);
					modelVersionNeedsUpdate();
				} else {
					setEditorValue(getModelValue());
				}
			}
		};
	}

	private void createMappingSection(Composite aComposite) {
		// The mapping section gets fill layout data in both directions, so it takes the spare
		// height between splitters.
		mSectionMapping = toolkit.createSection(aComposite, Section.TITLE_BAR);
		GridData gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		mSectionMapping.setLayoutData(gd);

		mSectionMapping.setText(TITLE_MAPPING);

		mSectionMapping.setClient(getMappingSection(mSectionMapping));
	}

	/**
	 * Returns the Mapping Section Container.
	 * 
	 * @param section
	 *            The Section control.
	 * @return Control The control containing the Mapping information.
	 */
	private Control getMappingSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);
		sectionClient.setLayout(new GridLayout(2, false));

		createMappingGrid(sectionClient);
		// The grid fills vertically but keeps its natural width, leaving the second column for the
		// hook links.
		GridData gd = new GridData(SWT.DEFAULT, SWT.FILL, false, true);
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
				// the selected message is shown and given focus.
				if (getHookFeature() != CONDITION_HOOK) {
					refreshHookSection(mSelectedContextMessage, CONDITION_HOOK, !mSelectedContextMessage.isHidden(), true);
				}
			}
		});

		mBeforeHookLink = toolkit.createHyperlink(links, "Before Mappings Hook", SWT.NONE);
		mBeforeHookLink.setEnabled(false);
		mBeforeHookLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				if (getHookFeature() != BEFORE_MAPPING_HOOK) {
					refreshHookSection(mSelectedContextMessage, BEFORE_MAPPING_HOOK, !mSelectedContextMessage.isHidden(), true);
				}
			}
		});

		mAfterHookLink = toolkit.createHyperlink(links, "After Mappings Hook", SWT.NONE);
		mAfterHookLink.setEnabled(false);
		mAfterHookLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				if (getHookFeature() != AFTER_MAPPING_HOOK) {
					refreshHookSection(mSelectedContextMessage, AFTER_MAPPING_HOOK, !mSelectedContextMessage.isHidden(), true);
				}
			}
		});

		return sectionClient;
	}

	/**
	 * Defines the mappings grid for the selected message and the listener that shows a mapping's
	 * hook when a hook-type mapping is selected.
	 */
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
				// Empty when no single message is selected or the message has no mappings
				// container, which is why isCellEditable can use mSelectedContextMessage freely
				// for any row shown.
				if (mSelectedContextMessage != null && mSelectedContextMessage.getMappings() != null) {
					return mSelectedContextMessage.getMappings().getMapping().toArray(new MappingType[0]);
				} else {
					return new MappingType[0];
				}
			}

			@Override
			public String getCellText(MappingType element, int columnIndex) {
				switch (columnIndex) {
				case GRID_MAPPING_TARGET_COLUMN:
					return element.getTarget();
				case GRID_MAPPING_TYPE_COLUMN:
					return getMappingTypeName(element);
				case GRID_MAPPING_SOURCE_COLUMN:
					return getMappingSourceForGrid(element);
				default:
					return "";
				}
			}

			@Override
			public boolean isCellEditable(MappingType item, int columnIndex) {
				// The target is fixed. The type can change unless the message is hidden. The
				// source text is editable only for field and function, because a hook is edited in
				// the hook section and none has no value.
				switch (columnIndex) {
				case GRID_MAPPING_TARGET_COLUMN:
					return false;
				case GRID_MAPPING_TYPE_COLUMN:
					return !mSelectedContextMessage.isHidden();
				case GRID_MAPPING_SOURCE_COLUMN:
					if (mSelectedContextMessage.isHidden()) {
						return false;
					} else {
						ContextMessageMappingType sourceType = getMappingType(item);
						return sourceType == ContextMessageMappingType.field || sourceType== ContextMessageMappingType.function;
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
					// Selecting a mapping that is not a hook clears the hook section only if it
					// was showing a mapping hook, so a message hook being viewed stays open.
					if (getMappingType(mSelectedMapping) == ContextMessageMappingType.hook) {
						refreshHookSection(mSelectedMapping.getSource(), MAPPING_HOOK, !mSelectedContextMessage.isHidden(), false);
					} else if (getHookFeature() == MAPPING_HOOK) {
						refreshHookSection(null, null, false, false);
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
	 * Combo editor over every mapping type; a new choice resets the source through setMappingType
	 * and updates the hook section to match.
	 */
	private StudioGridEditor<?> createMappingTypeEditor(MappingType mapping) {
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
				return getMappingType(mapping);
			}

			@Override
			protected void setModelValue(ContextMessageMappingType value) {
				if (isAllowedToModifyTDE()) {
					setMappingType(mapping, value);
					mSelectedContextMessage.setManuallyChanged(true);
					modelVersionNeedsUpdate();				
					if (value == ContextMessageMappingType.hook) {
						// A hook created by setMappingType is shown at once, ready to edit.
						refreshHookSection(mapping.getSource(), MAPPING_HOOK, !mSelectedContextMessage.isHidden(), false);
					} else if (getHookFeature() == MAPPING_HOOK) {
						refreshHookSection(null, null, false, false);
					}
				} else {
					setEditorValue(getModelValue());
				}
			}
		};
	}

	/**
	 * Text editor for field and function sources; which of the two it writes is decided from the
	 * mapping's current type.
	 */
	private StudioGridEditor<?> createMappingSourceEditor(MappingType mapping) {
		return new StudioGridTextEditor() {
			@Override
			protected String getModelValue() {
				return getMappingSourceForGrid(mapping);
			}

			@Override
			protected void setModelValue(String value) {
				if (isAllowedToModifyTDE()) {
					ContextMessageMappingType sourceType = getMappingType(mapping);
					mSelectedContextMessage.setManuallyChanged(true);
					modelVersionNeedsUpdate();				
					// The type is read from the current source; the default branch is not reached
					// because isCellEditable offers this editor only for field and function.
					switch (sourceType) {
					case field:
						mapping.getSource().setField(value);
						break;
					case function:
						mapping.getSource().setFunction(value);
						break;
					default:
						// Cannot happen.
					}
				} else {
					setEditorValue(getModelValue());
				}
			}
		};
	}

	/**
	 * Clears all four source kinds first so that getMappingType, which checks them in a fixed
	 * order, sees only the new one. The new kind gets an empty value rather than null so it is
	 * detected. Example: switching from field "X" to function leaves field null and function "",
	 * so the grid shows Function with an empty source. A new hook gets an empty override. The
	 * mapping must have a source.
	 */
	private void setMappingType(MappingType mapping, ContextMessageMappingType newSourceType) {
		mapping.getSource().setField(null);
		mapping.getSource().setFunction(null);
		mapping.getSource().unsetNone();
		mapping.getSource().setHook(null);
		switch (newSourceType) {
		case field:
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
			newHook.setOverride("");
			mapping.getSource().setHook(newHook);
			break;
		}
	}

	/**
	 * Creates the Hook Section.
	 * 
	 * @param parent
	 *            The parent composite.
	 */
	private void createHookSection(Composite parent) {
		mSectionHook = toolkit.createSection(parent, Section.TITLE_BAR);
		mSectionHook.setText(TITLE_HOOK);
		// The base class builds the hook editor; the true argument is passed through unchanged.
		mSectionHook.setClient(getHookSection(mSectionHook, true));
	}

	/**
	 * Fills every section from the current model with the modify listeners off, so programmatic
	 * updates are not taken as user edits.
	 */
	private void initPage() {
		setEnabledModifyListeners(false);
		// The hook shown before the refresh is remembered and then looked up again in the current
		// model, since after a file change or refresh the model may hold different objects.
		EModelObject hookContainerToRestore = getHookContainer();
		EStructuralFeature hookFeatureToRestore = getHookFeature();

		refreshGeneralInformationSection();
		refreshContextMessagesSection();
		refreshMappingSection();
		refreshHookSection(findMatchingModelObject(hookContainerToRestore, getSessionModel()), hookFeatureToRestore, isHookEditable(), false);
		
		setEnabledModifyListeners(true);
	}


	/**
	 * Refreshes the contents of the General Information Section Container.
	 */
	private void refreshGeneralInformationSection() {
		mFrmSession.setText(getSessionModel().getSession().getName(), false, false);
		mFrmSessionDesc.setText(getSessionModelEditor().getSessionDescription(), false, false);

		// The table row is shown only when the session extends a named table; otherwise all three
		// table widgets are hidden.
		if (getSessionModel().getSession().getTableExtends() != null && getSessionModel().getSession().getTableExtends().getTable() != null) {
			mLinkTable.setVisible(true);
			mFrmTable.setVisible(true);
			mFrmTable.setText(getSessionModel().getSession().getTableExtends().getTable(), false, false);

			FourglTable tableDetails = FourglCache.getDefault(getFile().getProject()).getTable(
					getSessionModel().getSession().getTableExtends().getTable());
			mFrmTableDesc.setVisible(true);
			// The description comes from the project cache; a table unknown to the cache shows the
			// asterisk placeholder.
			mFrmTableDesc.setText((tableDetails != null ? tableDetails.getDescription() : "***************"), false, false);
		} else {
			mLinkTable.setVisible(false);
			mFrmTable.setVisible(false);
			mFrmTableDesc.setVisible(false);
		}

		// Notifying the section of the changed controls before layout lets resized texts and
		// visibility changes take effect.
		mSectionGeneralInformation.changed(new Control[] { mLinkSession, mFrmSession, mFrmSessionDesc, mLinkTable, mFrmTable, mFrmTableDesc });
		mSectionGeneralInformation.layout();
	}

	private void refreshContextMessagesSection() {
		contextMessagesGrid.refresh();
	}

	private void refreshMappingSection() {
		mappingsGrid.refresh();
		mConditionHookLink.setEnabled(mSelectedContextMessage != null);
		mBeforeHookLink.setEnabled(mSelectedContextMessage != null);
		mAfterHookLink.setEnabled(mSelectedContextMessage != null);
	}

	@Override
	protected void refreshHookSection(EModelObject hookContainer, EStructuralFeature hookFeature, boolean isEditable, boolean setFocus) {
		super.refreshHookSection(hookContainer, hookFeature, isEditable, setFocus);
		if (hookContainer instanceof ContextMessageType) {
			contextMessagesGrid.setSelection((ContextMessageType)hookContainer);
		} else if (hookContainer instanceof SourceType) {
			ContextMessageType contextMessage = (ContextMessageType)hookContainer.eContainer().eContainer().eContainer();
			MappingType mapping = (MappingType)hookContainer.eContainer();
			contextMessagesGrid.setSelection(contextMessage);
			mappingsGrid.setSelection(mapping);
		}
	}

	/**
	 * Finds the object in model that corresponds to one taken from an earlier model. Messages
	 * match on id, table and sequence number; mappings match on target among hook-type mappings of
	 * the matched message; sources match through their mapping. A null model or any other type
	 * yields null.
	 */
	private EModelObject findMatchingModelObject(EModelObject modelObject, InContextImplementationModel model) {
		if (model != null) {
			if (modelObject instanceof ContextMessageType) {
				ContextMessageType oldContextMessage = (ContextMessageType)modelObject;
				ContextMessagesType contextMessages = null;
				if (model.getSession() != null) {
					contextMessages = model.getSession().getContextMessages();
				} else if (model.getTable() != null) {
					contextMessages = model.getTable().getContextMessages();
				}
				if (contextMessages != null) {
					for (ContextMessageType contextMessage : contextMessages.getContextMessage()) {
						// defaultString treats a null table and an empty one as equal. Example: an
						// old message with id M, no table and sequence 2 matches a new one with id
						// M, table "" and sequence 2.
						if (contextMessage.getId().equals(oldContextMessage.getId()) && 
							StringUtils.defaultString(contextMessage.getTable()).equals(StringUtils.defaultString(oldContextMessage.getTable())) &&
							contextMessage.getSequenceNumber() == oldContextMessage.getSequenceNumber()) {
							
							return contextMessage;
						}
					}
				}
			} else if (modelObject instanceof MappingType) {
				MappingType oldMapping = (MappingType)modelObject;
				ContextMessageType oldContextMessage = (ContextMessageType)(oldMapping.eContainer().eContainer());
				ContextMessageType contextMessage = (ContextMessageType)findMatchingModelObject(oldContextMessage, model);
				if (contextMessage != null && contextMessage.getMappings() != null) {
					for (MappingType mapping : contextMessage.getMappings().getMapping()) {
						if (mapping.getTarget().equals(oldMapping.getTarget()) && 
							getMappingType(mapping) == ContextMessageMappingType.hook) {

							return mapping;
						}
					}
				}
			} else if (modelObject instanceof SourceType) {
				MappingType oldMapping = (MappingType)((SourceType)modelObject).eContainer();
				MappingType mapping = (MappingType) findMatchingModelObject(oldMapping, model);
				if (mapping != null) {
					return mapping.getSource();
				}
			}
		}
		return null;
	}
	
	/**
	 * Asks a fresh runtime for the default mappings and hooks of a message id for the session's
	 * main table.
	 */
	private ContextMessageMappingsAndHooks getContextMessageMappingsAndHooks(String messageId) {
		try {
			// This fixed name is used when the session extends no table.
			String tableName = "TABLE";
			if (getSessionModel().getSession().getTableExtends() != null && getSessionModel().getSession().getTableExtends().getTable() != null) {
				tableName = getSessionModel().getSession().getTableExtends().getTable();
			}
			IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(this.getFile());
			return bseRuntime.getContextMessageMappingsAndHooksForTable(messageId, tableName);
		} catch (CoreException ex) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", Status.OK,  getClass().getSimpleName() + ": " + ex.getMessage(), ex));
			// Returns null on failure, and the combo editor's caller then keeps the item
			// unchanged.
			return null;
		}
	}
	
	/**
	 * Appends a blank message and opens its id combo. Its sequence 0 is replaced once an id is
	 * chosen, and the row is removed again if focus leaves without a choice. The model is marked
	 * changed only when an id is set.
	 */
	private void addContextMessage() {
		if (isAllowedToModifyTDE()) {
			ContextMessageType newContextMessage = AdditionalFactory.eINSTANCE.createContextMessageType();
			newContextMessage.setManuallyChanged(true);
			newContextMessage.setSequenceNumber(0);
			newContextMessage.setTable(null);
			
			ContextMessagesType contextMessages = getSessionModel().getSession().getContextMessages();
			if (contextMessages == null) {
				contextMessages = AdditionalFactory.eINSTANCE.createContextMessagesType();
				getSessionModel().getSession().setContextMessages(contextMessages);
			}
			contextMessages.getContextMessage().add(newContextMessage);
			
			contextMessagesGrid.refresh();
			contextMessagesGrid.startEditing(newContextMessage);
		}
	}
	
	/**
	 * Refreshes the Context Messages page of the editor.
	 */
	protected void refreshButtonPressed() {
		try {
			getForm().setCursor(mWaitCursor);

			getSessionModelEditor().loadTableModel(true);
			
			SessionModelRefreshHelper refreshHelper = new SessionModelRefreshHelper(getSessionModel(), getTableModel());
			refreshHelper.analyze();
			
			if (refreshHelper.refreshNeeded() && isAllowedToModifyTDE()) {
				boolean changed = refreshHelper.execute();
				if (changed) {
					afterRefresh();
				}
			}
		} finally {
			getForm().setCursor(null);
		}
	}

	/**
	 * After a refresh that changed the model: marks the editor dirty, revalidates against the
	 * table models, updates problem markers and the version flag, then rebuilds the page through
	 * initPage.
	 */
	private void afterRefresh() {
		markDirty(true);

		getValidateSessionModel().validateTableExtendsModels(getSessionModel());
		getSessionModelEditor().updateProblemMarkers();
		modelVersionNeedsUpdate();
		
		initPage();
	}
	
	/**
	 * Shows the reference path popup near the cursor, or hides it when the message has no
	 * reference path.
	 */
	protected void showPopupInfo(final ContextMessageType contextMessage, final Point location) {
		String info = getRefPathTooltip(contextMessage);
		if (info.length() > 0) {
			createInfoControlIfNeeded();
			mInfoControl.setInformation(info);
			Point popupLocation = location;
			// The popup is offset so it is not under the pointer. Example: a cursor at (200, 300)
			// places it at (215, 315). Its size comes from computeSizeHint, bounded by the
			// constraints set at creation.
			popupLocation.x += 15;
			popupLocation.y += 15;
			mInfoControl.setLocation(popupLocation);
			Point sizeHint = mInfoControl.computeSizeHint();
			mInfoControl.setSize(sizeHint.x, sizeHint.y);
			mInfoControl.setVisible(true);
		} else {
			hideInfoControl();
		}
	}

	/**
	 * The HTML description is built only when the message has a reference path; otherwise the
	 * empty string tells showPopupInfo to hide the popup.
	 */
	protected String getRefPathTooltip(ContextMessageType contextMessage) {
		ReferencePathType referencePath = contextMessage.getReferencePath();
		if (referencePath != null) {
			return AbstractIcmModelEditor.getRefPathDescriptionHTML(getSessionModel().getSession().getName(), contextMessage, getFile().getProject());
		} else {
			return "";
		}
	}
	
	protected void removePopupInfo() {
		hideInfoControl();
	}

	private ValidateSessionModel getValidateSessionModel() {
		// The cast assumes the editor's validation factory is a ValidateSessionModel.
		return (ValidateSessionModel) getEditor().getTdeValidationFactory();
	}

	/**
	 * Every change of the page's model (the grids' editors, paste, delete, a hook) comes here; the
	 * grids' editors mark the page dirty nowhere else.
	 */
	@Override
	protected void modelVersionNeedsUpdate() {
		// The version flag on the editor is set together with the dirty mark.
		getSessionModelEditor().setUpdateVersion(true);
		markDirty(true);
	}
	
	/**
	 * Marks as manually changed the context message that owns the hook being shown. For a mapping
	 * hook it climbs three containers from the source to that message; other containers are
	 * ignored.
	 */
	@Override
	protected void setManuallyChanged(boolean value) {
		if (getHookContainer() instanceof ContextMessageType) {
			((ContextMessageType)getHookContainer()).setManuallyChanged(value);
		} else if (getHookContainer() instanceof SourceType) {
			((ContextMessageType)getHookContainer().eContainer().eContainer().eContainer()).setManuallyChanged(value);
		}
	}
	
	public void setFontData(ContextMessageType contextMessage, TreeItem messageItem) {
		if (contextMessage.isHidden()) {
			messageItem.setFont(mStrikeThroughFont);
		} else {
			messageItem.setFont(mNormalFont);
		}
	}

	/**
	 * A null or unknown id yields the same asterisk placeholder used for an unknown table.
	 */
	private String getMessageDescription(String messageId) {
		String desc = mContextMessagesMap.get(messageId);
		if (desc == null) {
			desc = "***************";
		}
		return desc;
	}
	
	/**
	 * Precedence is field, then hook, then function, then none; a missing source or a source with
	 * no kind set counts as none. Example: a source with field "" and a hook reports field.
	 */
	private ContextMessageMappingType getMappingType(MappingType selectedMapping) {
		ContextMessageMappingType type = ContextMessageMappingType.none;
		if (selectedMapping.getSource() != null) {
			if (selectedMapping.getSource().getField() != null) {
				type = ContextMessageMappingType.field;
			} else if (selectedMapping.getSource().getHook() != null) {
				type = ContextMessageMappingType.hook;
			} else if (selectedMapping.getSource().getFunction() != null) {
				type = ContextMessageMappingType.function;
			} else if (selectedMapping.getSource().isNone()) {
				type = ContextMessageMappingType.none;
			}
		}
		return type;
	}

	private String getMappingTypeName(MappingType selectedMapping) {
		ContextMessageMappingType type = getMappingType(selectedMapping);
		if (type != null) {
			return type.getItemName();
		}
		return "";
	}

	/**
	 * Only field and function sources have text; hook and none show an empty cell.
	 */
	private String getMappingSourceForGrid(MappingType selectedMapping) {
		String source = "";
		if (selectedMapping.getSource() != null) {
			if (selectedMapping.getSource().getField() != null) {
				source = selectedMapping.getSource().getField();
			} else if (selectedMapping.getSource().getFunction() != null) {
				source = selectedMapping.getSource().getFunction();
			}
		} 
		return source;
	}

	/**
	 * Builds the popup once, parented to the site's shell and limited to that shell's size at
	 * creation.
	 */
	private void createInfoControlIfNeeded() {
		if (mInfoControl == null) {
			Shell parentShell = getSite().getShell();
			mInfoControl = new InformationControl(parentShell, SWT.TOOL | SWT.NO_TRIM, SWT.NONE, new HTMLTextPresenter(
					parentShell.getDisplay()), STATUSLINE_TEXT);
			Point parentShellSize = parentShell.getSize();
			mInfoControl.setSizeConstraints(parentShellSize.x, parentShellSize.y);
		}
	}

	private void hideInfoControl() {
		if (mInfoControl != null) {
			mInfoControl.setVisible(false);
		}
	}

	/**
	 * Releases only what this page created; the system font and wait cursor belong to the display.
	 */
	@Override
	public void dispose() {
		if (mInfoControl != null) {
			mInfoControl.dispose();
			mInfoControl = null;
		}
		mStrikeThroughFont.dispose();
		super.dispose();
	}

	@Override
	protected String getHookCodeForCompile() {
		// Compile input is the session model's hook code, then the session's form fields, then the
		// hook currently shown, read reflectively from its container and feature. A hook must be
		// shown when this is called.
		StringBuilder codeBuilder = new StringBuilder();
		codeBuilder.append(getSessionModel().getCompilableHookCode(false));
		InContextImplementationModelImpl.appendFormFields(getSessionModelEditor().getSession(), codeBuilder);
		HookType sessionHook = (HookType)getHookContainer().eGet(getHookFeature());
		InContextImplementationModelImpl.appendHookCode(sessionHook, codeBuilder);

		return codeBuilder.toString();
	}

	@Override
	protected String getPackageCodeForCompile() {
		// The package code is the first two characters of the model's display name.
		return getSessionModel().getDisplayName().substring(0, 2);
	}

	public void setProblemMarkers(List<Problem> problems) {
		// Clears the header message first; each matching problem then overwrites it, so the last
		// matching problem's text is the one left. Problems of other origins are ignored.
		setErrorMessage(mSectionGeneralInfoMessage, null);
		
		for (Problem problem : problems) {
			switch (problem.getProblemOrigin()) {
			case MainTableModel:
			case InvalidICModel:			
			case ActualModelVersion:
				setErrorMessage(mSectionGeneralInfoMessage, problem.getProblemText());
				break;
			}
		}
		// Relayout so the header message area grows or shrinks with the text.
		getForm().getBody().layout();
	}
	
	@Override
	protected String getHookName(EClass eClassHook, EStructuralFeature hookFeature, EModelObject hookContainer) {
		// Labels message hooks by kind and message display name. A mapping hook label adds the
		// message and mapping target when a container is given; other combinations keep the
		// default text.
		String linkName = "Unknown Hook";
		if (eClassHook.getInstanceClass().equals(ContextMessageType.class)) {
			if (hookFeature == CONDITION_HOOK) {
				linkName = "Condition Hook" +  " - " + ((ContextMessageType)hookContainer).getDisplayName();
			} else if (hookFeature == BEFORE_MAPPING_HOOK) {
				linkName = "Before Mappings Hook" + " - " + ((ContextMessageType)hookContainer).getDisplayName();
			} else if (hookFeature == AFTER_MAPPING_HOOK) {
				linkName = "After Mappings Hook" + " - " + ((ContextMessageType)hookContainer).getDisplayName();				
			}
		}
		if (eClassHook.getInstanceClass().equals(SourceType.class)) {
			if (hookFeature == MAPPING_HOOK) {
				linkName = "Mapping Hook" + (hookContainer != null ? MINUS_SEPARATOR + ((ContextMessageType)hookContainer.eContainer().eContainer().eContainer()).getDisplayName() + MINUS_SEPARATOR + ((MappingType)hookContainer.eContainer()).getTarget() : "");
			}
		}
		return linkName;
	}
	   
	@Override
	protected boolean canHandleHook(EClass eClassHook, EStructuralFeature hookFeature) {
		if (eClassHook.getInstanceClass().equals(ContextMessageType.class)) {
			return hookFeature == CONDITION_HOOK || hookFeature == BEFORE_MAPPING_HOOK || hookFeature == AFTER_MAPPING_HOOK;
		}
		if (eClassHook.getInstanceClass().equals(SourceType.class)) {
			return hookFeature == MAPPING_HOOK;
		}
		return false;
	}

	/**
	 * Hook navigation walks the messages in list order; for each message it visits the condition,
	 * before and after hooks, then its hook-type mappings in mapping order. The only point with no
	 * previous hook is the condition hook of the first message.
	 */
	@Override
	protected boolean hasPreviousHook() {
		EModelObject hookContainer = findMatchingModelObject(getHookContainer(), getSessionModel()); 
		if (getHookFeature() == CONDITION_HOOK) {
			if (hookContainer != null) {
				ContextMessagesType messages = getSessionModel().getSession().getContextMessages();
				if (messages != null && !messages.getContextMessage().isEmpty() && hookContainer != messages.getContextMessage().get(0)) {
					return true;
				}
			}
		} else if (getHookFeature() == BEFORE_MAPPING_HOOK) {
			return true;
		} else if (getHookFeature() == AFTER_MAPPING_HOOK) {
			return true;
		} else if (getHookFeature() == MAPPING_HOOK) {
			return true;
		}		
		return false;
	}

	@Override
	protected void showPreviousHook() {
		EModelObject hookContainer = findMatchingModelObject(getHookContainer(), getSessionModel());
		if (getHookFeature() == CONDITION_HOOK) {
			ContextMessagesType messages = getSessionModel().getSession().getContextMessages();
			// Going back from a condition hook lands on the previous message's last mapping hook,
			// or its after hook if it has none. Example: from B's condition, with A having hook
			// mappings T1 and T2, the target is T2.
			int index = messages.getContextMessage().indexOf(hookContainer);
			if (index > 0) {
				ContextMessageType previousContextMessage = messages.getContextMessage().get(index - 1);
				List<MappingType> hookMappings = getHookMappings(previousContextMessage);
				if (hookMappings.size() > 0) {
					refreshHookSection(hookMappings.get(hookMappings.size() - 1).getSource(), MAPPING_HOOK, !previousContextMessage.isHidden(), true);
				} else {
					refreshHookSection(previousContextMessage, AFTER_MAPPING_HOOK, !previousContextMessage.isHidden(), true);
				}
			}
		} else if (getHookFeature() == BEFORE_MAPPING_HOOK) {
			refreshHookSection(hookContainer, CONDITION_HOOK, !((ContextMessageType)hookContainer).isHidden(), true);			
		} else if (getHookFeature() == AFTER_MAPPING_HOOK) {
			refreshHookSection(hookContainer, BEFORE_MAPPING_HOOK, !((ContextMessageType)hookContainer).isHidden(), true);
		} else if (getHookFeature() == MAPPING_HOOK) {
			ContextMessageType contextMessage = (ContextMessageType)hookContainer.eContainer().eContainer().eContainer();
			List<MappingType> hookMappings = getHookMappings(contextMessage);
			// The first mapping hook of a message steps back to that message's after hook.
			if (hookMappings.indexOf(hookContainer.eContainer()) > 0) {
				refreshHookSection(hookMappings.get(hookMappings.indexOf(hookContainer.eContainer()) - 1).getSource(), MAPPING_HOOK, !contextMessage.isHidden(), true);
			} else {
				refreshHookSection(contextMessage, AFTER_MAPPING_HOOK, !contextMessage.isHidden(), true);			
			}
		}
	}

	/**
	 * From an after or mapping hook a next hook exists unless this is the last message and no
	 * later hook mapping follows.
	 */
	@Override
	protected boolean hasNextHook() {
		EModelObject hookContainer = findMatchingModelObject(getHookContainer(), getSessionModel());
		if (getHookFeature() == CONDITION_HOOK) {
			return true;
		} else if (getHookFeature() == BEFORE_MAPPING_HOOK) {
			return true;
		} else if (getHookFeature() == AFTER_MAPPING_HOOK) {
			ContextMessageType contextMessage = (ContextMessageType)hookContainer;
			ContextMessagesType messages = getSessionModel().getSession().getContextMessages();
			if (contextMessage != messages.getContextMessage().get(messages.getContextMessage().size() - 1)) {
				return true;
			}
			return !getHookMappings((ContextMessageType)hookContainer).isEmpty();
		} else if (getHookFeature() == MAPPING_HOOK) {
			ContextMessageType contextMessage = (ContextMessageType)hookContainer.eContainer().eContainer().eContainer();
			ContextMessagesType messages = getSessionModel().getSession().getContextMessages();
			if (contextMessage != messages.getContextMessage().get(messages.getContextMessage().size() - 1)) {
				return true;
			}
			List<MappingType> hookMappings = getHookMappings(contextMessage);
			return hookMappings.indexOf(hookContainer.eContainer()) < hookMappings.size() - 1;
		}		
		return false;
	}

	@Override
	protected void showNextHook() {
		EModelObject hookContainer = findMatchingModelObject(getHookContainer(), getSessionModel());
		if (getHookFeature() == CONDITION_HOOK) {
			refreshHookSection(hookContainer, BEFORE_MAPPING_HOOK, !((ContextMessageType)hookContainer).isHidden(), true);
		} else if (getHookFeature() == BEFORE_MAPPING_HOOK) {
			refreshHookSection(hookContainer, AFTER_MAPPING_HOOK, !((ContextMessageType)hookContainer).isHidden(), true);
		} else if (getHookFeature() == AFTER_MAPPING_HOOK) {
			// From an after hook the next stop is the message's first mapping hook, otherwise the
			// next message's condition hook; on the last message nothing happens.
			List<MappingType> hookMappings = getHookMappings((ContextMessageType)hookContainer);
			if (hookMappings.size() > 0) {
				refreshHookSection(hookMappings.get(0).getSource(), MAPPING_HOOK, !((ContextMessageType)hookContainer).isHidden(), true);
			} else {
				ContextMessagesType messages = getSessionModel().getSession().getContextMessages();
				int index = messages.getContextMessage().indexOf(hookContainer);
				if (index >= 0 && index < messages.getContextMessage().size() - 1) {
					ContextMessageType nextContextMessage = messages.getContextMessage().get(index + 1);
					refreshHookSection(messages.getContextMessage().get(index + 1), CONDITION_HOOK, !nextContextMessage.isHidden(), true);
				}
			}
		} else if (getHookFeature() == MAPPING_HOOK) {
			ContextMessageType contextMessage = (ContextMessageType)hookContainer.eContainer().eContainer().eContainer();
			List<MappingType> hookMappings = getHookMappings(contextMessage);
			int index = hookMappings.indexOf(hookContainer.eContainer());
			// Past the last mapping hook, navigation moves on to the next message's condition
			// hook.
			if (index < hookMappings.size() - 1) {
				refreshHookSection(hookMappings.get(index + 1).getSource(), MAPPING_HOOK, !contextMessage.isHidden(), true);
			} else {
				ContextMessagesType messages = getSessionModel().getSession().getContextMessages();
				int index2 = messages.getContextMessage().indexOf(contextMessage);
				if (index2 >= 0 && index2 < messages.getContextMessage().size() - 1) {
					ContextMessageType nextContextMessage = messages.getContextMessage().get(index2 + 1);
					refreshHookSection(messages.getContextMessage().get(index2 + 1), CONDITION_HOOK, !nextContextMessage.isHidden(), true);
				}
			}
		}
	}

	/**
	 * Keeps only hook-type mappings, in their list order; a message without a mappings container
	 * gives an empty list.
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
	 * One more than the highest sequence among session-own messages (no table) with this id, and
	 * at least 1. Example: sequences 1 and 4 give 5; none give 1. messageId must not be null.
	 */
	private int getNextSequenceNumber(String messageId) {
		int seqNo = 1;
		ContextMessagesType messages = getSessionModel().getSession().getContextMessages();
		// A model without context messages yet has no container; its first message gets 1.
		if (messages == null) {
			return seqNo;
		}
		for (ContextMessageType contextMessage : messages.getContextMessage()) {
			if (messageId.equals(contextMessage.getMessageId()) && contextMessage.getTable() == null) {
				seqNo = Math.max(seqNo, contextMessage.getSequenceNumber() + 1);
			}
		}
		return seqNo;
	}
	
	@Override
	public void fileChanged() {
		initPage();
		// Problem markers are set only once the header has been built.
		if (mSectionGeneralInfoMessage != null) {
			setProblemMarkers(getEditor().getProblems());
		}
	}
	
	/**
	 * Lets a save go ahead unless a refresh is needed and the user declines it. An accepted
	 * refresh that changes nothing still allows the save.
	 */
	public boolean isSaveAllowed() {
		boolean allowed = true;
		
		SessionModelRefreshHelper refreshHelper = new SessionModelRefreshHelper(getSessionModel(), getTableModel());
		refreshHelper.analyze();
		
		if (refreshHelper.refreshNeeded()) {
			if (MessageDialog.openQuestion(m_shell, REFRESH_TITLE, REFRESH_MESSAGE)) {
				boolean changed = refreshHelper.execute();
				if (changed) {
					afterRefresh();
				}
			} else {
				allowed = false;
			}
		}
		
		return allowed;
	}

	private SessionModelEditor getSessionModelEditor() {
		return (SessionModelEditor) getEditor();
	}
	
	private InContextImplementationModel getSessionModel() {
		return getSessionModelEditor().getSessionModel();
	}
	
	private InContextImplementationModel getTableModel() {
		return getSessionModelEditor().getTableModel();
	}

	@Override
	protected RelatedComponents getRelatedComponents() {
		return getSessionModelEditor().getRelatedComponents();
	}

	@Override
	protected int getNumberOfPageColumns() {
		// The page lays out as a single column of sections.
		return 1;
	}

}
