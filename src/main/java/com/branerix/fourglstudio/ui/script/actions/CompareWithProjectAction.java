package com.branerix.fourglstudio.ui.script.actions;

import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;

import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Document;

/**
 * Compares the script in the editor with its version in the project (the version the activity
 * started from). Contributed to the script editor context menu.
 */
public class CompareWithProjectAction extends AbstractCompareWithVersionAction {

	@Override
	protected Document getVersion(IBseRuntime runtime) throws CoreException {
		return runtime.executeGetProjectSource(mCurrentFile);
	}

	@Override
	protected String getRightLabel() {
		return "Project version: "; //$NON-NLS-1$
	}
}
