/*
 * Implements a model object with two string attributes, inherit and override, behind the
 * reflective accessors, which map feature ID 0 to inherit and 1 to override and send a SET
 * notification from each setter when listeners need it. The id is built lazily from the containing
 * feature and the container's own id. That id and the HookElement built from this hook drive the
 * two code builders, which wrap the override text in context markers and optionally in a function
 * declaration.
 */
package com.branerix.fourglstudio.core.model.additional.impl;

import com.branerix.fourglstudio.core.model.adapter.EModelObject;
import com.branerix.fourglstudio.core.model.adapter.EModelObjectImpl;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;
import com.branerix.fourglstudio.core.model.additional.HookType;
import com.branerix.fourglstudio.core.model.additional.util.HookElement;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

 /**
 * An implementation of the model object '<em><b>Hook Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.HookTypeImpl#getInherit <em>Inherit</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.HookTypeImpl#getOverride <em>Override</em>}</li>
 * </ul>
 */
public class HookTypeImpl extends EModelObjectImpl implements HookType {
    public static final String copyright = " \r\n"
        + " NOTICE\r\n"
        + "\r\n"
        + " THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n"
        + " EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n"
        + " WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n"
        + " THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n"
        + " SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n"
        + "\r\n"
        + " (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n"
        + " SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n"
        + " AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n"
        + " TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	/**
	 * The default value of the '{@link #getInherit() <em>Inherit</em>}' attribute.
	 * @see #getInherit()
	 */
	protected static final String INHERIT_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getInherit() <em>Inherit</em>}' attribute.
	 * @see #getInherit()
	 */
	protected String inherit = INHERIT_EDEFAULT;

	/**
	 * The default value of the '{@link #getOverride() <em>Override</em>}' attribute.
	 * @see #getOverride()
	 */
	protected static final String OVERRIDE_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getOverride() <em>Override</em>}' attribute.
	 * @see #getOverride()
	 */
	protected String override = OVERRIDE_EDEFAULT;

	protected HookTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.HOOK_TYPE;
	}

	@Override
	public String getInherit() {
		return inherit;
	}

	@Override
	public void setInherit(String newInherit) {
		String oldInherit = inherit;
		// No set flag is kept for inherit: eUnset restores the null default, and eIsSet then
		// reports the attribute as unset.
		inherit = newInherit;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldInherit, inherit));
	}

	@Override
	public String getOverride() {
		return override;
	}

	@Override
	public void setOverride(String newOverride) {
		String oldOverride = override;
		override = newOverride;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldOverride, override));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getInherit();
			case 1:
				return getOverride();
		}
		return eDynamicGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setInherit((String)newValue);
				return;
			case 1:
				setOverride((String)newValue);
				return;
		}
		eDynamicSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				setInherit(INHERIT_EDEFAULT);
				return;
			case 1:
				setOverride(OVERRIDE_EDEFAULT);
				return;
		}
		eDynamicUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				// With a null default, the attribute counts as set exactly when it is non-null, so
				// setting it to null makes it look unset again.
				return INHERIT_EDEFAULT == null ? inherit != null : !INHERIT_EDEFAULT.equals(inherit);
			case 1:
				return OVERRIDE_EDEFAULT == null ? override != null : !OVERRIDE_EDEFAULT.equals(override);
		}
		return eDynamicIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (inherit: ");
		result.append(inherit);
		result.append(", override: ");
		result.append(override);
		result.append(')');
		return result.toString();
	}

	@Override
	public String getId() {
		// The id is computed at most once, and only after the hook has a container; with no
		// container, whatever id holds (possibly null) is returned and the computation is retried
		// on a later call. For example, a hook held by a feature named sessionHook in a container
		// whose id is X gets sessionHook#X, and keeps that value even if it is later moved.
		if (id == null && eContainer() != null) {
			id = eContainingFeature().getName() + "#"
					+ ((EModelObject) eContainer()).getId();
		}
		return id;
	}
	
	private static final String CONTEXT_ON = "#context_on";
	private static final char NEW_LINE = '\n';
	private static final String FUNCTION = "function";
	private static final String CONTEXT_OFF = "#context_off";

	@Override
	public String getCompilableHookCode() {
		HookElement parentElement = HookElement.fromHookType(this);
		// needsFunctionHeader decides whether the override text is wrapped in a function
		// declaration or emitted bare.
		boolean includeFunctionHeader = parentElement.needsFunctionHeader();
		StringBuilder hookCode = new StringBuilder();

		// The opening marker with the quoted id is always written, so a blank override still
		// yields the two marker lines, e.g. #context_on "sessionHook#X" and then #context_off.
		hookCode.append(CONTEXT_ON).append(" \"").append(getId()).append("\"")
				.append(NEW_LINE);
		// A null, empty or whitespace-only override produces no body at all; a non-blank one is
		// appended untrimmed.
		if (getOverride() != null && !getOverride().trim().isEmpty()) {
			if (includeFunctionHeader) {
				String returnType = parentElement.getReturnType();
				String arguments = parentElement.getArguments();
				hookCode.append(FUNCTION).append(" ");
				// An empty or null return type drops both the type and its trailing space, giving
				// function name(args).
				if (returnType != null && returnType.length() > 0) {
					hookCode.append(returnType).append(" ");
				}
				// The function name is the id with every '#' replaced by '_', so sessionHook#X
				// becomes sessionHook_X; null arguments leave the parentheses empty.
				hookCode.append(getId().replace("#", "_")).append("(");
				if (arguments != null) {
					hookCode.append(arguments);
				}
				hookCode.append(")").append(NEW_LINE);
				hookCode.append("{").append(NEW_LINE);
			}
			hookCode.append(getOverride()).append(NEW_LINE);
			// The closing brace is written under the same flag as the header, so braces always
			// come in pairs.
			if (includeFunctionHeader) {
				hookCode.append("}").append(NEW_LINE);
			}
		}
		hookCode.append(CONTEXT_OFF).append(NEW_LINE);
		return hookCode.toString();
	}

	/**
	 * Like getCompilableHookCode, but a non-blank override always gets the function header and
	 * footer, whatever the kind of hook.
	 */
	@Override
	public String getCompilableHookCodeFunctionCall() {
		HookElement parentElement = HookElement.fromHookType(this);
		StringBuilder hookCode = new StringBuilder();
		hookCode.append(CONTEXT_ON).append(" \"").append(getId()).append("\"").append(NEW_LINE);
		// needsFunctionHeader is never consulted here; with return type int and arguments a, a
		// non-blank override always becomes function int sessionHook_X(a), then the override
		// between braces.
		if (getOverride() != null && !getOverride().trim().isEmpty()) {
			hookCode.append(FUNCTION).append(" ");
			if (parentElement.getReturnType() != null && parentElement.getReturnType().length() > 0) {
				hookCode.append(parentElement.getReturnType()).append(" ");
			}
			hookCode.append(getId().replace("#", "_")).append("(");
			if (parentElement.getArguments() != null) {
				hookCode.append(parentElement.getArguments());
			}
			hookCode.append(")").append(NEW_LINE).append("{").append(NEW_LINE);
			hookCode.append(getOverride()).append(NEW_LINE);
			hookCode.append("}").append(NEW_LINE);
		}
		// The closing marker ends every result, with or without a body, matching the opening
		// marker written above.
		hookCode.append(CONTEXT_OFF).append(NEW_LINE);
		return hookCode.toString();
	}
} //HookTypeImpl
