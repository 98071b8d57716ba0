/*
 * Holds a table string and an integer model version, both plain attributes that send change
 * notifications, with no contained children. The model version is unsettable: modelVersionESet
 * records whether it was explicitly given, so a deliberate 0 can be told apart from the default 0.
 * The generic feature-ID methods map to the typed accessors, and eIsSet, eUnset and toString use
 * that flag for the version.
 */
package com.branerix.fourglstudio.core.model.additional.impl;

import com.branerix.fourglstudio.core.model.adapter.EModelObjectImpl;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;
import com.branerix.fourglstudio.core.model.additional.TableExtendsType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Table Extends Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.TableExtendsTypeImpl#getTable <em>Table</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.TableExtendsTypeImpl#getModelVersion <em>Model Version</em>}</li>
 * </ul>
 */
public class TableExtendsTypeImpl extends EModelObjectImpl implements TableExtendsType {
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

	protected TableExtendsTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.TABLE_EXTENDS_TYPE;
	}

	@Override
	public String getTable() {
		return table;
	}

	/**
	 * Notifies on every call when listeners exist, including when the same string is set again.
	 */
	@Override
	public void setTable(String newTable) {
		String oldTable = table;
		table = newTable;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.TABLE_EXTENDS_TYPE__TABLE, oldTable, table));
	}

	@Override
	public int getModelVersion() {
		return modelVersion;
	}

	/**
	 * Sets the flag on every call. The trailing notification argument is true only on the first
	 * set after creation or after an unset. Example: setModelVersion(0) on a new object keeps the
	 * value 0 but makes isSetModelVersion true.
	 */
	@Override
	public void setModelVersion(int newModelVersion) {
		int oldModelVersion = modelVersion;
		modelVersion = newModelVersion;
		boolean oldModelVersionESet = modelVersionESet;
		modelVersionESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.TABLE_EXTENDS_TYPE__MODEL_VERSION, oldModelVersion, modelVersion, !oldModelVersionESet));
	}

	/**
	 * Resets the version to 0 and clears the flag; the notification reports whether the version
	 * had been set before this call.
	 */
	@Override
	public void unsetModelVersion() {
		int oldModelVersion = modelVersion;
		boolean oldModelVersionESet = modelVersionESet;
		modelVersion = MODEL_VERSION_EDEFAULT;
		modelVersionESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.TABLE_EXTENDS_TYPE__MODEL_VERSION, oldModelVersion, MODEL_VERSION_EDEFAULT, oldModelVersionESet));
	}

	@Override
	public boolean isSetModelVersion() {
		return modelVersionESet;
	}

	/**
	 * The version comes back as an Integer, and as 0 when it is unset.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case AdditionalPackage.TABLE_EXTENDS_TYPE__TABLE:
				return getTable();
			case AdditionalPackage.TABLE_EXTENDS_TYPE__MODEL_VERSION:
				return getModelVersion();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * The version value is unboxed, so it must be a non-null Integer.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case AdditionalPackage.TABLE_EXTENDS_TYPE__TABLE:
				setTable((String)newValue);
				return;
			case AdditionalPackage.TABLE_EXTENDS_TYPE__MODEL_VERSION:
				setModelVersion((Integer)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * The version is reset through unsetModelVersion so that its flag clears; setModelVersion(0)
	 * would leave it marked as set.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case AdditionalPackage.TABLE_EXTENDS_TYPE__TABLE:
				setTable(TABLE_EDEFAULT);
				return;
			case AdditionalPackage.TABLE_EXTENDS_TYPE__MODEL_VERSION:
				unsetModelVersion();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * A table counts as set when it is not null; the version is judged by its flag only, not by
	 * whether it differs from 0.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case AdditionalPackage.TABLE_EXTENDS_TYPE__TABLE:
				return TABLE_EDEFAULT == null ? table != null : !TABLE_EDEFAULT.equals(table);
			case AdditionalPackage.TABLE_EXTENDS_TYPE__MODEL_VERSION:
				return isSetModelVersion();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Example: table "T" with the version never set appends " (table: T, modelVersion: <unset>)";
	 * after setModelVersion(3) the version shows as 3.
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (table: ");
		result.append(table);
		result.append(", modelVersion: ");
		if (modelVersionESet) result.append(modelVersion); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //TableExtendsTypeImpl
