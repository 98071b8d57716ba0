package com.branerix.fourglstudio.ui.multipage.bflow;

import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

@SuppressWarnings("restriction")
public class BFlowEditorXml extends StructuredTextEditor {

	private BFlowEditor bFlowEditor;
	// Set while the document is being reset, so the listener ignores those changes
	private boolean initializing;
	private boolean canModify;

	public BFlowEditorXml(BFlowEditor bFlowEditor) {
		super();
		this.bFlowEditor = bFlowEditor;
	}

	@Override
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		getTextViewer().getDocument().addDocumentListener(new IDocumentListener() {
			public void documentAboutToBeChanged(DocumentEvent event) {
				if (!initializing) {
					// Permission is checked before each user change and cached for
					// documentChanged.
					canModify = bFlowEditor.isAllowedToModifyTDE();
				}
			}

			public void documentChanged(DocumentEvent event) {
				if (!initializing) {
					if (!canModify) {
						// Make sure the document is still the original content.
						initPage();
					} else {
						setDirty();
					}
				}
			}
		});
		initPage();
	}

	/**
	 * Resets the document contents to the editor's current Test Script XML.
	 */
	void initPage() {
		// Before createPartControl there is no viewer yet; createPartControl calls this again once
		// one exists.
		if (getTextViewer() != null) {
			initializing = true;
			getTextViewer().getDocument().set(bFlowEditor.getTestScriptXml());
			update();
			initializing = false;
		}
	}

	/**
	 * Marks this editor as dirty.
	 */
	private void setDirty() {
		bFlowEditor.setDirty(true);
	}



}
