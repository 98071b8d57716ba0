package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A table definition ({@code <DR_Table>}, type "table"): columns, indices, references to other
 * tables, reference messages and the DAL module.
 */
public class DR_Table extends TDEProperties {

	/** The DAL module (with its source), absent for a table without DAL. */
	public DR_Module DR_Module;

	/** The columns. */
	public List<Column> Column = new ArrayList<Column>();

	/** The indices; the primary index is named "1". */
	public List<Index> Index = new ArrayList<Index>();

	/** The references of columns to other tables. */
	public List<TableRelationship> TableRelationship = new ArrayList<TableRelationship>();

	/** The reference messages (for update and delete). */
	public List<TableMessage> TableMessage = new ArrayList<TableMessage>();

	@Override
	public Source getSource() {
		return DR_Module == null ? null : DR_Module.getSource();
	}

	/**
	 * Gets the DAL module.
	 * 
	 * @return the module; created when absent
	 */
	public DR_Module getDR_Module() {
		if (DR_Module == null) {
			DR_Module = new DR_Module();
			DR_Module.setParentElement(this);
		}
		return DR_Module;
	}

	public List<Column> getColumn() {
		return Column;
	}

	/**
	 * Gets a column by name (ignoring case and surrounding spaces).
	 * 
	 * @param name
	 *            the column name
	 * @return the column, or null
	 */
	public Column getColumn(String name) {
		if (name == null) {
			return null;
		}
		for (Column column : Column) {
			if (column.getName() != null && column.getName().trim().equalsIgnoreCase(name.trim())) {
				return column;
			}
		}
		return null;
	}

	public List<Index> getIndex() {
		return Index;
	}

	/**
	 * Gets an index by name.
	 * 
	 * @param name
	 *            the index name, "1" for the primary index
	 * @return the index, or null
	 */
	public Index getIndex(String name) {
		for (Index index : Index) {
			if (index.getName() != null && index.getName().trim().equals(name)) {
				return index;
			}
		}
		return null;
	}

	/**
	 * Gets the reference of a column to another table.
	 * 
	 * @param column
	 *            the column
	 * @return the reference, or null when the column refers to no table
	 */
	public TableRelationship getTableRelationship(Column column) {
		if (column == null || column.getName() == null) {
			return null;
		}
		for (TableRelationship relationship : TableRelationship) {
			if (relationship.column != null && relationship.column.trim().equalsIgnoreCase(column.getName().trim())) {
				return relationship;
			}
		}
		return null;
	}

	/**
	 * Gets a reference message.
	 * 
	 * @param type
	 *            "update" or "delete"
	 * @return the message, or null
	 */
	public TableMessage getTableMessage(String type) {
		for (TableMessage message : TableMessage) {
			if (type.equalsIgnoreCase(message.type)) {
				return message;
			}
		}
		return null;
	}
}
