package com.branerix.fourglcm.core.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A component type in a package (item type "library", "table"...). Every type keeps its
 * components in modules; the modules of labels (ranges of keywords) and domains are derived
 * from the components by the repository.
 */
public class ComponentType extends Container implements IComponentType {

	/**
	 * @param name
	 *            the item type, e.g. "library"
	 * @param description
	 *            the text shown, e.g. "Libraries"
	 */
	public ComponentType(String name, String description) {
		super(name, description);
	}

	public boolean supportsModules() {
		return true;
	}

	public boolean supportsDynamicModules() {
		return "label".equals(getName()) || "domain".equals(getName());
	}

	public void addModule(IModule module) {
		addContainer(module);
	}

	public void removeModules() {
		Iterator<IContainer> iter = getContainers().iterator();
		while (iter.hasNext()) {
			if (iter.next() instanceof IModule) {
				iter.remove();
			}
		}
	}

	public List<IModule> getModules() {
		List<IModule> modules = new ArrayList<IModule>();
		for (IContainer container : getContainers()) {
			if (container instanceof IModule) {
				modules.add((IModule) container);
			}
		}
		return modules;
	}
}
