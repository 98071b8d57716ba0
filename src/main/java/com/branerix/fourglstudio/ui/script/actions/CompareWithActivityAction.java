package com.branerix.fourglstudio.ui.script.actions;

import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;

import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Document;

/**
 * Compares the script in the editor with its last version stored in the activity on the backend.
 * Contributed to the script editor context menu.
 */
public class CompareWithActivityAction extends AbstractCompareWithVersionAction {

	@Override
	protected Document getVersion(IBseRuntime runtime) throws CoreException {
		return runtime.executeGetActivitySource(mCurrentFile);
	}

	@Override
	protected String getRightLabel() {
		return "Activity version: "; //$NON-NLS-1$
	}
}
