package com.branerix.fourglstudio.core.bflow;

public interface IFieldVariableValue {
	
	// Holds a Getter object from which a field, variable or value is retrieved.
	
	public String TYPE_FIELD = "Field";
	public String TYPE_VARIABLE = "Variable";
	public String TYPE_VALUE = "Value";
	public String TYPE_NONE = "";

	public Getter getFieldVariableValue();
	public void setFieldVariableValue( Getter fieldVariableValue );
	/**
	 * A null type or domain means the value is not restricted, as the implementations here return.
	 */
	public Variable.Type getExpectedType();
	public String getExpectedDomain();
	
}
