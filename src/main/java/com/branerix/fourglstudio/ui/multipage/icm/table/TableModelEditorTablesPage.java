package com.branerix.fourglstudio.ui.multipage.icm.table;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglstudio.connectivity.proxy.FourglStudioCapabilities;
import com.branerix.fourglstudio.core.cache.FourglCache;
import com.branerix.fourglstudio.core.cache.FourglTable;
import com.branerix.fourglstudio.core.cache.FourglTableField;
import com.branerix.fourglstudio.core.cache.InContextModelInfo;
import com.branerix.fourglstudio.core.cache.RelatedComponents;
import com.branerix.fourglstudio.core.model.adapter.EModelObject;
import com.branerix.fourglstudio.core.model.adapter.EModelUtil;
import com.branerix.fourglstudio.core.model.additional.AdditionalFactory;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;
import com.branerix.fourglstudio.core.model.additional.DrillbackType;
import com.branerix.fourglstudio.core.model.additional.FieldMappingType;
import com.branerix.fourglstudio.core.model.additional.FieldMappingsType;
import com.branerix.fourglstudio.core.model.additional.HookType;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.core.model.additional.ModeType;
import com.branerix.fourglstudio.core.model.additional.NestedQueryType;
import com.branerix.fourglstudio.core.model.additional.ReferencedTableType;
import com.branerix.fourglstudio.core.model.additional.ReferencedTablesType;
import com.branerix.fourglstudio.core.model.additional.RefersType;
import com.branerix.fourglstudio.core.model.additional.WhereType;
import com.branerix.fourglstudio.core.model.additional.impl.AdditionalFactoryImpl;
import com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl;
import com.branerix.fourglstudio.core.validation.ValidateTableModel;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.fglstudio.IFourglStudioDomain;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Table;
import com.branerix.fourglstudio.proxy.tde.concrete.Index;
import com.branerix.fourglstudio.proxy.tde.concrete.IndexUsage;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.StudioGrid;
import com.branerix.fourglstudio.ui.StudioGridAdapter;
import com.branerix.fourglstudio.ui.StudioGridCheckboxEditor;
import com.branerix.fourglstudio.ui.StudioGridComboEditor;
import com.branerix.fourglstudio.ui.StudioGridCutCopyPasteDelete;
import com.branerix.fourglstudio.ui.StudioGridEditor;
import com.branerix.fourglstudio.ui.dialogs.BrowseSessionsDialog;
import com.branerix.fourglstudio.ui.multipage.InContextModelControl;
import com.branerix.fourglstudio.ui.multipage.SplitterLayout;
import com.branerix.fourglstudio.ui.multipage.icm.AbstractStudioHookViewerFormPage;
import com.branerix.fourglstudio.ui.views.OpenDependentInContextModelsAction;
import com.branerix.projectserver.IModelChangedListener;
import com.branerix.projectserver.ProjectProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.eclipse.compare.internal.ListContentProvider;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;

public class TableModelEditorTablesPage extends AbstractStudioHookViewerFormPage
{
   /**
    * Joins a field name and its description in the labels of both field mapping combos, so a field
    * shows as its name, this separator, then its description.
    */
   private static final String        MINUS_SPERATOR        = " - "; //$NON-NLS-1$

   /**
    * Section titles; TITLE_HOOK also serves as the text of each drillback hook link, so all three
    * drillback rows show the same link text.
    */
   private static final String        TITLE_GIF               = "General Information";
   private static final String        TITLE_DRILLBACK               = "Drillback";
   private static final String        TITLE_REFERENCED_TABLES            = "Referenced Tables";
   private static final String        TITLE_TABLE_REFERENCE           = "Table Reference";
   private static final String        TITLE_HOOK           = "Hook";

   /**
    * Column positions of the referenced tables grid; getColumnCount returns 4, so these four
    * values cover every column, and every switch in the grid's anonymous subclass keys on them.
    */
   private static final int           GRID_REFERENCED_TABLES_TABLE_COLUMN =                    0;
   private static final int           GRID_REFERENCED_TABLES_OPEN_REFERENCED_COLUMN =                    1;
   private static final int           GRID_REFERENCED_TABLES_DESC_COLUMN =                    2;
   private static final int           GRID_REFERENCED_TABLES_HIDDEN_COLUMN =                    3;
   
   /**
    * Column positions of the field mapping grid, whose getColumnCount returns 2.
    */
   private static final int           GRID_FIELD_MAPPING_FROM_COLUMN =                    0;
   private static final int           GRID_FIELD_MAPPING_TO_COLUMN =                    1;

   // Hook features that we need to access
   private static final EStructuralFeature DRILLBACK_SESSION_HOOK = AdditionalPackageImpl.eINSTANCE.getDrillbackType_SessionHook();
   /**
    * These feature constants are compared by reference (==) with getHookFeature() all through the
    * page, so they must be the same feature objects the hook section stores; they come from the
    * single package instance.
    */
   private static final EStructuralFeature DRILLBACK_MODE_HOOK = AdditionalPackageImpl.eINSTANCE.getDrillbackType_ModeHook();
   private static final EStructuralFeature DRILLBACK_INDEX_HOOK = AdditionalPackageImpl.eINSTANCE.getDrillbackType_SessionIndexHook();
   private static final EStructuralFeature INCLUDE_HOOK = AdditionalPackageImpl.eINSTANCE.getInContextImplementationModel_IncludeHook();
   private static final EStructuralFeature DECLARATION_HOOK = AdditionalPackageImpl.eINSTANCE.getInContextImplementationModel_DeclarationHook();
   private static final EStructuralFeature FUNCTION_HOOK = AdditionalPackageImpl.eINSTANCE.getInContextImplementationModel_FunctionHook();
   /**
    * Unlike the drillback and model-level hooks, this feature sits on each ReferencedTableType, so
    * there can be one TableRead hook per referenced table; navigation walks them in list order.
    */
   private static final EStructuralFeature READ_TABLE_HOOK = AdditionalPackageImpl.eINSTANCE.getReferencedTableType_ReadTableHook();


   // General Information
   private Section                    mSectionGeneralInformation;
   /**
    * Error line of the General Information section; setProblemMarkers clears it first, but no
    * problem origin is routed to it there.
    */
   private FormText                   mSectionGeneralInfoMessage;
   private Hyperlink                  mLinkTable;
   private Hyperlink mGetImpactedIcmModelsHyperlink;
   /**
    * mFrmTable shows the model's table name and mFrmTableDesc the description looked up in
    * FourglCache, both filled by refreshGeneralInformationSection.
    */
   private FormText                   mFrmTable, mFrmTableDesc;
   
   // Drillback fields
   private Section                    mSectionDrillback;
   private FormText                   mSectionDrillbackMessage;
   /**
    * In-memory copy of the drillback session, loaded by loadDrillbackSessionIfNeeded and reused
    * while the drillback's session name stays equal to its name; null when there is no drillback,
    * no session name, or loading failed. Its presence enables the mode radios and the index combo.
    */
   private DR_Controller              mDrillbackSession;
   private Hyperlink                  mDrillbackSessionLink;
   private Text                   mDrillbackSessionText;
   private FormText                   mDrillbackSessionDesc;
   private Button                     mDrillbackSessionButton;
   private Hyperlink                  mDrillbackSessionHookLink;

   private Button                     mDrillbackSingleOcc;
   private Button                     mDrillbackMultiOcc;
   private Hyperlink                  mDrillbackModeHookLink;

   /**
    * Choices of the index combo; starts as the shared empty list and is replaced with a new list
    * each time loadDrillbackSessionIfNeeded runs with a session name set. The combo's content
    * provider reads this field directly, so a combo refresh picks up the new list.
    */
   private List<DrillbackIndex>       mDrillbackIndices = Collections.emptyList();
   private ComboViewer                mDrillbackIndicesCombo;
   private Hyperlink                  mDrillbackIndexHookLink;
   
   /**
    * Decided once in createDrillbackSection from the project's run-time repository address; when
    * false, the three drillback hook links are never created (their fields stay null) and the
    * drillback grid has 4 columns instead of 5.
    */
   private boolean                    supportsICMDrillbackHooks;

   // Referenced Tables
   private Section                    mSectionReferencedTables;
   private FormText                   mSectionReferencedTablesMessage;
   /**
    * Package-private grid showing the model's referenced tables in model list order; its selection
    * drives the rest of the page.
    */
   StudioGrid<ReferencedTableType>         referencedTablesGrid;
   private StudioGridCutCopyPasteDelete<ReferencedTableType> referencedTablesGridCutCopyPasteDelete;
   /**
    * Despite its name, this is the system font with SWT.ITALIC added, built in the constructor and
    * disposed in dispose(); it marks hidden referenced tables. mNormalFont is the display's system
    * font, which belongs to the Display and is not disposed here.
    */
   private Font                       mStrikeThroughFont;
   private Font                       mNormalFont = m_shell.getDisplay().getSystemFont();
   /**
    * Problems per referenced table row, rebuilt from scratch by every setProblemMarkers call; the
    * grid uses it for the error icon and tooltip of the Table column. Keys are the model objects
    * themselves.
    */
   private Map<ReferencedTableType, Problem> referencedTableProblems = new HashMap<ReferencedTableType, Problem>();

   /**
    * The single row selected in the referenced tables grid, or null when none or several rows are
    * selected. getFieldMappingsType, setFieldMappingsType, the field mapping editors and buttons
    * all act on this row rather than on a parameter.
    */
   private ReferencedTableType        mSelectedReferencedTable;
   private Hyperlink                  mIncludeHookLink;
   private Hyperlink                  mDeclarationHookLink;
   private Hyperlink                  mFunctionHookLink;
   
   // Table Reference fields
   private Section                    mSectionTableReference;
   private FormText                   mSectionTableReferenceMessage;
   /**
    * Offers every TableReferenceType; choosing one replaces the selected row's reference element
    * (see createTypeEntry).
    */
   private ComboViewer                mTableReferenceTypeCombo;
   private Hyperlink                  mTableReadHookLink;
   private Button                     mFrmMandatory;
   /**
    * Shows the mappings of the selected row's reference; empty and disabled when no row is
    * selected, the row is hidden, or its reference is a TableRead hook.
    */
   private StudioGrid<FieldMappingType>    fieldMappingsGrid;
   private StudioGridCutCopyPasteDelete<FieldMappingType> fieldMappingsGridCutCopyPasteDelete;
   /**
    * Problems per field mapping, rebuilt by setProblemMarkers and shown as error icon and tooltip
    * in the From column.
    */
   private Map<FieldMappingType, Problem> fieldMappingProblems = new HashMap<FieldMappingType, Problem>();
   
   /**
    * The single field mapping selected last; when the selection moves away it is validated, and
    * the Up/Down buttons move this object.
    */
   private FieldMappingType           mSelectedFieldMapping;
   private Button                     mBtnAdd, mBtnUp, mBtnDown;
   
   // Hook section
   private Section                    mSectionHook;

   /**
    * Creates the italic font once per page; the page owns it until dispose().
    */
   public TableModelEditorTablesPage(TableModelEditor editor, String pageId, String pageTitle)
   {
      super(editor, pageId, pageTitle);
      
      // Only the first FontData entry is used; OR-ing SWT.ITALIC into its style keeps any bold
      // flag already present.
      FontData fontData = m_shell.getDisplay().getSystemFont().getFontData()[0];
      fontData.setStyle(fontData.getStyle() | SWT.ITALIC);
      mStrikeThroughFont = new Font(m_shell.getDisplay(), fontData);
   }

   /**
    * Lays out the form body with SplitterLayout: a row holding General Information and Drillback,
    * a row holding Referenced Tables and Table Reference, a splitter, the Hook section and a final
    * splitter. initPage runs last because every refresh it calls writes into the widgets created
    * above.
    */
   @Override
   protected void addParts(Composite parent, IManagedForm managedForm)
   {
      // The section builders below use the form and the toolkit set here, so these two calls must
      // come first.
      setForm(managedForm.getForm());
      setToolkit(managedForm.getToolkit());
      getForm().setText("Table InContext Model");

      SplitterLayout layout = new SplitterLayout();
      getForm().getBody().setLayout(layout);
      
      // Generel information and drillback sections side by side
      Composite generalDrillback = toolkit.createComposite(getForm().getBody());
      // A default FillLayout places the two sections side by side with equal widths and 10 pixels
      // between them; the same layout is repeated for the second row.
      FillLayout fl = new FillLayout();
      fl.spacing = 10;
      generalDrillback.setLayout(fl);
      createGeneralInfoSection(generalDrillback);
      createDrillbackSection(generalDrillback);

      // Referenced Tables and Table Reference sections
      Composite refTables = toolkit.createComposite(getForm().getBody());
      fl = new FillLayout();
      fl.spacing = 10;
      refTables.setLayout(fl);
      createReferencedTablesSection(refTables);
      createTableReferenceSection(refTables);

      // Splitter
      SplitterLayout.addSplitter(getForm().getBody(), toolkit);

      // Hook
      createHookSection(getForm().getBody());

      // Splitter
      SplitterLayout.addSplitter(getForm().getBody(), toolkit);

      initPage();
   }

   private void createGeneralInfoSection(Composite aComposite)
   {
      mSectionGeneralInformation = toolkit.createSection(aComposite, ExpandableComposite.TITLE_BAR);
      mSectionGeneralInformation.setText(TITLE_GIF);
      
      // The client composite is built by getGeneralInfoSection and handed to the section, which
      // then shows it below its title bar.
      mSectionGeneralInformation.setClient(getGeneralInfoSection(mSectionGeneralInformation));
   }

   /**
    * Three columns: the Table link, the table name and the table description on one row, with the
    * dependent models link spanning all three on the next row.
    */
   private Composite getGeneralInfoSection(Section section)
   {
      Composite sectionClient = toolkit.createComposite(section);
      sectionClient.setLayout(new GridLayout(3, false));
      
      mSectionGeneralInfoMessage = super.createFormText(sectionClient);
      
      mLinkTable = toolkit.createHyperlink(sectionClient, "Table:", SWT.NONE); 
      mLinkTable.addHyperlinkListener(new HyperlinkAdapter()
      {
         public void linkActivated(HyperlinkEvent e)
         {
            // Opens the component editor of the model's own table, looked up by the table's name
            // in the edited file's project.
            FourglstudioUiPlugin.getDefault().openComponentEditor(getTableModel().getTable().getName(),
               FourglStudioFileExtensions.ComponentFileType.Table.getItemType(), getFile().getProject(), false); 
         }
      });
      mFrmTable = super.createFormText(sectionClient, "");
      GridData gd = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false);
      mFrmTable.setLayoutData(gd);
      
      mFrmTableDesc = super.createFormText(sectionClient, "");
      gd = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false);
      mFrmTableDesc.setLayoutData(gd);
      
      gd = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false);
      gd.horizontalSpan = 3;
      mGetImpactedIcmModelsHyperlink = toolkit.createHyperlink(sectionClient, "Dependent InContext Models", SWT.NONE);
      mGetImpactedIcmModelsHyperlink.setLayoutData(gd);
      mGetImpactedIcmModelsHyperlink.addHyperlinkListener(new HyperlinkAdapter()
      {
         public void linkActivated(HyperlinkEvent e)
         {
            // The link only constructs the action with the edited file; no further call is made
            // here.
            new OpenDependentInContextModelsAction(getFile());
         }
      });
      
      toolkit.paintBordersFor(sectionClient);
      return sectionClient;
   }

   /**
    * The capability flag has to be known before getDrillbackSection runs, because the column count
    * and the creation of every drillback hook link depend on it.
    */
   private void createDrillbackSection(Composite aComposite)
   {
      ProjectProperties projectProperties = new ProjectProperties(getFile());
      supportsICMDrillbackHooks = FourglStudioCapabilities.Capability.supportsICMDrillbackHooks.hasCapability(projectProperties.getRunTimeRepositoryAddress());

      mSectionDrillback = toolkit.createSection(aComposite, ExpandableComposite.TITLE_BAR);
      mSectionDrillback.setText(TITLE_DRILLBACK);
      
      mSectionDrillback.setClient(getDrillbackSection(mSectionDrillback));
   }
   
   private Composite getDrillbackSection(Section section)
   {
      Composite sectionClient = toolkit.createComposite(section);
      // Each drillback row is link or label, value, description or filler, Browse or filler, plus
      // a Hook link when hooks are supported, which is why the grid has 5 columns with hooks and 4
      // without.
      sectionClient.setLayout(new GridLayout(supportsICMDrillbackHooks ? 5 : 4, false));

      mSectionDrillbackMessage= super.createFormText(sectionClient);

      createDrillbackSessionPart(sectionClient);
      createDrillbackModePart(sectionClient);
      createDrillbackIndexPart(sectionClient);

      toolkit.paintBordersFor(sectionClient);

      // Refresh the Drillback section whenever the Table model changes
      if(getTableModelEditor().getTable() != null)
      {
         getTableModelEditor().getTable().addModelChangedListener(new IModelChangedListener(){

            public void fileDeleted()
            {
               refreshDrillbackSection();
            }

            public void modelChanged()
            {
               refreshDrillbackSection();
            }

            public void modelInUse(boolean a_bBlocked)
            {
               // Nothing to do
            }
         });
      }         
      return sectionClient;
   }

   private void createDrillbackSessionPart(Composite parent)
   {
      // The link opens the session editor only when the drillback has a non-empty session name;
      // otherwise clicking does nothing.
      mDrillbackSessionLink = toolkit.createHyperlink(parent, "Drillback session:", SWT.NONE); 
      mDrillbackSessionLink.addHyperlinkListener(new HyperlinkAdapter()
      {
         public void linkActivated(HyperlinkEvent e)
         {
            DrillbackType drillback = getTableModel().getTable().getDrillback();
            if (drillback != null && drillback.getSession() != null && !drillback.getSession().isEmpty())
            {
               IResource resource = ((IFileEditorInput) getEditorInput()).getFile();
               FourglstudioUiPlugin.getDefault().openComponentEditor(drillback.getSession(),
                  FourglStudioFileExtensions.ComponentFileType.Session.getItemType(), resource.getProject(),
                  false);
            }
         }
      });
      
      mDrillbackSessionText = createTextBox(parent, null, IFourglStudioDomain.controllerCode);
      mDrillbackSessionText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
      // Commits the typed session on focus loss. A non-empty name that differs from the stored one
      // replaces the session and resets mode to SINGLE_OCC and index to 1; an empty box removes
      // the whole drillback. Validation and problem markers run on every focus loss, even when
      // nothing changed or editing is not allowed.
      mDrillbackSessionText.addFocusListener(new FocusListener()
      {
         public void focusGained(FocusEvent e)
         {
         }
         
         @Override
         public void focusLost(FocusEvent e)
         {
            DrillbackType drillback = getTableModel().getTable().getDrillback();
            
            // Session was changed ?
            if (!mDrillbackSessionText.getText().isEmpty())
            {
               // A missing drillback counts as a change, so typing "S1" into an empty section
               // creates a drillback with session "S1", SINGLE_OCC and session index 1.
               if(drillback == null || !mDrillbackSessionText.getText().equals(drillback.getSession())) // Session was changed
               {
                  if (isAllowedToModifyTDE()) // only allowed to update TDE when checked out
                  {
                     // We select SingleOcc and session index 1
                     drillback = createDrillbackIfNotExists();
                     drillback.setSession(mDrillbackSessionText.getText());
                     drillback.setMode(ModeType.SINGLE_OCC);
                     drillback.setSessionIndex(1);
                     drillback.setManuallyChanged(true);
                     refreshDrillbackSection();
                  }
               }
            }
            else if (drillback != null && isAllowedToModifyTDE())
            {
               // No session provided, remove the drillback part
               getTableModel().getTable().setDrillback(null);
               // The drillback object is gone at this point, so the change flag goes on the model
               // itself rather than on the drillback.
               getTableModel().setManuallyChanged(true);
               refreshDrillbackSection();
            }            
            // Runs after either branch so the drillback error line always reflects the current
            // text, also when the user was not allowed to change it.
            getValidateTableModel().validateDrillbackSession(getTableModel());
            setProblemMarkers(getEditor().getProblems());
         }         
      });
      
      mDrillbackSessionDesc = super.createFormText(parent, "");
      mDrillbackSessionDesc.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

      mDrillbackSessionButton = toolkit.createButton(parent, "Browse...", SWT.PUSH);
      mDrillbackSessionButton.addSelectionListener(new SelectionAdapter()
      {
         public void widgetSelected(SelectionEvent e)
         {
            openBrowseSessionsDialog();
         }
      });
      
      // Without the run-time capability no hook link exists, so mDrillbackSessionHookLink stays
      // null.
      if(supportsICMDrillbackHooks)
      {
         mDrillbackSessionHookLink = toolkit.createHyperlink(parent, TITLE_HOOK, SWT.NONE);
         mDrillbackSessionHookLink.addHyperlinkListener(new HyperlinkAdapter()
         {
            public void linkActivated(HyperlinkEvent e)
            {
               // Clicking the link of the hook already shown does nothing; otherwise a drillback
               // is created if missing, so a session hook can be added to a table that has no
               // drillback yet, and the hook is shown editable with focus.
               if(getHookFeature() != DRILLBACK_SESSION_HOOK) // Not selected yet
               {
                  DrillbackType drillback = createDrillbackIfNotExists();
                  refreshHookSection(drillback, DRILLBACK_SESSION_HOOK, true, true);
               }
            }
         });
      }

   }

   private void createDrillbackModePart(Composite parent)
   {
      // The mode radios write straight into the existing drillback; refreshDrillbackSection
      // disables both when there is no drillback, and also when a mode hook exists or no session
      // could be loaded and no session hook exists.
      super.createLabel(parent, "Mode:");
      
      mDrillbackSingleOcc = super.createRadioButton(parent, "Single Occ");
      GridData gd = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false);
      mDrillbackSingleOcc.setLayoutData(gd);
      mDrillbackSingleOcc.addSelectionListener(new SelectionAdapter()
      {
         public void widgetSelected(SelectionEvent e)
         {
            // SWT sends a selection event to both the radio being turned off and the one turned
            // on; checking getSelection() reacts only to the newly selected one, and comparing
            // with the stored mode avoids flagging a change on a repeat click.
            if (mDrillbackSingleOcc.getSelection() && getTableModel().getTable().getDrillback().getMode() != ModeType.SINGLE_OCC)
            {
               if (isAllowedToModifyTDE()) // only allowed to update TDE when checked out
               {
                  getTableModel().getTable().getDrillback().setMode(ModeType.SINGLE_OCC);
                  getTableModel().getTable().getDrillback().setManuallyChanged(true);
               }
            }
         }
      });

      mDrillbackMultiOcc = super.createRadioButton(parent, "Multi Occ");
      gd = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false);
      mDrillbackMultiOcc.setLayoutData(gd);
      mDrillbackMultiOcc.addSelectionListener(new SelectionAdapter()
      {
         public void widgetSelected(SelectionEvent e)
         {
            // Same rule as the Single Occ radio: only a real switch to MULTI_OCC by a user allowed
            // to edit is written and flagged.
            if (mDrillbackMultiOcc.getSelection() && getTableModel().getTable().getDrillback().getMode() != ModeType.MULTI_OCC)
            {
               if (isAllowedToModifyTDE()) // only allowed to update TDE when checked out
               {
                  getTableModel().getTable().getDrillback().setMode(ModeType.MULTI_OCC);
                  getTableModel().getTable().getDrillback().setManuallyChanged(true);
               }
            }
         }
      });
      
      // Empty filler label so the Hook link lines up with the other Hook links
      new Label(parent, SWT.NONE);

      // The hook link follows the filler label so it lands in the last column, in line with the
      // session and index hook links.
      if(supportsICMDrillbackHooks)
      {
         mDrillbackModeHookLink = toolkit.createHyperlink(parent, TITLE_HOOK, SWT.NONE);
         mDrillbackModeHookLink.addHyperlinkListener(new HyperlinkAdapter()
         {
            public void linkActivated(HyperlinkEvent e)
            {
               // Same pattern as the session hook link: the drillback is created on demand, and
               // clicking the hook already shown is ignored.
               if(getHookFeature() != DRILLBACK_MODE_HOOK) // Not selected yet
               {
                  DrillbackType drillback = createDrillbackIfNotExists();
                  refreshHookSection(drillback, DRILLBACK_MODE_HOOK, true, true);
               }
            }
         });
      }
   }

   private void createDrillbackIndexPart(Composite parent)
   {
      super.createLabel(parent, "Index:");
      // The CCombo is adapted to the form look without focus or keyboard tracking.
      mDrillbackIndicesCombo = new ComboViewer(new CCombo(parent, SWT.BORDER));
      toolkit.adapt(mDrillbackIndicesCombo.getControl(), false, false);

      // The content provider ignores its input and returns whatever mDrillbackIndices holds at
      // that moment, so loadDrillbackSessionIfNeeded followed by refresh() is enough to change the
      // choices.
      mDrillbackIndicesCombo.setContentProvider(new ListContentProvider() {
         @Override
         public Object[] getElements(Object inputElement) {
            return mDrillbackIndices.toArray();
         }
      });
      
      mDrillbackIndicesCombo.setLabelProvider(new org.eclipse.jface.viewers.LabelProvider() {
          @Override
          public String getText(Object element) {
              // Each entry shows the description of the TDE table index it stands for.
              return ((DrillbackIndex) element).label;
          }
      });
      
      mDrillbackIndicesCombo.addSelectionChangedListener(new ISelectionChangedListener()
      {
         public void selectionChanged(SelectionChangedEvent event)
         {
           // The chosen entry's 1-based table index position becomes the drillback's session
           // index; for example, picking the entry built from position 3 stores 3. Reselecting the
           // current index writes nothing.
           DrillbackIndex newDrillbackIndex = (DrillbackIndex) ((StructuredSelection) event.getSelection()).getFirstElement();
           if (newDrillbackIndex != null)
           {
              int newIndex = newDrillbackIndex.tableIndexPosition;
              int oldIndex = getTableModel().getTable().getDrillback().getSessionIndex();
              if(oldIndex != newIndex) 
              {
                 if (isAllowedToModifyTDE()) // only allowed to update TDE when checked out
                 {
                    getTableModel().getTable().getDrillback().setSessionIndex(newIndex);
                    getTableModel().getTable().getDrillback().setManuallyChanged(true);
                    // Besides flagging the drillback, this handler marks the editor dirty itself.
                    markDirty(true);
                 }
              }
           }
         }
      });
      
      // The page itself is passed only as a non-null input; the content provider never reads it.
      mDrillbackIndicesCombo.setInput(this);
      mDrillbackIndicesCombo.refresh();
      
      GridData gd = new GridData(GridData.FILL, GridData.FILL, true, false);
      // With the Index label in the first column, spanning 3 columns puts the combo under the
      // session value, description and Browse button, leaving the fifth column for the hook link.
      gd.horizontalSpan = 3;
      mDrillbackIndicesCombo.getControl().setLayoutData(gd);
      
      if(supportsICMDrillbackHooks)
      {
         mDrillbackIndexHookLink = toolkit.createHyperlink(parent, TITLE_HOOK, SWT.NONE);
         mDrillbackIndexHookLink.addHyperlinkListener(new HyperlinkAdapter()
         {
            public void linkActivated(HyperlinkEvent e)
            {
               // The index hook is reached like the other drillback hooks: a missing drillback is
               // created first, and clicking the hook already shown is ignored.
               if(getHookFeature() != DRILLBACK_INDEX_HOOK) // Not selected yet
               {
                  DrillbackType drillback = createDrillbackIfNotExists();
                  refreshHookSection(drillback, DRILLBACK_INDEX_HOOK, true, true);
               }
            }
         });
      }
   }
   
   private void createReferencedTablesSection(Composite aComposite)
   {
      mSectionReferencedTables = toolkit.createSection(aComposite, ExpandableComposite.TITLE_BAR);
      mSectionReferencedTables.setText(TITLE_REFERENCED_TABLES);
      
      mSectionReferencedTables.setClient(getReferencedTablesSection(mSectionReferencedTables));
   }

   /**
    * Two columns: the grid with the Add button to its right, then the three hook links, each
    * spanning both columns.
    */
   private Control getReferencedTablesSection(Section section)
   {
      Composite sectionClient = toolkit.createComposite(section);
      sectionClient.setLayout(new GridLayout(2, false));

      mSectionReferencedTablesMessage = super.createFormText(sectionClient);
      
      createReferencedTablesGrid(sectionClient);
      referencedTablesGrid.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
      
      Button addButton = toolkit.createButton(sectionClient, "&Add", SWT.PUSH);
      addButton.addSelectionListener(new SelectionAdapter()
      {
         @Override
         public void widgetSelected(SelectionEvent event)
         {
            addReferencedTable();
         }
      });
      GridData gd = new GridData(GridData.FILL, SWT.TOP, false, false);
      addButton.setLayoutData(gd);
      
      //Include hook link
      mIncludeHookLink = toolkit.createHyperlink(sectionClient, "Include Hook", SWT.NONE);
      mIncludeHookLink.addHyperlinkListener(new HyperlinkAdapter()
      {
         @Override
         public void linkActivated(HyperlinkEvent e)
         {
            // Include, declaration and function hooks belong to the model itself, so the model is
            // the hook container; clicking the hook already shown is ignored.
            if (getHookFeature() != INCLUDE_HOOK) // Not selected yet
            {
               refreshHookSection(getTableModel(), INCLUDE_HOOK, true, true);
            }
         };
      });
      gd = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false);
      gd.horizontalSpan = 2;
      mIncludeHookLink.setLayoutData(gd);
      
      // Declaration hook link
      mDeclarationHookLink = toolkit.createHyperlink(sectionClient, "Declaration Hook", SWT.NONE);
      mDeclarationHookLink.addHyperlinkListener(new HyperlinkAdapter()
      {
         @Override
         public void linkActivated(HyperlinkEvent e)
         {
            if (getHookFeature() != DECLARATION_HOOK) // Not selected yet
            {
               refreshHookSection(getTableModel(), DECLARATION_HOOK, true, true);
            }
         };
      });
      gd = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false);
      gd.horizontalSpan = 2;
      mDeclarationHookLink.setLayoutData(gd);
      
      // Function hook link
      mFunctionHookLink = toolkit.createHyperlink(sectionClient, "Function Hook", SWT.NONE);
      mFunctionHookLink.addHyperlinkListener(new HyperlinkAdapter()
      {
         @Override
         public void linkActivated(HyperlinkEvent e)
         {
            if (getHookFeature() != FUNCTION_HOOK)
            {
               refreshHookSection(getTableModel(), FUNCTION_HOOK, true, true);
            }
         };
      });
      gd = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false);
      gd.horizontalSpan = 2;
      mFunctionHookLink.setLayoutData(gd);
      
      section.setClient(sectionClient);
      return sectionClient;
   }

   /**
    * Creates the referenced tables grid as an anonymous StudioGrid that supplies columns, cell
    * text, icons and editors, then adds a selection listener that drives the Table Reference and
    * Hook sections, a mouse-up listener for the open-model column, and the cut/copy/paste/delete
    * handler.
    */
   private void createReferencedTablesGrid(Composite sectionClient)
   {
      referencedTablesGrid = new StudioGrid<ReferencedTableType>(sectionClient, SWT.FLAT,
            StudioGrid.GridType.TABLE, getToolkit()) {

         @Override
         public int getColumnCount()
         {
            return 4;
         }
         
         @Override
         public String getColumnLabel(int columnIndex)
         {
            switch (columnIndex) {
            case GRID_REFERENCED_TABLES_TABLE_COLUMN:
               return "Table";
            case GRID_REFERENCED_TABLES_OPEN_REFERENCED_COLUMN:
               return "";
             case GRID_REFERENCED_TABLES_DESC_COLUMN:
                 return "Description";
             case GRID_REFERENCED_TABLES_HIDDEN_COLUMN:
                 return "Hidden";
            }
            return "";
         }
         
         @Override
         public int getColumnWidth(int columnIndex)
         {
            switch (columnIndex) {
            case GRID_REFERENCED_TABLES_TABLE_COLUMN:
               return 100;
            case GRID_REFERENCED_TABLES_OPEN_REFERENCED_COLUMN:
               return 30;
            case GRID_REFERENCED_TABLES_DESC_COLUMN:
               return 150;
            case GRID_REFERENCED_TABLES_HIDDEN_COLUMN:
               return 50;
          }
          return 100;
         }
         
         @Override
         public ReferencedTableType[] getItems()
         {
            // Rows come straight from the model list each time the grid asks, so grid order is
            // model order; a table without a referenced tables container shows no rows.
            if (getTableModel().getTable().getReferencedTables() != null)
            {
               return getTableModel().getTable().getReferencedTables().getReferencedTable()
                     .toArray(new ReferencedTableType[0]);
            }
            else
            {
               return new ReferencedTableType[0];
            }
         }
         
         @Override
         public String getCellText(ReferencedTableType item, int columnIndex)
         {
            switch (columnIndex)
            {
               case GRID_REFERENCED_TABLES_TABLE_COLUMN:
                  return item.getName();
               case GRID_REFERENCED_TABLES_OPEN_REFERENCED_COLUMN:
                  return ""; //$NON-NLS-1$
               // Counts rows sharing this row's name, including the row itself, and asks
               // getTableDescription to append the sequence number only when the name occurs more
               // than once; two rows named "A" with sequence numbers 1 and 2 show their
               // description followed by " (1)" and " (2)".
               case GRID_REFERENCED_TABLES_DESC_COLUMN:
               {
                  // Find out if there are 2 tables with the same name
                  int cnt = 0;
                  if(getTableModel().getTable().getReferencedTables() != null)
                  {
                     for (ReferencedTableType table : getTableModel().getTable()
                           .getReferencedTables().getReferencedTable())
                     {
                        if (table.getName().equals(item.getName()))
                        {
                           cnt++;
                        }
                     }
                  }
                  return getTableDescription(item, cnt > 1);
               }
               // The Hidden column has no text; it is shown and edited by the checkbox editor.
               case GRID_REFERENCED_TABLES_HIDDEN_COLUMN:
            }
            return "";
         }
         
         @Override
         public Image getCellImage(ReferencedTableType item, int columnIndex) {
            switch (columnIndex) {
            case GRID_REFERENCED_TABLES_TABLE_COLUMN:
               // Error icon on the Table column only, for rows that the last setProblemMarkers
               // call recorded a problem for.
               if(referencedTableProblems.containsKey(item))
               {
                  return FourglstudioUiPlugin.getImage("error.gif");  //$NON-NLS-1$
               }
               break;
            case GRID_REFERENCED_TABLES_HIDDEN_COLUMN:
               break;
            case GRID_REFERENCED_TABLES_OPEN_REFERENCED_COLUMN:
               // Every row shows the model icon in this column; the click itself is handled by the
               // MouseUp listener, since the column is not editable.
               return FourglstudioUiPlugin.getImage("table_in_context_model.gif");
            }
            
            return null;
        }
         
         @Override
         public boolean isCellEditable(ReferencedTableType item, int columnIndex)
         {
            switch (columnIndex)
            {
               case GRID_REFERENCED_TABLES_TABLE_COLUMN:
                  return true;
               case GRID_REFERENCED_TABLES_OPEN_REFERENCED_COLUMN:
                  return false;
               case GRID_REFERENCED_TABLES_HIDDEN_COLUMN:
                  return true;
               default : break;
            }
            return false;
         }

         @Override
         public StudioGridEditor<?> getCellEditor(final ReferencedTableType item, int columnIndex, Composite parent)
         {
            switch (columnIndex)
            {
               case GRID_REFERENCED_TABLES_TABLE_COLUMN:
                  return createReferencedTableTableEditor(item);
               case GRID_REFERENCED_TABLES_HIDDEN_COLUMN:
                  return createReferencedTableHiddenEditor(item);
               default : break;
            }
            return null;
         }
         
         @Override
         public String getToolTipAt(ReferencedTableType item, int columnIndex)
         {
            switch (columnIndex)
            {
               case GRID_REFERENCED_TABLES_TABLE_COLUMN:
                  if(referencedTableProblems.containsKey(item))
                  {
                     // The tooltip shows the text of the problem recorded for this row; other
                     // cells fall back to the grid's default tooltip.
                     return referencedTableProblems.get(item).getProblemText();
                  }
                  break;
               case GRID_REFERENCED_TABLES_OPEN_REFERENCED_COLUMN:
                  return "Open this model in the InContext Model Table Editor";               
               default : break;
            }
            return super.getToolTipAt(item, columnIndex);
         }
         
         @Override
         protected void decorateGridItem(Item gridItem, ReferencedTableType item)
         {
            // Hidden rows use the italic font; the cast to TableItem holds because the grid was
            // created with GridType.TABLE.
            if (item.isHidden())
            {
               ((TableItem) gridItem).setFont(mStrikeThroughFont);
            }
            else
            {
               ((TableItem) gridItem).setFont(mNormalFont);
            }
         }
         
         @Override
         public void fillContextMenu(IMenuManager menuManager)
         {
            Action addAction = new Action(
                  "&Add Referenced Table\tAlt+A")
            {
               @Override
               public void run()
               {
                  addReferencedTable();
               }
            };
            // Always enabled, since canAddReferencedTables returns true; addReferencedTable still
            // checks whether editing is allowed.
            addAction.setEnabled(canAddReferencedTables());
            menuManager.add(addAction);

            menuManager.add(new Separator());

            Action removeAction = new Action("Remove\tDelete") //$NON-NLS-1$
            {
               @Override
               public void run()
               {
                  referencedTablesGridCutCopyPasteDelete.delete();
               }
            };
            removeAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("delete.gif")); //$NON-NLS-1$
            // Remove is disabled whenever the cut/copy/paste/delete handler's canDelete refuses
            // the current selection.
            removeAction.setEnabled(referencedTablesGridCutCopyPasteDelete.canDelete());
            menuManager.add(removeAction);
         }
      };
      referencedTablesGrid.addGridListener(new StudioGridAdapter<ReferencedTableType>()
      {
         @Override
         public void selectionChanged(List<ReferencedTableType> oldSelection, List<ReferencedTableType> newSelection)
         {
            // Exactly one selected row becomes the current one and refills the Table Reference
            // section. Its TableRead hook, if any, is shown without taking focus, so focus stays
            // in the grid; without one, the hook section is cleared only when it was showing
            // another row's TableRead hook, leaving drillback and model hooks in place.
            if (newSelection.size() == 1)
            {
               mSelectedReferencedTable = newSelection.get(0);
               refreshTableReferenceSection();
               // If there is already a hook for the referenced table then display it's edit form in the hook section, displays empty if node has no hook available for this referenced table 
               if (mSelectedReferencedTable.getReadTableHook() != null)
               {
                  // Show the existing TableRead hook
                  refreshHookSection(mSelectedReferencedTable, READ_TABLE_HOOK, true, false);
               }
               else if (getHookFeature() == READ_TABLE_HOOK)
               {
                  // Only needed if the current Hook is a TableRead
                  refreshHookSection(null, null, false, false);
               }
            }
            else
            {
               // No row or several rows: the Table Reference section is emptied and disabled, and
               // a shown TableRead hook is cleared because it no longer belongs to a single
               // selection.
               mSelectedReferencedTable = null;
               refreshTableReferenceSection();
               if (getHookFeature() == READ_TABLE_HOOK)
               {
                  refreshHookSection(null, null, false, false);
               }
            }
         }
      });
      // A mouse-up in the open column of a row builds the model file name as the row's table name,
      // a dot and the table model extension, and activates that model's hyperlink directly with a
      // null event.
      referencedTablesGrid.addListener(SWT.MouseUp, new Listener()
      {
         @Override
         public void handleEvent(Event event)
         {
            ReferencedTableType item = referencedTablesGrid.getItem(event);
            int columnIndex = referencedTablesGrid.getColumnIndex(event);
            
            if(columnIndex == GRID_REFERENCED_TABLES_OPEN_REFERENCED_COLUMN && item != null)
            {
               String modelName = item.getName() + "."
                  + FourglstudioEnums.InContextModelType.table.getFileExtension();
               InContextModelControl inContext = new InContextModelControl(
                  getFile().getProject(), modelName);
               inContext.getInContexModelHyperlink(getTDE()).linkActivated(null);
            }
         }
      });
      referencedTablesGridCutCopyPasteDelete = new StudioGridCutCopyPasteDelete<ReferencedTableType>(referencedTablesGrid)
      {
         @Override
         public boolean canDragMove()
         {
            // Rows can only be dragged to a new position when the model is checked out.
            return isCheckedOut() && super.canDragMove();
         }
         
         @Override
         public List<ReferencedTableType> cut()
         {
            // Cut removes the selected rows through delete() and returns them; when editing is not
            // allowed it removes nothing and returns an empty list.
            if (isAllowedToModifyTDE())
            {
               List<ReferencedTableType> selection = referencedTablesGrid.getSelection();
               delete();
               return selection;
            }
            else
            {
               return Collections.emptyList();
            }
         }
         
         @Override
         public List<ReferencedTableType> copy()
         {
            return referencedTablesGrid.getSelection();
         }
         
         @Override
         public boolean canPaste(List<?> items, ReferencedTableType item, RelativeLocation location,
            Operation operation)
         {
            // Only the first item's type is checked here; paste itself skips any item that is not
            // a ReferencedTableType.
            return !items.isEmpty() && items.get(0) instanceof ReferencedTableType;
         }
         
         @Override
         public void paste(List<?> items, ReferencedTableType item, RelativeLocation location,
            Operation operation)
         {
            if (isAllowedToModifyTDE())
            {
               List<ReferencedTableType> selection = new ArrayList<ReferencedTableType>();
               for (Object o : items)
               {
                  if (o instanceof ReferencedTableType)
                  {
                     ReferencedTableType referencedTable = (ReferencedTableType) o;
                     // EcoreUtil.copy makes a deep copy, so the pasted row is a separate object
                     // from the copied one. The sequence number is computed only after the copy is
                     // in the list; pasting a copy of "A" with sequence 1 into a model holding
                     // only that row gives the copy sequence 2.
                     ReferencedTableType newReferencedTable = EcoreUtil.copy(referencedTable);
                     selection.add(newReferencedTable);
                     newReferencedTable.setManuallyChanged(true);
                     modelVersionNeedsUpdate();
                     
                     ReferencedTablesType referencedTables = getTableModel().getTable().getReferencedTables();
                     // The referenced tables container is created on demand, so pasting into a
                     // table that has none works.
                     if (referencedTables == null)
                     {
                        referencedTables = AdditionalFactory.eINSTANCE.createReferencedTablesType();
                        getTableModel().getTable().setReferencedTables(referencedTables);
                     }
                     referencedTables.getReferencedTable().add(newReferencedTable);
                     newReferencedTable.setSequenceNumber(getNextSequenceNumber(newReferencedTable));
                  }
               }
               
               modelVersionNeedsUpdate();
               // After all items are added the whole referenced table list is validated once and
               // the pasted rows become the grid selection.
               getValidateTableModel().validateReferencedTableModels(getTableModel());
               setProblemMarkers(getEditor().getProblems());
               referencedTablesGrid.refresh();
               referencedTablesGrid.setSelection(selection);
            }
         }
         
         @Override
         public boolean canDelete() 
         {
            // Refuses deletion when any selected row's name also appears among the referenced
            // tables of the editor's table reference model; otherwise the handler's default rule
            // decides.
            List<ReferencedTableType> items = referencedTablesGrid.getSelection();
            
            for (ReferencedTableType selectedReferencedTable : items)
            {
               if (selectedReferencedTable != null)
               {
                  InContextImplementationModel tableRefModel = getTableModelEditor().getTableReferenceModel();
                  for (ReferencedTableType referencedTable : tableRefModel.getTable().getReferencedTables()
                        .getReferencedTable())
                  {
                     if (referencedTable.getName().equals(selectedReferencedTable.getName()))
                     {
                        return false;
                     }
                  }
               }
            }
            
            return super.canDelete();
         }
         
         @Override
         public void delete()
         {
            // Removes every selected row from the model, validates the remaining list, and clears
            // the grid selection, which through the selection listener resets
            // mSelectedReferencedTable and the Table Reference section.
            if (isAllowedToModifyTDE())
            {
               for (ReferencedTableType referencedTable : referencedTablesGrid.getSelection())
               {
                  getTableModel().getTable().getReferencedTables().getReferencedTable().remove(referencedTable);
               }
               modelVersionNeedsUpdate();
               getValidateTableModel().validateReferencedTableModels(getTableModel());
               setProblemMarkers(getEditor().getProblems());
               referencedTablesGrid.refresh();
               referencedTablesGrid.clearSelection();
            }
         }
      };
   }

   /**
    * Cell editor of the Table column: a combo of table InContext model names that writes the
    * chosen name into the row.
    */
   private StudioGridEditor<?> createReferencedTableTableEditor(final ReferencedTableType item)
   {
      return new StudioGridComboEditor<String>()
      {
         @Override
         protected void init(Composite parent)
         {
            super.init(parent);
            getControl().addFocusListener(new FocusAdapter()
            {
               @Override
               public void focusLost(FocusEvent e)
               {
                  // Nothing was selected (e.g. the user pressed escape)
                  int selectedIndex = ((CCombo) e.getSource()).getSelectionIndex();
                  // A row added by addReferencedTable starts with an empty name; when focus leaves
                  // with no entry chosen, as after pressing escape, that row is removed. Rows that
                  // already have a name are kept.
                  if (selectedIndex == -1 && StringUtils.isEmpty(item.getName()))
                  {
                     // drop the incomplete item
                     ReferencedTablesType container = (ReferencedTablesType) item.eContainer();
                     container.getReferencedTable().remove(item);
                     referencedTablesGrid.refresh();
                  }
               }
            });
         }
         // Offers each table InContext model known to the related components, except the model's
         // own table, compared case-insensitively, and names already referenced, compared
         // case-sensitively; with models A, B and C, own table A and B already referenced, only C
         // is offered. Order follows the map's iteration order.
         @Override
         protected String[] getValues()
         {
            // Get the table InContext models
            Map<String, InContextModelInfo> inContextModels = getRelatedComponents().tableInContextModels;
            
            // Names of the tables that are already referenced
            List<String> referencedTableNames = new ArrayList<String>();
            if(getTableModel().getTable().getReferencedTables() != null)
            {
               for(ReferencedTableType referencedTableType : getTableModel().getTable().getReferencedTables().getReferencedTable())
               {
                  referencedTableNames.add(referencedTableType.getName());
               }
            }
            
            // Collect the models that may still be referenced
            List<String> filteredInContextModels = new ArrayList<String>();
            for(InContextModelInfo inContextModel : inContextModels.values())
            {
               // Do not offer the current model as an option AND
               // do not offer a table that is already referenced
               if ((!getTableModel().getTable().getName().equalsIgnoreCase(inContextModel.componentName))
                  && (referencedTableNames.indexOf(inContextModel.componentName) == -1))
               {
                  filteredInContextModels.add(inContextModel.componentName);
               }
            }
            return filteredInContextModels.toArray(new String[0]);
         }
         
         @Override
         protected String getModelValue()
         {
            return item.getName();
         }
         
         @Override
         protected void setModelValue(String value)
         {
            // A null value counts as a change; a new name gets a fresh sequence number for that
            // name, and only this row is then validated against its model version.
            if (value == null || !value.equals(item.getName()))
            {
               if (isAllowedToModifyTDE())
               {
                  item.setName(value);
                  item.setSequenceNumber(getNextSequenceNumber(item));
                  item.setManuallyChanged(true);
                  modelVersionNeedsUpdate();
                  getValidateTableModel().validateReferencedTableModel(getTableModel(), item, item.getModelVersion());
                  setProblemMarkers(getEditor().getProblems());
               }
               else {
                  // When editing is not allowed the combo is reset to the stored name.
                  setEditorValue(getModelValue());
               }
            }
         }
      };
   }

   /**
    * Cell editor of the Hidden column: toggles the row's hidden flag.
    */
   private StudioGridEditor<Boolean> createReferencedTableHiddenEditor(final ReferencedTableType item)
   {
      return new StudioGridCheckboxEditor()
      {
         @Override
         protected Boolean getModelValue()
         {
            return Boolean.valueOf(item.isHidden());
         }
         
         @Override
         protected void setModelValue(Boolean value)
         {
            if (isAllowedToModifyTDE()) // only allowed to update TDE when checked out
            {
               // After the flag changes, the row is validated and the Table Reference section
               // refreshed, since hidden rows disable the type combo, Mandatory, the TableRead
               // link and the mapping grid.
               item.setHidden(value);
               getValidateTableModel().validateReferencedTableModel(getTableModel(), item, item.getModelVersion());
               refreshTableReferenceSection();
               getTableModel().setManuallyChanged(true);
               modelVersionNeedsUpdate();
               setProblemMarkers(getEditor().getProblems());
            }
            else
            {
               // Not allowed to edit: the checkbox goes back to the stored value.
               setEditorValue(getModelValue());
            }
         }
      };
   }

   private void createTableReferenceSection(Composite aComposite)
   {
      mSectionTableReference = toolkit.createSection(aComposite, ExpandableComposite.TITLE_BAR);
      mSectionTableReference.setText(TITLE_TABLE_REFERENCE);
      
      mSectionTableReference.setClient(getTableReferenceSection(mSectionTableReference));
   }

   /**
    * Three columns: Type label, combo and TableRead link on one row, Mandatory spanning all three,
    * then the mapping grid spanning two columns and three rows with Add, Up and Down stacked in
    * the third column.
    */
   private Control getTableReferenceSection(Section section)
   {
      Composite sectionClient = toolkit.createComposite(section);
      sectionClient.setLayout(new GridLayout(3, false));

      mSectionTableReferenceMessage = super.createFormText(sectionClient);
      createTypeEntry(sectionClient);
      // TableRead hook link
      mTableReadHookLink = toolkit.createHyperlink(sectionClient, "TableRead Hook",
         SWT.NONE);
      mTableReadHookLink.addHyperlinkListener(new HyperlinkAdapter()
      {
         @Override
         public void linkActivated(HyperlinkEvent e)
         {
            // Shows the selected row's TableRead hook with focus; if the row has none, a shown
            // TableRead hook is cleared. The link is enabled only for visible rows whose reference
            // type is a TableRead hook.
            if (mSelectedReferencedTable != null)
            {
               if (mSelectedReferencedTable.getReadTableHook() != null)
               {
                  // Show the existing TableRead hook
                  refreshHookSection(mSelectedReferencedTable, READ_TABLE_HOOK, true, true);
               }
               else if (getHookFeature() == READ_TABLE_HOOK)
               {
                  // Only needed if the current Hook is a TableRead
                  refreshHookSection(null, null, false, false);
               }
            }
         }
      });
      // Stays disabled until refreshTableReferenceSection sees a selected row of that type.
      mTableReadHookLink.setEnabled(false);
      createMandatoryEntry(sectionClient);
      createFieldMappingGrid(sectionClient);
      GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
      gd.horizontalSpan = 2;
      gd.verticalSpan = 3;
      fieldMappingsGrid.setLayoutData(gd);

      mBtnAdd = toolkit.createButton(sectionClient, "&Add", SWT.PUSH);
      mBtnAdd.addSelectionListener(new SelectionAdapter()
      {
         @Override
         public void widgetSelected(SelectionEvent event)
         {
            addFieldMapping();
         }
      });
      gd = new GridData(GridData.FILL, SWT.TOP, false, false);
      mBtnAdd.setLayoutData(gd);

      mBtnUp = toolkit.createButton(sectionClient, "U&p", SWT.PUSH);
      mBtnUp.addSelectionListener(new SelectionAdapter()
      {
         @Override
         public void widgetSelected(SelectionEvent event)
         {
            moveUpFieldMapping();
         }
      });
      gd = new GridData(GridData.FILL, SWT.TOP, false, false);
      mBtnUp.setLayoutData(gd);

      mBtnDown = toolkit.createButton(sectionClient, "&Down", SWT.PUSH);
      mBtnDown.addSelectionListener(new SelectionAdapter()
      {
         @Override
         public void widgetSelected(SelectionEvent event)
         {
            moveDownFieldMapping();
         }
      });
      gd = new GridData(GridData.FILL, SWT.TOP, false, false);
      mBtnDown.setLayoutData(gd);

      return sectionClient;
   }

   /**
    * Builds the Type row: a combo over all TableReferenceType values whose selection rebuilds the
    * selected row's reference element.
    */
   private void createTypeEntry(Composite parent)
   {
      toolkit.createLabel(parent, "Type:");
      mTableReferenceTypeCombo = new ComboViewer(new CCombo(parent, SWT.BORDER));
      toolkit.adapt(mTableReferenceTypeCombo.getControl(), true, true);
      GridData gd = new GridData(GridData.FILL, SWT.DEFAULT, true, false);
      mTableReferenceTypeCombo.getControl().setLayoutData(gd);
      mTableReferenceTypeCombo.setContentProvider(new ListContentProvider()
      {
         @Override
         public Object[] getElements(Object inputElement)
         {
            return FourglstudioEnums.TableReferenceType.values();
         }
      });
      
      mTableReferenceTypeCombo.setLabelProvider(new org.eclipse.jface.viewers.LabelProvider() {
          @Override
          public String getText(Object element) {
              return ((FourglstudioEnums.TableReferenceType) element).getItemName();
          }
      });
      
      mTableReferenceTypeCombo.addSelectionChangedListener(new ISelectionChangedListener()
      {
         public void selectionChanged(SelectionChangedEvent event)
         {
           FourglstudioEnums.TableReferenceType newType = (FourglstudioEnums.TableReferenceType) 
               ((StructuredSelection) event.getSelection()).getFirstElement();

           // refreshTableReferenceSection sets this combo's selection too, which fires this
           // listener; comparing with the row's current type stops that from rewriting the model,
           // and the combo is disabled while no row is selected. A real change creates a new
           // object of the chosen feature's type, found through the type's item index.
           if (newType != null && newType != getTableReferenceType(mSelectedReferencedTable) && isAllowedToModifyTDE())
           {
              EStructuralFeature newRefFeature = EModelUtil.getFeature(AdditionalPackageImpl.eINSTANCE.getReferencedTableType(), newType.getItemIndex());
              EObject eObject = AdditionalPackage.eINSTANCE.getEFactoryInstance().create((EClass) newRefFeature.getEType());
              
              // Extract current fieldmappings and remove it from current Reference
              FieldMappingsType fm = getFieldMappingsType(getTableReferenceType(mSelectedReferencedTable));

              // Clearing all four alternatives first ensures only the newly chosen reference
              // element is set on the row.
              mSelectedReferencedTable.setRefers(null);
              mSelectedReferencedTable.setWhere(null);
              mSelectedReferencedTable.setNestedQuery(null);
              mSelectedReferencedTable.setReadTableHook(null);
              mSelectedReferencedTable.eSet(newRefFeature, eObject);
              
              // The saved mappings move to the new element when it is a refers, where or nested
              // query element, so switching from where to refers keeps the same mapping list; a
              // TableRead hook matches none of these, so the mappings are dropped.
              setFieldMappingsType(eObject, fm);
              // A TableRead hook takes no mappings: the selected one is dropped with the others, so
              // the mapping grid does not validate it when it loses it (it has no reference left).
              if (mSelectedReferencedTable.getReadTableHook() != null)
              {
                 mSelectedFieldMapping = null;
              }

              mSelectedReferencedTable.setManuallyChanged(true);
              modelVersionNeedsUpdate();
              refreshTableReferenceSection();
              // Same hook handling as a grid selection: show the row's TableRead hook without
              // focus, or clear a TableRead hook that is shown.
              if (mSelectedReferencedTable.getReadTableHook() != null)
              {
                 // Show the existing TableRead hook
                 refreshHookSection(mSelectedReferencedTable, READ_TABLE_HOOK, true, false);
              }
              else if (getHookFeature() == READ_TABLE_HOOK)
              {
                 // Only needed if the current Hook is a TableRead
                 refreshHookSection(null, null, false, false);
              }
              
              // Revalidate the field mappings of the changed reference
              getValidateTableModel().validateTableReferenceFieldMapping(getTableModel(), mSelectedReferencedTable);
              setProblemMarkers(getEditor().getProblems());
           }
         }
      });
      mTableReferenceTypeCombo.setInput(this);
   }

   private void createMandatoryEntry(Composite parent)
   {
      // Mandatory applies only to refers references; refreshTableReferenceSection disables it for
      // other types and for hidden rows.
      mFrmMandatory = super.createCheckBox(parent, "Mandatory"); //$NON-NLS-1$
      GridData gd = new GridData(GridData.FILL, SWT.DEFAULT, true, false);
      gd.horizontalSpan = 3;
      mFrmMandatory.setLayoutData(gd);

      mFrmMandatory.addSelectionListener(new SelectionAdapter()
      {
         public void widgetSelected(SelectionEvent e)
         {
            // Writes only when the checkbox differs from the stored flag, so a programmatic
            // setSelection that matches the model records no change.
            if (mSelectedReferencedTable != null && mSelectedReferencedTable.getRefers() != null
                  && mSelectedReferencedTable.getRefers().isMandatory() != mFrmMandatory.getSelection())
            {
               if (isAllowedToModifyTDE()) // only allowed to update TDE when checked out
               {
                  mSelectedReferencedTable.getRefers().setMandatory(mFrmMandatory.getSelection());
                  mSelectedReferencedTable.setManuallyChanged(true);
                  modelVersionNeedsUpdate();
               }
            }
         }
      });
   }

   /**
    * Creates the field mapping grid for the selected row's reference: From lists fields of the
    * model's own table, To lists fields of the referenced table, plus a selection listener and a
    * cut/copy/paste/delete handler.
    */
   private void createFieldMappingGrid(Composite sectionClient)
   {
      fieldMappingsGrid = new StudioGrid<FieldMappingType>(sectionClient, SWT.FLAT, 
            StudioGrid.GridType.TABLE, getToolkit())
      {
         
         @Override
         public int getColumnCount()
         {
            return 2;
         }
         
         @Override
         public String getColumnLabel(int columnIndex)
         {
            switch (columnIndex) {
            case GRID_FIELD_MAPPING_FROM_COLUMN:
               return "From";
            case GRID_FIELD_MAPPING_TO_COLUMN:
               return "To";
            }
            return "";
         }
         
         @Override
         public int getColumnWidth(int columnIndex)
         {
            return 150;
         }
         
         @Override
         public FieldMappingType[] getItems()
         {
            // Rows are the selected row's mappings, found through its reference type; no selection
            // or a TableRead hook reference gives an empty grid.
            FieldMappingsType fieldMappings = getFieldMappingsType(getTableReferenceType(mSelectedReferencedTable));
            if (fieldMappings != null)
            {
               return fieldMappings.getFieldMapping().toArray(new FieldMappingType[0]);
            }
            else
            {
               return new FieldMappingType[0];
            }
         }

         @Override
         public String getCellText(FieldMappingType item, int columnIndex)
         {
            switch (columnIndex)
            {
               case GRID_FIELD_MAPPING_FROM_COLUMN:
                  return item.getFieldFrom();
               case GRID_FIELD_MAPPING_TO_COLUMN:
                  return item.getFieldTo();
            }
            return "";
         }
         
         @Override
         public Image getCellImage(FieldMappingType item, int columnIndex)
         {
            switch (columnIndex) {
            case GRID_FIELD_MAPPING_FROM_COLUMN:
               if(fieldMappingProblems.containsKey(item))
               {
                  return FourglstudioUiPlugin.getImage("error.gif");  //$NON-NLS-1$
               }
               break;
            }
            
            return null;
         }
         
         @Override
         public boolean isCellEditable(FieldMappingType item, int columnIndex)
         {
            // Both columns are always editable; the grid itself is disabled when the selected row
            // is hidden or has a TableRead hook.
            return true;
         }
         
         @Override
         public StudioGridEditor<?> getCellEditor(final FieldMappingType item, int columnIndex, Composite parent)
         {
            switch (columnIndex)
            {
               case GRID_FIELD_MAPPING_FROM_COLUMN:
                  return createFieldMappingFromEditor(item);
               case GRID_FIELD_MAPPING_TO_COLUMN:
                  return createFieldMappingToEditor(item);
            }

            return null;
         }
         
         @Override
         public String getToolTipAt(FieldMappingType item, int columnIndex)
         {
            switch (columnIndex)
            {
               case GRID_FIELD_MAPPING_FROM_COLUMN:
                  if(fieldMappingProblems.containsKey(item))
                  {
                     return fieldMappingProblems.get(item).getProblemText();
                  }
                  break;
            }
            
            return super.getToolTipAt(item, columnIndex);
         }

         @Override
         public void fillContextMenu(IMenuManager menuManager)
         {
            Action addAction = new Action("&Add Field Mapping\tAlt+A")
            {
               @Override
               public void run()
               {
                  addFieldMapping();
               }
            };
            addAction.setEnabled(canAddFieldMapping());
            menuManager.add(addAction);

            menuManager.add(new Separator());

            Action removeAction = new Action("Remove\tDelete") //$NON-NLS-1$
            {
               @Override
               public void run()
               {
                  fieldMappingsGridCutCopyPasteDelete.delete();
               }
            };
            removeAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("delete.gif")); //$NON-NLS-1$
            removeAction.setEnabled(fieldMappingsGridCutCopyPasteDelete.canDelete());
            menuManager.add(removeAction);

            menuManager.add(new Separator());

            Action upAction = new Action("U&p\tAlt+P")
            {
               @Override
               public void run()
               {
                  moveUpFieldMapping();
               }
            };
            upAction.setEnabled(canMoveUpFieldMappings());
            menuManager.add(upAction);

            Action downAction = new Action("&Down\tAlt+D")
            {
               @Override
               public void run()
               {
                  moveDownFieldMapping();
               }
            };
            downAction.setEnabled(canMoveDownFieldMappings());
            menuManager.add(downAction);
         }
      };
      fieldMappingsGrid.addGridListener(new StudioGridAdapter<FieldMappingType>()
      {
         @Override
         public void selectionChanged(List<FieldMappingType> oldSelection, List<FieldMappingType> newSelection)
         {
            // The mapping being left is validated before the new selection is taken, so its errors
            // appear once the user moves on; the buttons are then updated for the new selection.
            if (mSelectedFieldMapping != null)
            {
               validateMappingItem(mSelectedFieldMapping);
            }
            if (newSelection.size() == 1)
            {
               mSelectedFieldMapping = newSelection.get(0);
            }
            else
            {
               mSelectedFieldMapping = null;
            }
            refreshFieldMappingButtons();
         }
      });
      fieldMappingsGridCutCopyPasteDelete = new StudioGridCutCopyPasteDelete<FieldMappingType>(fieldMappingsGrid) {
         @Override
         public boolean canDragMove()
         {
            // Mappings can only be dragged to a new position when the model is checked out.
            return isCheckedOut() && super.canDragMove();
         }

         @Override
         public List<FieldMappingType> cut()
         {
            // Cut removes the selected mappings through delete() and returns them, or returns an
            // empty list when editing is not allowed.
            if (isAllowedToModifyTDE())
            {
               List<FieldMappingType> selection = fieldMappingsGrid.getSelection();
               delete();
               return selection;
            }
            else
            {
               return Collections.emptyList();
            }
         }

         @Override
         public List<FieldMappingType> copy()
         {
            return fieldMappingsGrid.getSelection();
         }

         @Override
         public boolean canPaste(List<?> items, FieldMappingType item, RelativeLocation location,
               Operation operation)
         {
            return !items.isEmpty() && items.get(0) instanceof FieldMappingType;
         }

         @Override
         public void paste(List<?> items, FieldMappingType item, RelativeLocation location, Operation operation)
         {
            if (isAllowedToModifyTDE())
            {
               List<FieldMappingType> selection = new ArrayList<FieldMappingType>();
               for (Object o : items)
               {
                  if (o instanceof FieldMappingType)
                  {
                     FieldMappingType fieldMapping = (FieldMappingType) o;
                     // Each pasted mapping is deep-copied into the selected row's reference, whose
                     // mapping container is created when missing; without a selected row nothing
                     // is added.
                     if (mSelectedReferencedTable != null && isAllowedToModifyTDE())
                     {
                        FieldMappingType newFieldMapping = EcoreUtil.copy(fieldMapping);
                        selection.add(newFieldMapping);
                        FieldMappingsType fieldMappings = getFieldMappingsType(getTableReferenceType(mSelectedReferencedTable));
                        if (fieldMappings == null)
                        {
                           fieldMappings = AdditionalFactory.eINSTANCE.createFieldMappingsType();
                           setFieldMappingsType(getTableReferenceType(mSelectedReferencedTable), fieldMappings);
                        }
                        fieldMappings.getFieldMapping().add(newFieldMapping);
                        mSelectedReferencedTable.setManuallyChanged(true);
                        modelVersionNeedsUpdate();
                     }
                  }
               }
               
               fieldMappingsGrid.refresh();
               fieldMappingsGrid.setSelection(selection);
            }
         }

         @Override
         public void delete()
         {
            if (isAllowedToModifyTDE())
            {
               // Removes the selected mappings from the selected row's reference, then validates
               // that row's mappings and clears the selection.
               FieldMappingsType mappings = getFieldMappingsType(getTableReferenceType(mSelectedReferencedTable));
               for (FieldMappingType fieldMapping : fieldMappingsGrid.getSelection())
               {
                  mappings.getFieldMapping().remove(fieldMapping);
               }
               modelVersionNeedsUpdate();
               getValidateTableModel().validateTableReferenceFieldMapping(getTableModel(), mSelectedReferencedTable);
               setProblemMarkers(getEditor().getProblems());
               fieldMappingsGrid.refresh();
               fieldMappingsGrid.clearSelection();
            }
         }
      };   
   }
   
   /**
    * Cell editor of the From column: a combo of the model's own table fields, sorted by name and
    * without special fields.
    */
   private StudioGridEditor<?> createFieldMappingFromEditor(final FieldMappingType item)
   {
      return new StudioGridComboEditor<FourglTableField>()
      {
         @Override
         protected void init(Composite parent)
         {
            super.init(parent);
            getControl().addFocusListener(new FocusAdapter()
            {
               @Override
               public void focusLost(FocusEvent e)
               {
                  // Nothing was selected (e.g. the user pressed escape)
                  int selectedIndex = ((CCombo) e.getSource()).getSelectionIndex();
                  // Whenever focus leaves with no entry chosen, the mapping is removed from its
                  // container, whether it was just added or already existed.
                  if (selectedIndex == -1)
                  {
                     // drop the incomplete mapping
                     FieldMappingsType container = (FieldMappingsType) item.eContainer();
                     container.getFieldMapping().remove(item);
                     fieldMappingsGrid.refresh();
                  }
               }
            });
         }
         @Override
         protected FourglTableField[] getValues()
         {
            // getSortedTableFields returns an empty map while no referenced table is selected, so
            // this list is empty in that case.
            return getSortedTableFields(getTableModel().getTable().getName()).values().toArray(new FourglTableField[0]);
         }
         
         @Override
         protected String getLabel(FourglTableField value)
         {
            return value.getName() + MINUS_SPERATOR + value.getDescription();
         }
         
         @Override
         protected FourglTableField getModelValue()
         {
            // The stored field name is looked up in the sorted map; a name not among the fields
            // gives null.
            return getSortedTableFields(getTableModel().getTable().getName()).get(item.getFieldFrom());
         }
         
         @Override
         protected void setModelValue(FourglTableField value)
         {
            // New mappings start with "" as From, so the equals call always has a string; null
            // values are ignored, and a disallowed edit resets the combo to the stored field.
            if (value != null && !item.getFieldFrom().equals(value.getName()))
            {
               if (isAllowedToModifyTDE())
               {
                  item.setFieldFrom(value.getName());
                  mSelectedReferencedTable.setManuallyChanged(true);
                  modelVersionNeedsUpdate();
               }
               else
               {
                  setEditorValue(getModelValue());
               }
            }
         }
      };
      
   }
   
   /**
    * Cell editor of the To column: fields of the selected referenced table, sorted by name and
    * without special fields.
    */
   private StudioGridEditor<?> createFieldMappingToEditor(final FieldMappingType item)
   {
      return new StudioGridComboEditor<FourglTableField>()
      {
         @Override
         protected FourglTableField[] getValues()
         {
            if (mSelectedReferencedTable != null)
            {
               return getSortedTableFields(mSelectedReferencedTable.getName()).values().toArray(new FourglTableField[0]);
            }
            else
            {
               return new FourglTableField[0];
            }
         }
         
         @Override
         protected String getLabel(FourglTableField value)
         {
            return value.getName() + MINUS_SPERATOR + value.getDescription();
         }
         
         @Override
         protected FourglTableField getModelValue()
         {
            if (mSelectedReferencedTable != null)
            {
               return getSortedTableFields(mSelectedReferencedTable.getName()).get(item.getFieldTo());
            }
            else
            {
               return null;
            }
         }
         
         @Override
         protected void setModelValue(FourglTableField value)
         {
            // New mappings start with "" as To; a disallowed edit resets the combo to the stored
            // field.
            if (value != null && !item.getFieldTo().equals(value.getName()))
            {
               if (isAllowedToModifyTDE())
               {
                  item.setFieldTo(value.getName());
                  mSelectedReferencedTable.setManuallyChanged(true);
                  modelVersionNeedsUpdate();
               }
               else
               {
                  setEditorValue(getModelValue());
               }
            }
         }
      };
      
   }
   
   private void createHookSection(Composite parent)
   {
      mSectionHook = toolkit.createSection(parent, ExpandableComposite.TITLE_BAR);
      mSectionHook.setText(TITLE_HOOK);

      // The hook section client comes from the base class's getHookSection, created here as not
      // editable.
      mSectionHook.setClient(getHookSection(mSectionHook, false));
   }

   /**
    * Refills every section from the model. Modify listeners are off meanwhile, so setting widget
    * values does not write back into the model. The hook shown before is looked up again in the
    * current model, because a reloaded model holds new objects.
    */
   private void initPage()
   {
      setEnabledModifyListeners(false);

      // Save selection and selected hook
      EModelObject hookContainerToRestore = getHookContainer();
      EStructuralFeature hookFeatureToRestore = getHookFeature();

      refreshGeneralInformationSection();
      refreshDrillbackSection();
      refreshReferencedTablesSection();
      refreshTableReferenceSection();

      // Find matching stuff to hook up to the recreated tree objects
      refreshHookSection(findMatchingModelObject(hookContainerToRestore, getTableModel()), hookFeatureToRestore,
               isHookEditable(), false);

      setEnabledModifyListeners(true);
   }

   private void refreshGeneralInformationSection()
   {
      // The description comes from FourglCache for the project; a table unknown to the cache shows
      // the asterisk placeholder.
      mFrmTable.setText(getTableModel().getTable().getName(), false, false);
      FourglTable tableDetails = FourglCache.getDefault(getFile().getProject()).getTable(getTableModel().getTable().getName());
      mFrmTableDesc.setText(tableDetails != null ? tableDetails.getDescription() : "***************", false, false);
      
      // changed() and layout() make the section resize to the new text lengths.
      mSectionGeneralInformation.changed(new Control[] {mLinkTable, mFrmTable, mFrmTableDesc});
      mSectionGeneralInformation.layout();
   }
   
   /**
    * Loads or reuses the session first, because the description, the radio enablement and the
    * index choices all depend on mDrillbackSession.
    */
   private void refreshDrillbackSection()
   {
      DrillbackType drillback = getTableModel().getTable().getDrillback();
      
      loadDrillbackSessionIfNeeded();

      if (drillback == null)
      {
         // No drillback: everything is cleared and the radios and index combo are disabled, while
         // the session text and Browse stay usable so a session can be entered.
         mDrillbackSessionText.setText("");
         mDrillbackSessionDesc.setText("", false, false);
         mDrillbackSingleOcc.setSelection(false);
         mDrillbackSingleOcc.setEnabled(false);
         mDrillbackMultiOcc.setSelection(false);
         mDrillbackMultiOcc.setEnabled(false);
         mDrillbackIndicesCombo.getControl().setEnabled(false);
      }
      else
      {
         if (drillback.getSession() != null)
         {
            mDrillbackSessionText.setText(drillback.getSession());
            if (mDrillbackSession != null)
            {
               mDrillbackSessionDesc.setText(mDrillbackSession.description, false, false);
            }
            else
            {
               mDrillbackSessionDesc.setText("", false, false);
            }
         }
         else
         {
            mDrillbackSessionText.setText("");
            mDrillbackSessionDesc.setText("", false, false);
         }
         
         // A session hook overrides the static session, so the text and Browse are disabled while
         // one exists.
         mDrillbackSessionText.setEnabled(drillback.getSessionHook() == null);
         mDrillbackSessionButton.setEnabled(drillback.getSessionHook() == null);

         mDrillbackSingleOcc.setSelection(drillback.getMode() == ModeType.SINGLE_OCC);
         // The radios need no mode hook, and either a loaded session or a session hook to take the
         // session's place.
         mDrillbackSingleOcc.setEnabled(drillback.getModeHook() == null && (mDrillbackSession != null || drillback.getSessionHook() != null));
         mDrillbackMultiOcc.setSelection(drillback.getMode() == ModeType.MULTI_OCC);
         mDrillbackMultiOcc.setEnabled(drillback.getModeHook() == null && (mDrillbackSession != null || drillback.getSessionHook() != null));
         
         mDrillbackIndicesCombo.refresh();
         if(mDrillbackSession != null) // Session could be loaded
         {
            mDrillbackIndicesCombo.getControl().setEnabled(true);
            if (drillback != null)
            {
               // Preselects the entry whose position equals the stored session index; with index 2
               // and entries for positions 1 and 3 nothing is preselected.
               for (DrillbackIndex drillbackIndex : mDrillbackIndices)
               {
                  if (drillbackIndex.tableIndexPosition == drillback.getSessionIndex())
                  {
                     mDrillbackIndicesCombo.setSelection(new StructuredSelection(drillbackIndex));
                     break;
                  }
               }
            }
         }
         else
         {
            mDrillbackIndicesCombo.getControl().setEnabled(false);
         }
      }
   }
   
   private void refreshReferencedTablesSection() 
   {
      referencedTablesGrid.refresh();
   }
   
   /**
    * Called whenever the selected row, its type, or its hidden flag changes. For a selected row it
    * shows the row's type, checks Mandatory only for a mandatory refers reference, and enables the
    * type combo, Mandatory, the TableRead link and the mapping grid according to the type and the
    * hidden flag; without a row it disables them all.
    */
   final void refreshTableReferenceSection()
   {
      if (mSelectedReferencedTable != null)
      {
         FourglstudioEnums.TableReferenceType tableRefType = getTableReferenceType(mSelectedReferencedTable);
         if (tableRefType != null)
         {
            mTableReferenceTypeCombo.setSelection(new StructuredSelection(tableRefType));
         }
         else {
            mTableReferenceTypeCombo.setSelection(new StructuredSelection());
         }
         mTableReferenceTypeCombo.refresh();
         mTableReferenceTypeCombo.getControl().setEnabled(!mSelectedReferencedTable.isHidden());

         // FrmMandatory is only enabled for refers items
         mFrmMandatory.setSelection(
            (FourglstudioEnums.TableReferenceType.refers.equals(tableRefType) &&
            mSelectedReferencedTable.getRefers().isMandatory()));
         mFrmMandatory.setEnabled(
            (FourglstudioEnums.TableReferenceType.refers.equals(tableRefType)) &&
            !mSelectedReferencedTable.isHidden());

         // TableRead link is only enabled for TableRead hook references
         mTableReadHookLink.setEnabled(
            FourglstudioEnums.TableReferenceType.readTableHook.equals(tableRefType) &&
            !mSelectedReferencedTable.isHidden());

         // show the data also in this grid
         fieldMappingsGrid.refresh();
         // Mappings can be edited only for visible rows whose reference is not a TableRead hook.
         boolean enabled = !mSelectedReferencedTable.isHidden() && mSelectedReferencedTable.getReadTableHook() == null;
         fieldMappingsGrid.setEnabled(enabled);
      }
      else
      {
         mTableReferenceTypeCombo.refresh();
         mTableReferenceTypeCombo.getControl().setEnabled(false);
         mFrmMandatory.setEnabled(false);
         mTableReadHookLink.setEnabled(false);
         fieldMappingsGrid.refresh();
         fieldMappingsGrid.setEnabled(false);
      }
      // Runs in both branches, so the Add/Up/Down buttons always follow the current row and
      // mapping selection.
      refreshFieldMappingButtons();
   }

   private void refreshFieldMappingButtons()
   {
      // Each button follows the matching can... check, which also gates the context menu entries.
      mBtnAdd.setEnabled(canAddFieldMapping());
      mBtnUp.setEnabled(canMoveUpFieldMappings());
      mBtnDown.setEnabled(canMoveDownFieldMappings());
   }

   /**
    * After the base class shows the hook, a TableRead hook's row is selected in the referenced
    * tables grid, so navigating to a TableRead hook also moves the grid to its row.
    */
   @Override
   protected void refreshHookSection(EModelObject hookContainer, EStructuralFeature hookFeature, boolean isEditable,
      boolean setFocus)
   {
      super.refreshHookSection(hookContainer, hookFeature, isEditable, setFocus);

      if (getHookContainer() instanceof ReferencedTableType)
      {
         referencedTablesGrid.setSelection((ReferencedTableType) getHookContainer());
      }
   }
   
   /**
    * Maps a hook container from before a reload to the current model: any model maps to the given
    * model, and a referenced table maps to the row with the same name and sequence number, so a
    * hook on row "A" with sequence 2 finds the new "A" with sequence 2. Drillback containers and
    * unmatched rows give null.
    */
   private EModelObject findMatchingModelObject(EModelObject modelObject, InContextImplementationModel model)
   {
      if (modelObject instanceof InContextImplementationModel)
      {
         return model;
      }
      if (modelObject instanceof ReferencedTableType)
      {
         ReferencedTableType oldRefTable = (ReferencedTableType) modelObject;
         
         ReferencedTablesType referencedTables = model.getTable().getReferencedTables();
         if (referencedTables != null)
         {
            for (ReferencedTableType refTable : referencedTables.getReferencedTable())
            {
               if (refTable.getName().equals(oldRefTable.getName()) && refTable.getSequenceNumber() == oldRefTable.getSequenceNumber())
               {
                  return refTable;
               }
            }
         }
         
         return null;
      }
      // Default return null
      return null;
   }

   // Browse for a session
   private void openBrowseSessionsDialog()
   {
      // The package code is the first two characters of the edited file's name; the dialog lists
      // only Maintain and Display sessions whose main table is this model's table, searched with
      // the current text.
      final BrowseSessionsDialog brwSessionsDialog = new BrowseSessionsDialog(getFile());

      String strPackage = getFile().getName().substring(0, 2);
      brwSessionsDialog.setErpPackage(strPackage);
      brwSessionsDialog.setSearchPattern(mDrillbackSessionText.getText());
      brwSessionsDialog.setAllowedSessionTypes(new FourglstudioEnums.SessionType[] {FourglstudioEnums.SessionType.Maintain,
         FourglstudioEnums.SessionType.Display });
      brwSessionsDialog.setAllowedMainTable(getTableModel().getTable().getName());
      if (brwSessionsDialog.open() == Window.OK)
      {
         List<String> selectedItem = brwSessionsDialog.getReturnObject();
         // Only a chosen session that differs from the text box is applied, with the same reset as
         // typing a new one: SINGLE_OCC and session index 1.
         if (selectedItem != null && !selectedItem.get(0).equals(mDrillbackSessionText.getText())  // Session was changed
            && isAllowedToModifyTDE()) // only allowed to update TDE when checked out
         {
            // We select SingleOcc and session index 1
            DrillbackType drillback = createDrillbackIfNotExists();
            drillback.setSession(selectedItem.get(0));
            drillback.setMode(ModeType.SINGLE_OCC);
            drillback.setSessionIndex(1);
            drillback.setManuallyChanged(true);
            
            refreshDrillbackSection();
            getValidateTableModel().validateDrillbackSession(getTableModel());
            setProblemMarkers(getEditor().getProblems());
         }
      }
   }

   /**
    * Builds a name-sorted map of a table's fields from FourglCache, skipping special fields; it
    * returns an empty map whenever no referenced table is selected, whichever table is asked for,
    * and also when the cache does not know the table.
    */
   private SortedMap<String, FourglTableField> getSortedTableFields(String tableName)
   {
      SortedMap<String, FourglTableField> fields = new TreeMap<String, FourglTableField>();
      if(mSelectedReferencedTable != null)
      {
         FourglTable table = FourglCache.getDefault(getFile().getProject()).getTableWithDetails(tableName);
         if (table != null)
         {
            for (FourglTableField field : table.getTableFields().values())
            {
               if(field.isSpecialField())
               {
                  // We ignore special fields. They may not be referenced.
                  continue;
               }
               fields.put(field.getName(), field);
            }
         }
      }
      return fields;
   }

   private boolean canAddReferencedTables()
   {
      // Referenced tables can always be added
      return true;
   }
   
   private void addReferencedTable()
   {
      if (isAllowedToModifyTDE()) // only allowed to update TDE when checked out
      {
         // A new row starts with an empty name and a where reference holding an empty mapping
         // list, then enters editing on its Table cell; leaving that editor without a choice
         // removes the row again, and picking a name recomputes the sequence number.
         ReferencedTableType newReferencedTable = AdditionalFactory.eINSTANCE.createReferencedTableType();
         newReferencedTable.setName("");
         // A new reference starts as a where reference with empty field mappings
         WhereType whereType = AdditionalFactory.eINSTANCE.createWhereType();
         FieldMappingsType mappingsType = AdditionalFactory.eINSTANCE.createFieldMappingsType();
         whereType.setFieldMappings(mappingsType);
         newReferencedTable.setWhere(whereType);
         
         if (getTableModel().getTable().getReferencedTables() == null)
         {
            // The referenced tables container is created the first time a row is added.
            getTableModel().getTable().setReferencedTables(AdditionalFactory.eINSTANCE.createReferencedTablesType());
         }
         getTableModel().getTable().getReferencedTables().getReferencedTable().add(newReferencedTable);
         modelVersionNeedsUpdate();
         
         newReferencedTable.setManuallyChanged(true);
         newReferencedTable.setSequenceNumber(1);
         referencedTablesGrid.refresh();
         referencedTablesGrid.startEditing(newReferencedTable);
      }
   }

   /**
    * Mappings can be added only to a selected, visible row whose reference is not a TableRead
    * hook.
    */
   private boolean canAddFieldMapping()
   {
      return mSelectedReferencedTable != null && mSelectedReferencedTable.getReadTableHook() == null
            && !mSelectedReferencedTable.isHidden();
   }
   
   private void addFieldMapping()
   {
      if (mSelectedReferencedTable != null && isAllowedToModifyTDE()) // only allowed to update TDE when checked out
      {
         // Both fields start as "" so the cell editors can compare them without null checks;
         // editing starts on the new mapping right after it is added.
         FieldMappingType newFieldMapping = AdditionalFactory.eINSTANCE.createFieldMappingType();
         newFieldMapping.setFieldFrom("");
         newFieldMapping.setFieldTo("");
         FieldMappingsType fieldMappings = getFieldMappingsType(getTableReferenceType(mSelectedReferencedTable));
         // A reference without a mapping container gets one here, attached to the same element the
         // grid reads from.
         if (fieldMappings == null)
         {
            fieldMappings = AdditionalFactory.eINSTANCE.createFieldMappingsType();
            setFieldMappingsType(getTableReferenceType(mSelectedReferencedTable), fieldMappings);
         }
         fieldMappings.getFieldMapping().add(newFieldMapping);
         mSelectedReferencedTable.setManuallyChanged(true);
         modelVersionNeedsUpdate();
         fieldMappingsGrid.refresh();
         fieldMappingsGrid.startEditing(newFieldMapping);
      }
   }
   
   /**
    * Up is possible when the selected mapping is not first; in a list of three, indexes 1 and 2
    * can move up and 0 cannot.
    */
   private boolean canMoveUpFieldMappings()
   {
      if (mSelectedReferencedTable != null && mSelectedReferencedTable.getReadTableHook() == null
            && !mSelectedReferencedTable.isHidden() && mSelectedFieldMapping != null)
      {
         FieldMappingsType fieldMappings = getFieldMappingsType(getTableReferenceType(mSelectedReferencedTable));
         if (fieldMappings != null)
         {
            int index = fieldMappings.getFieldMapping().indexOf(mSelectedFieldMapping);
            return index > 0;
         }
      }
      return false;
   }
   
   /**
    * Removes the mapping and reinserts it one place earlier; with [a, b, c] and c selected,
    * removing gives [a, b] and inserting at 1 gives [a, c, b]. The same object stays selected, so
    * the buttons are recomputed for its new position.
    */
   private void moveUpFieldMapping()
   {
      if (mSelectedReferencedTable != null && mSelectedFieldMapping != null)
      {
         FieldMappingsType fieldMappings = getFieldMappingsType(getTableReferenceType(mSelectedReferencedTable));
         if (fieldMappings != null)
         {
            int index = fieldMappings.getFieldMapping().indexOf(mSelectedFieldMapping);
            if (index > 0 && isAllowedToModifyTDE())  // only allowed to update TDE when checked out
            {
               fieldMappings.getFieldMapping().remove(mSelectedFieldMapping);
               fieldMappings.getFieldMapping().add(index - 1, mSelectedFieldMapping);
               mSelectedReferencedTable.setManuallyChanged(true);
               modelVersionNeedsUpdate();
               fieldMappingsGrid.refresh();
               refreshFieldMappingButtons();
            }
         }
      }
   }
   
   /**
    * Down is possible when the selected mapping is in the list and not last; in a list of three,
    * index 2 fails the check because 2 is not below 3 - 1.
    */
   private boolean canMoveDownFieldMappings()
   {
      if (mSelectedReferencedTable != null && mSelectedReferencedTable.getReadTableHook() == null
            && !mSelectedReferencedTable.isHidden() && mSelectedFieldMapping != null)
      {
         FieldMappingsType fieldMappings = getFieldMappingsType(getTableReferenceType(mSelectedReferencedTable));
         if (fieldMappings != null)
         {
            int index = fieldMappings.getFieldMapping().indexOf(mSelectedFieldMapping);
            return index >= 0 && index < fieldMappings.getFieldMapping().size() - 1;
         }
      }
      return false;
   }
   
   /**
    * Removes the mapping and reinserts it one place later; with [a, b, c] and a selected, removing
    * gives [b, c] and inserting at 1 gives [b, a, c].
    */
   private void moveDownFieldMapping()
   {
      if (mSelectedReferencedTable != null && mSelectedFieldMapping != null)
      {
         FieldMappingsType fieldMappings = getFieldMappingsType(getTableReferenceType(mSelectedReferencedTable));
         if (fieldMappings != null)
         {
            int index = fieldMappings.getFieldMapping().indexOf(mSelectedFieldMapping);
            if (index >= 0 && index < fieldMappings.getFieldMapping().size() - 1 && isAllowedToModifyTDE())  // only allowed to update TDE when checked out
            {
               fieldMappings.getFieldMapping().remove(mSelectedFieldMapping);
               fieldMappings.getFieldMapping().add(index + 1, mSelectedFieldMapping);
               mSelectedReferencedTable.setManuallyChanged(true);
               modelVersionNeedsUpdate();
               fieldMappingsGrid.refresh();
               refreshFieldMappingButtons();
            }
         }
      }
   }

   /**
    * Replaces the mappings with one same-named mapping per child field of the referenced table's
    * "_index1" field that also exists in the model's own table. The mapping list is found through
    * getFieldMappingsType, which reads the selected row using the given row's reference type.
    */
   final void generateFieldMappings(ReferencedTableType referencedTable)
   {
      FourglTable referencedTableDetails = FourglCache.getDefault(getFile().getProject()).getTableWithDetails(
         referencedTable.getName());
      FieldMappingsType mappingsType = getFieldMappingsType(getTableReferenceType(referencedTable));

      if (referencedTableDetails != null && mappingsType != null)
      {
         mappingsType.getFieldMapping().clear();
         FourglTable currentTableDetails = FourglCache.getDefault(getFile().getProject()).getTableWithDetails(
            getTableModel().getTable().getName());
         FourglTableField referencedTableIndex = referencedTableDetails.getTableFields().get("_index1");
         for (String childField : referencedTableIndex.getChildFields().values())
         {
            if (currentTableDetails.getTableFields().containsKey(childField))
            {
               addFieldMapping(mappingsType, childField, childField);
            }
         }
      }
   }
   
   /**
    * Keeps mDrillbackSession matching the drillback's session name: cleared without a drillback or
    * name, reloaded when the name differs, reused otherwise. A freshly loaded session gets a
    * listener that redraws the drillback section when it changes. The index choices are rebuilt on
    * every call that has a session name.
    */
   private void loadDrillbackSessionIfNeeded()
   {
      DrillbackType drillback = getTableModel().getTable().getDrillback();
      
      if (drillback == null)
      {
         mDrillbackSession = null;
         return;
      }
      String sessionName = drillback.getSession();
      if(sessionName != null && !sessionName.isEmpty())
      {
         // check if we already loaded this one
         if (mDrillbackSession != null)
         {
            if (!sessionName.equals(mDrillbackSession.name))
            {
               mDrillbackSession = null;
            }
         }
         
         // Retrieve the session
         if (mDrillbackSession == null)
         {
            // A load failure leaves mDrillbackSession null and only logs the error, which keeps
            // the mode radios and index combo disabled.
            final ICMComponent cmComponent = CMFactory.createCMComponent(getFile());
            try
            {
               mDrillbackSession = (DR_Controller) cmComponent.copyToMemory(sessionName,
                     FourglStudioFileExtensions.ComponentFileType.Session.getItemType());
               mDrillbackSession.addModelChangedListener(new IModelChangedListener(){

                  public void fileDeleted()
                  {
                     refreshDrillbackSection();
                  }

                  public void modelChanged()
                  {
                     refreshDrillbackSection();
                  }

                  public void modelInUse(boolean a_bBlocked)
                  {
                     // Nothing to do
                  }

               });
            }
            catch(Exception e)
            {
               mDrillbackSession = null;
               final IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.internal.ui",
                     IStatus.ERROR, "Unable to retrieve TDE properties for reference session " + sessionName, e);
               FourglstudioUiPlugin.log(status);
            }
         }
         
         
         // Extract indices from the DR_Table and DR_Controller
         mDrillbackIndices = new ArrayList<TableModelEditorTablesPage.DrillbackIndex>();
         DR_Table table = getTableModelEditor().getTable();  // Drillback Indices come from TDE Table
         // Index choices are built only when the session loaded, the TDE table has indices, and
         // the session's main table is this table; otherwise the list stays empty.
         if(mDrillbackSession != null && table != null && table.getIndex() != null && table.getName().equals(mDrillbackSession.getMainTableName()))
         {
            List<Index> tableIndices = table.getIndex();
            
            // The usages of the first controller-table relationship are copied before sorting, so
            // the session's own list keeps its order.
            List<IndexUsage> indexUsages = new ArrayList<IndexUsage>(mDrillbackSession.ControllerTableRelationship.get(0).IndexUsage);
            Collections.sort(indexUsages, new Comparator<IndexUsage>() {

               @Override
               public int compare(IndexUsage o1, IndexUsage o2)
               {
                  // Sorted by sequence, so usages with sequence 2 at position 3 and sequence 1 at
                  // position 1 become entries for positions 1 then 3.
                  return Integer.valueOf(o1.sequence).compareTo(Integer.valueOf(o2.sequence));
               }
            });
            
            for (IndexUsage indexUsage : indexUsages)
            {
               // Only usages whose active flag matches the True item name, ignoring case, become
               // choices.
               if (indexUsage.getActive().equalsIgnoreCase(FourglstudioEnums.BooleanType.True.getItemName()))
               {
                  int tableIndexPosition = Integer.valueOf(indexUsage.getPosition());
                  // Positions are 1-based while the index list is 0-based, so position 3 reads the
                  // third index, at list index 2.
                  Index index = tableIndices.get(tableIndexPosition - 1);
                  mDrillbackIndices.add(new DrillbackIndex(index.getDescription(), tableIndexPosition));
               }
            }
         }
      }
      else
      {
         mDrillbackSession = null;
      }
   }
   
   /**
    * Hook order is drillback session, mode, index, include, declaration, function, then TableRead
    * hooks in row order. The session hook is first; mode and index have a previous hook only when
    * an earlier drillback hook exists; include has one only when any drillback hook exists; all
    * other hooks always have one.
    */
   @Override
   protected boolean hasPreviousHook()
   {
      if (getHookFeature() == DRILLBACK_SESSION_HOOK)
      {
         return false;
      }
      else if (getHookFeature() == DRILLBACK_MODE_HOOK)
      {
         return 
            getTableModel().getTable().getDrillback() != null 
            && getTableModel().getTable().getDrillback().getSessionHook() != null;
      }
      else if (getHookFeature() == DRILLBACK_INDEX_HOOK)
      {
         return
            getTableModel().getTable().getDrillback() != null 
            && 
            (
               (getTableModel().getTable().getDrillback().getSessionHook() != null)
               ||
               (getTableModel().getTable().getDrillback().getModeHook() != null)
            );
      }
      else if (getHookFeature() == INCLUDE_HOOK)
      {
         return 
            getTableModel().getTable().getDrillback() != null 
            && 
            (
               (getTableModel().getTable().getDrillback().getSessionHook() != null)
               ||
               (getTableModel().getTable().getDrillback().getModeHook() != null)
               ||
               (getTableModel().getTable().getDrillback().getSessionIndexHook() != null)
            );
      }
      return true; // DECLARATION_HOOK, FUNCTION_HOOK, or a ReferencedTableType.readTableHook;
   }

   @Override
   protected void showPreviousHook()
   {
      // Walks back to the nearest earlier drillback hook that exists; from include it tries index,
      // then mode, then session.
      if (getHookFeature() == DRILLBACK_MODE_HOOK)
      {
         if (getTableModel().getTable().getDrillback().getSessionHook() != null)
         {
            refreshHookSection(getTableModel().getTable().getDrillback(), DRILLBACK_SESSION_HOOK, true, true);
         }
      }
      else if (getHookFeature() == DRILLBACK_INDEX_HOOK)
      {
         if (getTableModel().getTable().getDrillback().getModeHook() != null)
         {
            refreshHookSection(getTableModel().getTable().getDrillback(), DRILLBACK_MODE_HOOK, true, true);
         }
         else if (getTableModel().getTable().getDrillback().getSessionHook() != null)
         {
            refreshHookSection(getTableModel().getTable().getDrillback(), DRILLBACK_SESSION_HOOK, true, true);
         }
      }
      else if(getHookFeature() == INCLUDE_HOOK)
      {
         if (getTableModel().getTable().getDrillback().getSessionIndexHook() != null)
         {
            refreshHookSection(getTableModel().getTable().getDrillback(), DRILLBACK_INDEX_HOOK, true, true);
         }
         else if (getTableModel().getTable().getDrillback().getModeHook() != null)
         {
            refreshHookSection(getTableModel().getTable().getDrillback(), DRILLBACK_MODE_HOOK, true, true);
         }
         else if (getTableModel().getTable().getDrillback().getSessionHook() != null)
         {
            refreshHookSection(getTableModel().getTable().getDrillback(), DRILLBACK_SESSION_HOOK, true, true);
         }
      }
      else if(getHookFeature() == DECLARATION_HOOK)
      {
         // Declaration always goes back to include and function to declaration, since these model
         // hooks are always reachable.
         refreshHookSection(getTableModel(), INCLUDE_HOOK, true, true);
      }
      else if(getHookFeature() == FUNCTION_HOOK)
      {
         refreshHookSection(getTableModel(), DECLARATION_HOOK, true, true);
      }
      else if(getHookFeature() == READ_TABLE_HOOK)
      {
         // From a TableRead hook, goes to the last earlier row that has a TableRead hook, or to
         // the function hook when no earlier row has one.
         ReferencedTableType prev = null;
         if(getTableModel().getTable().getReferencedTables() != null)
         {
            for (ReferencedTableType referencedTable : getTableModel().getTable().getReferencedTables().getReferencedTable())
            {
               if (referencedTable == getHookContainer())
               {
                  break;
               }
               if (referencedTable.getReadTableHook() != null)
               {
                  prev = referencedTable;
               }
            }
         }
         if (prev != null)
         {
            refreshHookSection(prev, READ_TABLE_HOOK, true, true);
         }
         else
         {
            refreshHookSection(getTableModel(), FUNCTION_HOOK, true, true);
         }
      }
   }
   
   @Override
   protected boolean hasNextHook()
   {
      // From any drillback hook or the include hook a next hook always exists, because the model
      // hooks follow and are always reachable.
      if (getHookFeature() == DRILLBACK_SESSION_HOOK || getHookFeature() == DRILLBACK_MODE_HOOK
            || getHookFeature() == DRILLBACK_INDEX_HOOK || getHookFeature() == INCLUDE_HOOK)
      {
         return true;
      }
      else if (getHookFeature() == DECLARATION_HOOK)
      {
         return true;
      }
      else if (getHookFeature() == FUNCTION_HOOK)
      {
         // From the function hook a next one exists only when some row has a TableRead hook.
         if (getTableModel().getTable().getReferencedTables() != null)
         {
            for (ReferencedTableType referencedTable : getTableModel().getTable().getReferencedTables().getReferencedTable())
            {
               if (referencedTable.getReadTableHook() != null)
               {
                  return true;
               }
            }
         }
      }
      else if(getHookFeature() == READ_TABLE_HOOK)
      {
         boolean passedCurrentSelection = false;
         if(getTableModel().getTable().getReferencedTables() != null)
         {
            for (ReferencedTableType referencedTable : getTableModel().getTable().getReferencedTables().getReferencedTable())
            {
               if (passedCurrentSelection)
               {
                  if (referencedTable.getReadTableHook() != null)
                  {
                     return true;
                  }
               }
               else
               {
                  // Stays false until the row holding the shown hook is reached; only rows after
                  // it are checked for a TableRead hook.
                  passedCurrentSelection = referencedTable == getHookContainer();
               }
            }
         }
      }

      return false;
   }

   @Override
   protected void showNextHook()
   {
      // Goes forward to the next drillback hook that exists, falling back to the include hook.
      if (getHookFeature() == DRILLBACK_SESSION_HOOK)
      {
         if (getTableModel().getTable().getDrillback().getModeHook() != null)
         {
            refreshHookSection(getTableModel().getTable().getDrillback(), DRILLBACK_MODE_HOOK, true, true);
         }
         else if (getTableModel().getTable().getDrillback().getSessionIndexHook() != null)
         {
            refreshHookSection(getTableModel().getTable().getDrillback(), DRILLBACK_INDEX_HOOK, true, true);
         }
         else
         {
            refreshHookSection(getTableModel(), INCLUDE_HOOK, true, true);
         }
      }
      else if (getHookFeature() == DRILLBACK_MODE_HOOK)
      {
         if (getTableModel().getTable().getDrillback().getSessionIndexHook() != null)
         {
            refreshHookSection(getTableModel().getTable().getDrillback(), DRILLBACK_INDEX_HOOK, true, true);
         }
         else
         {
            refreshHookSection(getTableModel(), INCLUDE_HOOK, true, true);
         }
      }
      else if (getHookFeature() == DRILLBACK_INDEX_HOOK)
      {
         refreshHookSection(getTableModel(), INCLUDE_HOOK, true, true);
      }
      else if (getHookFeature() == INCLUDE_HOOK)
      {
         refreshHookSection(getTableModel(), DECLARATION_HOOK, true, true);
      }
      else if(getHookFeature() == DECLARATION_HOOK)
      {
         refreshHookSection(getTableModel(), FUNCTION_HOOK, true, true);
      }
      else if(getHookFeature() == FUNCTION_HOOK)
      {
         // From the function hook, shows the first row that has a TableRead hook; without one,
         // nothing changes.
         if (getTableModel().getTable().getReferencedTables() != null)
         {
            for (ReferencedTableType referencedTable : getTableModel().getTable().getReferencedTables().getReferencedTable())
            {
               if (referencedTable.getReadTableHook() != null)
               {
                  // Select the 1st table with a TableRead hook
                  refreshHookSection(referencedTable, READ_TABLE_HOOK, true, true);
                  break;
               }
            }
         }
      }
      else if(getHookFeature() == READ_TABLE_HOOK)
      {
         // Goes to the next row after the selected grid row that has a TableRead hook; without
         // one, nothing changes.
         boolean passedCurrentSelection = false;
         if(getTableModel().getTable().getReferencedTables() != null)
         {
            for (ReferencedTableType referencedTable : getTableModel().getTable().getReferencedTables().getReferencedTable())
            {
               if (passedCurrentSelection)
               {
                  if (referencedTable.getReadTableHook() != null)
                  {
                     refreshHookSection(referencedTable, READ_TABLE_HOOK, true, true);
                     return;
                  }
               }
               else
               {
                  passedCurrentSelection = referencedTable == mSelectedReferencedTable;
               }
            }
         }
      }
   }

   private String getTableDescription(ReferencedTableType table, boolean appendSeqNr)
   {
      StringBuilder result = new StringBuilder();
      // A table unknown to FourglCache shows the asterisk placeholder, without a sequence number
      // even for duplicated names.
      FourglTable tableDetails = FourglCache.getDefault(getFile().getProject()).getTable(table.getName());
      if(tableDetails == null)
      {
         result.append("***************");
      }
      else
      {
         result.append(tableDetails.getDescription());
         if (appendSeqNr)
         {
            result.append(" (").append(table.getSequenceNumber()).append(")");
         }
      }
      return result.toString();
   }
   
   /**
    * Applies the same italic-for-hidden rule as the referenced tables grid to a tree item supplied
    * by the caller.
    */
   public void setFontData(ReferencedTableType referencedTable, TreeItem tableItem)
   {
      if (referencedTable.isHidden())
      {
         tableItem.setFont(mStrikeThroughFont);
      }
      else
      {
         tableItem.setFont(mNormalFont);
      }
   }
   
  /**
   * Title shown for a hook: chosen by the container's class and the hook feature, "Unknown Hook"
   * for anything else, and for a TableRead hook extended with the container's display name when a
   * container is given.
   */
  @Override
  protected String getHookName(EClass eClassHook, EStructuralFeature hookFeature, EModelObject hookContainer)
  {
     String linkName = "Unknown Hook";
     if (eClassHook.getInstanceClass().equals(DrillbackType.class))
     {
        if (hookFeature == DRILLBACK_SESSION_HOOK)
        {
           linkName = "Drillback Session Hook";
        }
        else if (hookFeature == DRILLBACK_MODE_HOOK)
        {
           linkName = "Drillback Session Mode Hook";
        }
        else if (hookFeature == DRILLBACK_INDEX_HOOK)
        {
           linkName = "Drillback Session Index Hook";
        }
     }

     if (eClassHook.getInstanceClass().equals(InContextImplementationModel.class))
     {
        if (hookFeature == INCLUDE_HOOK)
        {
           linkName = "Include Hook";
        }
        else if (hookFeature == DECLARATION_HOOK)
        {
           linkName = "Declaration Hook";
        }
        else if (hookFeature == FUNCTION_HOOK)
        {
           linkName = "Function Hook";
        }
     }

     if (eClassHook.getInstanceClass().equals(ReferencedTableType.class))
     {
        if (hookFeature == READ_TABLE_HOOK)
        {
           linkName = "TableRead Hook" + (hookContainer != null ? " - " + hookContainer.getDisplayName() : "");
        }
     }
     return linkName;
  }
  
  /**
   * Tells the base class which hooks this page handles: the three drillback hooks, the three model
   * hooks and the TableRead hook.
   */
  @Override
  protected boolean canHandleHook(EClass eClassHook, EStructuralFeature hookFeature)
  {
     if (eClassHook.getInstanceClass().equals(DrillbackType.class)) 
     {
        return hookFeature == DRILLBACK_SESSION_HOOK || hookFeature == DRILLBACK_MODE_HOOK || hookFeature == DRILLBACK_INDEX_HOOK;
     }
     else if (eClassHook.getInstanceClass().equals(InContextImplementationModel.class))
     {
        return hookFeature == INCLUDE_HOOK || hookFeature == DECLARATION_HOOK || hookFeature == FUNCTION_HOOK;
     }
     else if (eClassHook.getInstanceClass().equals(ReferencedTableType.class))
     {
        return hookFeature == READ_TABLE_HOOK;
     }
     return false;
  }
  
  /**
   * Only drillback hooks need extra handling. A blank override, after trimming, removes the hook
   * and restores the static default (empty session, SINGLE_OCC, index 1); a non-empty override
   * clears or unsets the static value so the hook takes its place. The section is then redrawn,
   * which also switches the related controls on or off.
   */
  @Override
  protected void hookChanged()
  {
     DrillbackType drillback = getTableModel().getTable().getDrillback();
     if (getHookFeature() == DRILLBACK_SESSION_HOOK)
     {
        if (StringUtils.defaultString(drillback.getSessionHook().getOverride()).trim().isEmpty())
        {
           drillback.setSessionHook(null);
           drillback.setSession("");
        }
        else
        {
           drillback.setSession(null);
        }
        drillback.setManuallyChanged(true);
        refreshDrillbackSection();
     }
     else if (getHookFeature() == DRILLBACK_MODE_HOOK)
     {
        if (StringUtils.defaultString(drillback.getModeHook().getOverride()).trim().isEmpty())
        {
           drillback.setModeHook(null);
           drillback.setMode(ModeType.SINGLE_OCC);
        }
        else
        {
           drillback.unsetMode();
        }
        drillback.setManuallyChanged(true);
        refreshDrillbackSection();
     }
     else if (getHookFeature() == DRILLBACK_INDEX_HOOK)
     {
        if (StringUtils.defaultString(drillback.getSessionIndexHook().getOverride()).trim().isEmpty())
        {
           drillback.setSessionIndexHook(null);
           drillback.setSessionIndex(1);
        }
        else
        {
           drillback.unsetSessionIndex();
        }
        drillback.setManuallyChanged(true);
        refreshDrillbackSection();
     }
  }
   
   /**
    * Returns the mapping container of the selected row's reference element chosen by the given
    * type; a TableRead hook type or a null type gives null.
    */
   private FieldMappingsType getFieldMappingsType(FourglstudioEnums.TableReferenceType tableRefType)
   {
      FieldMappingsType fm = null;

      if (tableRefType != null)
      {
         switch (tableRefType)
         {
            case nestedQuery:
               fm = mSelectedReferencedTable.getNestedQuery().getFieldMappings();
               break;
            case refers:
               fm = mSelectedReferencedTable.getRefers().getFieldMappings();
               break;
            case where:
               fm = mSelectedReferencedTable.getWhere().getFieldMappings();
               break;
         }
      }
      
      return fm;
   }
   
   /**
    * Attaches a mapping container to the selected row's reference element chosen by the given
    * type; the TableRead hook type has no case, so nothing is stored.
    */
   private void setFieldMappingsType(FourglstudioEnums.TableReferenceType tableReference, FieldMappingsType fieldMappingsType)
   {
      if (mSelectedReferencedTable != null)
      {
         switch (tableReference)
         {
            case nestedQuery:
               mSelectedReferencedTable.getNestedQuery().setFieldMappings(fieldMappingsType);
               break;
            case refers:
               mSelectedReferencedTable.getRefers().setFieldMappings(fieldMappingsType);
               break;
            case where:
               mSelectedReferencedTable.getWhere().setFieldMappings(fieldMappingsType);
               break;
         }
      }
   }

   /**
    * Variant chosen by the runtime class of a new reference element, used when the reference type
    * changes; any other object, such as a hook, stores nothing.
    */
   private void setFieldMappingsType(EObject eObject, FieldMappingsType fieldMappingsType)
   {
      if(eObject instanceof RefersType)
      {
         mSelectedReferencedTable.getRefers().setFieldMappings(fieldMappingsType);
      }
      else if(eObject instanceof NestedQueryType)
      {
         mSelectedReferencedTable.getNestedQuery().setFieldMappings(fieldMappingsType);
      }
      else if(eObject instanceof WhereType)
      {
         mSelectedReferencedTable.getWhere().setFieldMappings(fieldMappingsType);
      }
   }
   
   /**
    * Calculates the next available sequence number, based on the name of the supplied 
    * {@link ReferencedTableType}. The item itself is excluded so that it does not count 
    * against its own sequence number.
    */
   final int getNextSequenceNumber(ReferencedTableType item)
   {
      // Result is one more than the highest sequence number among other rows with the same name,
      // or 1 when there is none; rows "A" with 1 and 3 give 4, not the free 2. The caller must
      // have added the row to the referenced tables container first.
      int seqNo = 1;
      for (ReferencedTableType referencedTable : getTableModel().getTable().getReferencedTables().getReferencedTable())
      {
         if (referencedTable != item)
         {
            if (item.getName().equals(referencedTable.getName()))
            {
               seqNo = Math.max(referencedTable.getSequenceNumber() + 1, seqNo);
               if (referencedTable.getSequenceNumber() == item.getSequenceNumber())
               {
               }
            }
         }
      }
      return seqNo;
   }

   /**
    * Rebuilds the page after the file changed and selects the first referenced table when any
    * exist. Problem markers are refreshed only once the section widgets exist.
    */
   @Override
   public void fileChanged()
   {
      initPage();

      // Select the 1st item in referencedtables list. If list is not empty.
      final ReferencedTablesType referencedTables = getTableModel().getTable().getReferencedTables();
      if (referencedTables != null && !referencedTables.getReferencedTable().isEmpty())
      {
         referencedTablesGrid.setSelection(referencedTables.getReferencedTable().get(0));
         refreshTableReferenceSection();
      }
      
      // So problem markers will be updated
      if(null != mSectionReferencedTablesMessage)
      {
         setProblemMarkers(getEditor().getProblems());
      } 
   }
   
   /**
    * Asks the editor for a new model version and marks the page dirty; nearly every edit on this
    * page ends here.
    */
   @Override
   protected void modelVersionNeedsUpdate()
   {
      getTableModelEditor().newVersionNeeded();
      markDirty(true);
   }
   
   /**
    * Flags the model that owns the shown hook. A referenced table sits three containers below the
    * model (its list, then the table, then the model) and a drillback two (the table, then the
    * model).
    */
   @Override
   protected void setManuallyChanged(boolean value)
   {
      if(getHookContainer() instanceof InContextImplementationModel)
      {
         ((InContextImplementationModel) getHookContainer()).setManuallyChanged(value);
      }
      else if (getHookContainer() instanceof ReferencedTableType)
      {
         ((InContextImplementationModel) getHookContainer().eContainer().eContainer().eContainer()).setManuallyChanged(value);
      }
      else if (getHookContainer() instanceof DrillbackType)
      {
         ((InContextImplementationModel) getHookContainer().eContainer().eContainer()).setManuallyChanged(value);
      }
   }
   
   /**
    * Appends one mapping with the given field names and returns it; used by generateFieldMappings.
    */
   private FieldMappingType addFieldMapping(FieldMappingsType fieldMappingsType, String fieldFrom, String fieldTo)
   {
      final FieldMappingType mapping = AdditionalFactory.eINSTANCE.createFieldMappingType();
      mapping.setFieldFrom(fieldFrom);
      mapping.setFieldTo(fieldTo);
      fieldMappingsType.getFieldMapping().add(mapping);
      return mapping;
   }
   
   /**
    * When the mapping is valid, every field mapping problem of the selected row is removed, not
    * just this mapping's; markers are refreshed either way.
    */
   private void validateMappingItem(FieldMappingType item)
   {
      if (mSelectedReferencedTable != null)
      {
         if (getValidateTableModel().isValidTableReferenceFieldMapping(getTableModel(), item, mSelectedReferencedTable))
         {
            getValidateTableModel().removeProblems(ProblemOrigin.ReferencedTableFieldMapping, mSelectedReferencedTable);
         }
         setProblemMarkers(getEditor().getProblems());
      }
   }
   
   /**
    * When several reference elements are set, the first found in this order wins: refers, where,
    * TableRead hook, nested query. No row or no element gives null.
    */
   private FourglstudioEnums.TableReferenceType getTableReferenceType(ReferencedTableType referencedTable)
   {
      FourglstudioEnums.TableReferenceType referenceType = null;
      
      if (referencedTable != null)
      {
         if (referencedTable.getRefers() != null)
         {
            referenceType = FourglstudioEnums.TableReferenceType.refers;
         }
         else if (referencedTable.getWhere() != null)
         {
            referenceType = FourglstudioEnums.TableReferenceType.where;
         }
         else if (referencedTable.getReadTableHook() != null)
         {
            referenceType = FourglstudioEnums.TableReferenceType.readTableHook;
         }
         else if (referencedTable.getNestedQuery() != null)
         {
            referenceType = FourglstudioEnums.TableReferenceType.nestedQuery;
         }
      }

      return referenceType;
   }
   
   @Override
   public void dispose()
   {
      // The italic font was created by this page and must be released here; the system font is
      // left alone.
      mStrikeThroughFont.dispose();
      super.dispose();
   }

   /**
    * Model-level hooks compile on their own; a TableRead hook and the listed drillback hook
    * features compile behind the compilable hook code of the whole model. Other features return
    * null.
    */
   @Override
   protected String getHookCodeForCompile()
   {
      String hookCode = null;
      HookType hookType = (HookType)getHookContainer().eGet(getHookFeature());
      
      if(getHookContainer() instanceof InContextImplementationModel)
      {
         hookCode = hookType.getCompilableHookCode();
      }
      else if(getHookContainer() instanceof ReferencedTableType)
      {
         switch(getHookFeature().getFeatureID())
         {
            case 7: // TableRead hook
               StringBuilder codeBuilder = new StringBuilder();
               // Include the hook code of the entire ICM table
               codeBuilder.append(getTableModel().getCompilableHookCode(false));
               codeBuilder.append(hookType.getCompilableHookCode());
               hookCode = codeBuilder.toString();
               break;
         }
      }
      else if(getHookContainer() instanceof DrillbackType)
      {
         switch(getHookFeature().getFeatureID())
         {
            case 1:
            case 3:
            case 5:
               StringBuilder codeBuilder = new StringBuilder();
               // Include the hook code of the entire ICM table
               codeBuilder.append(getTableModel().getCompilableHookCode(false));
               codeBuilder.append(hookType.getCompilableHookCode());
               hookCode = codeBuilder.toString();
               break;
         }
      }
      
      return hookCode;
   }
   
   @Override
   protected String getPackageCodeForCompile()
   {
      // The package code is the first two characters of the model's display name.
      return getTableModel().getDisplayName().substring(0, 2);
   }
   
   /**
    * The editor's validation factory is expected to be a ValidateTableModel for this editor.
    */
   final ValidateTableModel getValidateTableModel()
   {
      return (ValidateTableModel) getEditor().getTdeValidationFactory();
   }

   /**
    * Clears all section messages and problem maps, then routes each problem to one section message
    * by origin, so a later problem overwrites an earlier one in the same section. Problems on a
    * referenced table or a mapping are also recorded for the grid icons. A grid is refreshed only
    * when it had or now has problems, and the form is laid out again because the messages change
    * size.
    */
   public void setProblemMarkers(List<Problem> problems)
   {
      setErrorMessage(mSectionGeneralInfoMessage, null);
      setErrorMessage(mSectionDrillbackMessage, null);
      setErrorMessage(mSectionReferencedTablesMessage, null);
      setErrorMessage(mSectionTableReferenceMessage, null);
      
      boolean hadReferencedTableProblems = !referencedTableProblems.isEmpty();
      referencedTableProblems.clear();
      
      boolean hadFieldMappingProblems = !fieldMappingProblems.isEmpty();
      fieldMappingProblems.clear();

      for (Problem problem : problems)
      {
         switch (problem.getProblemOrigin())
         {
            case DrillbackSession:
            case DrillbackSessionType:
            case DrillbackSessionMainTable:
               setErrorMessage(mSectionDrillbackMessage, problem.getProblemText());
               break;
            case ReferencedTableName:
            case InvalidICModel:
            case ActualModelVersion:
            case ReferencedTableFieldMapping:
               setErrorMessage(mSectionReferencedTablesMessage, problem.getProblemText());
               break;
            case IncorrectFieldMapping:
               setErrorMessage(mSectionTableReferenceMessage, problem.getProblemText());
               break;
         }
         
         if (problem.getProblemObject() instanceof ReferencedTableType)
         {
            referencedTableProblems.put((ReferencedTableType) problem.getProblemObject(), problem);
         }
         else if (problem.getProblemObject() instanceof FieldMappingType)
         {
            fieldMappingProblems.put((FieldMappingType) problem.getProblemObject(), problem);
         }
      }
      
      if (hadReferencedTableProblems || !referencedTableProblems.isEmpty())
      {
         referencedTablesGrid.refresh();
      }

      if (hadFieldMappingProblems || !fieldMappingProblems.isEmpty())
      {
         fieldMappingsGrid.refresh();
      }

      getForm().getBody().layout();
   }
   
   @Override
   protected RelatedComponents getRelatedComponents()
   {
      // Related components, such as the table InContext models offered in the Table column, come
      // from the owning TableModelEditor.
      return ((TableModelEditor) getEditor()).getRelatedComponents();
   }

   private TableModelEditor getTableModelEditor()
   {
      return ((TableModelEditor) getEditor());
   }

   final InContextImplementationModel getTableModel()
   {
      // Every read and write on this page goes through the model the editor holds now, so a
      // reloaded model is picked up without extra wiring.
      return getTableModelEditor().getTableModel();
   }
   
   private DrillbackType createDrillbackIfNotExists()
   {
      // Creates an empty drillback on the table when missing; it sets no session, mode or flag, so
      // callers fill those in themselves.
      DrillbackType drillback = getTableModel().getTable().getDrillback();
      if (drillback == null)
      {
         drillback = AdditionalFactoryImpl.eINSTANCE.createDrillbackType();
         getTableModel().getTable().setDrillback(drillback);
      }
      return drillback;
   }
   
   /**
    * One choice of the drillback index combo: the TDE index description shown as label and the
    * 1-based index position stored as session index.
    */
   private class DrillbackIndex
   {
      private String label;
      private int tableIndexPosition;
      
      private DrillbackIndex(String label, int tableIndexPosition)
      {
         this.label = label;
         this.tableIndexPosition = tableIndexPosition;
      }
   }
}
