/*
 * Holds a containment list of file string objects and a single contained in-context implementation
 * model. The list is created lazily and is handled reflectively the same way as the mapping list
 * in FieldMappingsTypeImpl. setInContextImplementationModel changes the single reference: it
 * detaches the old child, attaches the new one, and collects every notification into one chain
 * that is dispatched once. eInverseRemove is the entry point used when a child leaves from its own
 * side; it clears the matching feature without calling back.
 */
package com.branerix.fourglstudio.core.model.additional.impl;

import com.branerix.fourglstudio.core.model.adapter.EModelObjectImpl;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;
import com.branerix.fourglstudio.core.model.additional.FileContent;
import com.branerix.fourglstudio.core.model.additional.FileString;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>File Content</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.FileContentImpl#getFileString <em>File String</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.FileContentImpl#getInContextImplementationModel <em>In Context Implementation Model</em>}</li>
 * </ul>
 */
public class FileContentImpl extends EModelObjectImpl implements FileContent {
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
	 * The cached value of the '{@link #getFileString() <em>File String</em>}' containment reference list.
	 * @see #getFileString()
	 */
	protected EList<FileString> fileString;

	/**
	 * The cached value of the '{@link #getInContextImplementationModel() <em>In Context Implementation Model</em>}' containment reference.
	 * @see #getInContextImplementationModel()
	 */
	protected InContextImplementationModel inContextImplementationModel;

	protected FileContentImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.FILE_CONTENT;
	}

	@Override
	public EList<FileString> getFileString() {
		// Created on first call; eIsSet reads the field directly so that checking never allocates
		// it.
		if (fileString == null) {
			fileString = new EObjectContainmentEList<FileString>(FileString.class, this, AdditionalPackage.FILE_CONTENT__FILE_STRING);
		}
		return fileString;
	}

	@Override
	public InContextImplementationModel getInContextImplementationModel() {
		return inContextImplementationModel;
	}

	/**
	 * Swaps the field and records the change, but does not touch the child's container link, so
	 * callers must have handled that side already. A new notification starts the chain when msgs
	 * is null and is appended otherwise. Nothing is dispatched here, so the caller must dispatch
	 * the returned chain.
	 */
	public NotificationChain basicSetInContextImplementationModel(InContextImplementationModel newInContextImplementationModel, NotificationChain msgs) {
		InContextImplementationModel oldInContextImplementationModel = inContextImplementationModel;
		inContextImplementationModel = newInContextImplementationModel;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL, oldInContextImplementationModel, newInContextImplementationModel);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setInContextImplementationModel(InContextImplementationModel newInContextImplementationModel) {
		// Only a different object goes through detach and attach. The same object, including null
		// replaced by null, gets just a touch notification whose old and new values are equal.
		if (newInContextImplementationModel != inContextImplementationModel) {
			NotificationChain msgs = null;
			// The old child is told it no longer has this container. EOPPOSITE_FEATURE_BASE minus
			// the feature ID is EMF's negative encoding for a containment with no opposite
			// reference on the child.
			if (inContextImplementationModel != null)
				msgs = ((InternalEObject)inContextImplementationModel).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL, null, msgs);
			// eInverseAdd makes this object the new child's container, which in EMF also removes
			// the child from any previous container. Those notifications join the same chain.
			if (newInContextImplementationModel != null)
				msgs = ((InternalEObject)newInContextImplementationModel).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL, null, msgs);
			// The field is updated after both ends are linked. Its notification joins the chain,
			// so listeners see every change in one dispatch.
			msgs = basicSetInContextImplementationModel(newInContextImplementationModel, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL, newInContextImplementationModel, newInContextImplementationModel));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case AdditionalPackage.FILE_CONTENT__FILE_STRING:
				return ((InternalEList<?>)getFileString()).basicRemove(otherEnd, msgs);
			case AdditionalPackage.FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL:
				// The child is leaving from its own side, so only the field is cleared, and its
				// notification is added to the caller's chain.
				return basicSetInContextImplementationModel(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case AdditionalPackage.FILE_CONTENT__FILE_STRING:
				return getFileString();
			case AdditionalPackage.FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL:
				return getInContextImplementationModel();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case AdditionalPackage.FILE_CONTENT__FILE_STRING:
				// Replaces the whole list: existing strings leave this container before the
				// collection's elements are added in order. A value that is not a Collection
				// throws ClassCastException.
				getFileString().clear();
				getFileString().addAll((Collection<? extends FileString>)newValue);
				return;
			case AdditionalPackage.FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL:
				setInContextImplementationModel((InContextImplementationModel)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case AdditionalPackage.FILE_CONTENT__FILE_STRING:
				getFileString().clear();
				return;
			case AdditionalPackage.FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL:
				// Unlike the list, unsetting the model goes through the full setter, so the old
				// child is detached and a notification is sent.
				setInContextImplementationModel((InContextImplementationModel)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case AdditionalPackage.FILE_CONTENT__FILE_STRING:
				// Both a never-created list and an empty one count as unset, and reading the field
				// avoids allocating it.
				return fileString != null && !fileString.isEmpty();
			case AdditionalPackage.FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL:
				// Only a non-null model counts as set; there is no separate default to compare
				// against.
				return inContextImplementationModel != null;
		}
		return super.eIsSet(featureID);
	}

} //FileContentImpl
