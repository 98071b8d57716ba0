package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

public class DeleteObjectList extends GetObjectList
{
	private static final String BUSINESSOBJECT = "FglStudio";
    private static final String METHOD = "DeleteObjectList";
    private static final String NAME  = "%name";
    private static final String COMPONENT  = "%Component";
    // Extra element for the current GetObjectList message
    private static final String COMPONENT_TAG = "<Component><name>"+NAME+"</name></Component>";
    

    /**
     * @param component the component code or substring which selects the objects which are to delete 
     */
    public void setComponent(String component)
    {
    	// A null component throws NullPointerException. Example: "a", then "b", then "" yields
    	// <Component><name>a</name></Component><Component><name>b</name></Component>. The empty
    	// call drops the placeholder, so later calls add nothing.
    	String componentNode = null;
    	if(component.equals("")){    		
    		componentNode = "";
    		super.replaceCodeWithoutPattern(COMPONENT, componentNode);    		
    	}else{    		
    		// keep the placeholder so further components can be appended
    		componentNode = COMPONENT_TAG + COMPONENT;
    		super.replaceCodeWithoutPattern(COMPONENT, componentNode);
    		// Runs after the tag is inserted, since %name only exists in the request once the tag
    		// is there.
    		super.replaceCodeWithoutPattern(NAME, component);    		
    	}    	
    }

    public ResponseMessage execute()
    {  
        // Sent through executeShow, not executeBde.
        return super.executeShow(BUSINESSOBJECT, METHOD);
    }     
}
