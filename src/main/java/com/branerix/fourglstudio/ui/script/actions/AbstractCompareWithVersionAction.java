package com.branerix.fourglstudio.ui.script.actions;

import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.script.ReportDebugEditor;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.IAction;
import org.w3c.dom.Document;

/**
 * Compares the script in the editor with a version of it on the backend. The subclasses say which
 * version (project or activity) and how to get it.
 */
abstract class AbstractCompareWithVersionAction extends AbstractCompareAction {

	public void run(IAction action) {
		if (mTextEditor == null || mCurrentFile == null || !supportsCompareScript()) {
			return;
		}
		try {
			IBseRuntime runtime = BseRuntimeFactory.createBseRuntime(mCurrentFile);
			compareDocument(getVersion(runtime));
		} catch (CoreException e) {
			FourglstudioUiPlugin.LogConnectionFailure(e, true);
		}
	}

	/**
	 * @return the component of the version to compare with, as the backend gives it
	 */
	protected abstract Document getVersion(IBseRuntime runtime) throws CoreException;

	@Override
	protected void setActionEnablement(IAction action) {
		mCurrentFile = null;
		if (mTextEditor != null && !(mTextEditor instanceof ReportDebugEditor) && getProvider() != null) {
			mCurrentFile = getProvider().getFile();
		}
		action.setEnabled(mCurrentFile != null);
	}

	@Override
	protected String getLeftLabel() {
		// seven characters: the compare title drops them
		return "Local: "; //$NON-NLS-1$
	}
}
