/*
 * Defines the string keys that help lookups in this tool use, as constants for editors, wizard
 * pages, property pages, views, preference pages, dialogs and a search page. Every value is
 * HELP_ID followed by a short suffix, so all keys share one dotted prefix and differ only in their
 * tail. The interface has no methods and no mutable state. Each constant is a compile-time
 * constant built from string literals, so Java copies its value into any class that uses it at
 * compile time. A changed suffix therefore takes effect in a using class only after that class is
 * recompiled.
 */
package com.branerix.fourglstudio.help;

public interface IContextID {
	
	/**
	 * This is the shared prefix, ending in a dot, so appending a suffix such as "DomainEditor"
	 * gives "com.branerix.fourglstudio.help.DomainEditor". It is this interface's package name
	 * plus the trailing dot. Like every field here it is implicitly public, static and final, so
	 * the static modifier adds nothing. The NON-NLS marker tells the Eclipse externalization
	 * checks to leave the literal untranslated.
	 */
	static String HELP_ID = "com.branerix.fourglstudio.help."; //$NON-NLS-1$
	
	//--------------------Editors--------------------------------
	static String ADDITIONAL_FILE_EDITOR = HELP_ID + "AdditionalFileEditor"; //$NON-NLS-1$
	/**
	 * Most editor keys use the editor's name as the suffix, but some constant names differ from
	 * their suffix. When you match a key elsewhere, go by the value, not the constant name.
	 */
	static String DOMAIN_EDITOR          = HELP_ID + "DomainEditor";         //$NON-NLS-1$
	static String FUNCTION_EDITOR        = HELP_ID + "FunctionEditor";       //$NON-NLS-1$
	static String LABEL_EDITOR           = HELP_ID + "LabelEditor";          //$NON-NLS-1$
	static String LIBRARY_EDITOR         = HELP_ID + "LibraryEditor";        //$NON-NLS-1$
	static String MENU_EDITOR            = HELP_ID + "MenuEditor";           //$NON-NLS-1$
	static String MESSAGE_EDITOR         = HELP_ID + "MessageEditor";        //$NON-NLS-1$
	static String QUESTION_EDITOR        = HELP_ID + "QuestionEditor";       //$NON-NLS-1$
	/**
	 * Holds the same value as SCRIPT_EDITOR below, "ScriptEditor". A lookup through either
	 * constant gives the single key "com.branerix.fourglstudio.help.ScriptEditor".
	 */
	static String REPORT_DEBUG_EDITOR    = HELP_ID + "ScriptEditor";         //$NON-NLS-1$
	static String REPORT_EDITOR          = HELP_ID + "ReportEditor";         //$NON-NLS-1$
	static String SCRIPT_EDITOR          = HELP_ID + "ScriptEditor";         //$NON-NLS-1$
	/**
	 * The constant is named for a controller, but its value ends in "SessionEditor". The key it
	 * yields is therefore "com.branerix.fourglstudio.help.SessionEditor".
	 */
	static String CONTROLLER_EDITOR      = HELP_ID + "SessionEditor";        //$NON-NLS-1$
	static String TABLE_EDITOR           = HELP_ID + "TableEditor";          //$NON-NLS-1$
	static String TABLE_MODEL_EDITOR     = HELP_ID + "TableModelEditor";     //$NON-NLS-1$
	static String SESSION_MODEL_EDITOR   = HELP_ID + "SessionModelEditor";   //$NON-NLS-1$
	static String BFLOW_EDITOR           = HELP_ID + "BFlowEditor";          //$NON-NLS-1$
	
	//-----------------------Wizards-----------------------------
	static String NEW_ADDITIONALFILE_PAGE    = HELP_ID + "NewAdditionalFilePage";    //$NON-NLS-1$
	/**
	 * These are keys for pages that create new elements. Report creation has three separate keys,
	 * one each for the generate, manual and selection pages.
	 */
	static String NEW_CONTROLLER_PAGE        = HELP_ID + "NewControllerPage";        //$NON-NLS-1$
	static String NEW_DOMAIN_PAGE            = HELP_ID + "NewDomainPage";            //$NON-NLS-1$
	static String NEW_FORMCOMMAND_PAGE       = HELP_ID + "NewFormCommandPage";       //$NON-NLS-1$
	static String NEW_FUNCTION_PAGE          = HELP_ID + "NewFunctionPage";          //$NON-NLS-1$
	static String NEW_LABEL_PAGE             = HELP_ID + "NewLabelPage";             //$NON-NLS-1$
	static String NEW_LIBRARY_PAGE           = HELP_ID + "NewLibraryPage";           //$NON-NLS-1$
	static String NEW_MENU_PAGE              = HELP_ID + "NewMenuPage";              //$NON-NLS-1$
	static String NEW_MESSAGE_PAGE           = HELP_ID + "NewMessagePage";           //$NON-NLS-1$
	static String NEW_QUESTION_PAGE          = HELP_ID + "NewQuestionPage";          //$NON-NLS-1$
	static String NEW_REPORT_GENERATE_PAGE   = HELP_ID + "NewReportGeneratePage";    //$NON-NLS-1$
	static String NEW_REPORT_MANUAL_PAGE     = HELP_ID + "NewReportManualPage";      //$NON-NLS-1$
	static String NEW_REPORT_SELECTION_PAGE  = HELP_ID + "NewReportSelectionPage";   //$NON-NLS-1$
	static String NEW_SWCOMPONENT_PAGE       = HELP_ID + "NewSwComponentPage";       //$NON-NLS-1$
	static String NEW_TABLE_PAGE             = HELP_ID + "NewTablePage";             //$NON-NLS-1$

	/**
	 * Keys for the duplicate pages follow the new-element pages above. There are no duplicate
	 * entries for form commands or software components. Reports have the single
	 * DUPLICATE_REPORT_PAGE key instead of three.
	 */
	static String DUPLICATE_ADDITIONAL_FILE_PAGE = HELP_ID + "DuplicateAdditionalFilePage"; //$NON-NLS-1$
	static String DUPLICATE_CONTROLLER_PAGE      = HELP_ID + "DuplicateControllerPage";     //$NON-NLS-1$
	static String DUPLICATE_DOMAIN_PAGE          = HELP_ID + "DuplicateDomainPage";         //$NON-NLS-1$
	static String DUPLICATE_FUNCTION_PAGE        = HELP_ID + "DuplicateFunctionPage";       //$NON-NLS-1$
	static String DUPLICATE_LABEL_PAGE           = HELP_ID + "DuplicateLabelPage";          //$NON-NLS-1$
	static String DUPLICATE_LIBRARY_PAGE         = HELP_ID + "DuplicateLibraryPage";        //$NON-NLS-1$
	static String DUPLICATE_MENU_PAGE            = HELP_ID + "DuplicateMenuPage";           //$NON-NLS-1$
	static String DUPLICATE_MESSAGE_PAGE         = HELP_ID + "DuplicateMessagePage";        //$NON-NLS-1$
	static String DUPLICATE_QUESTION_PAGE        = HELP_ID + "DuplicateQuestionPage";       //$NON-NLS-1$
	static String DUPLICATE_REPORT_PAGE          = HELP_ID + "DuplicateReportPage";         //$NON-NLS-1$
	static String DUPLICATE_TABLE_PAGE           = HELP_ID + "DuplicateTablePage";          //$NON-NLS-1$
	
	/**
	 * Two keys for the task open page, told apart only by their "Task" and "Init" endings.
	 */
	static String TASK_OPEN_PAGE_TASK  = HELP_ID + "TaskOpenPageTask";  //$NON-NLS-1$
	static String TASK_OPEN_PAGE_INIT  = HELP_ID + "TaskOpenPageInit";  //$NON-NLS-1$

	//-------------------Property Pages--------------------------
	static String FUNCTION_BREAKPOINT_PROPERTY_PAGE = HELP_ID + "FunctionBreakpointPropertyPage"; //$NON-NLS-1$
	/**
	 * The property page suffixes repeat their constant names in camel case, for example
	 * "LineBreakpointPropertyPage".
	 */
	static String LINE_BREAKPOINT_PROPERTY_PAGE     = HELP_ID + "LineBreakpointPropertyPage";     //$NON-NLS-1$
	static String RESOURCE_PROPERTY_PAGE            = HELP_ID + "ResourcePropertyPage";           //$NON-NLS-1$
	static String WATCHPOINT_PROPERTY_PAGE          = HELP_ID + "WatchpointPropertyPage";         //$NON-NLS-1$


	//----------------------Views--------------------------------
	static String ADMINISTRATOR_VIEW           = HELP_ID + "AdministratorView";				 //$NON-NLS-1$
	static String CM_VIEWER                    = HELP_ID + "CMViewer";						 //$NON-NLS-1$
	/**
	 * The suffix is spelled "OutLinePage" with a capital L. A key built elsewhere as "OutlinePage"
	 * is a different string and would not match this one.
	 */
	static String OUTLINE_PAGE		           = HELP_ID + "OutLinePage";					 //$NON-NLS-1$
	static String VSC_MARKER_VIEW              = HELP_ID + "VSCMarkerView";					 //$NON-NLS-1$
	/**
	 * The constant abbreviates its name, but the value uses the long form
	 * "DependentInContextModelsView".
	 */
	static String DEPENDENT_ICM_VIEW           = HELP_ID + "DependentInContextModelsView";	 //$NON-NLS-1$

	//-------------------preference pages--------------------------
	static String CODEASSIST_PREFERENCE_PAGE   = HELP_ID + "CodeAssistPreferencePage";           //$NON-NLS-1$
	static String CONNECTION_CONFIG_PAGE       = HELP_ID + "ConnectionConfigPage";               //$NON-NLS-1$
	static String FOLDING_PREFERENCE_PAGE      = HELP_ID + "FoldingPreferencePage";              //$NON-NLS-1$
	static String FOURGLCM_PREFERENCES_PAGE    = HELP_ID + "FourglcmPreferencesPage";            //$NON-NLS-1$
	static String LAUNCH_PREFERENCES           = HELP_ID + "LaunchPreferences";     			 //$NON-NLS-1$
	static String MULTIPAGE_PREFERENCES        = HELP_ID + "MultipagePreferences";  			 //$NON-NLS-1$
	/**
	 * Listed under the preference pages, although its suffix names a property page,
	 * "ProjectServerPropertyPage".
	 */
	static String PROJECT_SERVER_PROPERTY_PAGE = HELP_ID + "ProjectServerPropertyPage";         //$NON-NLS-1$
	static String SYNTAX_PREFERENCE_PAGE       = HELP_ID + "SyntaxPreferencePage";               //$NON-NLS-1$
	static String TEMPLATE_PREFERENCE_PAGE     = HELP_ID + "TemplatePreferencePage";             //$NON-NLS-1$
	static String WORKBENCH_PREFERENCES        = HELP_ID + "WorkbenchPreferences"; 			 //$NON-NLS-1$
	/**
	 * Unlike the other constants ending in PAGE, this value has no "Page" ending. Its suffix is
	 * just "EditorPreference".
	 */
	static String EDITOR_PREFERENCE_PAGE       = HELP_ID + "EditorPreference";		             //$NON-NLS-1$


	//--------------------dialogs----------------------------------
	static String ACTIVITY_OVERVIEW_DIALOG                = HELP_ID + "ActivityOverviewDialog";					 //$NON-NLS-1$
	/**
	 * Most dialog suffixes end in "Dialog" and mirror their constant's name. The entries commented
	 * below differ in wording or placement.
	 */
	static String APPLICATION_DIALOG                      = HELP_ID + "ApplicationDialog";						 //$NON-NLS-1$
	static String ASSIGN_ACTIVITY_DIALOG                  = HELP_ID + "AssignActivityDialog";					 //$NON-NLS-1$
	static String BROWSE_COMPONENTS_DIALOG                = HELP_ID + "BrowseComponentsDialog";					 //$NON-NLS-1$
	static String BROWSE_DOMAINS_DIALOG                   = HELP_ID + "BrowseDomainsDialog";					 //$NON-NLS-1$
	static String BROWSE_FORMATS_DIALOG                   = HELP_ID + "BrowseFormatsDialog";					 //$NON-NLS-1$
	static String BROWSE_INPUT_FIELDS_DIALOG              = HELP_ID + "BrowseInputFieldsDialog";				 //$NON-NLS-1$
	static String BROWSE_LABEL_DIALOG                     = HELP_ID + "BrowseLabelDialog";				 		 //$NON-NLS-1$
	static String BROWSE_MODULES_DIALOG                   = HELP_ID + "BrowseModulesDialog";					 //$NON-NLS-1$
	static String BROWSE_PRODUCT_IDS_DIALOG               = HELP_ID + "BrowseProductIDsDialog";					 //$NON-NLS-1$
	static String BROWSE_QUERIES_DIALOG                   = HELP_ID + "BrowseQueriesDialog";					 //$NON-NLS-1$
	static String BROWSE_OPTIONSETS_DIALOG                = HELP_ID + "BrowseOptionSetsDialog";					 //$NON-NLS-1$
	static String BROWSE_REPORT_DEFAULT_SIZES_DIALOG      = HELP_ID + "BrowseReportDefaultSizesDialog";          //$NON-NLS-1$
	static String BROWSE_SESSIONS_DIALOG                  = HELP_ID + "BrowseSessionsDialog";					 //$NON-NLS-1$
	static String BROWSE_TEXT_FIELDS_DIALOG               = HELP_ID + "BrowseTextFieldsDialog";					 //$NON-NLS-1$
	static String CLEAN_WORK_SPACE_DIALOG                 = HELP_ID + "CleanWorkspaceDialog";					 //$NON-NLS-1$
	static String CONNECTION_CONFIG_DIALOG                = HELP_ID + "ConnectionConfigDialog";					 //$NON-NLS-1$
	static String COPY_FROM_OTHER_LAYOUTS_DIALOG          = HELP_ID + "CopyFromOtherLayoutsDialog";			     //$NON-NLS-1$
	/**
	 * The constant name speaks of debug execution, but the key suffix is
	 * "ExecuteAssignmentDialog", with no debug part.
	 */
	static String DEBUG_EXEC_ASSIGNMENT_DIALOG            = HELP_ID + "ExecuteAssignmentDialog";			     //$NON-NLS-1$
	static String DEVELOPMENT_ENVIRONMENT_DIALOG          = HELP_ID + "DevelopmentEnvironmentDialog";			 //$NON-NLS-1$
	static String EXECUTE_RECOVER_DIALOG                  = HELP_ID + "ExecuteRecoverDialog";                    //$NON-NLS-1$
	/**
	 * Grouped with the dialogs, yet both its constant name and its suffix call it a view.
	 */
	static String QUICK_OUTLINE_VIEW                      = HELP_ID + "QuickOutlineView";                        //$NON-NLS-1$
	static String RECOVER_WORK_SPACE_DIALOG               = HELP_ID + "RecoverWorkspaceDialog";                  //$NON-NLS-1$
	static String REVISION_TEXT_DIALOG                    = HELP_ID + "RevisionTextDialog";                  	 //$NON-NLS-1$
	static String SELECT_CHART_DIALOG                     = HELP_ID + "SelectChartDialog";                  	 //$NON-NLS-1$
	static String SELECT_COMPONENT_DIALOG                 = HELP_ID + "SelectComponentDialog";                   //$NON-NLS-1$
	static String SELECT_COMPONENT_TYPES_DIALOG           = HELP_ID + "SelectComponentTypesDialog";          	 //$NON-NLS-1$
	static String SELECT_CONTROLLER_DIALOG                = HELP_ID + "SelectControllerDialog";                  //$NON-NLS-1$
	static String SELECT_REPORT_DIALOG                    = HELP_ID + "SelectReportDialog";                  	 //$NON-NLS-1$
	static String SELECT_TEXT_FIELD_DIALOG                = HELP_ID + "SelectTextFieldDialog";                   //$NON-NLS-1$
	/**
	 * The suffix mirrors the name, "LinkLaunchConfigurationsDialog". The entries down to
	 * CREATE_IEX_PATCH_DIALOG keep that same pattern.
	 */
	static String LINK_LAUNCH_CONFIGURATIONS_DIALOG       = HELP_ID + "LinkLaunchConfigurationsDialog";          //$NON-NLS-1$
  static String VIEW_FIELD_HOOKS_DIALOG                 = HELP_ID + "ViewFieldHooksDialog";                    //$NON-NLS-1$
  static String CREATE_IEX_PATCH_DIALOG                 = HELP_ID + "CreateIEXPatchDialog";                    //$NON-NLS-1$
  
  /**
   * VSC dialogs
   */
  static String VSC_FILTER_DIALOG                       = HELP_ID + "VSCFilterDialog";                         //$NON-NLS-1$
  /**
   * The value ends in "VSCMarkerDetails", without the "Dialog" ending that VSC_FILTER_DIALOG and
   * the constant's own name carry.
   */
  static String VSC_MARKER_DETAIL_DIALOG                = HELP_ID + "VSCMarkerDetails";                        //$NON-NLS-1$
  
  static String VSC_WARNING_HELP__DIALOG                = HELP_ID + "VSCWarningHelpDialog";					 //$NON-NLS-1$
   
	//--------------------Search Pages------------------------
	static String APPLICATION_SEARCH_DIALOG_PAGE =HELP_ID + "ApplicationSearchDialog";  				 //$NON-NLS-1$
   
	//--------------------Others---------------------------------
	static String GENERATE_FROM_WSDL_DIALOG               = HELP_ID + "GenerateFromWsdlDialog";					 //$NON-NLS-1$
   
	/**
	 * Filed with GENERATE_FROM_WSDL_DIALOG under the Others heading. Both values still end in
	 * "Dialog", like the dialog keys. The search page constant above also uses a dialog suffix,
	 * "ApplicationSearchDialog", even though its name ends in PAGE.
	 */
	static String GENERATE_FUNCTION_CODE_DIALOG           = HELP_ID + "GenerateFunctionCodeDialog";				 //$NON-NLS-1$


}
