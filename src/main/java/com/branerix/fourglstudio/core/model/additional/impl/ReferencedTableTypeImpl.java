/*
 * Models a referenced table made of three groups of features. It has name and description strings.
 * It has four attributes with set/unset tracking: sequence number, hidden, manually changed and
 * model version. It has four single containment references: refers, where, nested query and read
 * table hook. Each tracked primitive pairs its value with an ESet flag so that an explicit default
 * such as false or 0 can be told from a value never given, and its set, unset and isSet methods
 * keep value and flag in step. Each containment setter detaches the old child, attaches the new
 * one, stores it through its basicSet method and dispatches the gathered notifications once, while
 * eInverseRemove clears the matching field when a child leaves from its own side. The reflective
 * eGet, eSet, eUnset and eIsSet route AdditionalPackage feature IDs onto these accessors, and both
 * the id and the display name are the table name.
 */
package com.branerix.fourglstudio.core.model.additional.impl;

import com.branerix.fourglstudio.core.model.adapter.EModelObjectImpl;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;
import com.branerix.fourglstudio.core.model.additional.HookType;
import com.branerix.fourglstudio.core.model.additional.NestedQueryType;
import com.branerix.fourglstudio.core.model.additional.ReferencedTableType;
import com.branerix.fourglstudio.core.model.additional.RefersType;
import com.branerix.fourglstudio.core.model.additional.WhereType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Referenced Table Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ReferencedTableTypeImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ReferencedTableTypeImpl#getDescription <em>Description</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ReferencedTableTypeImpl#getSequenceNumber <em>Sequence Number</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ReferencedTableTypeImpl#isHidden <em>Hidden</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ReferencedTableTypeImpl#getRefers <em>Refers</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ReferencedTableTypeImpl#getWhere <em>Where</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ReferencedTableTypeImpl#getNestedQuery <em>Nested Query</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ReferencedTableTypeImpl#getReadTableHook <em>Read Table Hook</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ReferencedTableTypeImpl#isManuallyChanged <em>Manually Changed</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ReferencedTableTypeImpl#getModelVersion <em>Model Version</em>}</li>
 * </ul>
 */
public class ReferencedTableTypeImpl extends EModelObjectImpl implements ReferencedTableType {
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
	 * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * @see #getDescription()
	 */
	protected static final String DESCRIPTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * @see #getDescription()
	 */
	protected String description = DESCRIPTION_EDEFAULT;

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
	 * The default value of the '{@link #isHidden() <em>Hidden</em>}' attribute.
	 * @see #isHidden()
	 */
	protected static final boolean HIDDEN_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isHidden() <em>Hidden</em>}' attribute.
	 * @see #isHidden()
	 */
	protected boolean hidden = HIDDEN_EDEFAULT;

	/**
	 * This is true if the Hidden attribute has been set.
	 */
	protected boolean hiddenESet;

	/**
	 * The cached value of the '{@link #getRefers() <em>Refers</em>}' containment reference.
	 * @see #getRefers()
	 */
	protected RefersType refers;

	/**
	 * The cached value of the '{@link #getWhere() <em>Where</em>}' containment reference.
	 * @see #getWhere()
	 */
	protected WhereType where;

	/**
	 * The cached value of the '{@link #getNestedQuery() <em>Nested Query</em>}' containment reference.
	 * @see #getNestedQuery()
	 */
	protected NestedQueryType nestedQuery;

	/**
	 * The cached value of the '{@link #getReadTableHook() <em>Read Table Hook</em>}' containment reference.
	 * @see #getReadTableHook()
	 */
	protected HookType readTableHook;

	/**
	 * The default value of the '{@link #isManuallyChanged() <em>Manually Changed</em>}' attribute.
	 * @see #isManuallyChanged()
	 */
	protected static final boolean MANUALLY_CHANGED_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isManuallyChanged() <em>Manually Changed</em>}' attribute.
	 * @see #isManuallyChanged()
	 */
	protected boolean manuallyChanged = MANUALLY_CHANGED_EDEFAULT;

	/**
	 * This is true if the Manually Changed attribute has been set.
	 */
	protected boolean manuallyChangedESet;

	/**
	 * The default value of the '{@link #getModelVersion() <em>Model Version</em>}' attribute.
	 * @see #getModelVersion()
	 */
	protected static final int MODEL_VERSION_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getModelVersion() <em>Model Version</em>}' attribute.
	 * @see #getModelVersion()
	 */
	protected int modelVersion = MODEL_VERSION_EDEFAULT;

	/**
	 * This is true if the Model Version attribute has been set.
	 */
	protected boolean modelVersionESet;

	/**
	 * Protected constructor: string and reference fields start as null, numbers at 0, and booleans
	 * and all ESet flags at false.
	 */
	protected ReferencedTableTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// The feature IDs used below are resolved against this metaclass.
		return AdditionalPackage.Literals.REFERENCED_TABLE_TYPE;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String newName) {
		// No equality check, so setting the same name again still notifies when notification is
		// required. Because getId and getDisplayName both return the name, changing it changes
		// both of them.
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__NAME, oldName, name));
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String newDescription) {
		// The description is a plain optional string with no set flag; null is both its default
		// and its unset value.
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__DESCRIPTION, oldDescription, description));
	}

	@Override
	public int getSequenceNumber() {
		return sequenceNumber;
	}

	@Override
	public void setSequenceNumber(int newSequenceNumber) {
		// The value and the set flag are updated together, so setSequenceNumber(0) leaves the
		// value at 0 but makes isSetSequenceNumber() true.
		int oldSequenceNumber = sequenceNumber;
		sequenceNumber = newSequenceNumber;
		boolean oldSequenceNumberESet = sequenceNumberESet;
		sequenceNumberESet = true;
		// The final argument is true only when the attribute was unset before, which tells
		// listeners that the set state changed as well as the value.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__SEQUENCE_NUMBER, oldSequenceNumber, sequenceNumber, !oldSequenceNumberESet));
	}

	@Override
	public void unsetSequenceNumber() {
		int oldSequenceNumber = sequenceNumber;
		boolean oldSequenceNumberESet = sequenceNumberESet;
		// Resets the value to 0 and clears the flag; the UNSET notification reports a state change
		// only if the flag had been set.
		sequenceNumber = SEQUENCE_NUMBER_EDEFAULT;
		sequenceNumberESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.REFERENCED_TABLE_TYPE__SEQUENCE_NUMBER, oldSequenceNumber, SEQUENCE_NUMBER_EDEFAULT, oldSequenceNumberESet));
	}

	@Override
	public boolean isSetSequenceNumber() {
		return sequenceNumberESet;
	}

	@Override
	public boolean isHidden() {
		return hidden;
	}

	@Override
	public void setHidden(boolean newHidden) {
		// Setting false, the default, still marks hidden as set; only unsetHidden clears the flag.
		boolean oldHidden = hidden;
		hidden = newHidden;
		boolean oldHiddenESet = hiddenESet;
		hiddenESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__HIDDEN, oldHidden, hidden, !oldHiddenESet));
	}

	@Override
	public void unsetHidden() {
		boolean oldHidden = hidden;
		boolean oldHiddenESet = hiddenESet;
		// Restores false and clears the flag, so isHidden() and isSetHidden() both read false
		// afterwards.
		hidden = HIDDEN_EDEFAULT;
		hiddenESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.REFERENCED_TABLE_TYPE__HIDDEN, oldHidden, HIDDEN_EDEFAULT, oldHiddenESet));
	}

	@Override
	public boolean isSetHidden() {
		return hiddenESet;
	}

	@Override
	public RefersType getRefers() {
		return refers;
	}

	/**
	 * Stores the refers child and adds a SET notification to msgs, or starts a chain when msgs is
	 * null, leaving the child's container link to the caller. Both setRefers and eInverseRemove
	 * use it.
	 */
	public NotificationChain basicSetRefers(RefersType newRefers, NotificationChain msgs) {
		RefersType oldRefers = refers;
		refers = newRefers;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__REFERS, oldRefers, newRefers);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setRefers(RefersType newRefers) {
		// Identity test: re-setting the same refers object skips the container changes and only
		// notifies with identical old and new values.
		if (newRefers != refers) {
			NotificationChain msgs = null;
			// The old child is detached before the new one is attached. eInverseAdd also removes
			// the new child from any previous container, so it ends up under this table only.
			if (refers != null)
				msgs = ((InternalEObject)refers).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.REFERENCED_TABLE_TYPE__REFERS, null, msgs);
			if (newRefers != null)
				msgs = ((InternalEObject)newRefers).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.REFERENCED_TABLE_TYPE__REFERS, null, msgs);
			msgs = basicSetRefers(newRefers, msgs);
			// All notifications collected from the children and from basicSetRefers go out
			// together here.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__REFERS, newRefers, newRefers));
	}

	@Override
	public WhereType getWhere() {
		return where;
	}

	/**
	 * Same pattern as basicSetRefers for the where child: the field is written first, then the
	 * notification joins the chain.
	 */
	public NotificationChain basicSetWhere(WhereType newWhere, NotificationChain msgs) {
		WhereType oldWhere = where;
		where = newWhere;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__WHERE, oldWhere, newWhere);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setWhere(WhereType newWhere) {
		// Swapping where children follows the same order as refers: detach the old child, attach
		// the new one, store it, dispatch once.
		if (newWhere != where) {
			NotificationChain msgs = null;
			if (where != null)
				msgs = ((InternalEObject)where).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.REFERENCED_TABLE_TYPE__WHERE, null, msgs);
			if (newWhere != null)
				msgs = ((InternalEObject)newWhere).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.REFERENCED_TABLE_TYPE__WHERE, null, msgs);
			msgs = basicSetWhere(newWhere, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__WHERE, newWhere, newWhere));
	}

	@Override
	public NestedQueryType getNestedQuery() {
		return nestedQuery;
	}

	public NotificationChain basicSetNestedQuery(NestedQueryType newNestedQuery, NotificationChain msgs) {
		NestedQueryType oldNestedQuery = nestedQuery;
		nestedQuery = newNestedQuery;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__NESTED_QUERY, oldNestedQuery, newNestedQuery);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setNestedQuery(NestedQueryType newNestedQuery) {
		// Identity comparison. Assigning null while a nested query is present still detaches it,
		// because the old child's eInverseRemove runs and only the attach step is skipped.
		if (newNestedQuery != nestedQuery) {
			NotificationChain msgs = null;
			if (nestedQuery != null)
				msgs = ((InternalEObject)nestedQuery).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.REFERENCED_TABLE_TYPE__NESTED_QUERY, null, msgs);
			if (newNestedQuery != null)
				msgs = ((InternalEObject)newNestedQuery).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.REFERENCED_TABLE_TYPE__NESTED_QUERY, null, msgs);
			msgs = basicSetNestedQuery(newNestedQuery, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__NESTED_QUERY, newNestedQuery, newNestedQuery));
	}

	@Override
	public HookType getReadTableHook() {
		return readTableHook;
	}

	/**
	 * Writes readTableHook without touching the hook's container; a caller that bypasses
	 * setReadTableHook has to handle that side itself.
	 */
	public NotificationChain basicSetReadTableHook(HookType newReadTableHook, NotificationChain msgs) {
		HookType oldReadTableHook = readTableHook;
		readTableHook = newReadTableHook;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__READ_TABLE_HOOK, oldReadTableHook, newReadTableHook);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setReadTableHook(HookType newReadTableHook) {
		// Uses the same detach, attach, store, dispatch order as the other containment setters;
		// the hook is compared by identity.
		if (newReadTableHook != readTableHook) {
			NotificationChain msgs = null;
			if (readTableHook != null)
				msgs = ((InternalEObject)readTableHook).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.REFERENCED_TABLE_TYPE__READ_TABLE_HOOK, null, msgs);
			if (newReadTableHook != null)
				msgs = ((InternalEObject)newReadTableHook).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.REFERENCED_TABLE_TYPE__READ_TABLE_HOOK, null, msgs);
			msgs = basicSetReadTableHook(newReadTableHook, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__READ_TABLE_HOOK, newReadTableHook, newReadTableHook));
	}

	@Override
	public boolean isManuallyChanged() {
		return manuallyChanged;
	}

	@Override
	public void setManuallyChanged(boolean newManuallyChanged) {
		// Marked as set even when given false; isSetManuallyChanged() then answers true until
		// unsetManuallyChanged is called.
		boolean oldManuallyChanged = manuallyChanged;
		manuallyChanged = newManuallyChanged;
		boolean oldManuallyChangedESet = manuallyChangedESet;
		manuallyChangedESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__MANUALLY_CHANGED, oldManuallyChanged, manuallyChanged, !oldManuallyChangedESet));
	}

	@Override
	public void unsetManuallyChanged() {
		boolean oldManuallyChanged = manuallyChanged;
		boolean oldManuallyChangedESet = manuallyChangedESet;
		// Restores false and clears the flag. The notification's state-change value is the old
		// flag, so a second consecutive unset reports no state change.
		manuallyChanged = MANUALLY_CHANGED_EDEFAULT;
		manuallyChangedESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.REFERENCED_TABLE_TYPE__MANUALLY_CHANGED, oldManuallyChanged, MANUALLY_CHANGED_EDEFAULT, oldManuallyChangedESet));
	}

	@Override
	public boolean isSetManuallyChanged() {
		return manuallyChangedESet;
	}

	@Override
	public int getModelVersion() {
		return modelVersion;
	}

	@Override
	public void setModelVersion(int newModelVersion) {
		// Example: on a new object, setModelVersion(2) notifies old 0 and new 2 with a state
		// change; a later setModelVersion(3) notifies old 2 and new 3 without one.
		int oldModelVersion = modelVersion;
		modelVersion = newModelVersion;
		boolean oldModelVersionESet = modelVersionESet;
		modelVersionESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.REFERENCED_TABLE_TYPE__MODEL_VERSION, oldModelVersion, modelVersion, !oldModelVersionESet));
	}

	@Override
	public void unsetModelVersion() {
		int oldModelVersion = modelVersion;
		boolean oldModelVersionESet = modelVersionESet;
		// Returns the version to 0 with the flag cleared, so toString prints <unset> for it again.
		modelVersion = MODEL_VERSION_EDEFAULT;
		modelVersionESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.REFERENCED_TABLE_TYPE__MODEL_VERSION, oldModelVersion, MODEL_VERSION_EDEFAULT, oldModelVersionESet));
	}

	@Override
	public boolean isSetModelVersion() {
		return modelVersionESet;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Only the four containment references appear here. Each case just nulls its field,
		// because the child leaving from its own side has already dropped this container.
		switch (featureID) {
			case AdditionalPackage.REFERENCED_TABLE_TYPE__REFERS:
				return basicSetRefers(null, msgs);
			case AdditionalPackage.REFERENCED_TABLE_TYPE__WHERE:
				return basicSetWhere(null, msgs);
			case AdditionalPackage.REFERENCED_TABLE_TYPE__NESTED_QUERY:
				return basicSetNestedQuery(null, msgs);
			case AdditionalPackage.REFERENCED_TABLE_TYPE__READ_TABLE_HOOK:
				return basicSetReadTableHook(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case AdditionalPackage.REFERENCED_TABLE_TYPE__NAME:
				return getName();
			case AdditionalPackage.REFERENCED_TABLE_TYPE__DESCRIPTION:
				return getDescription();
			case AdditionalPackage.REFERENCED_TABLE_TYPE__SEQUENCE_NUMBER:
				// Primitive values come back autoboxed. An unset sequence number or model version
				// reads as 0 and an unset boolean as false, so the ESet state is visible only
				// through eIsSet.
				return getSequenceNumber();
			case AdditionalPackage.REFERENCED_TABLE_TYPE__HIDDEN:
				return isHidden();
			case AdditionalPackage.REFERENCED_TABLE_TYPE__REFERS:
				return getRefers();
			case AdditionalPackage.REFERENCED_TABLE_TYPE__WHERE:
				return getWhere();
			case AdditionalPackage.REFERENCED_TABLE_TYPE__NESTED_QUERY:
				return getNestedQuery();
			case AdditionalPackage.REFERENCED_TABLE_TYPE__READ_TABLE_HOOK:
				return getReadTableHook();
			case AdditionalPackage.REFERENCED_TABLE_TYPE__MANUALLY_CHANGED:
				return isManuallyChanged();
			case AdditionalPackage.REFERENCED_TABLE_TYPE__MODEL_VERSION:
				return getModelVersion();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case AdditionalPackage.REFERENCED_TABLE_TYPE__NAME:
				setName((String)newValue);
				return;
			case AdditionalPackage.REFERENCED_TABLE_TYPE__DESCRIPTION:
				setDescription((String)newValue);
				return;
			case AdditionalPackage.REFERENCED_TABLE_TYPE__SEQUENCE_NUMBER:
				// Integer and Boolean values are unboxed and passed to the typed setters, which
				// also mark the attribute as set.
				setSequenceNumber((Integer)newValue);
				return;
			case AdditionalPackage.REFERENCED_TABLE_TYPE__HIDDEN:
				setHidden((Boolean)newValue);
				return;
			case AdditionalPackage.REFERENCED_TABLE_TYPE__REFERS:
				// Containment features go through the full setters, so the passed object is moved
				// under this table.
				setRefers((RefersType)newValue);
				return;
			case AdditionalPackage.REFERENCED_TABLE_TYPE__WHERE:
				setWhere((WhereType)newValue);
				return;
			case AdditionalPackage.REFERENCED_TABLE_TYPE__NESTED_QUERY:
				setNestedQuery((NestedQueryType)newValue);
				return;
			case AdditionalPackage.REFERENCED_TABLE_TYPE__READ_TABLE_HOOK:
				setReadTableHook((HookType)newValue);
				return;
			case AdditionalPackage.REFERENCED_TABLE_TYPE__MANUALLY_CHANGED:
				setManuallyChanged((Boolean)newValue);
				return;
			case AdditionalPackage.REFERENCED_TABLE_TYPE__MODEL_VERSION:
				setModelVersion((Integer)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case AdditionalPackage.REFERENCED_TABLE_TYPE__NAME:
				// Plain strings are unset by writing their null default, which notifies as SET;
				// the tracked primitives below use their unset methods and notify as UNSET.
				setName(NAME_EDEFAULT);
				return;
			case AdditionalPackage.REFERENCED_TABLE_TYPE__DESCRIPTION:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case AdditionalPackage.REFERENCED_TABLE_TYPE__SEQUENCE_NUMBER:
				unsetSequenceNumber();
				return;
			case AdditionalPackage.REFERENCED_TABLE_TYPE__HIDDEN:
				unsetHidden();
				return;
			case AdditionalPackage.REFERENCED_TABLE_TYPE__REFERS:
				// Unsetting a containment reference detaches its current child through the setter.
				setRefers((RefersType)null);
				return;
			case AdditionalPackage.REFERENCED_TABLE_TYPE__WHERE:
				setWhere((WhereType)null);
				return;
			case AdditionalPackage.REFERENCED_TABLE_TYPE__NESTED_QUERY:
				setNestedQuery((NestedQueryType)null);
				return;
			case AdditionalPackage.REFERENCED_TABLE_TYPE__READ_TABLE_HOOK:
				setReadTableHook((HookType)null);
				return;
			case AdditionalPackage.REFERENCED_TABLE_TYPE__MANUALLY_CHANGED:
				unsetManuallyChanged();
				return;
			case AdditionalPackage.REFERENCED_TABLE_TYPE__MODEL_VERSION:
				unsetModelVersion();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case AdditionalPackage.REFERENCED_TABLE_TYPE__NAME:
				// With a null default this is simply a non-null check: name "T" is set and null is
				// not.
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case AdditionalPackage.REFERENCED_TABLE_TYPE__DESCRIPTION:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
			case AdditionalPackage.REFERENCED_TABLE_TYPE__SEQUENCE_NUMBER:
				// Tracked attributes answer from their flags, so an explicitly set 0 or false
				// counts as set.
				return isSetSequenceNumber();
			case AdditionalPackage.REFERENCED_TABLE_TYPE__HIDDEN:
				return isSetHidden();
			case AdditionalPackage.REFERENCED_TABLE_TYPE__REFERS:
				// Any present child counts as set.
				return refers != null;
			case AdditionalPackage.REFERENCED_TABLE_TYPE__WHERE:
				return where != null;
			case AdditionalPackage.REFERENCED_TABLE_TYPE__NESTED_QUERY:
				return nestedQuery != null;
			case AdditionalPackage.REFERENCED_TABLE_TYPE__READ_TABLE_HOOK:
				return readTableHook != null;
			case AdditionalPackage.REFERENCED_TABLE_TYPE__MANUALLY_CHANGED:
				return isSetManuallyChanged();
			case AdditionalPackage.REFERENCED_TABLE_TYPE__MODEL_VERSION:
				return isSetModelVersion();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		// Strings print as given, with null shown as the word null, and each tracked attribute
		// prints its value only when its flag is set. Example: " (name: T, description: null,
		// sequenceNumber: 1, hidden: <unset>, manuallyChanged: false, modelVersion: <unset>)".
		// Contained children are not printed.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", description: ");
		result.append(description);
		result.append(", sequenceNumber: ");
		if (sequenceNumberESet) result.append(sequenceNumber); else result.append("<unset>");
		result.append(", hidden: ");
		if (hiddenESet) result.append(hidden); else result.append("<unset>");
		result.append(", manuallyChanged: ");
		if (manuallyChangedESet) result.append(manuallyChanged); else result.append("<unset>");
		result.append(", modelVersion: ");
		if (modelVersionESet) result.append(modelVersion); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

	/**
	 * The id of a referenced table is its name.
	 */
	@Override
	public String getId() {
		// The id is null while the name is null; unlike MappingTypeImpl.getId, there is no
		// fallback to the inherited id.
		return getName();
	}

	@Override
	public String getDisplayName() {
		// The display name and the id are the same value, so renaming the table changes both.
		return getName();
	}

} //ReferencedTableTypeImpl
