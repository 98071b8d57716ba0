/*
 * Shared request base for in-context model operations. The constructor fills the name and version
 * ID into a DR_AdditionalFile template, and each subclass adds only its method name and an execute
 * that sends the message under the TDE name.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

public class AbstractInContextModel extends FourglStudioRequestMessage
{
   private static final String REQUESTTEMPLATE = "@<DR_AdditionalFile><name>%Name</name><versionID>%VersionID</versionID></DR_AdditionalFile>";

   /**
    * Public so that subclasses can pass it to executeBde.
    */
   public static final String TDE = "DR_AdditionalFile";
   
   private static  final String NAME = "%Name";
   private static  final String VERSION_ID = "%VersionID";
   
   public AbstractInContextModel(String name, String versionID)
   {
      super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
      setName(name);
      setVersionID(versionID);
   }

   private void setName(String name)
   {
      super.replaceCode(NAME,name);
   }
   
   private void setVersionID(String versionID)
   {
      super.replaceCode(VERSION_ID,versionID);
   }
}
