package com.branerix.fourglstudio.connectivity.proxy;

import java.util.Set;

import org.eclipse.core.runtime.CoreException;

/**
 * Hard list of CP capabilities for the 4GLStudio.
 */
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
		supportsApplicationSearchIncludeSession,
		supportsApplicationSearchIncludeBflow,
		supportsApplicationSearchIncludeTable,
		supportsIEXPatchCreation,
		supportsBFlowExecution,
		supportsRemoteDebugging,
		supportsDomDebugging,
		supportsComponentAuthorization,
		supportsICMDrillbackHooks,
		supportsCustomerDefinedFields,
		supportsRawDatatype,
		supportsKeywordsAdditionalFiles,		// Does the CP access keywords additional files?
		supportsBFlowDomains,					// Does the CP support BFlow domains?
		supportsStudioComponentGet,					// Does the CP support Studio calling Studio ComponentGet?
		supportsEmbeddedPrinterSelection,  	//does the CP support Studio Printer selector?
		supportsDummy		
		;

		
		/**
		 * Returns true when the connection point reports this capability; every failure path
		 * answers false, so callers treat unknown as unsupported. A null ID throws
		 * NullPointerException.
		 */
		public boolean hasCapability(String connectionPointID) {
			// An empty ID is answered false without querying the plugin.
			if (connectionPointID.equals("")) {
				return false;
			}
			Set<Capability> caps;
			try {
				caps = ConnectivityProxyPlugin.getDefault().getConnectionCapabilities(connectionPointID);
				if (!caps.contains(this)) {
					return false;
				}
			} catch (CoreException e) {
				// A lookup failure is logged and read as the capability being absent, not
				// propagated.
				ConnectivityProxyPlugin.log(e.getStatus());
				return false;
			}
			
			return true;
		}	
	}
}
