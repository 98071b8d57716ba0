package com.branerix.fourglstudio.ui.script.folding;

import com.branerix.fourglstudio.core.ast.ASTNode;
import com.branerix.fourglstudio.core.ast.model.FourglFunction;
import com.branerix.fourglstudio.core.ast.model.IUpdater;
import com.branerix.fourglstudio.core.ast.model.ParserASTModel;
import com.branerix.fourglstudio.ui.script.ScriptEditor;
import com.branerix.fourglstudio.ui.script.ScriptSourceViewer;
import com.branerix.fourglstudio.ui.script.preferences.Folding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.projection.ProjectionAnnotation;
import org.eclipse.jface.text.source.projection.ProjectionAnnotationModel;
import org.eclipse.swt.widgets.Display;

/**
 * Folding of a script: after each build of the parse model, the functions, the sections and the
 * blocks of comment lines that span more than one line get folding regions. Regions that stay
 * keep their annotation, so a folded region stays folded while the script is edited. The folding
 * preferences (see {@link Folding}) say which kinds fold.
 */
public class FoldingProvider implements IUpdater {

	private final ParserASTModel       mModel;
	private final ScriptEditor         mEditor;
	private final ScriptSourceViewer   mViewer;
	private final Display              mDisplay;
	/** The annotations this provider added, with the regions they were added for. */
	private final Map<ProjectionAnnotation, Position> mAnnotations = new HashMap<ProjectionAnnotation, Position>();
	private volatile boolean           mDisposed = false;

	public FoldingProvider(ScriptEditor editor) {
		mEditor = editor;
		mViewer = null;
		mModel = editor.getModel();
		mDisplay = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
		register();
	}

	public FoldingProvider(ScriptSourceViewer viewer) {
		mEditor = null;
		mViewer = viewer;
		mModel = viewer.getASTModel();
		mDisplay = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
		register();
	}

	private void register() {
		if (mModel != null) {
			mModel.addModelListener(this);
			start();
		}
	}

	public void dispose() {
		mDisposed = true;
		if (mModel != null) {
			mModel.removeModelListener(this);
		}
		mAnnotations.clear();
	}

	public void start() {
		if (mDisposed || mDisplay.isDisposed()) {
			return;
		}
		mDisplay.asyncExec(new Runnable() {
			public void run() {
				if (!mDisposed) {
					updateFolding();
				}
			}
		});
	}

	public void stop() {
		// the folding is updated in one step on the display thread; nothing runs in between
	}

	private IDocument getDocument() {
		if (mEditor != null) {
			return mEditor.getDocumentProvider() == null ? null : mEditor.getDocument();
		}
		return mViewer.getSourceViewer() == null ? null : mViewer.getSourceViewer().getDocument();
	}

	private ProjectionAnnotationModel getAnnotationModel() {
		if (mEditor != null) {
			return (ProjectionAnnotationModel) mEditor.getAdapter(ProjectionAnnotationModel.class);
		}
		return mViewer.getSourceViewer() == null ? null : mViewer.getSourceViewer().getProjectionAnnotationModel();
	}

	/**
	 * Brings the folding annotations in line with the current parse model.
	 */
	private void updateFolding() {
		IDocument document = getDocument();
		ProjectionAnnotationModel annotationModel = getAnnotationModel();
		if (document == null || annotationModel == null) {
			return;
		}
		IPreferenceStore store = Folding.getStore();
		List<Position> regions = new ArrayList<Position>();
		if (store.getBoolean(Folding.FOLDING_ENABLED)) {
			collectNodeRegions(document, mModel.getRoot(), store.getBoolean(Folding.FOLDING_FUNCTIONS),
					store.getBoolean(Folding.FOLDING_SECTIONS), regions);
			if (store.getBoolean(Folding.FOLDING_COMMENTS)) {
				collectCommentRegions(document, regions);
			}
		}

		List<Annotation> deletions = new ArrayList<Annotation>();
		Iterator<Map.Entry<ProjectionAnnotation, Position>> entries = mAnnotations.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry<ProjectionAnnotation, Position> entry = entries.next();
			Position current = annotationModel.getPosition(entry.getKey());
			Position kept = current == null ? null : find(regions, current);
			if (kept == null) {
				deletions.add(entry.getKey());
				entries.remove();
			} else {
				regions.remove(kept);
			}
		}
		Map<Annotation, Position> additions = new HashMap<Annotation, Position>();
		for (Position region : regions) {
			ProjectionAnnotation annotation = new ProjectionAnnotation();
			additions.put(annotation, region);
			mAnnotations.put(annotation, region);
		}
		if (!deletions.isEmpty() || !additions.isEmpty()) {
			annotationModel.modifyAnnotations(deletions.toArray(new Annotation[deletions.size()]), additions, null);
		}
	}

	private static Position find(List<Position> regions, Position position) {
		for (Position region : regions) {
			if (region.getOffset() == position.getOffset() && region.getLength() == position.getLength()) {
				return region;
			}
		}
		return null;
	}

	private static void collectNodeRegions(IDocument document, ASTNode node, boolean functions, boolean sections,
			List<Position> regions) {
		for (ASTNode child : node.getChildren()) {
			boolean isFunction = child instanceof FourglFunction;
			if ((isFunction && functions) || (!isFunction && sections)) {
				addRegion(document, child.getOffset(), child.getEnd(), regions);
			}
			collectNodeRegions(document, child, functions, sections, regions);
		}
	}

	/**
	 * Adds the lines from the line of start up to the line of end (exclusive offset), trimmed of
	 * trailing empty lines, when they are more than one.
	 */
	private static void addRegion(IDocument document, int start, int end, List<Position> regions) {
		try {
			if (end > document.getLength()) {
				end = document.getLength();
			}
			if (end <= start) {
				return;
			}
			int firstLine = document.getLineOfOffset(start);
			int lastLine = document.getLineOfOffset(end - 1);
			while (lastLine > firstLine && isEmptyLine(document, lastLine)) {
				lastLine--;
			}
			addLines(document, firstLine, lastLine, regions);
		} catch (BadLocationException e) {
			// the document changed since the build; the next build folds it
		}
	}

	private static void addLines(IDocument document, int firstLine, int lastLine, List<Position> regions)
			throws BadLocationException {
		if (lastLine <= firstLine) {
			return;
		}
		int offset = document.getLineOffset(firstLine);
		int end = document.getLineOffset(lastLine) + document.getLineLength(lastLine);
		if (find(regions, new Position(offset, end - offset)) == null) {
			regions.add(new Position(offset, end - offset));
		}
	}

	private static boolean isEmptyLine(IDocument document, int line) throws BadLocationException {
		return document.get(document.getLineOffset(line), document.getLineLength(line)).trim().length() == 0;
	}

	/**
	 * Adds each run of two or more lines that hold only a comment.
	 */
	private static void collectCommentRegions(IDocument document, List<Position> regions) {
		try {
			int lines = document.getNumberOfLines();
			int first = -1;
			for (int line = 0; line <= lines; line++) {
				boolean comment = line < lines
						&& document.get(document.getLineOffset(line), document.getLineLength(line)).trim().startsWith("|"); //$NON-NLS-1$
				if (comment && first < 0) {
					first = line;
				} else if (!comment && first >= 0) {
					addLines(document, first, line - 1, regions);
					first = -1;
				}
			}
		} catch (BadLocationException e) {
			// the document changed meanwhile; the next build folds it
		}
	}
}
