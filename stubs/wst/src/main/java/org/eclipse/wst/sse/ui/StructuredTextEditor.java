/*
 * Stand-in replacement of the WTP structured text editor (not on Maven Central, and Debian's build needs WTP
 * bundles that the Eclipse 4.27 IDE here does not have): the platform's text editor, with the members the BFlow
 * XML page uses.
 */
package org.eclipse.wst.sse.ui;

import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.editors.text.TextEditor;

public class StructuredTextEditor extends TextEditor {

	public StructuredTextEditor() {
		super();
	}

	/** The viewer that shows the document; null before the part control is created. */
	public ISourceViewer getTextViewer() {
		return getSourceViewer();
	}

	/** Brings the editor's state (dirty flag, actions) up to date after its document was set. */
	public void update() {
		firePropertyChange(PROP_DIRTY);
		updateStateDependentActions();
	}
}
