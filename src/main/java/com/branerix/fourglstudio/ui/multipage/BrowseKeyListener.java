package com.branerix.fourglstudio.ui.multipage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Key listener for fields that name a component: the browse key (F4, or Ctrl+Space) calls
 * {@link #handleBrowse()}, which opens a browse dialog for the field. Add it for SWT.KeyDown.
 */
public abstract class BrowseKeyListener implements Listener
{
    /**
     * Tells whether the key event is the browse key.
     * 
     * @param event the key event
     * @return true for F4 without modifiers, or Ctrl+Space
     */
    public static boolean isBrowseKey( Event event )
    {
        if ( event.keyCode == SWT.F4 && ( event.stateMask & SWT.MODIFIER_MASK ) == 0 )
        {
            return true;
        }
        return event.character == ' ' && ( event.stateMask & SWT.MODIFIER_MASK ) == SWT.MOD1;
    }

    @Override
    public void handleEvent( Event event )
    {
        if ( event.type == SWT.KeyDown && isBrowseKey( event ) )
        {
            // The key opens the dialog instead of typing into the field.
            event.doit = false;
            handleBrowse();
        }
    }

    /**
     * Opens the browse dialog of the field.
     */
    public abstract void handleBrowse();
}
