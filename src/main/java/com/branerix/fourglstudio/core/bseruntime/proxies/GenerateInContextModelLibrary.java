/*
 * Requests generation of an in-context model library. It sends the inherited name and version ID
 * template as DR_AdditionalFile method GenerateICMLibrary.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

public class GenerateInContextModelLibrary extends AbstractInContextModel
{
   private static final String METHOD = "GenerateICMLibrary";

   public GenerateInContextModelLibrary(String name, String versionID)
   {
      super(name, versionID);
   }


   public ResponseMessage execute()
    {
        return super.executeBde(TDE, METHOD);
    }
}
