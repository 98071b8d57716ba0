package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A session ({@code <DR_Controller>}, type "session").
 */
public class DR_Controller extends TDEProperties {

	/** Session type (an item index of SessionType: Maintain, Display, Print...). */
	public String subType;

	/** Window type (an item name of WindowType, e.g. of MultiMainTable). */
	public String windowType;

	/** The UI script of the session. */
	public String uiScript;

	/** The session this session refers to (its container), empty for a container itself. */
	public String sessionReference;

	/** The program script module. */
	public DR_Module DR_Module;

	/** The form. */
	public Form Form;

	/** The standard commands and whether they are active. */
	public List<StandardCommand> StandardCommand = new ArrayList<StandardCommand>();

	/** The tables of the session; the first is the main table. */
	public List<ControllerTableRelationship> ControllerTableRelationship = new ArrayList<ControllerTableRelationship>();

	/** The satellite sessions. */
	public List<ControllerSatelliteRelationship> ControllerSatelliteRelationship = new ArrayList<ControllerSatelliteRelationship>();

	/** The synchronized child session. */
	public ControllerSynchronizedChildRelationship ControllerSynchronizedChildRelationship;

	@Override
	public Source getSource() {
		return DR_Module == null ? null : DR_Module.getSource();
	}

	/**
	 * Gets the program script module.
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

	/**
	 * @return the window type, "" when there is none
	 */
	public String getWindowType() {
		return windowType == null ? "" : windowType; //$NON-NLS-1$
	}

	public String getUIScript() {
		return uiScript;
	}

	public String getSessionReference() {
		return sessionReference;
	}

	/**
	 * Gets the main table: the table of the first table relationship.
	 * 
	 * @return the main table, or null when the session has no table
	 */
	public String getMainTableName() {
		if (ControllerTableRelationship == null || ControllerTableRelationship.isEmpty()) {
			return null;
		}
		return ControllerTableRelationship.get(0).getName();
	}
}
