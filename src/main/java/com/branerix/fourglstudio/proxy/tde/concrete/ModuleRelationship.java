package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;

/**
 * A library linked to a module ({@code <ModuleRelationship>}).
 */
public class ModuleRelationship extends TDEElement {

	/** Name of the linked library. */
	public String moduleName;

	/** Description of the linked library. */
	public String description;

	/** Documentation. */
	public String documentation;

	/** Position in the list of libraries (1, 2...). */
	public String position;

	/** Version of the component the link belongs to. */
	public String versionID;

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDocumentation(String documentation) {
		this.documentation = documentation;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * Sets the component the link belongs to.
	 * 
	 * @param parent
	 *            the component
	 */
	public void setParent(TDEProperties parent) {
		setParentElement(parent);
	}
}
