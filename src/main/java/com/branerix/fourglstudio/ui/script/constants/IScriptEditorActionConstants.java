package com.branerix.fourglstudio.ui.script.constants;

import org.eclipse.ui.texteditor.ITextEditorActionConstants;

/**
 * This interface defines markers for the groups in the editor's context menu.
 * Constants defined are used for position the different menu items.
 * 
 * 
 * @see IWorkbenchActionDefinitionIds
 * @see org.eclipse.ui.texteditor.IAbstractTextEditorHelpContextIds
 */
public interface IScriptEditorActionConstants extends ITextEditorActionConstants {

	/**
	 * Source menu: identifier for the extension start (value
	 * <code>"group.source"</code>). Use this group if adding actions that
	 * don't fit into any other group.
	 */
	public final static String	GROUP_SOURCE			= "group.source";	//$NON-NLS-1$

	/**
	 * Source menu: identifier for the extension start (value
	 * <code>"group.search"</code>). Use this group if adding actions that
	 * are related to search like keyword search, open declaration
	 */
	public final static String	GROUP_SEARCH			= "group.search";	//$NON-NLS-1$

	/**
	 * Source menu: identifier for the extension CLEAN_SOURCE (value
	 * <code>"group.clean"</code>). Use this group if adding actions that
	 * clean the current script source.
	 */
	public final static String	GROUP_CLEAN				= "group.clean";	//$NON-NLS-1$

	/**
	 * Source menu: identifier folding section.
	 */
	public final static String	GROUP_FOLDING			= "group.folding";	//$NON-NLS-1$
	
	/**
	 * Source Menu : identifier Debug section.
	 */
	public final static String	GROUP_DEBUG				= "group.debug";	//$NON-NLS-1$

	/**
	 * Action definition ID of the editor's open declaration action(value
	 * <code>"open.declaration"</code>).
	 */
	public static final String	OPEN_DECLARATION		= "open.declaration";

	/**
	 * Action definition ID of the editor's open declaration action with shift
	 * (value <code>"open.declaration.shift"</code>).
	 */
	public static final String	OPEN_DECLARATION_SHIFT	= "open.declaration.shift";

	/**
	 * Action definition ID of the editor's keyword search action (value
	 * <code>"keyword.search"</code>).
	 */
	public static final String	KEYWORD_SEARCH			= "keyword.search";

	/**
	 * Action definition ID of the editor's application search action (value
	 * <code>"application.search"</code>).
	 */
	public static final String	APPLICATION_SEARCH		= "application.search";

	/**
	 * Action definition ID of the editor's toggle comment action (value
	 * <code>"toggle.comment"</code>).
	 */
	public static final String	TOGGLE_COMMENT			= "toggle.comment";

	/**
	 * Action definition ID of the editor's new comment action (value
	 * <code>"new.comment"</code>).
	 */
	public static final String	NEW_COMMENT				= "new.comment";

	/**
	 * Action definition ID of the editor's add comment action (value
	 * <code>"add.comment"</code>).
	 */
	public static final String	ADD_COMMENT				= "add.comment";

	/**
	 * Action definition ID of the editor's old comment action (value
	 * <code>"old.comment"</code>).
	 */
	public static final String	OLD_COMMENT				= "old.comment";

	/**
	 * Action definition ID of the editor's expand action (value
	 * <code>"expand.all.folding"</code>).
	 */
	public static final String	EXPAND_ALL_FOLDING		= "expand.all.folding";

	/**
	 * Action definition ID of the editor's collapse action (value
	 * <code>"collapse.all.folding"</code>).
	 */
	public static final String	COLLAPSE_ALL_FOLDING	= "collapse.all.folding";

	/**
	 * Action definition ID of the editor's quick outline (value
	 * <code>"quick.outline"</code>).
	 */
	public static final String	QUICK_OUTLINE			= "quick.outline";

	
	/**
	 * Action definition ID of the editor's clean source (value
	 * <code>"clean.source"</code>).
	 */
	public static final String	CLEAN_SOURCE			= "clean.source";

	/**
	 * Action definition ID of the editor's GenerateWSDL (value
	 * <code>"generate.wsdl"</code>).
	 */
	public static final String	GENERATE_WSDL			= "generate.wsdl";

	/**
	 * Action definition ID of the editor's add linked library (value
	 * <code>"add.linked.library"</code>).
	 */
	public static final String	ADD_LIBRARY				= "add.linked.library";

	/** Action definition id of the editor's next annotation action */
	public static final String	NEXT_ANNOTATION			= "next.annotation";

	/**
	 * Action definition id of the editor's previous annotation action (value
	 * <code>"previous.annotation"</code>).
	 */
	public static final String	PREVIOUS_ANNOTATION		= "previous.annotation";

	/**
	 * Action definition id of the Select Enclosing Element (value
	 * <code>"select.enclosing.element"</code>).
	 */
	public static final String	SELECT_ENCLOSING_ELEMENT	= "select.enclosing.element";
	
	/**
	 * Action definition Id of the breakpoint action( value
	 * <code>"RulerDoubleClick"</code>)
	 */
	public static final String	RULER_DOUBLECLICK		= "RulerDoubleClick";
	
	/**
	 * Action definition Id of the breakpoint action( value
	 * <code>"MethodBreakPoint"</code>)
	 */
	public static final String	METHOD_BREAKPOINT		= "MethodBreakPoint";
	
	/**
	 * Folding text constant.
	 */
	public static final String	FOLDING					= "&Folding";
	
	
	/**
	 * Toggle break point action (value <code>"toggle.break.point"</code>).
	 */
	public static final String	TOGGLE_BREAKPOINT		= "toggle.break.point";
	
	/**
	 * Disable break point action (value <code>"disable.break.point"</code>).
	 */
	public static final String	DISABLE_BREAKPOINT		= "disable.break.point";
	
	
	/**
	 * Mark occurrences action (value <code>"mark.occurrences"</code>).
	 */
	public static final String	MARK_OCCURRENCES		= "mark.occurrences";
	
	
	/**
	 * Highlight brackets action (value <code>"highlight.brackets"</code>).
	 */
	public static final String	HIGHLIGHT_BRACKETS		= "highlight.brackets";
	
	
	
	/**
	 * white spaces characters action (value <code>"white.space.characters"</code>).
	 */
	public static final String	WHITE_SPACE_CHARACTERS		= "white.space.characters";
		
}
