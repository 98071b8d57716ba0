/*
 * Base for handlers that work on a list of project files, given the project and a base string,
 * through execute, which each subclass supplies. getUiScript maps a session name to that session's
 * TDE resource file in the project. It then reads the file's controller properties and turns the
 * controller's UI script into a debug file name.
 */
package com.branerix.fourglstudio.ui.launchers;

import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.proxy.resource.TDEResource;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.ui.views.ComponentResult;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public abstract class AbstractRemoteDebugFileHandler {
	
	public static final String COMPONENT_NODE = "Component";
	public static final String SESSION_NODE = "session";
	public static final String FUNCTION_NODE = "function";
	
	public static final String FILENAME_NODE = "fileName";
	public static final String NAME_NODE = "name";
	public static final String TYPE_NODE = "type";
	public static final String DEBUG_PREFIX = "/o";
	public static final String DEBUG_SUFFIX = ".dbg";
	
	public List<IFile> m_items;
	public IProject m_project;
	/**
	 * Starts as an empty list so subclasses can add results without a null check.
	 */
	public List<ComponentResult> componentResults = new ArrayList<ComponentResult>();
	public String m_baseVRC;
	
	public AbstractRemoteDebugFileHandler(List<IFile> items, IProject project, String baseVRC)
	{
		m_items = items;
		m_project = project;
		m_baseVRC = baseVRC;
	}

	/**
	 * Example: a UI script of "xyscreen1 " loses its first two characters to give "screen1 ", is
	 * trimmed to "screen1" and becomes "/oscreen1.dbg". The properties must be a DR_Controller or
	 * the cast throws, and a UI script shorter than two characters makes substring throw.
	 */
	public String getUiScript(String sessionName)
			throws CoreException {
		CMComponentProperties component = new CMComponentProperties(
				sessionName, SESSION_NODE);
		TDEResource resource = new TDEResource(m_project,
				component.getName(), component.getType(), false);
		IPath filePath = resource.filePath();
		IFile file = m_project.getFile(filePath);
		TDEFactory tdeFactory = new TDEFactory();
		DR_Controller controllerProps = 
				(DR_Controller) tdeFactory.getTDEProperties(file);
		
		// Drop the first two characters of the UI script and wrap it in the debug prefix and suffix
		String uiScriptFileName = DEBUG_PREFIX
				+ controllerProps.getUIScript().substring(2).trim() + DEBUG_SUFFIX;
		
		return uiScriptFileName;
	}
	
	public abstract void execute();
}
