package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.fourglcm.proxy.ConfigurationMgtRequestMessage;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;

import org.w3c.dom.Element;

/**
 * Asks whether the current user has permission for one component, named by code and type.
 */
public class ComponentPermission
{
    private  static final String COMPCODE = "%compCode";
    private  static final String COMPTYPE = "%compType";
    
    private static final String BUSINESSOBJECT = "FglStudio";
    private static final String METHOD = "hasPermissionForComponent";
    
    // the request message
    private  ConfigurationMgtRequestMessage  m_cmMessage;

    protected static final String ATTR_TEMPATE = "><compCode>" + COMPCODE + "</compCode>" +
                                     "<compType>"+ COMPTYPE +"</compType>" +"</";

    /**
     * Constructor
     */
    public ComponentPermission() 
    {
        // Both placeholders stay in the request until setCompCode and setCompType fill them, so
        // both setters must run before execute.
        String sTemplate  = "@<FglStudio><compCode>" + COMPCODE + "</compCode>" +
                                    "<compType>"+ COMPTYPE +"</compType>" +"</FglStudio>";
        m_cmMessage = new ConfigurationMgtRequestMessage(FourglstudioCorePlugin.getDefault(),
                sTemplate);
    }

    /**
     * sets the bde manager for the message
     * @param p_bdeManager the bde manager
     * @param p_cmContext context message containing a destination
     */
    public void setBdeManager(BdeManager p_bdeManager, Element p_cmContext)
    {
        m_cmMessage.setBdeManager(p_bdeManager, p_cmContext);
    }
    
    /**
     * sets the component code set on the message to the provided value
     * @param p_compCode the component code
     */
	public void setCompCode(String p_compCode)
	{
		m_cmMessage.replaceCode(COMPCODE, p_compCode);
	}
    
    /**
     * sets the component type set on the message to the provided value
     * @param p_compType the component type
     */
	public void setCompType(String p_compType)
	{
		m_cmMessage.replaceCode(COMPTYPE, p_compType);
	}

    /**
     * executes configuration manager request
     * @return the response object
     */  
    public ResponseMessage execute()
    {
    	// Controlling attributes are reset after every call so the next request on this instance
    	// does not inherit them; the code and type placeholders are not restored.
    	ResponseMessage response = m_cmMessage.executeBde(BUSINESSOBJECT, METHOD);
    	m_cmMessage.ResetControllingAttributes();
    	return response;
    }
}
