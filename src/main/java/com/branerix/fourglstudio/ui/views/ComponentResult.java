package com.branerix.fourglstudio.ui.views;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.PlatformUI;

/**
 * Class containing the name of a component and a
 * message.
 * Simple data holder class for storing result information.
 *  
 *
 */
public class ComponentResult {
    
    private String name;
    private String message;
    
    /**
     * Creates a new result object, storing the given name and message.
     * @param name the name
     * @param message the message
     */
    public ComponentResult(String name, String message) {
        this.name = name;
        this.message = message;
    }

    /**
     * Returns the attribute <code>name</code>.
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the attribute <code>message</code>.
     * @return the message
     */
    public String getMessage() {
        return message;
    }
    
    /**
     * utility method that shows a message dialog box containing the
     * result information.
     * @param listResults a list of {@link ComponentResult} objects
     * @param dialogText the text to be displayed in the title of the dialog 
     */
    public static void showResultDialog(List<ComponentResult> listResults, String dialogText) {
        // show a dialog with the results
        if (listResults.size() > 0) {
            // An empty list shows no dialog. The box is created on the active window's shell, so
            // this must run on the UI thread.
            MessageBox mb = new MessageBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), SWT.OK | SWT.ICON_INFORMATION);
            mb.setText(dialogText);
            String sMessage = ""; //$NON-NLS-1$
            for (ComponentResult cr : listResults) {
                // Each result goes on its own line, so the text begins with a newline, e.g. "\n -
                // A : ok\n - B : failed".
                sMessage += "\n - " + cr.getName() + " : " + cr.getMessage();   //$NON-NLS-1$//$NON-NLS-2$
            }
            mb.setMessage(sMessage);
            mb.open();
        }
    }
    

}
