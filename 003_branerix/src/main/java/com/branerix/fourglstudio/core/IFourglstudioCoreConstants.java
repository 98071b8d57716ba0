package com.branerix.fourglstudio.core;

/** Defines all constants used for core.*/
public interface IFourglstudioCoreConstants {

	/** Current version of Infor Studio. */
	String CURRENT_FOURGLSTUDIO_VERSION = "8.5.0.0022";

	/** Required version of ERP LN tools. */
	String REQUIRED_ERP_LN_TOOLS_VERSION = "8.5.0.0000";

	/** Plug-in default identifier. */
	String PLUGIN_ID = "com.branerix.fourglstudio.core";

	/** Infor studio nature id. */
	String FGL_STUDIO_NATURE_ID = PLUGIN_ID + ".fourglStudio";

	/** Error code to identify internal error in Infor studio. */
	int INTERNAL_ERROR = 120;

	/** State in a launch that indicates if the debugger is attached or not. */
	String DEBUGGER_ACTIVE = PLUGIN_ID + '.' + "debuggerActive";
	/** No debug. */
	int NO_DEBUG = 0;
	/** Debug level normal. */
	int DEBUG_LEVEL_NORMAL = 1;
	/** Debug events for UI test. */
	int DEBUG_LEVEL_EVENTS = 2;
	/** Debug execution frames. */
	int DEBUG_LEVEL_FRAMES = 3;

	/** UI plug-in identifier. */
	String FOURGLSTUDIO_UI_ID = "com.branerix.fourglstudio.ui";

	/** Unknown process name. */
	String PARALLEL_PROCESS_NAME_PLACEHOLDER = "undefined";
	/** Resource task property. */
	String ATTR_TASK = FOURGLSTUDIO_UI_ID +  '.' + "ATTR_TASK";
	/** Test session property. */
	String ATTR_SESSION = FOURGLSTUDIO_UI_ID +  '.' + "ATTR_SESSION";
	/** Test script property. */
	String ATTR_TESTSCRIPT = FOURGLSTUDIO_UI_ID + '.' + "ATTR_TESTSCRIPT";
	/** Session scope property. */
	String ATTR_SESSION_SCOPE = FOURGLSTUDIO_UI_ID + '.' + "ATTR_SESSION_SCOPE";
	/** Company area indicator property. */
	String ATTR_COMPNR_AS_CONN_POINT = FOURGLSTUDIO_UI_ID + '.' + "ATTR_COMPNR_AS_BUS";
	/** Company number property. */
	String ATTR_COMPNR = FOURGLSTUDIO_UI_ID + '.' + "ATTR_COMPNR";
	
	/** Identifier of launch configuration type. */
	String LAUNCH_CONFIG_ID = PLUGIN_ID + ".launch.4gl";
	/** Identifier of launch configuration type for business flow runner. */
	String LAUNCH_BFLOW_CONFIG_ID = PLUGIN_ID + ".launch.bflow";
	/** Identifier of launch configuration type for HTML UI runner. */
	String LAUNCH_HTMLUI_CONFIG_ID = PLUGIN_ID + ".launch.htmlui";
	/** Indicates if the application should be launched in Webtop. */
	String ATTR_LAUNCH_IN_WEBTOP = FOURGLSTUDIO_UI_ID + '.' + "ATTR_LAUNCH_WEBTOP";
	/** Application launch mode property. */
	String ATTR_LAUNCH_MODE = FOURGLSTUDIO_UI_ID + '.' + "ATTR_LAUNCH_MODE";
	/** Attach port property. */
	String ATTR_ATTACH_PORT = FOURGLSTUDIO_UI_ID + '.' + "ATTR_ATTACH_PORT";
	/** Enable profiling profile. */
	String ATTR_ENABLE_PROFILE = FOURGLSTUDIO_UI_ID + '.' + "ATTR_ENABLE_PROFILE";
	/** Profiler sort property. */
	String ATTR_PROFILE_SORT = FOURGLSTUDIO_UI_ID + '.' + "ATTR_PROFILE_SORT";
	/** Profiler filter property. */
	String ATTR_PROFILE_FILTER = FOURGLSTUDIO_UI_ID + '.' + "ATTR_PROFILE_FILTER";
	/** Profile text filter property. */
	String ATTR_PROFILE_TXT_FILTER = FOURGLSTUDIO_UI_ID + '.' + "ATTR_PROFILE_TXT_FILTER";
	/** Profiler source dir property. */
	String ATTR_PROFILE_SDIR = FOURGLSTUDIO_UI_ID + '.' + "ATTR_PROFILE_SDIR";
	/** Profiler source filter text property. */
	String ATTR_PROFILE_TXT_SDIR = FOURGLSTUDIO_UI_ID + '.' + "ATTR_PROFILE_TXT_SDIR";
	/** Profiler cross request dir property. */
	String ATTR_PROFILE_CDIR = FOURGLSTUDIO_UI_ID + '.' + "ATTR_PROFILE_CDIR";
	/** Profiler cross request filter text property. */
	String ATTR_PROFILE_TXT_CDIR = FOURGLSTUDIO_UI_ID + '.' + "ATTR_PROFILE_TXT_CDIR";

	/** Use browser property right, used by profiling. */
	String ATTR_PROFILE_DEFAULT_BROWSER = FOURGLSTUDIO_UI_ID + '.' + "ATTR_PROFILE_DEFAULT_BROWSER";

	/** 4GL protocol identifier. */
	int LOK = -795243658;

	/** Browse Find identifier. */
	int BROWSE_FIND = 0;
	/** Browse First identifier. */
	int BROWSE_FIRST = 1;
	/** Browse Next identifier. */
	int BROWSE_NEXT = 2;
	/** Browse Previous identifier. */
	int BROWSE_PREVIOUS = 3;
	/** Browse Last identifier. */
	int BROWSE_LAST = 4;
	/** Browse get light identifier. */
	int BROWSE_GET_LIGHT = 5;

	/** Marker attribute identifier. */
	String MARKER_ATTRIBUTE_SOURCE_CONTEXT_ID = "sourceID";

	/** Max port number. */
	int MAX_PORTNUMBER = 65535;
	
	/** User action UserAction property. */
	String USER_ACTION = "ACTION";
	
	/** User action browse. */
	String ACTION_BROWSE = "BROWSE";

}
