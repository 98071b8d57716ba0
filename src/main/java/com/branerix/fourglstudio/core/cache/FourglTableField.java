/*
 * Describes one table field: its type, domain, description and child field names ordered by
 * sequence number. getHoverText builds plain or HTML hover text; a field of type "field" shows its
 * domain, while any other type lists its child fields. Child entries hold only names, so the given
 * table is used to look each one up and expand those that have children of their own.
 */
package com.branerix.fourglstudio.core.cache;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

public class FourglTableField {
	
	private String name;
	private String description;  
	private String type;
	private String domain;
	/**
	 * Child field names keyed by their sequence number, in numeric order.
	 */
	private SortedMap<Integer,String> childFields;  
	
	public String getName() {
		return name;
	}	
	public void setName(String a_name) {
		name = a_name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String a_description) {
		description = a_description;
	}	
	public String getType() {
		return type;
	}	
	public void setType(String a_type) {
		type = a_type;
	}	
	public String getDomain() {
		return domain;
	}
	public void setDomain(String a_domain) {
		domain = a_domain;
	}
	public SortedMap<Integer,String> getChildFields() {
		return childFields;
	}
	public void setChildFields(SortedMap<Integer,String> allChildFields) {
		childFields = allChildFields;
	}
	/**
	 * Creates a TreeMap on first use so iteration follows numeric sequence; a repeated sequence
	 * number replaces the earlier name.
	 */
	public void addChildField(int sequenceNumber, String childFieldName) {
		if (childFields == null){
			childFields = new TreeMap<Integer, String>();
		}
		childFields.put(sequenceNumber, childFieldName);
	}
	/**
	 * The sequence number as text, e.g. " 2"; it must be a number.
	 */
	public void addChildField(String sequenceNumber, String childFieldName) {
		// Integer.parseInt throws NumberFormatException when the trimmed text is not a number.
		addChildField(Integer.parseInt(sequenceNumber.trim()), childFieldName);
	}
	/**
	 * Special fields are those whose name begins with an underscore.
	 */
	public boolean isSpecialField() {
		return name.startsWith("_");
	}
	public String getHoverText(FourglTable table, boolean isHtml) {
		
		// Compared case-insensitively, so "Field" and "FIELD" take this branch too.
		if (getType().equalsIgnoreCase("field")) {
			if (getDomain() != null && !getDomain().equals("")) {
				
				// The description is trimmed only when a domain is shown; with no domain it is
				// returned as stored.
				if (isHtml)
					return "<header>" + getDescription().trim() + "</header><br><br>Domain: " + getDomain();
				else
					return getDescription().trim() + "\n\nDomain: " + getDomain();
			} else 
				return getDescription();
		} else {
			String childFieldsInString = "";
			if (getChildFields() != null){
				
				childFieldsInString = isHtml ?  "<br><br>Child Fields: " :  "\n\nChild Fields: ";

				Iterator<Integer> elements = getChildFields().keySet().iterator();
				Integer field = null;
				String fieldName = null;
				while (elements.hasNext()){
					field = elements.next();
					fieldName = getChildFields().get(field);
				
					// A child with children of its own is shown as a group, e.g. children {1:"A",
					// 2:"G"} with G holding {1:"X", 2:"Y"} give "Child Fields: A, G (X, Y)".
					if (table.getTableFields().get(fieldName).getChildFields() != null) {
						//for group columns
						childFieldsInString = childFieldsInString + fieldName + " (";
						Iterator<Integer> childElements = table.getTableFields().get(fieldName).getChildFields().keySet().iterator();
						Integer childField = null;
						String childFieldName = null;
						while (childElements.hasNext()) {
							childField = childElements.next();
							childFieldName = table.getTableFields().get(fieldName).getChildFields().get(childField);
							childFieldsInString = childFieldsInString + childFieldName + ", ";
						}
						// Strips the ", " after the group's last child; a group with no children
						// keeps "G (" and ends as "G ()".
						if (childFieldsInString.substring((childFieldsInString.length())-2, childFieldsInString.length()).equals(", "))
							childFieldsInString = childFieldsInString.substring(0, childFieldsInString.length()-2);
						childFieldsInString = childFieldsInString + "), ";
				 	}
				 	else {
						//for normal columns
						childFieldsInString = childFieldsInString + fieldName + ", ";
					}
				}
				// Removes the separator left after the last child so the list ends without ", ".
				if (childFieldsInString.substring((childFieldsInString.length())-2, childFieldsInString.length()).equals(", "))
					childFieldsInString = childFieldsInString.substring(0, childFieldsInString.length()-2);
			}
			if (isHtml)
				return "<header>" + getType() + "</header>: " + getDescription() + childFieldsInString;
			else 
				return getType() + ": " + getDescription() + childFieldsInString;
		}
	}
		
}
