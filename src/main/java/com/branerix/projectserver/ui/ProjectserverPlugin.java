package com.branerix.projectserver.ui;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPointProperties;
import com.branerix.erpln.jca.connectivity.preferences.ConnectionPreferenceManager;
import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.fourglstudio.connectivity.proxy.core.RequestMessage;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.dialogs.ExceptionDetailsDialog;
import com.branerix.projectserver.ui.internal.MaintainSoftwareTask;
import com.branerix.projectserver.ui.internal.UserObject;
import com.branerix.projectserver.ui.views.ProjectServerView;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Plugin activator. It holds the shared instance, icon descriptors filled in by start(), and
 * static helpers for resources, logging, dialogs and the debug event address.
 */
public class ProjectserverPlugin extends AbstractUIPlugin {

  //The shared instance.
  private static ProjectserverPlugin plugin;

  //Resource bundle.
  private ResourceBundle resourceBundle;

  public static final String PLUGIN_ID = "com.branerix.projectserver.ui"; //$NON-NLS-1$

  // caches
  private static String hostAddress = null;

  //----------------------------------------------------------------------------------
  // Resource names for the icons
  //----------------------------------------------------------------------------------
  private static final String ICON_COMPONENT_FOLDER = "components/";
  private static final String ICON_EXT = ".gif";

  // icons for contained project items
  private static final String ADDITIONAL            = "additional";
  private static final String SESSION               = "session";
  private static final String SESSION_IN_CONTEXT_MODEL = "session_in_context_model";
  private static final String LIBRARY               = "library";
  private static final String TABLE                 = "table";
  private static final String TABLE_IN_CONTEXT_MODEL= "table_in_context_model";
  private static final String MESSAGE               = "message";
  private static final String QUESTION              = "question";
  private static final String LABEL                 = "label";
  private static final String MENU                  = "menu";
  private static final String FUNCTION              = "function";
  private static final String DOMAIN                = "domain";
  private static final String REPORT                = "report";
  public static final String FOLDER                = "folder";

  public static final String PROGRESS = "progress";
  private static final String ERROR               = "error";
  private static final String WARNING             = "warning";

  public static final String PROJECT               = "project";
  public static final String ACTIVITY               = "activity";
  public static final String DELIVERY               = "delivery";

  //----------------------------------------------------------------------------------
  // Images for icons
  //----------------------------------------------------------------------------------
  private static ImageDescriptor ICON_FOLDER   = null;
  private static ImageDescriptor ICON_FILE     = null;

  private static ImageDescriptor ICON_PROGRESS = null;
  private static ImageDescriptor ICON_ERROR    = null;
  private static ImageDescriptor ICON_WARNING    = null;

  private static ImageDescriptor ICON_ACTIVITY    = null;
  private static ImageDescriptor ICON_DELIVERY     = null;

  private static ImageDescriptor ICON_PROJECT     = null;

  // icons for contained project items
  private static ImageDescriptor ICON_ADDITIONAL  = null;
  private static ImageDescriptor ICON_SESSION     = null;
  private static ImageDescriptor ICON_SESSION_IN_CONTEXT_MODEL = null;
  private static ImageDescriptor ICON_LIBRARY     = null;
  private static ImageDescriptor ICON_TABLE       = null;
  private static ImageDescriptor ICON_TABLE_IN_CONTEXT_MODEL       = null;
  private static ImageDescriptor ICON_MESSAGE     = null;
  private static ImageDescriptor ICON_QUESTION    = null;
  private static ImageDescriptor ICON_LABEL       = null;
  private static ImageDescriptor ICON_MENU        = null;
  private static ImageDescriptor ICON_DOMAIN      = null;
  private static ImageDescriptor ICON_FUNCTION    = null;
  private static ImageDescriptor ICON_REPORT     = null;

  public static final String ACTIVITY_TYPE_DELIVERY = "delivery";


  //----------------------------------------------------------------------------------
  // Static methods for icons
  //----------------------------------------------------------------------------------
  public static ImageDescriptor getImageDescriptorFromType(String sType){
    // Passing "" means an ADDITIONAL item always gets the plain additional icon.
    return getImageDescriptorFromType(sType,"");
  }

  /**
   * sName is only read for ADDITIONAL items and must be non-null then. Unknown or null types get
   * the generic file icon. Every result is null until start() has run.
   */
  public static ImageDescriptor getImageDescriptorFromType(String sType, String sName) {
    if(ProjectserverPlugin.FOLDER.equals(sType) ) {
      return ICON_FOLDER;
    }

    else if(ProjectserverPlugin.PROGRESS.equals(sType)) {
      return ICON_PROGRESS;
    }
    else if(ProjectserverPlugin.ERROR.equals(sType)) {
      return ICON_ERROR;
    }
    else if(ProjectserverPlugin.WARNING.equals(sType)) {
      return ICON_WARNING;
    }

    else if(ProjectserverPlugin.PROJECT.equals(sType)) {
      return ICON_PROJECT;
    }
    else if(ProjectserverPlugin.DELIVERY.equals(sType)) {
      return ICON_DELIVERY;
    }
    else if(ProjectserverPlugin.ACTIVITY.equals(sType)) {
      return ICON_ACTIVITY;
    }
    else if(ProjectserverPlugin.SESSION.equals(sType)) {
      return ICON_SESSION;
    }
    else if(ProjectserverPlugin.LIBRARY.equals(sType)) {
      return ICON_LIBRARY;
    }
    else if(ProjectserverPlugin.MESSAGE.equals(sType)) {
      return ICON_MESSAGE;
    }
    else if(ProjectserverPlugin.QUESTION.equals(sType)) {
      return ICON_QUESTION;
    }
    else if(ProjectserverPlugin.LABEL.equals(sType)) {
      return ICON_LABEL;
    }
    else if(ProjectserverPlugin.ADDITIONAL.equals(sType)) {
      // differ between table in context modell and other ADDITIONAL files 
      if(sName.endsWith(".tabicim")) {
        return ICON_TABLE_IN_CONTEXT_MODEL;
      }
      // differ between session in context modell and other ADDITIONAL files 
      else if(sName.endsWith(".sessicim")) {
        return ICON_SESSION_IN_CONTEXT_MODEL;
      }
      else {
        return ICON_ADDITIONAL;
      }
    }
    else if(ProjectserverPlugin.TABLE.equals(sType)) {
      return ICON_TABLE;
    }
    else if(ProjectserverPlugin.DOMAIN.equals(sType)) {
      return ICON_DOMAIN;
    }
    else if(ProjectserverPlugin.MENU.equals(sType)) {
      return ICON_MENU;
    }
    else if(ProjectserverPlugin.REPORT.equals(sType)) {
      return ICON_REPORT;
    }
    else if(ProjectserverPlugin.FUNCTION.equals(sType)) {
      return ICON_FUNCTION;
    }
    else {
      return ICON_FILE;
    }
  }


  //----------------------------------------------------------------------------------
  public ProjectserverPlugin() {
    super();
    // The shared instance is set here, before start(), because getImageDescriptor() and log() read
    // it through the static field.
    plugin = this;
    try {
      // A missing bundle is allowed. getResourceString() then returns each key unchanged.
      resourceBundle = ResourceBundle.getBundle("com.branerix.projectserver.ui.ProjectserverPluginResources");//$NON-NLS-1$
    }
    catch (MissingResourceException x) {
      resourceBundle = null;
    }
  }

  //----------------------------------------------------------------------------------
  public void start(BundleContext context) throws Exception {
    // super.start() must run first, since getImageDescriptor() needs the bundle to resolve paths.
    super.start(context);
    // The shared workbench images are only available while the workbench runs. Without it, the
    // folder and file icons stay null.
    if(PlatformUI.isWorkbenchRunning()) {
      ICON_FOLDER = PlatformUI.getWorkbench().getSharedImages().getImageDescriptor("IMG_OBJ_FOLDER");
      ICON_FILE = PlatformUI.getWorkbench().getSharedImages().getImageDescriptor("IMG_OBJ_FILE");
    }


    // Create and store Image Descriptors
    ICON_PROGRESS = getImageDescriptor("progress_task.gif");
    ICON_ERROR    = getImageDescriptor("error.gif");
    ICON_WARNING    = getImageDescriptor("warning.gif");
    ICON_ACTIVITY    = getImageDescriptor("task.gif");
    ICON_DELIVERY     = getImageDescriptor("delivery.gif");
    ICON_PROJECT     = getImageDescriptor("project.gif");

    // Create and store image descriptors for contained project items
    ICON_ADDITIONAL  = getImageDescriptor(ICON_COMPONENT_FOLDER + ADDITIONAL            + ICON_EXT);
    // Component icons sit one folder deeper. For example, SESSION resolves to
    // "icons/components/session.gif" in the bundle.
    ICON_SESSION     = getImageDescriptor(ICON_COMPONENT_FOLDER + SESSION               + ICON_EXT);
    ICON_SESSION_IN_CONTEXT_MODEL     = getImageDescriptor(ICON_COMPONENT_FOLDER + SESSION_IN_CONTEXT_MODEL + ICON_EXT);
    ICON_LIBRARY     = getImageDescriptor(ICON_COMPONENT_FOLDER + LIBRARY               + ICON_EXT);
    ICON_TABLE       = getImageDescriptor(ICON_COMPONENT_FOLDER + TABLE                 + ICON_EXT);
    ICON_TABLE_IN_CONTEXT_MODEL       = getImageDescriptor(ICON_COMPONENT_FOLDER + TABLE_IN_CONTEXT_MODEL + ICON_EXT);
    ICON_MESSAGE     = getImageDescriptor(ICON_COMPONENT_FOLDER + MESSAGE               + ICON_EXT);
    ICON_QUESTION    = getImageDescriptor(ICON_COMPONENT_FOLDER + QUESTION              + ICON_EXT);
    ICON_LABEL       = getImageDescriptor(ICON_COMPONENT_FOLDER + LABEL                 + ICON_EXT);
    ICON_MENU        = getImageDescriptor(ICON_COMPONENT_FOLDER + MENU                  + ICON_EXT);
    ICON_DOMAIN      = getImageDescriptor(ICON_COMPONENT_FOLDER + DOMAIN                + ICON_EXT);
    ICON_FUNCTION    = getImageDescriptor(ICON_COMPONENT_FOLDER + FUNCTION              + ICON_EXT);
    ICON_REPORT     = getImageDescriptor(ICON_COMPONENT_FOLDER + REPORT                + ICON_EXT);
  }

  public void stop(BundleContext context) throws Exception {
    super.stop(context);
  }

  public static ProjectserverPlugin getDefault() {
    return plugin;
  }


  public static boolean isEmpty(String text){
    // Text made only of whitespace counts as empty.
    return ((text ==null) || text.trim().equals(""));
  }

  public static String getResourceString(String key) {
    ResourceBundle bundle = com.branerix.projectserver.ui.ProjectserverPlugin.getDefault().getResourceBundle();
    try {
      // A missing bundle or a missing key returns the key itself, so callers never get an
      // exception here.
      return (bundle != null) ? bundle.getString(key) : key;
    }
    catch (MissingResourceException e) {
      return key;
    }
  }
  
  /**
   * Returns the image descriptor with the given relative path.
   * @param name Path to the image_description within the bundle.
   * @return ImageDescriptor Returns the image_description.
   */
  public static ImageDescriptor getImageDescriptor(String name) {
    // Names are relative to an "icons/" folder at the bundle root. For example, "error.gif"
    // becomes "/icons/error.gif".
    String iconPath = "icons/";
    try {
      URL installURL = plugin.getBundle().getEntry("/");
      URL url = new URL(installURL, iconPath + name);
      return ImageDescriptor.createFromURL(url);
    } catch (MalformedURLException e) {
    	// A malformed path gives the missing-image placeholder rather than null.
    	return ImageDescriptor.getMissingImageDescriptor();
    }
  }

  /**
   * Returns the plugin's resource bundle.
   */
  public ResourceBundle getResourceBundle() {
    return resourceBundle;
  }

  public static void log(IStatus status){
    plugin.getLog().log(status);
  }

   /**
  * Shows the message and status in an exception details dialog
  */
 public static void viewErrorMessageDialog(String aWindowTitle,String aMessage,IStatus aStatus){

    // The dialog is parented on the active workbench window's shell, so an active window must
    // exist.
    ExceptionDetailsDialog  messageDialog = new ExceptionDetailsDialog(
      PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
      aWindowTitle,
      null,
      aMessage,
      aStatus);
    // Open the dialog
    messageDialog.open();
 }

 /**
 * Returns the currently logged-in user. 
 * 
 * @return a String value which is the current user
 */
public static String getCurrentUser() {
  return UserObject.getUserInfo().getUserName();
}


  /**
  * Get the View Part of the ProjectServerView
  */
  public static IViewPart getSoftwareProjectViewPart(){
    // Try to get the SoftwareProjectView
    IViewPart viewPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView("com.branerix.projectserver.ui.views.ProjectServerView");
    // Return the ProjectServerView parts
    return (viewPart != null) && (viewPart instanceof com.branerix.projectserver.ui.views.ProjectServerView)?
           viewPart:
           null;
  }

  /**
  * Set the Status of the Activity
  */
  public ResponseMessage setActivityStatus(String softwareProjectName, String activityName, String taskVersionID, String newStatus) {
    MaintainSoftwareTask changeTask = new MaintainSoftwareTask("ChangeSoftwareTaskStatus.xml");
    changeTask.setTaskActionType("change");
    changeTask.setProjectName(softwareProjectName);
    changeTask.setTaskName(activityName);
    changeTask.setTaskStatus(newStatus);
    changeTask.setTaskVersionID(taskVersionID);

    // The response is returned whether or not it has a fault. Callers must check hasFault()
    // themselves.
    ResponseMessage rspMessage = changeTask.execute();
    if (rspMessage.hasFault()) {
      log(new Status(
          IStatus.ERROR,
          this.toString(),
          0,
          rspMessage.getFaultStatus().getMessage(),
          rspMessage.getFaultStatus().getException()
      ));

      return rspMessage;
    }
    else {
      return rspMessage;
    }
  }

  /**
  *
  * @param searchString the search string which contains the characters * and ? for multiple
  *                     and single character wildcards
  * @return the converted search string with % and _ instead of * and ?
  */
  public static String convertToAnsi(String searchString){
    // For example, "ab*c?" becomes "ab%c_". A % or _ already in the input passes through unchanged
    // and also acts as a wildcard. Null input throws.
    searchString = searchString.replace('*','%');
    searchString = searchString.replace('?','_');

    return (searchString);
  }


   /**
   * Gets the address to use for the ipc connection point.
   * First tries to use ConnectivityProxyPlugin.getClientIPAddress(connection point number)
   * If no ip address is there, tries to get the ip from the activity, if the project has all required capabilities. 
   * When the ip address cannot be obtained that way, tries workstation IP address.
   * @param projectProperties the properties of the project.
   * @return the event address, containing the client IP address if available. 
   */
  public static String getDebugConnectionEventAddress(ProjectProperties projectProperties) {
    String clientIPAddress = "";
    // get IP Address for this connection point
    String bc_address = projectProperties.getDevelopmentTimeRepositoryAddress();
    clientIPAddress = ConnectivityProxyPlugin.getDefault().getClientIPAddress(bc_address);
    if (clientIPAddress.isEmpty() && projectProperties.hasAllRequiredCapabilities()) { // if we have no IP Address yet, fetch it from the connectivity proxy
      try {
        BdeManager bdeManager = null;
        bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bc_address);
        getClientIPAddress ipAddress = new getClientIPAddress();
        ipAddress.setBdeManager(bdeManager, projectProperties.getActivityID(false));
        
        ResponseMessage rm = ipAddress.execute();
        if (rm.hasFault()) {// if connectivity proxy call fails, fall back to the workstation address
          // Throwing here sends a faulted response into the generic catch below, so it falls back
          // to the workstation address like any other failure.
          throw new Exception(rm.getFaultStatus().getMessage());
        }
        Document doc = rm.getDataAreaContentsAsDocument();
        Node nClientIPAddress = null;
        nClientIPAddress = doc.getElementsByTagName("ipAddress").item(0);
        // item(0) is null when no ipAddress element exists, and getFirstChild() is null when the
        // element is empty. Both cases use the workstation address.
        if (null != nClientIPAddress && null != nClientIPAddress.getFirstChild()) {
          clientIPAddress = nClientIPAddress.getFirstChild().getNodeValue();
        }
        else { // use the workstation address then
          clientIPAddress = getHostAddress();
        }
      }
      catch (CoreException e) { // failed to get the ipc bde manager
        clientIPAddress = getHostAddress(); // use the workstation address
      } 
      catch (Exception e) { // something went wrong with the OLEBdeManager
        clientIPAddress = getHostAddress(); // use the workstation address
      }
      // Whatever was found is cached, including the workstation fallback, so later calls for the
      // same connection point skip the lookup.
      ConnectivityProxyPlugin.getDefault().setClientIPAddress(bc_address,clientIPAddress); // cache it for this connection point
    }

    // this must always use the Debug local connection because this is where the currently connected client is listening on!
    ConnectionPreferenceManager cpm = new ConnectionPreferenceManager();
    // This always uses the Debug local connection, because that is where the connected client
    // listens.
    ConnectionPointProperties cpp = cpm.getConnectionPointProperties("Debug");
    String eventAddress = "tcp://" + clientIPAddress + ":" + cpp.getLocalPort();
    return eventAddress;
  }
  
  /**
   * The local address is looked up once and kept in a static field. On UnknownHostException the
   * failure is logged and null is returned, and the field stays null, so the next call tries
   * again.
   */
  private static String getHostAddress() {
    if (hostAddress == null) {
      try {
        hostAddress = InetAddress.getLocalHost().getHostAddress();
      } catch (UnknownHostException e) {
        // log() uses the shared instance, so this needs the plugin to be constructed.
        log(new Status(IStatus.ERROR, "com.branerix.projectserver", IStatus.ERROR, e.getMessage(), e));
      }
    }
    return hostAddress;
  }


  /**
   * Request that runs method "getClientIPAddress" on object "fglstudio" over the BDE connection.
   * The caller reads the answer from the first ipAddress element of the response data area.
   */
  public static class getClientIPAddress extends RequestMessage {
    private static final String OBJECT = "fglstudio";
    private static final String METHOD = "getClientIPAddress";
    public getClientIPAddress() {
      super(ConnectivityProxyPlugin.getDefault(), "@<FglStudio></FglStudio>");
    }
    public ResponseMessage execute() {
      return super.executeBde(OBJECT, METHOD);
    }
  }


  
}
