/*
 * Keeps the local configuration management flags of an activity's files as Eclipse persistent
 * properties, with one shared instance per project handed out by getAdministration. Every read and
 * write first goes through stateHolder, so a script file is redirected to the properties file that
 * getPropertiesFile returns for it, and both names read and write the same flags. A flag counts as
 * set only when its property holds "true", and clearing a flag removes the property.
 * containsCheckOutComponent and removeAllComponents walk the whole project with a resource
 * visitor, and both do nothing when the project is not accessible.
 */
package com.branerix.fourglcm.core.administration;

import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;

/**
 * The local administration of an activity, kept as persistent properties of the component files,
 * so that it survives a restart and goes away with the file. A flag that is not set reads as
 * false, except the version check, which reads as passed.
 */
public class Administration implements IAdministration {

	private static final String QUALIFIER = "com.branerix.fourglcm";
	private static final QualifiedName CHECKED_OUT = new QualifiedName(QUALIFIER, "checkedOut");
	private static final QualifiedName CHANGED = new QualifiedName(QUALIFIER, "changed");
	private static final QualifiedName DIRTY = new QualifiedName(QUALIFIER, "dirty");
	private static final QualifiedName EXPIRED = new QualifiedName(QUALIFIER, "expired");
	private static final QualifiedName VSC_UNHAPPY = new QualifiedName(QUALIFIER, "vscUnhappy");
	/**
	 * removeComponent and removeAllComponents clear exactly these names, so a new flag must be
	 * added here or it will outlive a removal.
	 */
	private static final QualifiedName[] ALL = { CHECKED_OUT, CHANGED, DIRTY, EXPIRED, VSC_UNHAPPY };
	private static final String TRUE = "true";

	/**
	 * Filled lazily by getAdministration while holding the map's own lock, so concurrent callers
	 * for the same project get the same instance.
	 */
	private static final Map<IProject, Administration> s_administrations = new HashMap<IProject, Administration>();

	private final IProject m_project;

	private Administration(IProject project) {
		m_project = project;
	}

	/**
	 * Gets the administration of an activity.
	 * 
	 * @param project
	 *            the activity
	 * @return its administration
	 */
	public static IAdministration getAdministration(IProject project) {
		synchronized (s_administrations) {
			Administration administration = s_administrations.get(project);
			if (administration == null) {
				administration = new Administration(project);
				s_administrations.put(project, administration);
			}
			return administration;
		}
	}

	public boolean isCheckedout(IResource resource) {
		return getFlag(resource, CHECKED_OUT);
	}

	public boolean isChanged(IResource resource) {
		return getFlag(resource, CHANGED);
	}

	public boolean isDirty(IResource resource) {
		return getFlag(resource, DIRTY);
	}

	public boolean isExpired(IResource resource) {
		return getFlag(resource, EXPIRED);
	}

	public boolean isVSCHappy(IResource resource) {
		// Stored inverted so that a missing property means passed: setVSCHappy(file, false) stores
		// "true" under vscUnhappy, and this then returns false.
		return !getFlag(resource, VSC_UNHAPPY);
	}

	public boolean containsCheckOutComponent() {
		// A one-element array lets the anonymous visitor write the result, because a captured
		// local variable cannot be reassigned.
		final boolean[] found = { false };
		try {
			if (m_project.isAccessible()) {
				m_project.accept(new IResourceVisitor() {
					public boolean visit(IResource resource) {
						// Once a match is found, returning false stops the walk from entering
						// further containers, and any later siblings return at once.
						if (found[0]) {
							return false;
						}
						if (resource.getType() == IResource.FILE && getFlag(resource, CHECKED_OUT)) {
							found[0] = true;
						}
						return true;
					}
				});
			}
		} catch (CoreException e) {
			log(e);
		}
		return found[0];
	}

	/**
	 * The check uses the same holder as the write, so a script file is tested through its
	 * properties file.
	 */
	public void setDirtyOnlyIfCheckedOut(IFile file, boolean dirty) {
		if (isCheckedout(file)) {
			setFlag(file, DIRTY, dirty);
		}
	}

	public void setExpired(IFile file, boolean expired) {
		setFlag(file, EXPIRED, expired);
	}

	public void setVSCHappy(IFile file, boolean vscHappy) {
		setFlag(file, VSC_UNHAPPY, !vscHappy);
	}

	public void updateComponent(IFile file, boolean checkedOut, boolean dirty, boolean changed) {
		setFlag(file, CHECKED_OUT, checkedOut);
		setFlag(file, DIRTY, dirty);
		setFlag(file, CHANGED, changed);
	}

	public void removeComponent(IFile file) {
		for (QualifiedName name : ALL) {
			setFlag(file, name, false);
		}
	}

	public void removeAllComponents() {
		try {
			if (m_project.isAccessible()) {
				m_project.accept(new IResourceVisitor() {
					public boolean visit(IResource resource) throws CoreException {
						if (resource.getType() == IResource.FILE) {
							for (QualifiedName name : ALL) {
								// Works on each file directly, not through stateHolder, and
								// removes only the properties that are present.
								if (resource.getPersistentProperty(name) != null) {
									resource.setPersistentProperty(name, null);
								}
							}
						}
						return true;
					}
				});
			}
		} catch (CoreException e) {
			log(e);
		}
	}

	/**
	 * The file that carries the state of a resource: the component file of a script, otherwise
	 * the resource itself.
	 */
	private static IResource stateHolder(IResource resource) {
		if (resource instanceof IFile) {
			IFile propertiesFile = FourglStudioFileExtensions.getPropertiesFile((IFile) resource);
			if (propertiesFile != null) {
				return propertiesFile;
			}
		}
		return resource;
	}

	private static boolean getFlag(IResource resource, QualifiedName name) {
		IResource holder = stateHolder(resource);
		// A missing holder reads as false for every flag, so isVSCHappy reports true for it.
		if (holder == null || !holder.exists()) {
			return false;
		}
		try {
			// A missing property comes back null, and TRUE.equals(null) gives false.
			return TRUE.equals(holder.getPersistentProperty(name));
		} catch (CoreException e) {
			return false;
		}
	}

	private static void setFlag(IResource resource, QualifiedName name, boolean value) {
		IResource holder = stateHolder(resource);
		// Without an existing holder nothing is recorded, so flags can only be set after the file
		// has been created.
		if (holder == null || !holder.exists()) {
			return;
		}
		try {
			// Writing null deletes the property, so a flag that is false and a flag that was never
			// set cannot be told apart.
			holder.setPersistentProperty(name, value ? TRUE : null);
		} catch (CoreException e) {
			log(e);
		}
	}

	private static void log(CoreException e) {
		Platform.getLog(Administration.class).log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, "Cannot read or write the local administration: " + e.getMessage(), e));
	}
}
