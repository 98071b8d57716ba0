package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of a table ({@code <Column>}). A combined column consists of other columns (its column
 * relationships).
 */
public class Column extends TDEElement {

	public String name;

	public String description;

	/** Label of the description. */
	public String descriptionReference;

	/** Position in the table. */
	public String position;

	/** The domain of the column. */
	public datatype datatype;

	/** Initial value. */
	public String defaultValue;

	/** "true" for a combined column. */
	public String isCombined;

	/** "true" for a mandatory column. */
	public String isMandatory;

	/** "true" for an active column. */
	public String isActive;

	public String additionalInstructions;

	/** The columns a combined column consists of. */
	public List<ColumnRelationship> ColumnRelationship = new ArrayList<ColumnRelationship>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the label of the description, "" when there is none
	 */
	public String getDescriptionReference() {
		return descriptionReference == null ? "" : descriptionReference; //$NON-NLS-1$
	}

	public void setDescriptionReference(String descriptionReference) {
		this.descriptionReference = descriptionReference;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public datatype getDataType() {
		return datatype;
	}

	public void setDataType(datatype dataType) {
		this.datatype = dataType;
	}

	/**
	 * @return the initial value, "" when there is none
	 */
	public String getDefaultValue() {
		return defaultValue == null ? "" : defaultValue; //$NON-NLS-1$
	}

	public boolean getIsCombined() {
		return "true".equalsIgnoreCase(isCombined) || "yes".equalsIgnoreCase(isCombined); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void setIsCombined(boolean combined) {
		isCombined = Boolean.toString(combined);
	}

	public void setIsMandatory(boolean mandatory) {
		isMandatory = Boolean.toString(mandatory);
	}

	public void setIsActive(String active) {
		isActive = active;
	}

	public void setAdditionalInstructions(String additionalInstructions) {
		this.additionalInstructions = additionalInstructions;
	}

	public List<ColumnRelationship> getColumnRelationship() {
		return ColumnRelationship;
	}
}
