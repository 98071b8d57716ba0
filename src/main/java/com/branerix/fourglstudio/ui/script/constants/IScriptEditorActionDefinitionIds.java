package com.branerix.fourglstudio.ui.script.constants;

import org.eclipse.ui.texteditor.ITextEditorActionDefinitionIds;

/**
 * This interface defines the action definition IDs for the script editor.
 * 
 * 
 * @see org.eclipse.ui.IWorkbenchActionDefinitionIds
 * @see org.eclipse.ui.texteditor.IAbstractTextEditorHelpContextIds
 */
public interface IScriptEditorActionDefinitionIds extends ITextEditorActionDefinitionIds {

	/**
	 * Action definition ID of the editor's open declaration action(value
	 * <code>"com.branerix.fourglstudio.command.open.declaration"</code>).
	 */
	public static final String	OPEN_DECLARATION		= "com.branerix.fourglstudio.command.open.declaration";	//$NON-NLS-1$

	/**
	 * Action definition ID of the editor's open declaration action with shift
	 * (value <code>"com.branerix.fourglstudio.command.open.declaration.shift"</code>).
	 */
	public static final String	OPEN_DECLARATION_SHIFT	= "com.branerix.fourglstudio.command.open.declaration.shift"; //$NON-NLS-1$

	/**
	 * Action definition ID of the editor's keyword search action (value
	 * <code>"com.branerix.fourglstudio.command.keyword.search"</code>).
	 */
	public static final String	KEYWORD_SEARCH			= "com.branerix.fourglstudio.command.keyword.search";

	/**
	 * Action definition ID of the editor's application search action (value
	 * <code>"com.branerix.fourglstudio.command.search.in.application"</code>).
	 */
	public static final String	APPLICATION_SEARCH		= "com.branerix.fourglstudio.command.search.in.application";	//$NON-NLS-1$

	/**
	 * Action definition ID of the editor's toggle comment action (value
	 * <code>"com.branerix.fourglstudio.command.toggle.comment"</code>).
	 */
	public static final String	TOGGLE_COMMENT			= "com.branerix.fourglstudio.command.toggle.comment";

	/**
	 * Action definition ID of the editor's clean source (value
	 * <code>"com.branerix.fourglstudio.command.cleansource"</code>).
	 */
	public static final String	CLEAN_SOURCE			= "com.branerix.fourglstudio.command.cleansource";

	/**
	 * Action definition ID of the editor's GenerateWSDL (value
	 * <code>"com.branerix.fourglstudio.command.generate.wsdl"</code>).
	 */
	public static final String	GENERATE_WSDL			= "com.branerix.fourglstudio.command.generate.wsdl";

	/**
	 * Action definition ID of the editor's add linked library (value
	 * <code>"com.branerix.fourglstudio.command.add.linked.library"</code>).
	 */
	public static final String	ADD_LIBRARY				= "com.branerix.fourglstudio.command.add.linked.library";

	/** Action definition id of the editor's next annotation action */
	public static final String	NEXT_ANNOTATION			= "com.branerix.fourglstudio.ui.next.annotation";

	/**
	 * Action definition id of the editor's previous annotation action (value
	 * <code>"com.branerix.fourglstudio.ui.previous.annotation"</code>).
	 */
	public static final String	PREVIOUS_ANNOTATION		= "com.branerix.fourglstudio.ui.previous.annotation";

	/**
	 * Action definition id of the Select Enclosing Element (value
	 * <code>"com.branerix.fourglstudio.ui.select.enclosing.element"</code>).
	 */
	public static final String	SELECT_ENCLOSING_ELEMENT	= "com.branerix.fourglstudio.ui.select.enclosing.element";

	/**
	 * Action definition Id for New Comment ( value
	 * <code>"com.branerix.fourglstudio.command.mark.as.new"</code>)
	 */
	public static final String	NEW_COMMENT				= "com.branerix.fourglstudio.command.mark.as.new";

	/**
	 * Action definition Id for Old Comment ( value
	 * <code>"com.branerix.fourglstudio.command.mark.as.old"</code>)
	 */
	public static final String	OLD_COMMENT				= "com.branerix.fourglstudio.command.mark.as.old";
	
	/**
	 * Action definition Id for Add Comment ( value
	 * <code>"com.branerix.fourglstudio.command.add.comment"</code>)
	 */
	public static final String	ADD_COMMENT				= "com.branerix.fourglstudio.command.add.comment";

	
	/**
	 * Action definition Id for Expand All Folding ( value
	 * <code>"com.branerix.fourglstudio.command.expand.all.folding"</code>)
	 */
	public static final String	EXPAND_ALL_FOLDING		= "com.branerix.fourglstudio.command.expand.all.folding";
	
	/**
	 * Action definition Id for Collapse All Folding ( value
	 * <code>"com.branerix.fourglstudio.command.collapse.all.folding"</code>)
	 */
	public static final String	COLLAPSE_ALL_FOLDING		= "com.branerix.fourglstudio.command.collapse.all.folding";

	
	/**
	 * Action definition Id for Quick Outline ( value
	 * <code>"com.branerix.fourglstudio.command.quick.outline"</code>)
	 */
	public static final String	QUICK_OUTLINE		= "com.branerix.fourglstudio.command.quick.outline";
	
	/**
	 * Action definition Id for Toggle Break Point ( value
	 * <code>"com.branerix.fourglstudio.command.toggle.break.point"</code>)
	 */
	public static final String	TOGGLE_BREAKPOINT		= "com.branerix.fourglstudio.command.toggle.break.point";
	
	/**
	 * Action definition Id for Disable Break Point ( value
	 * <code>"com.branerix.fourglstudio.command.disable.break.point"</code>)
	 */
	public static final String	DISABLE_BREAKPOINT		= "com.branerix.fourglstudio.command.disable.break.point";
	
	/**
	 * Action definition Id for Marker Occurrences ( value
	 * <code>"com.branerix.fourglstudio.command.mark.occurrences"</code>)
	 */
	public static final String	MARK_OCCURRENCES		= "com.branerix.fourglstudio.command.mark.occurrences";
	
	/**
	 * Action definition Id for Highlight Brackets ( value
	 * <code>"com.branerix.fourglstudio.command.highlight.brackets"</code>)
	 */
	
	public static final String	HIGHLIGHT_BRACKETS		= "com.branerix.fourglstudio.command.highlight.brackets";
	
	/**
	 * Action definition Id for White Space Characters ( value
	 * <code>"com.branerix.fourglstudio.command.white.space.characters"</code>)
	 */
	
	public static final String	WHITE_SPACE_CHARACTERS		= "com.branerix.fourglstudio.command.white.space.characters";
}
