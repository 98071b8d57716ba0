/*
 * Template proposal whose hover text shows the template's pattern, so the user can see the code
 * that will be inserted.
 */
package com.branerix.fourglstudio.ui.script.preferences.template;

import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.TemplateContext;
import org.eclipse.jface.text.templates.TemplateProposal;
import org.eclipse.swt.graphics.Image;

/**
 * Code assist proposal of a 4GL template. The extra information shows the template's pattern.
 */
public class FourglTemplateProposal extends TemplateProposal {

	public FourglTemplateProposal(Template template, TemplateContext context, IRegion region, Image image,
			int relevance) {
		super(template, context, region, image, relevance);
	}

	@Override
	public String getAdditionalProposalInfo() {
		String description = getTemplate().getDescription();
		String pattern = getTemplate().getPattern();
		// A null or empty description gives only the pattern. Otherwise a blank line separates the
		// two, so description D and pattern P give "D", two newlines, then "P".
		if (description == null || description.length() == 0) {
			return pattern;
		}
		return description + "\n\n" + pattern; //$NON-NLS-1$
	}
}
