/*
 * Plain holder for a script's name, description, last-update stamp, type and functions keyed by
 * name, as FourglCache keeps them under soft references.
 */
package com.branerix.fourglstudio.core.cache;

import com.branerix.fourglstudio.help.FunctionInfo;

import java.util.HashMap;
import java.util.Map;

public class FourglScript {
    
    private String name;
    
    private String description;
    
    /**
     * Null by default, unlike FourglTable, which starts with "".
     */
    private String lastUpdated;
    
    /**
     * Null until addFunction or setScriptFunctions; FourglCache.addScript replaces it by reference
     * when merging.
     */
    private Map<String, FunctionInfo> scriptFunctions;     
    
    private String scriptType; 
    
    public FourglScript(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String a_name) {
        this.name = a_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String a_description) {
        this.description = a_description;
    }
    
    public String getScriptType() {
        return scriptType;
    }

    public void setScriptType(String a_type) {
        this.scriptType = a_type;
    }


	public String getLastUpdated() {
		return lastUpdated;
	}


	public void setLastUpdated(String lastUpdate) {
		lastUpdated = lastUpdate;
	}


	public Map<String, FunctionInfo> getScriptFunctions() {
		return scriptFunctions;
	}


	public void setScriptFunctions(Map<String, FunctionInfo> functions) {
		scriptFunctions = functions;
	}

	/**
	 * Creates the map on first use; a function name already present replaces its earlier info.
	 */
	public void addFunction(String functionName, FunctionInfo functionInfo) {
		if (scriptFunctions == null) {
			scriptFunctions = new HashMap<String, FunctionInfo>();
		}
		scriptFunctions.put(functionName, functionInfo);
	}

    
}
