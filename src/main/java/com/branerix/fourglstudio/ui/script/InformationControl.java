package com.branerix.fourglstudio.ui.script;

import org.eclipse.jface.text.DefaultInformationControl;
import org.eclipse.swt.widgets.Shell;

/**
 * Pop-up that shows help text (HTML, through its presenter) with a status line, used by the
 * script hover and by the context message pages of the model editors.
 */
public class InformationControl extends DefaultInformationControl {

	/**
	 * @param parent the parent shell
	 * @param textStyle additional styles of the text widget
	 * @param presenter converts the information (HTML) to text and styles
	 * @param statusFieldText the text of the status line, or null for none
	 */
	public InformationControl(Shell parent, int textStyle, DefaultInformationControl.IInformationPresenter presenter,
			String statusFieldText) {
		super(parent, textStyle, presenter, statusFieldText);
	}

	/**
	 * @param parent the parent shell
	 * @param shellStyle the styles of the pop-up shell
	 * @param textStyle additional styles of the text widget
	 * @param presenter converts the information (HTML) to text and styles
	 * @param statusFieldText the text of the status line, or null for none
	 */
	public InformationControl(Shell parent, int shellStyle, int textStyle,
			DefaultInformationControl.IInformationPresenter presenter, String statusFieldText) {
		super(parent, shellStyle, textStyle, presenter, statusFieldText);
	}
}
