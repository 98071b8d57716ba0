/*
 * Holds a table's model data: a name plus three owned children, a DrillbackType, a
 * ReferencedTablesType and a ContextMessagesType. The name setter stores and notifies. Each child
 * setter detaches the old child, attaches the new one, updates the field through its basicSet
 * method and sends all notifications as one chain. eInverseRemove lets a departing child clear its
 * slot without a call back to it. The generic feature-ID methods route to these accessors, and the
 * name also serves as the table's id.
 */
package com.branerix.fourglstudio.core.model.additional.impl;

import com.branerix.fourglstudio.core.model.adapter.EModelObjectImpl;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;
import com.branerix.fourglstudio.core.model.additional.ContextMessagesType;
import com.branerix.fourglstudio.core.model.additional.DrillbackType;
import com.branerix.fourglstudio.core.model.additional.ReferencedTablesType;
import com.branerix.fourglstudio.core.model.additional.TableType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Table Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.TableTypeImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.TableTypeImpl#getDrillback <em>Drillback</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.TableTypeImpl#getReferencedTables <em>Referenced Tables</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.TableTypeImpl#getContextMessages <em>Context Messages</em>}</li>
 * </ul>
 */
public class TableTypeImpl extends EModelObjectImpl implements TableType {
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
	 * The cached value of the '{@link #getDrillback() <em>Drillback</em>}' containment reference.
	 * @see #getDrillback()
	 */
	protected DrillbackType drillback;

	/**
	 * The cached value of the '{@link #getReferencedTables() <em>Referenced Tables</em>}' containment reference.
	 * @see #getReferencedTables()
	 */
	protected ReferencedTablesType referencedTables;

	/**
	 * The cached value of the '{@link #getContextMessages() <em>Context Messages</em>}' containment reference.
	 * @see #getContextMessages()
	 */
	protected ContextMessagesType contextMessages;

	/**
	 * All four features start null, so eIsSet reports false for each until it is assigned.
	 */
	protected TableTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.TABLE_TYPE;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Notifies on every call when listeners exist, even for an unchanged name; getId follows the
	 * new name at once.
	 */
	@Override
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.TABLE_TYPE__NAME, oldName, name));
	}

	@Override
	public DrillbackType getDrillback() {
		return drillback;
	}

	/**
	 * Replaces the field and appends a SET notification to msgs, starting a chain when msgs is
	 * null. It does not update the child's container, so it relies on callers such as setDrillback
	 * and eInverseRemove to handle that.
	 */
	public NotificationChain basicSetDrillback(DrillbackType newDrillback, NotificationChain msgs) {
		DrillbackType oldDrillback = drillback;
		drillback = newDrillback;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.TABLE_TYPE__DRILLBACK, oldDrillback, newDrillback);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * The steps run in a fixed order. The old child drops this container, the new child gets this
	 * container, and then the field changes; notifications from all three collect in msgs and go
	 * out in one dispatch. Example: calling B.setDrillback with table A's drillback makes the
	 * child leave A first. A's eInverseRemove then nulls A's field before B's field is set.
	 */
	@Override
	public void setDrillback(DrillbackType newDrillback) {
		// An unchanged value, including null twice, skips all relinking and only sends a SET with
		// equal old and new values.
		if (newDrillback != drillback) {
			NotificationChain msgs = null;
			if (drillback != null)
				msgs = ((InternalEObject)drillback).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.TABLE_TYPE__DRILLBACK, null, msgs);
			if (newDrillback != null)
				msgs = ((InternalEObject)newDrillback).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.TABLE_TYPE__DRILLBACK, null, msgs);
			msgs = basicSetDrillback(newDrillback, msgs);
			// msgs is null when none of the steps produced a notification.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.TABLE_TYPE__DRILLBACK, newDrillback, newDrillback));
	}

	@Override
	public ReferencedTablesType getReferencedTables() {
		return referencedTables;
	}

	/**
	 * Same field swap and chain handling as basicSetDrillback, for the referenced tables child.
	 */
	public NotificationChain basicSetReferencedTables(ReferencedTablesType newReferencedTables, NotificationChain msgs) {
		ReferencedTablesType oldReferencedTables = referencedTables;
		referencedTables = newReferencedTables;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.TABLE_TYPE__REFERENCED_TABLES, oldReferencedTables, newReferencedTables);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same detach, attach, update and single-dispatch order as setDrillback.
	 */
	@Override
	public void setReferencedTables(ReferencedTablesType newReferencedTables) {
		if (newReferencedTables != referencedTables) {
			NotificationChain msgs = null;
			if (referencedTables != null)
				msgs = ((InternalEObject)referencedTables).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.TABLE_TYPE__REFERENCED_TABLES, null, msgs);
			if (newReferencedTables != null)
				msgs = ((InternalEObject)newReferencedTables).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.TABLE_TYPE__REFERENCED_TABLES, null, msgs);
			msgs = basicSetReferencedTables(newReferencedTables, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.TABLE_TYPE__REFERENCED_TABLES, newReferencedTables, newReferencedTables));
	}

	@Override
	public ContextMessagesType getContextMessages() {
		return contextMessages;
	}

	/**
	 * Same field swap and chain handling as basicSetDrillback, for the context messages child.
	 */
	public NotificationChain basicSetContextMessages(ContextMessagesType newContextMessages, NotificationChain msgs) {
		ContextMessagesType oldContextMessages = contextMessages;
		contextMessages = newContextMessages;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.TABLE_TYPE__CONTEXT_MESSAGES, oldContextMessages, newContextMessages);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same detach, attach, update and single-dispatch order as setDrillback.
	 */
	@Override
	public void setContextMessages(ContextMessagesType newContextMessages) {
		if (newContextMessages != contextMessages) {
			NotificationChain msgs = null;
			if (contextMessages != null)
				msgs = ((InternalEObject)contextMessages).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.TABLE_TYPE__CONTEXT_MESSAGES, null, msgs);
			if (newContextMessages != null)
				msgs = ((InternalEObject)newContextMessages).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.TABLE_TYPE__CONTEXT_MESSAGES, null, msgs);
			msgs = basicSetContextMessages(newContextMessages, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.TABLE_TYPE__CONTEXT_MESSAGES, newContextMessages, newContextMessages));
	}

	/**
	 * A child moving to another owner arrives here with this class's plain feature ID. Each case
	 * nulls only the matching field through basicSet, adding its notification to the chain it was
	 * given. Unknown IDs go to the superclass.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case AdditionalPackage.TABLE_TYPE__DRILLBACK:
				return basicSetDrillback(null, msgs);
			case AdditionalPackage.TABLE_TYPE__REFERENCED_TABLES:
				return basicSetReferencedTables(null, msgs);
			case AdditionalPackage.TABLE_TYPE__CONTEXT_MESSAGES:
				return basicSetContextMessages(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * Returns the typed value for each of the four feature IDs; resolve and coreType are not
	 * consulted for them.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case AdditionalPackage.TABLE_TYPE__NAME:
				return getName();
			case AdditionalPackage.TABLE_TYPE__DRILLBACK:
				return getDrillback();
			case AdditionalPackage.TABLE_TYPE__REFERENCED_TABLES:
				return getReferencedTables();
			case AdditionalPackage.TABLE_TYPE__CONTEXT_MESSAGES:
				return getContextMessages();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Each value is cast to its feature's type, so a mismatched object throws ClassCastException.
	 * The typed setters keep container links and notifications identical to direct calls.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case AdditionalPackage.TABLE_TYPE__NAME:
				setName((String)newValue);
				return;
			case AdditionalPackage.TABLE_TYPE__DRILLBACK:
				setDrillback((DrillbackType)newValue);
				return;
			case AdditionalPackage.TABLE_TYPE__REFERENCED_TABLES:
				setReferencedTables((ReferencedTablesType)newValue);
				return;
			case AdditionalPackage.TABLE_TYPE__CONTEXT_MESSAGES:
				setContextMessages((ContextMessagesType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Every feature returns to null. For the children this runs the full setter, so a removed
	 * child also loses this object as its container.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case AdditionalPackage.TABLE_TYPE__NAME:
				setName(NAME_EDEFAULT);
				return;
			case AdditionalPackage.TABLE_TYPE__DRILLBACK:
				setDrillback((DrillbackType)null);
				return;
			case AdditionalPackage.TABLE_TYPE__REFERENCED_TABLES:
				setReferencedTables((ReferencedTablesType)null);
				return;
			case AdditionalPackage.TABLE_TYPE__CONTEXT_MESSAGES:
				setContextMessages((ContextMessagesType)null);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * No feature here keeps a separate set flag, so each one counts as set exactly when it is not
	 * null.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case AdditionalPackage.TABLE_TYPE__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case AdditionalPackage.TABLE_TYPE__DRILLBACK:
				return drillback != null;
			case AdditionalPackage.TABLE_TYPE__REFERENCED_TABLES:
				return referencedTables != null;
			case AdditionalPackage.TABLE_TYPE__CONTEXT_MESSAGES:
				return contextMessages != null;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Only the name is printed and the three children never appear. Example: name "ORDERS" appends
	 * " (name: ORDERS)" to the base text.
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}

	/**
	 * The id of the table of a table model is its name.
	 */
	@Override
	public String getId() {
		// Returns null while no name is set.
		return getName();
	}

} //TableTypeImpl
