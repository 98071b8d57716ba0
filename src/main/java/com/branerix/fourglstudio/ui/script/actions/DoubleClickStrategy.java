package com.branerix.fourglstudio.ui.script.actions;

import com.branerix.fourglstudio.core.ast.model.ParserASTModel;
import com.branerix.fourglstudio.ui.script.folding.ContentProvider;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;

/**
 * Double click in a script: selects the 4GL word under the caret (letters, digits, '_', '.' and
 * '$', so "tccom000.comp" is one word) and, while "mark occurrences" is on, marks the word's
 * occurrences in the script. A text that is already selected (e.g. by a jump to a declaration)
 * is kept and its occurrences are marked.
 */
public class DoubleClickStrategy implements ITextDoubleClickStrategy {

	private final IFile          mFile;
	private final ParserASTModel mModel;
	private String               mSelectedText = ""; //$NON-NLS-1$

	public DoubleClickStrategy(IFile file, ParserASTModel model) {
		mFile = file;
		mModel = model;
	}

	public void doubleClicked(ITextViewer viewer) {
		IDocument document = viewer.getDocument();
		if (document == null) {
			return;
		}
		Point selection = viewer.getSelectedRange();
		try {
			if (selection.y > 0) {
				mSelectedText = document.get(selection.x, selection.y);
			} else {
				int start = selection.x;
				int end = selection.x;
				while (start > 0 && isWordPart(document.getChar(start - 1))) {
					start--;
				}
				while (end < document.getLength() && isWordPart(document.getChar(end))) {
					end++;
				}
				while (end > start && document.getChar(end - 1) == '.') {
					end--;
				}
				if (end == start) {
					mSelectedText = ""; //$NON-NLS-1$
					return;
				}
				viewer.setSelectedRange(start, end - start);
				mSelectedText = document.get(start, end - start);
			}
		} catch (BadLocationException e) {
			mSelectedText = ""; //$NON-NLS-1$
			return;
		}
		if (mFile != null && mModel != null && mSelectedText.trim().length() > 0
				&& EditorsPlugin.getDefault().getPreferenceStore().getBoolean(MarkOccurrences.PREFERENCE)) {
			ContentProvider job = new ContentProvider(mFile, document, mModel, this);
			job.setSystem(true);
			job.schedule();
		}
	}

	/** @return the word the last double click selected */
	public String getSelectedText() {
		return mSelectedText;
	}

	private static boolean isWordPart(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '$';
	}
}
