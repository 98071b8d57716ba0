/*
 * Builds the outline's text and icon for each structure element. A function reads as its name,
 * then its arguments when the hide-arguments preference is off, then " : " and the return type
 * when it has one. Other nodes show their name only. Icons tell extern functions from local ones
 * and sub-sections from top-level sections.
 */
package com.branerix.fourglstudio.ui.script.outline;

import com.branerix.fourglstudio.core.ast.ASTNode;
import com.branerix.fourglstudio.core.ast.model.FourglFunction;
import com.branerix.fourglstudio.core.ast.model.FourglSection;
import com.branerix.fourglstudio.ui.IFourglstudioUiConstants;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Labels of the outline: section names, and functions as "name(arguments) : type" (the arguments
 * can be hidden by preference).
 */
class OutlineLabelProvider extends LabelProvider {

	static final String SECTION_IMAGE         = "program_section.gif";  //$NON-NLS-1$
	static final String SUB_SECTION_IMAGE     = "choice_section.gif";   //$NON-NLS-1$
	static final String EXTERN_FUNCTION_IMAGE = "extern_function.gif";  //$NON-NLS-1$
	static final String LOCAL_FUNCTION_IMAGE  = "private_function.gif"; //$NON-NLS-1$

	@Override
	public String getText(Object element) {
		if (element instanceof FourglFunction) {
			FourglFunction function = (FourglFunction) element;
			StringBuilder text = new StringBuilder(function.getName());
			if (!FourglstudioUiPlugin.getDefault().getPreferenceStore().getBoolean(
					IFourglstudioUiConstants.PREF_OUTLINE_HIDE_ARGUMENTS)) {
				// Runs of white space in the arguments collapse to one blank, so an argument list
				// spread over several lines still fits on one tree row.
				text.append(function.getArguments().replaceAll("\\s+", " ")).append(')'); //$NON-NLS-1$ //$NON-NLS-2$
			}
			// An empty return type adds nothing, so no bare " : " trails the name.
			if (function.getReturnType().length() > 0) {
				text.append(" : ").append(function.getReturnType()); //$NON-NLS-1$
			}
			return text.toString();
		}
		if (element instanceof ASTNode) {
			return ((ASTNode) element).getName();
		}
		return super.getText(element);
	}

	@Override
	public Image getImage(Object element) {
		if (element instanceof FourglFunction) {
			return FourglstudioUiPlugin.getImage(((FourglFunction) element).isExtern() ? EXTERN_FUNCTION_IMAGE
					: LOCAL_FUNCTION_IMAGE);
		}
		if (element instanceof FourglSection) {
			return FourglstudioUiPlugin.getImage(((FourglSection) element).isSubSection() ? SUB_SECTION_IMAGE
					: SECTION_IMAGE);
		}
		// Nodes that are neither functions nor sections get no icon.
		return null;
	}
}
