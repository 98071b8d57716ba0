/*
 * Stores the state of one context-message model object: two plain string attributes, five
 * unsettable attributes (sequence number, hidden, final, origin, manually changed) and five
 * containment references (reference path, mappings and three hooks). Each feature is reachable
 * both through typed getters and setters and through EMF's reflective eGet, eSet, eUnset and
 * eIsSet, which dispatch on the feature ids in AdditionalPackage and delegate to the typed
 * methods. Every setter sends a change notification when eNotificationRequired reports listeners.
 * The containment setters keep the child's container in step through eInverseRemove and
 * eInverseAdd, with the basicSet helpers doing the raw field swap.
 */
package com.branerix.fourglstudio.core.model.additional.impl;

import com.branerix.fourglstudio.core.model.adapter.EModelObjectImpl;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;
import com.branerix.fourglstudio.core.model.additional.ContextMessageType;
import com.branerix.fourglstudio.core.model.additional.HookType;
import com.branerix.fourglstudio.core.model.additional.MappingsType;
import com.branerix.fourglstudio.core.model.additional.OriginType;
import com.branerix.fourglstudio.core.model.additional.ReferencePathType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Context Message Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ContextMessageTypeImpl#getMessageId <em>Message Id</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ContextMessageTypeImpl#getTable <em>Table</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ContextMessageTypeImpl#getSequenceNumber <em>Sequence Number</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ContextMessageTypeImpl#getReferencePath <em>Reference Path</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ContextMessageTypeImpl#isHidden <em>Hidden</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ContextMessageTypeImpl#isFinal <em>Final</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ContextMessageTypeImpl#getOrigin <em>Origin</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ContextMessageTypeImpl#isManuallyChanged <em>Manually Changed</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ContextMessageTypeImpl#getMappings <em>Mappings</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ContextMessageTypeImpl#getConditionHook <em>Condition Hook</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ContextMessageTypeImpl#getBeforeMappingHook <em>Before Mapping Hook</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.ContextMessageTypeImpl#getAfterMappingHook <em>After Mapping Hook</em>}</li>
 * </ul>
 */
public class ContextMessageTypeImpl extends EModelObjectImpl implements ContextMessageType {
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
	 * The default value of the '{@link #getMessageId() <em>Message Id</em>}' attribute.
	 * @see #getMessageId()
	 */
	protected static final String MESSAGE_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getMessageId() <em>Message Id</em>}' attribute.
	 * @see #getMessageId()
	 */
	protected String messageId = MESSAGE_ID_EDEFAULT;

	/**
	 * The default value of the '{@link #getTable() <em>Table</em>}' attribute.
	 * @see #getTable()
	 */
	protected static final String TABLE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getTable() <em>Table</em>}' attribute.
	 * @see #getTable()
	 */
	protected String table = TABLE_EDEFAULT;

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
	 * The cached value of the '{@link #getReferencePath() <em>Reference Path</em>}' containment reference.
	 * @see #getReferencePath()
	 */
	protected ReferencePathType referencePath;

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
	 * The default value of the '{@link #isFinal() <em>Final</em>}' attribute.
	 * @see #isFinal()
	 */
	protected static final boolean FINAL_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isFinal() <em>Final</em>}' attribute.
	 * @see #isFinal()
	 */
	protected boolean final_ = FINAL_EDEFAULT;

	/**
	 * This is true if the Final attribute has been set.
	 */
	protected boolean finalESet;

	/**
	 * The default value of the '{@link #getOrigin() <em>Origin</em>}' attribute.
	 * @see #getOrigin()
	 */
	protected static final OriginType ORIGIN_EDEFAULT = OriginType.TABLE;

	/**
	 * The cached value of the '{@link #getOrigin() <em>Origin</em>}' attribute.
	 * @see #getOrigin()
	 */
	protected OriginType origin = ORIGIN_EDEFAULT;

	/**
	 * This is true if the Origin attribute has been set.
	 */
	protected boolean originESet;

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
	 * The cached value of the '{@link #getMappings() <em>Mappings</em>}' containment reference.
	 * @see #getMappings()
	 */
	protected MappingsType mappings;

	/**
	 * The cached value of the '{@link #getConditionHook() <em>Condition Hook</em>}' containment reference.
	 * @see #getConditionHook()
	 */
	protected HookType conditionHook;

	/**
	 * The cached value of the '{@link #getBeforeMappingHook() <em>Before Mapping Hook</em>}' containment reference.
	 * @see #getBeforeMappingHook()
	 */
	protected HookType beforeMappingHook;

	/**
	 * The cached value of the '{@link #getAfterMappingHook() <em>After Mapping Hook</em>}' containment reference.
	 * @see #getAfterMappingHook()
	 */
	protected HookType afterMappingHook;

	/**
	 * Protected, so only subclasses and code in this package can create instances. A new object
	 * starts with null strings, sequence number 0, all booleans false, origin OriginType.TABLE,
	 * every ESet flag false and all five references null.
	 */
	protected ContextMessageTypeImpl() {
		super();
	}

	/**
	 * EMF uses the returned EClass to map the integer feature ids handled by eGet, eSet, eUnset
	 * and eIsSet below onto this class's structural features.
	 */
	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.CONTEXT_MESSAGE_TYPE;
	}

	@Override
	public String getMessageId() {
		return messageId;
	}

	@Override
	public void setMessageId(String newMessageId) {
		// Message id has no ESet flag, so whether it counts as set is judged from the value alone:
		// setting null makes eIsSet report false again, because the default is null.
		String oldMessageId = messageId;
		messageId = newMessageId;
		// Creating the notification only when listeners exist avoids building an ENotificationImpl
		// object on every write when no listener is attached.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__MESSAGE_ID, oldMessageId, messageId));
	}

	@Override
	public String getTable() {
		return table;
	}

	@Override
	public void setTable(String newTable) {
		// Same plain-attribute protocol as setMessageId: no set flag, and null is the default, so
		// passing null leaves the feature reading as not set.
		String oldTable = table;
		table = newTable;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__TABLE, oldTable, table));
	}

	@Override
	public int getSequenceNumber() {
		return sequenceNumber;
	}

	@Override
	public void setSequenceNumber(int newSequenceNumber) {
		int oldSequenceNumber = sequenceNumber;
		sequenceNumber = newSequenceNumber;
		// The old flag is captured before it is forced to true, so the notification's last
		// argument is true exactly when this call moves the feature from unset to set. For
		// example, on a new object setSequenceNumber(0) sends old 0, new 0 and true; the value is
		// unchanged, but eIsSet now reports true.
		boolean oldSequenceNumberESet = sequenceNumberESet;
		sequenceNumberESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__SEQUENCE_NUMBER, oldSequenceNumber, sequenceNumber, !oldSequenceNumberESet));
	}

	@Override
	public void unsetSequenceNumber() {
		// Resets the value to 0 and clears the flag. The UNSET notification carries the previous
		// flag, so a listener can tell whether anything was actually set before. Unsetting after
		// setSequenceNumber(7) sends old 7, new 0 and true.
		int oldSequenceNumber = sequenceNumber;
		boolean oldSequenceNumberESet = sequenceNumberESet;
		sequenceNumber = SEQUENCE_NUMBER_EDEFAULT;
		sequenceNumberESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__SEQUENCE_NUMBER, oldSequenceNumber, SEQUENCE_NUMBER_EDEFAULT, oldSequenceNumberESet));
	}

	/**
	 * This returns the flag rather than comparing with the default, so an explicit 0 counts as set
	 * and a default 0 does not.
	 */
	@Override
	public boolean isSetSequenceNumber() {
		return sequenceNumberESet;
	}

	@Override
	public ReferencePathType getReferencePath() {
		return referencePath;
	}

	/**
	 * Only swaps the field and appends a SET notification to the chain. It does not touch the
	 * child's container link and does not dispatch anything. Callers must handle the inverse side
	 * themselves and dispatch the returned chain.
	 */
	public NotificationChain basicSetReferencePath(ReferencePathType newReferencePath, NotificationChain msgs) {
		ReferencePathType oldReferencePath = referencePath;
		referencePath = newReferencePath;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__REFERENCE_PATH, oldReferencePath, newReferencePath);
			// The first notification starts the chain. Later ones are added to it, so one chain
			// can carry the notifications from both the inverse calls and this field change.
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setReferencePath(ReferencePathType newReferencePath) {
		// Compares by identity. Passing the instance already held skips all container bookkeeping
		// but still sends a SET notification with equal old and new values, so listeners see the
		// touch.
		if (newReferencePath != referencePath) {
			NotificationChain msgs = null;
			// Detaching the old child first clears its container link. The feature id is encoded
			// as EOPPOSITE_FEATURE_BASE minus the local id, which is how EMF marks a containment
			// that has no opposite reference on the child.
			if (referencePath != null)
				msgs = ((InternalEObject)referencePath).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.CONTEXT_MESSAGE_TYPE__REFERENCE_PATH, null, msgs);
			// eInverseAdd makes this object the new child's container. If the child sits in
			// another container, EMF removes it from there first, which reaches that container's
			// eInverseRemove.
			if (newReferencePath != null)
				msgs = ((InternalEObject)newReferencePath).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.CONTEXT_MESSAGE_TYPE__REFERENCE_PATH, null, msgs);
			// The field is written only after both inverse calls, so it changes last. Its
			// notification joins the same chain as theirs.
			msgs = basicSetReferencePath(newReferencePath, msgs);
			// All collected notifications are dispatched together at the end, so listeners only
			// see the object once both the child links and the field are consistent.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__REFERENCE_PATH, newReferencePath, newReferencePath));
	}

	@Override
	public boolean isHidden() {
		return hidden;
	}

	@Override
	public void setHidden(boolean newHidden) {
		// Follows the same unsettable protocol as setSequenceNumber: the value is stored, the flag
		// is forced to true, and the notification reports whether this call made the feature set.
		boolean oldHidden = hidden;
		hidden = newHidden;
		boolean oldHiddenESet = hiddenESet;
		hiddenESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__HIDDEN, oldHidden, hidden, !oldHiddenESet));
	}

	@Override
	public void unsetHidden() {
		// Restores false and clears the flag. eIsSet and toString then treat hidden as unset even
		// if it was explicitly false before.
		boolean oldHidden = hidden;
		boolean oldHiddenESet = hiddenESet;
		hidden = HIDDEN_EDEFAULT;
		hiddenESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__HIDDEN, oldHidden, HIDDEN_EDEFAULT, oldHiddenESet));
	}

	@Override
	public boolean isSetHidden() {
		return hiddenESet;
	}

	@Override
	public boolean isFinal() {
		return final_;
	}

	@Override
	public void setFinal(boolean newFinal) {
		// Final is kept in final_ because final is a Java keyword. Otherwise it follows the same
		// unsettable protocol as setHidden.
		boolean oldFinal = final_;
		final_ = newFinal;
		boolean oldFinalESet = finalESet;
		finalESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__FINAL, oldFinal, final_, !oldFinalESet));
	}

	@Override
	public void unsetFinal() {
		// Restores false and clears the flag. The UNSET notification carries the previous flag so
		// listeners can tell a real change from a no-op.
		boolean oldFinal = final_;
		boolean oldFinalESet = finalESet;
		final_ = FINAL_EDEFAULT;
		finalESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__FINAL, oldFinal, FINAL_EDEFAULT, oldFinalESet));
	}

	@Override
	public boolean isSetFinal() {
		return finalESet;
	}

	@Override
	public OriginType getOrigin() {
		return origin;
	}

	@Override
	public void setOrigin(OriginType newOrigin) {
		OriginType oldOrigin = origin;
		// Null is never stored: it is replaced by the default OriginType.TABLE, but the flag still
		// becomes true. So setOrigin(null) on a new object leaves getOrigin() as TABLE while
		// isSetOrigin() turns true, which differs from calling unsetOrigin.
		origin = newOrigin == null ? ORIGIN_EDEFAULT : newOrigin;
		boolean oldOriginESet = originESet;
		originESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__ORIGIN, oldOrigin, origin, !oldOriginESet));
	}

	@Override
	public void unsetOrigin() {
		// Returns origin to TABLE and clears the flag. This is the only path, besides eUnset, that
		// makes isSetOrigin false again.
		OriginType oldOrigin = origin;
		boolean oldOriginESet = originESet;
		origin = ORIGIN_EDEFAULT;
		originESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__ORIGIN, oldOrigin, ORIGIN_EDEFAULT, oldOriginESet));
	}

	@Override
	public boolean isSetOrigin() {
		return originESet;
	}

	@Override
	public boolean isManuallyChanged() {
		return manuallyChanged;
	}

	@Override
	public void setManuallyChanged(boolean newManuallyChanged) {
		// Same unsettable boolean protocol as setHidden. The flag records whether the value was
		// explicitly assigned, independent of whether it equals the default false.
		boolean oldManuallyChanged = manuallyChanged;
		manuallyChanged = newManuallyChanged;
		boolean oldManuallyChangedESet = manuallyChangedESet;
		manuallyChangedESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__MANUALLY_CHANGED, oldManuallyChanged, manuallyChanged, !oldManuallyChangedESet));
	}

	@Override
	public void unsetManuallyChanged() {
		// Restores false and clears the flag, reporting the previous flag in the notification.
		boolean oldManuallyChanged = manuallyChanged;
		boolean oldManuallyChangedESet = manuallyChangedESet;
		manuallyChanged = MANUALLY_CHANGED_EDEFAULT;
		manuallyChangedESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__MANUALLY_CHANGED, oldManuallyChanged, MANUALLY_CHANGED_EDEFAULT, oldManuallyChangedESet));
	}

	@Override
	public boolean isSetManuallyChanged() {
		return manuallyChangedESet;
	}

	@Override
	public MappingsType getMappings() {
		return mappings;
	}

	/**
	 * Raw field swap for mappings, with the same contract as basicSetReferencePath: no container
	 * update and no dispatch here.
	 */
	public NotificationChain basicSetMappings(MappingsType newMappings, NotificationChain msgs) {
		MappingsType oldMappings = mappings;
		mappings = newMappings;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__MAPPINGS, oldMappings, newMappings);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setMappings(MappingsType newMappings) {
		// Uses the same detach-old, attach-new, write-field, dispatch-once sequence as
		// setReferencePath, with the mappings feature id in each step.
		if (newMappings != mappings) {
			NotificationChain msgs = null;
			if (mappings != null)
				msgs = ((InternalEObject)mappings).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.CONTEXT_MESSAGE_TYPE__MAPPINGS, null, msgs);
			if (newMappings != null)
				msgs = ((InternalEObject)newMappings).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.CONTEXT_MESSAGE_TYPE__MAPPINGS, null, msgs);
			msgs = basicSetMappings(newMappings, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__MAPPINGS, newMappings, newMappings));
	}

	@Override
	public HookType getConditionHook() {
		return conditionHook;
	}

	/**
	 * Raw field swap for the condition hook. It is called from setConditionHook and from
	 * eInverseRemove when the child leaves.
	 */
	public NotificationChain basicSetConditionHook(HookType newConditionHook, NotificationChain msgs) {
		HookType oldConditionHook = conditionHook;
		conditionHook = newConditionHook;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__CONDITION_HOOK, oldConditionHook, newConditionHook);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setConditionHook(HookType newConditionHook) {
		// Same containment protocol as setReferencePath. The three hook references share the
		// HookType type, but each has its own feature id, so a hook moved from one slot to another
		// is detached from the first slot through eInverseRemove.
		if (newConditionHook != conditionHook) {
			NotificationChain msgs = null;
			if (conditionHook != null)
				msgs = ((InternalEObject)conditionHook).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.CONTEXT_MESSAGE_TYPE__CONDITION_HOOK, null, msgs);
			if (newConditionHook != null)
				msgs = ((InternalEObject)newConditionHook).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.CONTEXT_MESSAGE_TYPE__CONDITION_HOOK, null, msgs);
			msgs = basicSetConditionHook(newConditionHook, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__CONDITION_HOOK, newConditionHook, newConditionHook));
	}

	@Override
	public HookType getBeforeMappingHook() {
		return beforeMappingHook;
	}

	/**
	 * Raw field swap for the before-mapping hook, with the same contract as the other basicSet
	 * helpers.
	 */
	public NotificationChain basicSetBeforeMappingHook(HookType newBeforeMappingHook, NotificationChain msgs) {
		HookType oldBeforeMappingHook = beforeMappingHook;
		beforeMappingHook = newBeforeMappingHook;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK, oldBeforeMappingHook, newBeforeMappingHook);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setBeforeMappingHook(HookType newBeforeMappingHook) {
		// Same containment protocol as setConditionHook, keyed by the before-mapping feature id.
		if (newBeforeMappingHook != beforeMappingHook) {
			NotificationChain msgs = null;
			if (beforeMappingHook != null)
				msgs = ((InternalEObject)beforeMappingHook).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK, null, msgs);
			if (newBeforeMappingHook != null)
				msgs = ((InternalEObject)newBeforeMappingHook).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK, null, msgs);
			msgs = basicSetBeforeMappingHook(newBeforeMappingHook, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK, newBeforeMappingHook, newBeforeMappingHook));
	}

	@Override
	public HookType getAfterMappingHook() {
		return afterMappingHook;
	}

	/**
	 * Raw field swap for the after-mapping hook, with the same contract as the other basicSet
	 * helpers.
	 */
	public NotificationChain basicSetAfterMappingHook(HookType newAfterMappingHook, NotificationChain msgs) {
		HookType oldAfterMappingHook = afterMappingHook;
		afterMappingHook = newAfterMappingHook;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK, oldAfterMappingHook, newAfterMappingHook);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setAfterMappingHook(HookType newAfterMappingHook) {
		// Same containment protocol as setConditionHook, keyed by the after-mapping feature id.
		if (newAfterMappingHook != afterMappingHook) {
			NotificationChain msgs = null;
			if (afterMappingHook != null)
				msgs = ((InternalEObject)afterMappingHook).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK, null, msgs);
			if (newAfterMappingHook != null)
				msgs = ((InternalEObject)newAfterMappingHook).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK, null, msgs);
			msgs = basicSetAfterMappingHook(newAfterMappingHook, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK, newAfterMappingHook, newAfterMappingHook));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// EMF calls this when a contained child is being taken away from this object, for example
		// when it is set into another container. Only the local field is cleared through basicSet,
		// because the child side is already being handled by the caller, and the notification is
		// added to the passed chain.
		switch (featureID) {
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__REFERENCE_PATH:
				return basicSetReferencePath(null, msgs);
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MAPPINGS:
				return basicSetMappings(null, msgs);
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__CONDITION_HOOK:
				return basicSetConditionHook(null, msgs);
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK:
				return basicSetBeforeMappingHook(null, msgs);
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK:
				return basicSetAfterMappingHook(null, msgs);
		}
		// Ids that are not one of the five containment features fall through to the superclass
		// handling.
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// resolve and coreType are not consulted for any of these features. Primitive values come
		// back autoboxed, such as an Integer for the sequence number and a Boolean for hidden.
		switch (featureID) {
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MESSAGE_ID:
				return getMessageId();
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__TABLE:
				return getTable();
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__SEQUENCE_NUMBER:
				return getSequenceNumber();
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__REFERENCE_PATH:
				return getReferencePath();
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__HIDDEN:
				return isHidden();
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__FINAL:
				return isFinal();
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__ORIGIN:
				return getOrigin();
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MANUALLY_CHANGED:
				return isManuallyChanged();
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MAPPINGS:
				return getMappings();
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__CONDITION_HOOK:
				return getConditionHook();
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK:
				return getBeforeMappingHook();
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK:
				return getAfterMappingHook();
		}
		// Feature ids that do not belong to this class are handed to the superclass.
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		// Values arrive untyped and are cast to the feature's type. For the int and boolean
		// features the value must be a non-null Integer or Boolean: a null causes a
		// NullPointerException on unboxing, and a wrong type causes a ClassCastException.
		switch (featureID) {
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MESSAGE_ID:
				setMessageId((String)newValue);
				return;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__TABLE:
				setTable((String)newValue);
				return;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__SEQUENCE_NUMBER:
				setSequenceNumber((Integer)newValue);
				return;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__REFERENCE_PATH:
				setReferencePath((ReferencePathType)newValue);
				return;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__HIDDEN:
				setHidden((Boolean)newValue);
				return;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__FINAL:
				setFinal((Boolean)newValue);
				return;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__ORIGIN:
				// A null passed here reaches setOrigin, which stores TABLE and still marks the
				// feature as set.
				setOrigin((OriginType)newValue);
				return;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MANUALLY_CHANGED:
				setManuallyChanged((Boolean)newValue);
				return;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MAPPINGS:
				setMappings((MappingsType)newValue);
				return;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__CONDITION_HOOK:
				setConditionHook((HookType)newValue);
				return;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK:
				setBeforeMappingHook((HookType)newValue);
				return;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK:
				setAfterMappingHook((HookType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Plain string attributes are reset by setting their null default. Unsettable attributes
		// go through their unset methods so their flags are cleared. References are set to null,
		// which also runs the detach step on the old child.
		switch (featureID) {
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MESSAGE_ID:
				setMessageId(MESSAGE_ID_EDEFAULT);
				return;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__TABLE:
				setTable(TABLE_EDEFAULT);
				return;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__SEQUENCE_NUMBER:
				unsetSequenceNumber();
				return;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__REFERENCE_PATH:
				setReferencePath((ReferencePathType)null);
				return;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__HIDDEN:
				unsetHidden();
				return;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__FINAL:
				unsetFinal();
				return;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__ORIGIN:
				unsetOrigin();
				return;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MANUALLY_CHANGED:
				unsetManuallyChanged();
				return;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MAPPINGS:
				setMappings((MappingsType)null);
				return;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__CONDITION_HOOK:
				setConditionHook((HookType)null);
				return;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK:
				setBeforeMappingHook((HookType)null);
				return;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK:
				setAfterMappingHook((HookType)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MESSAGE_ID:
				// Written for a default that may or may not be null. Since the default is null,
				// this reduces to a check that messageId is non-null. An empty string therefore
				// counts as set.
				return MESSAGE_ID_EDEFAULT == null ? messageId != null : !MESSAGE_ID_EDEFAULT.equals(messageId);
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__TABLE:
				return TABLE_EDEFAULT == null ? table != null : !TABLE_EDEFAULT.equals(table);
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__SEQUENCE_NUMBER:
				// Unsettable features report their flag, not a comparison with the default, so an
				// explicitly assigned default still counts as set.
				return isSetSequenceNumber();
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__REFERENCE_PATH:
				// A containment reference counts as set whenever it holds a child, whatever the
				// child's own content is.
				return referencePath != null;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__HIDDEN:
				return isSetHidden();
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__FINAL:
				return isSetFinal();
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__ORIGIN:
				return isSetOrigin();
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MANUALLY_CHANGED:
				return isSetManuallyChanged();
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__MAPPINGS:
				return mappings != null;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__CONDITION_HOOK:
				return conditionHook != null;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK:
				return beforeMappingHook != null;
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK:
				return afterMappingHook != null;
		}
		// Feature ids outside this class fall through to the superclass.
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy returns only the superclass text, without reading the feature fields.
		if (eIsProxy()) return super.toString();

		// Only the attributes are listed; the five contained children are left out. Message id and
		// table are appended as they are, so a null prints as null.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (messageId: ");
		result.append(messageId);
		result.append(", table: ");
		result.append(table);
		result.append(", sequenceNumber: ");
		// Unsettable attributes print <unset> until explicitly assigned. A new object therefore
		// prints sequenceNumber: <unset> rather than 0, while after setSequenceNumber(0) it prints
		// 0.
		if (sequenceNumberESet) result.append(sequenceNumber); else result.append("<unset>");
		result.append(", hidden: ");
		if (hiddenESet) result.append(hidden); else result.append("<unset>");
		result.append(", final: ");
		if (finalESet) result.append(final_); else result.append("<unset>");
		result.append(", origin: ");
		// An origin set by passing null prints TABLE here, because setOrigin stores the default
		// while marking the feature as set.
		if (originESet) result.append(origin); else result.append("<unset>");
		result.append(", manuallyChanged: ");
		if (manuallyChangedESet) result.append(manuallyChanged); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

	/**
	 * The id of a context message is its message id; a new message, whose message id is not
	 * chosen yet, has the id of its place in the list.
	 */
	@Override
	public String getId() {
		// Only null falls back to the superclass id, so an empty message id is returned as the id.
		return getMessageId() != null ? getMessageId() : super.getId();
	}

	@Override
	public String getDisplayName() {
		// Unlike getId, there is no fallback here: the display name is null whenever the message
		// id is null.
		return getMessageId();
	}

} //ContextMessageTypeImpl
