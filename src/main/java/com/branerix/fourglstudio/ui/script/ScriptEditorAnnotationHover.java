/*
 * Builds the ruler hover for one line by walking every annotation in the viewer's annotation
 * model, keeping those whose start offset lies on the hovered line, and joining their distinct
 * non-blank texts with newlines; null is returned when there is no model, no document or no
 * matching text.
 */
package com.branerix.fourglstudio.ui.script;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationHover;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.jface.text.source.ISourceViewer;

/**
 * Hover of the vertical ruler: shows the texts of the annotations (problems, breakpoints, tasks)
 * on the hovered line, one per line.
 */
public class ScriptEditorAnnotationHover implements IAnnotationHover {

	public ScriptEditorAnnotationHover() {
	}

	public String getHoverInfo(ISourceViewer sourceViewer, int lineNumber) {
		IAnnotationModel model = sourceViewer.getAnnotationModel();
		IDocument document = sourceViewer.getDocument();
		if (model == null || document == null) {
			return null;
		}
		List<String> messages = new ArrayList<String>();
		Iterator<Annotation> iterator = model.getAnnotationIterator();
		while (iterator.hasNext()) {
			Annotation annotation = iterator.next();
			Position position = model.getPosition(annotation);
			String text = annotation.getText();
			// Annotations with no position, a blank text or a deleted mark are skipped.
			if (position == null || text == null || text.trim().length() == 0 || annotation.isMarkedDeleted()) {
				continue;
			}
			try {
				// Only the start offset is tested, so an annotation spanning several lines shows
				// only on its first line; two equal messages on one line give one entry.
				if (document.getLineOfOffset(position.getOffset()) == lineNumber && !messages.contains(text)) {
					messages.add(text);
				}
			} catch (BadLocationException e) {
				// annotation outside the document: not shown
			}
		}
		// Null rather than an empty string means there is nothing to show.
		if (messages.isEmpty()) {
			return null;
		}
		StringBuilder buffer = new StringBuilder();
		for (String message : messages) {
			if (buffer.length() > 0) {
				buffer.append('\n');
			}
			buffer.append(message);
		}
		return buffer.toString();
	}
}
