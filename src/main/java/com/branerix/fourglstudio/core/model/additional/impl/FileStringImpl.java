/*
 * Holds a long position and a string as attributes of an EMF model object, with setters that
 * notify any listening adapters and a reflective eGet/eSet/eUnset/eIsSet dispatch keyed by the
 * feature IDs of AdditionalPackage. The position can be unset: a separate flag, positionESet,
 * records whether it was ever set, so an explicit 0 differs from the default 0. setPosition raises
 * that flag, and unsetPosition lowers it and restores 0. The string has no flag and counts as set
 * whenever it is non-null. toString prints both values and shows "<unset>" for a position whose
 * flag is down.
 */
package com.branerix.fourglstudio.core.model.additional.impl;

import com.branerix.fourglstudio.core.model.adapter.EModelObjectImpl;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;
import com.branerix.fourglstudio.core.model.additional.FileString;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>File String</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.FileStringImpl#getPosition <em>Position</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.FileStringImpl#getBase64EncodedString <em>Base64 Encoded String</em>}</li>
 * </ul>
 */
public class FileStringImpl extends EModelObjectImpl implements FileString {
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
	 * The default value of the '{@link #getPosition() <em>Position</em>}' attribute.
	 * @see #getPosition()
	 */
	protected static final long POSITION_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getPosition() <em>Position</em>}' attribute.
	 * @see #getPosition()
	 */
	protected long position = POSITION_EDEFAULT;

	/**
	 * This is true if the Position attribute has been set.
	 */
	protected boolean positionESet;

	/**
	 * The default value of the '{@link #getBase64EncodedString() <em>Base64 Encoded String</em>}' attribute.
	 * @see #getBase64EncodedString()
	 */
	protected static final String BASE64_ENCODED_STRING_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getBase64EncodedString() <em>Base64 Encoded String</em>}' attribute.
	 * @see #getBase64EncodedString()
	 */
	protected String base64EncodedString = BASE64_ENCODED_STRING_EDEFAULT;

	protected FileStringImpl() {
		super();
	}

	/**
	 * Returns the class from AdditionalPackage that EMF uses as this object's metadata and that
	 * the feature IDs in the reflective methods below refer to.
	 */
	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.FILE_STRING;
	}

	@Override
	public long getPosition() {
		return position;
	}

	@Override
	public void setPosition(long newPosition) {
		// The old value and the old flag are captured before the update so the notification can
		// report both. The last argument is true only when the attribute goes from unset to set,
		// so setting 0 on a fresh object still reports a change of set state although the value
		// stays 0.
		long oldPosition = position;
		position = newPosition;
		boolean oldPositionESet = positionESet;
		positionESet = true;
		// A notification is built only when adapters are listening, so an object without listeners
		// allocates nothing per set.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.FILE_STRING__POSITION, oldPosition, position, !oldPositionESet));
	}

	@Override
	public void unsetPosition() {
		// Unsetting restores POSITION_EDEFAULT and lowers the flag. For example, after
		// setPosition(42) the UNSET notification carries old 42, new 0 and wasSet true.
		long oldPosition = position;
		boolean oldPositionESet = positionESet;
		position = POSITION_EDEFAULT;
		positionESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.FILE_STRING__POSITION, oldPosition, POSITION_EDEFAULT, oldPositionESet));
	}

	@Override
	public boolean isSetPosition() {
		return positionESet;
	}

	@Override
	public String getBase64EncodedString() {
		return base64EncodedString;
	}

	@Override
	public void setBase64EncodedString(String newBase64EncodedString) {
		String oldBase64EncodedString = base64EncodedString;
		// Unlike position, this attribute keeps no set flag, so assigning null is what makes it
		// read as unset in eIsSet.
		base64EncodedString = newBase64EncodedString;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.FILE_STRING__BASE64_ENCODED_STRING, oldBase64EncodedString, base64EncodedString));
	}

	/**
	 * The primitive long is autoboxed to Long, and IDs that are not this class's features fall
	 * through to the superclass.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case AdditionalPackage.FILE_STRING__POSITION:
				return getPosition();
			case AdditionalPackage.FILE_STRING__BASE64_ENCODED_STRING:
				return getBase64EncodedString();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case AdditionalPackage.FILE_STRING__POSITION:
				// The cast unboxes a Long, so a null value or an Integer throws instead of setting
				// the position.
				setPosition((Long)newValue);
				return;
			case AdditionalPackage.FILE_STRING__BASE64_ENCODED_STRING:
				setBase64EncodedString((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case AdditionalPackage.FILE_STRING__POSITION:
				unsetPosition();
				return;
			case AdditionalPackage.FILE_STRING__BASE64_ENCODED_STRING:
				// Restoring the null default is the only way to unset a flagless attribute.
				setBase64EncodedString(BASE64_ENCODED_STRING_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case AdditionalPackage.FILE_STRING__POSITION:
				return isSetPosition();
			case AdditionalPackage.FILE_STRING__BASE64_ENCODED_STRING:
				// With a null default this reduces to base64EncodedString != null, so an empty
				// string counts as set.
				return BASE64_ENCODED_STRING_EDEFAULT == null ? base64EncodedString != null : !BASE64_ENCODED_STRING_EDEFAULT.equals(base64EncodedString);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// For an unresolved proxy only the superclass text is returned, without attribute values.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (position: ");
		// A fresh object prints "(position: <unset>, base64EncodedString: null)" after the
		// superclass text, rather than showing position 0.
		if (positionESet) result.append(position); else result.append("<unset>");
		result.append(", base64EncodedString: ");
		result.append(base64EncodedString);
		result.append(')');
		return result.toString();
	}

} //FileStringImpl
