package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.fourglcm.proxy.ConfigurationMgtRequestMessage;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;

import org.w3c.dom.Element;

/**
 * Wraps a configuration manager request rather than extending a request class. The method name and
 * request type are fixed when the object is built.
 */
public class AbstractGetDocumentManagementData
{
   private String m_method;

   private static final String BUSINESSOBJECT = "FglStudio";

   /**
    * the request message
    */
   public ConfigurationMgtRequestMessage  m_cmMessage;

   /**
    * replace code
    */
   public static final String COMPCODE = "%compCode";

    /**
     * Constructor
     */
    public AbstractGetDocumentManagementData(String p_method, String p_requestTypeName) 
    {
    	m_method = p_method;
        // Example: a type name of "><compCode>%compCode</compCode></" yields
        // "@<FglStudio><compCode>%compCode</compCode></FglStudio>". setCompCode can only take
        // effect if the type name holds %compCode.
        m_cmMessage = new ConfigurationMgtRequestMessage(FourglstudioCorePlugin.getDefault(),
                "@<FglStudio"+ p_requestTypeName + "FglStudio" + ">");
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
     * sets the company code set on the message to the provided value
     * @param p_compCode the company code
     */
	public void setCompCode(String p_compCode)
	{
		m_cmMessage.replaceCode(COMPCODE, p_compCode);
	}
	
    
    /**
     * executes configuration manager request
     * @return the response object
     */  
    public ResponseMessage execute()
    {
    	ResponseMessage response = m_cmMessage.executeBde(BUSINESSOBJECT, m_method);
    	// Controlling attributes are reset after every call, whatever the response, so they do not
    	// carry over to a later execute on this instance.
    	m_cmMessage.ResetControllingAttributes();
    	return response;
    }
}
