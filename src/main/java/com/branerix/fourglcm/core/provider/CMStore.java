/*
 * Gives an activity (workspace project) access to its repository through one connector, which is
 * created by the first call that needs it and then reused by later calls. The CMComponent it
 * creates holds a reference back to this store. Lookups and listings (exists, descriptions, list,
 * search, modified components) log a failure and answer false, null or an empty array. Connecting,
 * browsing and reading the package, type and module structure throw CoreException instead.
 * Browsing and structure reads also need the connector to be a BaanSCMConnector.
 */
package com.branerix.fourglcm.core.provider;

import com.branerix.fourglcm.baanscm.BaanSCMConnector;
import com.branerix.fourglcm.baanscm.CmBrowseComponents;
import com.branerix.fourglcm.core.model.ApplicationServer;
import com.branerix.fourglcm.core.model.Component;
import com.branerix.fourglcm.core.model.IComponentType;
import com.branerix.fourglcm.core.model.IContainer;
import com.branerix.fourglcm.core.model.IModule;
import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglcm.proxy.ICMConnector;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.projectserver.ProjectProperties;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The repository of an activity, reached through the connector the project's properties name (see
 * {@link CMConnectorFactory}).
 */
class CMStore implements ICMStore {

	/**
	 * Plugin id put in every error status this store builds itself.
	 */
	static final String PLUGIN_ID = "com.branerix.fourglstudio.ui";
	private static final String MODIFIED_COMPONENTS = "ModifiedComponents";

	private final IProject m_project;
	private final CMComponent m_component;
	/**
	 * Stays null until getConnector succeeds; a failed creation leaves it null, so the next call
	 * tries again.
	 */
	private ICMConnector m_connector;

	CMStore(IProject project) {
		m_project = project;
		// The component operations get this store, so they work on the same project.
		m_component = new CMComponent(this);
	}

	IProject getProject() {
		return m_project;
	}

	/**
	 * The connector, made on first use.
	 */
	ICMConnector getConnector() throws CoreException {
		if (m_connector == null) {
			try {
				m_connector = CMConnectorFactory.createCMConnector(m_project);
			} catch (CoreException e) {
				// A CoreException from the factory passes through unchanged; any other exception
				// is wrapped in an error status that carries its message and cause.
				throw e;
			} catch (Exception e) {
				throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, 0, e.getMessage(), e));
			}
		}
		return m_connector;
	}

	private BaanSCMConnector getScmConnector() throws CoreException {
		ICMConnector connector = getConnector();
		// Only a BaanSCMConnector can browse and read the package structure; any other connector
		// type ends in CoreException here.
		if (!(connector instanceof BaanSCMConnector)) {
			throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, 0, "The configuration management system of " + m_project.getName()
					+ " does not support browsing its structure", null));
		}
		return (BaanSCMConnector) connector;
	}

	public ICMComponent getCMComponent() {
		return m_component;
	}

	public void connect() throws CoreException {
		// Only forces the lazy connector creation, so a failure surfaces here and later calls find
		// the connector ready.
		getConnector();
	}

	public CmBrowseComponents browseComponents(String sType, String erpPackage, String searchPattern, int browseAction) throws CoreException {
		try {
			return getScmConnector().browseComponents(sType, erpPackage, searchPattern, browseAction);
		} catch (CoreException e) {
			throw e;
		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, 0, e.getMessage(), e));
		}
	}

	public boolean exists(FourglStudioFileExtensions.ComponentFileType type, String name, boolean includeProjectLock) {
		try {
			// The connector answers the description or null, so a non-null answer means the
			// component exists; a connection failure is logged and counted as not existing.
			return getConnector().exists(type.getItemType(), name, includeProjectLock) != null;
		} catch (CoreException e) {
			log(e.getStatus());
			return false;
		}
	}

	public String getComponentDescription(FourglStudioFileExtensions.ComponentFileType type, String name) {
		try {
			return getConnector().exists(type.getItemType(), name, false);
		} catch (CoreException e) {
			log(e.getStatus());
			return null;
		}
	}

	public CMComponentProperties[] listComponents(FourglStudioFileExtensions.ComponentFileType type, String nameStart, int maxNoObjects, boolean includeExpired) {
		try {
			return getConnector().listComponents(type, nameStart, maxNoObjects, includeExpired);
		} catch (CoreException e) {
			log(e.getStatus());
			// A failure is reported as null, which callers can tell apart from an empty result.
			return null;
		}
	}

	public CMComponentProperties[] searchComponents(FourglStudioFileExtensions.ComponentFileType type, String erpPackage, String searchPattern, int maxNoObjects,
			boolean includeExpired) {
		try {
			return getConnector().searchComponents(type, erpPackage, searchPattern, maxNoObjects, includeExpired);
		} catch (CoreException e) {
			log(e.getStatus());
			return null;
		}
	}

	public CMComponentProperties[] getModifiedComponents(String timestamp, String componentType) {
		List<CMComponentProperties> components = new ArrayList<CMComponentProperties>();
		try {
			// The answer is StudioComponent > ModifiedComponents > one element per component.
			Element modified = getConnector().getModifiedComponents(timestamp, componentType);
			// Takes the first ModifiedComponents element among the answer's direct children; when
			// there is none, modified still points at the answer itself and its own child elements
			// are read as components.
			for (Node child = modified == null ? null : modified.getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child.getNodeType() == Node.ELEMENT_NODE && MODIFIED_COMPONENTS.equals(child.getNodeName())) {
					modified = (Element) child;
					break;
				}
			}
			if (modified != null) {
				for (Node child = modified.getFirstChild(); child != null; child = child.getNextSibling()) {
					// Text and other non-element nodes between the components are skipped.
					if (child.getNodeType() == Node.ELEMENT_NODE) {
						components.add(new CMComponentProperties((Element) child));
					}
				}
			}
		} catch (CoreException e) {
			// The error is logged and the components gathered so far are returned, which is none
			// when the connector call itself fails.
			log(e.getStatus());
		}
		return components.toArray(new CMComponentProperties[components.size()]);
	}

	public List<IContainer> getPackagesAndModules(boolean typeLevel) throws CoreException {
		BaanSCMConnector connector = getScmConnector();
		// The server is rooted at the application base VRC from the project's properties; the
		// connector then fills in its packages and modules.
		ApplicationServer server = new ApplicationServer(m_project, new ProjectProperties(m_project).getApplicationBaseVRC());
		check(connector.setPackagesAndModules(server, typeLevel));
		// A new list is returned, so the caller can change it without altering the server's own
		// package list.
		return new ArrayList<IContainer>(server.getPackages());
	}

	public List<IModule> getModules(IComponentType componentType) throws CoreException {
		check(getScmConnector().setModules(componentType));
		return componentType.getModules();
	}

	public List<Component> getComponents(IModule module) throws CoreException {
		// Clears the module first, so a repeated read replaces its components instead of adding
		// them a second time.
		module.removeComponents();
		check(getScmConnector().setComponents(module));
		return module.getComponents();
	}

	private static void check(IStatus status) throws CoreException {
		// A null status counts as success; only a status that is not OK is thrown.
		if (status != null && !status.isOK()) {
			throw new CoreException(status);
		}
	}

	static void log(IStatus status) {
		// Writes to the log of the bundle that contains this class.
		Platform.getLog(CMStore.class).log(status);
	}
}
