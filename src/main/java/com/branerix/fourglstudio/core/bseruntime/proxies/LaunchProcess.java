/*
 * Builds the debug request that launches a process on the server through the Debug object's
 * dbgLaunchProcess method. The template has fixed sessionID, sessionCode, debugMode and
 * eventAddress elements. It also has bare slots for an optional companyNumber element and, inside
 * a nested arguments element, for an optional Profile block and an optional sessionArgs element.
 * setProfileMode(true) must run before the sort, filter, server dir, client dir and default
 * browser setters, because their placeholders exist only in the Profile block it inserts.
 * execute() deals with the company slot, drops an empty inner arguments pair and sends the
 * request.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.DebugLaunchRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Unlike the FglStudio request classes, this one extends DebugLaunchRequestMessage. Its setters
 * fill the placeholders one by one before execute() is called.
 */
public class LaunchProcess extends DebugLaunchRequestMessage
{
   /**
    * Some of these placeholders sit in REQUESTTEMPLATE. PROFILESORT through PROFILEDEFAULTBROWSER
    * appear only in the fragment that setProfileMode(true) inserts.
    */
   private static final String SESSIONID            = "%SessionID";                //$NON-NLS-1$  
   private static final String SESSIONCODE          = "%SessionCode";              //$NON-NLS-1$
   private static final String DEBUGMODE            = "%DebugMode";                //$NON-NLS-1$
   private static final String EVENTADRESS          = "%EventAdress";              //$NON-NLS-1$
   private static final String COMPANYNUMBER        = "%CompanyNumber";            //$NON-NLS-1$
   private static final String PROFILEMODE          = "%ProfileMode";              //$NON-NLS-1$
   private static final String PROFILESORT          = "%ProfileSort";              //$NON-NLS-1$
   private static final String PROFILEFILTER        = "%ProfileFilter";            //$NON-NLS-1$
   private static final String PROFILESDIR          = "%ProfileServerDir";         //$NON-NLS-1$
   private static final String PROFILECDIR          = "%ProfileClientDir";         //$NON-NLS-1$
   private static final String PROFILEDEFAULTBROWSER= "%ProfileDefaultBrowser";    //$NON-NLS-1$
   private static final String SESSIONARGS          = "%SessionArgs";              //$NON-NLS-1$
   
   /**
    * COMPANYNUMBER, PROFILEMODE and SESSIONARGS stand bare rather than inside elements, so their
    * setters insert either a whole element or nothing at all.
    */
   private static final String REQUESTTEMPLATE       = "@<Debug>" +                 //$NON-NLS-1$
                                                       "<sessionID>"      + SESSIONID     + "</sessionID>" +       //$NON-NLS-1$
                                                       "<sessionCode>"    + SESSIONCODE   + "</sessionCode>" +     //$NON-NLS-1$
                                                       "<debugMode>"      + DEBUGMODE     + "</debugMode>"  +      //$NON-NLS-1$
                                                       "<eventAddress>"   + EVENTADRESS   + "</eventAddress>" +    //$NON-NLS-1$
                                                       COMPANYNUMBER +                       
                                                       "<arguments><arguments>"             +            
                                                       PROFILEMODE                          +
                                                       SESSIONARGS                          +
                                                       "</arguments></arguments>"           +
                                                       "</Debug>";                    //$NON-NLS-1$
   
   /**
    * The tag names below are wrapped around values by the setters to build optional elements.
    */
   private static final String METHOD               = "dbgLaunchProcess";          //$NON-NLS-1$
   private static final String COMPANYNUMBER_TAG    = "companyNumber";             //$NON-NLS-1$
   private static final String PROFILE_TAG          = "Profile";                   //$NON-NLS-1$
   private static final String PROFILE_ENABLE_MODE_TAG =     "enableProfileMode";  //$NON-NLS-1$
   private static final String PROFILE_SORT_TAG     = "sort";                      //$NON-NLS-1$
   private static final String PROFILE_FILTER_TAG   = "filter";                    //$NON-NLS-1$
   private static final String PROFILE_SDIR_TAG     = "serverDir";                 //$NON-NLS-1$
   private static final String PROFILE_CDIR_TAG     = "clientDir";                 //$NON-NLS-1$
   private static final String PROFILE_DEFAULT_BROWSER_TAG = "defaultBrowser";     //$NON-NLS-1$    
   private static final String SESSION_ARGS_TAG     = "sessionArgs";               //$NON-NLS-1$
   
   /**
    * execute() reads this flag, and while it is false it calls setCompanyNumber("") before
    * sending.
    */
   private boolean company_initialized = false;
   
   /**
    * Create a message
    */
   public LaunchProcess()
   { 
      super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
   }   
   
   public void setSessionID(String sessionID)
   {
      super.replaceCode(SESSIONID, sessionID);
   }
   
   public void setSessionCode(String sessionCode)
   {
      super.replaceCode(SESSIONCODE, sessionCode);
   }
   
   public void setDebugMode(boolean debugMode)
   {
      // The flag is sent as the text 1 or 0 inside debugMode.
      if(debugMode)
      {
         super.replaceCode(DEBUGMODE, "1");                                     //$NON-NLS-1$
      }
      else
      {
         super.replaceCode(DEBUGMODE, "0");                                     //$NON-NLS-1$
      }
   }
   
   public void setEventAdress(String adress)
   {
      super.replaceCode(EVENTADRESS, adress);
   }
   
   public void setCompanyNumber(String companyNumber)
   {
      // A null or empty number removes the slot, so no companyNumber element is sent. Any other
      // value is wrapped; for example "100" becomes <companyNumber>100</companyNumber>.
      if( companyNumber != null && !companyNumber.equals("") ) //$NON-NLS-1$
        super.replaceCodeWithoutPattern(COMPANYNUMBER, "<" + COMPANYNUMBER_TAG + ">" + companyNumber + "</" + COMPANYNUMBER_TAG + ">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      else
        super.replaceCode(COMPANYNUMBER, "");                                   //$NON-NLS-1$
   }
   
   public void setProfileMode(boolean profileMode)
   {
      // True inserts a Profile element containing enableProfileMode set to true, followed by the
      // placeholders for sort, filter, server dir, client dir and default browser, which the later
      // setters fill. False removes the slot, so those placeholders never enter the request.
      if( profileMode )
         super.replaceCodeWithoutPattern(PROFILEMODE, 
                                           "<" 
                                        + PROFILE_TAG 
                                        + ">" 
                                        + "<"
                                        + PROFILE_ENABLE_MODE_TAG 
                                        + ">"
                                        + profileMode
                                        + "</"
                                        + PROFILE_ENABLE_MODE_TAG 
                                        + ">"
                                        + PROFILESORT
                                        + PROFILEFILTER
                                        + PROFILESDIR
                                        + PROFILECDIR
                                        + PROFILEDEFAULTBROWSER
                                        + "</"
                                        + PROFILE_TAG
                                        + ">"); //$NON-NLS-1$
      else
         super.replaceCode(PROFILEMODE,    ""); //$NON-NLS-1$
   }
   
   
   public void setProfileSort(boolean profileSort)
   {
      // The boolean is written as the text true or false. There is no branch that removes this
      // placeholder, so call this only after setProfileMode(true).
      super.replaceCodeWithoutPattern(PROFILESORT, "<"             //$NON-NLS-1$
                                                   + PROFILE_SORT_TAG
                                                   + ">"           //$NON-NLS-1$
                                                   + profileSort
                                                   + "</"          //$NON-NLS-1$
                                                   + PROFILE_SORT_TAG
                                                   + ">");         //$NON-NLS-1$
   }
   

   public void setProfileFilter(String profileFilter)
   {
      // A null filter removes the placeholder and leaves no filter element. Any other value,
      // including an empty string, is wrapped as it is.
      if( profileFilter != null )
         super.replaceCodeWithoutPattern(PROFILEFILTER, "<"           //$NON-NLS-1$
                                                        + PROFILE_FILTER_TAG
                                                        + ">"         //$NON-NLS-1$
                                                        + profileFilter
                                                        + "</"        //$NON-NLS-1$
                                                        + PROFILE_FILTER_TAG
                                                        + ">");       //$NON-NLS-1$
      else
         super.replaceCode(PROFILEFILTER,    ""); //$NON-NLS-1$
     
   }
   
   
   public void setProfileServerDir(String profileServerDir)
   {
      // Like the filter, a null server directory leaves no serverDir element in the Profile block.
      if( profileServerDir != null )
         super.replaceCodeWithoutPattern(PROFILESDIR, "<"             //$NON-NLS-1$
                                                      + PROFILE_SDIR_TAG
                                                      + ">"           //$NON-NLS-1$
                                                      + profileServerDir
                                                      + "</"          //$NON-NLS-1$
                                                      + PROFILE_SDIR_TAG
                                                      + ">");         //$NON-NLS-1$
      else
         super.replaceCode(PROFILESDIR,    ""); //$NON-NLS-1$                  
   }
   
   
   public void setProfileClientDir(String profileClientDir)
   {
      // A null client directory leaves no clientDir element. Otherwise the value is wrapped in
      // clientDir.
      if( profileClientDir != null )
         super.replaceCodeWithoutPattern(PROFILECDIR, "<"             //$NON-NLS-1$
                                                      + PROFILE_CDIR_TAG
                                                      + ">"           //$NON-NLS-1$
                                                      + profileClientDir
                                                      + "</"          //$NON-NLS-1$
                                                      + PROFILE_CDIR_TAG
                                                      + ">");         //$NON-NLS-1$
      else
         super.replaceCode(PROFILECDIR,    ""); //$NON-NLS-1$                  
   }
   
   
   public void setProfileDefaultBrowser(boolean profileDefaultBrowser)
   {
      // Like sort, this always writes true or false and relies on the Profile block being present.
      super.replaceCodeWithoutPattern(PROFILEDEFAULTBROWSER, "<"             //$NON-NLS-1$
                                                             + PROFILE_DEFAULT_BROWSER_TAG
                                                             + ">"           //$NON-NLS-1$
                                                             + profileDefaultBrowser
                                                             + "</"          //$NON-NLS-1$
                                                             + PROFILE_DEFAULT_BROWSER_TAG
                                                             + ">");         //$NON-NLS-1$
   }
   
  
   public void setSessionArgs(String sessionArgs)
   {
      // A null value removes the slot. Together with setProfileMode(false), this leaves the inner
      // arguments element empty.
      if( sessionArgs != null )
         super.replaceCodeWithoutPattern(SESSIONARGS, "<"             //$NON-NLS-1$
                                                      + SESSION_ARGS_TAG
                                                      + ">"           //$NON-NLS-1$
                                                      + sessionArgs
                                                      + "</"          //$NON-NLS-1$
                                                      + SESSION_ARGS_TAG
                                                      + ">");         //$NON-NLS-1$
      else
         super.replaceCode(SESSIONARGS,    ""); //$NON-NLS-1$                  
   }
      
   /**
    * Execute the request
    */ 
   public ResponseMessage execute()
   {
      // If the flag is false, the company slot is cleared here so the %CompanyNumber text does not
      // stay in the request.
      if(!company_initialized)
        setCompanyNumber(""); //$NON-NLS-1$

      //
      // Drop the arguments tag when it stayed empty
      //
      super.replaceCode( "<arguments></arguments>", ""); //$NON-NLS-1$ //$NON-NLS-2$


      // The request is sent to the Debug object through executeShow, using whatever the setters
      // have filled in up to this point.
      return super.executeShow("Debug", METHOD); //$NON-NLS-1$
   }  
}
