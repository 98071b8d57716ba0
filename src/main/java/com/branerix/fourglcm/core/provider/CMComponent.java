package com.branerix.fourglcm.core.provider;

import com.branerix.fourglcm.core.administration.Administration;
import com.branerix.fourglcm.core.administration.IAdministration;
import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.resource.TDEResource;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The configuration management operations on the components of one activity. A component is kept
 * in the workspace as its component file (the TDE properties) and, for the types with a script,
 * the script file next to it. The repository carries the script text in a {@code scriptCode}
 * element next to the component's {@code Source} element (in the {@code DR_Module} of a session or
 * table, in the root of a library, function or report); in the workspace that text is the script
 * file and the component file holds no {@code scriptCode}.
 * <p>
 * The files of a component are writable only while it is checked out in the activity.
 */
class CMComponent implements ICMComponent {

	private static final String NAME = "name";
	private static final String TYPE = "type";
	private static final String VERSION = "Version";
	private static final String IS_EXPIRED = "isExpired";
	private static final String SOURCE = "Source";
	private static final String SCRIPT_CODE = "scriptCode";
	private static final String MODULE = "DR_Module";
	private static final String YES = "yes";

	private final CMStore m_store;
	private boolean m_updateRelatedComponents = true;

	CMComponent(CMStore store) {
		m_store = store;
	}

	private IProject getProject() {
		return m_store.getProject();
	}

	private IAdministration getAdministration() {
		return Administration.getAdministration(getProject());
	}

	// ------------------------------------------------------------------ local registry

	public boolean isCheckedout(IResource resource) {
		return getAdministration().isCheckedout(resource);
	}

	public boolean isChanged(IResource resource) {
		return getAdministration().isChanged(resource);
	}

	public boolean isDirty(IResource resource) {
		return getAdministration().isDirty(resource);
	}

	public boolean isExpired(IResource resource) {
		return getAdministration().isExpired(resource);
	}

	public boolean isVSCHappy(IResource resource) {
		return getAdministration().isVSCHappy(resource);
	}

	public boolean containsCheckOutComponent() {
		return getAdministration().containsCheckOutComponent();
	}

	public void removeAllComponents() {
		getAdministration().removeAllComponents();
	}

	// ------------------------------------------------------------------ component operations

	public IFile create(TDEProperties properties) throws CoreException {
		CMComponentProperties cmProperties = new CMComponentProperties(properties.getName(), properties.getType());
		Element eComponent = properties.toDocument().getDocumentElement();
		Element eCreated = m_store.getConnector().create(cmProperties, eComponent);
		IFile file = writeToWorkspace(eCreated, properties.getType(), true, true);
		setState(file, properties.getType(), false, false, true, eCreated);
		return file;
	}

	/**
	 * Copies a component of the repository into the workspace, when it is not there yet.
	 * 
	 * @param source
	 *            the component name
	 * @param destination
	 *            the item type of the component (session, library...)
	 */
	public IFile copyToWorkspace(String source, String destination) throws CoreException {
		IFile file = getComponentFile(source, destination);
		if (file.exists()) {
			return file;
		}
		Element eComponent = m_store.getConnector().get(new CMComponentProperties(source, destination), true);
		file = writeToWorkspace(eComponent, destination, true, true);
		setState(file, destination, false, false, false, eComponent);
		return file;
	}

	/**
	 * Reads a component: from the workspace when it is there, otherwise from the repository.
	 * 
	 * @param source
	 *            the component name
	 * @param destination
	 *            the item type of the component
	 */
	public TDEProperties copyToMemory(String source, String destination) throws CoreException {
		return copyToMemory(source, destination, false);
	}

	/**
	 * Reads a component: with isNeedRefresh from the repository, otherwise from the workspace when
	 * it is there.
	 * 
	 * @param source
	 *            the component name
	 * @param destination
	 *            the item type of the component
	 */
	public TDEProperties copyToMemory(String source, String destination, boolean isNeedRefresh) throws CoreException {
		if (!isNeedRefresh) {
			IFile file = getComponentFile(source, destination);
			if (file.exists()) {
				return new TDEFactory().getTDEProperties(file);
			}
		}
		Element eComponent = m_store.getConnector().get(new CMComponentProperties(source, destination), true);
		return new TDEFactory().getTDEProperties(eComponent);
	}

	public IFile updateComponent(IResource resource) throws CoreException {
		if (!(resource instanceof IFile) || !resource.exists()) {
			throw error("The component " + (resource == null ? "" : resource.getName()) + " is not in the workspace", null);
		}
		IFile componentFile = getComponentFile(resource);
		CMComponentProperties cmProperties = getCMProperties(componentFile);
		Element eComponent = m_store.getConnector().get(cmProperties, true);
		boolean isComponentFile = resource.equals(componentFile);
		writeToWorkspace(eComponent, cmProperties.getType(), m_updateRelatedComponents || isComponentFile, m_updateRelatedComponents || !isComponentFile);
		IAdministration administration = getAdministration();
		setState(componentFile, cmProperties.getType(), administration.isCheckedout(componentFile), false, administration.isChanged(componentFile), eComponent);
		return (IFile) resource;
	}

	/**
	 * With the flag set (the default), bringing a component into the workspace writes all its
	 * files: the component file and its script file; otherwise only the file asked for.
	 */
	public void setUpdateRelatedComponents(boolean isEnabled) {
		m_updateRelatedComponents = isEnabled;
	}

	public void checkout(IResource resource) throws CoreException {
		IFile componentFile = getComponentFile(resource);
		if (isCheckedout(componentFile)) {
			return;
		}
		CMComponentProperties cmProperties = getCMProperties(componentFile);
		Element eComponent = m_store.getConnector().checkOut(cmProperties);
		writeToWorkspace(eComponent, cmProperties.getType(), true, true);
		setState(componentFile, cmProperties.getType(), true, false, isChanged(componentFile), eComponent);
	}

	public void checkin(IResource resource, String comments) throws CoreException {
		IFile componentFile = getComponentFile(resource);
		CMComponentProperties cmProperties = getCMProperties(componentFile);
		Element eComponent = readFromWorkspace(componentFile);
		Element eStored = m_store.getConnector().checkIn(cmProperties, eComponent, comments);
		writeToWorkspace(eStored, cmProperties.getType(), true, true);
		setState(componentFile, cmProperties.getType(), false, false, true, eStored);
	}

	public void uncheckout(IResource resource) throws CoreException {
		IFile componentFile = getComponentFile(resource);
		CMComponentProperties cmProperties = getCMProperties(componentFile);
		Element eComponent = m_store.getConnector().uncheckOut(cmProperties);
		writeToWorkspace(eComponent, cmProperties.getType(), true, true);
		setState(componentFile, cmProperties.getType(), false, false, isChanged(componentFile), eComponent);
	}

	public void copyToCMStore(IResource resource) throws CoreException {
		IFile componentFile = getComponentFile(resource);
		CMComponentProperties cmProperties = getCMProperties(componentFile);
		m_store.getConnector().put(cmProperties, readFromWorkspace(componentFile));
		getAdministration().updateComponent(componentFile, isCheckedout(componentFile), false, isChanged(componentFile));
		fireStateChanged(componentFile);
	}

	public void remove(IResource resource) throws CoreException {
		IFile componentFile = getComponentFile(resource);
		CMComponentProperties cmProperties = getCMProperties(componentFile);
		m_store.getConnector().remove(cmProperties);
		deleteFromWorkspace(componentFile, cmProperties.getType());
	}

	public void remove(CMComponentProperties properties) throws CoreException {
		m_store.getConnector().remove(properties);
		IFile componentFile = getComponentFile(properties.getName(), properties.getType());
		if (componentFile.exists()) {
			deleteFromWorkspace(componentFile, properties.getType());
		}
	}

	public String isExpireAllowed(final IResource resource) throws CoreException {
		return m_store.getConnector().isExpireAllowed(getCMProperties(getComponentFile(resource)));
	}

	public ICMStore getCMStore() {
		return m_store;
	}

	// ------------------------------------------------------------------ workspace files

	private IFile getComponentFile(String name, String type) throws CoreException {
		return getProject().getFile(new TDEResource(getProject(), name, type, false).filePath());
	}

	/**
	 * The component file of a component or script file.
	 */
	private IFile getComponentFile(IResource resource) throws CoreException {
		IFile componentFile = resource instanceof IFile ? FourglStudioFileExtensions.getPropertiesFile((IFile) resource) : null;
		if (componentFile == null) {
			throw error((resource == null ? "null" : resource.getName()) + " is not a component file", null);
		}
		return componentFile;
	}

	private CMComponentProperties getCMProperties(IFile componentFile) throws CoreException {
		try {
			return new CMComponentProperties(componentFile);
		} catch (Exception e) {
			throw error(e.getMessage(), e);
		}
	}

	/**
	 * The script file next to a component file, or null for a type without script.
	 */
	private static IFile getScriptFile(IFile componentFile, String type) {
		String extension = FourglStudioFileExtensions.ScriptFileType.getExtensionFromType(type);
		if (extension == null) {
			return null;
		}
		return componentFile.getParent().getFile(new Path(FourglStudioFileExtensions.getBaseFileName(componentFile) + "." + extension));
	}

	/**
	 * Writes a component of the repository to its files in the workspace.
	 * 
	 * @param eComponent
	 *            the component element; it is not changed
	 * @param type
	 *            the item type, used when the element has no type
	 * @param writeComponentFile
	 *            write the component file
	 * @param writeScriptFile
	 *            write the script file (when the element carries the script)
	 * @return the component file
	 */
	private IFile writeToWorkspace(Element eComponent, String type, final boolean writeComponentFile, final boolean writeScriptFile) throws CoreException {
		final Element copy = copyOf(eComponent);
		String componentType = childText(copy, TYPE);
		if (componentType == null || componentType.length() == 0) {
			componentType = type;
		}
		final IFile componentFile = getComponentFile(childText(copy, NAME), componentType);
		Element eScript = findFirst(copy, SCRIPT_CODE);
		final String script = eScript == null ? null : eScript.getTextContent();
		while (eScript != null) {
			eScript.getParentNode().removeChild(eScript);
			eScript = findFirst(copy, SCRIPT_CODE);
		}
		final IFile scriptFile = getScriptFile(componentFile, componentType);
		ResourcesPlugin.getWorkspace().run(new IWorkspaceRunnable() {
			public void run(IProgressMonitor monitor) throws CoreException {
				if (writeComponentFile) {
					createFolders(componentFile.getParent());
					TDEProperties properties = new TDEFactory().getTDEProperties(copy);
					properties.setTDEPropertiesFile(componentFile);
					properties.save();
				}
				if (writeScriptFile && script != null && scriptFile != null) {
					writeText(scriptFile, script);
				}
			}
		}, null);
		return componentFile;
	}

	/**
	 * Reads a component from its files in the workspace, with the script text of its script file.
	 */
	private Element readFromWorkspace(IFile componentFile) throws CoreException {
		TDEProperties properties = new TDEFactory().getTDEProperties(componentFile);
		Element eComponent = properties.toDocument().getDocumentElement();
		Element eScript = findFirst(eComponent, SCRIPT_CODE);
		while (eScript != null) {
			eScript.getParentNode().removeChild(eScript);
			eScript = findFirst(eComponent, SCRIPT_CODE);
		}
		IFile scriptFile = getScriptFile(componentFile, properties.getType());
		if (scriptFile != null && scriptFile.exists()) {
			Element eHolder = eComponent;
			Element eSource = findFirst(eComponent, SOURCE);
			if (eSource != null) {
				eHolder = (Element) eSource.getParentNode();
			} else if (childElement(eComponent, MODULE) != null) {
				eHolder = childElement(eComponent, MODULE);
			}
			Element eCode = eComponent.getOwnerDocument().createElement(SCRIPT_CODE);
			eCode.setTextContent(readText(scriptFile));
			eHolder.appendChild(eCode);
		}
		return eComponent;
	}

	private void deleteFromWorkspace(final IFile componentFile, String type) throws CoreException {
		final IFile scriptFile = getScriptFile(componentFile, type);
		ResourcesPlugin.getWorkspace().run(new IWorkspaceRunnable() {
			public void run(IProgressMonitor monitor) throws CoreException {
				if (scriptFile != null && scriptFile.exists()) {
					scriptFile.delete(true, null);
				}
				if (componentFile.exists()) {
					componentFile.delete(true, null);
				}
			}
		}, null);
		fireStateChanged(componentFile);
	}

	/**
	 * Records the state of a component after an operation, makes its files writable only while it
	 * is checked out and tells the decorators.
	 */
	private void setState(IFile componentFile, String type, boolean checkedOut, boolean dirty, boolean changed, Element eComponent) throws CoreException {
		IAdministration administration = getAdministration();
		administration.updateComponent(componentFile, checkedOut, dirty, changed);
		Element eVersion = childElement(eComponent, VERSION);
		administration.setExpired(componentFile, eVersion != null && YES.equalsIgnoreCase(childText(eVersion, IS_EXPIRED)));
		setReadOnly(componentFile, !checkedOut);
		IFile scriptFile = getScriptFile(componentFile, type);
		if (scriptFile != null && scriptFile.exists()) {
			setReadOnly(scriptFile, !checkedOut);
		}
		fireStateChanged(componentFile);
	}

	private static void setReadOnly(IFile file, boolean readOnly) throws CoreException {
		ResourceAttributes attributes = file.getResourceAttributes();
		if (attributes != null && attributes.isReadOnly() != readOnly) {
			attributes.setReadOnly(readOnly);
			file.setResourceAttributes(attributes);
		}
	}

	private static void fireStateChanged(IFile componentFile) {
		FourglstudioCorePlugin plugin = FourglstudioCorePlugin.getDefault();
		if (plugin != null) {
			plugin.fireResourceChanged(componentFile);
		}
	}

	private static void createFolders(IContainer container) throws CoreException {
		if (container instanceof IFolder && !container.exists()) {
			createFolders(container.getParent());
			((IFolder) container).create(true, true, null);
		}
	}

	private static void writeText(IFile file, String text) throws CoreException {
		byte[] bytes;
		try {
			bytes = text.getBytes(file.exists() ? file.getCharset() : ResourcesPlugin.getEncoding());
		} catch (UnsupportedEncodingException e) {
			throw error(e.getMessage(), e);
		}
		if (file.exists()) {
			boolean readOnly = file.isReadOnly();
			if (readOnly) {
				setReadOnly(file, false);
			}
			file.setContents(new ByteArrayInputStream(bytes), true, true, null);
			if (readOnly) {
				setReadOnly(file, true);
			}
		} else {
			createFolders(file.getParent());
			file.create(new ByteArrayInputStream(bytes), true, null);
		}
	}

	private static String readText(IFile file) throws CoreException {
		try (InputStream in = file.getContents(true)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), file.getCharset());
		} catch (IOException e) {
			throw error("Cannot read " + file.getFullPath() + ": " + e.getMessage(), e);
		}
	}

	// ------------------------------------------------------------------ XML

	private static Element copyOf(Element element) throws CoreException {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element copy = (Element) document.importNode(element, true);
			document.appendChild(copy);
			return copy;
		} catch (Exception e) {
			throw error("Cannot copy the component: " + e.getMessage(), e);
		}
	}

	private static Element childElement(Element parent, String name) {
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName())) {
				return (Element) child;
			}
		}
		return null;
	}

	private static String childText(Element parent, String name) {
		Element child = childElement(parent, name);
		return child == null ? null : child.getTextContent();
	}

	/**
	 * The first element of that name below the element, depth first.
	 */
	private static Element findFirst(Element parent, String name) {
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				if (name.equals(child.getNodeName())) {
					return (Element) child;
				}
				Element found = findFirst((Element) child, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static CoreException error(String message, Throwable cause) {
		return new CoreException(new Status(IStatus.ERROR, CMStore.PLUGIN_ID, 0, message, cause));
	}
}
