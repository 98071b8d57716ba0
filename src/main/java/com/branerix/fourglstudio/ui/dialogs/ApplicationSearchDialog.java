/*
 * Provides an Eclipse search-dialog page that collects an expression, a project, component types,
 * packages, options and a component range, then runs an ApplicationSearchQuery in the background.
 * The project chosen in the combo sets m_projProps, which decides the package rows, which controls
 * the back end's capabilities show, and which dialog-settings section holds the saved state.
 * checkedComponents remembers component-type checks while the table's rows are swapped between
 * search types. createControl builds the widgets, restores saved settings, adjusts visibility and
 * validates. performAction checks where-used codes against the back end, saves the settings and
 * history, and starts the query.
 */
package com.branerix.fourglstudio.ui.dialogs;

import com.branerix.fourglcm.baanscm.CmBrowseComponents;
import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglstudio.connectivity.proxy.FourglStudioCapabilities;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.CommonFunctions;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.search.ApplicationSearchQuery;
import com.branerix.fourglstudio.ui.search.ApplicationSearchType;
import com.branerix.projectserver.ERPPackage;
import com.branerix.projectserver.IProjectProperties;
import com.branerix.projectserver.ProjectProperties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.compare.ITypedElement;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.DialogMessageArea;
import org.eclipse.jface.dialogs.DialogPage;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.search.ui.ISearchPage;
import org.eclipse.search.ui.ISearchPageContainer;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.team.internal.ui.history.CompareFileRevisionEditorInput;
import org.eclipse.team.internal.ui.synchronize.LocalResourceTypedElement;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.part.FileEditorInput;
import org.w3c.dom.Document;

/**
 * The search dialog calls setContainer before the page needs the container, then createControl,
 * then setVisible when the page is shown, and performAction when the user starts the search.
 */
public class ApplicationSearchDialog extends DialogPage implements ISearchPage
{

   /**
    * Only this many of the most recent expressions are written to the settings; the in-memory
    * history is not trimmed.
    */
   private static final int HISTORY_SIZE = 12;
   private static final String PAGE_NAME = "ApplicationSearchPage";

   /**
    * Each key below except the history keys is stored with PAGE_NAME in front, inside a section
    * named per software application.
    */
   private static final String STORE_VALUES_PRESENT = "VALUES_PRESENT";
   private static final String STORE_CASE_SENSITIVE = "CASE_SENSITIVE";
   private static final String STORE_FROM_RANGE = "FROM_RANGE";
   private static final String STORE_TO_RANGE = "TO_RANGE";
   private static final String STORE_EXPIRED = "IS_EXPIRED";
   private static final String STORE_EXCLUDE_COMMENT = "EXCLUDE_COMMENT";
   private static final String STORE_ACTIVE_COMPONENTS = "ACTIVE_COMP";
   private static final String STORE_ACTIVE_CPACS = "ACTIVE_CPAC";
   private static final String STORE_HISTORY = "EXPRESSION";
   private static final String STORE_HISTORY_SIZE = "HISTORY_SIZE";
   private static final String STORE_SEARCH_TARGET = "SEARCH_TARGET";

   /**
    * Most recent expression first, with no duplicates, because addExpressionToHistoy removes a
    * pattern before inserting it at index 0.
    */
   private List<String> fPreviousSearchPatterns= new ArrayList<String>(20);

   private Combo fPattern;
   private ComboViewer cmbTask;
   private Text textFromComp;
   private Text textToComp;
   private ISearchPageContainer fContainer;
   private Button fCaseSensitive;
   private Button fInclExpired;
   private Button fExcludeComments;
   private Table tblPackages;
   private Table tblComponents;

   private Button radioScriptSearch;
   private Button radioWhereUsedSearch;
   private Combo comboWhereUsedTarget;
   private Label patternLabel;

   /**
    * Labels of checked component types, kept across table rebuilds so a type checked under one
    * search type is checked again when it reappears under another.
    */
   private List<String> checkedComponents = new ArrayList<String>();

   /**
    * Properties of the project in the activity combo; replaced whenever the combo selection
    * changes and read for packages, capabilities and the settings section name.
    */
   private IProjectProperties m_projProps;
   /**
    * Name of the project whose packages fill tblPackages; setPackages skips rebuilding while it
    * matches, which keeps the user's package checks.
    */
   private String previousProject;
   /**
    * Makes setVisible load the history and initial pattern only on the first time the page is
    * shown.
    */
   private boolean fFirstTime= true;

   /**
    * Shows validation errors at the top of the page; it is created at the start of createControl
    * because setErrorMessage writes to it.
    */
   private DialogMessageArea messageArea;

   public static final String APPLICATION_SEARCH_PAGE_ID = "com.branerix.fourglstudio.ui.dialogs.ApplicationSearchDialog";

   /**
    * Creates the query specifications depending on the UI state. The expression is added to the history and the
    * settings are stored first.
    * 
    * @return the query specifications
    * @throws CoreException If the query cannot be created
    */
   private ISearchQuery newQuery() throws CoreException
   {

      // History and settings are saved before the query is built, so even a search that later
      // fails to start is remembered.
      addExpressionToHistoy();
      writeConfiguration();

      List<String> packageList = new ArrayList<String>();
      List<String> componentTypeList = new ArrayList<String>();

      // Packages are read straight from the table checks; only checked rows are sent, by their
      // first-column text (the package name).
      for (TableItem l_tableItem : tblPackages.getItems())
      {
         if (l_tableItem.getChecked())
         {
            packageList.add(l_tableItem.getText());
         }
      }

      // Table labels are mapped to the lowercase type keys the query expects, e.g. a checked
      // "Sessions" row adds "session". A checked label not in this chain adds nothing.
      for (TableItem l_tableItem : tblComponents.getItems())
      {
         if (l_tableItem.getChecked())
         {
            if (l_tableItem.getText().equals("Sessions"))
            {
               componentTypeList.add("session");
            }
            else if (l_tableItem.getText().equals("Functions"))
            {
               componentTypeList.add("function");
            }
            else if (l_tableItem.getText().equals("Tables"))
            {
               componentTypeList.add("table");
            }
            else if (l_tableItem.getText().equals("Reports"))
            {
               componentTypeList.add("report");
            }
            else if (l_tableItem.getText().equals("Libraries"))
            {
               componentTypeList.add("library");
            }
            else if (l_tableItem.getText().equals("Domains"))
            {
               componentTypeList.add("domain");
            }
            else if (l_tableItem.getText().equals("Additional Files"))
            {
               componentTypeList.add("additional");
            }
         }
      }

      // Exclude-comments is sent as true only while its checkbox is visible and checked, so a
      // hidden checkbox never turns the option on. The selected project is passed both by name and
      // as the project itself.
      return new ApplicationSearchQuery(fPattern.getText(), fCaseSensitive.getSelection(), fInclExpired.getSelection(), fExcludeComments.isVisible() && fExcludeComments.getSelection(), getSelectedProject()
            .getName(), packageList, componentTypeList, textFromComp.getText(), textToComp.getText(), getCurrentSearchType(), getSelectedProject());
   }

   // ---- Action Handling ------------------------------------------------------------------

   @Override
   public boolean performAction()
   {
      // Where-used codes need a back-end lookup, so they are checked here on search rather than on
      // every keystroke; returning false keeps the dialog open and leaves the error message shown.
      if (!isValidComponentName())
      {
         return false;
      }
      try
      {
         NewSearchUI.runQueryInBackground(newQuery());
         return true;
      }
      catch (CoreException e)
      {
         // A CoreException from building the query is shown with its status, and the dialog stays
         // open.
         ErrorDialog.openError(getShell(), "TITLE", "Problem Message", e.getStatus());
         return false;
      }
   }

   private String getPattern()
   {
      return fPattern.getText();
   }

   public boolean isValid()
   {
      return true;
   }

   @Override
   public void createControl(Composite parent)
   {
      // Dialog units are initialised first because the later width hints convert characters and
      // DLUs to pixels.
      initializeDialogUnits(parent);

      Composite titleArea = new Composite(parent, SWT.NONE);
      FormLayout tLay = new FormLayout();
      tLay.marginHeight = 0;
      tLay.marginWidth = 2;

      titleArea.setLayout(tLay);
      GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
      layoutData.verticalAlignment = SWT.TOP;
      titleArea.setLayoutData(layoutData);

      // The message area must exist before setErrorMessage(null) below, which writes to it.
      messageArea = new DialogMessageArea();
      messageArea.createContents(titleArea);
      messageArea.setTitleLayoutData(null);
      messageArea.showTitle("", null);
      messageArea.setMessageLayoutData(createMessageAreaData());

      setErrorMessage(null);

      // Project properties are set before the child controls are built, because setPackages in
      // createPackageRange reads them.
      m_projProps = new ProjectProperties(getCurrentSelectedProject());

      Composite result = new Composite(parent, SWT.NONE);
      GridLayout layout = new GridLayout(2, false);
      layout.horizontalSpacing = 10;
      result.setLayout(layout);

      // Each section spans both grid columns; component types and packages then sit side by side,
      // as do options and range.
      Control activityComposite = createTaskSelectionControl(result);
      activityComposite.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));

      Control expressionComposite = createExpression(result);
      expressionComposite.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));

      Control searchInComposite = createSearchIn(result);
      searchInComposite.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));

      Control compTypes = createCompTypes(result);
      compTypes.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
      Control packageRange = createPackageRange(result);
      packageRange.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

      Control searchOptions = createSearchOptions(result);
      searchOptions.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
      Control searchRanges = createSearchRange(result);
      searchRanges.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

      setControl(result);
      Dialog.applyDialogFont(result);
      if (result != null)
      {
         IWorkbench wb = PlatformUI.getWorkbench();

         IWorkbenchHelpSystem hs = wb.getHelpSystem();
         hs.setHelp(result, "com.branerix.fourglstudio.help.ApplicationSearchDialog");
      }

      // The combo is set to the project guessed from the workbench, the same project m_projProps
      // was built from, so setPackages finds the same project name and does not rebuild the
      // package rows again.
      cmbTask.setSelection(new StructuredSelection(getCurrentSelectedProject()));
      // Saved settings are applied before the capability-based visibility and the validity check,
      // so both see the restored values.
      readConfiguration();
      updateControlVisibility();
      updateOKStatus();
   }

   @Override
   public void setErrorMessage(String newErrorMessage)
   {
      // Null clears the error; any other text is shown with error severity.
      if (newErrorMessage == null)
      {
         messageArea.clearErrorMessage();
      }
      else
      {
         messageArea.updateText(newErrorMessage, IMessageProvider.ERROR);
      }
   }

   private FormData createMessageAreaData()
   {
      FormData messageData= new FormData();
      messageData.top= new FormAttachment(0);
      messageData.bottom= new FormAttachment(100);
      messageData.right= new FormAttachment(100);
      messageData.left= new FormAttachment(0);
      return messageData;
   }

   /**
    * Gets or tries to determine the currently selected project.
    * 
    * @return Returns the currently selected project
    */
   private IProject getCurrentSelectedProject()
   {
      // Tries, in order: a selected project, the project of the first selected resource, the
      // project of a file open in the active editor, the local side of a compare editor, and
      // finally the first workspace project with the studio nature. Returns null when none of
      // these applies.
      IWorkbench wb = PlatformUI.getWorkbench();
      IWorkbenchWindow iworkbenchwindow = wb.getActiveWorkbenchWindow();
      if (iworkbenchwindow != null)
      {
         ISelectionService sels = iworkbenchwindow.getSelectionService();
         ISelection sel = sels.getSelection();
         if (sel instanceof IProject)
         {
            return (IProject) sel;
         }
         if (sel instanceof IStructuredSelection)
         {
            IStructuredSelection ss = (IStructuredSelection) sel;
            Iterator e = ss.iterator();
            while (e.hasNext())
            {
               Object next = e.next();
               if (next instanceof IResource)
               {
                  return ((IResource) next).getProject();
               }
            }
         }
         IWorkbenchPage iworkbenchpage = iworkbenchwindow.getActivePage();
         if (iworkbenchpage != null)
         {
            IEditorPart ieditorpart = iworkbenchpage.getActiveEditor();
            if (ieditorpart != null)
            {
               IEditorInput ieditorinput = ieditorpart.getEditorInput();
               if (ieditorinput instanceof FileEditorInput)
               {
                  return ((FileEditorInput) ieditorinput).getFile().getProject();
               }
               else if (ieditorinput instanceof CompareFileRevisionEditorInput)
               {
                  ITypedElement left = ((CompareFileRevisionEditorInput) ieditorinput).getLeft();
                  if (left instanceof LocalResourceTypedElement)
                  {
                     return ((LocalResourceTypedElement) left).getResource().getProject();
                  }
               }
            }
         }
      }
      IWorkspace l_workspace = ResourcesPlugin.getWorkspace();
      IWorkspaceRoot l_root = l_workspace.getRoot();
      IProject pOpen = null;
      IProject[] l_projects = l_root.getProjects();
      // getNature throws for closed or missing projects; such projects are skipped by the empty
      // catch, as are projects whose nature is null.
      for (int i = 0; i < l_projects.length; i++)
      {
         try
         {
            if (l_projects[i].getNature("com.branerix.fourglstudio.core.fourglStudio") == null)
            {
               continue;
            }
            else
            {
               // Found the first one and use it!
               return l_projects[i];
            }
         }
         catch (CoreException e1)
         {
         }
      }
      return pOpen;
   }

   private IProject getSelectedProject()
   {
      // Reads the first element of the combo's selection; it is null when nothing is selected.
      return (IProject) ((IStructuredSelection) cmbTask.getSelection()).getFirstElement();
   }

   /**
    * Creates the Task selection control.
    * 
    * @param parent The parent composite
    * @return the created control
    */
   private Control createTaskSelectionControl(Composite parent)
   {
      Composite result = new Composite(parent, SWT.NONE);
      GridLayout layout = new GridLayout();
      layout.marginWidth = 0;
      layout.marginHeight = 0;
      result.setLayout(layout);
      Label lbl = new Label(result, SWT.LEFT);
      lbl.setText("Activity");
      lbl.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
      cmbTask = new ComboViewer(result, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
      cmbTask.setLabelProvider(new LabelProvider()
      {

         @Override
         public String getText(Object element)
         {
            return element == null ? "" : ((IProject) element).getName();
         }
      });
      cmbTask.setContentProvider(new ArrayContentProvider());
      // Only open projects with the studio nature are offered; a project whose nature check throws
      // is logged and left out.
      List<IProject> activities = new ArrayList<IProject>();
      for (IProject p : ResourcesPlugin.getWorkspace().getRoot().getProjects())
      {
         try
         {
            if (p.isOpen() && p.hasNature("com.branerix.fourglstudio.core.fourglStudio"))
            {
               activities.add(p);
            }
         }
         catch (CoreException e)
         {
            FourglstudioUiPlugin.log(e);
         }
      }
      cmbTask.setInput(activities);
      cmbTask.addSelectionChangedListener(new ISelectionChangedListener()
      {

         public void selectionChanged(SelectionChangedEvent e)
         {
            // The old application name is taken before m_projProps is replaced, so the check below
            // can see whether the application changed.
            String previousApplication = m_projProps.getSoftwareApplicationName();
            m_projProps = new ProjectProperties((IProject) ((IStructuredSelection) e.getSelection()).getFirstElement());
            // Packages are refreshed for any new project name, but saved settings are reloaded
            // only when the software application differs, because settings sections are keyed by
            // application name.
            setPackages();
            if (!previousApplication.equals(m_projProps.getSoftwareApplicationName()))
            {
               readConfiguration();
               // Visibility is recomputed because the capabilities depend on the new project's
               // repository address.
               updateControlVisibility();
            }
            updateOKStatus();
         }
      });

      GridData gd = new GridData(SWT.NONE, SWT.NONE, false, false);
      gd.widthHint = 200;
      cmbTask.getControl().setLayoutData(gd);

      return result;
   }

   private Control createExpression(Composite parent)
   {
      Composite result = new Composite(parent, SWT.NONE);
      GridLayout layout = new GridLayout(2, false);
      layout.marginWidth = 0;
      layout.marginHeight = 0;
      result.setLayout(layout);

      patternLabel = new Label(result, SWT.LEFT);
      patternLabel.setText("Expression / Component Name");
      patternLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));

      fPattern = new Combo(result, SWT.DROP_DOWN | SWT.BORDER | (1 << 23));
      // Picking a history entry and typing both re-run validation so the Search button follows the
      // text.
      fPattern.addSelectionListener(new SelectionAdapter()
      {

         @Override
         public void widgetSelected(SelectionEvent e)
         {
            updateOKStatus();
         }
      });
      fPattern.addModifyListener(new ModifyListener()
      {
         @Override
         public void modifyText(ModifyEvent e)
         {
            updateOKStatus();
         }
      });
      GridData data = new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1);
      data.widthHint = convertWidthInCharsToPixels(50);
      fPattern.setLayoutData(data);

      return result;
   }

   private Control createSearchIn(Composite parent)
   {
      Composite result = new Composite(parent, SWT.NONE);
      GridLayout layout = new GridLayout(2, false);
      layout.marginWidth = 0;
      layout.marginHeight = 0;
      result.setLayout(layout);

      // Radio button search in script
      radioScriptSearch = new Button(result, SWT.RADIO);
      radioScriptSearch.setText("Search in Scripts");
      GridData layoutData = new GridData();
      layoutData.horizontalSpan = 2;
      radioScriptSearch.setLayoutData(layoutData);

      // Radio button where used search as
      radioWhereUsedSearch = new Button(result, SWT.RADIO);
      radioWhereUsedSearch.setText("Search as");

      comboWhereUsedTarget = new Combo(result, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
      layoutData = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
      layoutData.widthHint = convertWidthInCharsToPixels(20);
      comboWhereUsedTarget.setLayoutData(layoutData);

      // Targets must be added before select(0), which otherwise has no item to select; index 0 is
      // the message target.
      fillWhereUsedTargets();
      comboWhereUsedTarget.select(0);

      radioScriptSearch.addSelectionListener(new SelectionAdapter()
      {

         @Override
         public void widgetSelected(SelectionEvent event)
         {
            // Each listener sets the combo's enabled state first, then rebuilds the component
            // table for the new search type and revalidates.
            comboWhereUsedTarget.setEnabled(false);
            updateComponentTypesAndSearchOptions();
            updateOKStatus();
         }
      });
      radioWhereUsedSearch.addSelectionListener(new SelectionAdapter()
      {

         @Override
         public void widgetSelected(SelectionEvent event)
         {
            comboWhereUsedTarget.setEnabled(true);
            updateComponentTypesAndSearchOptions();
            updateOKStatus();
         }
      });
      comboWhereUsedTarget.addSelectionListener(new SelectionAdapter()
      {

         @Override
         public void widgetSelected(SelectionEvent e)
         {
            updateComponentTypesAndSearchOptions();
            updateOKStatus();
         }
      });

      // The page starts in script search; readConfiguration may switch it later through
      // setSearchType.
      radioWhereUsedSearch.setSelection(false);
      radioScriptSearch.setSelection(true);
      comboWhereUsedTarget.setEnabled(false);

      return result;
   }

   void updateControlVisibility()
   {
      String connectionPointID = m_projProps.getDevelopmentTimeRepositoryAddress();
      // Both flags are looked up by the current project's repository address, so they change when
      // the project changes.
      boolean supportsWhereUsedMessQues = FourglStudioCapabilities.Capability.supportsApplicationSearchIncludeMessQues.hasCapability(connectionPointID);
      boolean supportsExcludeComments = FourglStudioCapabilities.Capability.supportsApplicationSearchExcludeComments.hasCapability(connectionPointID);

      // The two radios and the target combo share one flag; when where-used search is unsupported
      // they are all hidden and the label drops the component-name wording.
      boolean layoutChanged = setControlVisibility(radioScriptSearch, supportsWhereUsedMessQues);
      layoutChanged |= setControlVisibility(radioWhereUsedSearch, supportsWhereUsedMessQues);
      layoutChanged |= setControlVisibility(comboWhereUsedTarget, supportsWhereUsedMessQues);
      if (supportsWhereUsedMessQues)
      {
         patternLabel.setText("Expression / Component Name");
      }
      else
      {
         patternLabel.setText("Expression");
      }

      layoutChanged |= setControlVisibility(fExcludeComments, supportsExcludeComments);

      // Layout is recomputed only when at least one control really changed visibility; changed()
      // marks those controls so their cached sizes are dropped.
      if (layoutChanged)
      {
         Composite parentComposite = getControl().getParent();

         parentComposite.changed(new Control[] { radioScriptSearch, radioWhereUsedSearch, comboWhereUsedTarget, patternLabel, fExcludeComments });
         parentComposite.layout();
      }
   }

   private boolean setControlVisibility(Control control, boolean visible)
   {
      // isVisible also returns false while any ancestor is hidden, so before the page is shown a
      // control can report a change and cause a relayout. Setting GridData.exclude removes a
      // hidden control from the grid so it leaves no gap; e.g. hiding the target combo sets
      // exclude to true and returns true if it was visible.
      boolean changed = control.isVisible() != visible;
      control.setVisible(visible);
      Object layoutData = control.getLayoutData();
      if (layoutData instanceof GridData)
      {
         ((GridData) layoutData).exclude = !visible;
      }
      return changed;
   }

   /*
    * (non-Javadoc)
    * @see org.eclipse.jface.dialogs.DialogPage#setVisible(boolean)
    */
   @Override
   public void setVisible(boolean visible)
   {
      if (visible && fPattern != null)
      {
         // On first display the combo gets the loaded history; if the container's selection
         // supplies no text, the newest history entry is selected instead (select(0) on an empty
         // combo changes nothing).
         if (fFirstTime)
         {
            fFirstTime= false;
            fPattern.removeAll();
            fPattern.setItems(getPreviousSearchPatterns());
            if (!initializePatternControl())
            fPattern.select(0);
         }
         fPattern.setFocus();
      }
      // Validation runs on both show and hide, so the container's Search button always reflects
      // this page's state.
      updateOKStatus();
      super.setVisible(visible);
   }

   final void updateOKStatus()
   {
      // The container's Search button is enabled exactly when the checks in isValidSearchAction
      // pass.
      boolean isValid = isValidSearchAction();
      getContainer().setPerformActionEnabled(isValid);
   }

   private boolean isValidSearchAction()
   {
      // Checks run in a fixed order and stop at the first failure, whose message is the one shown:
      // back-end support, expression, component types, packages. Passing all clears the error.
      if (!isValidVersionBackEnd())
      {
         return false;
      }

      // A pattern of only spaces counts as empty, e.g. "   " trims to length 0.
      if (getPattern() == null || getPattern().trim().length() == 0)
      {
         setErrorMessage("No expression specified.");
         return false;
      }
      if (!oneChecked(tblComponents.getItems()))
      {
         setErrorMessage("No components selected.");
         return false;
      }
      if (!oneChecked(tblPackages.getItems()))
      {
         setErrorMessage("No packages selected.");
         return false;
      }

      setErrorMessage(null);
      messageArea.showTitle("", null);

      return true;
   }

   /**
    * Returns true at the first checked row; an empty table gives false, so a project with no
    * active packages always shows "No packages selected."
    */
   private boolean oneChecked(TableItem[] items)
   {
      for (int i = 0; i < items.length; i++)
      {
         TableItem l_tableItem = items[i];
         if (l_tableItem.getChecked())
         {
            return true;
         }
      }
      return false;
   }

   private boolean isValidVersionBackEnd()
   {
      // The back end of the current project must report application-search support; otherwise the
      // Search button stays disabled.
      if (!FourglStudioCapabilities.Capability.supportsApplicationSearch.hasCapability(m_projProps.getDevelopmentTimeRepositoryAddress()))
      {
         setErrorMessage("Application Search on Quillon ERP server not supported.");
         return false;
      }
      return true;
   }

   private boolean isValidComponentName()
   {
      // Only the two where-used types need a back-end lookup; script searches always pass.
      ApplicationSearchType currentSearchType = getCurrentSearchType();

      if (currentSearchType == ApplicationSearchType.WHERE_USED_MESSAGE)
      {
         if (!isValidMessageCode())
         {
            return false;
         }
      }
      else if (currentSearchType == ApplicationSearchType.WHERE_USED_QUESTION)
      {
         if (!isValidQuestionCode())
         {
            return false;
         }
      }
      return true;
   }

   private boolean isValidMessageCode()
   {
      String code = getPattern();
      // Codes of two characters or fewer fail without contacting the back end; e.g. "ab" gives
      // "Message Code 'ab' does not exist", while "abc" is looked up.
      if (code.length() > 2)
      {
         if (componentExists(code, FourglStudioFileExtensions.ComponentFileType.Message.getItemType()))
         {
            return true;
         }
      }
      setErrorMessage(String.format("Message Code '%s' does not exist", code));
      return false;
   }

   private boolean isValidQuestionCode()
   {
      String code = getPattern();
      // Same rule as message codes: length must be at least three and the question must be found
      // by componentExists.
      if (code.length() > 2)
      {
         if (componentExists(code, FourglStudioFileExtensions.ComponentFileType.Question.getItemType()))
         {
            return true;
         }
      }
      setErrorMessage(String.format("Question Code '%s' does not exist", code));
      return false;
   }

   /**
    * Checks whether the specified componentName of the specified componentType exists in the back end of the currently selected project.
    * <p>
    * Note: returns false when an error occurs.
    * </p>
    * 
    * @param componentName The component name
    * @param componentType The component type
    * @return true if the component exists
    */
   private boolean componentExists(String componentName, String componentType)
   {
      try
      {
         // A CM store is created for the selected project and a browse is run for the name, using
         // the package derived from the name by CommonFunctions.getErpPackage.
         ICMStore cmStore = CMFactory.createCMStore(getSelectedProject());

         CmBrowseComponents browseComponents = cmStore.browseComponents(componentType, CommonFunctions.getErpPackage(componentName), componentName, 5);
         browseComponents.setDefaultSelectionAndFilter();

         ResponseMessage response = browseComponents.execute();
         // A fault response, a missing data area, or any exception (caught below) all count as
         // "does not exist"; a non-null data area counts as existing without its contents being
         // examined.
         if (response.hasFault())
         {
            return false;
         }
         Document dataArea = response.getDataAreaContentsAsDocument(true);
         if (dataArea == null)
         {
            return false;
         }
         return true;
      }
      catch (Exception e)
      {
         return false;
      }
   }

   @Override
   public void dispose()
   {
      super.dispose();
   }

   private Control createCompTypes(Composite parent)
   {
      Group result = new Group(parent, SWT.NONE);
      result.setText("Component Types");

      GridLayout layout = new GridLayout();
      layout.numColumns = 1;
      layout.makeColumnsEqualWidth = false;

      result.setLayout(layout);
      GridData gd = new GridData(SWT.FILL, SWT.FILL, false, true);
      result.setLayoutData(gd);

      // Each row has a checkbox; the single column shows the component-type label that newQuery
      // later maps to a type key.
      tblComponents = new Table(result, SWT.CHECK | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION);
      tblComponents.setHeaderVisible(true);
      GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
      gridData.widthHint = 150;
      gridData.heightHint = 120;
      tblComponents.setLayoutData(gridData);

      TableColumn clmActive = new TableColumn(tblComponents, SWT.LEFT, 0);
      clmActive.setText("Component Type");
      clmActive.setWidth(150);

      setComponentTypes();

      tblComponents.addSelectionListener(new SelectionAdapter()
      {

         @Override
         public void widgetSelected(SelectionEvent selectionEvent)
         {
            // A check change is copied into checkedComponents before revalidating, so the
            // remembered checks follow the table.
            updateCheckedComponents();
            updateOKStatus();
         }
      });

      // Select and Deselect buttons
      Composite buttonComposite = new Composite(result, SWT.NONE);
      GridLayout Blayout = new GridLayout(2, false);
      Blayout.marginWidth = 0;
      Blayout.marginHeight = 0;
      Blayout.horizontalSpacing = convertHorizontalDLUsToPixels(4);
      buttonComposite.setLayout(Blayout);
      gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
      buttonComposite.setLayoutData(gd);

      Button selectAllButton = new Button(buttonComposite, SWT.PUSH);
      selectAllButton.setText("Select All");
      selectAllButton.addSelectionListener(new SelectionAdapter()
      {

         @Override
         public void widgetSelected(SelectionEvent selectionEvent)
         {
            // After checking or unchecking every row, checkedComponents is synchronised so a later
            // rebuild or save sees the new state.
            TableItem[] items = tblComponents.getItems();
            for (int i = 0; i < items.length; i++)
            {
               TableItem l_tableItem = items[i];
               l_tableItem.setChecked(true);
            }

            updateCheckedComponents();
            updateOKStatus();
         }
      });
      setButtonLayoutData(selectAllButton);

      Button deselectAllButton = new Button(buttonComposite, SWT.PUSH);
      deselectAllButton.setText("Deselect All");
      deselectAllButton.addSelectionListener(new SelectionAdapter()
      {

         @Override
         public void widgetSelected(SelectionEvent selectionEvent)
         {
            TableItem[] items = tblComponents.getItems();
            for (int i = 0; i < items.length; i++)
            {
               TableItem l_tableItem = items[i];
               l_tableItem.setChecked(false);
            }

            updateCheckedComponents();
            updateOKStatus();
         }
      });
      setButtonLayoutData(deselectAllButton);

      return result;
   }

   protected GridData setButtonLayoutData(Button button)
   {
      // The width is the larger of the DLU minimum and the button's natural size; e.g. if the
      // minimum converts to 90 pixels and the text needs 110, the hint is 110.
      GridData data= new GridData(GridData.HORIZONTAL_ALIGN_FILL);
      // normal buttons are at least 61 dlus wide
      int widthHint = convertHorizontalDLUsToPixels(61);
      Point minSize = button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
      data.widthHint = Math.max(widthHint, minSize.x);
      button.setLayoutData(data);
      return data;
   }

   private void setComponentTypes()
   {
      // Initial rows before any search type is applied; all start checked, and
      // updateCheckedComponents then records all five labels.
      String[] CompTypes =
      { "Sessions", "Functions", "Tables", "Reports", "Libraries" };

      tblComponents.removeAll();
      for (int i = 0; i < CompTypes.length; i++)
      {
         TableItem row = new TableItem(tblComponents, SWT.NONE, i);
         String[] rowText =
         { CompTypes[i] };
         row.setText(rowText);
         row.setChecked(true);
      }

      updateCheckedComponents();
   }

   protected void updateComponentTypesAndSearchOptions()
   {
      ApplicationSearchType searchType = getCurrentSearchType();
      List<String> availableTypes = searchType.getComponentTypes();
      // Current checks are recorded before removeAll, so nothing the user checked is lost when the
      // rows are replaced.
      updateCheckedComponents();
      tblComponents.removeAll();
      // Rows are rebuilt from the search type's own list; a type is checked only if it is in
      // checkedComponents, so a type never seen before starts unchecked. E.g. if "Tables" was
      // checked under script search and the new list also has "Tables", it stays checked.
      for (String componentType : availableTypes)
      {
         TableItem row = new TableItem(tblComponents, SWT.NONE);
         row.setText(componentType);
         row.setChecked(checkedComponents.contains(componentType));
      }

      // Case sensitivity, expired components and comment exclusion only make sense for script
      // searches, so they are disabled for where-used searches but keep their values.
      if (searchType == ApplicationSearchType.SCRIPT)
      {
         fCaseSensitive.setEnabled(true);
         fInclExpired.setEnabled(true);
         fExcludeComments.setEnabled(true);
      }
      else
      {
         fCaseSensitive.setEnabled(false);
         fInclExpired.setEnabled(false);
         fExcludeComments.setEnabled(false);
      }
   }

   private void updateCheckedComponents()
   {
      // Only rows currently in the table are visited, so remembered types missing from this table
      // keep their state; an added label is appended once, preserving order.
      for (TableItem item : tblComponents.getItems())
      {
         String componentType = item.getText();
         if (!item.getChecked())
         {
            checkedComponents.remove(componentType);
         }
         else
         {
            if (!checkedComponents.contains(componentType))
               checkedComponents.add(componentType);
         }
      }
   }

   private ApplicationSearchType getCurrentSearchType()
   {
      ApplicationSearchType searchType = ApplicationSearchType.SCRIPT;
      // getVisible is false while the control itself is hidden. In that case, and whenever
      // the target text is not recognised, the search type stays SCRIPT.
      if (radioWhereUsedSearch.getVisible() && radioWhereUsedSearch.getSelection())
      {
         try
         {
            // forTarget turns the combo text back into a search type; it throws
            // IllegalArgumentException for unknown text.
            searchType = ApplicationSearchType.forTarget(comboWhereUsedTarget.getText());
         }
         catch (IllegalArgumentException ex)
         {
            // remain script search type
         }
      }
      return searchType;
   }

   private void fillWhereUsedTargets()
   {
      // Entries are the targets' own strings, so the combo text can be turned back into a type by
      // forTarget.
      comboWhereUsedTarget.removeAll();
      comboWhereUsedTarget.add(ApplicationSearchType.WHERE_USED_MESSAGE.getTarget());
      comboWhereUsedTarget.add(ApplicationSearchType.WHERE_USED_QUESTION.getTarget());
   }

   private void setSearchType(ApplicationSearchType searchType)
   {
      // An early return also skips rebuilding the component table, so it keeps its current rows.
      if (!radioScriptSearch.getVisible())
      {
         // Buttons are not visible so don't update the values
         return;
      }
      switch (searchType)
      {
      case SCRIPT:
         radioWhereUsedSearch.setSelection(false);
         radioScriptSearch.setSelection(true);
         comboWhereUsedTarget.setEnabled(false);
         break;
      case WHERE_USED_MESSAGE:
      case WHERE_USED_QUESTION:
         radioScriptSearch.setSelection(false);
         radioWhereUsedSearch.setSelection(true);
         // The combo is read-only, so setting its text selects the matching target entry.
         comboWhereUsedTarget.setText(searchType.getTarget());
         comboWhereUsedTarget.setEnabled(true);
         break;
      }
      // The component table and options are brought into line with the newly selected type.
      updateComponentTypesAndSearchOptions();
   }

   private Control createPackageRange(Composite parent)
   {
      Group result = new Group(parent, SWT.NONE);
      result.setText("Package Selection");

      GridLayout layout = new GridLayout();
      layout.numColumns = 1;
      layout.makeColumnsEqualWidth = false;

      result.setLayout(layout);
      GridData gd = new GridData(SWT.FILL, SWT.FILL, false, true);
      result.setLayoutData(gd);

      // Two columns: package name, which newQuery and the settings use, and its description.
      tblPackages = new Table(result, SWT.CHECK | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION);
      tblPackages.setHeaderVisible(true);
      GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
      gridData.widthHint = 150;
      gridData.heightHint = 120;
      tblPackages.setLayoutData(gridData);

      TableColumn clmActive = new TableColumn(tblPackages, SWT.LEFT, 0);
      clmActive.setText("Package");
      clmActive.setWidth(70);

      TableColumn clmPackage = new TableColumn(tblPackages, SWT.LEFT, 1);
      clmPackage.setText("Description");
      clmPackage.setWidth(150);

      setPackages();

      tblPackages.addSelectionListener(new SelectionAdapter()
      {

         @Override
         public void widgetSelected(SelectionEvent selectionEvent)
         {
            // Package checks are not tracked elsewhere; newQuery and writeConfiguration read them
            // from the table, so only revalidation is needed here.
            updateOKStatus();
         }
      });

      // Select and Deselect buttons
      Composite buttonComposite = new Composite(result, SWT.NONE);
      GridLayout Blayout = new GridLayout(2, false);
      Blayout.marginWidth = 0;
      Blayout.marginHeight = 0;
      Blayout.horizontalSpacing = convertHorizontalDLUsToPixels(4);
      buttonComposite.setLayout(Blayout);
      gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
      buttonComposite.setLayoutData(gd);

      Button selectAllButton = new Button(buttonComposite, SWT.PUSH);
      selectAllButton.setText("Select All");
      selectAllButton.addSelectionListener(new SelectionAdapter()
      {

         @Override
         public void widgetSelected(SelectionEvent selectionEvent)
         {
            TableItem[] items = tblPackages.getItems();
            for (int i = 0; i < items.length; i++)
            {
               TableItem l_tableItem = items[i];
               l_tableItem.setChecked(true);
            }
            updateOKStatus();
         }
      });
      setButtonLayoutData(selectAllButton);

      Button deselectAllButton = new Button(buttonComposite, SWT.PUSH);
      deselectAllButton.setText("Deselect All");
      deselectAllButton.addSelectionListener(new SelectionAdapter()
      {

         @Override
         public void widgetSelected(SelectionEvent selectionEvent)
         {
            TableItem[] items = tblPackages.getItems();
            for (int i = 0; i < items.length; i++)
            {
               TableItem l_tableItem = items[i];
               l_tableItem.setChecked(false);
            }
            updateOKStatus();
         }
      });
      setButtonLayoutData(deselectAllButton);

      return result;
   }

   private void setPackages()
   {
      // Re-selecting the same project keeps the rows and their checks as they are.
      if (m_projProps.getProjectName().equals(previousProject))
      {
         return;
      }

      previousProject = m_projProps.getProjectName();
      List<ERPPackage> appPackages = m_projProps.getPackages();
      tblPackages.removeAll();

      int i = 0;
      // Only packages whose active flag is "yes" in any case are listed, all checked; i counts
      // only added rows. E.g. p1 (yes), p2 (no), p3 (YES) give p1 at index 0 and p3 at index 1.
      for (ERPPackage erpPackage : appPackages)
      {
         if (erpPackage.getIsActive().equalsIgnoreCase("yes"))
         {
            String[] rowText =
            { erpPackage.getPackageName(), erpPackage.getPackageDescription() };
            TableItem row = new TableItem(tblPackages, SWT.NONE, i);
            row.setText(rowText);
            row.setChecked(true);
            i++;
         }
      }
   }

   private Control createSearchOptions(Composite parent)
   {
      Group result = new Group(parent, SWT.NONE);
      result.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
      result.setText("Options");
      result.setLayout(new GridLayout(1, false));

      // These checkboxes have no listeners; their values are read when the query is built and when
      // settings are saved.
      fCaseSensitive = new Button(result, SWT.CHECK);
      fCaseSensitive.setText("Case Sensitive");
      fInclExpired = new Button(result, SWT.CHECK);
      fInclExpired.setText("Include expired components");
      fExcludeComments = new Button(result, SWT.CHECK);
      fExcludeComments.setText("Exclude comment lines");
      return result;
   }

   private Control createSearchRange(Composite parent)
   {
      Group result = new Group(parent, SWT.NONE);
      result.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
      result.setText("Range");

      result.setLayout(new GridLayout(2, false));

      Label labelFromComp = new Label(result, SWT.NONE);
      labelFromComp.setText("From");
      textFromComp = new Text(result, SWT.BORDER | SWT.LEFT | (1 << 23));
      // Both range fields accept at most 20 characters and are passed to the query as typed, empty
      // when no range is set.
      textFromComp.setTextLimit(20);

      Label labelToComp = new Label(result, SWT.NONE);
      labelToComp.setText("To");
      textToComp = new Text(result, SWT.SINGLE | SWT.BORDER);
      textToComp.setTextLimit(20);

      // Both text fields share this one GridData instance, so a change to it affects both.
      GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
      textFromComp.setLayoutData(gridData);
      textToComp.setLayoutData(gridData);

      // Clear range button
      Composite buttonComposite = new Composite(result, SWT.NONE);
      GridLayout button_layout = new GridLayout(2, false);
      button_layout.marginWidth = 0;
      button_layout.marginHeight = 0;
      button_layout.horizontalSpacing = convertHorizontalDLUsToPixels(4);
      buttonComposite.setLayout(button_layout);
      GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);

      buttonComposite.setLayoutData(gd);

      Button clearRangeButton = new Button(buttonComposite, SWT.PUSH);
      clearRangeButton.setText("Clear Range");
      clearRangeButton.addSelectionListener(new SelectionAdapter()
      {

         @Override
         public void widgetSelected(SelectionEvent selectionEvent)
         {
            // Clearing both fields removes the range; validation is rerun although the range is
            // not part of it.
            textFromComp.setText("");
            textToComp.setText("");
            updateOKStatus();
         }
      });
      setButtonLayoutData(clearRangeButton);
      return result;
   }

   public void setContainer(ISearchPageContainer container)
   {
      // The container supplied here is used by updateOKStatus to enable the Search button and by
      // initializePatternControl to read the selection.
      fContainer= container;
   }

   private ISearchPageContainer getContainer()
   {
      return fContainer;
   }

   /**
    * Initializes the initial search pattern.
    * 
    * @return Returns <code>true</code> if pattern was initialized from a selection.
    */
   private boolean initializePatternControl()
   {
      // Only a non-empty text selection seeds the pattern, and it also switches to script search,
      // since selected text is an expression rather than a code.
      ISelection selection= fContainer.getSelection();
      if (selection instanceof ITextSelection && !selection.isEmpty())
      {
         String text= ((ITextSelection) selection).getText();
         if (text != null && text.length() > 0)
         {
            setSearchType(ApplicationSearchType.SCRIPT);
            fPattern.setText(text);
            return true;
         }
      }

      return false;
   }

   // ---- Pattern history -----------------------------------------------------

   private String[] getPreviousSearchPatterns()
   {
      // Copies the history in order, newest first, for the combo items.
      int size= fPreviousSearchPatterns.size();
      String[] patterns= new String[size];
      for (int i= 0; i < size; i++)
         patterns[i]= fPreviousSearchPatterns.get(i);
      return patterns;
   }

   private void addExpressionToHistoy()
   {
      String pattern= getPattern();
      // Removing before inserting moves a repeated expression to the front; e.g. [foo, bar]
      // becomes [bar, foo] after searching for "bar".
      fPreviousSearchPatterns.remove(pattern);
      fPreviousSearchPatterns.add(0, pattern);
   }

   private IDialogSettings getDialogSettings()
   {
      // Settings are split per software application, e.g. application "App" uses the section
      // "ApplicationSearchPageApp"; the section is created on first use.
      IDialogSettings settings= FourglstudioUiPlugin.getDefault().getDialogSettings();
      // Change name depending on application
      String l_sectionName = PAGE_NAME + m_projProps.getSoftwareApplicationName();
      IDialogSettings section= settings.getSection(l_sectionName);
      if (section == null)
         section= settings.addNewSection(l_sectionName);
      return section;
   }

   private void readConfiguration()
   {
      IDialogSettings s= getDialogSettings();
      // A section that has never been written lacks this flag, so the else branch seeds it from
      // the current widget values.
      if (s.getBoolean(PAGE_NAME + STORE_VALUES_PRESENT))
      {
         fCaseSensitive.setSelection(s.getBoolean(PAGE_NAME + STORE_CASE_SENSITIVE));
         fInclExpired.setSelection(s.getBoolean(PAGE_NAME + STORE_EXPIRED));
         fExcludeComments.setSelection(s.getBoolean(PAGE_NAME + STORE_EXCLUDE_COMMENT));
         textFromComp.setText(s.get(PAGE_NAME + STORE_FROM_RANGE));
         textToComp.setText(s.get(PAGE_NAME + STORE_TO_RANGE));

         // An unknown or missing target falls back to script search; setSearchType also rebuilds
         // the component rows before the saved checks are applied below.
         ApplicationSearchType searchType = ApplicationSearchType.forTarget(s.get(PAGE_NAME + STORE_SEARCH_TARGET), ApplicationSearchType.SCRIPT);
         setSearchType(searchType);

         String componentsActive = s.get(PAGE_NAME + STORE_ACTIVE_COMPONENTS);
         // Components are stored as ":a::b:"; splitting on runs of colons gives ["", "a", "b"],
         // and the empty first piece is skipped.
         String[] components = componentsActive.split(":+");

         checkedComponents.clear();
         for (String component : components)
         {
            if (component.length() > 0)
            {
               checkedComponents.add(component);
            }
         }
         TableItem[] items = tblComponents.getItems();
         for (int i = 0; i < items.length; i++)
         {
            TableItem l_tableItem = items[i];
            // A component row is checked when its label occurs anywhere in the stored string.
            l_tableItem.setChecked(componentsActive.contains(l_tableItem.getText()));
         }

         String cpacsActive = s.get(PAGE_NAME + STORE_ACTIVE_CPACS);
         TableItem[] cpacs = tblPackages.getItems();
         for (int i = 0; i < cpacs.length; i++)
         {
            TableItem l_tableItem = cpacs[i];
            // A package row is checked only when its name appears between colons, e.g. stored
            // ":p1::p3:" checks rows p1 and p3.
            l_tableItem.setChecked(cpacsActive.contains(":" + l_tableItem.getText() + ":"));
         }

         try
         {
            // The history is cleared before the size is read; if the size is missing or not a
            // number, getInt throws NumberFormatException and the combo keeps its current items.
            // Remove-then-add keeps each stored entry once, in stored order.
            fPreviousSearchPatterns.removeAll(fPreviousSearchPatterns);
            int historySize= s.getInt(STORE_HISTORY_SIZE);
            for (int i= 0; i < historySize; i++)
            {
               String data= s.get(STORE_HISTORY + i);
               fPreviousSearchPatterns.remove(data);
               fPreviousSearchPatterns.add(data);
            }
            fPattern.removeAll(); // Clear the old values
            fPattern.setItems(getPreviousSearchPatterns());
         }
         catch (NumberFormatException e)
         {
            // ignore
         }
      }
      else
      {
         // No stored values yet for this application
         writeConfiguration();
      }
   }

   private void writeConfiguration()
   {
      IDialogSettings s= getDialogSettings();
      s.put(PAGE_NAME + STORE_VALUES_PRESENT, true);
      s.put(PAGE_NAME + STORE_CASE_SENSITIVE, fCaseSensitive.getSelection());
      s.put(PAGE_NAME + STORE_EXPIRED, fInclExpired.getSelection());
      s.put(PAGE_NAME + STORE_EXCLUDE_COMMENT, fExcludeComments.getSelection());
      s.put(PAGE_NAME + STORE_FROM_RANGE, textFromComp.getText());
      s.put(PAGE_NAME + STORE_TO_RANGE, textToComp.getText());
      // The target string of the current type is saved, so readConfiguration can restore it
      // through forTarget.
      s.put(PAGE_NAME + STORE_SEARCH_TARGET, getCurrentSearchType().getTarget());

      StringBuilder componentsActive = new StringBuilder();
      // Component types are taken from checkedComponents rather than the table, so checks for
      // types not shown in the current table are saved too.
      for (String component : checkedComponents)
      {
         componentsActive.append(":").append(component).append(":");
      }

      s.put(PAGE_NAME + STORE_ACTIVE_COMPONENTS, componentsActive.toString());

      StringBuilder cpacsActive = new StringBuilder();
      TableItem[] cpacs = tblPackages.getItems();
      // Packages are taken from the table's checks and joined with colon delimiters, e.g.
      // ":p1::p3:".
      for (int i = 0; i < cpacs.length; i++)
      {
         TableItem l_tableItem = cpacs[i];
         if (l_tableItem.getChecked())
         {

            cpacsActive.append(":").append(l_tableItem.getText()).append(":");
         }
      }

      s.put(PAGE_NAME + STORE_ACTIVE_CPACS, cpacsActive.toString());

      // At most HISTORY_SIZE entries are written, newest first; e.g. 15 remembered patterns store
      // entries 0 to 11 and a size of 12.
      int historySize= Math.min(fPreviousSearchPatterns.size(), HISTORY_SIZE);
      s.put(STORE_HISTORY_SIZE, historySize);
      for (int i= 0; i < historySize; i++)
         s.put(STORE_HISTORY + i, fPreviousSearchPatterns.get(i));
   }
}
