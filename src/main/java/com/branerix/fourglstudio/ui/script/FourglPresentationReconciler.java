package com.branerix.fourglstudio.ui.script;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentExtension3;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextInputListener;
import org.eclipse.jface.text.ITextListener;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.TextEvent;
import org.eclipse.jface.text.TextPresentation;
import org.eclipse.jface.text.TypedRegion;
import org.eclipse.jface.text.presentation.IPresentationDamager;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.IPresentationReconcilerExtension;
import org.eclipse.jface.text.presentation.IPresentationRepairer;

/**
 * Presentation reconciler of the script editors. The scanner of a script always scans and parses
 * the whole text, so the presentation is always rebuilt for the whole document: at once when a
 * document is set or the viewer shows other parts of it (folding), and, for typing, only after
 * the typing has paused (the {@link KeyEventManager} collects the text events and calls
 * {@link #fixDamage(TextEvent)} on the display thread).
 */
public class FourglPresentationReconciler implements IPresentationReconciler, IPresentationReconcilerExtension {

	private final Configuration                      mConfiguration;
	private final Map<String, IPresentationDamager>  mDamagers  = new HashMap<String, IPresentationDamager>();
	private final Map<String, IPresentationRepairer> mRepairers = new HashMap<String, IPresentationRepairer>();
	private final InternalListener                   mListener  = new InternalListener();
	private ITextViewer                              mViewer;
	private KeyEventManager                          mKeyEventManager;

	public FourglPresentationReconciler(Configuration configuration) {
		mConfiguration = configuration;
	}

	public void setDamager(IPresentationDamager damager, String contentType) {
		if (damager == null) {
			mDamagers.remove(contentType);
		} else {
			mDamagers.put(contentType, damager);
		}
	}

	public void setRepairer(IPresentationRepairer repairer, String contentType) {
		if (repairer == null) {
			mRepairers.remove(contentType);
		} else {
			mRepairers.put(contentType, repairer);
		}
	}

	public IPresentationDamager getDamager(String contentType) {
		return mDamagers.get(contentType);
	}

	public IPresentationRepairer getRepairer(String contentType) {
		return mRepairers.get(contentType);
	}

	public String getDocumentPartitioning() {
		return IDocumentExtension3.DEFAULT_PARTITIONING;
	}

	public void install(ITextViewer viewer) {
		mViewer = viewer;
		viewer.addTextInputListener(mListener);
		viewer.addTextListener(mListener);
		IDocument document = viewer.getDocument();
		if (document != null) {
			mListener.inputDocumentChanged(null, document);
		}
	}

	public void uninstall() {
		stopKeyEventManager();
		if (mViewer != null) {
			mViewer.removeTextInputListener(mListener);
			mViewer.removeTextListener(mListener);
			mViewer = null;
		}
	}

	/**
	 * Rebuilds the presentation of the whole document after a text change. The event only says
	 * that something changed; the whole text is coloured again.
	 */
	public void fixDamage(TextEvent event) {
		ITextViewer viewer = mViewer;
		if (viewer == null || viewer.getTextWidget() == null || viewer.getTextWidget().isDisposed()) {
			return;
		}
		IDocument document = viewer.getDocument();
		if (document == null) {
			return;
		}
		TextPresentation presentation = createPresentation(new Region(0, document.getLength()), document);
		if (presentation != null) {
			viewer.changeTextPresentation(presentation, false);
		}
	}

	private TextPresentation createPresentation(IRegion damage, IDocument document) {
		IPresentationRepairer repairer = getRepairer(IDocument.DEFAULT_CONTENT_TYPE);
		if (repairer == null) {
			return null;
		}
		TextPresentation presentation = new TextPresentation(damage, 1000);
		repairer.createPresentation(presentation,
				new TypedRegion(damage.getOffset(), damage.getLength(), IDocument.DEFAULT_CONTENT_TYPE));
		return presentation;
	}

	private void setDocument(IDocument document) {
		for (IPresentationDamager damager : mDamagers.values()) {
			damager.setDocument(document);
		}
		for (IPresentationRepairer repairer : mRepairers.values()) {
			repairer.setDocument(document);
		}
	}

	private void stopKeyEventManager() {
		if (mKeyEventManager != null && mKeyEventManager.isAlive()) {
			mKeyEventManager.stop();
		}
		mKeyEventManager = null;
	}

	/**
	 * Follows the viewer's document and text changes.
	 */
	private class InternalListener implements ITextInputListener, ITextListener {

		public void inputDocumentAboutToBeChanged(IDocument oldInput, IDocument newInput) {
			stopKeyEventManager();
			// the viewer shows the new text before the repairers have the new document: no colouring until then
			mViewer.removeTextListener(this);
		}

		public void inputDocumentChanged(IDocument oldInput, IDocument newInput) {
			if (newInput == null) {
				return;
			}
			mViewer.addTextListener(this);
			setDocument(newInput);
			fixDamage(null);
		}

		public void textChanged(TextEvent event) {
			if (!event.getViewerRedrawState()) {
				return;
			}
			if (event.getDocumentEvent() == null) {
				// the viewer shows other parts of the document (folding, redraw): colour them now
				fixDamage(event);
				return;
			}
			// typing: colour again once the typing pauses
			if (mKeyEventManager == null || !mKeyEventManager.isAlive()) {
				mKeyEventManager = new KeyEventManager();
				mKeyEventManager.start(FourglPresentationReconciler.this, mConfiguration.getDisplay());
			}
			mKeyEventManager.addEvent(event);
		}
	}
}
