/*
 * Provides the editor for 4GL script files: a JFace text editor with folding, an outline,
 * backend-supplied related components, debug hovers and breakpoint actions, and a form to attach
 * source when none is available. The constructor installs the document provider and a fresh parser
 * model. init applies preference defaults, builds the related-components cache, picks the custom
 * source viewer configuration for every extension except "clnsrc", and registers a workspace
 * listener. createPartControl then builds the viewer, projection support, folding and bracket
 * handling. The workspace listener reloads the editor when the open file's content changes on
 * disk, except while m_saving is true. dispose undoes the registration and releases the updaters
 * and colors.
 */
package com.branerix.fourglstudio.ui.script;

import com.branerix.fourglcm.core.administration.Administration;
import com.branerix.fourglcm.core.administration.IAdministration;
import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.ast.ASTNode;
import com.branerix.fourglstudio.core.ast.model.ParserASTModel;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.core.cache.RelatedComponents;
import com.branerix.fourglstudio.core.debug.FourglSourceNotFoundInStackframe;
import com.branerix.fourglstudio.core.source.ComponentId;
import com.branerix.fourglstudio.help.HelpInfo;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.debug.actions.DebugTextHover;
import com.branerix.fourglstudio.ui.debug.actions.ToggleBreakpointAdapter;
import com.branerix.fourglstudio.ui.debug.actions.ToggleFunctionBreakpointAction;
import com.branerix.fourglstudio.ui.debug.model.ScriptUnavailableSource;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.fourglstudio.ui.script.actions.BracketsStrategy;
import com.branerix.fourglstudio.ui.script.actions.DoubleClickStrategy;
import com.branerix.fourglstudio.ui.script.actions.HighlightBrackets;
import com.branerix.fourglstudio.ui.script.actions.MarkOccurrences;
import com.branerix.fourglstudio.ui.script.actions.QuickOutline;
import com.branerix.fourglstudio.ui.script.actions.SelectEnclosingElementAction;
import com.branerix.fourglstudio.ui.script.actions.ShowWhiteSpaceCharacters;
import com.branerix.fourglstudio.ui.script.ast.model.OutlineUpdater;
import com.branerix.fourglstudio.ui.script.ast.model.TODOUpdater;
import com.branerix.fourglstudio.ui.script.codeassist.ContentAssistValues;
import com.branerix.fourglstudio.ui.script.folding.FoldingProvider;
import com.branerix.fourglstudio.ui.script.outline.OutLinePage;
import com.branerix.fourglstudio.ui.script.preferences.CodeAssist;
import com.branerix.fourglstudio.ui.script.preferences.EditorPreference;
import com.branerix.fourglstudio.ui.script.preferences.Folding;
import com.branerix.fourglstudio.ui.script.preferences.SyntaxPreferencePage;
import com.branerix.fourglstudio.ui.script.search.GlobalSearchAction;
import com.branerix.fourglstudio.ui.script.search.KeyWordSearch;
import com.branerix.fourglstudio.ui.script.search.OpenDeclarationAction;
import com.branerix.fourglstudio.ui.script.search.OpenDeclarationShiftAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.ui.actions.IToggleBreakpointsTarget;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.jface.text.source.projection.ProjectionSupport;
import org.eclipse.jface.text.source.projection.ProjectionViewer;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.IPostSelectionProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.AbstractDecoratedTextEditorPreferenceConstants;
import org.eclipse.ui.texteditor.GotoAnnotationAction;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ResourceAction;
import org.eclipse.ui.texteditor.TextEditorAction;
import org.eclipse.ui.texteditor.TextOperationAction;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.w3c.dom.Document;

public class ScriptEditor extends TextEditor implements ISourceEditor {

  /**
   * Supplies the file behind the editor; getFile, init, getCurrentProject, the bracket strategy
   * and the resource listener all read the file through this provider.
   */
  private ScriptEditorDocumentProvider mProvider = null;
  /**
   * Created on first request by getOutLinePage and cleared by outlinePageClosed, so a null value
   * means no outline page is open.
   */
  private OutLinePage fOutlinePage;
  /**
   * Created in createPartControl; once set, getAdapter asks it for an adapter before falling back
   * to the base editor.
   */
  private ProjectionSupport fProjectionSupport;
  
  /**
   * Stays -1 until init copies the provider's type, and stays -1 for "clnsrc" files, which skip
   * that step.
   */
  private int mScriptType = -1;

  /**
   * Built only for ScriptUnavailableSource inputs; verifyInput switches its topControl between the
   * attachment form and the viewer composite.
   */
  private StackLayout fStackLayout;

  // Controls
  private Composite fParent;

  /**
   * Holds the text viewer inside fParent so the stack layout can bring the viewer back once source
   * is attached.
   */
  private Composite fViewerComposite;

  /**
   * The attachment form shown in place of the viewer while the source is unavailable; it is null
   * whenever the viewer is showing.
   */
  private Control fSourceAttachmentForm;

  /**
   * Set by createSourceViewer; the hover methods and selectAndReveal act on it and do nothing
   * useful before it exists.
   */
  private SourceViewer fViewer = null;

  private ParserASTModel model;
  
  /**
   * The selection last pushed to the outline, used to skip pushing the same selection again.
   */
  private StructuredSelection   previousSelection;
  private EditorSelectionChangedListener editorSelectionChangedListener;

  /**
   * Set only by the parent-editor constructor and cleared in dispose.
   */
  private AbstractFourglEditor m_parentEditor = null;
  
  /**
   * Created in createPartControl; dispose removes its mouse strategy.
   */
  private BracketsStrategy                                    mCurlyBracesAndParenthesisStrategy;
  private TODOUpdater                                         mTODOUpdater;
  private OutlineUpdater                                      mOutlineUpdater;
  private FoldingProvider                                     mFoldingProvider;
  private RelatedComponents                                   mRelatedComponents;
  /**
   * These three toggle actions are created in createActions and kept in fields so that preference
   * changes can update their checked state.
   */
  private MarkOccurrences                                     mOccurrences;
  private ShowWhiteSpaceCharacters                            mShowWhiteSpace;
  private HighlightBrackets                                   mHighlightBrackets;
  private ContentBasedScanner                                 mContentScanner;
  
  /**
   * True for the duration of doSave and from the start of dispose; while it is set, the resource
   * listener ignores changes so the editor's own writes do not trigger a reload.
   */
  public boolean m_saving = false;

  /**
   * Filled in by the InformationDispatchAction constructor and read by its run method.
   */
  DebugTextHover  m_hover;

  /**
   * The color this editor created for the text background; it is disposed when replaced and again
   * in dispose.
   */
  private Color mBackgroundColor;

  /**
   * Preference key whose value setEditorDefaults and handlePreferenceStoreChanged both force to
   * one fixed string.
   */
  final static String CURRENT_DEBUG_INSTRUCTION_POINT_COLOR = "currentIPColor";


  /**
   * Selects and reveals the range, then activates this editor on its page; any exception is
   * swallowed, so a failed reveal after a reload goes unreported.
   */
  private void gotoLine(int offset, int lenght) {
    try {
      this.selectAndReveal(offset, lenght);
      IWorkbenchPage page = this.getSite().getPage();

      page.activate(this);
    } catch (Exception x) {
    }
  }
  /**
   * The base editor handles the change first; the content assistant, the forced debug color and
   * the three toggle actions are then brought in line with the store.
   */
  @Override
  protected void handlePreferenceStoreChanged(PropertyChangeEvent event) {
    super.handlePreferenceStoreChanged(event);
    IContentAssistant c = getSourceViewerConfiguration().getContentAssistant(fViewer);
    if (c instanceof ContentAssistant) {
      ContentAssistValues.changeConfiguration((ContentAssistant) c, getPreferenceStore(), event);
    }
    // Any change to this key is reset to the fixed value. Writing it raises another event, but
    // that event finds the value already fixed and writes nothing, so the loop ends after one
    // round.
    if (event.getProperty().equalsIgnoreCase(CURRENT_DEBUG_INSTRUCTION_POINT_COLOR)) {
      String                                    value = getPreferenceStore().getString(CURRENT_DEBUG_INSTRUCTION_POINT_COLOR);
      
      if (!value.equalsIgnoreCase("255,255,255")) {
        getPreferenceStore().setValue(CURRENT_DEBUG_INSTRUCTION_POINT_COLOR, "255,255,255");
      }
    }
    // The null check covers events that arrive before createActions has run. Switching the option
    // off also deletes the occurrence markers from the current file.
    if (event.getProperty().equalsIgnoreCase("booleanMarkOccurrences")
        && mOccurrences != null) {
      if (getPreferenceStore().getBoolean("booleanMarkOccurrences")) {
        mOccurrences.setChecked(true);
      }
      else {
        mOccurrences.setChecked(false);
        IFile  currentScript = mProvider.getFile(); 
        mOccurrences.deleteMarkers(currentScript);
      }
    }
    
    // Only the action's checked state follows the preference here; the action itself is not run.
    if (event.getProperty().equalsIgnoreCase("showWhitespaceCharacters")) {
      if (getPreferenceStore().getBoolean("showWhitespaceCharacters")) {
        mShowWhiteSpace.setChecked(true);
      }
      else {
        mShowWhiteSpace.setChecked(false);
      }
    }
    // As with occurrences, switching the option off removes the bracket markers already placed on
    // the current file.
    if (event.getProperty().equalsIgnoreCase("booleanHighLightBrackets")) {
      if (getPreferenceStore().getBoolean("booleanHighLightBrackets")) {
        mHighlightBrackets.setChecked(true);
      }
      else {
        mHighlightBrackets.setChecked(false);
        IFile  currentScript = mProvider.getFile(); 
        mHighlightBrackets.deleteMarkers(currentScript);
      }
    }
    
  }

  /**
   * Walks the delta tree depth first and returns the first delta for the current file that was
   * either removed or changed without a marker change. Paths are compared case-insensitively, so
   * "/P/a.src" matches "/p/A.SRC". The walk returns null when there is no provider or no match.
   */
  private IResourceDelta checkDelta(IResourceDelta delta) {
    if (delta != null) {
      // removed, or changed without a marker change
      if (((delta.getKind() == IResourceDelta.CHANGED)
          && ((delta.getFlags() & IResourceDelta.MARKERS) == 0)) || (delta.getKind() == IResourceDelta.REMOVED)) {
        if (delta.getResource() instanceof IFile) {
          if(mProvider==null) return null;
          IFile currentScript = mProvider.getFile();
          String s1 = delta.getResource().getFullPath().toString();
          String s2 = currentScript.getFullPath().toString();
          if (s1.equalsIgnoreCase(s2)) {
            return delta;
          }
        }
      }
      IResourceDelta[] children = delta.getAffectedChildren();
      if (children != null && children.length > 0) {
        // The first child subtree that contains a match wins, and later siblings are not visited.
        for (IResourceDelta child : children) {
          if(checkDelta(child) != null ){
            return checkDelta(child); }
        }
      }
    }
    return null;
  }

  /**
   * Registered in init and removed in dispose; each event is passed straight to reloadEditorInput.
   */
  private IResourceChangeListener fResourceChangedListener = new IResourceChangeListener() {

    public void resourceChanged(final IResourceChangeEvent event) {
      reloadEditorInput(event);
    }

    /**
     * Reloads the editor input when the content of the current script file has changed.
     * 
     * @param event The resource change event
     */
    private void reloadEditorInput(final IResourceChangeEvent event) {
      try {
        if (event == null || event.getDelta() == null) {
          return;
        }

        // A top-level delta whose flags are exactly MARKERS is a marker-only change and never
        // needs a reload.
        if (event.getDelta().getFlags() == IResourceDelta.MARKERS) {
          return;
        }

        // Skips the change this editor caused itself during doSave and any change that arrives
        // after dispose has begun.
        if (m_saving) {
          return;
        }

        if (event.getType() == IResourceChangeEvent.POST_CHANGE) {
          IResourceDelta delta = checkDelta(event.getDelta());
          // A reload happens only when the matched delta carries the CONTENT flag; a match without
          // that flag is ignored.
          if ((delta != null) && ((delta.getFlags() & IResourceDelta.CONTENT) != 0)) {
            final IFile changedFile = (IFile) delta.getResource();
            if (changedFile != null) {
              final IEditorInput    input = new FileEditorInput(changedFile);
              final ISourceViewer   viewer = getSourceViewer();
              
              // The viewer's plugins are reset before the new input is queued, so they start again
              // against the reloaded document.
              viewer.resetPlugins();

              Display dp = viewer.getTextWidget().getDisplay();
              if (dp != null) {
                // Workspace events can arrive off the SWT thread, so setting the input and
                // touching widgets is posted to the display thread.
                dp.asyncExec(new Runnable() {
                  public void run() {
                    // The selection is captured before setInput replaces the document, so gotoLine
                    // can restore the caret afterwards. The background is then recomputed because
                    // the checked-out state may have changed.
                    Point mPoint = viewer.getSelectedRange();
                    setInput(input);
                    gotoLine(mPoint.x, mPoint.y);
                    setBackGroundColor(viewer.getTextWidget().getShell());
                  }
                });
              }

            }

          }
        }
      } catch (Exception e) {
        FourglstudioUiPlugin.log(new Status(
            IStatus.ERROR,
            "com.branerix.fourglstudio.ui",
            IStatus.OK,
            "reloadEditorInput. ",
            e)); //$NON-NLS-1$
      }
    }
  };
  

  /**
   * Chains to the default constructor for the provider and model, then remembers the multi-page
   * editor that owns this one.
   */
  protected ScriptEditor(AbstractFourglEditor parentEditor) {
    this();
    m_parentEditor = parentEditor;
  }

  public ParserASTModel getModel() {
    return model;
  }
  
  public void setModel(ParserASTModel astModel) {
    this.model = astModel;
  }
  
  public void addStandardUpdaters() {
    mTODOUpdater = new TODOUpdater(this);
    if ( mOutlineUpdater == null) {
      mOutlineUpdater = new OutlineUpdater(this);
    }
  }

  /**
   * Creates the outline updater on first use, so callers get one even before createPartControl has
   * run.
   */
  public OutlineUpdater getOutlineUpdater() {
    if(mOutlineUpdater==null){
      mOutlineUpdater= new OutlineUpdater(this);
    }
    return  mOutlineUpdater;
  }

  /**
   * Initializes the editor
   */
  protected void initializeEditor() {
    // set the help context for this editor
    setHelpContextId("com.branerix.fourglstudio.help.ScriptEditor");

    // The shared editors preference store is used, so the defaults and keys set in this class live
    // in that store.
    setPreferenceStore(EditorsPlugin.getDefault().getPreferenceStore());

    // Smart insert mode is made unavailable and plain insert mode is selected.
    configureInsertMode(SMART_INSERT, false);
    setInsertMode(INSERT);
  }

  protected ScriptEditor() {
    // The default constructor supplies a new script document provider.
    this(new ScriptEditorDocumentProvider());
  }

  protected ScriptEditor(ScriptEditorDocumentProvider provider) {
    try {
      // The model is set before the provider; if the provider setup throws, the failure is only
      // logged and the editor is left with its model but no provider.
      setModel(new ParserASTModel());
      mProvider = provider;
      setDocumentProvider(mProvider);
    } catch (Exception e) {
      FourglstudioUiPlugin.log(new Status(
          IStatus.ERROR,
          "com.branerix.fourglstudio.ui",
          IStatus.OK,
          "The Constructor of the ScriptEditor failed.",
          e)); //$NON-NLS-1$
    }
  }

  @Override
  public void init(final IEditorSite site, final IEditorInput input) throws PartInitException {
    try {
      // super.init must come first so the provider is connected to the input before getFile is
      // called below. If any step throws, the exception is logged and the remaining steps,
      // including the listener registration, are skipped.
      super.init(site, input);
      setEditorDefaults();
      addRelatedComponents();
      String sExtension = mProvider.getFile().getFileExtension();
      // "clnsrc" files keep the base viewer configuration and a source type of -1; every other
      // extension gets the provider's type and the script Configuration.
      if (!sExtension.equals("clnsrc")) {
        setTypeOfSource(mProvider.getType());
        setSourceViewerConfiguration(new Configuration(this));
      }
      
      ResourcesPlugin.getWorkspace().addResourceChangeListener(
          fResourceChangedListener);
      
    } catch (Exception e) {
      FourglstudioUiPlugin.log(new Status(
          IStatus.ERROR,
          "com.branerix.fourglstudio.ui",
          IStatus.OK,
          "The init method of the ScriptEditor failt. ",
          e)); //$NON-NLS-1$
    }
  }

  protected AbstractFourglEditor getParentEditor() {
    return m_parentEditor;
  }
  
  public RelatedComponents getRelatedComponents() {
    return mRelatedComponents;
  }

  /**
   * Stores the type that init copies from the provider; getTypeOfSource returns it unchanged.
   */
  public void setTypeOfSource(int type) {
    mScriptType = type;
  }
  
  public int getTypeOfSource() {
    return mScriptType;
  }
  // from AbstractTextEditor
  @SuppressWarnings("nls")
  private void setEditorDefaults()
  {
    // These setDefault calls apply only where the user has not chosen a value: a tab width of 8, a
    // print margin at column 80, and line numbers shown.
    getPreferenceStore().setDefault(AbstractDecoratedTextEditorPreferenceConstants.EDITOR_TAB_WIDTH, 8);
    getPreferenceStore().setDefault(AbstractDecoratedTextEditorPreferenceConstants.EDITOR_PRINT_MARGIN, true);
    getPreferenceStore().setDefault(AbstractDecoratedTextEditorPreferenceConstants.EDITOR_PRINT_MARGIN_COLUMN, 80);
    getPreferenceStore().setDefault(AbstractDecoratedTextEditorPreferenceConstants.EDITOR_LINE_NUMBER_RULER, true);
    getPreferenceStore().setDefault(CURRENT_DEBUG_INSTRUCTION_POINT_COLOR, "255,255,255");
    // Unlike setDefault, setValue overwrites the user's stored value on every init.
    getPreferenceStore().setValue(CURRENT_DEBUG_INSTRUCTION_POINT_COLOR, "255,255,255");
    // set defaults of code assist, folding and syntax preferences
    CodeAssist.setDefaults();
    Folding.setDefaults();
    SyntaxPreferencePage.setDefaults();
    EditorPreference.setDefaults();
    // Occurrence marking and bracket highlighting default to on; handlePreferenceStoreChanged
    // applies later changes to them.
    getPreferenceStore().setDefault("booleanMarkOccurrences", true);
    getPreferenceStore().setDefault("booleanHighLightBrackets", true);
  }
  
  public StyledText getTextWidget() {
    // The cast relies on createSourceViewer having built a projection viewer, so this method is
    // only usable after createPartControl.
    ProjectionViewer  viewer = (ProjectionViewer)this.getSourceViewer();
    return viewer.getTextWidget();
  }

  /**
   * Asks the configuration-management local registry whether the file is checked out. It returns
   * false when there is no provider or no file, and the cast assumes the provider is a
   * ScriptEditorDocumentProvider.
   */
  public boolean isCheckedOut() {
    IDocumentProvider provider = getDocumentProvider();
    if (provider != null) {
      IFile sourceFile = ((ScriptEditorDocumentProvider) provider).getFile();
      if (sourceFile != null) {
        boolean isCheckedOut = CMFactory.createCMLocalRegistry(sourceFile)
            .isCheckedout(sourceFile);
        return isCheckedOut;
      }

    }
    return false;
  }

  /**
   * Same lookup as isCheckedOut, but asks the registry whether the file has local changes.
   */
  public boolean isChanged() {
    IDocumentProvider provider = getDocumentProvider();
    if (provider != null) {
      IFile sourceFile = ((ScriptEditorDocumentProvider) provider).getFile();
      if (sourceFile != null) {
        return CMFactory.createCMLocalRegistry(sourceFile)
            .isChanged(sourceFile);
      }
    }
    return false;
  }

  public IProject getCurrentProject() {
    // Relies on the provider having a file, which init guarantees once super.init has run.
    return mProvider.getFile().getProject();
  }

  @Override
  public void createPartControl(final Composite parent) {
    try {
      // The updaters must exist before the viewer and outline start asking for them.
      addStandardUpdaters();
      // For an unavailable source, the viewer is wrapped in a composite with a stack layout so
      // verifyInput can swap in the attachment form. For other inputs fParent stays null, and
      // verifyInput then does nothing.
      if (getEditorInput() instanceof ScriptUnavailableSource) {
        fParent = new Composite(parent, SWT.NONE);
        fStackLayout = new StackLayout();
        fParent.setLayout(fStackLayout);

        fViewerComposite = new Composite(fParent, SWT.NONE);
        fViewerComposite.setLayout(new FillLayout());

        super.createPartControl(fViewerComposite);
        fStackLayout.topControl = parent;
        fParent.layout();
      }
      else {
        super.createPartControl(parent);
      }

      // The cast holds because createSourceViewer returns a ScriptEditorProjectionViewer.
      ProjectionViewer viewer = (ProjectionViewer) this.getSourceViewer();
      setBackGroundColor( parent);
      // Projection support needs the editor's annotation access and shared colors. The warning
      // annotation type is marked summarizable, so collapsed regions summarize the warnings inside
      // them.
      fProjectionSupport = new ProjectionSupport(viewer, this.getAnnotationAccess(), this.getSharedColors());
      fProjectionSupport.addSummarizableAnnotationType("com.branerix.ui.vscwarningAnnotation");
      fProjectionSupport.install();

      viewer.getTextWidget().getSelectionBackground();
      // turn projection mode on
      if (viewer.canDoOperation(ProjectionViewer.TOGGLE)) {
        viewer.doOperation(ProjectionViewer.TOGGLE);
      }
      
      // Shows the attachment form right away when the input is an unavailable source.
      verifyInput(this.getEditorInput());

      mFoldingProvider = new FoldingProvider(this);
      // The related-components cache is started with 500 here, compared with 2500 after a save in
      // doSave.
      mRelatedComponents.start(500); 
      
      // The bracket strategy is bound to this viewer and file, and its mouse handling is removed
      // again in dispose.
      mCurlyBracesAndParenthesisStrategy = new BracketsStrategy(this, viewer,
          mProvider.getFile());
      mCurlyBracesAndParenthesisStrategy.addMouseStrategy();

    } catch (CoreException e1) {
      FourglstudioUiPlugin.LogConnectionFailure(e1, true);
    } catch (Exception e) {
      FourglstudioUiPlugin.log(new Status(
          IStatus.ERROR,
          "com.branerix.fourglstudio.ui",
          IStatus.OK,
          "The createPartControl method of the ScriptEditor failt. ",
          e)); //$NON-NLS-1$
    }
  }

  private void addRelatedComponents() {
    // Overrides the cache's component query. For document-management files, a missing file or any
    // failure, it returns null. Otherwise it asks the backend runtime for the script's components
    // by the type and name read from the file's component properties.
    mRelatedComponents = new RelatedComponents(getCurrentProject()) {
      @Override
      protected Document getScriptComponents() {
        IFile file = mProvider.getFile();
        if (file != null && !isDocumentManagementFile(file)) {
          try {
            IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(file);
            TDEFactory factory = new TDEFactory();
            CMComponentProperties componentProperties = new CMComponentProperties(factory.getTDEFile(file));
            return bseRuntime.getScriptComponents(
                componentProperties.getType(),
                componentProperties.getName());
          }
          catch (CoreException ce) {
            FourglstudioUiPlugin.LogConnectionFailure(ce, true);
          }
          catch (Exception e) {
            // Only the cause of the exception is attached to the logged status, not the exception
            // itself.
            IStatus status = new Status(
                Status.ERROR,
                "com.branerix.fourglstudio.ui.script",
                IStatus.ERROR,
                "Script components could not be retrieved from backend",
                e.getCause());
            FourglstudioUiPlugin.log(status);
          }
          
          

        }
        return null;
      }
    };
  }
  
  private boolean isDocumentManagementFile(IResource resource) {
    // Files with the "doctsrc" or "rulesrc" extension are treated as document-management files and
    // get no backend component query.
    return resource.getFileExtension().equals("doctsrc") ||
        resource.getFileExtension().equals("rulesrc");
  }

  
  /**
   * The outline is updated only when it exists, is linked with the editor, has its tree viewer,
   * and the selection differs from the last one pushed. Selections that fail these checks do not
   * change previousSelection.
   */
  protected void updateOutlineViewSelection(StructuredSelection selection) {
    if (fOutlinePage != null && selection != null && !selection.equals(previousSelection) && fOutlinePage.isLinkedWithEditor() && fOutlinePage.getTreeViewer() != null) {
      previousSelection = selection;
      fOutlinePage.setTreeSelection(selection);
    }
  }
  
  
  
  /**
   * Reads an "r,g,b" string, using the read-only color unless the file is checked out;
   * "240,240,240" becomes Color(240,240,240). A value with fewer than three parts or non-numeric
   * parts throws.
   */
  public void setBackGroundColor(Composite parent) {
    ProjectionViewer  p = (ProjectionViewer)this.getSourceViewer();
    StyledText  s = p.getTextWidget();
    String   strColor  = getPreferenceStore().getString("stringBackGroundColor");
    if ( !this.isCheckedOut()){
      strColor  = getPreferenceStore().getString("stringReadOnlyColor");
    }
    String[] RGB =  strColor.split(",");
    Color  c = new Color(parent.getDisplay(), Integer.valueOf(RGB[0]).intValue(),
                          Integer.valueOf(RGB[1]).intValue(), 
                         Integer.valueOf(RGB[2]).intValue());

    // The new color is applied before the old one is disposed, so the widget never holds a
    // disposed color.
    s.setBackground(c);
    if (mBackgroundColor != null) {
      mBackgroundColor.dispose();
    }
    mBackgroundColor = c;
    
  }

  /**
   * Reinstalls the configuration's hover for the default content type with state mask 0, undoing
   * removeTextHover; both do nothing before the viewer exists.
   */
  public void setActiveTextHover() {
    SourceViewer sourceViewer = fViewer;
    if (sourceViewer != null) {
      SourceViewerConfiguration config = getSourceViewerConfiguration();
      if (config != null) {
        sourceViewer.setTextHover(config.getTextHover(sourceViewer, IDocument.DEFAULT_CONTENT_TYPE),
            IDocument.DEFAULT_CONTENT_TYPE,
            0);
      }
    }
  }

  public void removeTextHover() {
    SourceViewer sourceViewer = fViewer;
    if (sourceViewer != null) {
      sourceViewer.removeTextHovers(IDocument.DEFAULT_CONTENT_TYPE);
    }
  }

  /**
   * Builds the custom projection viewer and keeps it in fViewer for the hover and selection
   * methods. It returns null when construction fails, after logging the error.
   */
  @SuppressWarnings("nls")
  public ISourceViewer createSourceViewer(final Composite parent, final IVerticalRuler ruler, final int styles) {
    try {
      // Detaches the base editor's ruler context menu listener before the new viewer is built.
      removeRulerContextMenuListener(super.getContextMenuListener());
      ISourceViewer viewer = new ScriptEditorProjectionViewer(parent, ruler, getOverviewRuler(), isOverviewRulerVisible(), styles);

      // Requesting the decoration support here creates it for the new viewer.
      getSourceViewerDecorationSupport(viewer);
      fViewer = (SourceViewer) viewer;
      return viewer;
    } catch (Exception e) {
      FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", IStatus.OK,
          "The method ISourceViewer of the ScriptEditor failt. ", e)); //$NON-NLS-1$
    }
    return null;
  }

  @Override
  protected void createActions() {
    // The base actions must exist first; each action below is registered under the id that the
    // menus and the preference handler look up.
    super.createActions();
    ResourceBundle bundle = FourglstudioUiPlugin.getDefault().getResourceBundle();
    Action action = new OpenDeclarationAction(bundle, "open.declaration", this); //$NON-NLS-1$
    action.setActionDefinitionId("com.branerix.fourglstudio.command.open.declaration");
    setAction("open.declaration", action); //$NON-NLS-1$

    // Shift source open declaration
    action = new OpenDeclarationShiftAction(bundle, "open.declaration.shift", this); //$NON-NLS-1$
    action.setActionDefinitionId("com.branerix.fourglstudio.command.open.declaration.shift");
    setAction("open.declaration.shift", action); //$NON-NLS-1$

    // Application search
    action = new GlobalSearchAction(bundle, "application.search", this); //$NON-NLS-1$
    action.setActionDefinitionId("com.branerix.fourglstudio.command.search.in.application");
    setAction("application.search", action); //$NON-NLS-1$

    // keyword search
    action = new KeyWordSearch(bundle, "keyword.search", this); //$NON-NLS-1$
    action.setActionDefinitionId("com.branerix.fourglstudio.command.keyword.search");
    setAction("keyword.search", action); //$NON-NLS-1$
    
    // quick outline 
    action = new QuickOutline(bundle, "quick.outline", this); //$NON-NLS-1$
    action.setActionDefinitionId("com.branerix.fourglstudio.command.quick.outline");
    setAction("quick.outline", action); //$NON-NLS-1$

    TextOperationAction textAction = new TextOperationAction(bundle, null, this, ISourceViewer.INFORMATION,
        true);
    
    // show the help for the hovered element
    ResourceAction resAction=new InformationDispatchAction(bundle);
    resAction.setActionDefinitionId("com.branerix.fourglstudio.ui.hover.focus");
    setAction("ShowJavaDoc", resAction);

    
    
    // Kept in fields as well as registered, because handlePreferenceStoreChanged needs to update
    // their checked state directly.
    mOccurrences = new MarkOccurrences();
    mOccurrences.setActionDefinitionId("com.branerix.fourglstudio.command.mark.occurrences");
    setAction("mark.occurrences", mOccurrences); //$NON-NLS-1$
    
    mShowWhiteSpace = new ShowWhiteSpaceCharacters();
    mShowWhiteSpace.setActionDefinitionId("com.branerix.fourglstudio.command.white.space.characters");
    setAction("white.space.characters", mShowWhiteSpace); //$NON-NLS-1$
    
    mHighlightBrackets = new HighlightBrackets();
    mHighlightBrackets.setActionDefinitionId("com.branerix.fourglstudio.command.highlight.brackets");
    setAction("highlight.brackets", mHighlightBrackets); //$NON-NLS-1$

      
    // expand all folding
    textAction = new TextOperationAction(bundle, "expand.all.folding", this, ProjectionViewer.EXPAND_ALL, true); //$NON-NLS-1$
    textAction.setActionDefinitionId("com.branerix.fourglstudio.command.expand.all.folding");
    setAction("expand.all.folding", textAction); //$NON-NLS-1$

    // collapse all folding
    textAction = new TextOperationAction(bundle, "collapse.all.folding", this, ProjectionViewer.COLLAPSE_ALL, true); //$NON-NLS-1$
    textAction.setActionDefinitionId("com.branerix.fourglstudio.command.collapse.all.folding");
    setAction("collapse.all.folding", textAction); //$NON-NLS-1$

    
    
    // go to next annotation
    action = new GotoAnnotationAction(bundle, "next.annotation", this, true); //$NON-NLS-1$
    action.setActionDefinitionId("com.branerix.fourglstudio.ui.next.annotation");
    setAction("next.annotation", action); //$NON-NLS-1$

    // go to previous annotation
    action = new GotoAnnotationAction(bundle, "previous.annotation", this, false); //$NON-NLS-1$
    action.setActionDefinitionId("com.branerix.fourglstudio.ui.previous.annotation");
    setAction("previous.annotation", action); //$NON-NLS-1$

    action = new SelectEnclosingElementAction(bundle, "select.enclosing.element", this); //$NON-NLS-1$
    action.setActionDefinitionId("com.branerix.fourglstudio.ui.select.enclosing.element");
    setAction("select.enclosing.element", action); //$NON-NLS-1$

    // toggle a function breakpoint on the selected function name (editor context menu)
    setAction("MethodBreakPoint", new ToggleFunctionBreakpointAction(bundle, "MethodBreakPoint", this)); //$NON-NLS-1$ //$NON-NLS-2$
  }
  
  @SuppressWarnings("nls")
  @Override
  protected void rulerContextMenuAboutToShow(final IMenuManager menu) {
    super.rulerContextMenuAboutToShow(menu);

    menu.add(new Separator("group.editor"));
    // Add folding submenu
    MenuManager mMenuManager = new MenuManager("&Folding", "&Folding");
    menu.appendToGroup("group.editor", mMenuManager);
    menu.appendToGroup("group.editor", new Separator("group.folding"));
    mMenuManager.add(new Separator("group.folding"));
    addAction(mMenuManager, "group.folding", "expand.all.folding");
    addAction(mMenuManager, "group.folding", "collapse.all.folding");
    
    // The toggles go into the base ruler menu's "rulers" group rather than the new folding group.
    addAction(menu, "rulers", "mark.occurrences");
    addAction(menu, "rulers", "highlight.brackets");
    addAction(menu, "rulers", "white.space.characters");

  }

  @SuppressWarnings("nls")
  protected void editorContextMenuAboutToShow(IMenuManager menu) {
    menu.add(new Separator("additions"));
    menu.add(new Separator("group.search"));
    menu.add(new Separator("group.source"));
    menu.add(new Separator("group.clean"));

    menu.appendToGroup("additions", new Separator("group.search"));
    menu.appendToGroup("additions", new Separator("group.source"));
    menu.appendToGroup("additions", new Separator("group.clean"));

    // search and navigation
    addAction(menu, "group.search", "application.search"); //$NON-NLS-1$
    addAction(menu, "group.search", "keyword.search"); //$NON-NLS-1$
    addAction(menu, "group.search", "open.declaration"); //$NON-NLS-1$
    addAction(menu, "group.search", "open.declaration.shift"); //$NON-NLS-1$
    addAction(menu, "group.search", "quick.outline"); //$NON-NLS-1$

    // debug: the function breakpoint on the selection the menu is opened on
    menu.add(new Separator("group.debug"));
    ((ToggleFunctionBreakpointAction) getAction("MethodBreakPoint")).setSelection(getSelectionProvider().getSelection());
    addAction(menu, "group.debug", "MethodBreakPoint"); //$NON-NLS-1$
  }

  @Override
  public Object getAdapter(@SuppressWarnings("rawtypes") final Class required) {
    try {
      if (getEditorInput() instanceof ScriptUnavailableSource) {
        Object adapter = super.getAdapter(required);
        return adapter;
      }
      // Run > Toggle Breakpoint / Method Breakpoint / Watchpoint (through the multi-page editor too)
      if (IToggleBreakpointsTarget.class.equals(required)) {
        return new ToggleBreakpointAdapter();
      }
      if (IContentOutlinePage.class.equals(required)) {
        return getOutLinePage();
      }
      if (fProjectionSupport != null) {
        Object adapter = fProjectionSupport.getAdapter(getSourceViewer(), required);
        if (adapter != null) {
          return adapter;
        }
      }

      Object adapter = super.getAdapter(required);
      return adapter;
    } catch (Exception e) {

      FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", IStatus.OK,
          "The getApdapter method of the ScriptEditor failt. ", e)); //$NON-NLS-1$

    }

    return null;
  }

  /**
   * @return OutlinePage
   */
  public OutLinePage getOutLinePage() {
    // The first call builds the page and installs the selection listener that keeps the outline in
    // step with the caret.
    if (fOutlinePage == null) {
      fOutlinePage = new OutLinePage(this);
      editorSelectionChangedListener = new EditorSelectionChangedListener();
      editorSelectionChangedListener.install(getSelectionProvider());
    }
    return fOutlinePage;
  }

  public void outlinePageClosed() {
    // Clearing the field makes the next getOutLinePage call build a fresh page.
    fOutlinePage = null;
  }

  @Override
  public void doSetInput(IEditorInput input) throws CoreException {
    // After the base editor switches input, verifyInput shows or hides the attachment form to
    // match the new input.
    super.doSetInput(input);
    verifyInput(getEditorInput());
  }

  @Override
  public void doSave(IProgressMonitor monitor) {
    // Set before anything touches the file, so the resource listener ignores the events this save
    // produces.
    m_saving = true;
    // Trailing whitespace is stripped from the live document before the save, so the stripped text
    // is what gets written.
    if(getPreferenceStore().getBoolean("booleanRemoveTrailingWhitespaces")) {
      ScriptUtils.removeTrailingWhitespaces(getDocument());
    }
    System.gc();
    IEditorInput editorInput = getEditorInput();
    // Only file-backed inputs are marked in the administration and announced to the core plugin.
    IFile sourceFile = (editorInput instanceof IFileEditorInput ? ((IFileEditorInput) editorInput).getFile() : null);
    if (sourceFile != null && sourceFile.exists()) {
      IAdministration admin = Administration.getAdministration(sourceFile.getProject());
      // The file is flagged dirty only if it is checked out, and then a resource-changed
      // notification is fired for it.
      admin.setDirtyOnlyIfCheckedOut(sourceFile, true);
      FourglstudioCorePlugin.getDefault().fireResourceChanged(sourceFile);
    }

    super.doSave(monitor);
    // The related-components cache is restarted with 2500 once the new content is written.
    mRelatedComponents.start(2500);
    m_saving=false;
  }

  @Override
  public void doSaveAs() {
    super.doSaveAs();
  }

  @Override
  public void doRevertToSaved() {
    super.doRevertToSaved();
  }

  public ContentBasedScanner getContentBasedScanner() {
    // The scanner is created on first use and dropped again in dispose.
    if(mContentScanner == null) { 
      mContentScanner = new ContentBasedScanner(this);
    }
    return mContentScanner;
  }

  @Override
  public void dispose() {

    // Set first so that any resource event still arriving during teardown is ignored.
    m_saving = true;
    m_parentEditor = null;
    mContentScanner = null;

    ResourcesPlugin.getWorkspace().removeResourceChangeListener(
        fResourceChangedListener);
    // Relies on createPartControl having created the bracket strategy.
    mCurlyBracesAndParenthesisStrategy.removeMouseStrategy();

    // The updaters and the folding provider are disposed only while the model is still set; the
    // model is then cleared.
    if (model != null) {
      mTODOUpdater.dispose();
      mOutlineUpdater.dispose();
      mFoldingProvider.dispose();
    }
    model = null;
    super.dispose();
    // The background color is released after the base dispose, once the text widget no longer uses
    // it.
    if (mBackgroundColor != null) {
      mBackgroundColor.dispose();
      mBackgroundColor = null;
    }
    System.gc();
  }

  private void verifyInput(IEditorInput input) throws CoreException {
    try{
    // Does nothing unless createPartControl built the stack layout, which only happens for
    // unavailable-source inputs. Exceptions are logged, not rethrown.
    if (fParent == null || input == null) {
      return;
    }

    // For an unavailable source, an attachment form is built from the component id it carries and
    // placed on top of the stack.
    if ( (input instanceof ScriptUnavailableSource) && !(input instanceof IFile)) {
      ScriptUnavailableSource fourglSourceNotFound = (ScriptUnavailableSource) input;
      SourceAttachmentForm attachmentForm = new SourceAttachmentForm(fourglSourceNotFound.getSourceNotFound());
      fSourceAttachmentForm = attachmentForm.createControl(fParent);
      fStackLayout.topControl = fSourceAttachmentForm;
      fParent.layout();
    }
    else if (fSourceAttachmentForm != null) {
      fSourceAttachmentForm.dispose();
      fSourceAttachmentForm = null;
      fStackLayout.topControl = fViewerComposite;
      fParent.layout();
      setFocus();
    }
    }catch(Exception e){
      FourglstudioUiPlugin.log(new Status
          (IStatus.ERROR,
           "com.branerix.fourglstudio.ui",
           IStatus.OK,
           "The method VerifyInput of ScriptEditor Failt. ",
           e)); //$NON-NLS-1$
    }
  }

  @Override
  public void setFocus() {
    super.setFocus();
    // When the attachment form is showing, it takes focus after the base editor.
    if ((fSourceAttachmentForm != null) && !fSourceAttachmentForm.isDisposed()) {
      fSourceAttachmentForm.setFocus();
    }
    // Publishes the checked-out state as a JVM-wide system property, "true" or "false", which the
    // source context menu reads.
    setSourceContextMenu(isCheckedOut());    
  }

  @Override
  public void selectAndReveal(int a_start, int a_length) {
    super.selectAndReveal(a_start, a_length);
    // For a non-empty range with the script Configuration, the configuration's double-click
    // strategy is run on the viewer after the reveal.
    if (a_length > 0 && getSourceViewerConfiguration() instanceof Configuration) {
      DoubleClickStrategy strategy = (DoubleClickStrategy) getSourceViewerConfiguration().getDoubleClickStrategy(fViewer, ""); //$NON-NLS-1$
      strategy.doubleClicked(fViewer);
    }
  }
  
  
  private void setSourceContextMenu(boolean enable){
    // The property is global to the JVM, so the last editor to gain focus determines its value.
    String id = "com.branerix.fourglstudio.core.scripteditor.contextpopupmenu.source.systemproperty";
    String active = String.valueOf(enable);
    System.setProperty(id, active);
  }

  /**
   * Form shown when the source of a script is not available.
   */
  private class SourceAttachmentForm implements IPropertyChangeListener {
    /**
     * The component whose source is missing; the attach button copies it into the workspace.
     */
    private ComponentId fFourglSourceNotFound;

    private ScrolledComposite fScrolledComposite;

    /**
     * The background and foreground are system colors and are not disposed here.
     */
    private Color fBackgroundColor;

    private Color fForegroundColor;

    /**
     * Created in createControl and owned by the form; the dispose listener releases it.
     */
    private Color fSeparatorColor;

    /**
     * The banner and header labels are tracked so propertyChange can reapply their fonts when the
     * font registry changes.
     */
    private List<Label> fBannerLabels = new ArrayList<Label>();

    private List<Label> fHeaderLabels = new ArrayList<Label>();

    private Font fFont;

    /**
     * Both scroll bars move 10 pixels per step.
     */
    private static final int VERTICAL_SCROLL_INCREMENT = 10;

    private static final int HORIZONTAL_SCROLL_INCREMENT = 10;

    public SourceAttachmentForm(ComponentId sourceNotFound) {
      fFourglSourceNotFound = sourceNotFound;
    }

    public Control createControl(Composite parent) {
      // Builds a scrolled column of labels, separators and an attach button. Resources and the
      // font listener are released when the scrolled composite is disposed, and null is returned
      // after logging if construction fails.
      try {
        // Display
        Display display = parent.getDisplay();

        // Colors
        fBackgroundColor = display.getSystemColor(SWT.COLOR_LIST_BACKGROUND);
        fForegroundColor = display.getSystemColor(SWT.COLOR_LIST_FOREGROUND);
        // Unlike the system colors, this color is created here and must be disposed, which the
        // dispose listener does.
        fSeparatorColor = new Color(display, 152, 170, 203);

        // Listeners
        JFaceResources.getFontRegistry().addListener(this);

        // Scrolled composite
        fScrolledComposite = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
        // With both expand flags on and the minimum size set below, the content fills the area
        // until it is smaller than its natural size, and only then do scroll bars appear.
        fScrolledComposite.setAlwaysShowScrollBars(false);
        fScrolledComposite.setExpandHorizontal(true);
        fScrolledComposite.setExpandVertical(true);
        fScrolledComposite.addDisposeListener(new DisposeListener() {
          public void widgetDisposed(DisposeEvent e) {
            JFaceResources.getFontRegistry().removeListener(SourceAttachmentForm.this);
            fScrolledComposite = null;
            fSeparatorColor.dispose();
            fSeparatorColor = null;

            fBannerLabels.clear();
            fHeaderLabels.clear();

            if (fFont != null) {
              fFont.dispose();
              fFont = null;
            }
          }
        });
        fScrolledComposite.addControlListener(new ControlListener() {
          public void controlMoved(ControlEvent e) {
          }

          // The page increment is the visible extent minus one step: a client height of 300 gives
          // a vertical page of 290, so each page keeps 10 pixels of overlap.
          public void controlResized(ControlEvent e) {
            Rectangle clientArea = fScrolledComposite.getClientArea();
            ScrollBar bar = fScrolledComposite.getVerticalBar();
            bar.setIncrement(VERTICAL_SCROLL_INCREMENT);
            bar.setPageIncrement(clientArea.height - bar.getIncrement());
            bar = fScrolledComposite.getHorizontalBar();
            bar.setIncrement(HORIZONTAL_SCROLL_INCREMENT);
            bar.setPageIncrement(clientArea.width - bar.getIncrement());
          }
        });

        // Composite
        Composite comp = createComposite(fScrolledComposite);
        // A default GridLayout stacks every child in one column.
        GridLayout gridLayout = new GridLayout();
        comp.setLayout(gridLayout);

        // Title
        Label label = createTitleLabel(comp, ScriptEditorMessages.getString("SourceAttachmentForm.title")); //$NON-NLS-1$
        // Empty line
        label = createLabel(comp, null);
        label = createLabel(comp, null);

        // Info
        label = createHeadingLabel(comp, ScriptEditorMessages.getString("SourceAttachmentForm.heading")); //$NON-NLS-1$

        Composite composite = createCompositeSeparator(comp);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        // A height hint of 2 turns the empty colored composite into a thin horizontal rule.
        gd.heightHint = 2;
        composite.setLayoutData(gd);

        label = createLabel(comp, ScriptEditorMessages.getString("SourceAttachmentForm.text10")); //$NON-NLS-1$
        label = createLabel(comp, ScriptEditorMessages.getString("SourceAttachmentForm.text20")); //$NON-NLS-1$

        // Empty line
        label = createLabel(comp, null);
        
        // Attach source button
        Button button = createButton(comp, ScriptEditorMessages.getString("SourceAttachmentForm.button.attachSource")); //$NON-NLS-1$
        button.addSelectionListener(getButtonListener());
        
        composite = createCompositeSeparator(comp);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.heightHint = 2;
        composite.setLayoutData(gd);

        // Configure scrolled composite
        fScrolledComposite.setContent(comp);
        // The natural size of the content becomes the minimum, so scrolling starts once the area
        // is smaller than the form.
        fScrolledComposite.setMinSize(comp.computeSize(SWT.DEFAULT, SWT.DEFAULT));

        // Return the scrolled composite
        return fScrolledComposite;
      }
      catch (Exception e) {
        FourglstudioUiPlugin.log(new Status
            (IStatus.ERROR,
                "com.branerix.fourglstudio.ui",
                IStatus.OK,
                "The createControl method of the class SourceAttachmentForm failt. ",
                e)); //$NON-NLS-1$
      }
      return null;
    }

    /**
     * Get the attach source button listener.
     * 
     * @return The listener
     */
    private SelectionListener getButtonListener() {
      return new SelectionListener() {

        // Copies the component into the workspace and switches the editor to that file, which
        // makes verifyInput replace the form with the viewer. A stack-frame source is then marked
        // resolved. If no file comes back, the form stays.
        public void widgetSelected(SelectionEvent event) {
          try {
            IFile file = fFourglSourceNotFound.copyToWorkSpace();
            if (file!=null) {
              doSetInput(new FileEditorInput(file));
              if(fFourglSourceNotFound instanceof FourglSourceNotFoundInStackframe){
                ((FourglSourceNotFoundInStackframe)fFourglSourceNotFound).resolved();
              }
            }
          }catch(Exception e){
            FourglstudioUiPlugin.log(new Status(
                IStatus.ERROR,
                "com.branerix.fourglstudio.ui",
                IStatus.OK,
                "The method getButtonListener of the class SourceAttachmentForm failt. ",
                e)); //$NON-NLS-1$
          }
        }

        public void widgetDefaultSelected(SelectionEvent event) {
        }

      };
    }

    /**
     * Fonts are reapplied to the tracked labels and the minimum size is recomputed, because a new
     * font changes the size of the text.
     */
    public void propertyChange(PropertyChangeEvent event) {

      // Labels
      Iterator<Label> iter = fBannerLabels.iterator();
      while (iter.hasNext()) {
        Label label = iter.next();
        label.setFont(JFaceResources.getBannerFont());
      }
      iter = fHeaderLabels.iterator();
      while (iter.hasNext()) {
        Label label = iter.next();
        label.setFont(JFaceResources.getHeaderFont());
      }

      // Layout
      Control body = fScrolledComposite.getContent();
      fScrolledComposite.setMinSize(body.computeSize(SWT.DEFAULT, SWT.DEFAULT));
      fScrolledComposite.setContent(body);
      fScrolledComposite.layout(true);
      fScrolledComposite.redraw();
    }

    private Composite createComposite(Composite parent) {
      Composite comp = new Composite(parent, SWT.NONE);
      comp.setBackground(fBackgroundColor);
      return comp;
    }

    private Composite createCompositeSeparator(Composite parent) {
      Composite comp = new Composite(parent, SWT.NONE);
      comp.setBackground(fSeparatorColor);
      return comp;
    }

    private Label createLabel(Composite parent, String text) {
      Label label = new Label(parent, SWT.NONE);
      if (text != null) {
        label.setText(text);
      }
      label.setBackground(fBackgroundColor);
      label.setForeground(fForegroundColor);
      return label;
    }

    /**
     * Title labels use the header font and are tracked in fHeaderLabels for later font refreshes.
     */
    private Label createTitleLabel(Composite parent, String text) {
      Label label = new Label(parent, SWT.NONE);
      if (text != null) {
        label.setText(text);
      }
      label.setBackground(fBackgroundColor);
      label.setForeground(fForegroundColor);
      label.setFont(JFaceResources.getHeaderFont());
      fHeaderLabels.add(label);
      return label;
    }

    /**
     * Heading labels use the banner font and are tracked in fBannerLabels.
     */
    private Label createHeadingLabel(Composite parent, String text) {
      Label label = new Label(parent, SWT.NONE);
      if (text != null) {
        label.setText(text);
      }
      label.setBackground(fBackgroundColor);
      label.setForeground(fForegroundColor);
      label.setFont(JFaceResources.getBannerFont());
      fBannerLabels.add(label);
      return label;
    }

    private Button createButton(Composite parent, String text) {
      Button button = new Button(parent, SWT.FLAT);
      button.setBackground(fBackgroundColor);
      button.setForeground(fForegroundColor);
      if (text != null) {
        button.setText(text);
      }
      return button;
    }
  }
  
  
  /**
   * Dispatches the hover-focus command to online help. The constructor fetches the configuration's
   * hover into m_hover, which only happens when the script Configuration is installed.
   */
  class InformationDispatchAction extends TextEditorAction
  {
  
    protected InformationDispatchAction(ResourceBundle a_bundle)
    {
      super(a_bundle, null, ScriptEditor.this);
      ScriptEditor se = ScriptEditor.this;
      if (se.getSourceViewerConfiguration() instanceof Configuration) {
        Configuration sesvc = (Configuration)se.getSourceViewerConfiguration();
        m_hover = (DebugTextHover)sesvc.getTextHover(null, null);
      }
    }
    @SuppressWarnings("nls")
    @Override
    public void run()
    {
      // Help is shown only while the hover is visible, using the hover's current text.
      if (m_hover != null && m_hover.isVisible()) {
        HelpInfo.displayHelp(m_hover.getHoverText());
      }
    }
  };
  

  private final class EditorSelectionChangedListener implements ISelectionChangedListener {

    /**
     * Post-selection events are preferred when the provider offers them; otherwise it falls back
     * to ordinary selection events.
     */
    public void install(ISelectionProvider selectionProvider) {
      if (selectionProvider == null)
        return;

      if (selectionProvider instanceof IPostSelectionProvider) {
        IPostSelectionProvider provider = (IPostSelectionProvider) selectionProvider;
        provider.addPostSelectionChangedListener(this);
      } else {
        selectionProvider.addSelectionChangedListener(this);
      }
    }

    public void selectionChanged(SelectionChangedEvent event) {
      handleSelectionChangedSourcePage(event);
    }

    /**
     * Handles a selection changed in the Script Editor.
     * 
     * @param event the selection event
     */
    protected void handleSelectionChangedSourcePage(SelectionChangedEvent event) {
      // The caret offset is mapped to the AST node that contains it, using the outline updater's
      // content, and that node is selected in the outline. Empty and non-text selections are
      // ignored.
      ISelection selection = event.getSelection();
      
      if (!selection.isEmpty() && selection instanceof ITextSelection) {
        ITextSelection textSel = (ITextSelection) selection;
        int offset = textSel.getOffset();
        ASTNode node = mOutlineUpdater.findNodeByOffset(mOutlineUpdater.getContent(), offset);         
        if(node!=null){
          updateOutlineViewSelection(new StructuredSelection(node));
        }
      }
    }

  }
  
  /**
   * Projection viewer used for every editor built by createSourceViewer.
   */
  private class ScriptEditorProjectionViewer extends ProjectionViewer {
    
    public ScriptEditorProjectionViewer(Composite a_parent, IVerticalRuler a_ruler, IOverviewRuler a_overviewRuler,
        boolean a_showsAnnotationOverview, int a_styles) {
      super(a_parent, a_ruler, a_overviewRuler, a_showsAnnotationOverview, a_styles);
    }
    
    /**
     * An IllegalStateException from the base conversion becomes -1, the same result the method
     * gives for a line with no widget counterpart, so callers see no line instead of an exception.
     */
    public int modelLine2WidgetLine(int modelLine) {
      try {
        return super.modelLine2WidgetLine(modelLine);
      } catch (IllegalStateException e) {
        return -1; // treat it like there's no valid line conversion
      }
    }
    
  }

  /**
   * @return an empty selection provider
   */
  public static ISelectionProvider getEmptySelectionPovider() {
    // Each call returns a new provider that reports a null selection and ignores listeners.
    return new ISelectionProvider() {

      public void setSelection(ISelection a_selection) {
      }

      public void removeSelectionChangedListener(ISelectionChangedListener a_listener) {
      }

      public ISelection getSelection() {
        return null;
      }

      public void addSelectionChangedListener(ISelectionChangedListener a_listener) {
      }
    };
  }
  
  @SuppressWarnings("static-method")
  public IEditorPart  getEditorPart() {
    return this;
  }

  @SuppressWarnings("static-method")
  public IFile  getFile() {
    // Returns the provider's file, the same one used by the resource listener and isCheckedOut.
    return mProvider.getFile();
  }

  @SuppressWarnings("static-method")
  public IDocument   getDocument() {
    // Fetches the document the provider holds for the current input; doSave edits it when
    // stripping whitespace.
    return this.getDocumentProvider().getDocument(this.getEditorInput());
  }
  
  @SuppressWarnings("static-method")
  public Document executeAddComments() throws CoreException {
    // Asks the backend runtime for this file to add comments to the script and returns the
    // resulting DOM document; a CoreException propagates to the caller.
    IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(this.getFile());
    return bseRuntime.executeAddCommentToScript(this.getFile());
  }
}
