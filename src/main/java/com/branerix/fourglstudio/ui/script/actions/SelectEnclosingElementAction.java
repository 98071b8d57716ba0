package com.branerix.fourglstudio.ui.script.actions;

import com.branerix.fourglstudio.core.ast.model.LiteralString;
import com.branerix.fourglstudio.core.ast.model.ParserASTModel;
import com.branerix.fourglstudio.core.scanner.ICategoryScanner;
import com.branerix.fourglstudio.core.scanner.Partition;
import com.branerix.fourglstudio.core.scanner.Scanner;
import com.branerix.fourglstudio.ui.script.ScriptEditor;

import java.util.Iterator;
import java.util.ResourceBundle;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.TextEditorAction;

/**
 * Selects the element around the caret: a literal string node from the parse model, else a
 * delimited region inside the listed partition kinds, else the partition's own text.
 */
public class SelectEnclosingElementAction extends TextEditorAction {
	
	private IDocument document = null;
	
	private ITextEditor mEditor = null;
	
	private Partition mPartition;
	
	private String    mSelectedText;
	
	private TextSelection mSelection;
	
	private int mIndexPartition;
	
	private int mPositionSelection;
	
	/**
   * Creates the action for the given editor.
   * @param bundle
   * @param prefix
   * @param editor
   */
	public SelectEnclosingElementAction(ResourceBundle bundle, String prefix, ITextEditor editor) {
		super(bundle, prefix, editor);
		mEditor = editor;
	}
	
	/**
   * Selects and highlights a part of the text.
   */
	public void run() {
		getCurrentSelection();
		selectElement();
	}
	
	/**
   * Select the correct element:
	 * Literal String
	 * Comment
	 * Pragma
	 * Unused Code
	 * Word
   */
	private void selectElement() {
		try{
			mPositionSelection = mSelection.getOffset();
			// A caret at offset 0 selects nothing.
			if (mPositionSelection <= 0) { return; }
			//get the document
			document = mEditor.getDocumentProvider().getDocument(mEditor.getEditorInput());
			// The whole document is rescanned on every run.
			mPartition = (new Scanner()).getPartitioning(document.get());
			mPartition.ScanAll();
			// Only a ScriptEditor provides the parse model; other editors get no new selection.
			if (mEditor instanceof ScriptEditor) {
				ParserASTModel model = ((ScriptEditor)mEditor).getModel();
				//there is a selection
				if (mSelection.getLength() >= 0){
					//search for a literal string
					for (Iterator<?> iterator = model.getLiteralStrings().iterator(); iterator.hasNext();) {
						LiteralString node = (LiteralString) iterator.next();
						//literal strings --> select string
						if ((node.getOffset() <= mSelection.getOffset()) && (mSelection.getOffset() < (node.getOffset() + node.getName().length()))){
							 mEditor.selectAndReveal(node.getOffset(), node.getName().length());
							 return;
						}
					}
					//Get the index of the partition in the array
					mIndexPartition = mPartition.findIndex(mSelection.getOffset());
					//search for comment, literal, unused code 
					if (     (mPartition.getECategoryID(mIndexPartition) == ICategoryScanner.eComment)
							  || (mPartition.getECategoryID(mIndexPartition) == ICategoryScanner.eLiteral)
							  || (mPartition.getECategoryID(mIndexPartition) == ICategoryScanner.eUnknown)
							  || (mPartition.getECategoryID(mIndexPartition) == ICategoryScanner.eUsed)
							  || (mPartition.getECategoryID(mIndexPartition) == ICategoryScanner.ePragma)){
						//get the region to select
						IRegion region = getSelectedRegion(mPositionSelection);
						// A null region, meaning end of line or no bounding delimiters, leaves the
						// selection as it was.
						if (region != null){ mEditor.selectAndReveal(region.getOffset(), region.getLength()); }
						return; 
					}
					//select a word
					mSelectedText = mPartition.getPatternText(mIndexPartition).replace("\"", "");
					// Quote characters are stripped first, so the selection length does not count
					// them.
					mEditor.selectAndReveal(mPartition.getOffset(mIndexPartition), mSelectedText.length());
				}
			}
		}catch (Exception e){ e.printStackTrace(); }
	}
	
	/**
   * Get the selected text.
   * @return 
   */
	public String getSelectedText() {
		return mSelectedText;
	}
	
	/**
   * Get the current selected text in the editor.
   */
	private void getCurrentSelection(){
		mSelection = (TextSelection) mEditor.getEditorSite().getSelectionProvider().getSelection();
	}
	
	/**
   * Get the region from a position in the text.
   * @param position Offset in the text to search for a region
   */
	private IRegion getSelectedRegion(int position) {
		if (position > 0) {
			try {
				//first test if we are at the end of the line, if so do not select.
				IRegion line = document.getLineInformationOfOffset(position);
				// A caret at the end of a line yields no region.
				if (position == line.getOffset() + line.getLength()) { return null; }
				// get before and after positions
				int start = getOffset(position, false) + 1;
				// For example, in "(abc)" with the caret on 'b' (offset 2), start is 1 and end is
				// 4, which selects "abc" without its delimiters.
				int end =   getOffset(position, true) - 1;
				//Return if no word was found
				if ((start >= end) || (start == -1) || (end == -1)) { return null; }
				// Construct a region object representing the word
				IRegion newRegion = new Region(start, end - start);
				return newRegion;
			} catch (Exception e) { return null; }
		}
		return null;
	}
	
	/**
   * Returns the offset of the nearest delimiter before or after the position
   * that is specified in the first argument.
   * @param offset offset in the document 
   * @param forward false is to get the offset before the initial offset, true is to get the offset after the initial offset
   */
	private int getOffset(int offset, boolean forward) {
		try {
			char c;
			// Forward, the offset after the delimiter is returned; backward, the delimiter's own
			// offset. Reading past the document end throws and gives -1.
			while (offset > 0) {
				if (forward) { c = document.getChar(offset++); }
				else { c = document.getChar(--offset); }
				if (      (c == '~') || (c == '!') 
						|| (c == '@') || (c == '%') 
						|| (c == '^') || (c == '&') 
						|| (c == '*') || (c == '(') 
						|| (c == ')') || (c == '-') 
						|| (c == '+') || (c == '=') 
						|| (c == '|') || (c == '\\') 
						|| (c == '/') || (c == '{') 
						|| (c == '}') || (c == '[') 
						|| (c == ']') || (c == ';') 
						|| (c == '"') || (c == '\'') 
						|| (c == '<') || (c == '>') 
						|| (c == ',') || (c == '?') 
						|| (c == '`') || (c == '\n')
						|| (c == '\r') || (c == ':') 
						|| (c == '\t') || Character.isWhitespace(c)) {
					return offset;
				}
			}
		}catch (Exception e) { return -1; }
		return -1;
	}
	
}
