package com.branerix.fourglstudio.core;

/**
 * In-Touch Studio Core constants, including global identifiers.
 */
public interface IFourglstudioCoreConstants
{
    //////////////////////////////////////////////////////////////////////
    // CURRENT VERSION AND REQUIRED ERP LN TOOLS VERSION
    //////////////////////////////////////////////////////////////////////

    public static final String CURRENT_FOURGLSTUDIO_VERSION = "8.5.0.0022";
    public static final String REQUIRED_ERP_LN_TOOLS_VERSION = "8.5.0.0000";


    //////////////////////////////////////////////////////////////////////
    // PLUG-IN IDENTIFIER
    //////////////////////////////////////////////////////////////////////

    /**
     * Plug-in id, matches the id in the plugin.xml and is used to identify our plug-in.
     * (<code>"com.branerix.fourglstudio.core"</code>)
     */
    public static final String PLUGIN_ID = "com.branerix.fourglstudio.core";

    /**
     * Resolves to "com.branerix.fourglstudio.core.fourglStudio"; any nature registration must use
     * this exact string.
     */
    public static final String FGL_STUDIO_NATURE_ID =PLUGIN_ID  + ".fourglStudio";



    //////////////////////////////////////////////////////////////////////
    // ERROR CODE
    //////////////////////////////////////////////////////////////////////

    /**
     * Status code indicating an internal error.
     */
    public static final int INTERNAL_ERROR = 120;



    //////////////////////////////////////////////////////////////////////
    // DEBUG INFOS
    //////////////////////////////////////////////////////////////////////


    /**
     * Indicate, when the system property is set, that a remote 4gl debug session is still running.
     * (<code>"com.branerix.fourglstudio.core.debuggerActive"</code>)
     */
    public final static String DEBUGGER_ACTIVE = "com.branerix.fourglstudio.core.debuggerActive";

    /**
     * Indicates that no debug information at all should be available.
     * No breakpoints will be inserted, no variable names, nothing at all.
     */
    public static final int NO_DEBUG = 0;

    /**
     * This will be used by the debugger for showing line numbers
     * while standing at the breakpoint, local and global variables.
     */
    public static final int DEBUG_LEVEL_NORMAL = 1;

    /**
     * This debug level will be used to profile all 4gl events, comments,
     * assignments including sql statements.
     */
    public static final int DEBUG_LEVEL_EVENTS = 2;

    /**
     * This debug level will generate all debug data as used for DEBUG_LEVEL_NORMAL
     * plus filters, trigger definitions, checkpoints and events as well.
     * This debug data can be used to replay a 4gl application (for instance in dataflash).
     */
    public static final int DEBUG_LEVEL_FRAMES = 3;

    /**
    * Identifier for the InTouch Studio UI plug-in (<code>"com.branerix.fourglstudio.ui"</code>).
    */
   public static final String FOURGLSTUDIO_UI_ID = "com.branerix.fourglstudio.ui";

   /**
    * Placeholder used for the names of LN processes which
    * execute 4GL business functions concurrently.
    */
   public static final String PARALLEL_PROCESS_NAME_PLACEHOLDER =
      "undefined";



   //////////////////////////////////////////////////////////////////////
   // LAUNCH CONFIGURATION
   //////////////////////////////////////////////////////////////////////


   /**
    * Launch configuration attribute which contains the name of the
    * TDE Container to run.
    * <br>
    * The value stored with this attribute must have a "String" type and
    * name an <b>existing</b> TDE Container.
    *
    * @see com.branerix.fourglstudio.core.tde.TDEContainer
    */
   public static final String ATTR_TASK = FOURGLSTUDIO_UI_ID + ".ATTR_TASK";

   /**
    * Launch configuration attribute containing a Session name.
    * <br>
    * The value stored in this attribute must be of a "String" type.
    */
   public static final String ATTR_SESSION = FOURGLSTUDIO_UI_ID + ".ATTR_SESSION";	
   /**
    * Like every key built on FOURGLSTUDIO_UI_ID, this resolves under the UI plug-in id, here
    * "com.branerix.fourglstudio.ui.ATTR_TESTSCRIPT", even though it is declared in the core plug-in.
    * It holds a Boolean.
    */
   public static final String ATTR_TESTSCRIPT = FOURGLSTUDIO_UI_ID + ".ATTR_TESTSCRIPT";
   /**
    * Holds a List of String for launch configurations of LAUNCH_CONFIG_ID.
    */
   public static final String ATTR_TESTSCRIPT_VARIABLE_NAMES = FOURGLSTUDIO_UI_ID + ".ATTR_TESTSCRIPT_VARIABLE_NAMES";
   /**
    * Holds a List of String for launch configurations of LAUNCH_CONFIG_ID.
    */
   public static final String ATTR_TESTSCRIPT_VARIABLE_VALUES = FOURGLSTUDIO_UI_ID + ".ATTR_TESTSCRIPT_VARIABLE_VALUES";
   /**
    * Not among the attributes listed for LAUNCH_CONFIG_ID below; its key resolves to
    * "com.branerix.fourglstudio.ui.ATTR_SESSION_SCOPE".
    */
   public static final String ATTR_SESSION_SCOPE = FOURGLSTUDIO_UI_ID + ".ATTR_SESSION_SCOPE";
   /**
    * The constant is named for a connection point, but the stored key ends in
    * ".ATTR_COMPNR_AS_BUS"; saved launch configurations are keyed by this string, so changing it
    * would make existing values unreadable. It holds a Boolean.
    */
   public static final String ATTR_COMPNR_AS_CONN_POINT = FOURGLSTUDIO_UI_ID + ".ATTR_COMPNR_AS_BUS";
   /**
    * Holds a String; it sits next to ATTR_COMPNR_AS_CONN_POINT in the LAUNCH_CONFIG_ID attribute
    * list.
    */
   public static final String ATTR_COMPNR = FOURGLSTUDIO_UI_ID + ".ATTR_COMPNR";

   /**
    * Launch configuration id for an InTouch Studio 4GL launch configuration
    * (<code>"com.branerix.fourglstudio.core.launch.4gl"</code>).
    * <br>
    * Configurations of this type have at least the following attributes:
    * <ul>
    * <li> ATTR_TASK: String</li>
    * <li> ATTR_SESSION: String</li>
    * <li> ATTR_TESTSCRIPT: Boolean</li>
    * <li> ATTR_TESTSCRIPT_VARIABLE_NAMES: List (of String)</li>
    * <li> ATTR_TESTSCRIPT_VARIABLE_VALUES: List (of String)</li>
    * <li> ATTR_COMPNR_AS_CONN_POINT: Boolean</li>
    * <li> ATTR_COMPNR: String</li>
    * </ul>
    *
    * @see #ATTR_TASK
    * @see #ATTR_SESSION
    * @see #ATTR_TESTSCRIPT
    * @see #ATTR_TESTSCRIPT_VARIABLE_NAMES
   	* @see #ATTR_TESTSCRIPT_VARIABLE_VALUES
   	* @see #ATTR_COMPNR_AS_CONN_POINT
   	* @see #ATTR_COMPNR
   	*/
   public static final String LAUNCH_CONFIG_ID = PLUGIN_ID + ".launch.4gl";

   /**
    * Launch configuration id for an InTouch Dataflash !!Test Flows launch configuration
    * (<code>"com.branerix.fourglstudio.core.launch.bflow"</code>).
    *
    * @see #ATTR_TASK
    * @see #ATTR_SESSION
    * @see #ATTR_TESTSCRIPT
    * @see #ATTR_TESTSCRIPT_VARIABLE_NAMES
    * @see #ATTR_TESTSCRIPT_VARIABLE_VALUES
    * @see #ATTR_COMPNR_AS_CONN_POINT
    * @see #ATTR_COMPNR
    */
   public static final String LAUNCH_BFLOW_CONFIG_ID = PLUGIN_ID +
      ".launch.bflow";


   /**
    * Launch configuration attribute.
    * <br>
    * The path to the Web Server URL to be used to run the launched Business Function or Web Form.
    * <p>
    * The value stored with this attribute must have a "String" type or be null if a LN specific
    * Web Server is to be used.
    * </p>
    */
   public static final String ATTR_LAUNCH_IN_WEBTOP = FOURGLSTUDIO_UI_ID + ".ATTR_LAUNCH_WEBTOP";


   /**
    * Launch configuration attribute.
    * <br>
    * Store the mode the launch should be started in. Can either be {@link ILaunchManager#RUN_MODE}
    * or {@link ILaunchManager} {@link ILaunchManager#DEBUG_MODE}
    * <p>
    * The value stored with this attribute must have a "String" type.
    * </p>
    */
   public static final String ATTR_LAUNCH_MODE = FOURGLSTUDIO_UI_ID + ".ATTR_LAUNCH_MODE";

   /**
    * Launch configuration attribute.
    * <br>
    * Used to pass back the port number, if found, from the process running the Business Function or Web Form.
    * <br>
    * The value associated with this attribute must be of type "String".
    */
   public static final String ATTR_ATTACH_PORT = FOURGLSTUDIO_UI_ID + ".ATTR_ATTACH_PORT";

   /**
    * Launch configuration attribute.
    * <br>
    * Used to store the profile preference.
    * <br>
    * The value associated with this attribute must be of type "String".
    */
   public static final String ATTR_ENABLE_PROFILE = FOURGLSTUDIO_UI_ID + ".ATTR_ENABLE_PROFILE";

   /**
    * Launch configuration attribute.
    * <br>
    * Used to store the profile preference.
    * <br>
    * The value associated with this attribute must be of type "String".
    */
   public static final String ATTR_PROFILE_SORT = FOURGLSTUDIO_UI_ID + ".ATTR_PROFILE_SORT";

   /**
    * Launch configuration attribute.
    * <br>
    * Used to store the profile preference.
    * <br>
    * The value associated with this attribute must be of type "String".
    */
   public static final String ATTR_PROFILE_FILTER = FOURGLSTUDIO_UI_ID + ".ATTR_PROFILE_FILTER";


   /**
    * Launch configuration attribute.
    * <br>
    * Used to store the profile preference.
    * <br>
    * The value associated with this attribute must be of type "String".
    */
   public static final String ATTR_PROFILE_TXT_FILTER = FOURGLSTUDIO_UI_ID + ".ATTR_PROFILE_TXT_FILTER";


   /**
    * Launch configuration attribute.
    * <br>
    * Used to store the profile preference.
    * <br>
    * The value associated with this attribute must be of type "String".
    */
   public static final String ATTR_PROFILE_SDIR = FOURGLSTUDIO_UI_ID + ".ATTR_PROFILE_SDIR";

   /**
    * Launch configuration attribute.
    * <br>
    * Used to store the profile preference.
    * <br>
    * The value associated with this attribute must be of type "String".
    */
   public static final String ATTR_PROFILE_TXT_SDIR = FOURGLSTUDIO_UI_ID + ".ATTR_PROFILE_TXT_SDIR";


   /**
    * Launch configuration attribute.
    * <br>
    * Used to store the profile preference.
    * <br>
    * The value associated with this attribute must be of type "String".
    */
   public static final String ATTR_PROFILE_CDIR = FOURGLSTUDIO_UI_ID + ".ATTR_PROFILE_CDIR";


   /**
    * Launch configuration attribute.
    * <br>
    * Used to store the profile preference.
    * <br>
    * The value associated with this attribute must be of type "String".
    */
   public static final String ATTR_PROFILE_TXT_CDIR = FOURGLSTUDIO_UI_ID + ".ATTR_PROFILE_TXT_CDIR";


   /**
    * Launch configuration attribute.
    * <br>
    * Used to store the profile preference.
    * <br>
    * The value associated with this attribute must be of type "String".
    */
   public static final String ATTR_PROFILE_FLUSHDB = FOURGLSTUDIO_UI_ID + ".ATTR_PROFILE_FLUSHDB";


   /**
    * Launch configuration attribute.
    * <br>
    * Used to store the profile preference.
    * <br>
    * The value associated with this attribute must be of type "String".
    */
   public static final String ATTR_PROFILE_DEFAULT_BROWSER = FOURGLSTUDIO_UI_ID + ".ATTR_PROFILE_DEFAULT_BROWSER";


   /**
    * Constant that stores the locking value of a record that locks in OBTAIN mode.
    */
   public static final int LOK = -795243658;

   /**
    * Constant that stores the type of find that must be done when calling
    * IConnectionImplementor.browse().
    */
   public static final int BROWSE_FIND = 0;

   /**
    * Constant that stores the type of find that must be done when calling
    * IConnectionImplementor.browse().
    */
   public static final int BROWSE_FIRST = 1;

   /**
    * Constant that stores the type of find that must be done when calling
    * IConnectionImplementor.browse().
    */
   public static final int BROWSE_NEXT = 2;

   /**
    * Constant that stores the type of find that must be done when calling
    * IConnectionImplementor.browse().
    */
   public static final int BROWSE_PREVIOUS = 3;

   /**
    * Constant that stores the type of find that must be done when calling
    * IConnectionImplementor.browse().
    */
   public static final int BROWSE_LAST = 4;

   /**
    * Constant that stores the type of find that must be done when calling
    * IConnectionImplementor.browse().
    */
   public static final int BROWSE_GET_LIGHT = 5;
   
   /**
    * Constant that defines the maximum value for port numbers.
    */
    public static final int MAX_PORTNUMBER = 65535;

   /**
    * Constant that defines the marker attribute containing the source context id.
    * This context id is needed in conjunction with source file locator.
    */
   public static final String MARKER_ATTRIBUTE_SOURCE_CONTEXT_ID = "sourceID";

}
