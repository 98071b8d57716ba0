/*
 * Describes a test action that zooms on a named field, optionally at one occurrence; both values
 * are XML attributes, and validation reuses the inherited field check on the name.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

public class ZoomField extends TestAction {

	@XmlAttribute(required = true)
	private String name = "";

	@XmlAttribute
	private Integer occ;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Integer getOcc() {
		return occ;
	}
	public void setOcc(Integer val) {
		this.occ = val;
	}
	
	
	public String getActionName() {
		return "Zoom Field";
	}

	/**
	 * The occurrence is appended only when set: name "ITEM" with occ 3 gives "ITEM, occ: 3", while
	 * occ null gives just "ITEM".
	 */
	public String getActionDetailsText() {
		String info = name;
		if (occ != null) {
			info = info + ", occ: "+ occ;
		}
		return info;
	}	
	
	public List<Problem> validate() {
		problems.clear();
		validateField(name, null);
		return problems;
	}
}
