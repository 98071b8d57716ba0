package com.branerix.fourglcm.core.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A package of the application: its containers are its component types, or its modules when the
 * model is read without the type level.
 */
public class Package extends Container implements IPackage {

	public Package(String name, String description) {
		super(name, description);
	}

	public void addComponentType(IComponentType componentType) {
		addContainer(componentType);
	}

	public void removeComponentTypes() {
		Iterator<IContainer> iter = getContainers().iterator();
		while (iter.hasNext()) {
			if (iter.next() instanceof IComponentType) {
				iter.remove();
			}
		}
	}

	public List<IContainer> getComponentTypes() {
		List<IContainer> types = new ArrayList<IContainer>();
		for (IContainer container : getContainers()) {
			if (container instanceof IComponentType) {
				types.add(container);
			}
		}
		return types;
	}
}
