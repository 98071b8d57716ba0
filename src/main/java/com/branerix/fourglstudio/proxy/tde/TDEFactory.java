package com.branerix.fourglstudio.proxy.tde;

import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the properties (TDE) of a component, from its component file in the workspace or from an
 * element of a backend answer. The class of the result follows the root element, which is named
 * after the component's behaviour (e.g. {@code DR_Controller} gives a
 * {@link com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller}); an unknown root element
 * gives the class of its {@code type} child, or a plain {@link TDEProperties}.
 */
public class TDEFactory {

	/** Package of the concrete TDE classes. */
	private static final String CONCRETE_PACKAGE = "com.branerix.fourglstudio.proxy.tde.concrete."; //$NON-NLS-1$

	/**
	 * Gets the component file of a workspace file: the file itself for a component file, the
	 * component file next to it for a script file.
	 * 
	 * @param file
	 *            a component or script file
	 * @return the component file, or null when there is none
	 */
	public IFile getTDEFile(IFile file) {
		return FourglStudioFileExtensions.getPropertiesFile(file);
	}

	/**
	 * Reads the properties of the component of a workspace file.
	 * 
	 * @param file
	 *            the component file, or a script file next to its component file
	 * @return the properties, bound to the component file
	 * @throws CoreException
	 *             when there is no component file or it cannot be read
	 */
	public TDEProperties getTDEProperties(IFile file) throws CoreException {
		IFile componentFile = getTDEFile(file);
		if (componentFile == null || !componentFile.exists()) {
			throw new CoreException(new Status(IStatus.ERROR, FourglstudioProxyPlugin.PLUGIN_ID, 0,
					"No component file for " + (file == null ? "null" : file.getFullPath().toString()), null)); //$NON-NLS-1$
		}
		TDEProperties properties = create(readRootElement(componentFile));
		properties.setTDEPropertiesFile(componentFile);
		return properties;
	}

	/**
	 * Reads the properties of a component from an element (e.g. of a backend answer).
	 * 
	 * @param element
	 *            the root element of the component
	 * @return the properties, without component file
	 * @throws CoreException
	 *             when the element is not a component
	 */
	public TDEProperties getTDEProperties(Element element) throws CoreException {
		if (element == null) {
			throw new CoreException(new Status(IStatus.ERROR, FourglstudioProxyPlugin.PLUGIN_ID, 0,
					"No component element", null)); //$NON-NLS-1$
		}
		return create(element);
	}

	/**
	 * Parses a component file.
	 * 
	 * @param file
	 *            the component file
	 * @return its root element
	 * @throws CoreException
	 *             when it cannot be read or parsed
	 */
	static Element readRootElement(IFile file) throws CoreException {
		try (InputStream in = file.getContents(true)) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setExpandEntityReferences(false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(in);
			return document.getDocumentElement();
		} catch (CoreException e) {
			throw e;
		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR, FourglstudioProxyPlugin.PLUGIN_ID, 0,
					"Cannot read component file " + file.getFullPath() + ": " + e.getMessage(), e)); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Makes the properties object for a root element.
	 */
	private TDEProperties create(Element root) throws CoreException {
		String rootName = root.getLocalName() != null ? root.getLocalName() : root.getNodeName();
		TDEProperties properties = newInstance(rootName);
		if (properties == null) {
			String bdeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(childText(root, "type")); //$NON-NLS-1$
			properties = bdeName == null ? null : newInstance(bdeName);
		}
		if (properties == null) {
			properties = new TDEProperties();
		}
		properties.setRootName(root.getNodeName());
		try {
			properties.unmarshal(root);
		} catch (IllegalArgumentException e) {
			throw new CoreException(new Status(IStatus.ERROR, FourglstudioProxyPlugin.PLUGIN_ID, 0,
					"Invalid component <" + rootName + ">: " + e.getMessage(), e)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return properties;
	}

	/**
	 * A new instance of the concrete class of that behaviour name, or null.
	 */
	private static TDEProperties newInstance(String bdeName) {
		if (bdeName == null || !bdeName.startsWith("DR_")) { //$NON-NLS-1$
			return null;
		}
		try {
			Class<?> type = Class.forName(CONCRETE_PACKAGE + bdeName);
			if (TDEProperties.class.isAssignableFrom(type)) {
				return (TDEProperties) type.getDeclaredConstructor().newInstance();
			}
		} catch (Exception e) {
			// no concrete class of that name
		}
		return null;
	}

	private static String childText(Element element, String name) {
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getLocalName() != null ? child.getLocalName() : child.getNodeName())) {
				return child.getTextContent();
			}
		}
		return null;
	}
}
