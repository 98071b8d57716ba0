package com.branerix.fourglstudio.ui.script.actions;

import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.script.ISourceEditor;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.source.projection.ProjectionViewer;
import org.eclipse.swt.custom.CaretEvent;
import org.eclipse.swt.custom.CaretListener;
import org.eclipse.swt.custom.StyledText;

/**
 * Highlights a bracket and its partner while the caret stands next to one of them: "(" and ")",
 * "[" and "]", "{" and "}". Brackets in string literals and comments do not count. The two
 * brackets get (non-persistent) bracket markers on the script file, which the editor shows
 * highlighted. Works while the preference "booleanHighLightBrackets" is on.
 */
public class BracketsStrategy implements CaretListener {

	/** Marker type of highlighted brackets; declared in plugin.xml as a non-persistent text marker. */
	public static final String BRACKET_MARKER_ID = "com.branerix.fourglstudio.ui.bracket"; //$NON-NLS-1$

	private static final String OPENING = "([{"; //$NON-NLS-1$
	private static final String CLOSING = ")]}"; //$NON-NLS-1$
	/** How many lines are searched for a partner. */
	private static final int MAX_LINES = 2000;

	private final ProjectionViewer mViewer;
	private final IFile            mFile;
	private int                    mMarkedOffset = -1;

	/**
	 * @param editor the script editor or hook viewer (not used further)
	 * @param viewer the viewer whose caret is followed
	 * @param file the file that gets the markers
	 */
	public BracketsStrategy(ISourceEditor editor, ProjectionViewer viewer, IFile file) {
		mViewer = viewer;
		mFile = file;
	}

	public void addMouseStrategy() {
		StyledText text = mViewer.getTextWidget();
		if (text != null && !text.isDisposed()) {
			text.addCaretListener(this);
		}
	}

	public void removeMouseStrategy() {
		StyledText text = mViewer.getTextWidget();
		if (text != null && !text.isDisposed()) {
			text.removeCaretListener(this);
		}
		if (mMarkedOffset >= 0) {
			deleteBracketMarkers(mFile);
			mMarkedOffset = -1;
		}
	}

	public void caretMoved(CaretEvent event) {
		if (mFile == null || !mFile.exists()) {
			return;
		}
		boolean enabled = ScriptToggleAction.getStore().getBoolean(HighlightBrackets.PREFERENCE);
		int caret = mViewer.widgetOffset2ModelOffset(event.caretOffset);
		IDocument document = mViewer.getDocument();
		int bracket = -1;
		int partner = -1;
		if (enabled && document != null && caret >= 0) {
			bracket = findBracket(document, caret);
			if (bracket >= 0) {
				partner = findPartner(document, bracket);
			}
		}
		if ((bracket == mMarkedOffset && partner >= 0) || (partner < 0 && mMarkedOffset < 0)) {
			// the same pair is marked already, or there is nothing to mark nor to remove
			return;
		}
		final int first = bracket;
		final int second = partner;
		mMarkedOffset = partner >= 0 ? bracket : -1;
		try {
			mFile.getWorkspace().run(new IWorkspaceRunnable() {
				public void run(IProgressMonitor monitor) throws CoreException {
					mFile.deleteMarkers(BRACKET_MARKER_ID, false, IResource.DEPTH_ZERO);
					if (first >= 0 && second >= 0) {
						createMarker(first);
						createMarker(second);
					}
				}
			}, null, 0, null);
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, //$NON-NLS-1$
					"Could not mark brackets. ", e)); //$NON-NLS-1$
		}
	}

	private void createMarker(int offset) throws CoreException {
		IMarker marker = mFile.createMarker(BRACKET_MARKER_ID);
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put(IMarker.CHAR_START, Integer.valueOf(offset));
		attributes.put(IMarker.CHAR_END, Integer.valueOf(offset + 1));
		attributes.put(IMarker.TRANSIENT, Boolean.TRUE);
		marker.setAttributes(attributes);
	}

	/**
	 * Removes the bracket markers of a file.
	 */
	public static void deleteBracketMarkers(IFile file) {
		if (file == null || !file.exists()) {
			return;
		}
		try {
			file.deleteMarkers(BRACKET_MARKER_ID, false, IResource.DEPTH_ZERO);
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, //$NON-NLS-1$
					"Could not delete bracket markers. ", e)); //$NON-NLS-1$
		}
	}

	/**
	 * @return the offset of a code bracket just before or at the caret, or -1
	 */
	private static int findBracket(IDocument document, int caret) {
		try {
			for (int offset : new int[] { caret - 1, caret }) {
				if (offset < 0 || offset >= document.getLength()) {
					continue;
				}
				char c = document.getChar(offset);
				if ((OPENING.indexOf(c) >= 0 || CLOSING.indexOf(c) >= 0) && isCode(document, offset)) {
					return offset;
				}
			}
		} catch (BadLocationException e) {
			// caret outside the document
		}
		return -1;
	}

	/**
	 * @return the offset of the bracket that matches the bracket at offset, or -1
	 */
	private static int findPartner(IDocument document, int offset) {
		try {
			char bracket = document.getChar(offset);
			boolean forward = OPENING.indexOf(bracket) >= 0;
			char partner = forward ? CLOSING.charAt(OPENING.indexOf(bracket)) : OPENING.charAt(CLOSING.indexOf(bracket));
			int line = document.getLineOfOffset(offset);
			int depth = 0;
			for (int n = 0; n < MAX_LINES && line >= 0 && line < document.getNumberOfLines(); n++) {
				IRegion region = document.getLineInformation(line);
				String text = document.get(region.getOffset(), region.getLength());
				boolean[] code = codeMask(text);
				int from = forward ? 0 : text.length() - 1;
				if (n == 0) {
					from = offset - region.getOffset() + (forward ? 1 : -1);
				}
				for (int i = from; i >= 0 && i < text.length(); i += forward ? 1 : -1) {
					if (!code[i]) {
						continue;
					}
					char c = text.charAt(i);
					if (c == bracket) {
						depth++;
					} else if (c == partner) {
						if (depth == 0) {
							return region.getOffset() + i;
						}
						depth--;
					}
				}
				line += forward ? 1 : -1;
			}
		} catch (BadLocationException e) {
			// document changed meanwhile
		}
		return -1;
	}

	private static boolean isCode(IDocument document, int offset) throws BadLocationException {
		IRegion region = document.getLineInformationOfOffset(offset);
		String text = document.get(region.getOffset(), region.getLength());
		return codeMask(text)[offset - region.getOffset()];
	}

	/**
	 * Strings and comments of the language never span lines, so a line tells by itself which of
	 * its characters are code.
	 */
	private static boolean[] codeMask(String line) {
		boolean[] code = new boolean[line.length()];
		boolean inString = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (c == '"') {
				inString = !inString;
				continue;
			}
			if (!inString && c == '|') {
				break;
			}
			code[i] = !inString;
		}
		return code;
	}
}
