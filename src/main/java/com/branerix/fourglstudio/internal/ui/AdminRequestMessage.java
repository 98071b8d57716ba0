package com.branerix.fourglstudio.internal.ui;

import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.fourglstudio.connectivity.proxy.core.RequestMessage;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import org.eclipse.core.runtime.CoreException;

/**
 * A request sent on the connection of a connection point named by
 * {@link #startDynamicConnection(String)}: the administrator connection of a development
 * environment ("&lt;environment&gt;_admin") or the runtime address of an activity. Template files
 * are read from the templates folder of the com.branerix.fourglstudio.ui bundle; placeholders
 * that were not filled are removed before the request is sent.
 */
abstract class AdminRequestMessage extends RequestMessage
{
    private final String[]  m_placeholders;
    private ResponseMessage m_connectionFault = null;
    private boolean         m_connected       = false;

    /**
     * @param templateFile the name of the template file in the templates folder
     * @param placeholders the placeholders of the templates
     */
    AdminRequestMessage( String templateFile, String[] placeholders )
    {
        super( FourglstudioUiPlugin.getDefault(), "templates/" + templateFile );
        m_placeholders = placeholders;
    }

    /**
     * Sends the request on the connection of the connection point.
     * 
     * @param connectionPointID the connection point
     */
    public void startDynamicConnection( String connectionPointID )
    {
        try
        {
            setBdeManager( ConnectivityProxyPlugin.getOLEBdeManager( connectionPointID ), null );
            m_connected = true;
            m_connectionFault = null;
        }
        catch ( CoreException e )
        {
            m_connectionFault = ResponseMessage.fault( e.getStatus().getMessage(), e );
        }
    }

    /**
     * Sends the request.
     * 
     * @param businessObject the business object
     * @param method the method
     * @return the answer
     */
    protected ResponseMessage send( String businessObject, String method )
    {
        if ( m_connectionFault != null )
        {
            return m_connectionFault;
        }
        if ( !m_connected )
        {
            return ResponseMessage.fault( "No connection was started for the " + businessObject + " request", null );
        }
        for ( String placeholder : m_placeholders )
        {
            replaceCodeWithoutPattern( placeholder, "" );
        }
        return executeBde( businessObject, method );
    }
}
