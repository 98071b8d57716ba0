/*
 * Fills an application request template and sends it: each setter replaces one placeholder, the
 * three list setters first build nested XML fragments with element, and execute hands the business
 * object "Application" and the method to the inherited send. startDynamicConnection must be called
 * before execute, or send returns a fault instead of sending. Any placeholder still unset by then
 * is replaced with empty text, because the whole list goes to the superclass.
 */
package com.branerix.fourglstudio.internal.ui;

import com.branerix.fourglstudio.connectivity.proxy.core.RequestMessage;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ui.internal.ApplicationLanguage;
import com.branerix.projectserver.ui.internal.ApplicationLocalization;
import com.branerix.projectserver.ui.internal.ApplicationPackage;

import java.util.List;

/**
 * Creates, changes, shows or deletes a software application of a development environment (or of
 * a runtime), business object "Application". The template file (CreateApplication.xml,
 * ChangeApplication.xml, DeleteApplication.xml) holds the fields; the method ("Create",
 * "Change", "Show", "Delete") is given to {@link #execute(String)}.
 */
public class MaintainApplication extends AdminRequestMessage
{
    private static final String   APPLICATION  = "Application";

    /**
     * Only placeholders in this array are blanked by send when unset, so one added to a template
     * must also be added here.
     */
    private static final String[] PLACEHOLDERS = { "%actionType", "%name", "%description", "%release",
            "%timeStamp", "%base", "%isSCM", "%documentation", "%packages", "%languages", "%localizations" };

    /**
     * @param templateFile the template file
     */
    public MaintainApplication( String templateFile )
    {
        super( templateFile, PLACEHOLDERS );
    }

    /**
     * Each single-value setter passes its text straight to replaceCode for its own placeholder,
     * with no escaping here.
     */
    public void setApplicationActionType( String actionType )
    {
        replaceCode( "%actionType", actionType );
    }

    public void setApplicationName( String name )
    {
        replaceCode( "%name", name );
    }

    public void setApplicationDescription( String description )
    {
        replaceCode( "%description", description );
    }

    public void setApplicationRelease( String release )
    {
        replaceCode( "%release", release );
    }

    public void setApplicationTimeStamp( String timeStamp )
    {
        replaceCode( "%timeStamp", timeStamp );
    }

    public void setApplicationBase( String base )
    {
        replaceCode( "%base", base );
    }

    public void setIsSCM( String isSCM )
    {
        replaceCode( "%isSCM", isSCM );
    }

    public void setApplicationDocumentation( String documentation )
    {
        replaceCode( "%documentation", documentation );
    }

    /**
     * @param packages the packages of the application, or null for none
     */
    public void setApplicationPackages( List<ApplicationPackage> packages )
    {
        // A null list leaves the builder empty, so the placeholder is replaced by nothing and the
        // request carries no package elements.
        StringBuilder xml = new StringBuilder();
        if ( packages != null )
        {
            for ( ApplicationPackage p : packages )
            {
                // For example, an active package "P1" with a null description yields
                // <ApplicationPackage><applicationPackageName>P1</applicationPackageName><packageDescription></packageDescription><isActive>yes</isActive></ApplicationPackage>.
                xml.append( "<ApplicationPackage>" ).append( element( "applicationPackageName", p.getApplicationPackageName() ) )
                        .append( element( "packageDescription", p.getApplicationPackageDescription() ) )
                        .append( element( "isActive", p.isActive() ? "yes" : "no" ) ).append( "</ApplicationPackage>" );
            }
        }
        replaceCodeWithoutPattern( "%packages", xml.toString() );
    }

    /**
     * @param languages the languages of the application, or null for none
     */
    public void setApplicationLanguages( List<ApplicationLanguage> languages )
    {
        StringBuilder xml = new StringBuilder();
        if ( languages != null )
        {
            for ( ApplicationLanguage l : languages )
            {
                // Language rows use the same pattern, with isPrimaryLanguage written as yes or no
                // from isPrimary.
                xml.append( "<SoftwareLanguage>" ).append( element( "language", l.getApplicationLanguage() ) )
                        .append( element( "languageDescription", l.getLanguageDescription() ) )
                        .append( element( "isPrimaryLanguage", l.isPrimary() ? "yes" : "no" ) ).append( "</SoftwareLanguage>" );
            }
        }
        replaceCodeWithoutPattern( "%languages", xml.toString() );
    }

    /**
     * @param localizations the localizations of the application, or null for none
     */
    public void setApplicationLocalizations( List<ApplicationLocalization> localizations )
    {
        StringBuilder xml = new StringBuilder();
        if ( localizations != null )
        {
            for ( ApplicationLocalization l : localizations )
            {
                // Localization rows carry only the name and the active flag; they have no
                // description element.
                xml.append( "<SoftwareLocalization>" ).append( element( "localization", l.getLocalization() ) )
                        .append( element( "isActive", l.isActive() ? "yes" : "no" ) ).append( "</SoftwareLocalization>" );
            }
        }
        replaceCodeWithoutPattern( "%localizations", xml.toString() );
    }

    /**
     * A null value becomes an empty element, and every value goes through RequestMessage.escape
     * before it is wrapped in the opening and closing tag.
     */
    private static String element( String tag, String value )
    {
        return "<" + tag + ">" + RequestMessage.escape( value == null ? "" : value ) + "</" + tag + ">";
    }

    /**
     * @param method "Create", "Change", "Show" or "Delete"
     * @return the answer
     */
    public ResponseMessage execute( String method )
    {
        // send returns the stored connection fault, or a fault saying no connection was started,
        // without sending; otherwise it blanks the remaining placeholders and runs the request.
        return send( APPLICATION, method );
    }
}
