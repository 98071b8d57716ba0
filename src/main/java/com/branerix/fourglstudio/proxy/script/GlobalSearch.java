package com.branerix.fourglstudio.proxy.script;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;
import com.branerix.projectserver.ProjectProperties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

/**
 * Global search of a text in the scripts of a package on the application server, for servers
 * without the application search: the server runs the search; the answer holds the hits or an
 * error message (errMsg).
 */
public class GlobalSearch extends FourglStudioRequestMessage {

	private static final String REQUESTTEMPLATE = "@<FglStudio><searchPattern>%Pattern</searchPattern><packageCode>%Package</packageCode></FglStudio>"; //$NON-NLS-1$
	private static final String TDE             = "FglStudio";    //$NON-NLS-1$
	private static final String METHOD          = "GlobalSearch"; //$NON-NLS-1$
	private static final String PATTERN         = "%Pattern";     //$NON-NLS-1$
	private static final String PACKAGE_CODE    = "%Package";     //$NON-NLS-1$

	public GlobalSearch() {
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
	}

	public void setSearchPattern(String pattern) {
		replaceCode(PATTERN, pattern);
	}

	public void setPackageCode(String packageCode) {
		replaceCode(PACKAGE_CODE, packageCode);
	}

	/**
	 * Opens the connection to the development repository of the file's project, with the project's
	 * activity as context.
	 */
	public void startServerOWConnection(IFile file) throws CoreException {
		ProjectProperties properties = new ProjectProperties(file);
		BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(properties.getDevelopmentTimeRepositoryAddress());
		setBdeManager(bdeManager, properties.getActivityID());
	}

	public ResponseMessage execute() {
		return executeBde(TDE, METHOD);
	}
}
