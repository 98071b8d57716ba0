package com.branerix.fourglstudio.ui.script.ast.model;

import com.branerix.fourglstudio.core.ast.ASTNode;
import com.branerix.fourglstudio.core.ast.model.IUpdater;
import com.branerix.fourglstudio.core.ast.model.ParserASTModel;
import com.branerix.fourglstudio.ui.script.ScriptEditor;
import com.branerix.fourglstudio.ui.script.outline.OutLinePage;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/**
 * Keeps the outline of a script editor in step with the editor's parse model: after each build
 * the outline page (when one is open) shows the new structure.
 */
public class OutlineUpdater implements IUpdater {

	private final ParserASTModel mModel;
	private volatile ASTNode     mContent;
	private volatile OutLinePage mPage;

	public OutlineUpdater(ScriptEditor editor) {
		mModel = editor.getModel();
		mContent = mModel == null ? null : mModel.getRoot();
		if (mModel != null) {
			mModel.addModelListener(this);
		}
	}

	public void dispose() {
		if (mModel != null) {
			mModel.removeModelListener(this);
		}
		mPage = null;
	}

	/**
	 * @param page the outline page that shows the structure, or null when it is closed
	 */
	public void setOutlinePage(OutLinePage page) {
		mPage = page;
	}

	/** @return the structure of the last build: the script node with its sections and functions */
	public ASTNode getContent() {
		return mContent;
	}

	/**
	 * @return the innermost section or function of the structure whose text holds the offset, or
	 *         null
	 */
	public ASTNode findNodeByOffset(ASTNode content, int offset) {
		if (content == null) {
			return null;
		}
		return content.findChildByOffset(offset);
	}

	public void start() {
		mContent = mModel.getRoot();
		final OutLinePage page = mPage;
		if (page == null) {
			return;
		}
		final Control control = page.getControl();
		if (control == null || control.isDisposed()) {
			return;
		}
		Display display = control.getDisplay();
		display.asyncExec(new Runnable() {
			public void run() {
				if (!control.isDisposed()) {
					page.setContent(mContent);
				}
			}
		});
	}

	public void stop() {
		// the update above is quick and runs on the display thread; nothing to stop
	}
}
