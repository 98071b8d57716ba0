package com.branerix.fourglcm.core.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;

/**
 * The application version an activity works on, with the packages read from the repository.
 */
public class ApplicationServer implements IApplicationServer {
	private IProject m_project;
	private String m_baseVRC;
	private List<IPackage> m_packages = new ArrayList<IPackage>();

	/**
	 * @param project
	 *            the activity
	 * @param baseVRC
	 *            the base VRC of its application
	 */
	public ApplicationServer(IProject project, String baseVRC) {
		m_project = project;
		m_baseVRC = baseVRC;
	}

	public IProject getProject() {
		return m_project;
	}

	public String getBaseVRC() {
		return m_baseVRC;
	}

	public IModel getParent() {
		return null;
	}

	public String getName() {
		return m_project.getName();
	}

	public String getDescription() {
		return m_baseVRC == null ? "" : m_baseVRC;
	}

	public void addPackage(IPackage pack) {
		if (pack instanceof Container) {
			((Container) pack).setParent(this);
		}
		m_packages.add(pack);
	}

	public List<IPackage> getPackages() {
		return m_packages;
	}
}
