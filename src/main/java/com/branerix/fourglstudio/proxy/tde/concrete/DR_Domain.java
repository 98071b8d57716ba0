package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A domain ({@code <DR_Domain>}, type "domain"): its data type, display format and, for enumerated
 * and set domains, its values.
 */
public class DR_Domain extends TDEProperties {

	/** The data type. */
	public datatype datatype;

	/** Display format. */
	public String displayFormat;

	/** Tools interface version. */
	public String toolsInterfaceVersion;

	/** The values of an enumerated or set domain. */
	public List<Enumeration> Enumeration = new ArrayList<Enumeration>();

	/** Highest tools interface version the domain's package allows (from the backend, not saved). */
	private transient Integer m_maxTIV;

	/**
	 * Gets the data type; created when absent.
	 * 
	 * @return the data type
	 */
	public datatype getDatatype() {
		if (datatype == null) {
			datatype = new datatype();
			datatype.setParentElement(this);
		}
		return datatype;
	}

	public List<Enumeration> getEnumeration() {
		return Enumeration;
	}

	public String getDisplayFormat() {
		return displayFormat;
	}

	/**
	 * @return the highest tools interface version allowed, null when not known
	 */
	public Integer getMaxTIV() {
		return m_maxTIV;
	}

	public void setMaxTIV(Integer maxTIV) {
		m_maxTIV = maxTIV;
	}
}
