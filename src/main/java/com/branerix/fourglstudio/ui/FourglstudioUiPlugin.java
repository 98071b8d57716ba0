/*
 * Serves as the UI bundle's activator and shared helper. The constructor records the single
 * instance in a static field and loads an optional resource bundle. start installs a UI file
 * modification validator and a debug status handler into the core plugin and creates the tree
 * icons, and stop disposes those icons and the lazily built descriptor registry before the
 * superclass stops. Static helpers for logging, statuses, dialogs and icons all go through the
 * stored instance, so they work only after construction. Component editors are opened by finding
 * the component's workspace file, copying it through the CM component when it is absent, then
 * opening it, optionally after a yes/no prompt that can be remembered.
 */
package com.branerix.fourglstudio.ui;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglcm.ui.UIFileModificationValidator;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.resource.TDEResource;
import com.branerix.fourglstudio.ui.debug.UIDebugStatusHandler;
import com.branerix.fourglstudio.ui.debug.model.ImageDescriptorRegistry;
import com.branerix.fourglstudio.ui.dialogs.ExceptionDetailsDialog;
import com.branerix.fourglstudio.ui.views.TaskExplorer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.internal.ui.DebugUIPlugin;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.MessageDialogWithToggle;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerActivation;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Implementing IStartup makes the workbench call earlyStartup, which starts the core debug events
 * listener; implementing the constants interface lets the code use PLUGIN_ID, INTERNAL_ERROR and
 * the preference keys unqualified.
 */
public class FourglstudioUiPlugin extends AbstractUIPlugin implements IStartup, IFourglstudioUiConstants
{
	/**
	 * Set in the constructor; getDefault, log and getImageDescriptor dereference it, so they
	 * require the bundle to have been constructed.
	 */
	private static FourglstudioUiPlugin plugin;
	/**
	 * Null when the UiPluginResources bundle cannot be found, in which case getResourceString
	 * returns each key unchanged.
	 */
	private ResourceBundle resourceBundle;
	/**
	 * Created on first request by internalGetImageDescriptorRegistry and disposed in stop; stays
	 * null if no registry image was ever asked for.
	 */
	private ImageDescriptorRegistry imageDescriptorRegistry;
	
	/**
	 * Current handler activations for navigation and edit commands; ShortKey uses the copy, paste
	 * and paste-children slots, deactivating the stored activation before storing a new one.
	 */
	private static IHandlerActivation	m_HandlerActivationUp;
	private static IHandlerActivation	m_HandlerActivationDown;
	private static IHandlerActivation	m_handlerActivationFirst;
	private static IHandlerActivation	m_handlerActivationLast;
	private static IHandlerActivation	m_handlerActivationDelete;
	private static IHandlerActivation	m_handlerActivationCopy;
	private static IHandlerActivation	m_handlerActivationPaste;
	private static IHandlerActivation	m_handlerActivationPasteChildren;
  
	//Icons for LN repository tree
	private static Image IMAGE_LIBRARY = null;
    private static Image IMAGE_SESSION = null;
    private static Image IMAGE_SESSION_IN_CONTEXT_MODEL = null;
	private static Image IMAGE_LABEL = null;
	private static Image IMAGE_DOMAIN = null;
	private static Image IMAGE_MESSAGE = null;
	private static Image IMAGE_QUESTION = null;
	private static Image IMAGE_FUNCTION = null;
	private static Image IMAGE_MENU = null;
	private static Image IMAGE_REPORT = null;
    private static Image IMAGE_TABLE = null;
    private static Image IMAGE_TABLE_IN_CONTEXT_MODEL = null;
    private static Image IMAGE_ADDITIONAL =  null;
    private static Image IMAGE_BFLOW =  null;
    
    /**
     * Public so other classes can read them directly; they follow the same create-in-start and
     * dispose-in-stop cycle as the private icons.
     */
    public static Image IMAGE_CHECK_IN = null;
    public static Image IMAGE_SEARCH_COMP = null;
    public static Image IMAGE_VSC_VIEW = null;
    public static Image IMAGE_RECOVER_WS = null;
    public static Image IMAGE_CLEAN_WS = null;
    public static Image IMAGE_COMP_LAUNCH = null;
	
    /**
     * Picks an icon in two stages. The additional type derived from the component name takes
     * precedence when it is SessionModel, TableModel or BFlow; otherwise the component file type
     * decides. For example, a Table component whose name maps to TableModel gets the
     * in-context-model table icon, not the plain table icon. Returns null for types without an
     * icon, and for every type before start has run.
     */
    public Image getComponentImage(FourglStudioFileExtensions.ComponentFileType compType, String compName) {
      FourglStudioFileExtensions.AdditionalFileType addType =
        FourglStudioFileExtensions.AdditionalFileType.getAdditionalTypeFromComponentName(compName);
      if (addType != null)
          switch (addType) {
          case SessionModel:
              return IMAGE_SESSION_IN_CONTEXT_MODEL;
          case TableModel:
              return IMAGE_TABLE_IN_CONTEXT_MODEL; 
          case BFlow:
              return IMAGE_BFLOW;
          default:
              break;
          }
      
      // Reached when the name yields no additional type, or one without its own icon.
      switch (compType) {
      case Library: return IMAGE_LIBRARY; 
      case Additional: return IMAGE_ADDITIONAL;
      case Session: return IMAGE_SESSION;
      case Report: return IMAGE_REPORT;
      case Function: return IMAGE_FUNCTION; 
      case Menu: return IMAGE_MENU;
      case Table: return IMAGE_TABLE; 
      case Domain: return IMAGE_DOMAIN; 
      case Message: return IMAGE_MESSAGE;
      case Question: return IMAGE_QUESTION;
      case Label: return IMAGE_LABEL;
      default: break;
      }
      return null;
    }
    
	/**
	 * Stores this as the shared instance before anything else so the static helpers work. A
	 * missing resource bundle is tolerated by leaving the field null.
	 */
	public FourglstudioUiPlugin()
	{
		super();
		plugin = this;
		try
		{
			resourceBundle = ResourceBundle.getBundle("com.branerix.fourglstudio.ui.UiPluginResources");
		}
		catch (MissingResourceException x)
		{
			resourceBundle = null;
		}
	}
	
	/**
	 * super.start runs first so the bundle is active. Next, the validator and debug status handler
	 * are registered with the core plugin, and then every icon is created. getImageDescriptor
	 * relies on the instance field that the constructor set.
	 */
	public void start(BundleContext context) throws Exception
	{
		super.start(context);
		
		//Register model resource validator and debug status handler
		FourglstudioCorePlugin.getDefault().setFileModificationValidator(new UIFileModificationValidator());
		FourglstudioCorePlugin.getDefault().setDebugStatusHandler(new UIDebugStatusHandler());
		
		IMAGE_LIBRARY = getImageDescriptor("library.gif").createImage();
        IMAGE_SESSION = getImageDescriptor("controller.gif").createImage(); 
        IMAGE_SESSION_IN_CONTEXT_MODEL = getImageDescriptor("controller_in_context_model.gif").createImage();
        IMAGE_LABEL =  getImageDescriptor("label.gif").createImage();
        IMAGE_DOMAIN =  getImageDescriptor("domain.gif").createImage();
        IMAGE_MESSAGE =  getImageDescriptor("message.gif").createImage();
        IMAGE_QUESTION =  getImageDescriptor("question.gif").createImage();
        IMAGE_FUNCTION =  getImageDescriptor("inc.gif").createImage();
        IMAGE_MENU =  getImageDescriptor("menu.gif").createImage();
        IMAGE_REPORT =  getImageDescriptor("rpt.gif").createImage();
        IMAGE_TABLE =  getImageDescriptor("table.gif").createImage();
        IMAGE_TABLE_IN_CONTEXT_MODEL = getImageDescriptor("table_in_context_model.gif").createImage();
        IMAGE_ADDITIONAL =  getImageDescriptor("additional.gif").createImage();
        IMAGE_BFLOW =  getImageDescriptor("bflow.gif").createImage();
        IMAGE_CHECK_IN = getImageDescriptor("cm_checkin.gif").createImage();
        IMAGE_SEARCH_COMP = getImageDescriptor("searchcomp.gif").createImage();
        IMAGE_VSC_VIEW = getImageDescriptor("taskview.gif").createImage();
        IMAGE_RECOVER_WS = getImageDescriptor("recover_ws.gif").createImage();
        IMAGE_CLEAN_WS = getImageDescriptor("clear_ws.gif").createImage();
        IMAGE_COMP_LAUNCH = getImageDescriptor("ssacomp.gif").createImage();
      }
	
	public void stop(BundleContext context) throws Exception
	{
		try
		{
			// The registry exists only if getImage or getImageDescriptorRegistry was called.
			if (imageDescriptorRegistry != null)
				imageDescriptorRegistry.dispose();
			
			// Images created in start; start creates them again when the bundle restarts.
			for (Image image : new Image[] { IMAGE_LIBRARY, IMAGE_SESSION, IMAGE_SESSION_IN_CONTEXT_MODEL,
					IMAGE_LABEL, IMAGE_DOMAIN, IMAGE_MESSAGE, IMAGE_QUESTION, IMAGE_FUNCTION, IMAGE_MENU,
					IMAGE_REPORT, IMAGE_TABLE, IMAGE_TABLE_IN_CONTEXT_MODEL, IMAGE_ADDITIONAL, IMAGE_BFLOW,
					IMAGE_CHECK_IN, IMAGE_SEARCH_COMP, IMAGE_VSC_VIEW, IMAGE_RECOVER_WS, IMAGE_CLEAN_WS,
					IMAGE_COMP_LAUNCH })
				if (image != null && !image.isDisposed())
					image.dispose();
			
			// Stops the listener that earlyStartup started.
			FourglstudioCorePlugin.getDefault().stopDebugEventsListener();
		}
		finally
		{
			// Placed in finally so the superclass stop runs even if disposal or stopping the
			// listener throws.
			super.stop(context);
		}
	}
	
	public static FourglstudioUiPlugin getDefault()
	{
		return plugin;
	}
    /**
         * View information dialog
         * 
         * @param aWindowTitle
         *            Title of the informational dialog window
         * @param aMessage
         *            The description of the failed operation
         * @param aStatus
         *            status Information to display
       */
	public static void viewErrorMessageDialog(String aWindowTitle, String aMessage, IStatus aStatus)
	{
		
		// Parents the dialog on the active workbench window's shell, so this must run on the UI
		// thread while a workbench window is active.
		ExceptionDetailsDialog messageDialog = new ExceptionDetailsDialog(PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getShell(), aWindowTitle, null, aMessage, aStatus);
		messageDialog.open();
	}
	
	/**
	 * Always logs the exception's status; the error dialog is shown first only when view is true.
	 */
	public static void LogConnectionFailure(CoreException e, boolean view)
	{
		if (view)
		{	
			viewErrorMessageDialog("Error", "Connection failure", e.getStatus());
		}
		log(e.getStatus());
	}
	
	
	/**
	 * Falls back to the key itself when the bundle is absent or lacks the key. For example, with
	 * no bundle loaded, getResourceString("title") returns "title".
	 */
	public static String getResourceString(String key)
	{
		ResourceBundle bundle = FourglstudioUiPlugin.getDefault().getResourceBundle();
		try
		{
			return (bundle != null) ? bundle.getString(key) : key;
		}
		catch (MissingResourceException e)
		{
			return key;
		}
	}
	
	/**
	 * Resolves the name against the bundle's icons folder, so "library.gif" becomes the entry
	 * icons/library.gif under the bundle root. A malformed URL yields the missing-image descriptor
	 * instead of an exception.
	 */
	public static ImageDescriptor getImageDescriptor(String name)
	{
		String iconPath = "icons/";
		try
		{
			URL installURL = plugin.getBundle().getEntry("/");
			URL url = new URL(installURL, iconPath + name);
			return ImageDescriptor.createFromURL(url);
		}
		catch (MalformedURLException e)
		{
			// should not happen
			return ImageDescriptor.getMissingImageDescriptor();
		}
	}
	
	public ResourceBundle getResourceBundle()
	{
		return resourceBundle;
	}
	
	public static void log(IStatus status)
	{
		// Writes to this bundle's log through the instance stored at construction.
		plugin.getLog().log(status);
	}
	
	public static Image getImage(String string)
	{
		// Delegates to the shared registry, creating it on first use; that registry is disposed in
		// stop.
		return FourglstudioUiPlugin.getImageDescriptorRegistry().get(getImageDescriptor(string));
	}
    
    /**
     * Prefers the calling thread's display and falls back to the default display when called from
     * a thread without one.
     */
    public static Display getStandardDisplay() {
        Display display;
        display = Display.getCurrent();
        if (display == null)
            display = Display.getDefault();
        return display;
    }
    
    public static IStatus newErrorStatus(String message,Throwable exception)
    {
        // Error status tagged with this plugin's id and INTERNAL_ERROR (120), with the throwable
        // attached.
        return new Status(IStatus.ERROR, getUniqueIdentifier(), INTERNAL_ERROR, message, exception);
    }
    
    public static String getUniqueIdentifier()
    {
        return PLUGIN_ID;
    }

    
  
    public static void log(Throwable t) {
        // Wraps the throwable in an error status with a fixed message prefix and logs it.
        log(newErrorStatus("Error logged from Infor LN Application Studio UI: ", t));
    }
    
    public void earlyStartup() {
    	// Runs once the workbench has started, because the class implements IStartup.
    	activateDebugEventsListener();
    }
    
    private void activateDebugEventsListener() {
		FourglstudioCorePlugin.getDefault().startDebugEventsListener();		
	}
    
    /**
     * Builds an attachment path from a base folder and the file name. The base is a fixed default
     * unless the AdditionalFileAttachmentPath preference holds non-blank text; in that case the
     * base is the preference value plus a backslash. For example, the value D:\att and the name
     * a.txt give D:\att\a.txt. Any exception while reading the preference is logged through the
     * proxy plugin, and the default base is kept.
     */
    public static String getAdditionalFileAttachmentPath(String fileName){
    	String l_filePath = "C:/temp/";
    	try
    	{
	    	IPreferenceStore store = FourglstudioUiPlugin.getDefault().getPreferenceStore();
    	    if (store.contains("AdditionalFileAttachmentPath")) {
               String filePath =
                 store.getString("AdditionalFileAttachmentPath");
    	       if((null != filePath) && !filePath.trim().equalsIgnoreCase("")) {
    	    	   l_filePath = filePath+"\\";
    	        }
    	      }
    	}catch (Exception e)
		{
			FourglstudioProxyPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.proxy", Status.OK, "Unable to define Additional File Attachment path for " + fileName, e));
		}
    	return l_filePath+fileName;
     }
    
    
    /* (non-Javadoc)
     * @see org.eclipse.ui.plugin.AbstractUIPlugin#initializeDefaultPreferences(org.eclipse.jface.preference.IPreferenceStore)
     */
    protected void initializeDefaultPreferences(IPreferenceStore store) {
    	   
    	// These defaults apply only where no value is stored: UTF-8 encoding, local and global
    	// variables shown, unknown variables hidden.
    	store.setDefault("encoding", "UTF-8");
    	
       	store.setDefault(PREF_SHOW_LOCAL_VARIABLES, true);
       	store.setDefault(PREF_SHOW_GLOBAL_VARIABLES, true);
       	store.setDefault(PREF_SHOW_UNKNOWN_VARIABLES, false);
    }

    public static ImageDescriptorRegistry getImageDescriptorRegistry() {
    	// Static entry to the lazily created registry; requires getDefault to be non-null.
    	return getDefault().internalGetImageDescriptorRegistry();
    }

    /**
     * synchronized so that concurrent first calls create only one registry.
     */
    private synchronized ImageDescriptorRegistry internalGetImageDescriptorRegistry() {
    	if (imageDescriptorRegistry == null)
    		imageDescriptorRegistry = new ImageDescriptorRegistry();
    	return imageDescriptorRegistry;
    }

    /**
     * Answers whether the given string is null or whitespace.
     * 
     * @param text
     *       the string to test
     * @return <code>true</code> if <code>text</code> is null, empty, or
     *         composed entirely of whitespace characters
     */
    public static boolean isEmpty(
       String text
    )
    {
      // Trims first, so a string of only spaces or tabs also counts as empty.
      return text == null
             || text.trim().length() == 0;
    }
    
    /**
     * Opens an editor for the component, retrieving it from CM first if it is not in the workspace.
     * @param sComponentCode The code of the component
     * @param componentType The type of component
     * @param projectContext The project containing the resource.
     * @param useShowEditorProperty specifies whether the user preference decides if the editor is opened.
     * @return the new component editor or null
     */
    public IEditorPart openComponentEditor(String sComponentCode, String componentType, IProject projectContext, boolean useShowEditorProperty)
    {
    	// Works in three steps: map the code and type to a workspace file through TDEResource,
    	// copy the component in through the CM component if that file does not exist, then pass
    	// the file to openComponentEditorForFile. Each failure shows an error dialog on the active
    	// window and returns null instead of throwing.
    	ICMComponent CMComponent = CMFactory.createCMComponent(projectContext);
    	IFile fNewComponentFile = null;
    	
    	//get a standard repository component resource from the configured repository
    	TDEResource ComponentResource = null;
    	try{
			// A CoreException here is reported as an unsupported component type, and nothing is
			// opened.
			ComponentResource = new TDEResource(projectContext, sComponentCode, componentType,false);
    		IPath path = ComponentResource.filePath();
			fNewComponentFile = projectContext.getFile(path);
    	} catch (CoreException ex){
    		IWorkbench workbench = PlatformUI.getWorkbench();
    		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
	   		MessageDialog.openError(
	   			window.getShell(), 
	   			"Error opening component editor",
	   			"Cannot open an editor for components of type \"" + componentType + "\""
	   		); 
		    return null;
    	}
    	
   		//check if the component exists in the LN Workspace and if not, get it from the model and store it.
   		if (!fNewComponentFile.exists()){
   			try {
				// The returned file replaces the handle that did not exist, so the editor opens on
				// the copied component.
				fNewComponentFile = CMComponent.copyToWorkspace(sComponentCode, componentType);
			} catch (Exception e) {
	    		IWorkbench workbench = PlatformUI.getWorkbench();
	    		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		   		MessageDialog.openError(
	   				window.getShell(), 
	   				"Error opening component editor",
	    			"Cannot open editor for " + componentType + " '" + sComponentCode
	    				+ "'.\nComponent could not be retrieved from CM\n" + e.getMessage());
	    		return null;
			}	
   		}
   		
   		return openComponentEditorForFile(fNewComponentFile, useShowEditorProperty);
    }
   
    /**
     * Does nothing when no task explorer view exists.
     */
    public void selectResourceInActivityExplorer(IResource resource ) {
    	TaskExplorer te = TaskExplorer.getTaskExplorerIfExist();
    	if (te != null) 
    		te.doSelectResource(resource);
    }
    
    /**
     * Opens a new Editor for the Component file object
     * @param ComponentFile The file that contains the component
     * @param useShowEditorProperty specifies whether the user preference decides if the editor is opened.
     * @return the new component editor or null
     */
    public IEditorPart openComponentEditorForFile(IFile ComponentFile,boolean useShowEditorProperty)
    {
    	// Stays true unless the prompt is requested and answers no. The method returns null when
    	// the editor is not shown or fails to open.
    	boolean bShow = true;
    	
  		if (useShowEditorProperty){
  			//check preference and ask user to show the editor
  			bShow = promptUser();
  		}
    	if (bShow)
    	{
    	    try {
    	    	// The final true makes the new editor the active part.
    	    	return IDE.openEditor(getWorkbench().getActiveWorkbenchWindow().getActivePage(), ComponentFile, true);
    		} catch (PartInitException e) {
        		IWorkbench workbench = PlatformUI.getWorkbench();
        		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
    	   		MessageDialog.openError(
    	   			window.getShell(), 
    	   			"Open Component Editor",
    	    		"An error occured while opening editor\n for Component '" + ComponentFile.getName() + "'.\n" + e.getMessage());
        		return null;
    		} 
    	}
		return null;
    }
    
    /**
     * Asks the user whether to open the new component, unless the stored preference already decides it.
     */
    private boolean promptUser() {
      // A stored NEVER or ALWAYS under the preference key decides without asking. Any other stored
      // value shows a yes/no dialog, and only the YES button returns true, so closing the dialog
      // counts as no.
      Shell activeShell = DebugUIPlugin.getShell();
      String title = "New software component";
      String message =
        "Open editor for the new software component?";
      IPreferenceStore store = getPreferenceStore();
      String pref = store.getString("com.branerix.fourglstudio.uiauto_open_new_file");
      if (pref != null) {
        if (pref.equals(MessageDialogWithToggle.NEVER))
          return false;
        else if (pref.equals(MessageDialogWithToggle.ALWAYS))
          return true;
      }
      // Passing the store and key lets the dialog's toggle save the answer as ALWAYS or NEVER, so
      // later calls return early.
      MessageDialogWithToggle dialog =
        MessageDialogWithToggle.openYesNoQuestion(activeShell, title, message, null, false, store,
          "com.branerix.fourglstudio.uiauto_open_new_file");
      int buttonId = dialog.getReturnCode();
      if (buttonId == IDialogConstants.YES_ID)
        return true;
      else
        return false;
    }
    
    //DOWN
    public static IHandlerActivation getHandlerActivationDown() {
    	return m_HandlerActivationDown; 
    }
    
    /**
     * Only stores the reference; deactivating any earlier activation is left to the caller.
     */
    public static void setHandlerActivationDown(IHandlerActivation a_handlerActivationDown) {
    	m_HandlerActivationDown = a_handlerActivationDown;
    }
    
    //UP
    public static IHandlerActivation getHandlerActivationUp() {
    	return m_HandlerActivationUp; 
    }
    
    public static void setHandlerActivationUp(IHandlerActivation a_handlerActivationUp) {
    	m_HandlerActivationUp = a_handlerActivationUp;
    }
    
    //FIRST
    public static IHandlerActivation getHandlerActivationFirst() {
    	return m_handlerActivationFirst; 
    }
    
    public static void setHandlerActivationFirst(IHandlerActivation a_activationFirst) {
    	m_handlerActivationFirst = a_activationFirst;
    }
    
    //LAST
    public static IHandlerActivation getHandlerActivationLast() {
    	return m_handlerActivationLast; 
    }
    
    public static void setHandlerActivationLast(IHandlerActivation a_activationLast) {
    	m_handlerActivationLast = a_activationLast;
    }
    
    //Delete/Del
    public static IHandlerActivation getHandlerActivationDelete() {
    	return m_handlerActivationDelete; 
    }
    
    public static void setHandlerActivationDelete(IHandlerActivation a_activationDelete) {
    	m_handlerActivationDelete = a_activationDelete;
    }
    
    
    //Paste/Ctrl + V
    public static IHandlerActivation getHandlerActivationPaste() {
    	return m_handlerActivationPaste; 
    }
    
    public static void setHandlerActivationPaste(IHandlerActivation a_activationPaste) {
    	// As with the other setters, the previous paste activation is not deactivated here;
    	// ShortKey does that before calling.
    	m_handlerActivationPaste = a_activationPaste;
    }
            
  //Copy/Ctrl + C
    public static IHandlerActivation getHandlerActivationCopy() {
    	return m_handlerActivationCopy; 
    }
    
    public static void setHandlerActivationCopy(IHandlerActivation a_activationCopy) {
    	m_handlerActivationCopy = a_activationCopy;
    }
    
  //Paste Children/Ctrl + Shift + V
    public static IHandlerActivation getHandlerActivationPasteChildren() {
    	return m_handlerActivationPasteChildren; 
    }
    
    public static void setHandlerActivationPasteChildren(IHandlerActivation a_activationPasteChildren) {
    	m_handlerActivationPasteChildren = a_activationPasteChildren;
    }
    
}
