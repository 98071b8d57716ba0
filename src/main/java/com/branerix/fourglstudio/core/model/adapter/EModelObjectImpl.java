package com.branerix.fourglstudio.core.model.adapter;

import java.io.IOException;
import java.util.Collections;

import org.eclipse.core.resources.IResource;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.XMLResource;

/**
 * Base class of the implementations of the additional-file model objects. It adds no structural
 * features, so the feature IDs of a subclass start at 0.
 */
public abstract class EModelObjectImpl extends EObjectImpl implements EModelObject {

	/**
	 * The id of the object: the value of the id attribute of the classes that have one, or the id
	 * a subclass built and cached.
	 */
	protected String id;

	/**
	 * True when changes of the file are to be ignored.
	 */
	private boolean ignoreChange;

	protected EModelObjectImpl() {
		super();
	}

	/**
	 * Returns the id: the id set or cached in {@link #id}; otherwise the name of the containing
	 * feature and the id of the container, for example "drillback#tdsls400". In a many-valued
	 * feature the position in the list follows the feature name ("mapping#2#..."); classes with a
	 * key of their own override this. Without a container the id is null.
	 */
	@Override
	public String getId() {
		if (id != null)
			return id;
		EObject container = eContainer();
		EStructuralFeature feature = eContainingFeature();
		if (container == null || feature == null)
			return null;
		StringBuilder result = new StringBuilder(feature.getName());
		if (feature.isMany())
			result.append('#').append(((java.util.List<?>) container.eGet(feature)).indexOf(this));
		if (container instanceof EModelObject) {
			String containerId = ((EModelObject) container).getId();
			if (containerId != null)
				result.append('#').append(containerId);
		}
		return result.toString();
	}

	/**
	 * Returns the id; subclasses with a name return the name.
	 */
	@Override
	public String getDisplayName() {
		String result = getId();
		return result != null ? result : eClass().getName();
	}

	@Override
	public IResource getResource() {
		Resource resource = eResource();
		if (resource == null)
			return null;
		if (resource instanceof EModelResourceImpl)
			return ((EModelResourceImpl) resource).getFile();
		return EModelResourceImpl.getFile(resource.getURI());
	}

	@Override
	public boolean isChanged(boolean includeFileSystem) {
		Resource resource = eResource();
		return resource instanceof EModelResourceImpl && ((EModelResourceImpl) resource).isChanged(includeFileSystem);
	}

	@Override
	public boolean ignoreChange() {
		return ignoreChange;
	}

	@Override
	public void setIgnoreChange(boolean ignore) {
		ignoreChange = ignore;
	}

	@Override
	public void save() throws IOException {
		Resource resource = eResource();
		if (resource == null)
			throw new IOException("The model object " + getDisplayName() + " is not contained in a resource.");
		// The whole file is written, also where an editor left a part of it as ROOT_OBJECTS among
		// the resource's default save options.
		resource.save(Collections.singletonMap(XMLResource.OPTION_ROOT_OBJECTS, null));
		// The file now holds this state; later changes are compared against it.
		ignoreChange = false;
	}

}
