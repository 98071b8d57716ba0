/*
 * Stores two string attributes, fieldFrom and fieldTo, and exposes them through typed accessors
 * and through the reflective eGet, eSet, eUnset and eIsSet switches keyed by feature ID. Every
 * change, typed or reflective, ends in a setter that stores the value and sends a SET notification
 * to attached adapters. The two defaults differ: null for fieldFrom and the empty string for
 * fieldTo. That difference decides what unset and is-set mean for each attribute.
 */
package com.branerix.fourglstudio.core.model.additional.impl;

import com.branerix.fourglstudio.core.model.adapter.EModelObjectImpl;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;
import com.branerix.fourglstudio.core.model.additional.FieldMappingType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Field Mapping Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.FieldMappingTypeImpl#getFieldFrom <em>Field From</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.FieldMappingTypeImpl#getFieldTo <em>Field To</em>}</li>
 * </ul>
 */
public class FieldMappingTypeImpl extends EModelObjectImpl implements FieldMappingType {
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
	 * The default value of the '{@link #getFieldFrom() <em>Field From</em>}' attribute.
	 * @see #getFieldFrom()
	 */
	protected static final String FIELD_FROM_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFieldFrom() <em>Field From</em>}' attribute.
	 * @see #getFieldFrom()
	 */
	protected String fieldFrom = FIELD_FROM_EDEFAULT;

	/**
	 * The default value of the '{@link #getFieldTo() <em>Field To</em>}' attribute.
	 * @see #getFieldTo()
	 */
	protected static final String FIELD_TO_EDEFAULT = "";

	/**
	 * The cached value of the '{@link #getFieldTo() <em>Field To</em>}' attribute.
	 * @see #getFieldTo()
	 */
	protected String fieldTo = FIELD_TO_EDEFAULT;

	/**
	 * Protected, so only this package or a subclass can construct it; both attributes begin at
	 * their defaults from the field initializers.
	 */
	protected FieldMappingTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// EMF reflection uses the metaclass returned here to find this object's features and their
		// IDs.
		return AdditionalPackage.Literals.FIELD_MAPPING_TYPE;
	}

	@Override
	public String getFieldFrom() {
		return fieldFrom;
	}

	@Override
	public void setFieldFrom(String newFieldFrom) {
		// The old value is kept before assignment so the notification carries both old and new.
		// There is no equality check, so setting the same string still notifies.
		String oldFieldFrom = fieldFrom;
		fieldFrom = newFieldFrom;
		// When no adapter is listening, no notification object is built at all.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.FIELD_MAPPING_TYPE__FIELD_FROM, oldFieldFrom, fieldFrom));
	}

	@Override
	public String getFieldTo() {
		return fieldTo;
	}

	@Override
	public void setFieldTo(String newFieldTo) {
		String oldFieldTo = fieldTo;
		fieldTo = newFieldTo;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.FIELD_MAPPING_TYPE__FIELD_TO, oldFieldTo, fieldTo));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case AdditionalPackage.FIELD_MAPPING_TYPE__FIELD_FROM:
				return getFieldFrom();
			case AdditionalPackage.FIELD_MAPPING_TYPE__FIELD_TO:
				return getFieldTo();
		}
		// Feature IDs other than the two attributes are handed to the superclass.
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case AdditionalPackage.FIELD_MAPPING_TYPE__FIELD_FROM:
				// A value that is not a String throws ClassCastException here; null is accepted
				// and stored as is.
				setFieldFrom((String)newValue);
				return;
			case AdditionalPackage.FIELD_MAPPING_TYPE__FIELD_TO:
				setFieldTo((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case AdditionalPackage.FIELD_MAPPING_TYPE__FIELD_FROM:
				// Unset restores each default, so fieldFrom goes back to null but fieldTo goes
				// back to the empty string, not null.
				setFieldFrom(FIELD_FROM_EDEFAULT);
				return;
			case AdditionalPackage.FIELD_MAPPING_TYPE__FIELD_TO:
				setFieldTo(FIELD_TO_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case AdditionalPackage.FIELD_MAPPING_TYPE__FIELD_FROM:
				// Is-set means the value differs from the default. fieldFrom counts as set for any
				// non-null value, even "". fieldTo counts as set for null and as unset for "".
				// After setFieldTo(null) this returns true; after eUnset it returns false.
				return FIELD_FROM_EDEFAULT == null ? fieldFrom != null : !FIELD_FROM_EDEFAULT.equals(fieldFrom);
			case AdditionalPackage.FIELD_MAPPING_TYPE__FIELD_TO:
				return FIELD_TO_EDEFAULT == null ? fieldTo != null : !FIELD_TO_EDEFAULT.equals(fieldTo);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		// Example: fieldFrom "a" and fieldTo "" append " (fieldFrom: a, fieldTo: )", and a null
		// value appears as the text null. A proxy skips this and shows only the superclass text.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (fieldFrom: ");
		result.append(fieldFrom);
		result.append(", fieldTo: ");
		result.append(fieldTo);
		result.append(')');
		return result.toString();
	}

} //FieldMappingTypeImpl
