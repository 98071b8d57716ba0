/*
 * Holds two optional string attributes of a key, its name and its description, as a model object
 * whose metaclass is AdditionalPackage.Literals.KEY_TYPE. The typed getters and setters read and
 * write plain fields. The reflective eGet, eSet, eUnset and eIsSet route an AdditionalPackage
 * feature ID to those same accessors and pass any other ID to EModelObjectImpl. Each setter stores
 * the value first and only then, when eNotificationRequired() is true, sends a SET notification
 * with the old and new value, so a listener always finds the field already updated.
 */
package com.branerix.fourglstudio.core.model.additional.impl;

import com.branerix.fourglstudio.core.model.adapter.EModelObjectImpl;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;
import com.branerix.fourglstudio.core.model.additional.KeyType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Key Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.KeyTypeImpl#getKeyName <em>Key Name</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.KeyTypeImpl#getKeyDescription <em>Key Description</em>}</li>
 * </ul>
 */
public class KeyTypeImpl extends EModelObjectImpl implements KeyType {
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
	 * The default value of the '{@link #getKeyName() <em>Key Name</em>}' attribute.
	 * @see #getKeyName()
	 */
	protected static final String KEY_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getKeyName() <em>Key Name</em>}' attribute.
	 * @see #getKeyName()
	 */
	protected String keyName = KEY_NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getKeyDescription() <em>Key Description</em>}' attribute.
	 * @see #getKeyDescription()
	 */
	protected static final String KEY_DESCRIPTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getKeyDescription() <em>Key Description</em>}' attribute.
	 * @see #getKeyDescription()
	 */
	protected String keyDescription = KEY_DESCRIPTION_EDEFAULT;

	/**
	 * Protected, so only this package and subclasses can construct it; both attributes start as
	 * null.
	 */
	protected KeyTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Reflective lookups and the feature IDs used below are resolved against this metaclass.
		return AdditionalPackage.Literals.KEY_TYPE;
	}

	@Override
	public String getKeyName() {
		return keyName;
	}

	@Override
	public void setKeyName(String newKeyName) {
		// The old value is captured before the write so the notification can report both values.
		// No equality check is made, so setting an identical name still notifies when notification
		// is required.
		String oldKeyName = keyName;
		keyName = newKeyName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.KEY_TYPE__KEY_NAME, oldKeyName, keyName));
	}

	@Override
	public String getKeyDescription() {
		return keyDescription;
	}

	@Override
	public void setKeyDescription(String newKeyDescription) {
		// Follows the same pattern as setKeyName: an unchanged description is not filtered out, so
		// listeners still get a SET event for it.
		String oldKeyDescription = keyDescription;
		keyDescription = newKeyDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.KEY_TYPE__KEY_DESCRIPTION, oldKeyDescription, keyDescription));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// An ID not listed here belongs to an inherited feature and goes to super.eGet; the
		// resolve and coreType flags are ignored for these two string cases.
		switch (featureID) {
			case AdditionalPackage.KEY_TYPE__KEY_NAME:
				return getKeyName();
			case AdditionalPackage.KEY_TYPE__KEY_DESCRIPTION:
				return getKeyDescription();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		// newValue is cast straight to String, so a value of any other type fails with
		// ClassCastException; null is accepted and clears the attribute.
		switch (featureID) {
			case AdditionalPackage.KEY_TYPE__KEY_NAME:
				setKeyName((String)newValue);
				return;
			case AdditionalPackage.KEY_TYPE__KEY_DESCRIPTION:
				setKeyDescription((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Unsetting writes the null default back through the normal setter, so listeners receive a
		// SET notification, not an UNSET one.
		switch (featureID) {
			case AdditionalPackage.KEY_TYPE__KEY_NAME:
				setKeyName(KEY_NAME_EDEFAULT);
				return;
			case AdditionalPackage.KEY_TYPE__KEY_DESCRIPTION:
				setKeyDescription(KEY_DESCRIPTION_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case AdditionalPackage.KEY_TYPE__KEY_NAME:
				// With a null default this reduces to a non-null check: keyName "K1" gives true
				// and null gives false. The equals branch only takes effect if the default becomes
				// non-null.
				return KEY_NAME_EDEFAULT == null ? keyName != null : !KEY_NAME_EDEFAULT.equals(keyName);
			case AdditionalPackage.KEY_TYPE__KEY_DESCRIPTION:
				return KEY_DESCRIPTION_EDEFAULT == null ? keyDescription != null : !KEY_DESCRIPTION_EDEFAULT.equals(keyDescription);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// An unresolved proxy has no meaningful field values, so only the inherited text is
		// printed for it.
		if (eIsProxy()) return super.toString();

		// Example result: the inherited text followed by " (keyName: K1, keyDescription: null)"; a
		// null field prints as the word null.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (keyName: ");
		result.append(keyName);
		result.append(", keyDescription: ");
		result.append(keyDescription);
		result.append(')');
		return result.toString();
	}

} //KeyTypeImpl
