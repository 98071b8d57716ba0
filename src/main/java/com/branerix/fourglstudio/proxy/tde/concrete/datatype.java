package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.TDEElement;

/**
 * The data type of a domain or column ({@code <datatype>}): the domain name, its native data type
 * (an item index of DataType) and its length.
 */
public class datatype extends TDEElement {

	/** The domain. */
	public String name;

	/** The native data type, an item index of FourglstudioEnums.DataType. */
	public String nativeDatatype;

	/** Maximum length. */
	public String maxLength;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the native data type, "" when there is none
	 */
	public String getNativeType() {
		return nativeDatatype == null ? "" : nativeDatatype; //$NON-NLS-1$
	}

	public void setNativeType(String nativeType) {
		nativeDatatype = nativeType;
	}

	/**
	 * @return the native data type, or null when it is none of DataType
	 */
	public FourglstudioEnums.DataType getNativeTypeEnum() {
		for (FourglstudioEnums.DataType type : FourglstudioEnums.DataType.values()) {
			if (type.getItemIndex().equals(getNativeType().trim())) {
				return type;
			}
		}
		return null;
	}

	public String getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}
}
