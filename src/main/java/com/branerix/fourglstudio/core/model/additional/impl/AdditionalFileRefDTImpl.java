/*
 * EMF model object for a reference to an additional file, holding a name and an id. The id is
 * stored in a field inherited from EModelObjectImpl. Typed getters and setters hold the values,
 * and each setter sends a SET notification when adapters are listening. The reflective eGet, eSet,
 * eUnset and eIsSet methods map this class's feature IDs onto those accessors and pass any other
 * ID to the superclass.
 */
package com.branerix.fourglstudio.core.model.additional.impl;

import com.branerix.fourglstudio.core.model.adapter.EModelObjectImpl;
import com.branerix.fourglstudio.core.model.additional.AdditionalFileRefDT;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Additional File Ref DT</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.AdditionalFileRefDTImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.AdditionalFileRefDTImpl#getId <em>Id</em>}</li>
 * </ul>
 */
public class AdditionalFileRefDTImpl extends EModelObjectImpl implements AdditionalFileRefDT {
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
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getId() <em>Id</em>}' attribute. The value itself is kept
	 * in the inherited {@link #id} field.
	 * @see #getId()
	 */
	protected static final String ID_EDEFAULT = "";

	protected AdditionalFileRefDTImpl() {
		super();
		// The inherited id field is given ID_EDEFAULT only after super() returns, so eIsSet
		// compares against this same default on a fresh object and reports id as not set.
		id = ID_EDEFAULT;
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.ADDITIONAL_FILE_REF_DT;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String newName) {
		// The old value is captured before assignment so the notification can carry both the old
		// and new values.
		String oldName = name;
		name = newName;
		// A notification is built only when adapters are listening. No equality check is made, so
		// setting the same value again still notifies.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.ADDITIONAL_FILE_REF_DT__NAME, oldName, name));
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.ADDITIONAL_FILE_REF_DT__ID, oldId, id));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case AdditionalPackage.ADDITIONAL_FILE_REF_DT__NAME:
				return getName();
			case AdditionalPackage.ADDITIONAL_FILE_REF_DT__ID:
				return getId();
		}
		// Feature IDs not handled here, such as ones from EModelObjectImpl, fall through to the
		// superclass.
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case AdditionalPackage.ADDITIONAL_FILE_REF_DT__NAME:
				// The cast throws ClassCastException if a value that is not a String is passed for
				// this feature.
				setName((String)newValue);
				return;
			case AdditionalPackage.ADDITIONAL_FILE_REF_DT__ID:
				setId((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case AdditionalPackage.ADDITIONAL_FILE_REF_DT__NAME:
				// Unsetting goes through the setter, so listeners receive a SET notification
				// carrying the default rather than an UNSET notification.
				setName(NAME_EDEFAULT);
				return;
			case AdditionalPackage.ADDITIONAL_FILE_REF_DT__ID:
				setId(ID_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case AdditionalPackage.ADDITIONAL_FILE_REF_DT__NAME:
				// With a null default, name counts as set whenever it is non-null. For id, any
				// value not equal to ID_EDEFAULT counts as set, including null.
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case AdditionalPackage.ADDITIONAL_FILE_REF_DT__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass form and none of its own fields.
		if (eIsProxy()) return super.toString();

		// A loaded object appends its fields to the superclass text, for example " (name: main.p,
		// id: 42)". A null name prints as "null".
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", id: ");
		result.append(id);
		result.append(')');
		return result.toString();
	}

} //AdditionalFileRefDTImpl
