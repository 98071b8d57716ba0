package com.branerix.fourglstudio.ui.multipage.controller;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.TreeFormCommand;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Class for rendering the form command tree with the correct images
 */
public class FormCommandLabelProvider extends LabelProvider {

	/**
	 * Method to use the to-string on the object
	 * @param obj the tree element
	 * @return the string to be displayed in the UI tree
	 */
	public String getText(Object obj) {
		// obj must not be null, since toString is called on it directly.
		return obj.toString(); 
	}

	/**
	 * Fetches the correct image to display. Each image represents the activation
	 * type for the currently selected form command.
	 * @param obj the tree element
	 * @return the image to display in the UI tree for this form command
	 */
	public Image getImage(Object obj) {

		// Any element that is not a TreeFormCommand, or any activation type not listed, gets no
		// image. The controller command and its activation type must be non-null.
		if (obj instanceof TreeFormCommand) {
			TreeFormCommand fc = (TreeFormCommand)obj;
			
			// Activation types are matched against each enum's item index, ignoring case, in this
			// fixed order.
			if (fc.getControllerCommand().getActivationType().equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Session.getItemIndex())) {
				return FourglstudioUiPlugin.getImage ("obj16/session.gif"); //$NON-NLS-1$
			} else if (fc.getControllerCommand().getActivationType().equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Function.getItemIndex())) {
				return FourglstudioUiPlugin.getImage ("obj16/function.gif"); //$NON-NLS-1$
			} else if (fc.getControllerCommand().getActivationType().equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Method.getItemIndex())) {
				return FourglstudioUiPlugin.getImage ("obj16/businessmethod.gif"); //$NON-NLS-1$
			} else if (fc.getControllerCommand().getActivationType().equalsIgnoreCase(FourglstudioEnums.FormCommandActivation.Menu.getItemIndex())) {
				return FourglstudioUiPlugin.getImage ("obj16/menuItem.gif"); //$NON-NLS-1$
			}
		}
		return null;
	}
}
