package com.branerix.projectserver.ui.internal;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ui.IProjectServerConstants;

/**
 * Creates, changes, shows or deletes a development environment on the Project Server. The
 * template file (CreateDevelopmentEnvironment.xml, ChangeDevelopmentEnvironment.xml,
 * DeleteDevelopmentEnvironment.xml) holds the fields the method needs; the method ("Create",
 * "Change", "Show", "Delete") is given to execute. Show and Change answer with the
 * DevelopmentEnvironment element (environment, description, hostname, bsePath, bshell).
 */
public class MaintainDevelopmentEnvironment extends ProjectServerRequestMessage {

	private static final String[] PLACEHOLDERS = { "%environment", "%description", "%hostname", "%bsePath",
			"%bshell" };

	public MaintainDevelopmentEnvironment(String templateFile) {
		super(templateFile);
	}

	public void setDevelopmentEnvironmentName(String name) {
		replaceCode("%environment", name);
	}

	public void setDescription(String description) {
		replaceCode("%description", description);
	}

	public void setHostname(String hostname) {
		replaceCode("%hostname", hostname);
	}

	public void setBsePath(String bsePath) {
		replaceCode("%bsePath", bsePath);
	}

	public void setBshell(String bshell) {
		replaceCode("%bshell", bshell);
	}

	public ResponseMessage execute(String method) {
		for (String placeholder : PLACEHOLDERS) {
			replaceCodeWithoutPattern(placeholder, "");
		}
		return executeBde(IProjectServerConstants.DEVELOPMENTENVIRONMENT, method);
	}
}
