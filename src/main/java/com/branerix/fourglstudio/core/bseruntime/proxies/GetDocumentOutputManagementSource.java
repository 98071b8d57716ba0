package com.branerix.fourglstudio.core.bseruntime.proxies;

/**
 * Request Message to GET a document output management source by component code and type
 */
public class GetDocumentOutputManagementSource extends AbstractGetDocumentManagementData 
{  
   private static final String COMPTYPE = "%compType"; //$NON-NLS-1$
   private static final String METHOD = "getDomSource"; //$NON-NLS-1$
   /**
    * This fragment has the same shape as the one for source names, with a compType element added
    * after compCode.
    */
   private static final String ATTR_TEMPLATE = "><compCode>%compCode</compCode><compType>%compType</compType></"; //$NON-NLS-1$
   
   /**
    * Constructor - Message setup
    */
   public GetDocumentOutputManagementSource()
   {
      super(METHOD, ATTR_TEMPLATE);
   }

   /**
    * Fills the %compType placeholder with compType as given.
    */
   public void setCompType(String compType)
   {
      m_cmMessage.replaceCode(COMPTYPE, compType);
   }
}
