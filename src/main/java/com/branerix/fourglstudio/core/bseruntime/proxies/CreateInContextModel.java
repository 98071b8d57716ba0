/*
 * Requests creation of an in-context model. It reuses the inherited name and version template and
 * sends it as DR_AdditionalFile method CreateICModel.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

public class CreateInContextModel extends AbstractInContextModel
{
   private static final String METHOD = "CreateICModel";

   public CreateInContextModel(String name, String versionID)
   {
      super(name, versionID);
   }


   public ResponseMessage execute()
    {
        return super.executeBde(TDE, METHOD);
    }
}
