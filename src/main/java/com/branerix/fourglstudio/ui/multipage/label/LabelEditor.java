/*
 * Multi-page editor for label files. init rejects any input whose project has no primary language
 * code. addPages then adds an overview page, a translation page only when secondary languages are
 * set, a documentation page and the TDE page. Once all pages exist, setDefaultPage validates and
 * opens the overview page when the first problem comes from the label description.
 */
package com.branerix.fourglstudio.ui.multipage.label;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.fourglstudio.ui.multipage.DocumentPage;
import com.branerix.projectserver.ERPLanguage;
import com.branerix.projectserver.ProjectProperties;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;

public class LabelEditor extends AbstractFourglEditor {

	private OverviewPage overviewPage;
	private TranslationPage translationPage;
	private DocumentPage docPage;

	public LabelEditor() {
		super("com.branerix.fourglstudio.help.LabelEditor"); //$NON-NLS-1$
	}

	@Override
	protected void addPages() {
		// If any page fails to initialise, the exception is only logged, the pages after it are
		// not added, and setDefaultPage is skipped.
		try {
			overviewPage = new OverviewPage(this, "overview", "O&verview"); //$NON-NLS-1$
			addPage(overviewPage);
			ProjectProperties properties = new ProjectProperties(
					((IFileEditorInput) getEditorInput()).getFile());
			// With no secondary languages, translationPage stays null, and getTranslationPage
			// returns null.
			if (properties.getSecondaryLanguages() != null && properties.getSecondaryLanguages().size() > 0) {
				translationPage = new TranslationPage(this, "translation", "Trans&lation"); //$NON-NLS-1$
				addPage(translationPage);
			}
			
			docPage = new DocumentPage(this, "DOC", "Doc&umentation", false, true);
			addPage(docPage);
			
			// The TDE page must be added before setDefaultPage, which validates through it.
			super.addTDEPage();
			setDefaultPage();
		} catch (PartInitException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui",
					IStatus.OK, this.getClass().getName() + ": " + e.getMessage(), e));
		}
	}

	/**
	 * This tries to make sure that the primary language is set.
	 */
	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site, input);
		ProjectProperties projProps = new ProjectProperties(((IFileEditorInput)input).getFile());
		ERPLanguage primaryLang = projProps.getPrimaryLanguage();
		// A null language, a null code and an empty code all count as unset and stop the editor
		// from opening.
		if (primaryLang == null || primaryLang.getLanguageCode() == null || primaryLang.getLanguageCode().equals("")) { //$NON-NLS-1$
			PartInitException partInitEx = new PartInitException(Messages
					.getString("Label.Init.PrimaryLanguageNotSet")); //$NON-NLS-1$
			throw partInitEx;
		}
	}

	protected TranslationPage getTranslationPage() {
		return translationPage;
	}

	protected void setDefaultPage()
	{
		// Check for validation problems
		// For the moment only LabelDesc problems are considered
		// This problems set the activePage as overviewPage
		super.validateTDE();
		List<Problem> problems = super.getProblems();
		if (problems.size() > 0) 
		{
			   // Only the first problem picks the page; for any other origin, the active page
			   // stays as it is.
			   Problem problem = problems.get(0);
			   switch (problem.getProblemOrigin())
			   {
			     case LabelDesc:
			     {
					// activate the overview page
					setActivePage("overview");
				    break;
			     }
			   }
		}
	}
}
