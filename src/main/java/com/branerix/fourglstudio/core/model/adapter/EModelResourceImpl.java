package com.branerix.fourglstudio.core.model.adapter;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
 * XML resource of a model file. It remembers the workspace modification stamp and the time stamp
 * on disk of its file as they were after the last load or save, so that
 * {@link EModelObject#isChanged(boolean)} can tell whether the file changed since.
 */
public class EModelResourceImpl extends XMLResourceImpl {

	/**
	 * Workspace modification stamp of the file after the last load or save;
	 * IResource.NULL_STAMP when unknown.
	 */
	private long mModificationStamp = IResource.NULL_STAMP;

	/**
	 * Last-modified time of the file on disk after the last load or save; 0 when unknown.
	 */
	private long mLocalTimeStamp;

	public EModelResourceImpl(URI uri) {
		super(uri);
	}

	@Override
	public void load(Map<?, ?> options) throws IOException {
		// A resource that is already loaded is not read again, so its stamps stay as they are.
		boolean wasLoaded = isLoaded();
		super.load(options);
		if (!wasLoaded)
			recordStamps();
	}

	@Override
	public void save(Map<?, ?> options) throws IOException {
		super.save(options);
		recordStamps();
	}

	@Override
	protected void doUnload() {
		super.doUnload();
		mModificationStamp = IResource.NULL_STAMP;
		mLocalTimeStamp = 0;
	}

	/**
	 * Remembers the current stamps of the file.
	 */
	public void recordStamps() {
		IFile file = getFile();
		if (file != null) {
			mModificationStamp = file.getModificationStamp();
			mLocalTimeStamp = getLocalTimeStamp(file);
		}
	}

	/**
	 * @param includeFileSystem
	 *            true to compare the time stamp on disk too
	 * @return true when the file changed since the last load or save of this resource
	 */
	public boolean isChanged(boolean includeFileSystem) {
		IFile file = getFile();
		if (file == null)
			return false;
		if (file.getModificationStamp() != mModificationStamp)
			return true;
		return includeFileSystem && getLocalTimeStamp(file) != mLocalTimeStamp;
	}

	/**
	 * Returns the workspace file of this resource: a platform resource URI names it directly, a
	 * file URI through its location.
	 * 
	 * @return the file, or null
	 */
	public IFile getFile() {
		return getFile(getURI());
	}

	/**
	 * Returns the workspace file named by a URI.
	 * 
	 * @param uri
	 *            a platform resource URI or a file URI
	 * @return the file, or null when the URI names no workspace file
	 */
	public static IFile getFile(URI uri) {
		if (uri == null)
			return null;
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		if (uri.isPlatformResource()) {
			IPath path = new Path(uri.toPlatformString(true));
			return path.segmentCount() >= 2 ? root.getFile(path) : null;
		}
		if (uri.isFile() && !uri.isRelative()) {
			return root.getFileForLocation(new Path(uri.toFileString()));
		}
		return null;
	}

	private static long getLocalTimeStamp(IFile file) {
		IPath location = file.getLocation();
		if (location == null)
			return 0;
		File localFile = location.toFile();
		return localFile.exists() ? localFile.lastModified() : 0;
	}

}
