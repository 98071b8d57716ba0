/*
 * Represents a reference that owns at most one field-mapping child and carries a boolean mandatory
 * flag whose explicit setting is tracked apart from its value. setFieldMappings detaches the old
 * child and attaches the new one through inverse calls. It gathers the resulting notifications in
 * one chain, stores the value via basicSetFieldMappings, and dispatches the chain once at the end.
 * mandatory is paired with mandatoryESet, so an explicit false can be told apart from never set.
 * The reflective eGet, eSet, eUnset and eIsSet methods dispatch both feature IDs to these
 * accessors and pass other IDs to the superclass.
 */
package com.branerix.fourglstudio.core.model.additional.impl;

import com.branerix.fourglstudio.core.model.adapter.EModelObjectImpl;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;
import com.branerix.fourglstudio.core.model.additional.FieldMappingsType;
import com.branerix.fourglstudio.core.model.additional.RefersType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Refers Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.RefersTypeImpl#getFieldMappings <em>Field Mappings</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.RefersTypeImpl#isMandatory <em>Mandatory</em>}</li>
 * </ul>
 */
public class RefersTypeImpl extends EModelObjectImpl implements RefersType {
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
	 * The cached value of the '{@link #getFieldMappings() <em>Field Mappings</em>}' containment reference.
	 * @see #getFieldMappings()
	 */
	protected FieldMappingsType fieldMappings;

	/**
	 * The default value of the '{@link #isMandatory() <em>Mandatory</em>}' attribute.
	 * @see #isMandatory()
	 */
	protected static final boolean MANDATORY_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isMandatory() <em>Mandatory</em>}' attribute.
	 * @see #isMandatory()
	 */
	protected boolean mandatory = MANDATORY_EDEFAULT;

	/**
	 * This is true if the Mandatory attribute has been set.
	 */
	protected boolean mandatoryESet;

	protected RefersTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.REFERS_TYPE;
	}

	@Override
	public FieldMappingsType getFieldMappings() {
		return fieldMappings;
	}

	/**
	 * Stores the child and returns the notification chain without touching the child's container
	 * link. Callers must handle the inverse side and dispatch the chain themselves. When msgs is
	 * null, the new notification becomes the chain.
	 */
	public NotificationChain basicSetFieldMappings(FieldMappingsType newFieldMappings, NotificationChain msgs) {
		FieldMappingsType oldFieldMappings = fieldMappings;
		fieldMappings = newFieldMappings;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERS_TYPE__FIELD_MAPPINGS, oldFieldMappings, newFieldMappings);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setFieldMappings(FieldMappingsType newFieldMappings) {
		// The comparison is by identity. Setting the same object again skips all inverse work and
		// only sends a notification whose old and new values are the same.
		if (newFieldMappings != fieldMappings) {
			NotificationChain msgs = null;
			// Subtracting this feature's ID from EOPPOSITE_FEATURE_BASE tells the child that the
			// link is this object's containment feature, not an opposite feature declared on the
			// child.
			if (fieldMappings != null)
				msgs = ((InternalEObject)fieldMappings).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.REFERS_TYPE__FIELD_MAPPINGS, null, msgs);
			// Attaching the new child makes this object its container. The notifications from
			// detach and attach all go into the same chain.
			if (newFieldMappings != null)
				msgs = ((InternalEObject)newFieldMappings).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.REFERS_TYPE__FIELD_MAPPINGS, null, msgs);
			msgs = basicSetFieldMappings(newFieldMappings, msgs);
			// One dispatch after every step, so listeners see the field already holding the new
			// child.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERS_TYPE__FIELD_MAPPINGS, newFieldMappings, newFieldMappings));
	}

	@Override
	public boolean isMandatory() {
		return mandatory;
	}

	@Override
	public void setMandatory(boolean newMandatory) {
		// setMandatory always marks the attribute as set, even when the value does not change. On
		// a fresh object, setMandatory(false) notifies old false, new false, and flags a set-state
		// change because oldMandatoryESet was false.
		boolean oldMandatory = mandatory;
		mandatory = newMandatory;
		boolean oldMandatoryESet = mandatoryESet;
		mandatoryESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERS_TYPE__MANDATORY, oldMandatory, mandatory, !oldMandatoryESet));
	}

	@Override
	public void unsetMandatory() {
		// Unsetting restores the default of false and clears the flag. The notification's
		// set-state change is true only if the attribute had been set before.
		boolean oldMandatory = mandatory;
		boolean oldMandatoryESet = mandatoryESet;
		mandatory = MANDATORY_EDEFAULT;
		mandatoryESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.REFERS_TYPE__MANDATORY, oldMandatory, MANDATORY_EDEFAULT, oldMandatoryESet));
	}

	@Override
	public boolean isSetMandatory() {
		return mandatoryESet;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case AdditionalPackage.REFERS_TYPE__FIELD_MAPPINGS:
				// The child was removed from elsewhere, so the field is just cleared, without
				// calling back into the child.
				return basicSetFieldMappings(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case AdditionalPackage.REFERS_TYPE__FIELD_MAPPINGS:
				return getFieldMappings();
			case AdditionalPackage.REFERS_TYPE__MANDATORY:
				// The primitive is autoboxed to Boolean for the reflective caller.
				return isMandatory();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case AdditionalPackage.REFERS_TYPE__FIELD_MAPPINGS:
				setFieldMappings((FieldMappingsType)newValue);
				return;
			case AdditionalPackage.REFERS_TYPE__MANDATORY:
				// The value is cast to Boolean and unboxed, so passing null throws a
				// NullPointerException.
				setMandatory((Boolean)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case AdditionalPackage.REFERS_TYPE__FIELD_MAPPINGS:
				// Unsetting the reference means setting it to null, which detaches the current
				// child through the inverse path above.
				setFieldMappings((FieldMappingsType)null);
				return;
			case AdditionalPackage.REFERS_TYPE__MANDATORY:
				unsetMandatory();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case AdditionalPackage.REFERS_TYPE__FIELD_MAPPINGS:
				// The reference counts as set exactly when a child is present.
				return fieldMappings != null;
			case AdditionalPackage.REFERS_TYPE__MANDATORY:
				// This relies on the flag rather than the value, so an explicit false counts as
				// set.
				return isSetMandatory();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy falls back to the superclass form and omits attribute values.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (mandatory: ");
		// A fresh object prints "(mandatory: <unset>)", and after setMandatory(true) it prints
		// "(mandatory: true)".
		if (mandatoryESet) result.append(mandatory); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //RefersTypeImpl
