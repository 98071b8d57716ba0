/*
 * For any document whose base location ends in ".bflow.xml", resolves schemas to the bflow_v3.xsd
 * bundled in the core plugin; otherwise it returns the system id unchanged.
 */
package com.branerix.fourglstudio.ui.multipage.bflow;

import org.eclipse.core.resources.IFile;
import org.eclipse.wst.common.uriresolver.internal.provisional.URIResolverExtension;

public class BFlowSchemaResolverExtension implements URIResolverExtension {

	@Override
	public String resolve(IFile file, String baseLocation, String publicId, String systemId) {
		if (baseLocation != null && baseLocation.endsWith(".bflow.xml")) {
			return "platform:/plugin/com.branerix.fourglstudio.core/resources/bflow_v3.xsd";
		}
		return systemId;
	}

}
