/*
 * Builds a multi-page editor for a function. Unless checkSourceAndSetPage returns true, it adds
 * the overview form page, the source page, the documentation page and the TDE page, then validates
 * the TDE. A CoreException raised while the pages are added is logged with the class name and not
 * rethrown, so the editor keeps the pages added before the failure.
 */
package com.branerix.fourglstudio.ui.multipage.function;

import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.fourglstudio.ui.multipage.DocumentPage;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class FunctionEditor extends AbstractFourglEditor {

	private final String CLASS_NAME = "FunctionEditor";

	// Id pages
	private final String PAGE_ID_FUN = "General";
	private final String PAGE_ID_DOC = "Documentation";
	private final String PAGE_DESC_FUN = "O&verview";
	private final String PAGE_DESC_DOC = "Doc&umentation";

	private DocumentPage pageDOC;
	private FunctionPage pageFun;

	/**
	 * Init context help
	 */
	public FunctionEditor() {
		super("com.branerix.fourglstudio.help.FunctionEditor");
	}

	/**
	 * Adds the pages of the multi-page editor.
	 *
	 */
	@Override
	protected void addPages() {
		try {
			if (checkSourceAndSetPage()) // if the source editor is only needed - stop
				return;
			pageFun = new FunctionPage(this, PAGE_ID_FUN, PAGE_DESC_FUN);
			pageDOC = new DocumentPage(this, PAGE_ID_DOC, PAGE_DESC_DOC);
			// Tabs appear in call order: overview, source, documentation, then TDE, and
			// validateTDE runs only after all four exist.
			addPage(pageFun);
			addSourcePage();
			addPage(pageDOC);
			addTDEPage();
			validateTDE();
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui",IStatus.OK, CLASS_NAME + ": " + e.getMessage(), e));
		}
	}

}
