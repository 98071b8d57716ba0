package com.branerix.fourglstudio.ui.script;

import com.branerix.fourglstudio.core.ast.model.ParserASTModel;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.core.cache.RelatedComponents;
import com.branerix.fourglstudio.core.tde.TDEContainer;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.debug.actions.DebugTextHover;
import com.branerix.fourglstudio.ui.multipage.icm.AbstractStudioHookViewerFormPage;
import com.branerix.fourglstudio.ui.script.actions.AddCommentAction;
import com.branerix.fourglstudio.ui.script.actions.AddLinkedLibraryAction;
import com.branerix.fourglstudio.ui.script.actions.BracketsStrategy;
import com.branerix.fourglstudio.ui.script.actions.NewCommentBlock;
import com.branerix.fourglstudio.ui.script.actions.OldCommentBlock;
import com.branerix.fourglstudio.ui.script.actions.ToggleComment;
import com.branerix.fourglstudio.ui.script.ast.model.TODOUpdater;
import com.branerix.fourglstudio.ui.script.folding.FoldingProvider;
import com.branerix.fourglstudio.ui.script.preferences.CodeAssist;
import com.branerix.fourglstudio.ui.script.preferences.EditorPreference;
import com.branerix.fourglstudio.ui.script.preferences.Folding;
import com.branerix.fourglstudio.ui.script.preferences.SyntaxPreferencePage;
import com.branerix.fourglstudio.ui.script.search.GlobalSearchAction;
import com.branerix.fourglstudio.ui.script.search.KeyWordSearch;
import com.branerix.fourglstudio.ui.script.search.OpenDeclarationAction;
import com.branerix.fourglstudio.ui.script.search.OpenDeclarationShiftAction;

import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.commands.ActionHandler;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.ITextViewerExtension5;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.source.AnnotationRulerColumn;
import org.eclipse.jface.text.source.CompositeRuler;
import org.eclipse.jface.text.source.IAnnotationAccess;
import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.ISharedTextColors;
import org.eclipse.jface.text.source.LineNumberRulerColumn;
import org.eclipse.jface.text.source.OverviewRuler;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.jface.text.source.projection.ProjectionSupport;
import org.eclipse.jface.text.source.projection.ProjectionViewer;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CaretEvent;
import org.eclipse.swt.custom.CaretListener;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.custom.VerifyKeyListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.contexts.IContextActivation;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.handlers.IHandlerActivation;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.ide.IGotoMarker;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;
import org.eclipse.ui.texteditor.AbstractDecoratedTextEditorPreferenceConstants;
import org.eclipse.ui.texteditor.AnnotationPreference;
import org.eclipse.ui.texteditor.DefaultMarkerAnnotationAccess;
import org.eclipse.ui.texteditor.IStatusField;
import org.eclipse.ui.texteditor.IUpdate;
import org.eclipse.ui.texteditor.MarkerAnnotationPreferences;
import org.eclipse.ui.texteditor.MarkerUtilities;
import org.eclipse.ui.texteditor.SourceViewerDecorationSupport;
import org.w3c.dom.Document;

public class ScriptSourceViewer implements IAdaptable, ISourceEditor
{
  /**
   * Width in pixels shared by the annotation column of the vertical ruler and by the overview
   * ruler.
   */
  private final static int VERTICAL_RULER_WIDTH = 12;

  private IEditorPart m_editorPart; 
  
  private ProjectionViewer m_sourceViewer;
  private IDocument m_sourceDocument;
  private TDEContainer m_sourceContainer;
  private IProject m_sourceContext;
  
  
  private ProjectionSupport m_projectionSupport;
  private SourceViewerDecorationSupport m_sourceViewerDecorationSupport;
  private ParserASTModel m_ASTModel;
  private TODOUpdater m_TODOUpdater;
  private FoldingProvider m_foldingProvider;
  private ContentBasedScanner m_contentScanner;
  private FourglStudioFileExtensions.ScriptFileType m_scriptType;
  private IOverviewRuler m_overviewRuler;
  /**
   * Marker annotation preferences shared with the standard text editors; they decide which
   * annotation types appear on the rulers and how decorations are drawn.
   */
  private MarkerAnnotationPreferences m_annotationPreferences = EditorsPlugin.getDefault().getMarkerAnnotationPreferences();
  DebugTextHover m_hover;
  private RelatedComponents m_relatedComponents;
  
  
  // action objects
  private Action m_compareWithProjectAction;
  private Action m_compareWithActivityAction;
  private Action m_toggleCommentAction;
  private Action m_markAsNewAction;
  private Action m_markAsOldAction;
  private Action m_addCommentAction;
  private Action m_addLinkedLibraryAction;
  private Action m_applicationSearchAction;
  private Action m_keywordSearchAction;
  private Action m_openDeclarationSourceAction;
  private Action m_openDeclarationPropertiesAction;
  /**
   * Every action built in initializeActions; the FocusIn listener walks this set to activate one
   * command handler per action.
   */
  private Set<Action> m_actions = new HashSet<Action>();
  private IContextActivation m_contextActivation;
  /**
   * Handler activations made on focus gain, kept so the FocusOut listener can deactivate exactly
   * these and then empty the set.
   */
  private Set<IHandlerActivation> m_actionHandlerActivations = new HashSet<IHandlerActivation>();
  private SourceMarkerAnnotationModel m_annotationModel;
  /**
   * Returned by getAdapter for IGotoMarker, so marker navigation reaches gotoMarker on this
   * viewer.
   */
  private IGotoMarker m_gotoMarkerAdapter = new GotoMarkerAdapter();
  /**
   * The shared editors preference store; setDefaults writes defaults into it and the decoration
   * support and appearance updater read from it.
   */
  private IPreferenceStore m_preferenceStore = EditorsPlugin.getDefault().getPreferenceStore();
  private Configuration m_viewerConfiguration;
  
  private ScriptSourceViewerAppearanceUpdater m_viewerUpdater;
  private IAnnotationAccess m_annotationAccess;

  private BracketsStrategy mCurlyBracesAndParenthesisStrategy;

  /**
   * Only stores collaborators; the project is read through the container's properties file, so
   * that properties file must exist when the viewer is built.
   */
  public ScriptSourceViewer(IEditorPart editorPart, TDEContainer sourceContainer, FourglStudioFileExtensions.ScriptFileType scriptType, RelatedComponents relatedComponents)
  {
    m_editorPart = editorPart;
    m_sourceContainer = sourceContainer;
    m_sourceContext = m_sourceContainer.getProperties().getTDEPropertiesFile().getFile().getProject();
    m_scriptType = scriptType;
    m_relatedComponents = relatedComponents;
  }
  
  /**
   * The order of steps matters: defaults come first, then the annotation model is built, because
   * createVerticalRuler binds the ruler to it. getAnnotationAccess fills m_annotationAccess while
   * the ruler is built, and ProjectionSupport later reads the field directly.
   */
  public void createUI(Composite parent, Object layoutData, int style)
  {
    setDefaults();
    setASTModel(new ParserASTModel());
    IFile resourceForMarkers = getResourceForMarkers();
    m_annotationModel = new SourceMarkerAnnotationModel(resourceForMarkers);
    CompositeRuler ruler = createVerticalRuler();
    // The anonymous subclass recolours the background whenever editability changes, choosing
    // between the editable and read-only colour preferences.
    m_sourceViewer = new ProjectionViewer(
      parent,
      ruler,
      getOverviewRuler(), 
      true,
      style) 
    {
      public void setEditable(boolean editable) {
            super.setEditable(editable);
            setBackgroundColor();
        }
     };
    m_sourceViewer.getControl().setSize(parent.getSize());
    // getSourceViewerConfiguration is lazy, so this call and the appearance updater below get the
    // same Configuration instance.
    m_sourceViewer.configure(getSourceViewerConfiguration());
    configureUIStyledText(layoutData, m_sourceViewer.getTextWidget());
    createUIListenersStyledText(m_sourceViewer.getTextWidget());
    if(layoutData != null) {
    	m_sourceViewer.getControl().setLayoutData(layoutData);
    }
    // Uses the same lazily created overview ruler that was passed to the viewer, so decorations
    // and the ruler header stay in step.
    m_sourceViewerDecorationSupport = new SourceViewerDecorationSupport(
      m_sourceViewer, 
      getOverviewRuler(), 
      getAnnotationAccess(), 
      getSharedColors());
    configureSourceViewerDecorationSupport(m_sourceViewerDecorationSupport);
    m_sourceViewerDecorationSupport.install(m_preferenceStore);
    m_projectionSupport = new ProjectionSupport(
      m_sourceViewer, 
      m_annotationAccess, 
      EditorsPlugin.getDefault().getSharedTextColors());
    // Annotations of this type inside a collapsed region are summarised on the folded line instead
    // of disappearing.
    m_projectionSupport.addSummarizableAnnotationType("com.branerix.ui.vscwarningAnnotation");
    m_projectionSupport.install();
    // Turns projection on so folding regions can be shown; the check skips the toggle when the
    // viewer reports it cannot do it.
    if (m_sourceViewer.canDoOperation(ProjectionViewer.TOGGLE)) {
      m_sourceViewer.doOperation(ProjectionViewer.TOGGLE);
    }
    addStandardUpdaters();
    // Prepended rather than appended so the MOD1 shortcuts are handled before other verify-key
    // listeners can consume the key.
    m_sourceViewer.prependVerifyKeyListener(new VerifyKeyListener(){
      @Override
      public void verifyKey(VerifyEvent event)
      {
        handleVerifyKeyPressed(event);
      }});
    m_viewerUpdater = new ScriptSourceViewerAppearanceUpdater(m_sourceViewer, getSourceViewerConfiguration(), m_preferenceStore);
    
    // install the bracket handling strategy
	mCurlyBracesAndParenthesisStrategy = new BracketsStrategy(this, m_sourceViewer, getResourceForMarkers());
	mCurlyBracesAndParenthesisStrategy.addMouseStrategy();
  }

  /**
   * Needs createUI to have run first, since both the annotation model and the viewer are created
   * there; the source ID is set on the model before the document is attached.
   */
  public void setSource(IDocument source, String sourceID)
  {
    m_annotationModel.setSourceID(sourceID);
    m_sourceDocument = source;
    m_sourceViewer.setDocument(source, m_annotationModel);
  }

  /**
   * Markers belong to the container's source code file when there is one; when the container has
   * no source code or that code has no file, the properties file is used instead.
   */
  public IFile getResourceForMarkers()
  {
    IFile resourceForMarkers = null;
    if(m_sourceContainer.getSourceCode() != null && m_sourceContainer.getSourceCode().getTDESourceCodeFile() != null)
    {
      // a TDE file
      resourceForMarkers = m_sourceContainer.getSourceCode().getTDESourceCodeFile().getFile();
    }
    else
    {
      // a TDEProperties markup - use the properties file...
      resourceForMarkers = m_sourceContainer.getProperties().getTDEPropertiesFile().getFile();
    }
    return resourceForMarkers;
  }
  
  /**
   * setDefault only changes values the user has not set. The current IP colour is also written
   * with setValue, so each call resets it, whatever the user stored.
   */
  private void setDefaults()
  {
    // Copy most of the default settings from a standard text editor
    // we'll override a few...
    m_preferenceStore.setDefault(AbstractDecoratedTextEditorPreferenceConstants.EDITOR_TAB_WIDTH, 8);
    m_preferenceStore.setDefault(AbstractDecoratedTextEditorPreferenceConstants.EDITOR_PRINT_MARGIN, true);
    m_preferenceStore.setDefault(AbstractDecoratedTextEditorPreferenceConstants.EDITOR_PRINT_MARGIN_COLUMN, 80);
    m_preferenceStore.setDefault("lineNumberRuler", true);
    m_preferenceStore.setDefault("currentIPColor","255,255,255");
    m_preferenceStore.setValue("currentIPColor","255,255,255");
    //InforScript preferences
    CodeAssist.setDefaults();
    Folding.setDefaults();
    SyntaxPreferencePage.setDefaults();
    EditorPreference.setDefaults();
    m_preferenceStore.setDefault("booleanMarkOccurrences", true);
    m_preferenceStore.setDefault("booleanHighLightBrackets", true);
  }
  
  /**
   * Decorator 0 is the annotation column and decorator 1 the line numbers, so annotation icons sit
   * left of the numbers.
   */
  private CompositeRuler createVerticalRuler() 
  {
    CompositeRuler ruler = new CompositeRuler();
    AnnotationRulerColumn column= new AnnotationRulerColumn(VERTICAL_RULER_WIDTH, getAnnotationAccess());
    ruler.addDecorator(0, column);
    ruler.addDecorator(1, new LineNumberRulerColumn());
    ruler.setModel(m_annotationModel);
    updateRulerColumn(column);
    return ruler;
  }
  
  /**
   * An annotation type is shown on the vertical ruler unless its preference key exists in the
   * store and holds false; a null or missing key means it is shown.
   */
  private void updateRulerColumn(AnnotationRulerColumn column) 
  {
    @SuppressWarnings("rawtypes")
    Iterator iter= m_annotationPreferences.getAnnotationPreferences().iterator();
    while (iter.hasNext()) 
    {
      AnnotationPreference preference= (AnnotationPreference) iter.next();
      String key= preference.getVerticalRulerPreferenceKey();
      boolean showAnnotation= true;
      if (key != null && m_preferenceStore.contains(key))
        showAnnotation= m_preferenceStore.getBoolean(key);
      if (showAnnotation)
        column.addAnnotationType(preference.getAnnotationType());
    }
  }  
  
  /**
   * Runs only when no earlier listener has cancelled the key, and only when the modifier mask is
   * exactly MOD1, so MOD1 combined with Shift or Alt falls through.
   */
  private void handleVerifyKeyPressed(VerifyEvent event) 
  {
    if (!event.doit)
      return;
    if (event.stateMask != SWT.MOD1)
      return;
    switch (event.character) 
    {
      // MOD1 plus space opens content assist; clearing doit stops the space from being inserted.
      case ' ' :
        m_sourceViewer.doOperation(ProjectionViewer.CONTENTASSIST_PROPOSALS);
        event.doit= false;
        break;
      // A MOD1 keystroke that delivers character code 26 runs the viewer's undo, and the key is
      // consumed.
      case 26 :
        m_sourceViewer.doOperation(ITextOperationTarget.UNDO);
        event.doit= false;
        break;
      default :
        break;
    }
  }
  
  public ParserASTModel getASTModel()
  {
    return m_ASTModel;
  }
  
  public void setASTModel(ParserASTModel astModel)
  {
    m_ASTModel = astModel;
  }
  
  public void addStandardUpdaters()
  {
    m_TODOUpdater = new TODOUpdater(this);
    m_foldingProvider = new FoldingProvider(this);
  }
  
  /**
   * Created on first request and then reused, so every caller shares one scanner bound to this
   * viewer.
   */
  public ContentBasedScanner getContentBasedScanner()
  {
    if(m_contentScanner == null)
    {
      m_contentScanner = new ContentBasedScanner(this);
    }
    return m_contentScanner;
  }
  
  public SourceViewerConfiguration getSourceViewerConfiguration()
  {
    if(m_viewerConfiguration == null)
    {
      m_viewerConfiguration = new Configuration(this);
    }
    return m_viewerConfiguration;
  }
  
  /**
   * Caret moves and focus changes all refresh the line and column field, so it only shows a
   * position while this widget has focus.
   */
  private void createUIListenersStyledText(StyledText textWidget)
  {
    textWidget.addCaretListener(new CaretListener()
    {
      @Override
      public void caretMoved(CaretEvent event)
      {
        updateInputPositionStatus();
      }
    });
    // Activating the text editor scope turns on the text editing key bindings. Each action is
    // bound to its command ID through a new ActionHandler, and the page site's selection provider
    // becomes this viewer's provider.
    textWidget.addListener(SWT.FocusIn, new Listener()
    {
      @Override public void handleEvent(Event event)
      {
        // Activate the text editor context...
        IContextService contextService = FourglstudioUiPlugin.getDefault().getWorkbench().getService(IContextService.class);
        
        m_contextActivation = contextService.activateContext("org.eclipse.ui.textEditorScope");
        
        IHandlerService handlerService = FourglstudioUiPlugin.getDefault().getWorkbench().getService(IHandlerService.class);
        for(Action action : m_actions)
        {
          ActionHandler actionHandler = new ActionHandler(action);
          m_actionHandlerActivations.add(handlerService.activateHandler(action.getActionDefinitionId(), actionHandler));
        }
        updateInputPositionStatus();
        ((AbstractStudioHookViewerFormPage)(m_editorPart)).getSite().setSelectionProvider(m_sourceViewer.getSelectionProvider());
      }
    });
    // Reverses FocusIn: the context and all stored handler activations are dropped, and the set is
    // cleared so the next focus gain starts empty.
    textWidget.addListener(SWT.FocusOut, new Listener()
    {
      @Override public void handleEvent(Event event)
      {
        // deactivate the text editor context
        IContextService contextService = FourglstudioUiPlugin.getDefault().getWorkbench().getService(IContextService.class);
        contextService.deactivateContext(m_contextActivation);
        IHandlerService handlerService = FourglstudioUiPlugin.getDefault().getWorkbench().getService(IHandlerService.class);
        handlerService.deactivateHandlers(m_actionHandlerActivations);
        m_actionHandlerActivations.clear();
        updateInputPositionStatus();
        ((AbstractStudioHookViewerFormPage)(m_editorPart)).getSite().setSelectionProvider(null);
      }
    });
    // Disposing the widget is the only teardown point, so these helpers stop listening when the
    // text control goes away.
    textWidget.addDisposeListener(new DisposeListener()
    {
      @Override
      public void widgetDisposed(DisposeEvent e)
      {
        // make sure everything that needs to stop listening to this stops listening..
        m_foldingProvider.dispose();
        m_sourceViewerDecorationSupport.dispose();
        m_viewerUpdater.dispose();
        m_TODOUpdater.dispose();
        mCurlyBracesAndParenthesisStrategy.removeMouseStrategy();
      }
    });
  }
  
  private void updateInputPositionStatus()
  {
    IStatusField field = ((AbstractStudioHookViewerFormPage)(m_editorPart)).getInputPositionStatusField();
    if (field != null)
    {
      StyledText textWidget = m_sourceViewer.getTextWidget();
      if (textWidget.isFocusControl())
      {
        try
        {
          // Widget offsets skip collapsed folded text, so the offset is mapped back to the model
          // before it is looked up in the document.
          int caretOffset = m_sourceViewer.widgetOffset2ModelOffset(textWidget.getCaretOffset());
          int line = m_sourceDocument.getLineOfOffset(caretOffset);
          int pos = caretOffset - m_sourceDocument.getLineOffset(line);
          field.setText((line + 1) + " : " + (pos + 1));
        }
        catch(BadLocationException ble)
        {
          // An offset the document cannot place clears the field instead of showing a wrong
          // position.
          field.setText("");
        }
      }
      else
      {
        field.setText("");
      }
    }
  }

  /**
   * Actions and the context menu are created before the layout data and text font are applied.
   */
  private void configureUIStyledText(Object layoutData, StyledText styledText)
  {
    initializeActions(styledText);
    if(layoutData != null) 
    {
      styledText.setLayoutData(layoutData);
    }
    styledText.setFont(JFaceResources.getFont(JFaceResources.TEXT_FONT));
  }

  /**
   * Each action gets a resource bundle prefix, a command definition ID and an accelerator, and
   * joins m_actions. The ID is what the FocusIn listener uses to bind the handler.
   */
  private void initializeActions(StyledText styledText)
  {
    ResourceBundle bundle = FourglstudioUiPlugin.getDefault().getResourceBundle();
    m_toggleCommentAction = new ToggleComment(bundle, "toggle.comment", this);
    m_toggleCommentAction.setActionDefinitionId("com.branerix.fourglstudio.command.toggle.comment");
    m_toggleCommentAction.setAccelerator(SWT.CONTROL | '/');
    m_actions.add(m_toggleCommentAction);
    m_markAsNewAction = new NewCommentBlock(bundle, "new.comment", this);
    m_markAsNewAction.setActionDefinitionId("com.branerix.fourglstudio.command.mark.as.new");
    m_markAsNewAction.setAccelerator(SWT.CONTROL | SWT.ALT | 'N');
    m_actions.add(m_markAsNewAction);
    m_markAsOldAction = new OldCommentBlock(bundle, "old.comment", this);
    m_markAsOldAction.setActionDefinitionId("com.branerix.fourglstudio.command.mark.as.old");
    m_markAsOldAction.setAccelerator(SWT.CONTROL | SWT.ALT | 'O');
    m_actions.add(m_markAsOldAction);
    m_addCommentAction = new AddCommentAction(bundle, "add.comment", this);
    m_addCommentAction.setActionDefinitionId("com.branerix.fourglstudio.command.add.comment");
    m_addCommentAction.setAccelerator(SWT.CONTROL | SWT.ALT | 'A');
    m_actions.add(m_addCommentAction);    
    m_addLinkedLibraryAction = new AddLinkedLibraryAction(bundle, "add.linked.library", this);
    m_addLinkedLibraryAction.setActionDefinitionId("com.branerix.fourglstudio.command.add.linked.library");
    m_addLinkedLibraryAction.setAccelerator(SWT.CONTROL | SWT.ALT | 'L');
    m_actions.add(m_addLinkedLibraryAction);    
    m_applicationSearchAction = new GlobalSearchAction(bundle, "application.search", this);
    m_applicationSearchAction.setActionDefinitionId("com.branerix.fourglstudio.command.search.in.application");
    m_applicationSearchAction.setAccelerator(SWT.CONTROL | SWT.ALT | 'S');
    m_actions.add(m_applicationSearchAction);
    m_keywordSearchAction = new KeyWordSearch(bundle, "keyword.search", this);
    m_keywordSearchAction.setActionDefinitionId("com.branerix.fourglstudio.command.keyword.search");
    m_keywordSearchAction.setAccelerator(SWT.CONTROL | SWT.ALT | 'K');
    m_actions.add(m_keywordSearchAction);
    m_openDeclarationSourceAction = new OpenDeclarationAction(bundle, "open.declaration", this);
    m_openDeclarationSourceAction.setActionDefinitionId("com.branerix.fourglstudio.command.open.declaration");
    m_openDeclarationSourceAction.setAccelerator(SWT.F3);
    m_actions.add(m_openDeclarationSourceAction);
    m_openDeclarationPropertiesAction = new OpenDeclarationShiftAction(bundle, "open.declaration.shift", this);
    m_openDeclarationPropertiesAction.setActionDefinitionId("com.branerix.fourglstudio.command.open.declaration.shift");
    m_openDeclarationPropertiesAction.setAccelerator(SWT.SHIFT | SWT.F3);
    m_actions.add(m_openDeclarationPropertiesAction);
    
    
      // The menu is emptied every time it is shown and rebuilt by fillContextMenu, so its entries
      // always reflect the actions' current state.
      MenuManager manager = new MenuManager(null, null);

      manager.setRemoveAllWhenShown(true);
      manager.addMenuListener(new IMenuListener()
      {
        public void menuAboutToShow(IMenuManager mgr)
        {
          fillContextMenu(mgr);
        }
      });
        
      Menu menu = manager.createContextMenu(styledText);
      styledText.setMenu(menu);
  }

  /**
   * Editing actions come first; a separator then divides them from the search and navigation
   * actions.
   */
  protected void fillContextMenu(IMenuManager menu)
  {
    menu.add(m_toggleCommentAction);
    menu.add(m_markAsNewAction);
    menu.add(m_markAsOldAction);
    menu.add(m_addCommentAction);
    menu.add(m_addLinkedLibraryAction);
    menu.add(new Separator());
    menu.add(m_applicationSearchAction);
    menu.add(m_keywordSearchAction);
    menu.add(m_openDeclarationSourceAction);
    menu.add(m_openDeclarationPropertiesAction);
  }

  /**
   * Hands every marker annotation preference to the support, then names the keys for the
   * current-line highlight and the print margin. setDefaults gives the margin its defaults: shown,
   * at column 80.
   */
  protected void configureSourceViewerDecorationSupport(SourceViewerDecorationSupport support) 
  {
    @SuppressWarnings("rawtypes")
    Iterator iter= m_annotationPreferences.getAnnotationPreferences().iterator();
    while (iter.hasNext())
      support.setAnnotationPreference((AnnotationPreference) iter.next());
    
    support.setCursorLinePainterPreferenceKeys(
        AbstractDecoratedTextEditorPreferenceConstants.EDITOR_CURRENT_LINE, 
        AbstractDecoratedTextEditorPreferenceConstants.EDITOR_CURRENT_LINE_COLOR
        );
    
    support.setMarginPainterPreferenceKeys(
        AbstractDecoratedTextEditorPreferenceConstants.EDITOR_PRINT_MARGIN, 
        AbstractDecoratedTextEditorPreferenceConstants.EDITOR_PRINT_MARGIN_COLOR, 
        AbstractDecoratedTextEditorPreferenceConstants.EDITOR_PRINT_MARGIN_COLUMN
        );

	support.setSymbolicFontName(JFaceResources.TEXT_FONT);
  }
  
  /**
   * Created once and shared by the annotation column, the overview ruler, the decoration support
   * and the projection support.
   */
  private IAnnotationAccess getAnnotationAccess()
  {
    if (m_annotationAccess == null)
      m_annotationAccess = new DefaultMarkerAnnotationAccess();
    return m_annotationAccess;
  }
  
  /**
   * Lazy so the viewer and the decoration support get the same ruler instance.
   */
  protected IOverviewRuler getOverviewRuler() 
  {
    if (m_overviewRuler == null) 
      m_overviewRuler = createOverviewRuler(getSharedColors());
    return m_overviewRuler;
  }
  
  /**
   * Only annotation types whose preferences mark them as contributing to the header get added to
   * the overview ruler's header.
   */
  protected IOverviewRuler createOverviewRuler(ISharedTextColors sharedColors) 
  {
    IOverviewRuler ruler = new OverviewRuler(getAnnotationAccess(), VERTICAL_RULER_WIDTH, sharedColors);
    @SuppressWarnings("rawtypes")
	Iterator iter= m_annotationPreferences.getAnnotationPreferences().iterator();
    while (iter.hasNext()) 
    {
      AnnotationPreference preference= (AnnotationPreference) iter.next();
      if (preference.contributesToHeader())
        ruler.addHeaderAnnotationType(preference.getAnnotationType());
    }
    return ruler;
  }
  
  protected static ISharedTextColors getSharedColors() 
  {
    return EditorsPlugin.getDefault().getSharedTextColors();
  }  
  
  public FourglStudioFileExtensions.ScriptFileType getTypeOfSource() 
  { 
    return m_scriptType; 
  }
  
  public ProjectionViewer getSourceViewer()
  { 
    return m_sourceViewer; 
  }
  
  public TDEContainer getSourceContainer()
  {
    return m_sourceContainer;
  }
  
  public IProject getSourceContext()
  {
    return m_sourceContext;
  }
  
  public RelatedComponents getRelatedComponents()
  {
    return m_relatedComponents;
  }
  
  /**
   * Text operation action.
   */
  private static class TextViewerAction extends Action implements IUpdate 
  {

    /**
     * A value of -1 means no operation is set, and run then does nothing.
     */
    private int mOperationCode= -1;
    private ITextOperationTarget mOperationTarget;

    /**
     * Constructor for TextViewerAction.
     * @param viewer
     * @param operationCode
     */
    public TextViewerAction(ITextViewer viewer, int operationCode) 
    {
      mOperationCode= operationCode;
      mOperationTarget= viewer.getTextOperationTarget();
      update();
    }

    /*
     * @see org.eclipse.ui.texteditor.IUpdate#update()
     */
    @Override public void update() 
    {
      boolean wasEnabled= isEnabled();
      boolean isEnabled= (mOperationTarget != null && mOperationTarget.canDoOperation(mOperationCode));
      setEnabled(isEnabled);
      if (wasEnabled != isEnabled) 
      {
        firePropertyChange(ENABLED, wasEnabled ? Boolean.TRUE : Boolean.FALSE, isEnabled ? Boolean.TRUE : Boolean.FALSE);
      }
    }

    /*
     * @see org.eclipse.jface.action.Action#run()
     */
    @Override public void run() 
    {
      if (mOperationCode != -1 && mOperationTarget != null) 
      {
        mOperationTarget.doOperation(mOperationCode);
      }
    }
  }
  
  public IDocument getSourceDocument() 
  {
    return m_sourceDocument;
  }
  
  public ProjectionSupport getProjectionSupport() 
  {
    return m_projectionSupport;
  }
  
  /**
   * Uses the marker's character range, replaced by the annotation model's tracked position when
   * one exists, and does nothing when that tracked position is deleted. A marker with no character
   * range selects its whole line.
   */
  public void gotoMarker(IMarker marker) 
  {
    if (getSourceViewer() == null) 
      return;
    int start= MarkerUtilities.getCharStart(marker);
    int end= MarkerUtilities.getCharEnd(marker);
    // A negative start or end means the marker carries no character range, only a line number.
    boolean selectLine= (start < 0 || end < 0);
    Position pos = getAnnotationModel().getMarkerPosition(marker);
    if (pos != null && !pos.isDeleted()) 
    {
      start= pos.getOffset();
      end= pos.getOffset() + pos.getLength();
    }
    if ((pos != null && pos.isDeleted())) 
    {
      return;
    }
    IDocument document = getSourceDocument();
    if (selectLine) 
    {
      try 
      {
        int line;
        if (start >= 0) 
        {
          line= document.getLineOfOffset(start);
        } 
        else 
        {
          line= MarkerUtilities.getLineNumber(marker);
          line--;
          start= document.getLineOffset(line);
        }
        // The line length includes its delimiter; subtracting one leaves one character of it out
        // of the selection.
        end= start + document.getLineLength(line) - 1;
      } 
      catch (BadLocationException e) 
      {
        // return silently
        return;
      }
    }
    // if there's an invalid marker position, leave...
    int length= document.getLength();
    // A range that lies past the end of the document is ignored, so a stale marker cannot move the
    // selection.
    if (end-1 >= length || start >= length) 
    {
      return;
    }
    selectAndReveal(start, end - start);
  }
  
  /**
   * Redraw is switched off around the steps so that unfolding, scrolling and selecting show as one
   * update.
   */
  protected void selectAndReveal(int selectionStart, int selectionLength) 
  {
    StyledText widget = getSourceViewer().getTextWidget();
    widget.setRedraw(false);
    {
      ITextViewerExtension5 extension = getSourceViewer();
      // Expands any collapsed folding region that covers the range, so the selection is visible
      // and not hidden inside a fold.
      extension.exposeModelRange(new Region(selectionStart, selectionLength));
      getSourceViewer().revealRange(selectionStart, selectionLength);
      getSourceViewer().setSelectedRange(selectionStart, selectionLength);
    }
    widget.setRedraw(true);
  }
  
  public SourceMarkerAnnotationModel getAnnotationModel() 
  {
    return m_annotationModel;
  }
  
  /**
   * Whether a marker is handled is left to the annotation model's acceptance test.
   */
  public boolean canHandle(IMarker marker)
  {
    return getAnnotationModel().isAcceptable(marker);
  }
  
  /**
   * Only IGotoMarker is supported; any other requested type returns null.
   */
  @Override public Object getAdapter(@SuppressWarnings("rawtypes") Class required)
  {
    if(IGotoMarker.class.equals(required))
    {
      return m_gotoMarkerAdapter;
    }
    return null;
  }
  
  private class GotoMarkerAdapter implements IGotoMarker
  {
    @Override
    public void gotoMarker(IMarker marker)
    {
      ScriptSourceViewer.this.gotoMarker(marker);
    }
  }

  @Override
  public IEditorPart getEditorPart()
  {
    return m_editorPart;
  }

  @Override
  public ISelectionProvider getSelectionProvider()
  {
    return m_sourceViewer.getSelectionProvider();
  }
  
  /**
   * Assumes the editor input is an IFileEditorInput; other kinds of input make this cast throw.
   */
  @Override
  public IFile getFile() 
  {
    IEditorInput edi = m_editorPart.getEditorInput();
    return ((IFileEditorInput)edi).getFile();
  }
  
  @Override
  public IDocument getDocument() 
  {
	return m_sourceDocument;
  }  
  
  /**
   * Runs the add-comment operation through a runtime created for the editor's file. It passes the
   * first two characters of the properties name and the full document text, so that name needs at
   * least two characters.
   */
  @Override
  public Document executeAddComments() throws CoreException
  {
    IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(getFile());
    return bseRuntime.executeAddCommentToHook(getSourceContainer().getProperties().getName().substring(0, 2), getDocument().get());
  }
  
  /**
   * Reads an "r,g,b" string from the editable or the read-only colour preference, depending on the
   * viewer's current editability, and uses the shared colour cache so no Color has to be disposed
   * here.
   */
  private void setBackgroundColor(){
		// Get the preferences
	   IPreferenceStore preferenceStore = EditorsPlugin.getDefault().getPreferenceStore();
	 
	   // Get colour preference stored in the IPreferenceStore 		
	   String strColor;
	   if(getSourceViewer().isEditable()) {
		   strColor = preferenceStore.getString("stringBackGroundColor");
	   } else {
		   strColor = preferenceStore.getString("stringReadOnlyColor");
	   }
	 		
	   String[] RGB = strColor.split(",");
	   Color color = getSharedColors().getColor(new org.eclipse.swt.graphics.RGB(Integer.valueOf(RGB[0]), Integer.valueOf(RGB[1]), Integer.valueOf(RGB[2])));
	   getSourceViewer().getTextWidget().setBackground(color);	
  }
}
