/*
 * Constants shared by the UI plugin, which implements this interface. They include the plugin id
 * and error code used when building statuses, preference keys, operation, action-type and template
 * names, character sets rejected in names, and numbered navigation modes.
 */
package com.branerix.fourglstudio.ui;

public interface IFourglstudioUiConstants
{
  /**
   * Used as the plugin identifier in statuses built by newErrorStatus.
   */
  String PLUGIN_ID = "com.branerix.fourglstudio.ui";
  
  /** Status code constant (value <code>120</code>) indicating an error occurred running an operation. */
  int INTERNAL_ERROR = 120;
  
  public static final boolean DEBUG = false;
  
  public static final String	APPLICATION_BO				= "Application";
  public static final String	METHOD_CREATE				= "Create";
  public static final String	METHOD_SHOW					= "Show";
  public static final String	METHOD_CHANGE				= "Change";
  public static final String	METHOD_PUT					= "Put";
  public static final String	METHOD_DELETE				= "Delete";

  /**
   * Lower-case action type names, kept separate from the capitalised method names above.
   */
  public static final String	ACTIONTYPE_CREATE			= "create";
  public static final String	ACTIONTYPE_CHANGE			= "change";
  public static final String	ACTIONTYPE_DELETE			= "delete";
  public static final String	ACTIONTYPE_UNCHANGED		= "unchanged";

  public static final String	OWTEMPLATE_CREATEAPPLICATION= "CreateApplication.xml";
  public static final String	OWTEMPLATE_CHANGEAPPLICATION= "ChangeApplication.xml";
  public static final String	OWTEMPLATE_DELETEAPPLICATION= "DeleteApplication.xml";

  public static final String	OWTEMPLATE_CREATE_BASE_VRC	= "CreateBaseVrc.xml";
  public static final String	OWTEMPLATE_DELETE_BASE_VRC	= "DeleteBaseVrc.xml";

  public static final String	NAME						= "name";
  
  /**
   * Characters rejected in names; the folder set leaves out slash, backslash and colon, so folder
   * names may contain those three.
   */
  public static final String INVALID_CHARS = "/\\&<>:*?|'\"@!#%^";
  public static final String INVALID_FOLDER_CHARS = "'\"&<>*?!|@!#%^";
  
  /**
   * The three variable keys receive defaults in the plugin's initializeDefaultPreferences.
   */
  public static final String PREF_SHOW_GLOBAL_VARIABLES = "com.branerix.fourglstudio.ui.show_global_variables";
  public static final String PREF_SHOW_LOCAL_VARIABLES = "com.branerix.fourglstudio.ui.show_local_variables";
  public static final String PREF_SHOW_UNKNOWN_VARIABLES = "com.branerix.fourglstudio.ui.show_unknown_variables";
  
  public static final String  PREF_OUTLINE_LINK_WITH_EDITOR = "com.branerix.fourglstudio.ui.link_with_editor";
  public static final String  PREF_OUTLINE_HIDE_ARGUMENTS = "com.branerix.fourglstudio.ui.hide_arguments";
  public static final String  PREF_OUTLINE_SORT_FUCNTIONS = "com.branerix.fourglstudio.ui.sort_functions";
  public static final String  PREF_OUTLINE_HIDE_LOCAL_FUNCTIONS = "com.branerix.fourglstudio.ui.hide_local_functions";
  public final static String PREF_OUTLINE_HIDE_SECTIONS = "com.branerix.fourglstudio.ui.hide_sections";
  public final static String PREF_OUTLINE_SHOW_EXTERNAL_FUNCTIONS_FIRST = "com.branerix.fourglstudio.ui.show_external_functions_first";
  
  /**
   * Checked-out state stored as the text yes or no.
   */
  public static final String CHECKED_OUT = "yes"; 
  public static final String NOT_CHECKED_OUT = "no"; 
  
  public static final String LIBRARY_CODE_SUFFIX = "i";
  
  //navigation constants 
  public static final int BROWSE_FIND = 0;
  /**
   * Navigation modes run consecutively from BROWSE_FIND (0) to BROWSE_GET_LIGHT (5).
   */
  public static final int BROWSE_FIRST = 1;
  public static final int BROWSE_NEXT = 2;
  public static final int BROWSE_PREVIOUS = 3;
  public static final int BROWSE_LAST = 4;
  public static final int BROWSE_GET_LIGHT = 5;

}
