package com.branerix.fourglstudio.core.model.additional.impl;

import com.branerix.fourglstudio.core.model.adapter.EModelObjectImpl;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;
import com.branerix.fourglstudio.core.model.additional.DrillbackType;
import com.branerix.fourglstudio.core.model.additional.HookType;
import com.branerix.fourglstudio.core.model.additional.ModeType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

 /**
 * An implementation of the model object '<em><b>Drillback Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.DrillbackTypeImpl#getSession <em>Session</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.DrillbackTypeImpl#getSessionHook <em>Session Hook</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.DrillbackTypeImpl#getMode <em>Mode</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.DrillbackTypeImpl#getModeHook <em>Mode Hook</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.DrillbackTypeImpl#getSessionIndex <em>Session Index</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.DrillbackTypeImpl#getSessionIndexHook <em>Session Index Hook</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.DrillbackTypeImpl#isManuallyChanged <em>Manually Changed</em>}</li>
 * </ul>
 */
public class DrillbackTypeImpl extends EModelObjectImpl implements DrillbackType {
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
	 * The default value of the '{@link #getSession() <em>Session</em>}' attribute.
	 * @see #getSession()
	 */
	protected static final String SESSION_EDEFAULT = null;
	/**
	 * The cached value of the '{@link #getSession() <em>Session</em>}' attribute.
	 * @see #getSession()
	 */
	protected String session = SESSION_EDEFAULT;

	/**
	 * The default value of the '{@link #getMode() <em>Mode</em>}' attribute.
	 * @see #getMode()
	 */
	protected static final ModeType MODE_EDEFAULT = ModeType.SINGLE_OCC;

	/**
	 * The cached value of the '{@link #getMode() <em>Mode</em>}' attribute.
	 * @see #getMode()
	 */
	protected ModeType mode = MODE_EDEFAULT;

	/**
	 * This is true if the Mode attribute has been set.
	 */
	protected boolean modeESet;

	/**
	 * The default value of the '{@link #getSessionIndex() <em>Session Index</em>}' attribute.
	 * @see #getSessionIndex()
	 */
	protected static final int SESSION_INDEX_EDEFAULT = 1;

	/**
	 * The cached value of the '{@link #getSessionIndex() <em>Session Index</em>}' attribute.
	 * @see #getSessionIndex()
	 */
	protected int sessionIndex = SESSION_INDEX_EDEFAULT;

	/**
	 * This is true if the Session Index attribute has been set.
	 */
	protected boolean sessionIndexESet;

	/**
	 * The cached values of the hook containment references.
	 */
	protected HookType sessionHook;
	protected HookType modeHook;
	protected HookType sessionIndexHook;

	/**
	 * The cached value of the '{@link #isManuallyChanged() <em>Manually Changed</em>}' attribute
	 * and whether it has been set.
	 */
	protected boolean manuallyChanged;
	protected boolean manuallyChangedESet;

	protected DrillbackTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.DRILLBACK_TYPE;
	}

	@Override
	public String getSession() {
		return session;
	}

	@Override
	public void setSession(String newSession) {
		String oldSession = session;
		session = newSession;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldSession, session));
	}

	@Override
	public ModeType getMode() {
		return mode;
	}

	@Override
	public void setMode(ModeType newMode) {
		ModeType oldMode = mode;
		// A null mode is stored as the default SINGLE_OCC, so getMode never returns null. The
		// attribute still counts as set afterwards.
		mode = newMode == null ? MODE_EDEFAULT : newMode;
		boolean oldModeESet = modeESet;
		modeESet = true;
		// The final argument is true only when this call moves Mode from unset to set, which lets
		// listeners tell a first assignment from a change.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldMode, mode, !oldModeESet));
	}

	@Override
	public void unsetMode() {
		// Restores the default and clears the set flag. A notification is sent even when Mode was
		// already unset, and it carries the previous flag.
		ModeType oldMode = mode;
		boolean oldModeESet = modeESet;
		mode = MODE_EDEFAULT;
		modeESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldMode, MODE_EDEFAULT, oldModeESet));
	}

	@Override
	public boolean isSetMode() {
		return modeESet;
	}

	@Override
	public int getSessionIndex() {
		return sessionIndex;
	}

	@Override
	public void setSessionIndex(int newSessionIndex) {
		int oldSessionIndex = sessionIndex;
		sessionIndex = newSessionIndex;
		boolean oldSessionIndexESet = sessionIndexESet;
		sessionIndexESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldSessionIndex, sessionIndex, !oldSessionIndexESet));
	}

	@Override
	public void unsetSessionIndex() {
		int oldSessionIndex = sessionIndex;
		boolean oldSessionIndexESet = sessionIndexESet;
		// After an unset, getSessionIndex returns 1 while isSetSessionIndex is false. Setting 1
		// explicitly counts as set, so the flag decides, not the value.
		sessionIndex = SESSION_INDEX_EDEFAULT;
		sessionIndexESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4, oldSessionIndex, SESSION_INDEX_EDEFAULT, oldSessionIndexESet));
	}

	@Override
	public boolean isSetSessionIndex() {
		return sessionIndexESet;
	}

	@Override
	public HookType getSessionHook() {
		return sessionHook;
	}

	@Override
	public void setSessionHook(HookType newSessionHook) {
		sessionHook = setHook(1, sessionHook, newSessionHook);
	}

	@Override
	public HookType getModeHook() {
		return modeHook;
	}

	@Override
	public void setModeHook(HookType newModeHook) {
		modeHook = setHook(3, modeHook, newModeHook);
	}

	@Override
	public HookType getSessionIndexHook() {
		return sessionIndexHook;
	}

	@Override
	public void setSessionIndexHook(HookType newSessionIndexHook) {
		sessionIndexHook = setHook(5, sessionIndexHook, newSessionIndexHook);
	}

	/**
	 * Replaces the hook held by the containment reference with the given feature ID: the old hook
	 * is detached, the new one is attached (and taken from a previous container), and one SET
	 * notification is sent.
	 * @return the new hook, to be stored in the reference's field
	 */
	private HookType setHook(int featureID, HookType oldHook, HookType newHook) {
		if (newHook != oldHook) {
			NotificationChain msgs = null;
			if (oldHook != null)
				msgs = ((InternalEObject)oldHook).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - featureID, null, msgs);
			if (newHook != null)
				msgs = ((InternalEObject)newHook).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - featureID, null, msgs);
			if (msgs != null) msgs.dispatch();
		}
		if (featureID == 1) sessionHook = newHook; else if (featureID == 3) modeHook = newHook; else sessionIndexHook = newHook;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, featureID, oldHook, newHook));
		return newHook;
	}

	private NotificationChain clearHookNotice(int featureID, HookType oldHook, NotificationChain msgs) {
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, featureID, oldHook, null);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// A hook moved to another container is dropped from its reference here.
		switch (featureID) {
			case 1:
				msgs = clearHookNotice(1, sessionHook, msgs);
				sessionHook = null;
				return msgs;
			case 3:
				msgs = clearHookNotice(3, modeHook, msgs);
				modeHook = null;
				return msgs;
			case 5:
				msgs = clearHookNotice(5, sessionIndexHook, msgs);
				sessionIndexHook = null;
				return msgs;
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public boolean isManuallyChanged() {
		return manuallyChanged;
	}

	@Override
	public void setManuallyChanged(boolean newManuallyChanged) {
		boolean oldManuallyChanged = manuallyChanged;
		manuallyChanged = newManuallyChanged;
		boolean oldManuallyChangedESet = manuallyChangedESet;
		manuallyChangedESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldManuallyChanged, manuallyChanged, !oldManuallyChangedESet));
	}

	@Override
	public void unsetManuallyChanged() {
		boolean oldManuallyChanged = manuallyChanged;
		boolean oldManuallyChangedESet = manuallyChangedESet;
		manuallyChanged = false;
		manuallyChangedESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 6, oldManuallyChanged, false, oldManuallyChangedESet));
	}

	@Override
	public boolean isSetManuallyChanged() {
		return manuallyChangedESet;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Feature IDs 0 to 6 are Session, Session Hook, Mode, Mode Hook, Session Index, Session
		// Index Hook and Manually Changed, as in AdditionalPackage. They must match the IDs passed
		// in the setters' notifications.
		switch (featureID) {
			case 0:
				return getSession();
			case 1:
				return getSessionHook();
			case 2:
				return getMode();
			case 3:
				return getModeHook();
			case 4:
				return getSessionIndex();
			case 5:
				return getSessionIndexHook();
			case 6:
				return isManuallyChanged();
		}
		return eDynamicGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setSession((String)newValue);
				return;
			case 1:
				setSessionHook((HookType)newValue);
				return;
			case 2:
				setMode((ModeType)newValue);
				return;
			case 3:
				setModeHook((HookType)newValue);
				return;
			case 4:
				// The value must be an Integer; null fails when it is unboxed.
				setSessionIndex((Integer)newValue);
				return;
			case 5:
				setSessionIndexHook((HookType)newValue);
				return;
			case 6:
				setManuallyChanged((Boolean)newValue);
				return;
		}
		eDynamicSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				// Session has no set flag, so unsetting simply stores null.
				setSession(SESSION_EDEFAULT);
				return;
			case 1:
				setSessionHook(null);
				return;
			case 2:
				unsetMode();
				return;
			case 3:
				setModeHook(null);
				return;
			case 4:
				unsetSessionIndex();
				return;
			case 5:
				setSessionIndexHook(null);
				return;
			case 6:
				unsetManuallyChanged();
				return;
		}
		eDynamicUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				// With a null default, Session counts as set whenever it is non-null, including an
				// empty string.
				return SESSION_EDEFAULT == null ? session != null : !SESSION_EDEFAULT.equals(session);
			case 1:
				return sessionHook != null;
			case 2:
				return isSetMode();
			case 3:
				return modeHook != null;
			case 4:
				return isSetSessionIndex();
			case 5:
				return sessionIndexHook != null;
			case 6:
				return isSetManuallyChanged();
		}
		return eDynamicIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy shows only the base form, without attribute values.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (session: ");
		result.append(session);
		result.append(", mode: ");
		// Mode and Session Index print as <unset> unless explicitly set, even though their getters
		// return defaults.
		if (modeESet) result.append(mode); else result.append("<unset>");
		result.append(", sessionIndex: ");
		if (sessionIndexESet) result.append(sessionIndex); else result.append("<unset>");
		result.append(", manuallyChanged: ");
		if (manuallyChangedESet) result.append(manuallyChanged); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //DrillbackTypeImpl
