package com.branerix.fourglstudio.core.bseruntime.proxies;

/**
 * Request Message to GET the document management source names of a component code
 */
public class GetDocumentManagementSourceNames extends AbstractGetDocumentManagementData
{
   private static final String METHOD = "getDomSources"; //$NON-NLS-1$
   /**
    * Starts with ">" and ends with "</", so it only forms XML between an opening tag name and a
    * closing tag name.
    */
   protected static final String ATTR_TEMPLATE = "><compCode>%compCode</compCode></"; //$NON-NLS-1$
   /**
    * Constructor - Message setup
    */
   public GetDocumentManagementSourceNames()
   {
      super(METHOD, ATTR_TEMPLATE);
   }
}
