/*
 * Builds a request to the FglStudio GetObjectList method, which lists components from the server
 * with an optional filter by type and name. The template has one slot, %Component, inside the
 * Components element. setComponent either empties that slot or inserts a Component element whose
 * type and name placeholders it then fills. execute() sends the finished text through executeShow.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Request Message to GET the object list from server
 *
 */
public class GetObjectList extends FourglStudioRequestMessage
{
   private static final String BUSINESSOBJECT =     "FglStudio";                   //$NON-NLS-1$
   private static final String METHOD =             "GetObjectList";               //$NON-NLS-1$

   private static final String TYPE =               "%type";                       //$NON-NLS-1$
   private static final String NAME =               "%name";                       //$NON-NLS-1$
   private static final String ACTIVITYNAME =       "%Name";                       //$NON-NLS-1$
   private static final String ACTIVITYUUID =       "%UUID";                       //$NON-NLS-1$
   private static final String BASEVRC =            "%Base";                       //$NON-NLS-1$
   private static final String ACTIVITYCONTEXT =    "%Context";                    //$NON-NLS-1$
   
   /**
    * %Component is the only placeholder in this template, and setComponent decides what replaces
    * it.
    */
   private static final String OBJECTLISTTEMPLATE = "@<FglStudio>" +     
                                                   "<ComponentList>" +   
                                                   "<Components>%Component" +  
                                                   "</Components>" + 
                                                   "</ComponentList>"+ 
                                                   "</FglStudio>"; 

   private static final String COMPONENT =          "%Component";                  //$NON-NLS-1$
   /**
    * This is the filter element that setComponent inserts. TYPE and NAME only exist after it has
    * been inserted, which is why they are replaced after it.
    */
   private static final String COMPONENT_TAG =      "<Component>" +                //$NON-NLS-1$
                                                   "<type>"    + TYPE + "</type>"+ //$NON-NLS-1$
                                                   "<name>"    + NAME + "</name>"+ //$NON-NLS-1$
                                                   "</Component>";                //$NON-NLS-1$

   /**
    * Create a message
    */
   public GetObjectList()
   {
      super(FourglstudioProxyPlugin.getDefault(), OBJECTLISTTEMPLATE); 
   }   

   public void setActivityName( String activityName)
   {
      // %Name and %name are different strings, so this setter and the component name substitution
      // work on different placeholders.
      super.replaceCodeWithoutPattern( ACTIVITYNAME, activityName);
   }
      
   public void setActivityUUID( String activityUUID)
   {
      super.replaceCodeWithoutPattern( ACTIVITYUUID, activityUUID);  
   }
   
   public void setActivityBaseVRC( String baseVRC)
   {
      super.replaceCodeWithoutPattern( BASEVRC, baseVRC);
   }
   
   public void setActivityContext( String activityContext)
   {
      super.replaceCodeWithoutPattern( ACTIVITYCONTEXT, activityContext);  
   }
  
   /**
    * componentType must not be null, since equals is called on it. An empty type removes the slot
    * so that no Component element is sent.
    */
   public void setComponent( String componentType, String componentName)
   {
      String componentNode = null;

      if( componentType.equals(""))
      {
         // empty component node will return every component with every type
         componentNode = ""; //$NON-NLS-1$
         super.replaceCodeWithoutPattern( COMPONENT, componentNode);  
      }
      else
      {
         // component node will filter by component type
         componentNode = COMPONENT_TAG + COMPONENT;  
         // COMPONENT is added back after the tag, so a %Component slot remains after the inserted
         // element. For example, setComponent("T", "N") gives
         // <Components><Component><type>T</type><name>N</name></Component>%Component</Components>.
         super.replaceCodeWithoutPattern( COMPONENT, componentNode);
         // This method set a component informations in the xml request structure.
         super.replaceCodeWithoutPattern( TYPE,      componentType);
         // The name goes into the element just inserted, next to the type.
         super.replaceCodeWithoutPattern( NAME ,     componentName);
      }
   }
   
   /**
    * Execute the request
    */
   public ResponseMessage execute()
   {
      // Of the FglStudio request classes here, only this one is sent through executeShow; the
      // others use executeBde.
      return super.executeShow(BUSINESSOBJECT, METHOD);
   }
}
