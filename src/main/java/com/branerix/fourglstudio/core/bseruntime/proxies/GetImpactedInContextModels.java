/*
 * Builds a request to the FglStudio service's GetImpactedInContextModels method for the models
 * affected by one table. The constructor sets the table ID into the template, and execute() sends
 * it.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Request Message to GET Impacted In Context Models
 *
 */
public class GetImpactedInContextModels extends FourglStudioRequestMessage
{
   private static final String REQUESTTEMPLATE = "@<FglStudio><tableID>%tableID</tableID></FglStudio>"; //$NON-NLS-1$
   private static final String TDE = "FglStudio"; //$NON-NLS-1$
   private static final String METHOD = "GetImpactedInContextModels"; //$NON-NLS-1$

   /**
    * This must match the text inside the tableID element of REQUESTTEMPLATE exactly, or the
    * constructor's substitution has nothing to replace.
    */
   private static final String TABLE_ID = "%tableID"; //$NON-NLS-1$

   /**
    * Create a message
    */
   public GetImpactedInContextModels(String tableID)
   {   
      super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
      
      // The table ID is filled in at construction, so each instance is tied to a single table.
      super.replaceCode(TABLE_ID, tableID);
   }   
   
   /**
    * Execute the request remotely
    */
   public ResponseMessage execute()
   {
      return super.executeBde(TDE, METHOD);
   }
}
