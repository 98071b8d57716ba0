/*
 * Turns a compile response into Eclipse problem markers for one compiled component or source file.
 * Each constructor resolves the source and component files, clears old markers, parses the
 * response into BuildResultEntry objects and has each entry create its markers. The hasErrors flag
 * records whether errors were reported. For an editor document split into #context_on/#context_off
 * blocks, markers are cleared only for the contexts present in the document, and compiler line
 * numbers are rebased to lines within each block. Every marker carries a scope attribute holding
 * the compiled file's project-relative path, which later builds use to find and delete markers
 * placed on other files.
 */
package com.branerix.fourglstudio.core.builders;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.model.additional.util.HookElement;
import com.branerix.fourglstudio.core.tde.TDEContainer;
import com.branerix.fourglstudio.proxy.build.response.CompileResponse;
import com.branerix.fourglstudio.proxy.build.response.CompileResponseEntry;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.proxy.tde.TDESourceCode;
import com.branerix.fourglstudio.proxy.tde.TDESourceCodeFile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.FindReplaceDocumentAdapter;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;

public class BuildResult {
	
	/**
	 * Includes the opening quote, so the context name starts right after the match and ends at the
	 * next quote.
	 */
	private static final String CONTEXT_ON = "#context_on \"";
	private static final String CONTEXT_OFF = "#context_off";

	/**
	 * Marker type used for every marker this class creates, finds or deletes.
	 */
	public static final String PROBLEM_ID = "com.branerix.fourglstudio.core.problem"; //$NON-NLS-1$

	/**
	 * Resolved from the constructor argument; stays null when it could not be resolved.
	 */
	private IResource m_sourceFile = null;
	private IResource m_componentFile = null;
	private List<BuildResultEntry> m_buildResultEntries = null;

	/**
	 * True when the compile response counted at least one error, or when the result was built from
	 * an explicit message.
	 */
	private boolean m_hasErrors;

	/**
	 * Location of one named context block; both numbers are 1-based lines of the #context_on and
	 * #context_off directives.
	 */
	private class ContextInfo {
		private String name;
		private int lineOn;
		private int lineOff;

		public void setLineOn(int lineContextOn) {
			lineOn = lineContextOn;
		}

		public int getLineOn() {
			return lineOn;
		}

		public void setLineOff(int lineContextOff) {
			lineOff = lineContextOff;
		}

		public int getLineOff() {
			return lineOff;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

	}
	
	
	/**
	 * Resolution must run before removeProblemMarkers, which reads both file fields; the entry
	 * list is created only afterwards.
	 */
	public BuildResult(IResource componentFileOrSourceCodeFile) {
		
		setSourceAndComponentFile(componentFileOrSourceCodeFile);
		removeProblemMarkers();
		
		m_buildResultEntries = new ArrayList<BuildResultEntry>(); 
	}

	/**
	 * Fills both file fields from whichever kind of file was passed. Non-file resources set
	 * nothing, and any exception ends resolution silently, leaving fields not yet assigned null.
	 */
	private void setSourceAndComponentFile(IResource componentFileOrSourceCodeFile) {
		if (componentFileOrSourceCodeFile instanceof IFile){
			try {
				if (FourglStudioFileExtensions.ComponentFileType.isSupportedFile((IFile) componentFileOrSourceCodeFile)) {
					// Is component file
					if (FourglStudioFileExtensions.ComponentFileType.getType((IFile) componentFileOrSourceCodeFile) == FourglStudioFileExtensions.ComponentFileType.Report){
						// Is generated report script, source name is cut off ".rpt" part.
						IPath rptSourcePath = componentFileOrSourceCodeFile.getProjectRelativePath();
						// Example: "rep/abc.rpt" becomes "rep/abc.rptdsrc"; the last four
						// characters are cut and the new extension is added.
						String reportName = rptSourcePath.lastSegment();
						rptSourcePath = rptSourcePath.removeLastSegments(1);
						rptSourcePath = rptSourcePath.append(reportName.substring(0, reportName.length()-4));
						rptSourcePath = rptSourcePath.addFileExtension("rptdsrc");
						m_sourceFile = componentFileOrSourceCodeFile.getProject().getFile(rptSourcePath);
						m_componentFile = componentFileOrSourceCodeFile;
					} else { // is EXE function.
						// For other component types the source file comes from the container's
						// source code; when there is none, only the component field is set.
						TDEContainer tdeContainer = new TDEContainer((IFile) componentFileOrSourceCodeFile);
						TDESourceCode tdeSourceCode =  tdeContainer.getSourceCode();
						if (tdeSourceCode != null){
							TDESourceCodeFile sfile = tdeSourceCode.getTDESourceCodeFile();
							IFile sourceFile = sfile.getFile();
							m_sourceFile = sourceFile;
						}
						m_componentFile = componentFileOrSourceCodeFile; 
					}
				} else if (FourglStudioFileExtensions.ScriptFileType.isSupportedFile((IFile) componentFileOrSourceCodeFile)){
					// Source code file
					TDEContainer tdeContainer = new TDEContainer((IFile) componentFileOrSourceCodeFile);
					// For a script file, the component file is read from its container's
					// properties file.
					TDEProperties tdeProperties = tdeContainer.getProperties();
					IFile componentFile = tdeProperties.getTDEPropertiesFile().getFile();
					m_sourceFile = componentFileOrSourceCodeFile; 
					m_componentFile = componentFile;
				}
			} catch (Exception e){
			}
		}
	}

	public BuildResult(IResource componentFileOrSourceCodeFile,
			                   String message) {
		this (componentFileOrSourceCodeFile);
		BuildResultEntry entry = new BuildResultEntry(componentFileOrSourceCodeFile);
		entry.setMarkerInfo(2, 1, message);
		addEntry(entry);
		
		createMarkers();
		m_hasErrors = true;
	}

	/**
	 * bBuildResultRelatedTocomponent chooses whether entries attach to the component file or to
	 * the source file.
	 */
	public BuildResult(final IResource componentFileOrSourceCodeFile, ResponseMessage responseMessage, boolean bBuildResultRelatedTocomponent) {
		this (componentFileOrSourceCodeFile);
		m_hasErrors = parseResult(responseMessage, bBuildResultRelatedTocomponent);
		createMarkers();
	}
	
	/**
	 * Does not chain to the base constructor, so m_sourceFile stays null and only the component's
	 * markers are cleared. The document is scanned first because partial removal needs the context
	 * names.
	 */
	public BuildResult(final IResource componentFile, ResponseMessage responseMessage, IDocument sourceCodeDocuemnt, boolean removeAllContextBasedMarkers) {
		
		m_componentFile = componentFile;
		LinkedHashMap<String, ContextInfo> contextsUsedInSourceCode = getUsedContextsInSource(sourceCodeDocuemnt);

		if (removeAllContextBasedMarkers){
			// remove markers of a complete build
			removeProblemMarkers();
		} else {
			// remove markers only based on used contexts
			removeContextBasedMarkers(componentFile, sourceCodeDocuemnt, contextsUsedInSourceCode);
		}
		
		m_buildResultEntries = new ArrayList<BuildResultEntry>(); 
		m_hasErrors = parseResult(responseMessage, true);

		// Must run after parsing and before createMarkers, since markers copy each entry's line
		// when they are created.
		correctBuildResultLineNumbersAccordingContext(contextsUsedInSourceCode, sourceCodeDocuemnt);
		createMarkers();
	}

	private void correctBuildResultLineNumbersAccordingContext(LinkedHashMap<String, ContextInfo> usedContexts, IDocument sourceCodeDocument) {
		
		for (BuildResultEntry resultEntry : m_buildResultEntries) {
			if (resultEntry.getContext()==null || resultEntry.getContext().isEmpty() ) continue;

			// Fix Line numbers of errors within a context block
			Integer lineOfResult = resultEntry.getLine();
			ContextInfo context = usedContexts.get(resultEntry.getContext());
			boolean correctForGeneratedFunctionWrapper = false;

			// Test whether currently the line after #context_on is really BAAN code, or is a javascript function wrapper generated by the editor
			try {
				// TODO: correct function wrapper handling here remains quite hacky.
				//		 because get line returns all context lines including block of generated javascript function.
				IRegion lineAfterContext = sourceCodeDocument.getLineInformation(context.getLineOn());
				String firstLine = sourceCodeDocument.get(lineAfterContext.getOffset(), lineAfterContext.getLength());
				String search = "function ";
				// A context name such as "a#b" looks up the hook by "a" and expects the wrapper
				// header "function [returnType ]a_b".
				HookElement hookElement = HookElement.fromName(context.getName().split("#")[0]);
				String returnType = hookElement.getReturnType();
				if(returnType != null && returnType.length() > 0) {
					search += returnType + " ";
				}
				search += context.getName().replace("#", "_");
				if (firstLine.startsWith(search)) {
					correctForGeneratedFunctionWrapper = true;
				}
			} catch (BadLocationException e) {
				FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 0, this.getClass().getSimpleName() + ": " + e.getMessage(), e)); //$NON-NLS-1$
			}

			int newLineNumber = lineOfResult - context.getLineOn();
			int lineContextOff = context.getLineOff();
			if (correctForGeneratedFunctionWrapper && lineOfResult < lineContextOff-1)
				newLineNumber = newLineNumber - 2;
			if (correctForGeneratedFunctionWrapper && lineOfResult == lineContextOff-1)
				newLineNumber = newLineNumber - 3;
			if (correctForGeneratedFunctionWrapper && lineOfResult >= lineContextOff)
				newLineNumber = lineContextOff - context.getLineOn() - 4;
			resultEntry.setLine(newLineNumber);
		}
	}

	/**
	 * Deletes problem markers on the component and its descendants whose sourceID attribute names
	 * a context found in the document. Markers of other contexts, or without a context, survive.
	 */
	private void removeContextBasedMarkers(IResource componentFile, IDocument sourceCodeDocuemnt, LinkedHashMap<String, ContextInfo> contextsUsedInSource) {
		try {
			IMarker[] markers = componentFile.findMarkers(PROBLEM_ID, true, IResource.DEPTH_INFINITE);
			for (int i = 0; i < markers.length; i++) {
				IMarker marker = markers[i];
				String markerContextID = (String) marker.getAttribute("sourceID");
				if (contextsUsedInSource.containsKey(markerContextID)){
					marker.delete();
				}
			}
		} catch (CoreException e) {
			FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 0, this.getClass().getSimpleName() + ": " + e.getMessage(), e)); //$NON-NLS-1$
		}
	}

	/**
	 * Scans forward for each #context_on "name" and the first #context_off after it, and returns
	 * the contexts in document order, keyed by name. The search is literal and case-insensitive. A
	 * repeated name replaces the earlier info but keeps its first position. A BadLocationException
	 * is logged and the contexts found so far are returned.
	 */
	private LinkedHashMap<String, ContextInfo> getUsedContextsInSource(IDocument sourceCodeDocument) {
		// find line numbers of context_on and context off
		LinkedHashMap<String, ContextInfo> usedContexts = new LinkedHashMap<String, ContextInfo>();
		FindReplaceDocumentAdapter findAdapter = new FindReplaceDocumentAdapter(sourceCodeDocument);
		try {
			int startOffset = 0;
			IRegion contextOnRegion = null;			
			do
			{
				contextOnRegion = findAdapter.find(startOffset, CONTEXT_ON, true, false, false,
						false);
				if (contextOnRegion != null) {
					ContextInfo contextInfo = new ContextInfo();
					int posStartContext = contextOnRegion.getOffset() + contextOnRegion.getLength(); 
					// +1 turns the 0-based document line index into the 1-based line number of the
					// directive.
					int contextOnLineNr = sourceCodeDocument.getLineOfOffset(posStartContext) + 1;
					IRegion closingDoubleQuoteRegion = findAdapter.find( posStartContext, "\"", true, false, false,
							false); //$NON-NLS-1$
					
					// get context name
					String context = sourceCodeDocument.get(posStartContext,closingDoubleQuoteRegion.getOffset() - posStartContext);
					contextInfo.setLineOn(contextOnLineNr);
					contextInfo.setName(context);
					usedContexts.put(context,contextInfo);
					
					// The #context_off search starts after the name, so each block ends at the
					// first #context_off following its start; the next scan resumes after that
					// directive.
					startOffset = closingDoubleQuoteRegion.getOffset();
					IRegion contextOffRegion = findAdapter.find(startOffset, CONTEXT_OFF, true,
							false, false, false);
					int contextOffLineNr = sourceCodeDocument.getLineOfOffset(contextOffRegion.getOffset()) + 1;
					contextInfo.setLineOff(contextOffLineNr);
					startOffset = contextOffRegion.getOffset() + contextOffRegion.getLength();
				}  
			}
			while (contextOnRegion != null);
		} catch (BadLocationException e) {
			FourglstudioCorePlugin.log(new Status(IStatus.ERROR,
					"com.branerix.fourglstudio.core", 0, getClass()
							.getSimpleName()
							+ ": " + e.getMessage(), e)); //$NON-NLS-1$
		}
		return usedContexts;
	}
	
	/**
	 * Returns true only if the response counts errors; a warning-only response still adds entries
	 * but returns false. A null message yields false and no entries. An entry that fails to
	 * convert is skipped. A failure while building or iterating the response is logged, and the
	 * flag as set so far is returned.
	 */
	private boolean parseResult(ResponseMessage responseMessage, boolean bBuildResultRelatedTocomponent) {
		CompileResponse response;
		boolean hasErros = false;
		if (responseMessage != null) {
			try {
				response = new CompileResponse(responseMessage);
				if (response.getNumberOfProblems()>0){
					if (response.getNumberOfErrors()>0){
						hasErros = true;
					}
					for (CompileResponseEntry compileResponseEntry : response
							.getCompileEntries()) {
						try {
							if (bBuildResultRelatedTocomponent) {
								BuildResultEntry entry = new BuildResultEntry(m_componentFile);
								entry.setEntry(compileResponseEntry);
								addEntry(entry);
							} else {
								BuildResultEntry entry = new BuildResultEntry(m_sourceFile);
								// Must come before setEntry, which uses the root file name to
								// rebuild standard report script names.
								entry.setRootFileName(response.getRootFileName());
								entry.setEntry(compileResponseEntry);
								addEntry(entry);
							}
						} catch (Exception e) {
							continue;
						}
					}			
				}
			} catch (Exception e) {
				FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core",
						0, "Failure parsing document contents", e)); //$NON-NLS-1$
			}
		}		
		return hasErros;
	}

	public void addEntry(BuildResultEntry entry) {
		m_buildResultEntries.add(entry);
	}

	private List<BuildResultEntry> getEntries() {
		return m_buildResultEntries;
	}

	/**
	 * Each entry creates its own markers; entries added after this call get none.
	 */
	private void createMarkers() {
		for (BuildResultEntry buildResultEntry : getEntries()) {
			buildResultEntry.createMarker();
		}
	}

	/**
	 * Also removes markers that earlier builds of the source file placed on other project files,
	 * matched through their scope attribute. The source file is touched only when it exists.
	 */
	private void removeProblemMarkers() {
		try {
			if (m_componentFile != null) 
				m_componentFile.deleteMarkers(PROBLEM_ID, true, IResource.DEPTH_INFINITE);
			if (m_sourceFile != null && m_sourceFile.exists()) {
				m_sourceFile.deleteMarkers(PROBLEM_ID, true, IResource.DEPTH_INFINITE);
				removeProblemsInRelatedFiles(m_sourceFile, m_sourceFile.getProject());
			}
		} catch (Exception e) {
			FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core",
					0, "Failure removing problem markers from resource "
							+ m_componentFile.getName(), e)); //$NON-NLS-1$
		}
	}

	/**
	 * After build of all TDEs in a project we have to remove the markers due to
	 * build a on other TDEs.
	 * 
	 * @param relation
	 * @param project
	 */
	private static void removeProblemsInRelatedFiles(IResource relation,
			IProject project) {
		// remove markers which scope is this resource

		String sRelationToFind = getFilePath(relation);
		try {
			// Deletes every problem marker in the project whose scope equals this resource's path,
			// i.e. markers created while compiling it, wherever they were placed. Failures are
			// ignored.
			IMarker[] allMarkers = project.findMarkers(
					BuildResult.PROBLEM_ID, true, IResource.DEPTH_INFINITE);
			for (IMarker marker : allMarkers) {
				String sRelation = (String) marker
						.getAttribute(BuildResultEntry.MARKER_SCOPE);
				IResource resource = marker.getResource();
				if (sRelationToFind.equals(sRelation)) {
					// remove the marker
					marker.delete();
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Clears markers that earlier builds of the given file placed anywhere in its project.
	 */
	public static void removeProblemMarkersForFile(IFile component) {
		removeProblemsInRelatedFiles(component, component.getProject());
	}

	/**
	 * Builds the path below the project by prefixing each parent's name and "/": a file x.src in
	 * folder lib gives "lib/x.src". A null or non-file resource gives the empty string.
	 */
	public static String getFilePath(IResource resource) {
		String path = "";
		if (resource != null && resource instanceof IFile) {
			path = resource.getName();
			IResource parent = resource.getParent();
			while (parent != null && parent.getType() != IResource.PROJECT) {
				path = parent.getName() + "/" + path;
				parent = parent.getParent();
			}
		}
		return path;
	}

	public boolean hasErrors() {
		return m_hasErrors;
	}
}
