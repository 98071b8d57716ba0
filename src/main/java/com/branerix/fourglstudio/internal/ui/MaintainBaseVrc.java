package com.branerix.fourglstudio.internal.ui;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

/**
 * Creates, shows or deletes a base version (VRC) on a runtime, business object "BaseVrc", with the
 * version it is exported to. The template file (CreateBaseVrc.xml, DeleteBaseVrc.xml) holds the
 * fields; the method ("Create", "Show", "Delete") is given to {@link #execute(String)}.
 */
public class MaintainBaseVrc extends AdminRequestMessage
{
    private static final String   BASE_VRC     = "BaseVrc";

    private static final String[] PLACEHOLDERS = { "%baseVersion", "%baseRelease", "%baseCustomer",
            "%exportVersion", "%exportRelease", "%exportCustomer" };

    /**
     * @param templateFile the template file
     */
    public MaintainBaseVrc( String templateFile )
    {
        super( templateFile, PLACEHOLDERS );
    }

    public void setBaseVersion( String version )
    {
        replaceCode( "%baseVersion", version );
    }

    public void setBaseRelease( String release )
    {
        replaceCode( "%baseRelease", release );
    }

    public void setBaseCustomer( String customer )
    {
        replaceCode( "%baseCustomer", customer );
    }

    public void setExportVersion( String version )
    {
        replaceCode( "%exportVersion", version );
    }

    public void setExportRelease( String release )
    {
        replaceCode( "%exportRelease", release );
    }

    public void setExportCustomer( String customer )
    {
        replaceCode( "%exportCustomer", customer );
    }

    /**
     * @param method "Create", "Show" or "Delete"
     * @return the answer
     */
    public ResponseMessage execute( String method )
    {
        return send( BASE_VRC, method );
    }
}
