package com.branerix.fourglstudio.ui.script.actions;

import com.branerix.fourglstudio.ui.script.ISourceEditor;
import com.branerix.projectserver.ProjectProperties;

import java.util.ResourceBundle;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;
import org.eclipse.ui.texteditor.ResourceAction;

/**
 * Editor action that turns the whole lines touched by the selection into an old comment block.
 * Each line gets a leading '|', and a '|#value.ext' command is tab-padded toward the print margin,
 * or put on a line of its own when it does not fit.
 */
public class OldCommentBlock extends ResourceAction {
	
	private ISourceEditor sourceEditor;
	
	private static String TAB_WIDTH = "tabWidth";
	private static String PRINT_MARGIN = "printMargin";
	private static String PRINT_MARGIN_COLUMN = "printMarginColumn";
			
	//Global variable for cursorposition
	private int mCursorOffset = 0;
	/**
	 * mCursorOffset and mCursorLength hold the selection to restore after the replace. createLine,
	 * getBlock and cleanSelectedText shift them as characters are added or removed.
	 */
	private int mCursorLength = 0;
	/**
	 * Set when no insert value is found. While set, run leaves the document unchanged and
	 * getInsertValue shows its message only once.
	 */
	private boolean mError = false;
	
	public OldCommentBlock(ResourceBundle bundle, String prefix, ISourceEditor sourceEditor) {
		super(bundle, prefix);
		this.sourceEditor = sourceEditor;
	}
	
	/**
	 * Format the selected text to an old comment block.
	 * End each line with a line number and a comment command , 
	 * if the total length of the text and the command is smaller than 
	 * the print marge the comment command must be executed on the same row , 
	 * otherwise the command must be placed under the text.  
	 * When the command is executed before the text , the cursor must be place 
	 * at the end of the text and is selected.
	 */
	public void run() {
		// Any failure is printed and leaves the document as it was.
		try {
			//Step1. Formatting previous selected text
			if (isReadOnly()) { Message("Script is readonly!"); return; };
				
			TextSelection selectedText = getSelection();
			if (selectedText == null) { Message("No text has been selected."); return; };
			
			IDocument iDocument = sourceEditor.getDocument();
			if (iDocument == null) {	return; }
				
			// Store the current cursor position
			mCursorOffset = selectedText.getOffset();
			mCursorLength = selectedText.getLength();
			//calculate the start and end position of the text that must be formatted.
			int startLine = iDocument.getLineOfOffset(mCursorOffset);
			// Start and end lines are widened to whole lines below, so partial lines are always
			// formatted completely.
			int endLine =  selectedText.getEndLine();
			int endLineOffset = iDocument.getLineOffset(endLine);
			int lengthEndLine = iDocument.getLineLength(endLine);
			//calculate the real start possition of the line the text starts. (then we always format the complete line.)
			int startPos = iDocument.getLineOffset(startLine);
			// getLineLength includes the end line's delimiter, so the replaced range ends after
			// that newline. createLine writes its own newline for every line.
			int endPos = endLineOffset + lengthEndLine;
			String completeText = iDocument.get(startPos , endPos - startPos).toString();
			// Whitespace-only selections are rejected before any formatting.
			if (completeText.trim().equals("") ){ Message("No text has been selected."); return; };
			// If the documents first character is selected, it will not be formatted , so we add one character
			if (startPos == 0) completeText = completeText + "\n";
			if (!completeText.equals("") ) {
				// String.split drops trailing empty strings, so blank lines at the end of the
				// range produce no entries.
				Vector<SelectionText> list = buildTempList(splitSelection(completeText));
				//blank lines at the end of the range have no entry, so we add an empty entry for each of them
				while (list.size() < (endLine - startLine + 1)){ 
					// The empty entry is appended last, so it becomes the line carrying the
					// closing 'eo' command.
					list.addElement(new SelectionText("")); 
				}
				if (list.size() > 0) {
					if (!list.isEmpty()){
						String replaceText = createReplaceText(list);
						// createReplaceText sets mError when no insert value exists; then nothing
						// is replaced.
						if  (!mError) {
							insertText(iDocument, startPos , endPos, replaceText);
							// Reselects the original text using the offset and length as adjusted
							// while building the replacement.
							replaceCursor(mCursorOffset , mCursorLength );
						}
					}
				}
			}
		}
		catch (Exception e){	
			e.printStackTrace(); 
		}
	}
	 
	/**
	 * Create new Comment command
	 * The comment command looks like '|#xxxx.yy' .
	 * The xxxx is the name or the id of the description
	 * The yy is the indicator witch show that the comment is an old comment o,so. 
	 * @param aTypeExtension
	 * @return StringBuilder
	 */
	private StringBuilder createCommentText(String aTypeExtension){
		// getInsertValue may return null, which append writes as "null". In that case mError is
		// set and the text is never inserted.
		StringBuilder newCommentText = new StringBuilder();
		//add |#
		newCommentText.append("|#"); 
		// Get the text to be inserted 
		newCommentText.append(getInsertValue()); 
		//add the type, o or so
		newCommentText.append("." + aTypeExtension); 
		return newCommentText;
	}
	
	/**
	 * All selected rows are not terminate by any space.
	 * We need to check if the line ends by a space or not.
	 * When we delete a space , we need to delete one character from the selection length.
	 * @param aText row to be test
	 * @param aCursorCorr true if we must test the cursor length. 
	 * @return StringBuilder
	 */
	private StringBuilder cleanSelectedText(String aText , boolean aCursorCorr ){
		StringBuilder selectedTextline = new StringBuilder();
		selectedTextline.append(aText);
		// Stops at index 1, so the first character is never removed, even if it is a blank.
		int i = selectedTextline.length() - 1;
		while ( i > 0 && ( (selectedTextline.charAt(i) == ' ') || (selectedTextline.charAt(i) == '\t') ) ) {
			selectedTextline.deleteCharAt(i);
			if (aCursorCorr) {
				mCursorLength --;
			}
			i--;
		}
		return selectedTextline;
	}

	/**
	 * Create the text which must replace the selected Text
	 * @param list
	 * @return String
	 */
	private String createReplaceText(Vector<SelectionText> list){
		// Reset for each run so a missing value is reported once per run, not once per line.
		mError = false;
		StringBuilder strBuilder = new StringBuilder();
		// Two or more lines: the first gets 'so' with the command on its row, the middle lines
		// only '|', and the last gets 'eo' placed after it. One line gets 'o'.
		if (list.size() > 1) {
			//create the new start line
			strBuilder.append(createLine("so", list.firstElement().getText(), true , false));
			getBlock(list, strBuilder);
			//create the end line, the last line with symbol with the end character
			strBuilder.append(createLine("eo", list.lastElement().getText(), false , false));
		} 
		else {
			//when we have only one regel selected and the regel ends whit a space we come here
			strBuilder.append(createLine("o", list.firstElement().getText(), true , true));
		}
		return strBuilder.toString();
	}

	private void getBlock(Vector<SelectionText> list , StringBuilder strBuilder){
		//create the block text, all lines with symbol |
		for (int i=1; i < list.size() - 1; i++){
			// Middle lines keep their trailing blanks; each added '|' grows the selection by one.
			strBuilder.append("|");
			strBuilder.append(list.get(i).getText() + "\n");
			mCursorLength ++;
 		}
	}
	
	
	/**
	 * Create one line of the old comment command block
	 * @param aExtension o , so, eo
	 * @param orgTxt the selected Text
	 * @param aInsertTopOfRow true if the Comment command is on the top of the row , false if it is under the row
	 * @return String
	 */
	private String createLine(String aExtension, String orgTxt, boolean aInsertTopOfRow, boolean aSingleLine){
		StringBuilder returnSB = new StringBuilder();
		StringBuilder newCommentText = createCommentText(aExtension);
		// Only the first line's removed blanks shorten mCursorLength, since the selection starts
		// there.
		StringBuilder selectedTextline = cleanSelectedText(orgTxt, aInsertTopOfRow);
		selectedTextline.insert(0, "|");
		//test if we have space to insert the description command whit a tap on this row
		if (getlength(selectedTextline.toString() + "\t" + newCommentText.toString()) <= getPrintMarge()) {
			// The test carries one extra tab. The emitted text plus command is therefore the
			// widest tab padding that still ends within the margin, with at least one tab between
			// them.
			while (getlength(selectedTextline.toString() + "\t" + newCommentText.toString()) <= getPrintMarge() ) {
				newCommentText.insert(0, "\t");
			}	
			//Insert the ODS on top of row
			if (!aSingleLine && aInsertTopOfRow) {
				try {
					mCursorOffset ++;
					// The start moves past the inserted '|'. The length grows by the padded
					// command plus the newline.
					mCursorLength = mCursorLength  + newCommentText.toString().length() + 1 ;
				} catch(Exception e) {
					mCursorLength = 0;
				}
			}
			//Insert the ODS on the top of a single line
			else if (aSingleLine && aInsertTopOfRow) {
				// Single line: only the leading '|' shifts the start.
				mCursorOffset ++;
			}
			
			returnSB.append( selectedTextline.toString());
			returnSB.append(newCommentText.toString());
			returnSB.append("\n");
		} 
		else {
			// A single line that does not fit becomes a pair: 'so' above the text and the same
			// command ending in 'eo' below it.
			if (aSingleLine && aInsertTopOfRow) { newCommentText = createCommentText("so"); }
			//we have no space , so we place the DOS on the next row.
			while (getlength("\t" + newCommentText.toString()) <= getPrintMarge()) {
				newCommentText.insert(0, "\t");
			}
			if (aInsertTopOfRow) {
				try {
					// The start moves past the command line, its newline and the leading '|'.
					mCursorOffset = mCursorOffset + newCommentText.toString().length() + 1 + 1;
					if (!aSingleLine){mCursorLength ++; }
				} catch(Exception e) {
					mCursorOffset = 0;
				}
				returnSB.append(newCommentText.toString());
				returnSB.append("\n");
				returnSB.append(selectedTextline.toString());
				if (aSingleLine) {
					returnSB.append("\n");
					returnSB.append(newCommentText.toString());
					//Replace the 's' of the closing command's extension with an 'e'
					returnSB.replace(returnSB.length() - 2, returnSB.length() - 1, "e");
				}
			}
			else {
				// Closing line: the text comes first and the command goes on the following line.
				returnSB.append( selectedTextline.toString());
				returnSB.append("\n");
				returnSB.append(newCommentText.toString());
			}
			returnSB.append("\n");
		}
		return returnSB.toString();
	}
	
	/**
	 * Message to the user
	 * @param message
	 */
	private void Message(String message) {
		MessageDialog.openInformation(sourceEditor.getEditorPart().getSite().getShell(), "Mark as Old Comment", message);
	}
	
	/**
	 * Get the name , id , prj description or prj id which must be inserted
	 * from property.
	 * @return String
	 */
	private String getInsertValue(){
		String replaceText = null;
		String type = "";
		try{
			IFile file = sourceEditor.getFile();
			//Get the property.
			ProjectProperties prjProperties = new ProjectProperties(file);
			//get choice of value to insert.
			IPreferenceStore store = EditorsPlugin.getDefault().getPreferenceStore();
			// Values 0 to 3 choose the source. Any other value leaves replaceText null and type
			// empty, so the message names no type.
			int option = store.getInt("insertValueComment");
			switch (option) {
			case 0 :
				// Task Name
				replaceText = prjProperties.getTaskName();
				type = "Activity Name";
				break;
			case 1 :
				// Task Requirement ID
				replaceText = prjProperties.getTaskRequirementID();
				type = "Activity Requirement ID";
				break;
			case 2 :
				// Project Name
				replaceText = prjProperties.getProjectName();
				type = "Project Name";
				break;
			case 3 :
				// Project Requirement ID
				replaceText = prjProperties.getProjectRequirementID();
				type = "Project Requirement ID";
				break;
			default :	
				break;
			}
		}
		catch (Exception e) {
			// Any failure reading the project properties counts as a missing value.
			replaceText = null;	
		}
		
		if (replaceText != null && !replaceText.equals("")){
			//return to insert
			return replaceText;
		}
		else{
			// Property not found
			if (!mError) {
				Message("The " + type + " is not specified, \n " + 
						"Please check your 4GL Studio Preferences or \n" + 
						"update your Activity Information.");
				mError = true;
			}
			return null;
		}
	}
	
	/**
	 * Put the selected text in a Vector in order to be easily combined 
	 * and formated.
	 * @param org Selected text
	 * @return Vector
	 */
	private Vector<SelectionText> buildTempList(Vector<String> org){
		Vector<SelectionText> list = new Vector<SelectionText>();

		for (int k=0; k < org.size(); k++) {
			String txt = org.get(k);
			SelectionText select = new SelectionText(txt);
			list.add(select);
		}
		list.trimToSize();
		return list;
	}

	/**
	 * Split the selection.
	 * @param selection
	 * @return Vector
	 */
	private Vector<String> splitSelection(String selection) {
		// "\r\n" counts as one break; a lone "\r" or "\n" also splits.
		String [] comment = selection.split("(\\r\\n)|[\\r\\n]");
		Vector<String> resultSet = new Vector<String>();	
		for(int i = 0; i < comment.length; i++) { resultSet.add(comment[i]); }
		resultSet.trimToSize();
		return resultSet;
	}
	
	/**
	 * Get previous selected text and return as TextSelection
	 * @return TextSelection
	 */
	private TextSelection getSelection() {
		// A selection that is not a TextSelection throws here, and run catches it.
		return (TextSelection) sourceEditor.getSelectionProvider().getSelection();
	} 
	private void insertText(IDocument doc, int startPos , int endPos, String replaceText ) {
		try {
			doc.replace(startPos, endPos - startPos, replaceText);
		}
		catch (Exception e){	e.printStackTrace();	}
	}
	private void replaceCursor(int iCursorPosition, int length) {
		sourceEditor.getSelectionProvider().setSelection(new TextSelection(iCursorPosition , length));
	}	
	
	/**
	 * Get the length in spaces from a longer text than a string with tabs
	 * @param txt
	 * @return int
	 */
	private int getlength(String txt){
		// A tab advances to the next multiple of the tab width. For example, with width 4, "ab\tc"
		// measures 5.
		int length = 0;
		for (int pos = 0 ; pos < txt.length(); pos ++) {
			char c =  txt.charAt(pos);
			if (!(c == '\t')) { length += 1; }
			else{ length += getTabWidth() - (length % getTabWidth());}
		}
		return length;
	}
	/**
	 * Get the length of tap from the preferences
	 * @return int
	 */
	private int getTabWidth() {
		IPreferenceStore fPreferenceStore = EditorsUI.getPreferenceStore();
		if (fPreferenceStore == null) { return 4; }
		int tab = fPreferenceStore.getInt(TAB_WIDTH);
		// A width of 0 falls back to 4, which also keeps the modulo in getlength from dividing by
		// zero.
		if (tab == 0) { return 4; }
		return tab;
	}
	
	/**
	 * Get the length of print margin
	 * @return int
	 */
	private int getPrintMarge() {
		IPreferenceStore fPreferenceStore = EditorsUI.getPreferenceStore();
		if ( fPreferenceStore == null) { return 80; }
		// The configured column is used only when the print margin is enabled; otherwise it is 80.
		if(fPreferenceStore.getBoolean(PRINT_MARGIN)){
			int print = fPreferenceStore.getInt(PRINT_MARGIN_COLUMN);
			if (print == 0 && fPreferenceStore != null){return 80;}
			return print;
		}
		return 80;
	}
	
	/**
	 * Test if file is readonly
	 * @return boolean
	 */
	private boolean isReadOnly() {
		IFile file = sourceEditor.getFile();
		return file.isReadOnly();
	}
}
