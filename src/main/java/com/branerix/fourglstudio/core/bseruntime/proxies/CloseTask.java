/*
 * Builds the request that ends or cancels the current activity on the backend. The constructor
 * assembles an XML template from fixed fragments chosen by the cancel and delivery flags, then
 * fills in an optional component element. Execute sends the result as FglStudio method CloseTask,
 * with a timeout chosen by the cancel flag.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

public class CloseTask extends FourglStudioRequestMessage
{

   private boolean m_isCancel;
	
   private static final String BUSINESSOBJECT = "FglStudio";
   private static final String METHOD = "CloseTask";
   /**
    * the initial start template
    */
   private static final String START_ENDREQUESTTEMPLATE = "@<FglStudio><End/><taskUUID>dummy value, see activityID block</taskUUID>";
   private static final String END_ENDREQUESTTEMPLATE = "</FglStudio>";
   private static final String DELIVERREQUESTTEMPLATE = "<Deliver/>";
   private static final String COMPONENTTEMPLATE = "%Component";
   
   /**
    * the initial start template for cancel
    */
   private static final String START_CANCELREQUESTTEMPLATE = "@<FglStudio><Cancel/><taskUUID>dummy value, see activityID block</taskUUID>";
   /**
    * the initial end template for cancel
    */
   private static final String END_CANCELREQUESTTEMPLATE = "</FglStudio>";
   
    public CloseTask(boolean isCancel, boolean iPMC)
    {
        this(isCancel,iPMC, null);
    }
    
    public CloseTask(boolean isCancel, boolean iPMC, CMComponentProperties componentProperties)
    {
        // For example, isCancel=false and iPMC=true give the End start fragment, then <Deliver/>,
        // then %Component, then </FglStudio>. Both closing fragments are the same </FglStudio>, so
        // only the start fragment differs between cancel and end.
        super(FourglstudioProxyPlugin.getDefault(), (isCancel?START_CANCELREQUESTTEMPLATE:START_ENDREQUESTTEMPLATE)
        		+ (iPMC?DELIVERREQUESTTEMPLATE:"")
        		+ COMPONENTTEMPLATE
        		+ (isCancel?END_CANCELREQUESTTEMPLATE:END_ENDREQUESTTEMPLATE));
        

        // %Component is replaced in every case. The two-argument constructor passes null, and null
        // becomes an empty string, so no Component element is sent.
        replaceCodeWithoutPattern(COMPONENTTEMPLATE,getComponentXml(componentProperties));
        
        m_isCancel = isCancel;
    }
    
    private String getComponentXml(CMComponentProperties componentProperties) {
    	String componentString = "";
		if (componentProperties != null) {
			componentString = 
					"<Component>" +
					"  <name>" +componentProperties.getName()+ "</name>" +
					"  <type>" +componentProperties.getType()+ "</type>" +
					"</Component>"
					;
		}
		return componentString;
	}

	public ResponseMessage execute()
    {
	    // A cancel runs with timeout 600000, while an end or delivery gets the larger 3600000.
	    if (m_isCancel) {
	        super.setTimeOut(600000);
	    } else {
	        super.setTimeOut(3600000);	    	
	    }
        return super.executeBde(BUSINESSOBJECT, METHOD);
    }    
}
