package com.branerix.fourglstudio.internal.ui;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Label;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.projectserver.ProjectProperties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * Creates the label that holds the description of an element of a component, e.g. an enumeration
 * value of a domain or a choice of a menu. The label code is the component name, a dot and the
 * position of the element padded with zeros, e.g. "tdsls.hdst.003".
 */
public final class LabelReference
{
    private LabelReference()
    {
    }

    /**
     * Builds the code of the label of an element.
     * 
     * @param componentName the name of the component
     * @param position the position of the element
     * @param digits the number of digits of the position
     * @return the label code
     */
    public static String getLabelCode( String componentName, String position, int digits )
    {
        String pos = position == null ? "" : position.trim();
        StringBuilder padded = new StringBuilder();
        for ( int i = pos.length(); i < digits; i++ )
        {
            padded.append( '0' );
        }
        return componentName + "." + padded.append( pos );
    }

    /**
     * Creates the label in the configuration management of the activity (and in the activity),
     * unless a label with that code exists already.
     * 
     * @param project the activity
     * @param context the label context, e.g. "enumerate" or "menus"
     * @param description the description, the text of the label
     * @param componentName the name of the component the element belongs to
     * @param position the position of the element
     * @param digits the number of digits of the position in the label code
     * @return the label, or null when it could not be created (the failure is shown)
     */
    public static DR_Label create( IProject project, String context, String description, String componentName,
            String position, int digits )
    {
        if ( project == null || componentName == null || description == null || description.trim().length() == 0 )
        {
            return null;
        }
        DR_Label label = new DR_Label();
        label.name = getLabelCode( componentName, position, digits );
        label.type = FourglStudioFileExtensions.ComponentFileType.Label.getItemType();
        label.description = description;
        label.context = context;
        label.length = String.valueOf( description.length() );
        label.versionID = new ProjectProperties( project ).getApplicationBaseVRC();
        try
        {
            ICMStore store = CMFactory.createCMStore( project );
            if ( store.exists( FourglStudioFileExtensions.ComponentFileType.Label, label.name, false ) )
            {
                return label;
            }
            CMFactory.createCMComponent( project ).create( label );
            return label;
        }
        catch ( CoreException e )
        {
            FourglstudioUiPlugin.LogConnectionFailure( e, true );
            return null;
        }
    }
}
