/*
 * Names the required capabilities this client knows; a backend requiring any other name is refused
 * when its OLE connection opens.
 */
package com.branerix.fourglstudio.connectivity.proxy;

public class RequiredStudioCapabilities {
	public enum RequiredCapability {
		requiredFormCommandCategory,
		requiredFormCommandShortDescription,
		requiredFormCommandSuppressDialog,
		requiredReportDesignPresent,
		requiredLocalizationDevelopment,
		requiredUpdateAndPrintSessionType,
		requiredInContextModeler,
		supportsDummy
	}
}
