/*
 * Holds a table's description, last-update stamp and fields keyed by field name, which FourglCache
 * merges in place when a fresher copy arrives.
 */
package com.branerix.fourglstudio.core.cache;

import java.util.HashMap;
import java.util.Map;

public class FourglTable {

   private String name;
   private String description;
   private String lastUpdated = "";
   private Map<String, FourglTableField> tableFields;

   public FourglTable(String name) {
      this.name = name;
      // Starts with an empty field map, so FourglCache.getTableWithDetails treats a new table as
      // lacking details until fields are added.
      this.tableFields = new HashMap<String, FourglTableField>();
   }
   
   public String getName() {
         return name;
   }

   public String getDescription() {
      return description;
   }

   public void setDescription(String a_description) {
      this.description = a_description;
   }
   
   public String getLastUpdated() {
      return lastUpdated;
   }
   
   public void setLastUpdated(String lastUpdate) {
      this.lastUpdated = lastUpdate;
   }

   public Map<String, FourglTableField> getTableFields() {
		return tableFields;
	}

	/**
	 * Package-private so the cache's merge can set it; it may set null, which is why addField
	 * recreates the map.
	 */
	void setTableFields(Map<String, FourglTableField> fields) {
		this.tableFields = fields;
	}

	/**
	 * Returns "" for an unknown field name.
	 */
	public String getTableFieldDescription(String fieldName) {
		if (getTableFields().get(fieldName) != null) {
			return getTableFields().get(fieldName).getDescription();
		}
		else
			return "";
	}

	public void addField(String fieldName, FourglTableField tableField) {
	      if (tableFields == null) {
	    	  tableFields = new HashMap<String, FourglTableField>();
	      }
	      tableFields.put(fieldName, tableField);
	}
	
	public String getHoverText() {
		return getDescription();	
	}
	   
}
