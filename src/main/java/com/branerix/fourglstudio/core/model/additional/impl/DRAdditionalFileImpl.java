/*
 * Models an additional file record: several string attributes, an editable flag, a save batch
 * number, an inherited id, and three owned children (an application reference, the file content
 * and a version). Each typed setter stores the value and fires a change notification when
 * listeners are attached. The reflective eGet, eSet, eUnset and eIsSet switch on feature IDs and
 * route through those same getters and setters, so both paths behave alike. The editable flag and
 * the batch number each keep a separate "explicitly set" flag, so an unset value can be told apart
 * from one set to its default. The last three methods derive a display name and the kind of model
 * by walking down into the file content.
 */
package com.branerix.fourglstudio.core.model.additional.impl;

import com.branerix.fourglstudio.core.model.adapter.EModelObjectImpl;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;
import com.branerix.fourglstudio.core.model.additional.DRAdditionalFile;
import com.branerix.fourglstudio.core.model.additional.FileContent;
import com.branerix.fourglstudio.core.model.softwareapplication.ApplicationRefDT;
import com.branerix.fourglstudio.core.model.version.Version;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>DR Additional File</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.DRAdditionalFileImpl#getApplication <em>Application</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.DRAdditionalFileImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.DRAdditionalFileImpl#getType <em>Type</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.DRAdditionalFileImpl#getDescription <em>Description</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.DRAdditionalFileImpl#getDocumentation <em>Documentation</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.DRAdditionalFileImpl#isIsEditable <em>Is Editable</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.DRAdditionalFileImpl#getFileContent <em>File Content</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.DRAdditionalFileImpl#getVersionID <em>Version ID</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.DRAdditionalFileImpl#getVersion <em>Version</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.DRAdditionalFileImpl#getEditorSaveBatchNr <em>Editor Save Batch Nr</em>}</li>
 *   <li>{@link com.branerix.fourglstudio.core.model.additional.impl.DRAdditionalFileImpl#getId <em>Id</em>}</li>
 * </ul>
 */
public class DRAdditionalFileImpl extends EModelObjectImpl implements DRAdditionalFile {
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
	 * The cached value of the '{@link #getApplication() <em>Application</em>}' containment reference.
	 * @see #getApplication()
	 */
	protected ApplicationRefDT application;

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
	 * The default value of the '{@link #getType() <em>Type</em>}' attribute.
	 * @see #getType()
	 */
	protected static final String TYPE_EDEFAULT = "";

	/**
	 * The cached value of the '{@link #getType() <em>Type</em>}' attribute.
	 * @see #getType()
	 */
	protected String type = TYPE_EDEFAULT;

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
	 * The default value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
	 * @see #getDocumentation()
	 */
	protected static final String DOCUMENTATION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDocumentation() <em>Documentation</em>}' attribute.
	 * @see #getDocumentation()
	 */
	protected String documentation = DOCUMENTATION_EDEFAULT;

	/**
	 * The default value of the '{@link #isIsEditable() <em>Is Editable</em>}' attribute.
	 * @see #isIsEditable()
	 */
	protected static final boolean IS_EDITABLE_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isIsEditable() <em>Is Editable</em>}' attribute.
	 * @see #isIsEditable()
	 */
	protected boolean isEditable = IS_EDITABLE_EDEFAULT;

	/**
	 * This is true if the Is Editable attribute has been set.
	 */
	protected boolean isEditableESet;

	/**
	 * The cached value of the '{@link #getFileContent() <em>File Content</em>}' containment reference.
	 * @see #getFileContent()
	 */
	protected FileContent fileContent;

	/**
	 * The default value of the '{@link #getVersionID() <em>Version ID</em>}' attribute.
	 * @see #getVersionID()
	 */
	protected static final String VERSION_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getVersionID() <em>Version ID</em>}' attribute.
	 * @see #getVersionID()
	 */
	protected String versionID = VERSION_ID_EDEFAULT;

	/**
	 * The cached value of the '{@link #getVersion() <em>Version</em>}' containment reference.
	 * @see #getVersion()
	 */
	protected Version version;

	/**
	 * The default value of the '{@link #getEditorSaveBatchNr() <em>Editor Save Batch Nr</em>}' attribute.
	 * @see #getEditorSaveBatchNr()
	 */
	protected static final long EDITOR_SAVE_BATCH_NR_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getEditorSaveBatchNr() <em>Editor Save Batch Nr</em>}' attribute.
	 * @see #getEditorSaveBatchNr()
	 */
	protected long editorSaveBatchNr = EDITOR_SAVE_BATCH_NR_EDEFAULT;

	/**
	 * This is true if the Editor Save Batch Nr attribute has been set.
	 */
	protected boolean editorSaveBatchNrESet;

	/**
	 * The default value of the '{@link #getId() <em>Id</em>}' attribute. The value itself is kept
	 * in the inherited {@link #id} field.
	 * @see #getId()
	 */
	protected static final String ID_EDEFAULT = "";

	/**
	 * Sets the inherited id to this class's default after the superclass constructor has run, so a
	 * new object starts with the default id and eIsSet for the id feature is false.
	 */
	protected DRAdditionalFileImpl() {
		super();
		id = ID_EDEFAULT;
	}

	@Override
	protected EClass eStaticClass() {
		return AdditionalPackage.Literals.DR_ADDITIONAL_FILE;
	}

	@Override
	public ApplicationRefDT getApplication() {
		return application;
	}

	/**
	 * Swaps the field and appends a SET notification to the chain without touching the child's
	 * container link and without dispatching. The caller must dispatch the returned chain.
	 * setApplication calls it with the new value, and eInverseRemove calls it with null when the
	 * child detaches itself.
	 */
	public NotificationChain basicSetApplication(ApplicationRefDT newApplication, NotificationChain msgs) {
		ApplicationRefDT oldApplication = application;
		application = newApplication;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.DR_ADDITIONAL_FILE__APPLICATION, oldApplication, newApplication);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * For a different object: the old child is told to drop this container, the new child is
	 * attached (which also detaches it from any previous container), the field is swapped, and
	 * then all the collected notifications are dispatched together. The offset
	 * EOPPOSITE_FEATURE_BASE minus the feature ID marks the link as a plain containment with no
	 * opposite feature. Passing the same object changes nothing but still fires a notification
	 * whose old and new values are identical.
	 */
	@Override
	public void setApplication(ApplicationRefDT newApplication) {
		if (newApplication != application) {
			NotificationChain msgs = null;
			if (application != null)
				msgs = ((InternalEObject)application).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.DR_ADDITIONAL_FILE__APPLICATION, null, msgs);
			if (newApplication != null)
				msgs = ((InternalEObject)newApplication).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.DR_ADDITIONAL_FILE__APPLICATION, null, msgs);
			msgs = basicSetApplication(newApplication, msgs);
			// Dispatching only once, after every link and the field have changed, means listeners
			// never see a half-updated containment.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.DR_ADDITIONAL_FILE__APPLICATION, newApplication, newApplication));
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Has no equality check, so a notification fires even when the new name equals the old one.
	 */
	@Override
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.DR_ADDITIONAL_FILE__NAME, oldName, name));
	}

	@Override
	public String getType() {
		return type;
	}

	/**
	 * Accepts null. Because the default type is non-null, after setType(null) eIsSet reports the
	 * type as set.
	 */
	@Override
	public void setType(String newType) {
		String oldType = type;
		type = newType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.DR_ADDITIONAL_FILE__TYPE, oldType, type));
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.DR_ADDITIONAL_FILE__DESCRIPTION, oldDescription, description));
	}

	@Override
	public String getDocumentation() {
		return documentation;
	}

	@Override
	public void setDocumentation(String newDocumentation) {
		String oldDocumentation = documentation;
		documentation = newDocumentation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.DR_ADDITIONAL_FILE__DOCUMENTATION, oldDocumentation, documentation));
	}

	@Override
	public boolean isIsEditable() {
		return isEditable;
	}

	/**
	 * Marks the attribute as set even when the value equals the default. For example, on a fresh
	 * object setIsEditable(false) leaves the value false, but isSetIsEditable becomes true and
	 * toString shows false instead of <unset>. The last notification argument is true only on the
	 * first explicit set.
	 */
	@Override
	public void setIsEditable(boolean newIsEditable) {
		boolean oldIsEditable = isEditable;
		isEditable = newIsEditable;
		boolean oldIsEditableESet = isEditableESet;
		isEditableESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.DR_ADDITIONAL_FILE__IS_EDITABLE, oldIsEditable, isEditable, !oldIsEditableESet));
	}

	/**
	 * Restores the default value and clears the set flag. The UNSET notification carries whether
	 * the attribute was explicitly set beforehand.
	 */
	@Override
	public void unsetIsEditable() {
		boolean oldIsEditable = isEditable;
		boolean oldIsEditableESet = isEditableESet;
		isEditable = IS_EDITABLE_EDEFAULT;
		isEditableESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.DR_ADDITIONAL_FILE__IS_EDITABLE, oldIsEditable, IS_EDITABLE_EDEFAULT, oldIsEditableESet));
	}

	/**
	 * Reports only the flag, not the value, so a false that was explicitly set counts as set.
	 */
	@Override
	public boolean isSetIsEditable() {
		return isEditableESet;
	}

	@Override
	public FileContent getFileContent() {
		return fileContent;
	}

	/**
	 * Same contract as basicSetApplication: it swaps the field and queues a notification. Inverse
	 * links are left to the caller, and so is dispatch.
	 */
	public NotificationChain basicSetFileContent(FileContent newFileContent, NotificationChain msgs) {
		FileContent oldFileContent = fileContent;
		fileContent = newFileContent;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.DR_ADDITIONAL_FILE__FILE_CONTENT, oldFileContent, newFileContent);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Follows the same detach, attach, swap and dispatch sequence as setApplication, for the file
	 * content child.
	 */
	@Override
	public void setFileContent(FileContent newFileContent) {
		if (newFileContent != fileContent) {
			NotificationChain msgs = null;
			if (fileContent != null)
				msgs = ((InternalEObject)fileContent).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.DR_ADDITIONAL_FILE__FILE_CONTENT, null, msgs);
			if (newFileContent != null)
				msgs = ((InternalEObject)newFileContent).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.DR_ADDITIONAL_FILE__FILE_CONTENT, null, msgs);
			msgs = basicSetFileContent(newFileContent, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.DR_ADDITIONAL_FILE__FILE_CONTENT, newFileContent, newFileContent));
	}

	@Override
	public String getVersionID() {
		return versionID;
	}

	@Override
	public void setVersionID(String newVersionID) {
		String oldVersionID = versionID;
		versionID = newVersionID;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.DR_ADDITIONAL_FILE__VERSION_ID, oldVersionID, versionID));
	}

	@Override
	public Version getVersion() {
		return version;
	}

	/**
	 * Same contract as basicSetApplication, for the version child.
	 */
	public NotificationChain basicSetVersion(Version newVersion, NotificationChain msgs) {
		Version oldVersion = version;
		version = newVersion;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, AdditionalPackage.DR_ADDITIONAL_FILE__VERSION, oldVersion, newVersion);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Follows the same detach, attach, swap and dispatch sequence as setApplication, for the
	 * version child.
	 */
	@Override
	public void setVersion(Version newVersion) {
		if (newVersion != version) {
			NotificationChain msgs = null;
			if (version != null)
				msgs = ((InternalEObject)version).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.DR_ADDITIONAL_FILE__VERSION, null, msgs);
			if (newVersion != null)
				msgs = ((InternalEObject)newVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - AdditionalPackage.DR_ADDITIONAL_FILE__VERSION, null, msgs);
			msgs = basicSetVersion(newVersion, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.DR_ADDITIONAL_FILE__VERSION, newVersion, newVersion));
	}

	@Override
	public long getEditorSaveBatchNr() {
		return editorSaveBatchNr;
	}

	/**
	 * Like setIsEditable, this always marks the batch number as set. An explicit 0L therefore
	 * counts as set, while the initial 0L does not.
	 */
	@Override
	public void setEditorSaveBatchNr(long newEditorSaveBatchNr) {
		long oldEditorSaveBatchNr = editorSaveBatchNr;
		editorSaveBatchNr = newEditorSaveBatchNr;
		boolean oldEditorSaveBatchNrESet = editorSaveBatchNrESet;
		editorSaveBatchNrESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.DR_ADDITIONAL_FILE__EDITOR_SAVE_BATCH_NR, oldEditorSaveBatchNr, editorSaveBatchNr, !oldEditorSaveBatchNrESet));
	}

	/**
	 * Resets the batch number to 0L and clears its flag, so eIsSet and toString treat it as never
	 * set.
	 */
	@Override
	public void unsetEditorSaveBatchNr() {
		long oldEditorSaveBatchNr = editorSaveBatchNr;
		boolean oldEditorSaveBatchNrESet = editorSaveBatchNrESet;
		editorSaveBatchNr = EDITOR_SAVE_BATCH_NR_EDEFAULT;
		editorSaveBatchNrESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, AdditionalPackage.DR_ADDITIONAL_FILE__EDITOR_SAVE_BATCH_NR, oldEditorSaveBatchNr, EDITOR_SAVE_BATCH_NR_EDEFAULT, oldEditorSaveBatchNrESet));
	}

	@Override
	public boolean isSetEditorSaveBatchNr() {
		return editorSaveBatchNrESet;
	}

	/**
	 * Reads the id field inherited from the superclass, which the constructor initialised to this
	 * class's default.
	 */
	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, AdditionalPackage.DR_ADDITIONAL_FILE__ID, oldId, id));
	}

	/**
	 * Called when one of the three owned children is removed from this container from the child's
	 * side. Only the matching field is cleared, through the basicSet method, without calling back
	 * into the child. Unknown IDs are delegated.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case AdditionalPackage.DR_ADDITIONAL_FILE__APPLICATION:
				return basicSetApplication(null, msgs);
			case AdditionalPackage.DR_ADDITIONAL_FILE__FILE_CONTENT:
				return basicSetFileContent(null, msgs);
			case AdditionalPackage.DR_ADDITIONAL_FILE__VERSION:
				return basicSetVersion(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * Maps each feature ID to its getter. The boolean and long attributes come back boxed as
	 * Boolean and Long, and IDs not listed here are delegated to the superclass.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case AdditionalPackage.DR_ADDITIONAL_FILE__APPLICATION:
				return getApplication();
			case AdditionalPackage.DR_ADDITIONAL_FILE__NAME:
				return getName();
			case AdditionalPackage.DR_ADDITIONAL_FILE__TYPE:
				return getType();
			case AdditionalPackage.DR_ADDITIONAL_FILE__DESCRIPTION:
				return getDescription();
			case AdditionalPackage.DR_ADDITIONAL_FILE__DOCUMENTATION:
				return getDocumentation();
			case AdditionalPackage.DR_ADDITIONAL_FILE__IS_EDITABLE:
				return isIsEditable();
			case AdditionalPackage.DR_ADDITIONAL_FILE__FILE_CONTENT:
				return getFileContent();
			case AdditionalPackage.DR_ADDITIONAL_FILE__VERSION_ID:
				return getVersionID();
			case AdditionalPackage.DR_ADDITIONAL_FILE__VERSION:
				return getVersion();
			case AdditionalPackage.DR_ADDITIONAL_FILE__EDITOR_SAVE_BATCH_NR:
				return getEditorSaveBatchNr();
			case AdditionalPackage.DR_ADDITIONAL_FILE__ID:
				return getId();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Casts newValue to the feature's type and calls the typed setter, so notifications and
	 * containment handling match a direct call. For the editable flag and the batch number, a null
	 * value fails on unboxing with a NullPointerException. A value of the wrong type throws
	 * ClassCastException.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case AdditionalPackage.DR_ADDITIONAL_FILE__APPLICATION:
				setApplication((ApplicationRefDT)newValue);
				return;
			case AdditionalPackage.DR_ADDITIONAL_FILE__NAME:
				setName((String)newValue);
				return;
			case AdditionalPackage.DR_ADDITIONAL_FILE__TYPE:
				setType((String)newValue);
				return;
			case AdditionalPackage.DR_ADDITIONAL_FILE__DESCRIPTION:
				setDescription((String)newValue);
				return;
			case AdditionalPackage.DR_ADDITIONAL_FILE__DOCUMENTATION:
				setDocumentation((String)newValue);
				return;
			case AdditionalPackage.DR_ADDITIONAL_FILE__IS_EDITABLE:
				setIsEditable((Boolean)newValue);
				return;
			case AdditionalPackage.DR_ADDITIONAL_FILE__FILE_CONTENT:
				setFileContent((FileContent)newValue);
				return;
			case AdditionalPackage.DR_ADDITIONAL_FILE__VERSION_ID:
				setVersionID((String)newValue);
				return;
			case AdditionalPackage.DR_ADDITIONAL_FILE__VERSION:
				setVersion((Version)newValue);
				return;
			case AdditionalPackage.DR_ADDITIONAL_FILE__EDITOR_SAVE_BATCH_NR:
				setEditorSaveBatchNr((Long)newValue);
				return;
			case AdditionalPackage.DR_ADDITIONAL_FILE__ID:
				setId((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * The three children are set to null, which detaches them. The strings are reset to their
	 * defaults through the ordinary setters, so listeners receive a SET rather than an UNSET
	 * notification. The two flagged attributes use their real unset methods, which clear the flag.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case AdditionalPackage.DR_ADDITIONAL_FILE__APPLICATION:
				setApplication((ApplicationRefDT)null);
				return;
			case AdditionalPackage.DR_ADDITIONAL_FILE__NAME:
				setName(NAME_EDEFAULT);
				return;
			case AdditionalPackage.DR_ADDITIONAL_FILE__TYPE:
				setType(TYPE_EDEFAULT);
				return;
			case AdditionalPackage.DR_ADDITIONAL_FILE__DESCRIPTION:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case AdditionalPackage.DR_ADDITIONAL_FILE__DOCUMENTATION:
				setDocumentation(DOCUMENTATION_EDEFAULT);
				return;
			case AdditionalPackage.DR_ADDITIONAL_FILE__IS_EDITABLE:
				unsetIsEditable();
				return;
			case AdditionalPackage.DR_ADDITIONAL_FILE__FILE_CONTENT:
				setFileContent((FileContent)null);
				return;
			case AdditionalPackage.DR_ADDITIONAL_FILE__VERSION_ID:
				setVersionID(VERSION_ID_EDEFAULT);
				return;
			case AdditionalPackage.DR_ADDITIONAL_FILE__VERSION:
				setVersion((Version)null);
				return;
			case AdditionalPackage.DR_ADDITIONAL_FILE__EDITOR_SAVE_BATCH_NR:
				unsetEditorSaveBatchNr();
				return;
			case AdditionalPackage.DR_ADDITIONAL_FILE__ID:
				setId(ID_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * Each string counts as set when it differs from its default. With a null default this means
	 * any non-null value. For type and id, whose defaults are non-null, a null value also counts
	 * as set. References count as set when non-null, and the two flagged attributes report their
	 * flags.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case AdditionalPackage.DR_ADDITIONAL_FILE__APPLICATION:
				return application != null;
			case AdditionalPackage.DR_ADDITIONAL_FILE__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case AdditionalPackage.DR_ADDITIONAL_FILE__TYPE:
				return TYPE_EDEFAULT == null ? type != null : !TYPE_EDEFAULT.equals(type);
			case AdditionalPackage.DR_ADDITIONAL_FILE__DESCRIPTION:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
			case AdditionalPackage.DR_ADDITIONAL_FILE__DOCUMENTATION:
				return DOCUMENTATION_EDEFAULT == null ? documentation != null : !DOCUMENTATION_EDEFAULT.equals(documentation);
			case AdditionalPackage.DR_ADDITIONAL_FILE__IS_EDITABLE:
				return isSetIsEditable();
			case AdditionalPackage.DR_ADDITIONAL_FILE__FILE_CONTENT:
				return fileContent != null;
			case AdditionalPackage.DR_ADDITIONAL_FILE__VERSION_ID:
				return VERSION_ID_EDEFAULT == null ? versionID != null : !VERSION_ID_EDEFAULT.equals(versionID);
			case AdditionalPackage.DR_ADDITIONAL_FILE__VERSION:
				return version != null;
			case AdditionalPackage.DR_ADDITIONAL_FILE__EDITOR_SAVE_BATCH_NR:
				return isSetEditorSaveBatchNr();
			case AdditionalPackage.DR_ADDITIONAL_FILE__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * A proxy prints only the inherited form. Otherwise every attribute is appended, and the two
	 * flagged attributes print <unset> until explicitly set. The child objects are not included in
	 * the output.
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", type: ");
		result.append(type);
		result.append(", description: ");
		result.append(description);
		result.append(", documentation: ");
		result.append(documentation);
		result.append(", isEditable: ");
		if (isEditableESet) result.append(isEditable); else result.append("<unset>");
		result.append(", versionID: ");
		result.append(versionID);
		result.append(", editorSaveBatchNr: ");
		if (editorSaveBatchNrESet) result.append(editorSaveBatchNr); else result.append("<unset>");
		result.append(", id: ");
		result.append(id);
		result.append(')');
		return result.toString();
	}

	/**
	 * The display name of an additional file is its name.
	 */
	@Override
	public String getDisplayName() {
		// Falls back to the inherited display name when the name is null.
		return getName() != null ? getName() : super.getDisplayName();
	}

	/**
	 * An additional file is an in-context table model when the model it carries has a table.
	 */
	@Override
	public boolean isInContextTableModel() {
		// Each step is null-guarded, so a missing file content or a missing in-context model
		// yields false rather than an exception. The result is true only when the table at the end
		// of the chain is present.
		return getFileContent() != null && getFileContent().getInContextImplementationModel() != null
				&& getFileContent().getInContextImplementationModel().getTable() != null;
	}

	/**
	 * An additional file is an in-context session model when the model it carries has a session.
	 */
	@Override
	public boolean isInContextSessionModel() {
		// This check is independent of isInContextTableModel, so a model that carries both a table
		// and a session makes both methods return true.
		return getFileContent() != null && getFileContent().getInContextImplementationModel() != null
				&& getFileContent().getInContextImplementationModel().getSession() != null;
	}

} //DRAdditionalFileImpl
