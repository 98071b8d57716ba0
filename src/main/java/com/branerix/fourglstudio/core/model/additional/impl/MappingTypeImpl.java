/*
 * Models one mapping as a contained source object plus a target string, and builds the mapping's
 * id from the target and the container's id. Because source is a containment reference, setSource
 * keeps both ends consistent. It detaches the old child, attaches the new one, stores it through
 * basicSetSource and then dispatches every collected notification at once. eInverseRemove lets the
 * child side clear the field when the source moves to another container. The reflective eGet,
 * eSet, eUnset and eIsSet route AdditionalPackage feature IDs to the typed accessors and pass
 * others up to EModelObjectImpl.
 */
package com.branerix.fourglstudio.core.model.additional.impl;

import com.branerix.fourglstudio.core.model.adapter.EModelObject;
import com.branerix.fourglstudio.core.model.adapter.EModelObjectImpl;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;
import com.branerix.fourglstudio.core.model.additional.MappingType;
import com.branerix.fourglstudio.core.model.additional.SourceType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Mapping Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.MappingTypeImpl#getSource <em>Source</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.MappingTypeImpl#getTarget <em>Target</em>}</li>
 * </ul>
 */
public class MappingTypeImpl extends EModelObjectImpl implements MappingType {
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
	 * The cached value of the '{@link #getSource() <em>Source</em>}' containment reference.
	 * @see #getSource()
	 */
	protected SourceType source;

	/**
	 * The default value of the '{@link #getTarget() <em>Target</em>}' attribute.
	 * @see #getTarget()
	 */
	protected static final String TARGET_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getTarget() <em>Target</em>}' attribute.
	 * @see #getTarget()
	 */
	protected String target = TARGET_EDEFAULT;

	protected MappingTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.MAPPING_TYPE;
	}

	@Override
	public SourceType getSource() {
		return source;
	}

	/**
	 * Only writes the field and queues a SET notification; it does not change the child's
	 * container link, so callers must already have handled that side. The notification is appended
	 * to msgs when a chain exists, otherwise it becomes the chain, and the caller must dispatch
	 * the result.
	 */
	public NotificationChain basicSetSource(SourceType newSource, NotificationChain msgs) {
		SourceType oldSource = source;
		source = newSource;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.MAPPING_TYPE__SOURCE, oldSource, newSource);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setSource(SourceType newSource) {
		// The comparison is by identity. Assigning the current source again skips the detach and
		// attach work and only sends a notification whose old and new value are the same object.
		if (newSource != source) {
			NotificationChain msgs = null;
			// EOPPOSITE_FEATURE_BASE minus the feature ID is how EMF identifies a containment that
			// has no explicit opposite. eInverseRemove clears the old child's container.
			// eInverseAdd first removes the new child from any previous container and then makes
			// this object its container.
			if (source != null)
				msgs = ((InternalEObject)source).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.MAPPING_TYPE__SOURCE, null, msgs);
			if (newSource != null)
				msgs = ((InternalEObject)newSource).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.MAPPING_TYPE__SOURCE, null, msgs);
			msgs = basicSetSource(newSource, msgs);
			// Notifications from both children and from basicSetSource are delivered together
			// here, after the field already holds the new source.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.MAPPING_TYPE__SOURCE, newSource, newSource));
	}

	@Override
	public String getTarget() {
		return target;
	}

	@Override
	public void setTarget(String newTarget) {
		// Unlike setSource there is no identity check: the field is overwritten and listeners are
		// notified even when the target is unchanged.
		String oldTarget = target;
		target = newTarget;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.MAPPING_TYPE__TARGET, oldTarget, target));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Called from the source's side when it is detached, for example when it is added to
		// another container. Only the field is cleared, because the child has already updated its
		// own container link.
		switch (featureID) {
			case AdditionalPackage.MAPPING_TYPE__SOURCE:
				return basicSetSource(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case AdditionalPackage.MAPPING_TYPE__SOURCE:
				return getSource();
			case AdditionalPackage.MAPPING_TYPE__TARGET:
				return getTarget();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case AdditionalPackage.MAPPING_TYPE__SOURCE:
				setSource((SourceType)newValue);
				return;
			case AdditionalPackage.MAPPING_TYPE__TARGET:
				setTarget((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case AdditionalPackage.MAPPING_TYPE__SOURCE:
				// Unsetting goes through setSource rather than basicSetSource, so the current
				// source is also detached and loses this object as its container.
				setSource((SourceType)null);
				return;
			case AdditionalPackage.MAPPING_TYPE__TARGET:
				setTarget(TARGET_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case AdditionalPackage.MAPPING_TYPE__SOURCE:
				// A containment reference has no default to compare against, so any non-null
				// source counts as set.
				return source != null;
			case AdditionalPackage.MAPPING_TYPE__TARGET:
				return TARGET_EDEFAULT == null ? target != null : !TARGET_EDEFAULT.equals(target);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		// Only target is printed; the contained source is left out of the text.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (target: ");
		result.append(target);
		result.append(')');
		return result.toString();
	}

	/**
	 * The id of a mapping is its target followed by the id of its container, for example
	 * "tdsls400.orno#mappings#tdsls400.new". Without target the default id is used.
	 */
	@Override
	public String getId() {
		// With no target there is nothing to build an id from, so the inherited id is returned
		// unchanged.
		if (getTarget() == null)
			return super.getId();
		// A container that is not an EModelObject, or no container at all, yields a null container
		// id.
		String containerId = eContainer() instanceof EModelObject ? ((EModelObject) eContainer()).getId() : null;
		// For target "a.b" inside a container whose id is "c", the result is "a.b#c"; when the
		// container id is null, the result is just "a.b".
		return containerId == null ? getTarget() : getTarget() + "#" + containerId;
	}

} //MappingTypeImpl
