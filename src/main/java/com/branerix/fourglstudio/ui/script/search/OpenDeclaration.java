package com.branerix.fourglstudio.ui.script.search;

import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.core.ast.ASTNode;
import com.branerix.fourglstudio.core.ast.model.FourglFunction;
import com.branerix.fourglstudio.core.ast.model.Identifier;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.core.cache.FourglCache;
import com.branerix.fourglstudio.core.cache.FourglDomain;
import com.branerix.fourglstudio.core.cache.FourglScript;
import com.branerix.fourglstudio.core.cache.RelatedComponents;
import com.branerix.fourglstudio.core.scanner.ICategoryScanner;
import com.branerix.fourglstudio.core.scanner.Partition;
import com.branerix.fourglstudio.core.scanner.Scanner;
import com.branerix.fourglstudio.help.FunctionInfo;
import com.branerix.fourglstudio.help.HelpInfo;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.fourglstudio.ui.multipage.domain.DomainEditor;
import com.branerix.fourglstudio.ui.multipage.table.TableEditor;
import com.branerix.fourglstudio.ui.script.ISourceEditor;
import com.branerix.fourglstudio.ui.script.ScriptEditor;
import com.branerix.projectserver.ProjectProperties;

import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.INavigationHistory;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.ResourceAction;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

/**
 * Editor action that resolves the token at the caret to a declaration: help for standard
 * functions, a component editor, the local script or an external implementation. Each run
 * overwrites the state kept in the fields, and the steps pass it to each other.
 */
public class OpenDeclaration extends ResourceAction 
{
	private ISourceEditor sourceEditor;
	/**
	 * 0 doubles as "no caret position", and run() stops on it.
	 */
	private int mPositionSelection = 0;
	private IDocument doc = null;
	private String mSelection;
	private Partition mPartition;
	private int mIndexPartition;
	private int mLineNumber = 0;
	private final String CLASS_NAME = "OpenDeclaration";
	/**
	 * When true, component editors open without focusing their script page.
	 */
	private boolean mShowProperties = false;
		
	public OpenDeclaration(ResourceBundle bundle, String prefix, ISourceEditor sourceEditor) 
	{
		super(bundle, prefix);
		this.sourceEditor = sourceEditor;
	}

	/**
	 * Finds the declaration of a specific piece of code. Gets the selection text
	 * from the editor.
	 * 
	 * Steps: 
	 * 1) Calculate the current cursor position
	 * 2) Scan the source code and Find/Get the selected text 
	 * 3) set the selection index correctly 
	 * 4) Search for the declaration and possibly open the appropriate file.
	 * 
	 */
	@Override
	public void run() 
	{
		try 
		{
			// Marking before and after a successful jump lets the workbench Back navigation return
			// to the starting point.
			markNavigationLocation();

			doc = sourceEditor.getDocument();
			// Scan the whole of the document to ensure that all
			// hot-spot/navigation does not use old partitions, just after an
			// edit/change has occurred.
			mPartition = new Scanner().getPartitioning(doc.get());
			// Partitions are rebuilt on each run so the token lookup matches the text as it is
			// now.
			mPartition.ScanAll();

			// Step 1: Calculate the current cursor position
			mPositionSelection = getCursorPosition();
			// 0 is also what getCursorPosition returns on failure, so a caret at the very start of
			// the document does nothing.
			if (mPositionSelection == 0)
			{
				return;
			}
			
			mIndexPartition = mPartition.findIndex(mPositionSelection);

			// Step2: Find/Get the selected text
			mSelection = getTextFromPartition(mPartition, mIndexPartition);

			// Step 3: Update the cursor position
			correctieCursorPosition(mPartition, mIndexPartition);

			// getDeclaration stops at the first opener that succeeds. Several openers rewrite
			// mSelection (stripSelection, the leading "t" in openKeyWord, the "r" and "o" strips),
			// so later attempts and the "not found" message see the rewritten text.
			if (!getDeclaration()) {
				MessageDialog.openInformation(sourceEditor.getEditorPart()
						.getSite().getShell(), "Open Declaration",
						mSelection + " is not found.");
			} else {
				markNavigationLocation();
			}
		} 
		// Intentionally do nothing, except for protecting other plugins when this action could not be ran.
		catch (Exception e) 
		{
		}
	}

	private void markNavigationLocation() 
	{
		IWorkbenchPage page = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage();
		if (page != null) 
		{
			INavigationHistory history = page.getNavigationHistory();
			history.markLocation(page.getActiveEditor());
		}
	}

	/* Public method, when...
	 * - we need to open a declaration but it is not necessary to search, because the selection is already known
	 * 
	 */ 
	public void run(String aSelection) 
	{		
		// Neither partitions nor mPositionSelection are refreshed here. internalSearch therefore
		// uses whatever offset the last run() left, or 0 if run() has not been called.
		doc = sourceEditor.getDocument();
		mSelection = aSelection;
		internalSearch(aSelection);
	}
	
	public void setShowProperties(boolean aShowProperties)
	{
		mShowProperties = aShowProperties;
	}
	
	private boolean getShowProperties()
	{
		return mShowProperties;
	}

	/**
	 * This method gets the declaration based on the cursor position. It tries
	 * pragmas, keywords, domains, table indexes, table fields, tables,
	 * standard functions and function arguments, then searches the current
	 * script and finally the external implementation using the
	 * BseRuntime.getComponentImplementation method.
	 * 
	 * @return true if a declaration was opened
	 */
	private boolean getDeclaration() 
	{
		// If selection not retrieved, try searching for the selection at the cursor position.
		if (mSelection == null || mSelection.equals(""))
		{ 
			mSelection = getTextAtPosition(getCursorPosition());
			
			if ((openPragma(mPartition, mIndexPartition) == true))
				return true;
		}
	
		// If the selection is a string-constant, it is not an identifier.
		if (isIdentifier(mPartition, mIndexPartition) == true) 
		{

			// Open keyword like domain, table, ...
			if (openKeyWord(mPartition, getPreviousTokenIndex(mPartition,
					mIndexPartition)) == true)
				return true;
			
			// Try to find this selection as domain. 
			if (openDomain() == true)
				return true;

			// Try to find/open the table.
			if (openTableIndex())
				return true;
			
			if (openTableField(mSelection) == true)
				return true;
							
			// Try to find/open the table (when this is not found earlier).
			if (openTable())
				return true;
			
			// Try to find the declaration for the current selection.
			if (searchDeclaration())
				return true;
		} 
		else 
		{  	
			// Open include file
			if (openInclude(mPartition, mIndexPartition) == true)
				return true;

			// Open message, question or label
			if (openFunctionArgument() == true)
				return true;
						
			// Try to find/open the table.
			if (openTableIndex())
				return true;
			
			if (openTableField(mSelection) == true)
				return true;
							
			// Try to find/open the table (when not found earlier).
			if (openTable())
				return true;
		}
		return false;
	}

	/**
	 * Returns the text around the position. First the left side is scanned
	 * for valid characters, then the right side. Valid characters are 0..9,
	 * a..z, A..Z, '.' and '_'; any other character is a separator.
	 * 
	 * @param position
	 *            int
	 * @return string
	 */
	private String getTextAtPosition(int position) 
	{
		// Collects the run of letters, digits, '.' and '_' around the position. The left side
		// starts at position - 1 and the right side at position, so for "x = tqahkj400.f + 1" a
		// caret anywhere in the name gives "tqahkj400.f". A BadLocationException returns what was
		// collected so far.
		StringBuilder text = new StringBuilder();
		String validCharacters = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ._";
		char c;
		
		int pos = position - 1;
		
		try {
			while (pos >= 0) {
				c = doc.getChar(pos);
				// Break before the current char when an invalid character
				// (validCharacters) was found.
				if (validCharacters.indexOf(c) < 0)
					break;
				text.insert(0, c);
				pos--;
			}
			pos = position;
			while (pos < doc.getLength()) {
				c = doc.getChar(pos);
				// Break before the current char when an invalid character
				// (validCharacters) was found.
				if (validCharacters.indexOf(c) < 0)
					break;
				text.append(c);
				pos++;
			}
		} 
		catch (BadLocationException e) 
		{
			// nothing to report to the user, the text found so far is returned
		}
		return text.toString();
	}

	/**
	 * Searches the declaration of the selection: standard function, function
	 * argument, the current script and finally the external implementation.
	 * 
	 * @return true if a declaration was opened
	 */
	private boolean searchDeclaration() 
	{
		boolean open = false;
		try 
		{
			open = openStandardFunction(mSelection);
			if (open)
				return true;

            // Open the instance that corresponds with the rbh/rbp file argument.
			open = openFunctionArgument();
			if (open)
				return true;
			
			open = internalSearch(mSelection);
			if (open)
			{
				return true;
			}


			CMComponentProperties mComponentProp = null;
			mComponentProp = externalSearch(mSelection);
			if (mComponentProp == null)
				return false;
			// The component line number is taken as 1-based and made 0-based for IDocument line
			// lookups: 42 becomes 41.
			mLineNumber = mComponentProp.getLineNumber() - 1;
			IEditorPart iEditorPart = openMPEditor(mComponentProp.getName(), mComponentProp.getType());
			setSelectionInEditor(iEditorPart, mLineNumber, mSelection, getShowProperties());
			return true;
		} 
		// Intentionally do nothing, except for protecting other plugins when this action could not be ran.
		catch (Exception e) 
		{
		}
		return open;
	}

	/**
	 * Gets the caret position from the editor. Used to navigate towards
	 * implementations and declarations.
	 * 
	 * @return the integer cursor position
	 */
	private int getCursorPosition() 
	{
		int position = 0;
		try 
		{
			// Any failure, including a selection that is not a TextSelection, yields 0, which
			// run() treats as "no position".
			TextSelection selectedText = (TextSelection) sourceEditor
			                                                           .getSelectionProvider().getSelection();
			position = selectedText.getOffset();
		}
		// Intentionally do nothing, except for protecting other plugins when this action could not be ran.
		catch (Exception e) 
		{
		}
		return position;
	}

	/** if Token start is before the cursor cursor must be set to the token start */
	private void correctieCursorPosition(Partition aPartition, int aIndexPartition) 
	{
		int offsetToken = aPartition.getOffset(aIndexPartition);
		if (offsetToken < mPositionSelection) 
		{
			mPositionSelection = offsetToken;
		}
	}

	/**
	 * Read the text from the partition at position aIndexPartition.
	 * 
	 * @param aPartition
	 * @param aIndexPartition
	 * @return
	 */
	private String getTextFromPartition(Partition aPartition,
			int aIndexPartition) 
	{
		// Every double quote is removed, so the literal "tqahkj000" yields tqahkj000.
		return aPartition.getPatternText(aIndexPartition).replace("\"", "");
	}

	private boolean isIdentifier(Partition aPartition, int aIndexPartition) 
	{
		if (ICategoryScanner.eIdentifier == aPartition
				.getECategoryID(aIndexPartition)) 
		{
			return true;
		}
		return false;
	}

	/**
	 * Checks wheter the partition is enclosed with double quotes.
	 * 
	 * @param aPartition
	 * @param aIndexPartition
	 * @return
	 */
	private boolean isEnclosedWithDoubleQuotes(Partition aPartition,
			int aIndexPartition) 
	{
		if (ICategoryScanner.eLiteral == aPartition
				.getECategoryID(aIndexPartition)) 
		{
			int iPatternId = mPartition.getPatternId(aIndexPartition);
			// Only these four literal pattern ids count as double-quoted. Any other literal, or a
			// non-literal, gives false.
			if (iPatternId == 353
					|| iPatternId == 354
					|| iPatternId == 355
					|| iPatternId == 359) 
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the index of the nearest non-whitespace partition before aIndexPartition, or -1 when
	 * every partition down to index 0 is whitespace.
	 */
	private int getPreviousTokenIndex(Partition aPartition,
			int aIndexPartition) 
	{
		int index = -1;
		boolean found = true;
		while (found) 
		{
			index = --aIndexPartition;
			if (aPartition.getECategoryID(index) != ICategoryScanner.eWhiteSpace) 
			{
				return index;
			}
			if (aIndexPartition == 0) 
			{
				found = false;
			}
		}
		return -1;
	}

	private boolean openKeyWord(Partition aPartition, int aIndexPartition) 
	{
		String foundToken = aPartition.getPatternText(aIndexPartition);
		if (aPartition.getECategoryID(aIndexPartition) != ICategoryScanner.eKeyword) 
		{
			return false;
		}
		
		if (foundToken.equalsIgnoreCase("domain")) 
		{
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Domain);
			return true;
		} 
		else if (foundToken.equalsIgnoreCase("table")) 
		{
			// In this case, this is something like:
			// - "table qahkj000 t03"
			// - "table qahkj000"

			if (mSelection.startsWith("t")) 
			{
				mSelection = mSelection.substring(1, mSelection.length());
			}

			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Table);
			return true;
		}
		return false;
	}

	private boolean openInclude(Partition aPartition, int aIndexPartition) 
	{
		try 
		{
			if (aPartition.getECategoryID(aIndexPartition) != ICategoryScanner.eInclude) 
			{
				return false;
			}
			// Includes written as <name> are left alone and reported as not handled.
			if (doc.getChar(aPartition.getTokenOffset(mIndexPartition)) == '<') 
			{
				// Do not try to find include files that are enclosed between
				// "<" ">".
				return false;
			}
			// Process selection: select only the name of the component.
			if (!stripSelection())
			{
				return false;
			}

			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Function);

			return true;
		}
		// Intentionally do nothing, except for protecting other plugins when this action could not be ran.
		catch (Exception e) 
		{
			return false;
		}
	}
	
	/*
	 * Update the current selection (mSelection): a selection starting with "p"
	 * is rejected, a leading "i" or "o" is cut off.
	 */
	private boolean stripSelection() 
	{
		// Names starting with "p" are refused, and a leading "i" or "o" is dropped: "oabc" becomes
		// "abc". mSelection is changed in place.
		if (mSelection.startsWith("p")) 
		{
			return false;
		} 
		else if (mSelection.startsWith("i") || mSelection.startsWith("o")) 
		{
			mSelection = mSelection.substring(1, mSelection.length());
		} 
		return true;
	}

	private boolean openPragma(Partition aPartition, int aIndexPartition) 
	{
		IEditorPart editor;

		if (aPartition.getECategoryID(aIndexPartition) == ICategoryScanner.eUsed) 
		{
			// In this case, this is something like:
			// - "#function aifsl101"
			// - "#library aifbl000"
			// - "#menu vdcpd000"
			// - "#message aifxm000"
			// - "#table qahkj000 from $table"
			// - "#session commat001s000"
			// - "#domain textdom001"
			// - etc..
			
			if (aPartition.getPatternId(aIndexPartition) == 287)
			{
				// The result of stripSelection is ignored here, so a name starting with "p" is
				// opened unchanged.
				stripSelection();  
				openMPEditor(FourglStudioFileExtensions.ComponentFileType.Function);
			}
			else if (aPartition.getPatternId(aIndexPartition) == 284)
			{
				stripSelection();  
				openMPEditor(FourglStudioFileExtensions.ComponentFileType.Library);
			}
			else if (aPartition.getPatternId(aIndexPartition) == 286)
			{
				// The first 8 characters are taken as the table code, and the text after the
				// separator at index 8 as the field. A selection shorter than 8 characters throws,
				// which run() swallows, so nothing opens.
				editor = openMPEditor(
							mSelection.substring(0, 8),
							FourglStudioFileExtensions.ComponentFileType.Table.getItemType());
				if (editor != null && editor instanceof TableEditor) 
				{
					TableEditor tableEditor = (TableEditor) editor;
					tableEditor.focusField(mSelection.substring(9));
				}
			}
			else if (aPartition.getPatternId(aIndexPartition) == 293)
			{
				openMPEditor(FourglStudioFileExtensions.ComponentFileType.Table);
			}
			else if (aPartition.getPatternId(aIndexPartition) == 285)
			{
				openMPEditor(FourglStudioFileExtensions.ComponentFileType.Domain);
			}
			else if (aPartition.getPatternId(aIndexPartition) == 290)
			{
				openMPEditor(FourglStudioFileExtensions.ComponentFileType.Message);
			}
			else if (aPartition.getPatternId(aIndexPartition) == 291)
			{
				openMPEditor(FourglStudioFileExtensions.ComponentFileType.Question);
			}
			else if (aPartition.getPatternId(aIndexPartition) == 292)
			{
				openMPEditor(FourglStudioFileExtensions.ComponentFileType.Session);
			}
			else if (aPartition.getPatternId(aIndexPartition) == 289)
			{
				openMPEditor(FourglStudioFileExtensions.ComponentFileType.Menu);
			}
			
			// Any eUsed partition ends the search with true, even when none of the listed pattern
			// ids matched and nothing was opened.
			return true;
		} 
		else 
		{
			return false;
		}
	}
	
	/**
	 * An exact domain name is tried first. Otherwise each period is tried as the split between
	 * domain and enumeration value: "tcyesno.yes" splits at 7 into domain "tcyesno" and value
	 * "yes".
	 */
	private boolean openDomain() 
	{
		FourglCache cache = FourglCache
				.getDefault(sourceEditor.getFile().getProject());
		Map<String, FourglDomain> domains = cache.getDomains();
		FourglDomain domain = domains.get(mSelection);
		if (domain != null) 
		{
			openMPEditor(mSelection,
					FourglStudioFileExtensions.ComponentFileType.Domain.getItemType());
			return true;
		}

		// For the case that mSelection is not the domain itself but enumerated value of a domain
		int splitPosition = 0;
		do 
		{
			// Try each period as split between domain name and enum value
			splitPosition = mSelection.indexOf('.', splitPosition + 1);
			// Stop at the end of mSelection (-1)
			// or when the period lies beyond position 12
			if (splitPosition == -1 || splitPosition > 12)
			{
				return false;
			}
		} while (openDomainEnumValue(domains,
				mSelection.substring(0, splitPosition),
				mSelection.substring(splitPosition + 1)) == false);
		return true;
	}
	
	/**
	 * Opens a domain and sets focus to the row of a given enumerated value
	 * @param domains
	 * @param domainName
	 * @param enumValue
	 * @return true if the enum value has been found and focused, false otherwise
	 */
	private boolean openDomainEnumValue(Map<String, FourglDomain> domains, String domainName, String enumValue) 
	{
		FourglDomain domain = domains.get(domainName);
		if (domain != null && domain.getEnumerations() != null && domain.getEnumerations().containsKey(enumValue)) 
		{
			IEditorPart editor = openMPEditor(domainName, 
					FourglStudioFileExtensions.ComponentFileType.Domain.getItemType());
			// The domain editor may already be open when false comes back here, because the editor
			// was not a DomainEditor. The caller then tries the next period.
			if (editor != null && editor instanceof DomainEditor) 
			{
				DomainEditor domainEditor = (DomainEditor) editor;
				domainEditor.focusEnumValue(enumValue);
				return true;
			}
		}
		return false;
	}
	
	private boolean openTableIndex() 
	{
		// Method for finding/opening a table index
		IEditorPart editor;

		// Five lowercase letters, three digits, "._index", then at least one character. The index
		// name starts at offset 15 (8 for the table code plus 7 for "._index"), so
		// "qahkj000._index1" focuses index "1".
		if (mSelection.matches("[a-z]{5}[0-9]{3}\\._index.+")) 
		{
			editor = openMPEditor(
					mSelection.substring(0, 8),
					FourglStudioFileExtensions.ComponentFileType.Table.getItemType());
			if (editor != null && editor instanceof TableEditor) 
			{
				TableEditor tableEditor = (TableEditor) editor;
				tableEditor.focusIndex(mSelection.substring(15));
			}
			// true is returned even if no TableEditor opened, so no later opener is tried.
			return true;
		}
		else
		{
			return false;
		}
	}
	
	private boolean openTableField(String aSelection)
	{
		// Method for finding/opening a table field.
		IEditorPart editor;

		if (aSelection.startsWith(":")) 
		{
			// The ":" is stripped from the local copy only; mSelection keeps it.
			aSelection = aSelection.substring(1);
		}

		// The length limit keeps the field part after "qahkj000." (9 characters) to at most 8
		// characters. ":qahkj000.t_item" opens table "qahkj000" and focuses "t_item".
		if (aSelection.length() < 18
				&& aSelection.matches("[a-z]{5}[0-9]{3}\\.[a-z0-9_.]+?")) 
		{
			editor = openMPEditor(
					aSelection.substring(0, 8),
					FourglStudioFileExtensions.ComponentFileType.Table.getItemType());
			if (editor != null && editor instanceof TableEditor) 
			{
				TableEditor tableEditor = (TableEditor) editor;
				tableEditor.focusField(aSelection.substring(9));
			}
			return true;
		}
		else 
		{
			return false;
		}
	}	
	
	private boolean openTable() 
	{
		// Method for finding/opening a table.
		// Part 1: table name with a "t" prefix: "tqahkj400"
		if (mSelection.matches("^[t][a-z]{5}[0-9]{3}")) 
		{
			openMPEditor(mSelection.substring(1),
					FourglStudioFileExtensions.ComponentFileType.Table.getItemType());
			return true;
		} 
		// Part 2: plain table name: "qahkj400"
		else if (mSelection.matches("[a-z]{5}[0-9]{3}")) 
		{
			openMPEditor(mSelection, FourglStudioFileExtensions.ComponentFileType.Table.getItemType());
			return true;
		} 
		else 
		{
			return false;
		}
	}

	/**
	 * Open the corresponding editor for the current mSelection.
	 * 
	 * @param aComponentFileType
	 *            The component type of the editor, such as function, table,
	 *            domain, etc.
	 * @return editor The IEditorPart editor object or null if it could not be opened.
	 */
	private IEditorPart openMPEditor(
			FourglStudioFileExtensions.ComponentFileType aComponentFileType) 
	{
		// Always opens mSelection as it is at call time, including any prefix stripped by the
		// caller.
		return openMPEditor(mSelection, aComponentFileType.getItemType());
	}

	/**
	 * Opens the component editor for the given component code and item type.
	 * 
	 * @param componentCode
	 *            The code of the component to open
	 * @param aItemType
	 *            The item type of the component, such as function, table,
	 *            domain, etc.
	 * @return editor The IEditorPart editor or null if it could not be opened.
	 */
	private IEditorPart openMPEditor(String componentCode, String aItemType) 
	{
		try 
		{
			// null or empty codes return null without opening anything.
			if (componentCode == null || componentCode.isEmpty())
			{
				return null;
			}
			IEditorPart editor = FourglstudioUiPlugin.getDefault().openComponentEditor(
					componentCode, aItemType, sourceEditor.getFile().getProject(), false); 
			if (editor != null && editor instanceof AbstractFourglEditor)
			{
				AbstractFourglEditor customEditor = (AbstractFourglEditor) editor;	    				
				// The flag is inverted: with properties requested, the script page is not focused.
				customEditor.focusScriptPage(!getShowProperties());
			}
			return editor;
		} 
		catch (Exception e) 
		{
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR,
					"com.branerix.fourglstudio.ui", IStatus.OK,
					"OpenDeclaration: Could not open file. " + e.getMessage(),
					e));
		}
		return null;
	}
	
	/**
	 * Focuses the editor and selects aSelection on the given line number. If
	 * aSelection is not found on that line a warning is shown and the whole
	 * line is selected.
	 * 
	 * @param iEditorPart
	 *            the editor to open
	 * @param aLineNumber
	 *            the line number of the declaration.
	 * @param aSelection
	 *            the text to select on the line.
	 */
	private void setSelectionInEditor(IEditorPart iEditorPart, int aLineNumber,
			String aSelection, boolean aShowProperties) 
	{
		IRegion region;
		if (iEditorPart != null) 
		{
			iEditorPart.setFocus();
			// aLineNumber is 0-based. Negative values only focus the editor and select nothing.
			if (aLineNumber >= 0 && iEditorPart instanceof ITextEditor) 
			{
				ITextEditor textEditor = (ITextEditor) iEditorPart;
				region = getLineRegionInformation(textEditor, aLineNumber,
						aSelection);
				if (region != null)
				{
					textEditor.selectAndReveal(region.getOffset(), region.getLength());
				}
			}
		}
	}

	/**
	 * Focuses the editor and selects the given region.
	 * 
	 * @param iEditorPart
	 *            the editor to open
	 * @param aOffset
	 *            the offset of the region (in the document).
	 * @param aLength
	 *            the length of the region.
	 * @param aSelection
	 *            the search criteria for opening the selected editor - not used.
	 */
	private void setSelectionInEditor(IEditorPart iEditorPart, int aOffset,
			int aLength, String aSelection, boolean aShowProperties) 
	{
		IRegion region;
		if (iEditorPart != null) 
		{
			iEditorPart.setFocus();

			if (iEditorPart instanceof ITextEditor) 
			{
				ITextEditor textEditor = (ITextEditor) iEditorPart;
				region = new Region(aOffset, aLength);
				if (region != null) 
				{
					textEditor.selectAndReveal(region.getOffset(), region.getLength());
				}
			}
		}
	}

	/**
	 * Gets the region of aSelection on the given line of the editor, or the
	 * region of the whole line if aSelection is not on that line.
	 * 
	 * @param editor
	 *            the current text editor
	 * @param lineNumber
	 *            the line number of the textfield of choice
	 * @param aSelection
	 *            the name of the current/selected variable
	 * @return region of the correct line in the file.
	 */
	private IRegion getLineRegionInformation(ITextEditor editor,
			int lineNumber, String aSelection) 
	{
		IDocumentProvider provider = editor.getDocumentProvider();
		IEditorInput input = editor.getEditorInput();
		try 
		{
			// connect and disconnect are paired. A failed connect returns before the finally
			// block, so no disconnect is issued for it.
			provider.connect(input);
		} catch (CoreException e) 
		{
			return null;
		}
		try 
		{
			IDocument document = provider.getDocument(input);
			if (document == null) 
			{
				return null;
			}
			IRegion region = document.getLineInformation(lineNumber);
			if (null != region) 
			{
				String lineText = document.get(region.getOffset(),region.getLength());
				// Finds the first case-insensitive occurrence on the line. When none is found, a
				// warning is shown and the whole line region is returned for selection.
				int selectionPos = lineText.toLowerCase().indexOf(aSelection.toLowerCase());
				if (selectionPos < 0) 
				{
					MessageDialog.openWarning(sourceEditor.getEditorPart().getSite()
									  .getShell(),"Open Declaration", mSelection
									  + " is not found on line: "
						               + lineNumber + "\n"
							           + "Use the recover action to solve this problem.");
				} else
				{
					region = new Region(region.getOffset() + selectionPos, aSelection.length());
				}
			}
			return region;
		} 
		catch (Exception e)
		{
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR,
					"com.branerix.fourglstudio.ui", IStatus.OK,
					"OpenDeclaration: No line information. " + e.getMessage(), e));
		} 
		finally
		{
			provider.disconnect(input);
		}
		return null;
	}
	
	/**
	 * Displays the help when the selection is a standard function.
	 * 
	 * @param aSelection
	 * @return true if the selection is a standard function
	 */
	private boolean openStandardFunction(String aSelection) 
	{
		if (HelpInfo.isStandardFunction(aSelection)) 
		{
			HelpInfo.displayHelp(aSelection);
			return true;
		}
		return false;
	}
	
	/**
	 * Retrieves the local declaration of this function or variable in the file.
	 * 
	 * @param aSelection
	 * @return true if the declaration was found and selected
	 */
	private boolean internalSearch(String aSelection) 
	{
		// A leading ":" is ignored when comparing names.
		if (aSelection.startsWith(":")) 
		{
			aSelection = aSelection.substring(1);
		}
		ASTNode containerNodeIdentifier;
		ASTNode containerNodeSelection;

		if (sourceEditor instanceof ScriptEditor) 
		{
			ScriptEditor scriptEditor = (ScriptEditor) sourceEditor;
			if (scriptEditor == null) 
			{
				return false;
			}
			// Retrieve functions and identifiers directly from the model
			List<FourglFunction> functions = scriptEditor.getModel().getFunctions();
			// Functions are matched before variables, ignoring case.
			for(FourglFunction function : functions)
			{
				if (function.getName().equalsIgnoreCase(aSelection))
				{
					// Function might already have a line number
					// -> fetch it again from editor if necessary
					if (function.getLineNumber() == 0)
					{
						try 
						{
							// The line number is cached 1-based, one more than IDocument's 0-based
							// line, and only when it is still 0.
							function.setLineNumber(doc.getLineOfOffset(function.getNameOffset()) + 1);
						} 
						catch (BadLocationException e) 
						{
							return false;
						}
					}  
					// Navigate to function's name in current editor.
					setSelectionInEditor(scriptEditor,function.getNameOffset(), function.getNameLenght(), aSelection, getShowProperties());
					return true;
				}
			}
			
			// Selection wasn't found among functions, request all identifiers
			// (Request the all the identifiers in this script model.)
			List<Identifier> identifiers = scriptEditor.getModel().getIdentifiers();
			containerNodeSelection = scriptEditor.getModel().findNodeByOffset(mPositionSelection);
			Identifier globalDeclaration = null;

			for (Identifier identifier : identifiers) 
			{
				// Compare all identifiers to the selected one
				if (identifier.getName().equalsIgnoreCase(aSelection)) 
				{
					containerNodeIdentifier = scriptEditor.getModel().findNodeByOffset(identifier.getOffset());
					// Identifiers in another AST node count only when their node is null or named
					// "declaration" and the line passes lineIsDeclaration. The last such match is
					// kept and used only if no declaration is found in the selection's own node.
					if (containerNodeIdentifier != containerNodeSelection)
					{
						int line = 0;
						try 
						{
							// When the offset is invalid, line stays 0 and the first document line
							// is tested.
							line = doc.getLineOfOffset(identifier.getOffset());
						} 
						catch (BadLocationException e) 
						{
						}
						if (containerNodeIdentifier != null && !containerNodeIdentifier.getName().equalsIgnoreCase("declaration"))
						{
							continue;
						}
						if (lineIsDeclaration(containerNodeIdentifier, aSelection,line))
						{
							identifier.setLineNumber(line+1);
							globalDeclaration = identifier;
						}
					} 
					else 
					{
						int line = identifier.getLineNumber() - 1;
						try 
						{
							if (line < 0)
							{
								line = doc.getLineOfOffset(identifier.getOffset());								
							}
						    // A declaration inside the selection's own node wins at once over any
						    // declaration found elsewhere.
						    if (lineIsDeclaration(containerNodeIdentifier, aSelection, line))
						    {
							   identifier.setLineNumber(line+1);

							   // Navigate to variable name in current editor.
							   setSelectionInEditor((ScriptEditor) sourceEditor, identifier.getOffset(),
							   identifier.getName().length(), aSelection, getShowProperties());
							
							   return true;
						    }
						} 
						catch (BadLocationException e) 
						{
						}
					}
				}
			}
			if (globalDeclaration != null)
			{
				// Navigate to variable name in current editor.
				setSelectionInEditor((ScriptEditor) sourceEditor, globalDeclaration.getOffset(),
						          globalDeclaration.getName().length(), aSelection, getShowProperties());
				return true;
			}
		}
		return false;
	}
	
    /**
     * Checks whether the code line indicated by aLine is a declaration.
     * such line is accepted only if it starts with a 4GL declaration keyword, a type, or appears in a function argument list 
     * 
     * @param aContainerIdentifier: current ast node, used for finding arguments in a function declaration 
     * @param aSelection: name of the identifier
     * @param aLine: number of line in code of the current ast node
     * @return the current line is considered a legal declaration 
     */

	private boolean lineIsDeclaration(ASTNode aContainerIdentifier, String aSelection, int aLine)
	{
		if (aLine > -1)
		{
	    	try 
	    	{
				int start = doc.getLineOffset(aLine);
				// getLineLength includes the delimiter, and one character of it is dropped here. A
				// remaining "\r" of a "\r\n" ending is removed by trim().
				int lineLength = doc.getLineLength(aLine) - 1;
	    	    String lineContent = doc.get(start, lineLength).trim();
			    // The trimmed line only has to start with one of these words, compared
			    // case-sensitively. A name listed in the enclosing function's arguments also
			    // counts.
			    if (   (lineContent.startsWith("domain")
			    		|| lineContent.startsWith("extern")
						|| lineContent.startsWith("const")
						|| lineContent.startsWith("ref")
						|| lineContent.startsWith("static")
						|| lineContent.startsWith("long")
						|| lineContent.startsWith("string")
						|| lineContent.startsWith("boolean")
						|| lineContent.startsWith("double"))
			        || (aContainerIdentifier != null
				        && aContainerIdentifier instanceof FourglFunction
				        && ((FourglFunction) aContainerIdentifier).getArguments().contains(aSelection)))
			    {
			        // Current line seems to be a legal declaration.
					return true;
			    }
		    } 
	    	catch (BadLocationException e) 
	    	{
		   	}

	   }
	   return false;
	}

	/**
	 * Retrieves the external declaration of a variable which not in the current file.
	 * 
	 * @param aSelection
	 * @return
	 */
	private CMComponentProperties externalSearch(String aSelection) 
	{
		try 
		{
			CMComponentProperties compProps = null;

			// Use the related script defining the function, otherwise the current component
			compProps = getFunctionComponentProps(aSelection);
			ProjectProperties proj = new ProjectProperties(sourceEditor
					.getFile());
			IProject project = proj.getProject();
			IBseRuntime l_runtime = BseRuntimeFactory
					.createBseRuntime(project);
			if (compProps == null) 
			{
				IFile l_sourceFile = sourceEditor.getFile();
				IFile l_propertiesFile = FourglStudioFileExtensions
						.getPropertiesFile(l_sourceFile);
				compProps = new CMComponentProperties(l_propertiesFile);
			}
			return l_runtime.getComponentImplementation(compProps.getName(),
					compProps.getType(), aSelection);
		} 
		// Intentionally do nothing, except for protecting other plugins when this action could not be ran.
		catch (Exception e) 
		{
			// Any failure gives null, which searchDeclaration reports as not found.
			return null;
		}
	}
	
	private CMComponentProperties getFunctionComponentProps(String aSelection) 
	{
		RelatedComponents relatedComps = sourceEditor.getRelatedComponents();
		Map<String, FourglScript> m_RelatedScripts = relatedComps.getRelatedScripts();
		if (m_RelatedScripts != null)
		{
			for (FourglScript script : m_RelatedScripts.values())
			{
				// The lookup uses the exact selection text as key. When several related scripts
				// define it, the map's iteration order decides which one is used.
				FunctionInfo function = script.getScriptFunctions().get(aSelection);
				if (function != null)
				{
					return new CMComponentProperties(script.getName(), script.getScriptType());
				}
			}
		}
		return null;
	}
	
	/**
	 * Checks whether the working position is inside a function Argument. So
	 * starting from the cursor position, walk to the left to find the
	 * begin bracket, skipping arguments within brackets after a comma. 
	 * 
	 * @return returns true when a function argument is found before the curSor
	 */
	private boolean isFunctionArgument() 
	{
		// Walks left from just before the token and looks for the "(" of an enclosing call. Quotes
		// of either kind toggle string mode, so brackets and commas inside literals are ignored.
		boolean status = true;
		boolean isFound = false;
		boolean inString = false;
		boolean prevArgPresent = false;
		long bracket_close = 0;
		int pos = mPositionSelection - 1;
		char c;
		
	    while (status == true) 
	    {
	    	try 
	    	{
		           c = doc.getChar(pos);
		           if (c == '"' || c == '\'') 
		           {
		        	   inString = !inString;
		           } 
		           else if (c == ',' && inString == false) 
		           {
		        	   prevArgPresent = true;
		           } 
		           else if (c == '(' && inString == false) 
		           {
		               // A "(" with no pending nested ")" is the enclosing call's bracket.
		               // Otherwise it closes one nested level.
		               if (bracket_close == 0)
		               {
		        	      status = false;
		        	      isFound = true;
		               } 
		               else 
		               {
		                  bracket_close--;
		               }
		           }
		           else if (c ==  0 ) 
		           {
		        	   // Character not available. End of doc reached.
		        	   status = false;
		        	   isFound = false;        
		           } // Handle arguments within brackets, when inString = false
		           else if (c == ')' && inString == false) 
		           {
		               // A ")" only counts as a nested call when a comma was seen first, as in
		               // f(g(x), "m"). Without one the cursor follows a closed call and is not
		               // inside an argument.
		               if (prevArgPresent) 
		               {
		                  bracket_close++;
		               } 
		               else 
		               {
		        	      status = false;
		        	      isFound = false;
		               }
		           }
		           pos--;
	       } 
	       catch (BadLocationException e) 
	       {
	    	   // Reading before offset 0 throws, which ends the walk with isFound still false.
	    	   break;
	       }
	    }
	    return isFound;
	}
	
	/**
	 * Checks whether the selection is argument number iSearch of the function
	 * functionName, by walking left from the cursor position.
	 * 
	 * @param functionName
	 * @param iSearch
	 * @return
	 */
	private boolean hasFunctionName(String functionName, int iSearch) 
	{
		// Walks left from just before the token and returns true only when the selection is
		// argument number iSearch of a call to functionName. iSearch counts separators at bracket
		// depth 0: 1 means the first argument (only the opening "(" is passed), 2 means the second
		// (one comma, then "("). For dal.set.message("x", "m") with the cursor on "m", the comma
		// gives icount 1 and the "(" gives icount 2. The name is then read backwards and matched
		// ignoring case.
		boolean s_status = true;
		int pos = mPositionSelection - 1;
		int count = 0;
		int icount = 0;
		int br_count = 0;
		char c;
		boolean inString = false;
		StringBuffer buf = new StringBuffer();
		try 
		{
		   while (s_status == true) 
		   {  
		       c = doc.getChar(pos--);
		       // Handle found comma's on correct stack location
		       if (iSearch > 0) 
		       {
		          if (c == '"' || c == '\'') 
		          {
		        	  inString = !inString;
		          }
		          if (inString == false) 
		          {
		            // Crossing a brace while outside a string ends the search with false, so a
		            // match is never taken from another block.
		            if (c == '{' || c == '}') 
		            {
		        	    // If we cross a closing or 
		        	    // opening brackets the search is over
		      		    return false;  
		            }

		            // A "(" or comma counts towards iSearch only at depth 0. A "(" at deeper depth
		            // closes one level, and commas inside nested brackets are ignored.
		            if (   (c == ',' || c == '(')
		        		&& icount < iSearch) 
		            { 
		                if (br_count == 0) 
		                {
		        	        icount++;
		                } 
		                else if (c != ',') 
		                {
		        	        br_count--;
		                }
		            } 
		            else 
		            {
		               // A ")" seen before the target argument is reached opens a nested call,
		               // such as g(x) in f(g(x), "m"), whose commas and "(" must not be counted.
		               if (c == ')' && icount < iSearch)
		               {
		                  // Found arguments in between the commas, make note of
		                  // bracket..
		                  br_count++;
		        	   }
		            }
		          }
		        }
		        // Blanks, quotes and "(" between the call's bracket and its name are skipped, so
		        // "mess (" matches as well as "mess(".
		        if (   c != ' '
		            && c != '\r'
		            && c != '\f'
		            && c != '"'
		            && c != '\n'
		            && c != '('
		            && c != '\t'
		            && icount == iSearch) 
		        {
		            buf.append(c);
		            count++;
		            // Once as many characters as the name's length are collected, the character
		            // before them must be a boundary. This keeps "xmess(" from matching "mess" and
		            // "brp.open.language(" from matching "brp.open".
		            if (count == functionName.length()) 
		            {
		                c = doc.getChar(pos--);
		                if (   c != ' '
		            	    && c != '\r'
		            	    && c != '\f'
		            	    && c != '"'
		        	        && c != '\n'
		        	        && c != '\t'
		        	        && c != '('
		        	        ) 
		                {
		        	        return false;
		                }
		                // The buffer was filled right to left, so it is reversed before the
		                // compare.
		                String result = buf.reverse().toString();
		                result = result.toLowerCase();
		                if (result.equalsIgnoreCase(functionName)) 
		                {
		        	        return true;
		                } 
		                else 
		                {
		        	        return false;
		                }
		            }
		        }
		   }
     } 
     catch (BadLocationException e) 
     {
    	 // Reaching offset -1 raises BadLocationException, so a document start hit before the name
    	 // is complete gives false.
    	 return false;
     }
  	 return false;
	}

	/**
	 * Opens the component referenced by a function argument at the cursor.
	 * 
	 * @return true if a component was opened for the function argument
	 */
	private boolean openFunctionArgument() 
	{
		// Check if the cursor is in the function argument
		if (!isFunctionArgument())
		{
			return false;
		}
		// Partition must be enclosed within double quotes
		if (!isEnclosedWithDoubleQuotes(mPartition, mIndexPartition))
		{
			return false;
		}
		// The cursor must be inside a call's argument list and on a double-quoted literal before
		// any function-specific check runs.
		if (isAbortIO())
		{
			return true;
		}
		if (isActAndSleep(mSelection)) 
		{
			return true;
		}
		if (isActivate(mSelection)) 
		{
			return true;
		}
		if (isAskEnum()) 
		{
			return true;
		}
		if (isBrpOpen())
		{
			return true;
		}
		if (isBrpOpenLanguage())
		{
			return true;
		}
		if (isDalGetFirstErrorMessageMsg()) 
		{
			return true;
		}
		if (isDalGetFirstMessageMsg()) 
		{
			return true;
		}
		if (isDalGetLastMessageMsg())
		{
			return true;
		}
		if (isDalPeekMessageMsg()) 
		{
			return true;
		}
		if (isDalSetErrorMessageMsg()) 
		{
			return true;
		}
		if (isDalSetInfoMessageMsg())
		{
			return true;
		}
		if (isDalSetMessageMsg())
		{
			return true;
		}
		if (isDalSetWarningMessageMsg())
		{
			return true;
		}
		if (isDalStartBusinessMethod())
		{
			return true;
		}
		if (isDalObjectMethod())
		{
			return true;
		}
		if (isDalFieldMethod())
		{
			return true;
		}
		if (isDalWarningMessage())
		{
			return true;
		}
		if (isDialogAddButton())
		{
			return true;
		}
		if (isDialogAddField())
		{
			return true;
		}
		if (isDialogAddListBox())
		{
			return true;
		}
		if (isDisableSatellite())
		{
			return true;
		}
		if (isEnableSatellite()) 
		{
			return true;
		}
		if (isEnumDescr$()) 
		{
			return true;
		}
		if (isExecDllFunction()) 
		{
			return true;
		}
		if (isFormText$()) 
		{
			return true;
		}
		if (isGetFunction()) 
		{
			return true;
		}
		if (isGetSessionPermission()) 
		{
			return true;
		}
		if (isLoadDll()) 
		{
			return true;
		}
		if (isMess())
		{
			return true;
		}
		if (isParseAndExecFunction()) 
		{
			return true;
		}
		if (isPcmActivateSession()) 
		{
			return true;
		}
		if (isRbhpSetErrorMessage()) 
		{
			return true;
		}
		if (isRbhpSetSession()) 
		{
			return true;
		}
		if (isSatelliteInvisible())
		{
			return true;
		}
		if (isSetFmax()) 
		{
			return true;
		}
		if (isSetFmin()) 
		{
			return true;
		}
		if (isSetInputError())
		{
			return true;
		}
		if (isSetMax()) 
		{
			return true;
		}
		if (isSetMin())
		{
			return true;
		}
		if (isSetSynchronized()) 
		{
			return true;
		}
		if (isSkipIO())
		{
			return true;
		}
		if (isSpoolOpen())
		{
			return true;
		}
		if (isStartSession())
		{
			return true;
		}
		if (isStartSynchronizedChild()) 
		{
			return true;
		}
		if (isStopSynchronizedChild()) 
		{
			return true;
		}
		if (isSubStituteSession())
		{
			return true;
		}
		if (isSynchronizeWithChild()) 
		{
			return true;
		}
		if (isTTableDesc()) 
		{
			return true;
		}
		if (isTTAlignAccordingDomain()) 
		{
			return true;
		}
		if (isTTIndexDesc()) 
		{
			return true;
		}
		if (isTTIsDomainSeparated()) 
		{
			return true;
		}
		if (isTTLabelDesc()) 
		{
			return true;
		}
		if (isTTReportDesc()) 
		{
			return true;
		}
		if (isTTSessionDesc())
		{
			return true;
		}
		if (isTTSessionPresent()) 
		{
			return true;
		}
		if (isTTLibrary())
		{
			return true;
		}
		if (isTTMenuPresent()) 
		{
			return true;
		}
		if (isTTMenuDesc()) 
		{
			return true;
		}
		if (isTTFieldDesc()) 
		{
			return true;
		}
		if (isWaitAndActivate(mSelection)) 
		{
			return true;
		}
		if (isZoomTo$()) 
		{
			return true;
		}
		return false;
	}
	
	private boolean isAbortIO() 
	{
		if (hasFunctionName("abort.io", 1)) 
		{
			// Open message
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Message);
			return true;
		}
		return false;
	}

	private boolean isActAndSleep(String selection) 
	{
		// Names starting with "o" or "O" are not treated as sessions here and fall through to
		// later checks.
		if (!selection.startsWith("o") && !selection.startsWith("O"))
		{
			if (hasFunctionName("act.and.sleep", 1)) 
			{
				// Open session
				openMPEditor(FourglStudioFileExtensions.ComponentFileType.Session);
				return true;
			}
		}
		return false;
	}

	private boolean isActivate(String selection) 
	{
		if (!selection.startsWith("o") && !selection.startsWith("O"))
		{
			if (hasFunctionName("activate", 1)) 
			{
				// Open session
				openMPEditor(FourglStudioFileExtensions.ComponentFileType.Session);
				return true;
			}
		}
		return false;
	}
	
	private boolean isAskEnum() 
	{
		if (hasFunctionName("ask.enum", 1)) 
		{
			// Open question
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Question);
			return true;
		}
		return false;
	}
	private boolean isBrpOpen() 
	{
		if (hasFunctionName("brp.open", 1))
		{
			// A leading "r" is dropped before the report is opened: "rabc" opens "abc".
			if (mSelection.startsWith("r")) 
			{
				mSelection = mSelection
						.substring(1, mSelection.length());
			}
			// Open report
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Report);
			return true;
		}
		return false;
	}
	private boolean isBrpOpenLanguage() 
	{
		if (hasFunctionName("brp.open.language", 1)) 
		{
			if (mSelection.startsWith("r")) 
			{
				mSelection = mSelection
						.substring(1, mSelection.length());
			}
			// Open report
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Report);
			return true;
		}
		return false;
	}
	private boolean isDalGetFirstErrorMessageMsg() 
	{
		if (hasFunctionName("dal.get.first.error.message", 2)) 
		{
			// Open message
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Message);
			return true;
		}
		return false;
	}
	private boolean isDalGetFirstMessageMsg() 
	{
		if (hasFunctionName("dal.get.first.message", 2)) 
		{
			// Open message
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Message);
			return true;
		}
		return false;
	}
	private boolean isDalGetLastMessageMsg() 
	{
		if (hasFunctionName("dal.get.last.message", 2)) 
		{
			// Open message
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Message);
			return true;
		}
		return false;
	}
	private boolean isDalPeekMessageMsg() 
	{
		if (hasFunctionName("dal.peek.message", 3)) 
		{
			// Open message
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Message);
			return true;
		}
		return false;
	}
	private boolean isDalSetErrorMessageMsg() 
	{
		// Values starting with "@" are never opened as messages.
		if (mSelection.startsWith("@"))
		{
			return false;
		}
		if (hasFunctionName("dal.set.error.message", 1)) 
		{
			// Open message
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Message);
			return true;
		}
		return false;
	}
	private boolean isDalSetInfoMessageMsg() 
	{
		if (mSelection.startsWith("@"))
		{
			return false;
		}
		if (hasFunctionName("dal.set.info.message", 1)) 
		{
			// Open message
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Message);
			return true;
		}
		return false;
	}
	private boolean isDalSetMessageMsg() 
	{
		if (mSelection.startsWith("@"))
		{
			return false;
		}
		if (hasFunctionName("dal.set.message", 2)) 
		{
			// Open message
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Message);
			return true;
		}
		return false;
	}
	private boolean isDalSetWarningMessageMsg() 
	{
		if (mSelection.startsWith("@"))
		{
			return false;
		}
		if (hasFunctionName("dal.set.warning.message", 1)) 
		{
			// Open message
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Message);
			return true;
		}
		return false;
	}
	private boolean isDalStartBusinessMethod() 
	{
		IEditorPart mPart;  
		IAction action;

		// For the first argument the table itself is opened.
		if (hasFunctionName("dal.start.business.method", 1)) 
		{
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Table);
			return true;
		}

		// Open table and search the method declaration in it
		if (hasFunctionName("dal.start.business.method", 2)) 
		{
			int index = getPreviousTokenIndex(mPartition, mIndexPartition);
			// The cursor text is kept so it can be looked up inside the table editor after
			// mSelection is replaced by the table argument.
			String crsr_selection = mSelection;
			String argument = mPartition.getPatternText(index - 1);
			// An argument text of fewer than 8 characters is not used as the table name; the token
			// before the previous one is taken instead.
			if (argument.length() < 8) 
			{
				index = getPreviousTokenIndex(mPartition, index);
				argument = mPartition.getPatternText(index - 1);
			}
			
			mSelection = argument.replaceAll("\"", "");
			mPart = openMPEditor(FourglStudioFileExtensions.ComponentFileType.Table);
			if (mPart == null)
			{
				mSelection = crsr_selection;
				return false;
			}
			mPart.getAdapter(IContentOutlinePage.class) ;
			action = ((ITextEditor) mPart).getAction("open.declaration");
			((OpenDeclarationAction) action).run(crsr_selection);
			return true;
		}
		return false;
	}
	
	private boolean isDalObjectMethod() 
	{
		// isDalObjectMethod runs before isDalFieldMethod, so argument 1 of dal.set.property opens
		// the table and argument 3 opens the field. The boundary check in hasFunctionName keeps
		// "dal.set.property" from matching "dal.set.property.with.check".
		if (hasFunctionName("dal.new", 1) == true 
        || hasFunctionName("dal.new.object", 1) == true 
		|| hasFunctionName("dal.change.object", 1) == true 
		|| hasFunctionName("dal.copy.object", 1) == true 
		|| hasFunctionName("dal.save.object", 1) == true 
		|| hasFunctionName("dal.destroy", 1) == true 
		|| hasFunctionName("dal.update", 1) == true 
		|| hasFunctionName("dal.submit", 1) == true 
		|| hasFunctionName("dal.recall", 1) == true 
		|| hasFunctionName("dal.undo.check.out.object", 1) == true 
		|| hasFunctionName("dal.destroy.object", 1) == true
		|| hasFunctionName("dal.set.property", 1) == true
		|| hasFunctionName("dal.set.property.with.check", 1) == true
		|| hasFunctionName("dal.get.property.flag", 1) == true) 
		{
			// Open table
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Table);
			return true;
		}
		return false;
	}
	
	private boolean isDalFieldMethod() 
	{
		if (hasFunctionName("dal.check.field", 1) == true 
		|| hasFunctionName("dal.field.depends.on", 1) == true 
		|| hasFunctionName("dal.is.field.changed", 1) == true
		|| hasFunctionName("dal.require.field", 1) == true 
		|| hasFunctionName("dal.set.field", 1) == true 
		|| hasFunctionName("change.dal.field", 1) == true 
		|| hasFunctionName("dal.parent.caused.update", 1) == true 
		|| hasFunctionName("dal.set.property", 3) == true 
		|| hasFunctionName("dal.set.property.with.check", 3) == true 
		|| hasFunctionName("dal.get.property.flag", 3) == true) 
		{
			// Open table field
			IEditorPart editor = openMPEditor(mSelection.substring(0, 8),
					FourglStudioFileExtensions.ComponentFileType.Table.getItemType());
			if (editor != null && editor instanceof TableEditor) 
			{
				TableEditor tableEditor = (TableEditor) editor;
				tableEditor.focusField(mSelection.substring(9));
			}
			return true;
		}
		return false;
	}

	private boolean isDalWarningMessage() 
	{
		if (hasFunctionName("dal.warning.message", 1)) 
		{
			// Open message
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Message);
			return true;
		}
		return false;
	}

	private boolean isDialogAddButton() 
	{
		if (hasFunctionName("dialog.add.button", 3)) 
		{
			// Open label
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Label);
			return true;
		}
		return false;
	}
	
	private boolean isDialogAddField() 
	{
		if (hasFunctionName("dialog.add.field", 3)) 
		{
			// Open label
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Label);
			return true;
		}
		return false;
	}
	
	private boolean isDialogAddListBox() 
	{
		if (hasFunctionName("dialog.add.listbox", 3)) 
		{
			// Open label
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Label);
			return true;
		}
		return false;
	}
	
	private boolean isDisableSatellite() 
	{
		if (hasFunctionName("disable.satellite", 1)) 
		{
			// Open session
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Session);
			return true;
		}
		return false;
	}
	
	private boolean isEnableSatellite() 
	{
		if (hasFunctionName("enable.satellite", 1)) 
		{
			// Open session
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Session);
			return true;
		}
		return false;
	}
	
	private boolean isSatelliteInvisible() 
	{
		if (hasFunctionName("satellite.invisible", 1)) 
		{
			// Open session
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Session);
			return true;
		}
		return false;
	}
	
	private boolean isEnumDescr$() 
	{
		if (hasFunctionName("enum.descr$", 1)) 
		{
			// Open domain
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Domain);
			return true;
		}
		return false;
	}
	
	private boolean isExecDllFunction() 
	{
		if (hasFunctionName("exec_dll_function", 1)) 
		{
			// A leading "o" is dropped before the library is opened.
			if (mSelection.startsWith("o")) 
			{
				mSelection = mSelection
						.substring(1, mSelection.length());
			}
			// Open library
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Library);
			return true;
		}
		return false;
	}
	
	private boolean isFormText$() 
	{
		if (hasFunctionName("form.text$", 1)) 
		{
			// Open message
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Message);
			return true;
		}
		return false;
	}
	
	private boolean isGetFunction() 
	{
		if (hasFunctionName("get_function", 1)) 
		{
			if (mSelection.startsWith("o")) 
			{
				mSelection = mSelection
						.substring(1, mSelection.length());
			}
			// Open library
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Library);
			return true;
		}
		return false;
	}
	
	private boolean isGetSessionPermission() 
	{
		if (hasFunctionName("get.session.permission", 1)) 
		{
			// Open session
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Session);
			return true;
		}
		return false;
	}
	
	private boolean isLoadDll() 
	{
		if (hasFunctionName("load_dll", 1)) 
		{
			if (mSelection.startsWith("o")) 
			{
				mSelection = mSelection
						.substring(1, mSelection.length());
			}
			// Open library
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Library);
			return true;
		}
		return false;
	}
	
	private boolean isMess() 
	{
		if (hasFunctionName("mess", 1)) 
		{
			// Open message
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Message);
			return true;
		}
		return false;
	}

	private boolean isParseAndExecFunction() 
	{
		if (hasFunctionName("parse_and_exec_function", 1)) 
		{
			if (mSelection.startsWith("o")) 
			{
				mSelection = mSelection
						.substring(1, mSelection.length());
			}
			// Open library
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Library);
			return true;
		}
		return false;
	}
	
	private boolean isPcmActivateSession() 
	{
		if (hasFunctionName("pcm.activate.session", 1))
		{
			// Open session
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Session);
			return true;
		}
		return false;
	}
	
	private boolean isRbhpSetErrorMessage() 
	{
		if (hasFunctionName("rbhp.set.error.message", 1)) 
		{
			// Open message
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Message);
			return true;
		}
		return false;
	}
	
	private boolean isRbhpSetSession()
	{
		if (hasFunctionName("rbhp.set.session", 1)) 
		{
			// Open session
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Session);
			return true;
		}
		return false;
	}
	
	private boolean isSetFmax()
	{
		if (hasFunctionName("set.fmax", 2)) 
		{
			// Open domain
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Domain);
			return true;
		}
		return false;
	}
	
	private boolean isSetFmin() 
	{
		if (hasFunctionName("set.fmin", 2)) 
		{
			// Open domain
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Domain);
			return true;
		}
		return false;
	}
	
	private boolean isSetInputError() 
	{
		if (hasFunctionName("set.input.error", 1)) 
		{
			// Open message
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Message);
			return true;
		}
		return false;
	}
	
	private boolean isSetMax() 
	{
		if (hasFunctionName("set.max", 2)) 
		{
			// Open domain
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Domain);
			return true;
		}
		return false;
	}
	
	private boolean isSetMin() 
	{
		if (hasFunctionName("set.min", 2)) 
		{
			// Open domain
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Domain);
			return true;
		}
		return false;
	}
	
	private boolean isSetSynchronized() 
	{
		if (hasFunctionName("set.synchronized.dialog", 1)) 
		{
			// Open session
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Session);
			return true;
		}
		return false;
	}
	
	private boolean isSkipIO() 
	{
		if (hasFunctionName("skip.io", 1)) 
		{
			// Open message
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Message);
			return true;
		}
		return false;
	}
	private boolean isSpoolOpen() 
	{
		if (hasFunctionName("spool.open", 1))
		{
			if (mSelection.startsWith("r")) 
			{
				mSelection = mSelection
						.substring(1, mSelection.length());
			}
			// Open report
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Report);
			return true;
		}
		return false;
	}
	private boolean isStartSession() 
	{
		if (hasFunctionName("start.session", 2))
		{
			// Open session
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Session);
			return true;
		}
		return false;
	}
	
	private boolean isStartSynchronizedChild() 
	{
		if (hasFunctionName("start.synchronized.child", 1)) 
		{
			// Open session
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Session);
			return true;
		}
		return false;
	}
	
	private boolean isStopSynchronizedChild() 
	{
		if (hasFunctionName("stop.synchronized.child", 1)) 
		{
			// Open session
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Session);
			return true;
		}
		return false;
	}
	
	private boolean isSubStituteSession() 
	{
		if (hasFunctionName("substitute.session", 2)) 
		{
			// Open session
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Session);
			return true;
		}
		return false;
	}
	
	private boolean isSynchronizeWithChild() 
	{
		if (hasFunctionName("synchronize.with.child", 1)) 
		{
			// Open session
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Session);
			return true;
		}
		return false;
	}
	
	private boolean isTTableDesc() 
	{
		if (hasFunctionName("tt.table.desc", 1)) 
		{
			// Open table
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Table);
			return true;
		}
		return false;
	}
	
	private boolean isTTAlignAccordingDomain() 
	{
		if (hasFunctionName("tt.align.according.domain", 3)) 
		{
			// Open domain
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Domain);
			return true;
		}
		return false;
	}
	
	private boolean isTTIndexDesc() 
	{
		if (hasFunctionName("tt.index.desc", 1)) 
		{
			// Open table
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Table);
			return true;
		}
		return false;
	}
	
	private boolean isTTIsDomainSeparated() 
	{
		if (hasFunctionName("tt.is.domain.separated", 1)) 
		{
			// Open domain
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Domain);
			return true;
		}
		return false;
	}
	
	private boolean isTTLabelDesc() 
	{
		if (hasFunctionName("tt.label.desc", 1)) 
		{
			// Open label
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Label);
			return true;
		}
		return false;
	}
	
	private boolean isTTReportDesc() 
	{
		if (hasFunctionName("tt.report.desc", 1)) 
		{
			// Open report
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Report);
			return true;
		}
		return false;
	}
	
	private boolean isTTSessionDesc() 
	{
		if (hasFunctionName("tt.session.desc", 1)) 
		{
			// Open session
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Session);
			return true;
		}
		return false;
	}
	
	private boolean isTTSessionPresent() 
	{
		if (hasFunctionName("tt.session.present", 1)) 
		{
			// Open session
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Session);
			return true;
		}
		return false;
	}
	
	private boolean isTTLibrary() 
	{
		if (hasFunctionName("tt.library", 1)) 
		{
			// Open library
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Library);
			return true;
		}
		return false;
	}
	
	private boolean isTTMenuPresent() 
	{
		if (hasFunctionName("tt.menu.present", 1)) 
		{
			// Open menu
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Menu);
			return true;
		}
		return false;
	}
	
	private boolean isTTMenuDesc() 
	{
		if (hasFunctionName("tt.menu.desc", 1)) 
		{
			// Open menu
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Menu);
			return true;
		}
		return false;
	}
	
	private boolean isTTFieldDesc()
	{
		if (hasFunctionName("tt.field.desc", 1)) 
		{
			// Open table field
			IEditorPart editor = openMPEditor(mSelection.substring(0, 8),
					                          FourglStudioFileExtensions.ComponentFileType.Table.getItemType());
			if (editor != null && editor instanceof TableEditor) 
			{
				TableEditor tableEditor = (TableEditor) editor;
				tableEditor.focusField(mSelection.substring(9));
			}
			return true;
		}
		return false;
	}
	
	private boolean isWaitAndActivate(String selection) 
	{
		if (!selection.startsWith("o") && !selection.startsWith("O")) 
		{
			if (hasFunctionName("wait.and.activate", 1)) 
			{
				// Open session
				openMPEditor(FourglStudioFileExtensions.ComponentFileType.Session);
				return true;
			}
		}
		return false;
	}
	
	private boolean isZoomTo$() 
	{
		if (hasFunctionName("zoom.to$", 1)) 
		{
			// Open session
			openMPEditor(FourglStudioFileExtensions.ComponentFileType.Session);
			return true;
		}
		return false;
	}
}
