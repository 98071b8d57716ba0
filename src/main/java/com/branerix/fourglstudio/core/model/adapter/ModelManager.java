package com.branerix.fourglstudio.core.model.adapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * Hands out the model of a workspace file. Each file is loaded once into the resource set of its
 * project ({@link EMFManager}); later calls return the same model object until a reload is asked
 * for.
 */
public class ModelManager {

	private static ModelManager sModelManager;

	/**
	 * The loaded resources by full path of their file.
	 */
	private final Map<IPath, Resource> mResources = new HashMap<IPath, Resource>();

	private ModelManager() {
	}

	/**
	 * @return the one ModelManager
	 */
	public static synchronized ModelManager getModelManager() {
		if (sModelManager == null)
			sModelManager = new ModelManager();
		return sModelManager;
	}

	/**
	 * Returns the root object of the model in a workspace file.
	 * 
	 * @param resource
	 *            the file
	 * @param reload
	 *            true to read the file again although it is loaded already; the previous model
	 *            objects are then dropped
	 * @return the root object of the file's model, or null when the file holds none
	 * @throws WrappedException
	 *             when the file cannot be read or parsed (the IOException is the cause)
	 */
	public synchronized EModelObject getEModelObject(IResource resource, boolean reload) {
		ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(resource.getProject());
		IPath path = resource.getFullPath();
		Resource emfResource = mResources.get(path);
		// A resource whose resource set was dropped (project closed or deleted) is not used again.
		if (emfResource != null && emfResource.getResourceSet() != resourceSet)
			emfResource = null;
		if (emfResource == null) {
			emfResource = resourceSet.createResource(URI.createPlatformResourceURI(path.toString(), false));
			mResources.put(path, emfResource);
		}
		else if (reload && emfResource.isLoaded()) {
			emfResource.unload();
		}
		if (!emfResource.isLoaded()) {
			try {
				emfResource.load(resourceSet.getLoadOptions());
			} catch (IOException e) {
				// A failed load leaves the resource marked as loaded; it is dropped so that the next
				// call reads the file again.
				emfResource.unload();
				resourceSet.getResources().remove(emfResource);
				mResources.remove(path);
				throw new WrappedException("Cannot load the model of " + path + ": " + e.getMessage(), e);
			}
		}
		return emfResource.getContents().isEmpty() || !(emfResource.getContents().get(0) instanceof EModelObject) ? null
				: (EModelObject) emfResource.getContents().get(0);
	}

	/**
	 * Forgets the models loaded into a resource set.
	 * 
	 * @param resourceSet
	 *            the resource set
	 */
	synchronized void removeResources(ResourceSet resourceSet) {
		for (Iterator<Resource> it = mResources.values().iterator(); it.hasNext();) {
			if (it.next().getResourceSet() == resourceSet)
				it.remove();
		}
	}

}
