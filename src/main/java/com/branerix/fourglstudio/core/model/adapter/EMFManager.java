package com.branerix.fourglstudio.core.model.adapter;

import com.branerix.fourglstudio.core.model.additional.util.AdditionalResourceFactoryImpl;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.AdditionalFileType;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

/**
 * Keeps one EMF resource set per project. The resource sets read and write the additional files
 * (the in-context session and table models "sessicim" and "tabicim", and the BFlow files, whose
 * content is kept as Base64 chunks) with the additional-file resource factory. The resource set of
 * a project is dropped when the project is closed or deleted.
 */
public class EMFManager {

	private static EMFManager sEMFManager;

	private final Map<IProject, ResourceSet> mResourceSets = new HashMap<IProject, ResourceSet>();

	private final IResourceChangeListener mProjectListener = new IResourceChangeListener() {
		public void resourceChanged(IResourceChangeEvent event) {
			IResource resource = event.getResource();
			if (resource instanceof IProject)
				removeResourceSet((IProject) resource);
		}
	};

	private EMFManager() {
		ResourcesPlugin.getWorkspace().addResourceChangeListener(mProjectListener,
				IResourceChangeEvent.PRE_CLOSE | IResourceChangeEvent.PRE_DELETE);
	}

	/**
	 * @return the one EMFManager
	 */
	public static synchronized EMFManager getEMFManager() {
		if (sEMFManager == null)
			sEMFManager = new EMFManager();
		return sEMFManager;
	}

	/**
	 * Returns the resource set of a project, created on first use.
	 * 
	 * @param project
	 *            the project; null gives a resource set shared by everything outside a project
	 * @return the resource set
	 */
	public synchronized ResourceSet getResourceSet(IProject project) {
		ResourceSet resourceSet = mResourceSets.get(project);
		if (resourceSet == null) {
			resourceSet = createResourceSet();
			mResourceSets.put(project, resourceSet);
		}
		return resourceSet;
	}

	/**
	 * Forgets the resource set of a project, together with the models loaded into it.
	 * 
	 * @param project
	 *            the project
	 */
	public synchronized void removeResourceSet(IProject project) {
		ResourceSet resourceSet = mResourceSets.remove(project);
		if (resourceSet != null)
			ModelManager.getModelManager().removeResources(resourceSet);
	}

	/**
	 * Creates a resource set whose factory registry maps the extensions of the additional files to
	 * the additional-file resource factory, and whose load options are those of that factory.
	 */
	private ResourceSet createResourceSet() {
		ResourceSet resourceSet = new ResourceSetImpl();
		AdditionalResourceFactoryImpl factory = new AdditionalResourceFactoryImpl();
		Map<String, Object> extensionMap = resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap();
		for (AdditionalFileType type : AdditionalFileType.values())
			extensionMap.put(type.getItemExtension(), factory);
		resourceSet.getLoadOptions().putAll(factory.getLoadOptions());
		return resourceSet;
	}

}
