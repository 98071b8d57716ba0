/*
 * Describes one step of a reference path: a referenced table name, a sequence number, a list of
 * contained keys, and an optionally contained next step of the same type, so steps can form a
 * chain. The sequence number is a primitive int paired with the sequenceNumberESet flag, which
 * lets callers tell an explicit 0 from a value never set. setSequenceNumber, unsetSequenceNumber
 * and isSetSequenceNumber keep the value and the flag in step. Keys live in a lazily created
 * containment list. The next step is a single containment reference whose setter detaches and
 * attaches children before notifying. The reflective eGet, eSet, eUnset and eIsSet route
 * AdditionalPackage feature IDs to these accessors and pass others to EModelObjectImpl.
 */
package com.branerix.fourglstudio.core.model.additional.impl;

import com.branerix.fourglstudio.core.model.adapter.EModelObjectImpl;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;
import com.branerix.fourglstudio.core.model.additional.KeyType;
import com.branerix.fourglstudio.core.model.additional.ReferencePathType;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Reference Path Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ReferencePathTypeImpl#getReferencedTable <em>Referenced Table</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ReferencePathTypeImpl#getSequenceNumber <em>Sequence Number</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ReferencePathTypeImpl#getKey <em>Key</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ReferencePathTypeImpl#getReferencePath <em>Reference Path</em>}</li>
 * </ul>
 */
public class ReferencePathTypeImpl extends EModelObjectImpl implements ReferencePathType {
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
	 * The default value of the '{@link #getReferencedTable() <em>Referenced Table</em>}' attribute.
	 * @see #getReferencedTable()
	 */
	protected static final String REFERENCED_TABLE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getReferencedTable() <em>Referenced Table</em>}' attribute.
	 * @see #getReferencedTable()
	 */
	protected String referencedTable = REFERENCED_TABLE_EDEFAULT;

	/**
	 * The default value of the '{@link #getSequenceNumber() <em>Sequence Number</em>}' attribute.
	 * @see #getSequenceNumber()
	 */
	protected static final int SEQUENCE_NUMBER_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getSequenceNumber() <em>Sequence Number</em>}' attribute.
	 * @see #getSequenceNumber()
	 */
	protected int sequenceNumber = SEQUENCE_NUMBER_EDEFAULT;

	/**
	 * This is true if the Sequence Number attribute has been set.
	 */
	protected boolean sequenceNumberESet;

	/**
	 * The cached value of the '{@link #getKey() <em>Key</em>}' containment reference list.
	 * @see #getKey()
	 */
	protected EList<KeyType> key;

	/**
	 * The cached value of the '{@link #getReferencePath() <em>Reference Path</em>}' containment reference.
	 * @see #getReferencePath()
	 */
	protected ReferencePathType referencePath;

	protected ReferencePathTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.REFERENCE_PATH_TYPE;
	}

	@Override
	public String getReferencedTable() {
		return referencedTable;
	}

	@Override
	public void setReferencedTable(String newReferencedTable) {
		String oldReferencedTable = referencedTable;
		referencedTable = newReferencedTable;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCE_PATH_TYPE__REFERENCED_TABLE, oldReferencedTable, referencedTable));
	}

	@Override
	public int getSequenceNumber() {
		return sequenceNumber;
	}

	@Override
	public void setSequenceNumber(int newSequenceNumber) {
		// The attribute is marked as set even when the value equals the default. So
		// setSequenceNumber(0) makes isSetSequenceNumber() true, while getSequenceNumber() still
		// returns 0.
		int oldSequenceNumber = sequenceNumber;
		sequenceNumber = newSequenceNumber;
		boolean oldSequenceNumberESet = sequenceNumberESet;
		sequenceNumberESet = true;
		// The last notification argument is the set-state change flag, true only on the first set
		// after being unset. Example: unset, then set to 3, gives old 0, new 3, flag true; a
		// following set to 5 gives old 3, new 5, flag false.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCE_PATH_TYPE__SEQUENCE_NUMBER, oldSequenceNumber, sequenceNumber, !oldSequenceNumberESet));
	}

	@Override
	public void unsetSequenceNumber() {
		int oldSequenceNumber = sequenceNumber;
		boolean oldSequenceNumberESet = sequenceNumberESet;
		// Resets the value to the default 0 as well as clearing the flag, so the getter and the
		// flag agree after an unset.
		sequenceNumber = SEQUENCE_NUMBER_EDEFAULT;
		sequenceNumberESet = false;
		// The UNSET notification carries the previous flag as its set-state change, so unsetting
		// an attribute that was never set reports no change of state.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.REFERENCE_PATH_TYPE__SEQUENCE_NUMBER, oldSequenceNumber, SEQUENCE_NUMBER_EDEFAULT, oldSequenceNumberESet));
	}

	@Override
	public boolean isSetSequenceNumber() {
		return sequenceNumberESet;
	}

	@Override
	public EList<KeyType> getKey() {
		// The list is built on the first call; eIsSet reads the field instead, so a query does not
		// create the list.
		if (key == null) {
			// Each key added to this list gets this path step as its container and is removed from
			// any previous container.
			key = new EObjectContainmentEList<KeyType>(KeyType.class, this, AdditionalPackage.REFERENCE_PATH_TYPE__KEY);
		}
		return key;
	}

	@Override
	public ReferencePathType getReferencePath() {
		return referencePath;
	}

	/**
	 * Writes the next-step field and adds a SET notification to the chain, or starts one, without
	 * touching the child's container link; the caller dispatches the result.
	 */
	public NotificationChain basicSetReferencePath(ReferencePathType newReferencePath, NotificationChain msgs) {
		ReferencePathType oldReferencePath = referencePath;
		referencePath = newReferencePath;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCE_PATH_TYPE__REFERENCE_PATH, oldReferencePath, newReferencePath);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setReferencePath(ReferencePathType newReferencePath) {
		// Identity check: re-assigning the same next step only sends a notification with equal old
		// and new values.
		if (newReferencePath != referencePath) {
			NotificationChain msgs = null;
			// The old step is detached first, then the new one is moved under this object. Both
			// calls may add notifications to msgs, which is dispatched once at the end.
			if (referencePath != null)
				msgs = ((InternalEObject)referencePath).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.REFERENCE_PATH_TYPE__REFERENCE_PATH, null, msgs);
			if (newReferencePath != null)
				msgs = ((InternalEObject)newReferencePath).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.REFERENCE_PATH_TYPE__REFERENCE_PATH, null, msgs);
			msgs = basicSetReferencePath(newReferencePath, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCE_PATH_TYPE__REFERENCE_PATH, newReferencePath, newReferencePath));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case AdditionalPackage.REFERENCE_PATH_TYPE__KEY:
				// A key leaving this object from its own side is taken out of the list with
				// basicRemove, which does not call back into the key.
				return ((InternalEList<?>)getKey()).basicRemove(otherEnd, msgs);
			case AdditionalPackage.REFERENCE_PATH_TYPE__REFERENCE_PATH:
				// The next step leaving from its own side only clears the field.
				return basicSetReferencePath(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case AdditionalPackage.REFERENCE_PATH_TYPE__REFERENCED_TABLE:
				return getReferencedTable();
			case AdditionalPackage.REFERENCE_PATH_TYPE__SEQUENCE_NUMBER:
				// The int is autoboxed to Integer. An unset sequence number is reported as 0, so a
				// caller that needs to tell the two apart must use eIsSet.
				return getSequenceNumber();
			case AdditionalPackage.REFERENCE_PATH_TYPE__KEY:
				return getKey();
			case AdditionalPackage.REFERENCE_PATH_TYPE__REFERENCE_PATH:
				return getReferencePath();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case AdditionalPackage.REFERENCE_PATH_TYPE__REFERENCED_TABLE:
				setReferencedTable((String)newValue);
				return;
			case AdditionalPackage.REFERENCE_PATH_TYPE__SEQUENCE_NUMBER:
				// The Integer is unboxed before the call, so newValue must be an Integer.
				setSequenceNumber((Integer)newValue);
				return;
			case AdditionalPackage.REFERENCE_PATH_TYPE__KEY:
				// Keys are replaced wholesale: clear detaches the old keys, then the collection's
				// elements are added in order.
				getKey().clear();
				getKey().addAll((Collection<? extends KeyType>)newValue);
				return;
			case AdditionalPackage.REFERENCE_PATH_TYPE__REFERENCE_PATH:
				setReferencePath((ReferencePathType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case AdditionalPackage.REFERENCE_PATH_TYPE__REFERENCED_TABLE:
				setReferencedTable(REFERENCED_TABLE_EDEFAULT);
				return;
			case AdditionalPackage.REFERENCE_PATH_TYPE__SEQUENCE_NUMBER:
				// Uses unsetSequenceNumber instead of setSequenceNumber(0), so the set flag is
				// cleared as well.
				unsetSequenceNumber();
				return;
			case AdditionalPackage.REFERENCE_PATH_TYPE__KEY:
				getKey().clear();
				return;
			case AdditionalPackage.REFERENCE_PATH_TYPE__REFERENCE_PATH:
				setReferencePath((ReferencePathType)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case AdditionalPackage.REFERENCE_PATH_TYPE__REFERENCED_TABLE:
				return REFERENCED_TABLE_EDEFAULT == null ? referencedTable != null : !REFERENCED_TABLE_EDEFAULT.equals(referencedTable);
			case AdditionalPackage.REFERENCE_PATH_TYPE__SEQUENCE_NUMBER:
				// Answered by the flag rather than by comparing with 0, so an explicitly set 0
				// counts as set.
				return isSetSequenceNumber();
			case AdditionalPackage.REFERENCE_PATH_TYPE__KEY:
				// An empty key list counts as unset, and so does a list that was never created.
				return key != null && !key.isEmpty();
			case AdditionalPackage.REFERENCE_PATH_TYPE__REFERENCE_PATH:
				return referencePath != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		// Only the two attributes are printed; keys and the next step are left out. Example before
		// any sequence number is set: " (referencedTable: T1, sequenceNumber: <unset>)".
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (referencedTable: ");
		result.append(referencedTable);
		result.append(", sequenceNumber: ");
		if (sequenceNumberESet) result.append(sequenceNumber); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //ReferencePathTypeImpl
