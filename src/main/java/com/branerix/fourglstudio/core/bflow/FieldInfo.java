/*
 * FieldInfo describes one form field: its form field object, name, description, variable type,
 * domain and two flags. There are no setters, so the values stay as passed to the constructor. Two
 * static helpers search a list of these entries by exact name or by name prefix.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.core.cache.FourglDomain;
import com.branerix.fourglstudio.proxy.tde.concrete.FormField;

import java.util.ArrayList;
import java.util.List;

public class FieldInfo {

	private FormField mFormField;
	private String mFieldName;
	private String mFieldDesc;
	private Variable.Type mFieldType;
	private FourglDomain mFieldDomain;
	private boolean mDisplayField;
	private boolean mMainTableField;
	
	public FieldInfo(FormField aFormField, 
						String aFieldName, 
						String aFieldDesc, 
						Variable.Type aFieldType, 
						FourglDomain aFieldDomain, 
						boolean aDisplayField, 
						boolean aMainTableField) {
		super();
		this.mFormField = aFormField;
		this.mFieldName = aFieldName;
		this.mFieldDesc = aFieldDesc;
		this.mFieldType = aFieldType;
		this.mFieldDomain = aFieldDomain;
		this.mDisplayField = aDisplayField;
		this.mMainTableField = aMainTableField;
	}
	
	// find a field in a list of FieldInfo objects
	public static FieldInfo findFieldName(List<FieldInfo> aInputList, String aName) {
		// Linear scan with a case-sensitive exact match; the first match in list order wins, and
		// an empty list or no match gives null.
		for( FieldInfo fi : aInputList ) {
			if( fi.getFieldName().equals(aName) ) {
				return fi;
			}
		}
		return null;
	}
	
	// find fields whose names start with the given name in a list of FieldInfo objects
		public static List<FieldInfo> findFieldNames(List<FieldInfo> aInputList, String aName) {
			// Returns a new list, empty rather than null when nothing matches, in input order; for
			// example, names ADDR1, NAME and ADDR2 with prefix ADDR give ADDR1 and ADDR2, and an
			// empty prefix matches every entry.
			List<FieldInfo> fis = new ArrayList<FieldInfo>();
			for( FieldInfo fi : aInputList ) {
				if( fi.getFieldName().startsWith(aName) ) {
					fis.add(fi);
				}
			}
			return fis;
		}
	
	// -----------------------------------------------------------------------------------------
	// getters
	// ----------------------------------------------------------------------------------------- 

	public String getFieldName() {
		return mFieldName;
	}

	public String getFieldDesc() {
		return mFieldDesc;
	}

	public FormField getFormField() {
		return mFormField;
	}

	public Variable.Type getFieldType() {
		return mFieldType;
	}

	public FourglDomain getFieldDomain() {
		return mFieldDomain;
	}

	public boolean isDisplayField() {
		return mDisplayField;
	}

	public boolean isMainTableField() {
		return mMainTableField;
	}
}
