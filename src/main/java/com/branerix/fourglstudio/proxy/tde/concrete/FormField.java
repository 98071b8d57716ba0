package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

/**
 * A field of a form ({@code <FormField>}).
 */
public class FormField extends TDEElement {

	/** Field name, e.g. "tdsls400.orno" or a program variable. */
	public String fieldName;

	/** Element of an array field ("1" for a plain field). */
	public String element;

	/** Label code of the field, without package. */
	public String fieldLabel;

	/** Domain of a field that is not a table field. */
	public String domain;

	/** The group the field is in. */
	public String groupID;

	/** "1" for a display field, "0" for an input field. */
	public String fieldType;

	/** Sequence of the field in the group. */
	public String sequenceMode;

	/** Additional properties. */
	public String additionalProperties1;

	/** "true" when the field is shown in the details session. */
	public String detailsSession;

	/** "true" when the field is shown in the overview session. */
	public String overviewSession;

	public String getFieldName() {
		return fieldName;
	}

	public String getElement() {
		return element;
	}

	public String getFieldLabel() {
		return fieldLabel;
	}

	public String getDomain() {
		return domain;
	}

	public String getGroupID() {
		return groupID;
	}

	public String getSequenceMode() {
		return sequenceMode;
	}
}
