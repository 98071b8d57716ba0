package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A module ({@code <DR_Module>}): a library or a function (type "library" / "function"), or the
 * program script module of a session or the DAL of a table (as child element of those).
 */
public class DR_Module extends TDEProperties {

	/** Script type of the module (an item index of ScriptType, e.g. of NoEngine). */
	public String scriptType;

	/** DAL type of a table's module (an item name of DalType, e.g. of None). */
	public String dalType;

	/** Tools interface version. */
	public String toolsInterfaceVersion;

	/** Source ID. */
	public String sourceID;

	/** Object ID. */
	public String objectID;

	/** Keywords used when searching components. */
	public String keyword1;

	public String keyword2;

	public String keyword3;

	/** The source (script) properties. */
	public Source Source;

	/** The libraries linked to the module. */
	public List<ModuleRelationship> ModuleRelationship = new ArrayList<ModuleRelationship>();

	/** The script text, only in answers of the backend that carry the script (e.g. a compare). */
	public String scriptCode;

	@Override
	public Source getSource() {
		return Source;
	}

	public String getScriptType() {
		return scriptType;
	}

	/**
	 * @return the DAL type, "" when there is none
	 */
	public String getDalType() {
		return dalType == null ? "" : dalType; //$NON-NLS-1$
	}

	public String getToolsInterfaceVersion() {
		return toolsInterfaceVersion;
	}

	public String getSourceID() {
		return sourceID;
	}

	public String getObjectID() {
		return objectID;
	}

	public List<ModuleRelationship> getModuleRelationship() {
		return ModuleRelationship;
	}

	public String getScriptCode() {
		return scriptCode;
	}
}
