package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;

/**
 * A script of document output management (a document type script or a report rule script) as
 * listed by the backend.
 */
public class DocumentOutputManagementComponent {

	private final String m_name;

	private final FourglStudioFileExtensions.ScriptFileType m_fileType;

	/**
	 * @param name
	 *            the script name
	 * @param fileType
	 *            DocTypeScript or ReportRuleScript
	 */
	public DocumentOutputManagementComponent(String name, FourglStudioFileExtensions.ScriptFileType fileType) {
		m_name = name;
		m_fileType = fileType;
	}

	public String getName() {
		return m_name;
	}

	public FourglStudioFileExtensions.ScriptFileType getFileType() {
		return m_fileType;
	}

}
