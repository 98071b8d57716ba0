package com.branerix.fourglstudio.proxy.resource;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * A component file (or its script) in a project. Components are kept at
 * {@code <package>/<type>/<module>/<file>}: the package is the first two characters of the component
 * name, the type folder is the item type ("session", "table", "additional"...), the module is the
 * next three characters of the name (a name shorter than five characters has no module folder).
 * The file is the component name with the extension of its type, e.g.
 * {@code td/session/sls/tdsls4100m000.ses}; an additional file whose name ends in an additional type
 * extension ({@code .tabicim}, {@code .sessicim}, {@code .bflow}, {@code .bfcase}) keeps its name,
 * e.g. {@code td/additional/sls/tdsls400.tabicim}.
 */
public class TDEResource extends CustomResource {

	/** The component name, null when the file name was given. */
	private String m_componentName;

	/**
	 * The file of a component (or of its script) in the project.
	 * 
	 * @param project
	 *            the project
	 * @param componentName
	 *            the component name (code)
	 * @param componentType
	 *            the item type (session, library, function, report, table, domain, label, message,
	 *            question, menu, additional)
	 * @param script
	 *            true for the script file of the component, false for its component file
	 * @throws CoreException
	 *             when the name is empty, the type unknown, or the type has no script
	 */
	public TDEResource(IProject project, String componentName, String componentType, boolean script)
			throws CoreException {
		super(project);
		FourglStudioFileExtensions.ComponentFileType fileType = FourglStudioFileExtensions.ComponentFileType
				.getComponentTypeFromType(componentType);
		if (componentName == null || componentName.length() == 0 || fileType == null) {
			throw new CoreException(new Status(IStatus.ERROR, "com.branerix.fourglstudio.proxy", 0, //$NON-NLS-1$
					"Invalid component '" + componentName + "' of type '" + componentType + "'", null)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		m_componentName = componentName;
		setPackageName(packageOf(componentName));
		setComponentFolderName(fileType.getItemType());
		setModuleName(moduleOf(componentName));
		if (script) {
			String extension = FourglStudioFileExtensions.ScriptFileType.getExtensionFromType(componentType);
			if (extension == null) {
				throw new CoreException(new Status(IStatus.ERROR, "com.branerix.fourglstudio.proxy", 0, //$NON-NLS-1$
						"Components of type '" + componentType + "' have no script", null)); //$NON-NLS-1$ //$NON-NLS-2$
			}
			setFileName(componentName + "." + extension); //$NON-NLS-1$
		} else if (fileType == FourglStudioFileExtensions.ComponentFileType.Additional
				&& FourglStudioFileExtensions.AdditionalFileType.isSupportedComponent(componentName)) {
			setFileName(componentName);
		} else {
			setFileName(componentName + "." + fileType.getItemExtension()); //$NON-NLS-1$
		}
	}

	/**
	 * A file at a given place in the project.
	 * 
	 * @param project
	 *            the project
	 * @param location
	 *            package, type folder and module (the module may be left out or null)
	 * @param fileName
	 *            the file name
	 */
	public TDEResource(IProject project, String[] location, String fileName) {
		super(project);
		setPackageName(location[0]);
		setComponentFolderName(location[1]);
		setModuleName(location.length > 2 ? location[2] : null);
		setFileName(fileName);
	}

	/**
	 * Gets the component name: as given, or the file name without its component extension.
	 * 
	 * @return the component name
	 */
	public String getComponentName() {
		if (m_componentName != null) {
			return m_componentName;
		}
		String fileName = getFileName();
		int dot = fileName.lastIndexOf('.');
		if (dot > 0
				&& FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromExtension(fileName.substring(dot + 1)) != null
				&& FourglStudioFileExtensions.AdditionalFileType.getAdditionalTypeFromExtension(fileName.substring(dot + 1)) == null) {
			return fileName.substring(0, dot);
		}
		return fileName;
	}

	/**
	 * The package of a component: its first two characters.
	 * 
	 * @param componentName
	 *            the component name
	 * @return the package code
	 */
	public static String packageOf(String componentName) {
		return componentName.length() < 2 ? componentName : componentName.substring(0, 2);
	}

	/**
	 * The module of a component: its third to fifth characters.
	 * 
	 * @param componentName
	 *            the component name
	 * @return the module code, or null for a name shorter than five characters
	 */
	public static String moduleOf(String componentName) {
		return componentName.length() < 5 ? null : componentName.substring(2, 5);
	}
}
