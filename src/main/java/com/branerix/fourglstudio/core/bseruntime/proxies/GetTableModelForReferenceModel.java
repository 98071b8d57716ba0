/*
 * Builds a request to the FglStudio getRefModelDetails method for the contextual model of one
 * table within one reference model. The constructor fills both values into the template, and
 * execute() sends the request.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Request Message to GET table contextual model from package extracted components.
 */
public class GetTableModelForReferenceModel extends FourglStudioRequestMessage
{
   /**
    * modelID carries the reference model and tableID carries the table name. REFERENCE_MODEL and
    * TABLE_NAME must match this text exactly.
    */
   private static final String REQUESTTEMPLATE = "@<FglStudio><modelID>%refModel</modelID><tableID>%tableName</tableID></FglStudio>"; //$NON-NLS-1$
   private static final String REFERENCE_MODEL = "%refModel"; //$NON-NLS-1$
   private static final String TABLE_NAME = "%tableName"; //$NON-NLS-1$
   private static final String TDE = "FglStudio"; //$NON-NLS-1$
   private static final String METHOD = "getRefModelDetails"; //$NON-NLS-1$

   /**
    * Create a message
    */
   public GetTableModelForReferenceModel(String referenceModel, String tableName)
   {
      super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
      
      // Both placeholders are filled at construction, so an instance is tied to one pair of model
      // and table.
      super.replaceCode(REFERENCE_MODEL, referenceModel);
      super.replaceCode(TABLE_NAME, tableName);
   }

   /**
    * Execute the request remotely
    */
   public ResponseMessage execute()
   {
      return super.executeBde(TDE, METHOD);
   }
}
