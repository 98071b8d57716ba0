/*
 * Sends the FglStudio CleanActivity request. Its single ProjectClean flag is filled in only at
 * execute time, from a field that defaults to true.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

public class CleanActivity extends FourglStudioRequestMessage {
   private static final String BUSINESSOBJECT = "FglStudio";
   private static final String METHOD = "CleanActivity";
   private static String CLEAN_TEMPLATE = "@<FglStudio><CleanActivity><ProjectClean>%ProjectClean</ProjectClean></CleanActivity></FglStudio>";
	private static final String PROJECTCLEAN = "%ProjectClean";
	
	private boolean projectClean = true;
   
    public CleanActivity()
    {
        super(FourglstudioProxyPlugin.getDefault(), CLEAN_TEMPLATE);
    }
      
	public ResponseMessage execute() {
		// The flag is written as "yes" or "no" here, not in the constructor, so setIsProjectClean
		// must be called before execute for its value to reach the request.
		super.replaceCode(PROJECTCLEAN, projectClean?"yes":"no");
		return super.executeBde(BUSINESSOBJECT, METHOD);
	}    
    
	public void setIsProjectClean(boolean isProjectClean) {
		this.projectClean = isProjectClean;
	}
	
}
