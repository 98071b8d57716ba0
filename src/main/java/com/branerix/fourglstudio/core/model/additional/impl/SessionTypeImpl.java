/*
 * Holds one session record: a name, a generation timestamp, and two owned children, a
 * TableExtendsType and a ContextMessagesType. Each setter stores its value and sends an EMF change
 * notification when listeners are attached. The two child setters also move the child's container
 * link from any old owner to this object and collect every resulting notification into one chain
 * that is sent at the end. The generic eGet, eSet, eUnset and eIsSet methods route numeric feature
 * IDs from AdditionalPackage to the typed accessors. A child taken by another owner calls back
 * into eInverseRemove, which clears only the field, and the name also serves as the session's id.
 */
package com.branerix.fourglstudio.core.model.additional.impl;

import com.branerix.fourglstudio.core.model.adapter.EModelObjectImpl;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;
import com.branerix.fourglstudio.core.model.additional.ContextMessagesType;
import com.branerix.fourglstudio.core.model.additional.SessionType;
import com.branerix.fourglstudio.core.model.additional.TableExtendsType;

import javax.xml.datatype.XMLGregorianCalendar;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Session Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.SessionTypeImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.SessionTypeImpl#getTableExtends <em>Table Extends</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.SessionTypeImpl#getContextMessages <em>Context Messages</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.SessionTypeImpl#getGenerationDate <em>Generation Date</em>}</li>
 * </ul>
 */
public class SessionTypeImpl extends EModelObjectImpl implements SessionType {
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
	 * The cached value of the '{@link #getTableExtends() <em>Table Extends</em>}' containment reference.
	 * @see #getTableExtends()
	 */
	protected TableExtendsType tableExtends;

	/**
	 * The cached value of the '{@link #getContextMessages() <em>Context Messages</em>}' containment reference.
	 * @see #getContextMessages()
	 */
	protected ContextMessagesType contextMessages;

	/**
	 * The default value of the '{@link #getGenerationDate() <em>Generation Date</em>}' attribute.
	 * @see #getGenerationDate()
	 */
	protected static final XMLGregorianCalendar GENERATION_DATE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getGenerationDate() <em>Generation Date</em>}' attribute.
	 * @see #getGenerationDate()
	 */
	protected XMLGregorianCalendar generationDate = GENERATION_DATE_EDEFAULT;

	/**
	 * All four fields start at null, so eIsSet reports false for each until it is assigned.
	 */
	protected SessionTypeImpl() {
		super();
	}

	/**
	 * EMF treats the returned literal as this object's static meta-class, and the feature IDs
	 * handled by the generic methods below belong to it.
	 */
	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.SESSION_TYPE;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * The old value is captured before assignment so the notification can carry both values. A
	 * notification is only built when eNotificationRequired reports listeners. Setting the same
	 * string again still notifies, with equal old and new values.
	 */
	@Override
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.SESSION_TYPE__NAME, oldName, name));
	}

	@Override
	public TableExtendsType getTableExtends() {
		return tableExtends;
	}

	/**
	 * Low-level half of the containment setter. It swaps the field and appends a SET notification
	 * to msgs, starting a chain when msgs is null. It does not change the child's own container
	 * pointer and does not dispatch; setTableExtends and eInverseRemove handle both.
	 */
	public NotificationChain basicSetTableExtends(TableExtendsType newTableExtends, NotificationChain msgs) {
		TableExtendsType oldTableExtends = tableExtends;
		tableExtends = newTableExtends;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.SESSION_TYPE__TABLE_EXTENDS, oldTableExtends, newTableExtends);
			// The first notification becomes the chain itself and later ones are merged into it,
			// so a single dispatch delivers all of them.
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Order matters here. The old child is first told to drop this container. The new child is
	 * then attached, and under EMF containment rules this also removes it from any previous
	 * container. Only after that is the field updated. EOPPOSITE_FEATURE_BASE minus the feature ID
	 * is EMF's negative code for a containment with no explicit opposite.
	 */
	@Override
	public void setTableExtends(TableExtendsType newTableExtends) {
		// When the same object, or null twice, is passed, nothing changes, but listeners still
		// receive a SET whose old and new values are that same object.
		if (newTableExtends != tableExtends) {
			NotificationChain msgs = null;
			if (tableExtends != null)
				msgs = ((InternalEObject)tableExtends).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.SESSION_TYPE__TABLE_EXTENDS, null, msgs);
			if (newTableExtends != null)
				msgs = ((InternalEObject)newTableExtends).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.SESSION_TYPE__TABLE_EXTENDS, null, msgs);
			msgs = basicSetTableExtends(newTableExtends, msgs);
			// msgs stays null when none of the three steps produced a notification.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.SESSION_TYPE__TABLE_EXTENDS, newTableExtends, newTableExtends));
	}

	@Override
	public ContextMessagesType getContextMessages() {
		return contextMessages;
	}

	/**
	 * Same steps as basicSetTableExtends, applied to the context messages child.
	 */
	public NotificationChain basicSetContextMessages(ContextMessagesType newContextMessages, NotificationChain msgs) {
		ContextMessagesType oldContextMessages = contextMessages;
		contextMessages = newContextMessages;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.SESSION_TYPE__CONTEXT_MESSAGES, oldContextMessages, newContextMessages);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Same detach, attach, update and single-dispatch order as setTableExtends.
	 */
	@Override
	public void setContextMessages(ContextMessagesType newContextMessages) {
		if (newContextMessages != contextMessages) {
			NotificationChain msgs = null;
			if (contextMessages != null)
				msgs = ((InternalEObject)contextMessages).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.SESSION_TYPE__CONTEXT_MESSAGES, null, msgs);
			if (newContextMessages != null)
				msgs = ((InternalEObject)newContextMessages).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.SESSION_TYPE__CONTEXT_MESSAGES, null, msgs);
			msgs = basicSetContextMessages(newContextMessages, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.SESSION_TYPE__CONTEXT_MESSAGES, newContextMessages, newContextMessages));
	}

	@Override
	public XMLGregorianCalendar getGenerationDate() {
		return generationDate;
	}

	/**
	 * Stores the calendar reference as passed. Later changes made to that calendar through another
	 * reference therefore show here without any notification.
	 */
	@Override
	public void setGenerationDate(XMLGregorianCalendar newGenerationDate) {
		XMLGregorianCalendar oldGenerationDate = generationDate;
		generationDate = newGenerationDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.SESSION_TYPE__GENERATION_DATE, oldGenerationDate, generationDate));
	}

	/**
	 * Called back by a contained child that is being moved or detached. EMF turns the child's
	 * negative container code back into this class's plain feature ID, so each case clears only
	 * the field through basicSet and does not call the child again.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case AdditionalPackage.SESSION_TYPE__TABLE_EXTENDS:
				return basicSetTableExtends(null, msgs);
			case AdditionalPackage.SESSION_TYPE__CONTEXT_MESSAGES:
				return basicSetContextMessages(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * Reflective read by feature ID; resolve and coreType are not consulted for these four
	 * features, and unknown IDs go to the superclass.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case AdditionalPackage.SESSION_TYPE__NAME:
				return getName();
			case AdditionalPackage.SESSION_TYPE__TABLE_EXTENDS:
				return getTableExtends();
			case AdditionalPackage.SESSION_TYPE__CONTEXT_MESSAGES:
				return getContextMessages();
			case AdditionalPackage.SESSION_TYPE__GENERATION_DATE:
				return getGenerationDate();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * The untyped value is cast to the feature's type, so an object of the wrong type throws
	 * ClassCastException. Going through the typed setters keeps notifications and container links
	 * the same as a direct call.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case AdditionalPackage.SESSION_TYPE__NAME:
				setName((String)newValue);
				return;
			case AdditionalPackage.SESSION_TYPE__TABLE_EXTENDS:
				setTableExtends((TableExtendsType)newValue);
				return;
			case AdditionalPackage.SESSION_TYPE__CONTEXT_MESSAGES:
				setContextMessages((ContextMessagesType)newValue);
				return;
			case AdditionalPackage.SESSION_TYPE__GENERATION_DATE:
				setGenerationDate((XMLGregorianCalendar)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Passing null to the child setters detaches the current child fully, clearing its container
	 * link as well as this field.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case AdditionalPackage.SESSION_TYPE__NAME:
				setName(NAME_EDEFAULT);
				return;
			case AdditionalPackage.SESSION_TYPE__TABLE_EXTENDS:
				setTableExtends((TableExtendsType)null);
				return;
			case AdditionalPackage.SESSION_TYPE__CONTEXT_MESSAGES:
				setContextMessages((ContextMessagesType)null);
				return;
			case AdditionalPackage.SESSION_TYPE__GENERATION_DATE:
				setGenerationDate(GENERATION_DATE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * No feature here keeps a separate set flag, so with null defaults a feature counts as set
	 * exactly when it is not null, and eUnset makes it false again.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case AdditionalPackage.SESSION_TYPE__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case AdditionalPackage.SESSION_TYPE__TABLE_EXTENDS:
				return tableExtends != null;
			case AdditionalPackage.SESSION_TYPE__CONTEXT_MESSAGES:
				return contextMessages != null;
			case AdditionalPackage.SESSION_TYPE__GENERATION_DATE:
				return GENERATION_DATE_EDEFAULT == null ? generationDate != null : !GENERATION_DATE_EDEFAULT.equals(generationDate);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Proxies skip the listing, and the child objects are never printed. Example: name "S1" with
	 * no date appends " (name: S1, generationDate: null)" to the base text.
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", generationDate: ");
		result.append(generationDate);
		result.append(')');
		return result.toString();
	}

	/**
	 * The id of the session of a session model is its name.
	 */
	@Override
	public String getId() {
		// Null until a name is set. Nothing is cached, so renaming changes the id at once.
		return getName();
	}

} //SessionTypeImpl
