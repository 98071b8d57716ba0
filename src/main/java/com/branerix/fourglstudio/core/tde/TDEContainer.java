package com.branerix.fourglstudio.core.tde;

import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.resource.TDEResource;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.proxy.tde.TDESourceCode;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * A component in the workspace: its properties (component file) and, for the types that have one,
 * its script file next to it.
 * <p>
 * The backend names the sources of components (in compile messages, debug stack frames and
 * breakpoints) as follows: {@code p<name>} for the script of a session, table (DAL) or library,
 * {@code i<name>} for a function, {@code r<name>} for a report script; the object of a running
 * report has one more character, the language ({@code r<name>2}).
 */
public class TDEContainer {

	/** Prefix of the source names of session, table and library scripts. */
	private static final String PROGRAM_PREFIX = "p"; //$NON-NLS-1$

	/** Prefix of the source names of functions. */
	private static final String FUNCTION_PREFIX = "i"; //$NON-NLS-1$

	/** Prefix of the source names of reports. */
	private static final String REPORT_PREFIX = "r"; //$NON-NLS-1$

	/** Language suffix of report objects. */
	private static final String REPORT_LANGUAGE = "2"; //$NON-NLS-1$

	private final TDEProperties m_properties;

	private final IFile m_sourceFile;

	/**
	 * Reads the component of a workspace file.
	 * 
	 * @param file
	 *            the component file or its script file
	 * @throws CoreException
	 *             when the file belongs to no component or its properties cannot be read
	 */
	public TDEContainer(IFile file) throws CoreException {
		IFile componentFile = file == null ? null : FourglStudioFileExtensions.getPropertiesFile(file);
		if (componentFile == null) {
			throw new CoreException(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 0, //$NON-NLS-1$
					"No component for " + (file == null ? "null" : file.getFullPath().toString()), null)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		m_properties = new TDEFactory().getTDEProperties(componentFile);
		if (FourglStudioFileExtensions.ScriptFileType.isSupportedFile(file)) {
			m_sourceFile = file;
		} else if (m_properties.supportsSource()) {
			String extension = FourglStudioFileExtensions.ScriptFileType.getExtensionFromType(m_properties.getType());
			String baseName = FourglStudioFileExtensions.getBaseFileName(componentFile);
			m_sourceFile = componentFile.getParent().getFile(new org.eclipse.core.runtime.Path(baseName + "." + extension)); //$NON-NLS-1$
		} else {
			m_sourceFile = null;
		}
	}

	/**
	 * Gets the properties of the component.
	 * 
	 * @return the properties, bound to the component file
	 */
	public TDEProperties getProperties() {
		return m_properties;
	}

	/**
	 * Gets the script of the component.
	 * 
	 * @return the script (its file need not exist), or null for a component type without script
	 */
	public TDESourceCode getSourceCode() {
		if (m_sourceFile == null || !m_properties.supportsSource()) {
			return null;
		}
		return new TDESourceCode(m_sourceFile);
	}

	/**
	 * Gets the name the backend gives the source of this component.
	 * 
	 * @return the source name, or null when the component has no script
	 */
	public String convertToBaanSourceName() {
		String name = m_properties.getName();
		String type = m_properties.getType();
		if (name == null || type == null || !m_properties.supportsSource()) {
			return null;
		}
		switch (FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromType(type)) {
		case Report:
			return REPORT_PREFIX + name.trim() + REPORT_LANGUAGE;
		case Function:
			return FUNCTION_PREFIX + name.trim();
		default:
			return PROGRAM_PREFIX + name.trim();
		}
	}

	/**
	 * Gets the component name of a backend source name of a session, table, library or function
	 * ({@code p<name>} or {@code i<name>}).
	 * 
	 * @param sourceName
	 *            the source name
	 * @return the component name
	 */
	public static String normalizeName(String sourceName) {
		String name = sourceName.trim();
		if (name.length() > 2 && (name.startsWith(PROGRAM_PREFIX) || name.startsWith(FUNCTION_PREFIX))) {
			name = name.substring(1);
		}
		return name;
	}

	/**
	 * Finds a component with a script in the project.
	 * 
	 * @param project
	 *            the project
	 * @param componentName
	 *            the component name
	 * @param extensions
	 *            the component extensions to look for, separated by commas (e.g. "ses,tbl,lib")
	 * @return the first component found whose type has a script, or null
	 */
	public static TDEContainer findScript(IProject project, String componentName, String extensions) {
		for (String extension : extensions.split(",")) { //$NON-NLS-1$
			FourglStudioFileExtensions.ComponentFileType type = FourglStudioFileExtensions.ComponentFileType
					.getComponentTypeFromExtension(extension.trim());
			if (type == null) {
				continue;
			}
			try {
				TDEContainer container = findTDEContainer(project, type.getItemType(), componentName);
				if (container != null && container.getSourceCode() != null) {
					return container;
				}
			} catch (CoreException e) {
				// not this type
			}
		}
		return null;
	}

	/**
	 * Finds a component in the project.
	 * 
	 * @param project
	 *            the project
	 * @param componentType
	 *            the item type (session, report...), or a component extension
	 * @param componentName
	 *            the component name
	 * @return the component, or null when it is not in the project
	 * @throws CoreException
	 *             when its properties cannot be read
	 */
	public static TDEContainer findTDEContainer(IProject project, String componentType, String componentName)
			throws CoreException {
		if (project == null || componentType == null || componentName == null) {
			return null;
		}
		FourglStudioFileExtensions.ComponentFileType type = FourglStudioFileExtensions.ComponentFileType
				.getComponentTypeFromType(componentType.trim().toLowerCase());
		if (type == null) {
			type = FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromExtension(componentType.trim());
		}
		if (type == null) {
			return null;
		}
		TDEResource resource = new TDEResource(project, componentName.trim(), type.getItemType(), false);
		IFile file = project.getFile(resource.filePath());
		if (!file.exists()) {
			return null;
		}
		return new TDEContainer(file);
	}
}
