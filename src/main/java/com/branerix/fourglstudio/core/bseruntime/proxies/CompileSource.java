/*
 * Builds an FglStudio compileSource request for one source. The constructor fills the package
 * code, the source and the compile flags into one template, and execute sends it and returns the
 * backend's response.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

public class CompileSource extends FourglStudioRequestMessage
{     
   private static final String REQUESTTEMPLATE = "@<FglStudio><packageCode>%Package</packageCode><source><expression><expression>%Source</expression></expression></source><flags>%Flags</flags></FglStudio>";
   private static final String TDE = "FglStudio";
   private static final String METHOD = "compileSource";
   private static final String PACKAGE_CODE = "%Package";
   private static final String SOURCE = "%Source";
   private static final String FLAGS = "%Flags";

   public CompileSource(String p_folder, String p_sourceDirectory, String p_flags)
   {
      super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
      // Mind the parameter mapping: p_folder becomes packageCode and p_sourceDirectory becomes the
      // nested source expression, so callers pass the package or folder first and the source
      // second.
      super.replaceCode(PACKAGE_CODE, p_folder);
      super.replaceCode(SOURCE, p_sourceDirectory);
      super.replaceCode(FLAGS, p_flags);
   }    
    
   public ResponseMessage execute()
   {
      return super.executeBde(TDE, METHOD);
   }
}
