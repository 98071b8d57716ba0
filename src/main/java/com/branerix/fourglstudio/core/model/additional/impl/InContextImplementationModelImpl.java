/*
 * Holds an EMF model object made of a table, a session, three hooks (include, declaration and
 * function), a manual-change flag, a change date and a model version, with notifying setters and a
 * reflective eGet/eSet/eUnset/eIsSet dispatch keyed by AdditionalPackage feature IDs. Each of the
 * five reference setters detaches the old child with eInverseRemove, attaches the new one with
 * eInverseAdd, swaps the field through its basicSet method and then dispatches all the collected
 * notifications at once. On top of these accessors, the class derives an id and a display name
 * from the table or session name, or else from the enclosing additional file. It also builds
 * compilable hook code from the hooks it contains and offers static helpers that append hook code
 * and form-field declarations to a StringBuilder.
 */
package com.branerix.fourglstudio.core.model.additional.impl;

import com.branerix.fourglstudio.core.model.adapter.EModelObjectImpl;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;
import com.branerix.fourglstudio.core.model.additional.DRAdditionalFile;
import com.branerix.fourglstudio.core.model.additional.HookType;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.core.model.additional.SessionType;
import com.branerix.fourglstudio.core.model.additional.TableType;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.FormField;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import javax.xml.datatype.XMLGregorianCalendar;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>In Context Implementation Model</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.InContextImplementationModelImpl#getTable <em>Table</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.InContextImplementationModelImpl#getSession <em>Session</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.InContextImplementationModelImpl#isManuallyChanged <em>Manually Changed</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.InContextImplementationModelImpl#getChangeDate <em>Change Date</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.InContextImplementationModelImpl#getModelVersion <em>Model Version</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.InContextImplementationModelImpl#getIncludeHook <em>Include Hook</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.InContextImplementationModelImpl#getDeclarationHook <em>Declaration Hook</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.InContextImplementationModelImpl#getFunctionHook <em>Function Hook</em>}</li>
 * </ul>
 */
public class InContextImplementationModelImpl extends EModelObjectImpl implements InContextImplementationModel {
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
	 * The cached value of the '{@link #getTable() <em>Table</em>}' containment reference.
	 * @see #getTable()
	 */
	protected TableType table;

	/**
	 * The cached value of the '{@link #getSession() <em>Session</em>}' containment reference.
	 * @see #getSession()
	 */
	protected SessionType session;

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
	 * The default value of the '{@link #getChangeDate() <em>Change Date</em>}' attribute.
	 * @see #getChangeDate()
	 */
	protected static final XMLGregorianCalendar CHANGE_DATE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getChangeDate() <em>Change Date</em>}' attribute.
	 * @see #getChangeDate()
	 */
	protected XMLGregorianCalendar changeDate = CHANGE_DATE_EDEFAULT;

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
	 * The cached value of the '{@link #getIncludeHook() <em>Include Hook</em>}' containment reference.
	 * @see #getIncludeHook()
	 */
	protected HookType includeHook;

	/**
	 * The cached value of the '{@link #getDeclarationHook() <em>Declaration Hook</em>}' containment reference.
	 * @see #getDeclarationHook()
	 */
	protected HookType declarationHook;

	/**
	 * The cached value of the '{@link #getFunctionHook() <em>Function Hook</em>}' containment reference.
	 * @see #getFunctionHook()
	 */
	protected HookType functionHook;

	protected InContextImplementationModelImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.IN_CONTEXT_IMPLEMENTATION_MODEL;
	}

	@Override
	public TableType getTable() {
		return table;
	}

	/**
	 * Swaps only the field and leaves the child's container link alone. It either starts a
	 * notification chain or adds to the caller's chain, and the caller must dispatch the chain it
	 * returns. setTable calls it after the inverse calls, and eInverseRemove calls it with null
	 * when the child leaves.
	 */
	public NotificationChain basicSetTable(TableType newTable, NotificationChain msgs) {
		TableType oldTable = table;
		table = newTable;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE, oldTable, newTable);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setTable(TableType newTable) {
		// The comparison is by identity. Setting the same child again skips the detach/attach
		// handshake and only emits a notification whose old and new values are equal.
		if (newTable != table) {
			NotificationChain msgs = null;
			// The old child is detached first. The offset EOPPOSITE_FEATURE_BASE minus the feature
			// ID marks this object as the container side of a containment that has no declared
			// opposite feature.
			if (table != null)
				msgs = ((InternalEObject)table).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE, null, msgs);
			// Attaching through eInverseAdd also takes the new child out of any earlier container,
			// and those notifications join the same chain.
			if (newTable != null)
				msgs = ((InternalEObject)newTable).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE, null, msgs);
			msgs = basicSetTable(newTable, msgs);
			// The notifications from detaching, attaching and swapping the field are sent
			// together, only after all three steps are done, so listeners never see a half-updated
			// containment.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE, newTable, newTable));
	}

	@Override
	public SessionType getSession() {
		return session;
	}

	/**
	 * Field-only swap, like basicSetTable; eInverseRemove also calls it with null.
	 */
	public NotificationChain basicSetSession(SessionType newSession, NotificationChain msgs) {
		SessionType oldSession = session;
		session = newSession;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION, oldSession, newSession);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setSession(SessionType newSession) {
		// Follows the same detach, attach, swap and dispatch order as setTable, using the session
		// feature ID.
		if (newSession != session) {
			NotificationChain msgs = null;
			if (session != null)
				msgs = ((InternalEObject)session).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION, null, msgs);
			if (newSession != null)
				msgs = ((InternalEObject)newSession).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION, null, msgs);
			msgs = basicSetSession(newSession, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION, newSession, newSession));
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
		// The flag is raised even when the value stays false, so isSetManuallyChanged can tell an
		// explicit false from the default. The notification's last argument is true only on the
		// first set.
		manuallyChangedESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MANUALLY_CHANGED, oldManuallyChanged, manuallyChanged, !oldManuallyChangedESet));
	}

	@Override
	public void unsetManuallyChanged() {
		boolean oldManuallyChanged = manuallyChanged;
		boolean oldManuallyChangedESet = manuallyChangedESet;
		// Restores false and lowers the flag. The UNSET notification reports the previous value
		// and whether it had been set.
		manuallyChanged = MANUALLY_CHANGED_EDEFAULT;
		manuallyChangedESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MANUALLY_CHANGED, oldManuallyChanged, MANUALLY_CHANGED_EDEFAULT, oldManuallyChangedESet));
	}

	@Override
	public boolean isSetManuallyChanged() {
		return manuallyChangedESet;
	}

	@Override
	public XMLGregorianCalendar getChangeDate() {
		return changeDate;
	}

	@Override
	public void setChangeDate(XMLGregorianCalendar newChangeDate) {
		XMLGregorianCalendar oldChangeDate = changeDate;
		// The change date keeps no set flag, so null is the only unset state.
		changeDate = newChangeDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__CHANGE_DATE, oldChangeDate, changeDate));
	}

	@Override
	public int getModelVersion() {
		return modelVersion;
	}

	@Override
	public void setModelVersion(int newModelVersion) {
		int oldModelVersion = modelVersion;
		modelVersion = newModelVersion;
		boolean oldModelVersionESet = modelVersionESet;
		// Same flag handling as manuallyChanged: after setModelVersion(0), isSetModelVersion is
		// true although the value equals the default.
		modelVersionESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MODEL_VERSION, oldModelVersion, modelVersion, !oldModelVersionESet));
	}

	@Override
	public void unsetModelVersion() {
		int oldModelVersion = modelVersion;
		boolean oldModelVersionESet = modelVersionESet;
		modelVersion = MODEL_VERSION_EDEFAULT;
		modelVersionESet = false;
		// The notification carries the old version and the old flag. For example, unsetting after
		// setModelVersion(3) reports old 3, new 0 and wasSet true.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MODEL_VERSION, oldModelVersion, MODEL_VERSION_EDEFAULT, oldModelVersionESet));
	}

	@Override
	public boolean isSetModelVersion() {
		return modelVersionESet;
	}

	@Override
	public HookType getIncludeHook() {
		return includeHook;
	}

	/**
	 * Field-only swap for the include hook; like the other basicSet methods it leaves dispatching
	 * to the caller.
	 */
	public NotificationChain basicSetIncludeHook(HookType newIncludeHook, NotificationChain msgs) {
		HookType oldIncludeHook = includeHook;
		includeHook = newIncludeHook;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK, oldIncludeHook, newIncludeHook);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setIncludeHook(HookType newIncludeHook) {
		// Same detach-old, attach-new, swap and dispatch sequence as setTable, for the include
		// hook.
		if (newIncludeHook != includeHook) {
			NotificationChain msgs = null;
			if (includeHook != null)
				msgs = ((InternalEObject)includeHook).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK, null, msgs);
			if (newIncludeHook != null)
				msgs = ((InternalEObject)newIncludeHook).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK, null, msgs);
			msgs = basicSetIncludeHook(newIncludeHook, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK, newIncludeHook, newIncludeHook));
	}

	@Override
	public HookType getDeclarationHook() {
		return declarationHook;
	}

	public NotificationChain basicSetDeclarationHook(HookType newDeclarationHook, NotificationChain msgs) {
		HookType oldDeclarationHook = declarationHook;
		declarationHook = newDeclarationHook;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK, oldDeclarationHook, newDeclarationHook);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setDeclarationHook(HookType newDeclarationHook) {
		// Same sequence for the declaration hook: identity check, inverse remove, inverse add,
		// then one dispatch.
		if (newDeclarationHook != declarationHook) {
			NotificationChain msgs = null;
			if (declarationHook != null)
				msgs = ((InternalEObject)declarationHook).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK, null, msgs);
			if (newDeclarationHook != null)
				msgs = ((InternalEObject)newDeclarationHook).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK, null, msgs);
			msgs = basicSetDeclarationHook(newDeclarationHook, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK, newDeclarationHook, newDeclarationHook));
	}

	@Override
	public HookType getFunctionHook() {
		return functionHook;
	}

	public NotificationChain basicSetFunctionHook(HookType newFunctionHook, NotificationChain msgs) {
		HookType oldFunctionHook = functionHook;
		functionHook = newFunctionHook;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK, oldFunctionHook, newFunctionHook);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setFunctionHook(HookType newFunctionHook) {
		// Same sequence for the function hook.
		if (newFunctionHook != functionHook) {
			NotificationChain msgs = null;
			if (functionHook != null)
				msgs = ((InternalEObject)functionHook).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK, null, msgs);
			if (newFunctionHook != null)
				msgs = ((InternalEObject)newFunctionHook).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK, null, msgs);
			msgs = basicSetFunctionHook(newFunctionHook, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK, newFunctionHook, newFunctionHook));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Runs when a contained child is taken away through the inverse handshake. Only the
		// matching field is cleared, and its notification is added to the passed chain instead of
		// being sent here.
		switch (featureID) {
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE:
				return basicSetTable(null, msgs);
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION:
				return basicSetSession(null, msgs);
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK:
				return basicSetIncludeHook(null, msgs);
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK:
				return basicSetDeclarationHook(null, msgs);
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK:
				return basicSetFunctionHook(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE:
				return getTable();
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION:
				return getSession();
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MANUALLY_CHANGED:
				// Primitive attributes come back autoboxed. The references are returned as held,
				// because the resolve flag is never consulted for them.
				return isManuallyChanged();
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__CHANGE_DATE:
				return getChangeDate();
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MODEL_VERSION:
				return getModelVersion();
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK:
				return getIncludeHook();
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK:
				return getDeclarationHook();
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK:
				return getFunctionHook();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE:
				setTable((TableType)newValue);
				return;
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION:
				setSession((SessionType)newValue);
				return;
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MANUALLY_CHANGED:
				// Both unboxing casts throw on a null value or on a wrapper of the wrong type,
				// instead of setting anything.
				setManuallyChanged((Boolean)newValue);
				return;
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__CHANGE_DATE:
				setChangeDate((XMLGregorianCalendar)newValue);
				return;
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MODEL_VERSION:
				setModelVersion((Integer)newValue);
				return;
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK:
				setIncludeHook((HookType)newValue);
				return;
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK:
				setDeclarationHook((HookType)newValue);
				return;
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK:
				setFunctionHook((HookType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE:
				// Unsetting a reference goes through the full setter with null, so the old child
				// is detached and the change is notified, not just dropped from the field.
				setTable((TableType)null);
				return;
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION:
				setSession((SessionType)null);
				return;
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MANUALLY_CHANGED:
				unsetManuallyChanged();
				return;
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__CHANGE_DATE:
				// The change date is unset by restoring its null default, because it has no flag.
				setChangeDate(CHANGE_DATE_EDEFAULT);
				return;
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MODEL_VERSION:
				unsetModelVersion();
				return;
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK:
				setIncludeHook((HookType)null);
				return;
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK:
				setDeclarationHook((HookType)null);
				return;
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK:
				setFunctionHook((HookType)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE:
				// A reference counts as set when non-null, the two flagged attributes report their
				// flags, and the change date counts as set when it is non-null.
				return table != null;
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION:
				return session != null;
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MANUALLY_CHANGED:
				return isSetManuallyChanged();
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__CHANGE_DATE:
				return CHANGE_DATE_EDEFAULT == null ? changeDate != null : !CHANGE_DATE_EDEFAULT.equals(changeDate);
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__MODEL_VERSION:
				return isSetModelVersion();
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK:
				return includeHook != null;
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK:
				return declarationHook != null;
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK:
				return functionHook != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// Only the attributes are printed; the table, session and hooks are left out of the text.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (manuallyChanged: ");
		if (manuallyChangedESet) result.append(manuallyChanged); else result.append("<unset>");
		result.append(", changeDate: ");
		result.append(changeDate);
		result.append(", modelVersion: ");
		if (modelVersionESet) result.append(modelVersion); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

	/**
	 * Line separator for the declarations written by appendFormFields; it is a plain line feed on
	 * every platform.
	 */
	private static final char NEW_LINE = '\n';

	/**
	 * The id of a model is the name of its table or session, for example "tdsls400".
	 */
	@Override
	public String getId() {
		// The table name takes precedence over the session name: a model with both returns the
		// table's name, and a table whose name is null falls back to the session.
		if (getTable() != null && getTable().getName() != null)
			return getTable().getName();
		if (getSession() != null && getSession().getName() != null)
			return getSession().getName();
		return null;
	}

	/**
	 * The display name is the name of the table or session; a model without either shows the name
	 * of its additional file without extension. The first two characters are the package code.
	 */
	@Override
	public String getDisplayName() {
		String name = getId();
		// The fallback needs the additional file to be the grandparent container. Only the text
		// from the last dot on is cut, so "a.b.xml" gives "a.b", while ".xml", whose only dot is
		// at index 0, stays whole.
		if (name == null && eContainer() != null && eContainer().eContainer() instanceof DRAdditionalFile) {
			name = ((DRAdditionalFile) eContainer().eContainer()).getName();
			if (name != null && name.lastIndexOf('.') > 0)
				name = name.substring(0, name.lastIndexOf('.'));
		}
		// When neither an id nor a file name was found, the superclass display name is used.
		return name != null ? name : super.getDisplayName();
	}

	/**
	 * Returns the hook code of the model: the include, declaration and function hooks, which need
	 * no function header. With parseForFunctionCall the code of every other hook of the model
	 * (context message, mapping, table read and drillback hooks) follows, each surrounded by its
	 * function header and footer, so the whole code can be parsed for the functions it calls.
	 */
	@Override
	public String getCompilableHookCode(boolean parseForFunctionCall) {
		// The three direct hooks are always appended first, in the fixed order include,
		// declaration, function, with no separator added between them.
		StringBuilder hookCode = new StringBuilder();
		appendHookCode(getIncludeHook(), hookCode);
		appendHookCode(getDeclarationHook(), hookCode);
		appendHookCode(getFunctionHook(), hookCode);
		if (parseForFunctionCall) {
			// eAllContents walks the whole containment tree depth first, and pruning at each hook
			// stops descent into it, so any content below a hook is never visited.
			for (TreeIterator<EObject> it = eAllContents(); it.hasNext();) {
				EObject object = it.next();
				if (object instanceof HookType) {
					it.prune();
					// Hooks whose container is this model were appended above, so they are skipped
					// here. Hooks held by deeper objects contribute their function-call form
					// instead.
					if (object.eContainer() != this)
						hookCode.append(((HookType) object).getCompilableHookCodeFunctionCall());
				}
			}
		}
		return hookCode.toString();
	}

	/**
	 * Appends the declarations of the fields on the form of a session, so that hook code that uses
	 * them compiles: "table t<table>" once for each table whose fields are on the form, and
	 * "extern domain <domain> <field>" for each form field that is no table field; a field with
	 * several elements is declared as an array of the highest element. Fields without domain and
	 * "label.only" are left out. A null session appends nothing.
	 * 
	 * @param session
	 *            the session whose form fields are declared
	 * @param codeBuilder
	 *            the code to append to
	 */
	public static void appendFormFields(DR_Controller session, StringBuilder codeBuilder) {
		// A missing session, form, physical layout or field list ends the method before anything
		// is appended.
		if (session == null || session.Form == null || session.Form.getPhysicalFormLayout() == null
				|| session.Form.getPhysicalFormLayout().getFormField() == null)
			return;
		// The TreeSet sorts table names and drops duplicates. The LinkedHashMaps keep domains and
		// element counts in the order in which the fields first appear on the form.
		Set<String> tables = new TreeSet<String>();
		Map<String, String> domains = new LinkedHashMap<String, String>();
		Map<String, Integer> elements = new LinkedHashMap<String, Integer>();
		for (FormField formField : session.Form.getPhysicalFormLayout().getFormField()) {
			// Names are trimmed and a null name becomes empty; empty names and "label.only" are
			// then skipped.
			String fieldName = formField.getFieldName() == null ? "" : formField.getFieldName().trim();
			if (fieldName.isEmpty() || "label.only".equals(fieldName))
				continue;
			// A dot after the first character marks a table field. For example, "abc.def" only
			// records table "abc" and gets no declaration of its own, while a name that starts
			// with a dot is treated as a plain field.
			int dot = fieldName.indexOf('.');
			if (dot > 0) {
				tables.add(fieldName.substring(0, dot));
				continue;
			}
			String domain = formField.getDomain() == null ? "" : formField.getDomain().trim();
			if (domain.isEmpty())
				continue;
			// The first domain seen for a field wins. Later occurrences with another domain still
			// update the element count.
			if (!domains.containsKey(fieldName))
				domains.put(fieldName, domain);
			int element = 1;
			// A null element counts as 1, and a non-numeric one leaves element at its initial 1
			// when parseInt throws.
			try {
				element = formField.getElement() == null ? 1 : Integer.parseInt(formField.getElement().trim());
			} catch (NumberFormatException e) {
				// a field without element number is a single field
			}
			// Keeps the maximum element for each field. For example, elements "1", "3" and "2" for
			// field "f" store 3.
			Integer highest = elements.get(fieldName);
			if (highest == null || element > highest)
				elements.put(fieldName, element);
		}
		// Table declarations come first, in sorted order. For example, tables "b" and "a" give
		// "table ta" and then "table tb".
		for (String table : tables)
			codeBuilder.append("table t").append(table).append(NEW_LINE);
		for (Map.Entry<String, String> entry : domains.entrySet()) {
			codeBuilder.append("extern domain ").append(entry.getValue()).append(' ').append(entry.getKey());
			// Each field in domains also has an entry in elements, because both are filled in the
			// same loop pass, so this unboxing never meets null.
			int highest = elements.get(entry.getKey());
			// A highest element of 1 or less declares a scalar. For example, domain "d", field "f"
			// and highest 3 give "extern domain d f(3)".
			if (highest > 1)
				codeBuilder.append('(').append(highest).append(')');
			codeBuilder.append(NEW_LINE);
		}
	}

	/**
	 * Appends the compilable code of a hook (see {@link HookType#getCompilableHookCode()}); a null
	 * hook appends nothing.
	 * 
	 * @param hook
	 *            the hook
	 * @param codeBuilder
	 *            the code to append to
	 */
	public static void appendHookCode(HookType hook, StringBuilder codeBuilder) {
		// The hook's code is appended exactly as the hook returns it, with no separator, so
		// consecutive hooks run together unless their code ends in a newline.
		if (hook != null)
			codeBuilder.append(hook.getCompilableHookCode());
	}

} //InContextImplementationModelImpl
