package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Request Message to GET components name list of referenced modal in contextual models
 *
 */
public class GetInContextModelRelatedComponents extends FourglStudioRequestMessage
{
   /**
    * The source text sits inside two nested expression elements under source.
    */
   private static final String REQUESTTEMPLATE = "@<FglStudio><packageCode>%Package</packageCode><source><expression><expression>%Source</expression></expression></source></FglStudio>"; //$NON-NLS-1$
   private static final String TDE = "FglStudio"; //$NON-NLS-1$
   /**
    * The server method is GetScriptComponents, not the class name, and the request is routed by
    * this string.
    */
   private static final String METHOD = "GetScriptComponents"; //$NON-NLS-1$

   private static final String PACKAGE_CODE = "%Package"; //$NON-NLS-1$
   private static final String SOURCE = "%Source"; //$NON-NLS-1$

   /**
    * Create a message
    */
   public GetInContextModelRelatedComponents(String packageCode, String source)
   {   
      super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
      
      // Both placeholders are filled at construction, so the message is ready to execute without
      // setters.
      super.replaceCode(PACKAGE_CODE, packageCode);
      super.replaceCode(SOURCE, source);
   }   
   
   /**
    * Execute the request remotely
    */
   public ResponseMessage execute()
   {
      return super.executeBde(TDE, METHOD);
   }
}
