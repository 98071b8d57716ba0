package com.branerix.fourglstudio.ui.script.codeassist;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposalExtension3;
import org.eclipse.jface.text.contentassist.ICompletionProposalExtension4;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposalExtension2;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

/**
 * A code assist proposal of a script: replaces the typed qualifier with the replacement text. While
 * the user types on, the proposal stays in the list as long as its text starts with what is typed
 * (ignoring case). A proposal that is not auto-insertable is never inserted without the user
 * choosing it.
 */
public class FourglCompletionProposal implements ICompletionProposal, ICompletionProposalExtension2,
		ICompletionProposalExtension3, ICompletionProposalExtension4 {

	private final String              mReplacementString;
	private final int                 mReplacementOffset;
	private final int                 mReplacementLength;
	private final int                 mCursorPosition;
	private final Image               mImage;
	private final String              mDisplayString;
	private final IContextInformation mContextInformation;
	private final String              mAdditionalProposalInfo;
	private final boolean             mAutoInsertable;

	public FourglCompletionProposal(String replacementString, int replacementOffset, int replacementLength,
			int cursorPosition, Image image, String displayString, IContextInformation contextInformation,
			String additionalProposalInfo, boolean autoInsertable) {
		mReplacementString = replacementString == null ? "" : replacementString; //$NON-NLS-1$
		mReplacementOffset = replacementOffset;
		mReplacementLength = replacementLength;
		mCursorPosition = cursorPosition;
		mImage = image;
		mDisplayString = displayString;
		mContextInformation = contextInformation;
		mAdditionalProposalInfo = additionalProposalInfo;
		mAutoInsertable = autoInsertable;
	}

	public void apply(IDocument document) {
		try {
			document.replace(mReplacementOffset, mReplacementLength, mReplacementString);
		} catch (BadLocationException e) {
			// the document changed meanwhile: nothing is inserted
		}
	}

	public void apply(ITextViewer viewer, char trigger, int stateMask, int offset) {
		IDocument document = viewer.getDocument();
		try {
			// what was typed after the proposals were computed is replaced as well
			int length = Math.max(mReplacementLength, offset - mReplacementOffset);
			document.replace(mReplacementOffset, length, mReplacementString);
		} catch (BadLocationException e) {
			// the document changed meanwhile: nothing is inserted
		}
	}

	public void selected(ITextViewer viewer, boolean smartToggle) {
	}

	public void unselected(ITextViewer viewer) {
	}

	public boolean validate(IDocument document, int offset, DocumentEvent event) {
		if (offset < mReplacementOffset) {
			return false;
		}
		try {
			String typed = document.get(mReplacementOffset, offset - mReplacementOffset);
			String text = mDisplayString != null ? mDisplayString : mReplacementString;
			return text.toLowerCase().startsWith(typed.toLowerCase())
					|| mReplacementString.toLowerCase().startsWith(typed.toLowerCase());
		} catch (BadLocationException e) {
			return false;
		}
	}

	public Point getSelection(IDocument document) {
		return new Point(mReplacementOffset + mCursorPosition, 0);
	}

	public String getAdditionalProposalInfo() {
		return mAdditionalProposalInfo == null || mAdditionalProposalInfo.length() == 0 ? null : mAdditionalProposalInfo;
	}

	public String getDisplayString() {
		return mDisplayString != null ? mDisplayString : mReplacementString;
	}

	public Image getImage() {
		return mImage;
	}

	public IContextInformation getContextInformation() {
		return mContextInformation;
	}

	/** @return true when the proposal may be inserted without the user choosing it */
	public boolean isAutoInsertable() {
		return mAutoInsertable;
	}

	public IInformationControlCreator getInformationControlCreator() {
		return null;
	}

	public CharSequence getPrefixCompletionText(IDocument document, int completionOffset) {
		return mReplacementString;
	}

	public int getPrefixCompletionStart(IDocument document, int completionOffset) {
		return mReplacementOffset;
	}
}
