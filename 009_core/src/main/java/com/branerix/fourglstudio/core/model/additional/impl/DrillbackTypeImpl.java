package com.branerix.fourglstudio.core.model.additional.impl;

import com.branerix.fourglstudio.core.model.adapter.EModelObjectImpl;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;
import com.branerix.fourglstudio.core.model.additional.DrillbackType;
import com.branerix.fourglstudio.core.model.additional.ModeType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

 /**
 * An implementation of the model object '<em><b>Drillback Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.DrillbackTypeImpl#getSession <em>Session</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.DrillbackTypeImpl#getMode <em>Mode</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.DrillbackTypeImpl#getSessionIndex <em>Session Index</em>}</li>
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
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldMode, mode, !oldModeESet));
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
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldMode, MODE_EDEFAULT, oldModeESet));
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
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldSessionIndex, sessionIndex, !oldSessionIndexESet));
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
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldSessionIndex, SESSION_INDEX_EDEFAULT, oldSessionIndexESet));
	}

	@Override
	public boolean isSetSessionIndex() {
		return sessionIndexESet;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Feature IDs 0, 1 and 2 are Session, Mode and Session Index. They must match the IDs
		// passed in the setters' notifications.
		switch (featureID) {
			case 0:
				return getSession();
			case 1:
				return getMode();
			case 2:
				return getSessionIndex();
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
				setMode((ModeType)newValue);
				return;
			case 2:
				// The value must be an Integer; null fails when it is unboxed.
				setSessionIndex((Integer)newValue);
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
				unsetMode();
				return;
			case 2:
				unsetSessionIndex();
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
				return isSetMode();
			case 2:
				return isSetSessionIndex();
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
		result.append(')');
		return result.toString();
	}

} //DrillbackTypeImpl
