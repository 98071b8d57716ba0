/*
 * Lets each Capability constant report whether a connection point supports it, by asking the
 * plugin singleton for that point's capability set and testing membership.
 */
package com.branerix.fourglstudio.connectivity.proxy;

import java.util.Set;

import org.eclipse.core.runtime.CoreException;

public class FourglStudioCapabilities {
	public enum Capability {
		supportsSmartCleanActivity, 
		supportsApplicationSearch, 
		supportsApplicationSearchExcludeComments,
		supportsEnumConstantsUpTo255, 
		supportsFormCommandsShortDescription, 
		supportsFormCommandSuppressDialog, 
		supportsReportDesignPresent,
		supportsCompareScriptVersion,
		supportsLocalizationDevelopment,
		supportsInContextModeler,
		supportsEndActivityByComponent,
		supportsApplicationSearchIncludeMessQues,
		supportsIEXPatchCreation,
		supportsBFlowExecution,
		supportsDummy;
		
		public boolean hasCapability(String connectionPointID){
			Set<Capability> caps = null;
			
			// An empty ID gives false without any backend lookup.
			if(connectionPointID.equals(""))
				return false;
			
			try {
				caps = ConnectivityProxyPlugin.getDefault().getConnectionCapabilities(connectionPointID);
			} catch (CoreException e) {
				// A failed lookup is only logged, so caps stays null and the check below yields
				// false.
				ConnectivityProxyPlugin.log(e.getStatus());
			}
			
			if(caps != null && caps.contains(this))
				return true;
			else
				return false;
		}
	};
}
