/*
 * Holds an ordered containment list of field mapping objects, created lazily on first access
 * through getFieldMapping. The reflective eGet, eSet, eUnset and eIsSet switches route the single
 * feature to that list. eInverseRemove lets a contained mapping leave the list when it moves to
 * another container. Because it is a containment list, adding a mapping makes this object that
 * mapping's container.
 */
package com.branerix.fourglstudio.core.model.additional.impl;

import com.branerix.fourglstudio.core.model.adapter.EModelObjectImpl;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;
import com.branerix.fourglstudio.core.model.additional.FieldMappingType;
import com.branerix.fourglstudio.core.model.additional.FieldMappingsType;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Field Mappings Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.FieldMappingsTypeImpl#getFieldMapping <em>Field Mapping</em>}</li>
 * </ul>
 */
public class FieldMappingsTypeImpl extends EModelObjectImpl implements FieldMappingsType {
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
	 * The cached value of the '{@link #getFieldMapping() <em>Field Mapping</em>}' containment reference list.
	 * @see #getFieldMapping()
	 */
	protected EList<FieldMappingType> fieldMapping;

	protected FieldMappingsTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.FIELD_MAPPINGS_TYPE;
	}

	@Override
	public EList<FieldMappingType> getFieldMapping() {
		if (fieldMapping == null) {
			// Built on first call, so the field stays null until the mappings are first read or
			// written. Passing this object and the feature ID is what makes added mappings take
			// this object as their container.
			fieldMapping = new EObjectContainmentEList<FieldMappingType>(FieldMappingType.class, this, AdditionalPackage.FIELD_MAPPINGS_TYPE__FIELD_MAPPING);
		}
		return fieldMapping;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case AdditionalPackage.FIELD_MAPPINGS_TYPE__FIELD_MAPPING:
				// basicRemove drops the element without calling back to it, because the request
				// already comes from the other end. The returned chain collects notifications for
				// the caller to dispatch.
				return ((InternalEList<?>)getFieldMapping()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case AdditionalPackage.FIELD_MAPPINGS_TYPE__FIELD_MAPPING:
				return getFieldMapping();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case AdditionalPackage.FIELD_MAPPINGS_TYPE__FIELD_MAPPING:
				// Set replaces the whole contents. Existing mappings are removed first, and so
				// leave this container, before the new collection is added in its own order. A
				// value that is not a Collection throws ClassCastException.
				getFieldMapping().clear();
				getFieldMapping().addAll((Collection<? extends FieldMappingType>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case AdditionalPackage.FIELD_MAPPINGS_TYPE__FIELD_MAPPING:
				// Calling the getter here allocates the list if it was never created, then empties
				// it.
				getFieldMapping().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case AdditionalPackage.FIELD_MAPPINGS_TYPE__FIELD_MAPPING:
				// The field is read directly so that asking does not allocate the list; both a
				// never-created list and an empty one count as unset.
				return fieldMapping != null && !fieldMapping.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //FieldMappingsTypeImpl
