package com.branerix.fourglstudio.core.source;

import org.eclipse.core.resources.IResource;

/**
 * Where the Studio found a backend source: the backend name of the source and its resource in the
 * workspace.
 */
public class SourceLocation {

	private final String m_sourceName;
	private final IResource m_resource;

	public SourceLocation(String sourceName, IResource resource) {
		m_sourceName = sourceName;
		m_resource = resource;
	}

	public String getSourceName() {
		return m_sourceName;
	}

	public IResource getResource() {
		return m_resource;
	}
}
