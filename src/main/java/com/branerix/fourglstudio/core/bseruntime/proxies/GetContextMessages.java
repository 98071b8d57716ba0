package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Request Message to GET context messages from server
 *
 */
public class GetContextMessages extends FourglStudioRequestMessage
{
   /**
    * This template has no placeholders, so the request body is an empty FglStudio element and the
    * message is complete once constructed.
    */
   private static final String REQUESTTEMPLATE = "@<FglStudio></FglStudio>"; //$NON-NLS-1$
   private static final String TDE = "FglStudio"; //$NON-NLS-1$
   private static final String METHOD = "getContextMessages"; //$NON-NLS-1$

   /**
    * Create a message
    */
   public GetContextMessages()
   {  
      super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
   }  
   
   /**
    * Execute the request remotely
    */
   public ResponseMessage execute()
   {  
      // No setter has to run before this.
      return super.executeBde(TDE, METHOD);
   }
}
