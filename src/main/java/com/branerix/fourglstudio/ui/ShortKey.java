/*
 * Binds one of three command ids (copy, paste, paste children) to a subclass's fireDoIt. The
 * constructor wraps fireDoIt in an action handler, deactivates the activation the plugin currently
 * holds for that key, activates the new handler and stores the result back in the plugin. As a
 * result, only the most recently constructed instance per key stays active. Key codes are 0 copy,
 * 1 paste, 2 paste children; other codes bind nothing.
 */
package com.branerix.fourglstudio.ui;

import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.commands.ActionHandler;
import org.eclipse.ui.handlers.IHandlerService;

public abstract class ShortKey {
	
	
	// type_key: 0 = copy, 1 = paste, 2 = paste children
	public ShortKey(final int type_key) {
		
		// The action hands back the constructor's key code, so one subclass can tell which command
		// fired.
		Action shortKeyAction = new Action() {
			public void run() {
				fireDoIt(type_key);
			}
		};
		// Looks up the handler service from the workbench through adaptation.
		IHandlerService handlerService = FourglstudioUiPlugin.getDefault().getWorkbench().getAdapter(IHandlerService.class);
        IHandler actionHandler = new ActionHandler(shortKeyAction);
		
		switch (type_key) {
		case 0:
			// Deactivating the stored activation first keeps the old instance from staying bound
			// to the same command.
			if ((handlerService != null) && (null != FourglstudioUiPlugin.getHandlerActivationCopy()) )
	        	handlerService.deactivateHandler(FourglstudioUiPlugin.getHandlerActivationCopy());
			FourglstudioUiPlugin.setHandlerActivationCopy(handlerService.activateHandler("com.branerix.fourglstudio.ui.copy", actionHandler));
			break;
		
		case 1:
			if ((handlerService != null) && (null != FourglstudioUiPlugin.getHandlerActivationPaste()) )
	        	handlerService.deactivateHandler(FourglstudioUiPlugin.getHandlerActivationPaste());
			FourglstudioUiPlugin.setHandlerActivationPaste(handlerService.activateHandler("com.branerix.fourglstudio.ui.paste", actionHandler));
			break;
			
		case 2:
			if ((handlerService != null) && (null != FourglstudioUiPlugin.getHandlerActivationPasteChildren()) )
	        	handlerService.deactivateHandler(FourglstudioUiPlugin.getHandlerActivationPasteChildren());
			FourglstudioUiPlugin.setHandlerActivationPasteChildren(handlerService.activateHandler("com.branerix.fourglstudio.ui.pastechildren", actionHandler));
			break;
		default:
			break;
		}	
	}	
	
	
	/**
	 * Runs when the bound command executes, with the key code the instance was built with.
	 */
	public abstract void fireDoIt(int key);
	
	/**
	 * Deactivates the stored activation for the key; the plugin's stored reference is left
	 * unchanged. Unknown codes do nothing.
	 */
	public static void deactivate(int key) {
		
		IHandlerService handlerService = FourglstudioUiPlugin.getDefault().getWorkbench().getAdapter(IHandlerService.class);
    		
		
		switch (key) {
		case 0:
			if ((handlerService != null) && (null != FourglstudioUiPlugin.getHandlerActivationCopy()) )
	        	handlerService.deactivateHandler(FourglstudioUiPlugin.getHandlerActivationCopy());
			break;
		
		case 1:
			if ((handlerService != null) && (null != FourglstudioUiPlugin.getHandlerActivationPaste()) )
	        	handlerService.deactivateHandler(FourglstudioUiPlugin.getHandlerActivationPaste());
			break;
			
		case 2:
			if ((handlerService != null) && (null != FourglstudioUiPlugin.getHandlerActivationPasteChildren()) )
	        	handlerService.deactivateHandler(FourglstudioUiPlugin.getHandlerActivationPasteChildren());
			break;
		default:
			break;
		}	
	}
	
	
	
}
