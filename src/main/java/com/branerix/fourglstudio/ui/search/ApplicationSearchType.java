/*
 * Defines the three kinds of application search, each with a target name, the component type names
 * offered for it and the search component value sent to the server. The static helpers merge type
 * lists and look a kind up by its target name.
 */
package com.branerix.fourglstudio.ui.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum ApplicationSearchType {
	/**
	 * Each constant lists its target name and then its component type names.
	 */
	SCRIPT("Expression", ComponentTypeName.SESSIONS, ComponentTypeName.FUNCTIONS, ComponentTypeName.TABLES, ComponentTypeName.REPORTS, ComponentTypeName.LIBRARIES),
	WHERE_USED_MESSAGE("Message", ComponentTypeName.SESSIONS, ComponentTypeName.FUNCTIONS, ComponentTypeName.TABLES, ComponentTypeName.REPORTS, ComponentTypeName.LIBRARIES, ComponentTypeName.DOMAINS, ComponentTypeName.ADDITIONAL_FILES),
	WHERE_USED_QUESTION("Question", ComponentTypeName.SESSIONS, ComponentTypeName.FUNCTIONS, ComponentTypeName.LIBRARIES);
	
	private static class ComponentTypeName {
		private static final String SESSIONS = "Sessions";
		private static final String FUNCTIONS = "Functions";
		private static final String TABLES = "Tables";
		private static final String REPORTS = "Reports";
		private static final String LIBRARIES = "Libraries";
		private static final String DOMAINS = "Domains";
		private static final String ADDITIONAL_FILES = "Additional Files";
	}
	
	private String target;
	private List<String> componentTypeList = new ArrayList<>();
	

	ApplicationSearchType(String target, String... componentTypes) {
		this.target = target;
		if (componentTypes != null) {
			for (String componentType : componentTypes) {
				componentTypeList.add(componentType);
			}
		}
	}
	
	
	/**
	 * Merges the lists in argument order and keeps the first copy of each name; a null array gives
	 * an empty list. Example: SCRIPT then WHERE_USED_QUESTION gives Sessions, Functions, Tables,
	 * Reports and Libraries.
	 */
	public static List<String> getComponentTypesFor(ApplicationSearchType... searchTypes) {
		List<String> result = new ArrayList<>();
		if (searchTypes != null) {
			for (ApplicationSearchType type : searchTypes) {
				for (String componentType : type.componentTypeList) {
					if (!result.contains(componentType)) {
						result.add(componentType);
					}
				}
			}
		}
		return result;
	}


	public static List<String> getAllComponentTypes() {
		return getComponentTypesFor(values());
	}
	
	
	/**
	 * Needs an exact, case-sensitive match of the target name and throws when none matches.
	 */
	public static ApplicationSearchType forTarget(String target) {
		for (ApplicationSearchType type : values()) {
			if (type.target.equals(target)) {
				return type;
			}
		}
		throw new IllegalArgumentException("No ApplicationSearchType found with target " + target);
	}
	
	/**
	 * Returns the fallback instead of throwing; a null fallback is returned as it is.
	 */
	public static ApplicationSearchType forTarget(String target, ApplicationSearchType fallback) {
		try {
			return forTarget(target);
		} catch (IllegalArgumentException ex) {
			// Not found, return default value
			return fallback;
		}
	}
	
	
	public String getTarget() {
		return target;
	}
	
	/**
	 * Callers get a read-only view, so the constant's own list cannot be changed through it.
	 */
	public List<String> getComponentTypes() {
		return Collections.unmodifiableList(componentTypeList);
	}

	/**
	 * The value placed in the searchComponent element of StartSearch.
	 */
	public String getQueryType() {
		switch (this) {
		case SCRIPT:
			return "searchInScripts";
		case WHERE_USED_MESSAGE:
			return "searchMessage";
		case WHERE_USED_QUESTION:
			return "searchQuestion";
		default:
			return null;
		}
	}
		
}
