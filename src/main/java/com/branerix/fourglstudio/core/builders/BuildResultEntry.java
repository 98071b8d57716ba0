package com.branerix.fourglstudio.core.builders;

import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.tde.TDEContainer;
import com.branerix.fourglstudio.proxy.build.response.CompileResponseEntry;
import com.branerix.fourglstudio.proxy.build.response.CompileResponseWarning;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.TDESourceCode;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class BuildResultEntry {

    /**
     * Source names starting with this prefix are not resolved; their markers stay on the compiled
     * file.
     */
    private static final String TMP_BAANSOURCE_INDICATOR = "tmp";
    /**
     * Marker attribute holding the compiled file's path, which BuildResult reads to delete markers
     * from earlier builds.
     */
    public static final String MARKER_SCOPE = "scope";
	/**
	 * The file that was compiled; m_source_cause is the file the marker goes on, and it starts as
	 * the same file.
	 */
	private IResource m_source_compiled;
	private IResource m_source_cause;

	private Integer m_line;
	private Integer m_typeOfEntry;
	private String m_message;
	private String m_rootFileName;
	private String m_context;
	/**
	 * Set only when a source name could not be found in the project.
	 */
	private String m_BaanSource = null;

	public BuildResultEntry(IResource source_compiled) {
		m_source_compiled = source_compiled;
		m_source_cause = source_compiled;
	}

	/**
	 * Precondition for report names whose first five characters after the leading "r" contain a
	 * digit: setRootFileName must have been called, and at least five characters must follow the
	 * "r".
	 */
	public void setEntry(CompileResponseEntry entry){
		boolean isStandardReportScript = false;
		m_message = entry.getMessage();
		m_line = entry.getLine();
		// A line of 0 is moved to 1 so the marker lands on the first line.
		if (m_line==0) m_line=1;
		
		if (entry instanceof CompileResponseWarning)
			m_typeOfEntry = IMarker.SEVERITY_WARNING;
		else 
			m_typeOfEntry = IMarker.SEVERITY_ERROR;
		
		String sBaanSourceName = entry.getSourceName();
		if (sBaanSourceName!=null && sBaanSourceName.length()> 0){
			if (! sBaanSourceName.startsWith(TMP_BAANSOURCE_INDICATOR))
			{
				String eXtensions = "";
				IProject proj = m_source_compiled.getProject();
				if (sBaanSourceName.startsWith("r")){
					eXtensions = FourglStudioFileExtensions.ComponentFileType.getExtensionFromType("report");
					sBaanSourceName = sBaanSourceName.substring(1);
					// Digit case: with root "Xyz..." and source "rabc12q", the name becomes "yz" +
					// "abc12" = "yzabc12", and the marker stays on the compiled file.
					if (sBaanSourceName.substring(0,5).matches(".*[0-9].*")){
						sBaanSourceName = m_rootFileName.substring(1, 3) + sBaanSourceName.substring(0, sBaanSourceName.length()-1);
						isStandardReportScript = true;
					}
				} else {
					if (sBaanSourceName.startsWith("i")){
						eXtensions = FourglStudioFileExtensions.ComponentFileType.getExtensionFromType("function");
					} else {
						// Names starting with neither "r" nor "i" are searched across the session,
						// table and library extensions, passed as a comma-separated list.
						eXtensions = FourglStudioFileExtensions.ComponentFileType.getExtensionFromType("session") + "," +
								     FourglStudioFileExtensions.ComponentFileType.getExtensionFromType("table") + "," +
								     FourglStudioFileExtensions.ComponentFileType.getExtensionFromType("library");
					}
					sBaanSourceName = TDEContainer.normalizeName(sBaanSourceName);
				}
				TDEContainer tdeContainer = TDEContainer.findScript(proj, sBaanSourceName, eXtensions);
				if (tdeContainer!=null){
					TDESourceCode tdeSourceCode = tdeContainer.getSourceCode();
					if (isStandardReportScript){
						m_source_cause = m_source_compiled;
					} else { 
						m_source_cause = tdeSourceCode.getTDESourceCodeFile().getFile();
					}
				} else {
					m_BaanSource = sBaanSourceName;
				}
			}
		}
		m_context = entry.getContext();
	}
	
	public boolean isValid(){
		return (m_typeOfEntry > 0 && m_line > 0 && getMessage()!=null && !getMessage().equals(""));
	}

	protected void setMarkerInfo(int type, int line, String message) {
		m_typeOfEntry = type;
		m_line = line;
		m_message = message;
	}
	
	protected void setRootFileName(String rootFileName){
		m_rootFileName = rootFileName;
	}

	protected void createMarker(){
		try {
			IMarker problemMarker = null;
			problemMarker = m_source_cause.createMarker(BuildResult.PROBLEM_ID);
			Map attributes = new HashMap();
			attributes.put(IMarker.SEVERITY, m_typeOfEntry);
			attributes.put(MARKER_SCOPE, BuildResult.getFilePath(m_source_compiled));
			attributes.put("sourceID", getContext());
			if ( m_BaanSource == null ) {
				attributes.put(IMarker.MESSAGE, getMessage());
				attributes.put(IMarker.LINE_NUMBER, m_line);
			} else {
				attributes.put(IMarker.MESSAGE, "[Source for " + m_BaanSource + "(" + m_line + ") not in project]" + " " + getMessage());
				attributes.put(IMarker.LINE_NUMBER, 1);				
			}
			attributes.put(IMarker.USER_EDITABLE, false);
			problemMarker.setAttributes(attributes);

			if ( ! m_source_cause.equals(m_source_compiled) && m_typeOfEntry.equals(IMarker.SEVERITY_ERROR) ) {
				problemMarker = m_source_compiled.createMarker(BuildResult.PROBLEM_ID);
				attributes.put(IMarker.LINE_NUMBER, 1);
				attributes.put(IMarker.MESSAGE, "[Source for " + m_source_cause.getName().substring(0, m_source_cause.getName().indexOf("."+m_source_cause.getFileExtension())) + "(" + m_line + ") contains an error]" + " " + getMessage());
				problemMarker.setAttributes(attributes);
			}
		} catch (Exception e) {
			FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core",
					0, "Failure placing error marker on resource "
							+ m_source_compiled.getName(), e)); //$NON-NLS-1$
		}

	}

	public String getMessage() {
		return m_message;
	}

	public String getContext() {
		return m_context;
	}

	public Integer getLine() {
		return m_line;
	}

	public void setLine(Integer line) {
		this.m_line = line;
	}

}
