package com.branerix.fourglstudio.proxy.tde;

import org.eclipse.core.resources.IFile;

/**
 * The script (source code) of a component: a plain text file next to the component file.
 */
public class TDESourceCode {

	private final TDESourceCodeFile m_sourceCodeFile;

	/**
	 * @param file
	 *            the script file (it need not exist)
	 */
	public TDESourceCode(IFile file) {
		m_sourceCodeFile = new TDESourceCodeFile(file);
	}

	/**
	 * Gets the script file.
	 * 
	 * @return the script file
	 */
	public TDESourceCodeFile getTDESourceCodeFile() {
		return m_sourceCodeFile;
	}
}
