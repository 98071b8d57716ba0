package com.branerix.fourglstudio.proxy.tde;

import org.eclipse.core.resources.IFile;

/**
 * The component file of a TDE (its properties) in the workspace.
 */
public class TDEPropertiesFile {

	private final IFile m_file;

	/**
	 * @param file
	 *            the component file, null for a component only in memory
	 */
	public TDEPropertiesFile(IFile file) {
		m_file = file;
	}

	/**
	 * Gets the component file.
	 * 
	 * @return the file, or null for a component only in memory
	 */
	public IFile getFile() {
		return m_file;
	}
}
