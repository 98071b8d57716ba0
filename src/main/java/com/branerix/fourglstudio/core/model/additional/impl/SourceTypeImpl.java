/*
 * Holds a source description made of a field string, a function string, an owned HookType child
 * and a none flag. The strings and the child follow the same notify-on-change pattern, and the
 * hook setter relinks containers and sends one chain of notifications. The none flag is
 * unsettable: alongside its boolean it keeps noneESet, which records whether a value was
 * explicitly given, even false. eIsSet, eUnset and toString read that flag rather than the
 * boolean, and the generic feature-ID methods route to the typed accessors.
 */
package com.branerix.fourglstudio.core.model.additional.impl;

import com.branerix.fourglstudio.core.model.adapter.EModelObjectImpl;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;
import com.branerix.fourglstudio.core.model.additional.HookType;
import com.branerix.fourglstudio.core.model.additional.SourceType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Source Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.SourceTypeImpl#getField <em>Field</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.SourceTypeImpl#getHook <em>Hook</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.SourceTypeImpl#getFunction <em>Function</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.SourceTypeImpl#isNone <em>None</em>}</li>
 * </ul>
 */
public class SourceTypeImpl extends EModelObjectImpl implements SourceType {
    /**
     * Constant text exposed as a public field; no method in this class reads it.
     */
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
	 * The default value of the '{@link #getField() <em>Field</em>}' attribute.
	 * @see #getField()
	 */
	protected static final String FIELD_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getField() <em>Field</em>}' attribute.
	 * @see #getField()
	 */
	protected String field = FIELD_EDEFAULT;

	/**
	 * The cached value of the '{@link #getHook() <em>Hook</em>}' containment reference.
	 * @see #getHook()
	 */
	protected HookType hook;

	/**
	 * The default value of the '{@link #getFunction() <em>Function</em>}' attribute.
	 * @see #getFunction()
	 */
	protected static final String FUNCTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFunction() <em>Function</em>}' attribute.
	 * @see #getFunction()
	 */
	protected String function = FUNCTION_EDEFAULT;

	/**
	 * The default value of the '{@link #isNone() <em>None</em>}' attribute.
	 * @see #isNone()
	 */
	protected static final boolean NONE_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isNone() <em>None</em>}' attribute.
	 * @see #isNone()
	 */
	protected boolean none = NONE_EDEFAULT;

	/**
	 * This is true if the None attribute has been set.
	 */
	protected boolean noneESet;

	/**
	 * Starts with both strings null, no hook, none false and noneESet false, so isSetNone reports
	 * false until setNone is called.
	 */
	protected SourceTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.SOURCE_TYPE;
	}

	@Override
	public String getField() {
		return field;
	}

	@Override
	public void setField(String newField) {
		String oldField = field;
		field = newField;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.SOURCE_TYPE__FIELD, oldField, field));
	}

	@Override
	public HookType getHook() {
		return hook;
	}

	/**
	 * Swaps the field and adds a SET notification to msgs without touching the child's container
	 * link. setHook and eInverseRemove handle that link and the dispatch.
	 */
	public NotificationChain basicSetHook(HookType newHook, NotificationChain msgs) {
		HookType oldHook = hook;
		hook = newHook;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.SOURCE_TYPE__HOOK, oldHook, newHook);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Detaches the old hook, then attaches the new one, which EMF also removes from any earlier
	 * container, and only then updates the field. All notifications collect in one chain that is
	 * dispatched once. Passing the current hook changes nothing but still sends a SET with equal
	 * old and new values.
	 */
	@Override
	public void setHook(HookType newHook) {
		if (newHook != hook) {
			NotificationChain msgs = null;
			if (hook != null)
				msgs = ((InternalEObject)hook).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.SOURCE_TYPE__HOOK, null, msgs);
			if (newHook != null)
				msgs = ((InternalEObject)newHook).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.SOURCE_TYPE__HOOK, null, msgs);
			msgs = basicSetHook(newHook, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.SOURCE_TYPE__HOOK, newHook, newHook));
	}

	@Override
	public String getFunction() {
		return function;
	}

	@Override
	public void setFunction(String newFunction) {
		String oldFunction = function;
		function = newFunction;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.SOURCE_TYPE__FUNCTION, oldFunction, function));
	}

	@Override
	public boolean isNone() {
		return none;
	}

	/**
	 * Marks the flag as set even when the value equals the default. The last notification argument
	 * is true only on the first set. Example: on a new object, setNone(false) leaves none false
	 * but makes isSetNone and eIsSet true.
	 */
	@Override
	public void setNone(boolean newNone) {
		boolean oldNone = none;
		none = newNone;
		boolean oldNoneESet = noneESet;
		noneESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.SOURCE_TYPE__NONE, oldNone, none, !oldNoneESet));
	}

	/**
	 * Restores false and clears the flag; the notification reports whether it was set before, so a
	 * second call in a row sends an UNSET saying nothing was set.
	 */
	@Override
	public void unsetNone() {
		boolean oldNone = none;
		boolean oldNoneESet = noneESet;
		none = NONE_EDEFAULT;
		noneESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.SOURCE_TYPE__NONE, oldNone, NONE_EDEFAULT, oldNoneESet));
	}

	@Override
	public boolean isSetNone() {
		return noneESet;
	}

	/**
	 * Reached when the contained hook leaves for another owner; only the field is cleared, so the
	 * child is not called back.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case AdditionalPackage.SOURCE_TYPE__HOOK:
				return basicSetHook(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * The boolean is returned boxed, as false when it was never set.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case AdditionalPackage.SOURCE_TYPE__FIELD:
				return getField();
			case AdditionalPackage.SOURCE_TYPE__HOOK:
				return getHook();
			case AdditionalPackage.SOURCE_TYPE__FUNCTION:
				return getFunction();
			case AdditionalPackage.SOURCE_TYPE__NONE:
				return isNone();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * The none case unboxes the value, so it must be a non-null Boolean or an exception is thrown.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case AdditionalPackage.SOURCE_TYPE__FIELD:
				setField((String)newValue);
				return;
			case AdditionalPackage.SOURCE_TYPE__HOOK:
				setHook((HookType)newValue);
				return;
			case AdditionalPackage.SOURCE_TYPE__FUNCTION:
				setFunction((String)newValue);
				return;
			case AdditionalPackage.SOURCE_TYPE__NONE:
				setNone((Boolean)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * None goes through unsetNone so that its set flag is cleared too, not just its value; the
	 * hook is detached through setHook.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case AdditionalPackage.SOURCE_TYPE__FIELD:
				setField(FIELD_EDEFAULT);
				return;
			case AdditionalPackage.SOURCE_TYPE__HOOK:
				setHook((HookType)null);
				return;
			case AdditionalPackage.SOURCE_TYPE__FUNCTION:
				setFunction(FUNCTION_EDEFAULT);
				return;
			case AdditionalPackage.SOURCE_TYPE__NONE:
				unsetNone();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Strings and the hook count as set when not null; none counts as set by its flag alone, so a
	 * false value can still be set.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case AdditionalPackage.SOURCE_TYPE__FIELD:
				return FIELD_EDEFAULT == null ? field != null : !FIELD_EDEFAULT.equals(field);
			case AdditionalPackage.SOURCE_TYPE__HOOK:
				return hook != null;
			case AdditionalPackage.SOURCE_TYPE__FUNCTION:
				return FUNCTION_EDEFAULT == null ? function != null : !FUNCTION_EDEFAULT.equals(function);
			case AdditionalPackage.SOURCE_TYPE__NONE:
				return isSetNone();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Example: field "A", no function and none never set append " (field: A, function: null, none:
	 * <unset>)" to the base text.
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (field: ");
		result.append(field);
		result.append(", function: ");
		result.append(function);
		result.append(", none: ");
		if (noneESet) result.append(none); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //SourceTypeImpl
