package com.branerix.fourglstudio.ui.script.preferences.template;

import org.eclipse.jface.text.templates.GlobalTemplateVariables;
import org.eclipse.jface.text.templates.TemplateContextType;

/**
 * Context type of the 4GL code templates: the global template variables plus the variables of the
 * function around the insertion point (name, return type, arguments), see {@link FunctionResolver}.
 */
public class FourglContextType extends TemplateContextType {

	/** Id of the context type, as the code assist and the template contribution name it. */
	public static final String ID = "com.branerix.fourglstudio.ui.template.fourglcode"; //$NON-NLS-1$

	public FourglContextType() {
		super(ID, "4GL"); //$NON-NLS-1$
		addResolver(new GlobalTemplateVariables.Cursor());
		addResolver(new GlobalTemplateVariables.WordSelection());
		addResolver(new GlobalTemplateVariables.LineSelection());
		addResolver(new GlobalTemplateVariables.Dollar());
		addResolver(new GlobalTemplateVariables.Date());
		addResolver(new GlobalTemplateVariables.Year());
		addResolver(new GlobalTemplateVariables.Time());
		addResolver(new GlobalTemplateVariables.User());
		addResolver(new FunctionResolver.Name());
		addResolver(new FunctionResolver.ReturnType());
		addResolver(new FunctionResolver.Input_Argument());
		addResolver(new FunctionResolver.Input_Argument_CS());
		addResolver(new FunctionResolver.Output_Argument());
		addResolver(new FunctionResolver.Output_Argument_CS());
		addResolver(new FunctionResolver.All_Arguments_CS());
	}
}
