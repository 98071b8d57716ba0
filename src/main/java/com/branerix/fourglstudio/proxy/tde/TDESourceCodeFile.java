package com.branerix.fourglstudio.proxy.tde;

import org.eclipse.core.resources.IFile;

/**
 * The script file of a component in the workspace, next to its component file and named as it,
 * with the script extension of the type (e.g. {@code tdsls4100m000.sessrc}).
 */
public class TDESourceCodeFile {

	private final IFile m_file;

	/**
	 * @param file
	 *            the script file (it need not exist)
	 */
	public TDESourceCodeFile(IFile file) {
		m_file = file;
	}

	/**
	 * Gets the script file.
	 * 
	 * @return the file (it need not exist)
	 */
	public IFile getFile() {
		return m_file;
	}
}
