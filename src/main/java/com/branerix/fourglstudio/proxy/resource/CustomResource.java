/*
 * Maps a project-relative location onto a workspace file and writes text or DOM contents to it.
 * Subclasses supply the parts through protected setters, and filePath() joins them as
 * package/componentFolder[/module]/fileName. The parts are read from the fields on every call, so
 * changing a setter changes the target of later calls. Saving encodes the contents as UTF-8 and
 * overwrites an existing file with its read-only flag cleared for the write. It creates the file
 * and any missing folders only when force is true, and the create* methods are save calls with
 * force set.
 */
package com.branerix.fourglstudio.proxy.resource;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.CommonFunctions;

import java.io.ByteArrayInputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;

public abstract class CustomResource {
	private IProject m_project;
	private String m_packageName;
	private String m_componentFolderName;
	private String m_moduleName;
	private String m_fileName;

	public CustomResource(IProject project) {
		super();
		this.setProject(project);
	}

	protected String getComponentFolderName() {
		return m_componentFolderName;
	}

	protected void setComponentFolderName(String componentFolderName) {
		m_componentFolderName = componentFolderName;
	}

	protected String getFileName() {
		return m_fileName;
	}

	/**
	 * Replaces characters reserved in file names, so that a name such as "a/b" stays a single
	 * segment when filePath() appends it instead of adding a subfolder. A null name makes replace
	 * throw, the exception is swallowed, and the field becomes null.
	 */
	protected void setFileName(String fileName) {
		// Replace characters reserved in file names with look-alike Unicode characters.
		try {
			 fileName = fileName.replace('/', '\u2044');
			 fileName = fileName.replace( '\\', '\uFF3C');
			 fileName = fileName.replace( '*', '\u2217');
			 fileName = fileName.replace( '|', '\uFF5C');
			 fileName = fileName.replace( ':', '\u02F8');
			 fileName = fileName.replace( '<', '\uFF1C');
			 fileName = fileName.replace( '>', '\uFF1E');
			 fileName = fileName.replace( '?', '\u0294');
			 fileName = fileName.replace( '"', '\u201D');
		} catch (Exception e) {}
		 
		m_fileName = fileName;
	}

	protected String getModuleName() {
		return m_moduleName;
	}

	protected void setModuleName(String moduleName) {
		m_moduleName = CommonFunctions.convertModuleName(moduleName);
	}

	protected String getPackageName() {
		return m_packageName;
	}

	protected void setPackageName(String packageName) {
		m_packageName = packageName;
	}

	protected IProject getProject() {
		return m_project;
	}

	private void setProject(IProject project) {
		m_project = project;
	}

	public boolean exists() {
		IFile file = m_project.getFile(filePath());
		return file.exists();
	}

	private IPath packagePath() {
		return new Path(m_packageName);
	}

	private IPath componentTypePath() {
		return packagePath().append(m_componentFolderName);
	}

	/**
	 * When the module name is null, that segment is skipped and the file sits directly in the
	 * component folder.
	 */
	private IPath modulePath() {
		if (getModuleName() != null) {
			return componentTypePath().append(getModuleName());
		} else {
			return componentTypePath();
		}
	}

	public IPath filePath() {
		return modulePath().append(m_fileName);
	}

	/**
	 * Returns null without writing anything when the file already exists. Otherwise it creates the
	 * package, component and module folders in that order, because each folder's parent must exist
	 * before it can be created.
	 */
	private IResource createResource(ByteArrayInputStream contents)
			throws CoreException {
		IFile resource = null;
		if (!exists()) {

			IFolder folder = m_project.getFolder(packagePath());
			if (!folder.exists()) {
				folder.create(true, true, null);
			}
			folder = m_project.getFolder(componentTypePath());
			if (!folder.exists()) {
				folder.create(true, true, null);
			}
			folder = m_project.getFolder(modulePath());
			if (!folder.exists()) {
				folder.create(true, true, null);
			}
			resource = m_project.getFile(filePath());
			if (!resource.exists()) {
				// force true lets the create proceed even if the local file system is out of sync
				// with the workspace.
				resource.create(contents, true, null);
			}
		}
		return resource;
	}
	/**
	 * Reads, changes and writes back the whole attribute set, because setReadOnly only alters the
	 * local ResourceAttributes copy.
	 */
	private void SetReadOnly(IResource resource, boolean readonly) throws CoreException {
		ResourceAttributes fileAttributes = resource.getResourceAttributes();
	    fileAttributes.setReadOnly(readonly);
	    resource.setResourceAttributes(fileAttributes);
	}
	
	public IResource createResource(String contents) throws CoreException {
		return saveResource(contents, true);
	}

	/**
	 * Returns null when the file is missing or not accessible. The finally block restores the
	 * original read-only state even if setContents throws.
	 */
	private IResource saveResource(ByteArrayInputStream contents)
			throws CoreException {
		IFile resource = getProject().getFile(filePath());
		boolean isReadOnly = false;
		if (resource != null && resource.exists() && resource.isAccessible()) {
			isReadOnly = resource.isReadOnly();
			SetReadOnly(resource, false);
			try {
				// Arguments are force true and keepHistory false, so no local-history copy of the
				// old contents is kept.
				resource.setContents(contents, true, false, null);
			} finally {
				SetReadOnly(resource, isReadOnly);
			}
		} else {
			resource = null;
		}
		


		return resource;
	}

	/**
	 * With an existing file this overwrites it whatever force says. With a missing file and force
	 * false it returns null and writes nothing.
	 */
	public IResource saveResource(String contents, boolean force) throws CoreException {
		IResource resource = null;
		ByteArrayInputStream bais = null;

		try {
			// UnsupportedEncodingException and the NullPointerException from null contents both
			// end up wrapped in a CoreException.
			byte[] bytes = contents.getBytes("UTF-8");
			bais = new ByteArrayInputStream(bytes);
		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR,
					"com.branerix.fourglstudio.proxy", 0,
					"Failure Creating Resource", e));
		}
		if (exists()) {
			resource = saveResource(bais);
		} else if (force) {
			resource = createResource(bais);
		}

		return resource;
	}

	public IResource saveResource(String contents) throws CoreException {
		return saveResource(contents, false);
	}

	public IResource saveResource(Document dom, boolean force)
			throws CoreException {
		// Serializes the DOM to text and then follows the same exists/force path as string
		// contents.
		String contents = ResponseMessage.NodeToString(dom);
		return saveResource(contents, force);
	}

	public IResource saveResource(Document dom) throws CoreException {
		return saveResource(dom, false);
	}

	public IResource createResource(Document dom) throws CoreException {
		return saveResource(dom, true);
	}
}
