package com.branerix.projectserver.ui.internal;

import com.branerix.projectserver.ui.IProjectServerConstants;

import java.util.List;

/**
 * Checks names of Project Server objects before they are sent to the server.
 */
public class ProjectValidate {

	/**
	 * An activity name is valid when it is not empty, holds none of the characters that are not
	 * allowed in names or folder names (the activity becomes a workspace project of that name),
	 * and no activity of the project has it yet (ignoring case).
	 */
	public boolean isValidTaskName(String taskName, List<String> existingTaskNames) {
		if (taskName == null || taskName.trim().length() == 0) {
			return false;
		}
		String invalid = IProjectServerConstants.INVALID_CHARS + IProjectServerConstants.INVALID_FOLDER_CHARS;
		for (int i = 0; i < taskName.length(); i++) {
			if (invalid.indexOf(taskName.charAt(i)) >= 0) {
				return false;
			}
		}
		if (existingTaskNames != null) {
			for (String existing : existingTaskNames) {
				if (taskName.equalsIgnoreCase(existing)) {
					return false;
				}
			}
		}
		return true;
	}
}
