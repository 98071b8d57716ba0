/*
 * Wraps a single contained field-mappings object held as a containment reference. setFieldMappings
 * keeps both ends of the containment consistent. It detaches the old child, attaches the new one,
 * stores it through basicSetFieldMappings and dispatches the collected notifications together.
 * eInverseRemove clears the field when the child is taken away from the other side. The reflective
 * eGet, eSet, eUnset and eIsSet map AdditionalPackage feature IDs onto these accessors and pass
 * others to EModelObjectImpl.
 */
package com.branerix.fourglstudio.core.model.additional.impl;

import com.branerix.fourglstudio.core.model.adapter.EModelObjectImpl;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;
import com.branerix.fourglstudio.core.model.additional.FieldMappingsType;
import com.branerix.fourglstudio.core.model.additional.NestedQueryType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Nested Query Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.NestedQueryTypeImpl#getFieldMappings <em>Field Mappings</em>}</li>
 * </ul>
 */
public class NestedQueryTypeImpl extends EModelObjectImpl implements NestedQueryType {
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

	protected NestedQueryTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.NESTED_QUERY_TYPE;
	}

	@Override
	public FieldMappingsType getFieldMappings() {
		return fieldMappings;
	}

	/**
	 * Low-level write that sets the field and adds a SET notification to msgs, or starts a chain
	 * when msgs is null. It does not change the child's container, and the caller must dispatch
	 * the returned chain.
	 */
	public NotificationChain basicSetFieldMappings(FieldMappingsType newFieldMappings, NotificationChain msgs) {
		FieldMappingsType oldFieldMappings = fieldMappings;
		fieldMappings = newFieldMappings;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.NESTED_QUERY_TYPE__FIELD_MAPPINGS, oldFieldMappings, newFieldMappings);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setFieldMappings(FieldMappingsType newFieldMappings) {
		// The comparison is by identity; assigning the same object again only emits a notification
		// with identical old and new values.
		if (newFieldMappings != fieldMappings) {
			NotificationChain msgs = null;
			if (fieldMappings != null)
				msgs = ((InternalEObject)fieldMappings).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.NESTED_QUERY_TYPE__FIELD_MAPPINGS, null, msgs);
			if (newFieldMappings != null)
				msgs = ((InternalEObject)newFieldMappings).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.NESTED_QUERY_TYPE__FIELD_MAPPINGS, null, msgs);
			msgs = basicSetFieldMappings(newFieldMappings, msgs);
			// Dispatch happens once, after all three steps, so listeners are told only after the
			// field and both children have been updated.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.NESTED_QUERY_TYPE__FIELD_MAPPINGS, newFieldMappings, newFieldMappings));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case AdditionalPackage.NESTED_QUERY_TYPE__FIELD_MAPPINGS:
				// Reached when the field-mappings object leaves this container from its own side;
				// only the field is nulled here.
				return basicSetFieldMappings(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case AdditionalPackage.NESTED_QUERY_TYPE__FIELD_MAPPINGS:
				return getFieldMappings();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case AdditionalPackage.NESTED_QUERY_TYPE__FIELD_MAPPINGS:
				setFieldMappings((FieldMappingsType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case AdditionalPackage.NESTED_QUERY_TYPE__FIELD_MAPPINGS:
				// Unsetting goes through the full setter, so the existing child is detached as
				// well as the field being cleared.
				setFieldMappings((FieldMappingsType)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case AdditionalPackage.NESTED_QUERY_TYPE__FIELD_MAPPINGS:
				// Set means a child is present; there is no default object to compare against.
				return fieldMappings != null;
		}
		return super.eIsSet(featureID);
	}

} //NestedQueryTypeImpl
