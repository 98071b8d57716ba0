package com.branerix.fourglstudio.internal.ui;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * The releases (base VRCs) known on a runtime: business object "BaseVrc", method "List", on the
 * connection of the runtime address. The answer holds one {@code release} element per release.
 */
public class ReleaseList extends AdminRequestMessage
{
    private final String m_runtimeAddress;

    /**
     * @param runtimeAddress the connection point of the runtime
     */
    public ReleaseList( String runtimeAddress )
    {
        super( "ListBaseVrc.xml", new String[0] );
        m_runtimeAddress = runtimeAddress;
    }

    /**
     * @return the releases, empty when the runtime cannot be reached (the failure is logged)
     */
    public List<String> getAllReleases()
    {
        List<String> releases = new ArrayList<String>();
        startDynamicConnection( m_runtimeAddress );
        ResponseMessage response = send( "BaseVrc", "List" );
        if ( response.hasFault() )
        {
            FourglstudioUiPlugin.log( response.getFaultStatus() );
            return releases;
        }
        Document answer = response.getResponseMessageDataAreaAsDocument();
        if ( answer != null )
        {
            NodeList list = answer.getElementsByTagName( "release" );
            for ( int i = 0; i < list.getLength(); i++ )
            {
                String release = list.item( i ).getTextContent().trim();
                if ( release.length() > 0 && !releases.contains( release ) )
                {
                    releases.add( release );
                }
            }
        }
        return releases;
    }
}
