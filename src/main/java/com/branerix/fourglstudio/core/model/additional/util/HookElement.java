package com.branerix.fourglstudio.core.model.additional.util;

import com.branerix.fourglstudio.core.model.additional.impl.HookTypeImpl;

import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * The kinds of hooks of the in-context models, named like the feature that holds the hook. The
 * hooks of the model itself (include, declaration and function hooks) are top-level code; every
 * other hook is a piece of code that runs in a context and is compiled as the body of a function,
 * whose header "function [returnType] name(arguments)" is written around it. The name of the
 * function is the hook id with each '#' replaced by '_'.
 */
public enum HookElement {
	/** Include hook of a model: #include lines. */
	INCLUDE_HOOK("includeHook", false, null, null),
	/** Declaration hook of a model: declarations. */
	DECLARATION_HOOK("declarationHook", false, null, null),
	/** Function hook of a model: functions. */
	FUNCTION_HOOK("functionHook", false, null, null),
	/** Condition of a context message: tells whether the message applies. */
	CONDITION_HOOK("conditionHook", true, "boolean", null),
	/** Code run before the mappings of a context message. */
	BEFORE_MAPPING_HOOK("beforeMappingHook", true, null, null),
	/** Code run after the mappings of a context message. */
	AFTER_MAPPING_HOOK("afterMappingHook", true, null, null),
	/** Mapping whose source is code: sets the value of the mapping target. */
	MAPPING_HOOK("hook", true, null, null),
	/** Code that reads a referenced table. */
	READ_TABLE_HOOK("readTableHook", true, null, null),
	/** Code that gives the drillback session. */
	SESSION_HOOK("sessionHook", true, "string", null),
	/** Code that gives the drillback mode. */
	MODE_HOOK("modeHook", true, "long", null),
	/** Code that gives the drillback session index. */
	SESSION_INDEX_HOOK("sessionIndexHook", true, "long", null),
	/** Any other context: plain code without function header. */
	OTHER(null, false, null, null);

	private final String featureName;
	private final boolean functionHeader;
	private final String returnType;
	private final String arguments;

	private HookElement(String featureName, boolean functionHeader, String returnType, String arguments) {
		this.featureName = featureName;
		this.functionHeader = functionHeader;
		this.returnType = returnType;
		this.arguments = arguments;
	}

	/**
	 * Returns the kind of a hook from the feature that contains it.
	 * 
	 * @param hook
	 *            the hook
	 * @return the kind; OTHER for a hook that is not contained or whose feature is unknown
	 */
	public static HookElement fromHookType(HookTypeImpl hook) {
		EStructuralFeature feature = hook.eContainingFeature();
		return fromName(feature == null ? null : feature.getName());
	}

	/**
	 * Returns the kind of a hook from a feature name, e.g. the part of a context name before '#'.
	 * 
	 * @param name
	 *            the feature name
	 * @return the kind; OTHER when the name is no hook feature
	 */
	public static HookElement fromName(String name) {
		for (HookElement element : values()) {
			if (element.featureName != null && element.featureName.equals(name))
				return element;
		}
		return OTHER;
	}

	/**
	 * @return the name of the feature that holds this kind of hook; null for OTHER
	 */
	public String getFeatureName() {
		return featureName;
	}

	/**
	 * @return true when the hook code is compiled as the body of a function
	 */
	public boolean needsFunctionHeader() {
		return functionHeader;
	}

	/**
	 * @return the return type of the function around the hook; null when it returns nothing
	 */
	public String getReturnType() {
		return returnType;
	}

	/**
	 * @return the argument list of the function around the hook; null when it has none
	 */
	public String getArguments() {
		return arguments;
	}

}
