/*
 * Builds a question editor from a generic properties page, a documentation page and the TDE page,
 * and then validates the question. Each property row pairs a label with a getter lambda and a
 * setter lambda over DR_Question fields; the name row has no setter. The ProblemOrigin values
 * passed limit which problems the overview shows. A CoreException while adding pages is logged and
 * not rethrown, so the editor keeps the pages that were added before the failure.
 */
package com.branerix.fourglstudio.ui.multipage.question;

import com.branerix.fourglstudio.proxy.tde.concrete.DR_Question;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.multipage.AbstractFourglEditor;
import com.branerix.fourglstudio.ui.multipage.DocumentPage;
import com.branerix.fourglstudio.ui.multipage.PropertiesPage;
import com.branerix.fourglstudio.ui.multipage.PropertiesPage.Property;

import java.util.Arrays;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Multi-page editor of a question: its text, the domain of its answer and the default answer.
 */
public class QuestionEditor extends AbstractFourglEditor {

	public QuestionEditor() {
		super("com.branerix.fourglstudio.help.QuestionEditor"); //$NON-NLS-1$
	}

	@Override
	protected void addPages() {
		try {
			// The casts to DR_Question rely on this editor's TDE being a question.
			addPage(new PropertiesPage(this, "General", "O&verview", "Question", Arrays.asList(
					new Property("Question:", t -> t.getName(), null),
					new Property("Text:", t -> t.description, (t, v) -> t.description = v),
					new Property("Answer Domain:", t -> ((DR_Question) t).questionDomain, (t, v) -> ((DR_Question) t).questionDomain = v),
					new Property("Default Answer:", t -> ((DR_Question) t).defaultAnswer, (t, v) -> ((DR_Question) t).defaultAnswer = v)),
					ProblemOrigin.QuestionName, ProblemOrigin.DomainName, ProblemOrigin.LabelDesc));
			addPage(new DocumentPage(this, "Documentation", "Doc&umentation", false, true));
			addTDEPage();
			// Validation runs after all pages are added, so the problems it finds can be shown by
			// those pages.
			validateTDE();
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, FourglstudioUiPlugin.PLUGIN_ID, 0, "QuestionEditor: " + e.getMessage(), e));
		}
	}
}
