package com.branerix.fourglstudio.core.model.additional;

import com.branerix.fourglstudio.core.model.adapter.EModelObject;
import com.branerix.fourglstudio.core.model.softwareapplication.ApplicationRefDT;
import com.branerix.fourglstudio.core.model.version.Version;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>DR00 Additional File</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 *
 * @see com.branerix.fourglstudio.core.model.additional.AdditionalPackage#getDRAdditionalFile()
 */
public interface DRAdditionalFile extends EModelObject {
	/**
   * The copyright statement.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
	String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n ACME CORP AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 ACME CORP. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACME CORP\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	/**
	 * Returns the value of the '<em><b>Application</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Application</em>' containment reference.
	 * @see #setApplication(ApplicationRefDT)
	 * @see com.branerix.fourglstudio.core.model.additional.AdditionalPackage#getDRAdditionalFile_Application()
	 * @model containment="true"
	 * @generated
	 */
	ApplicationRefDT getApplication();

	/**
	 * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#getApplication <em>Application</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Application</em>' containment reference.
	 * @see #getApplication()
	 * @generated
	 */
	void setApplication(ApplicationRefDT value);

	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Name</em>' attribute. isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 * @see com.branerix.fourglstudio.core.model.additional.AdditionalPackage#getDRAdditionalFile_Name()
	 * @model
	 * @generated
	 */
	String getName();

	/**
	 * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#getName <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 * @generated
	 */
	void setName(String value);

	/**
	 * Returns the value of the '<em><b>File Type</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>File Type</em>' attribute. isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>File Type</em>' attribute.
	 * @see #setType(String)
	 * @see com.branerix.fourglstudio.core.model.additional.AdditionalPackage#getDRAdditionalFile_FileType()
	 * @model default="" required="true"
	 * @generated
	 */
	String getType();

	/**
	 * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#getType <em>File Type</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>File Type</em>' attribute.
	 * @see #getType()
	 * @generated
	 */
	void setType(String value);

	/**
	 * Returns the value of the '<em><b>Description</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Description</em>' attribute. isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Description</em>' attribute.
	 * @see #setDescription(String)
	 * @see com.branerix.fourglstudio.core.model.additional.AdditionalPackage#getDRAdditionalFile_Description()
	 * @model
	 * @generated
	 */
	String getDescription();

	/**
	 * Sets the value of the '<em>Description</em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Description</em>' attribute.
	 * @see #getDescription()
	 * @generated
	 */
	void setDescription(String value);

	/**
	 * Returns the value of the '<em><b>Documentation</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Documentation</em>' attribute. isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Documentation</em>' attribute.
	 * @see #setDocumentation(String)
	 * @see com.branerix.fourglstudio.core.model.additional.AdditionalPackage#getDRAdditionalFile_Documentation()
	 * @model
	 * @generated
	 */
	String getDocumentation();

	/**
	 * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#getDocumentation <em>Documentation</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Documentation</em>' attribute.
	 * @see #getDocumentation()
	 * @generated
	 */
	void setDocumentation(String value);

	/**
	 * Returns the value of the '<em><b>Editable</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Editable</em>' attribute. isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Editable</em>' attribute.
	 * @see #isSetIsEditable()
	 * @see #unsetIsEditable()
	 * @see #setIsEditable(boolean)
	 * @see com.branerix.fourglstudio.core.model.additional.AdditionalPackage#getDRAdditionalFile_IsEditable()
	 * @model default="false" required="true" unique="false" unsettable="true"
	 * @generated
	 */
	boolean isIsEditable();

	/**
	 * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#isIsEditable <em>Editable</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Editable</em>' attribute.
	 * @see #isSetIsEditable()
	 * @see #unsetIsEditable()
	 * @see #isIsEditable()
	 * @generated
	 */
	void setIsEditable(boolean value);

	/**
	 * Unsets the value of the '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#isIsEditable <em>Editable</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetIsEditable()
	 * @see #isIsEditable()
	 * @see #setIsEditable(boolean)
	 * @generated
	 */
	void unsetIsEditable();

	/**
	 * Returns whether the value of the '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#isIsEditable <em>Editable</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Editable</em>' attribute is set.
	 * @see #unsetIsEditable()
	 * @see #isIsEditable()
	 * @see #setIsEditable(boolean)
	 * @generated
	 */
	boolean isSetIsEditable();

	/**
	 * Returns the value of the '<em><b>File Content</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>File Content</em>' containment reference.
	 * @see #setFileContent(FileContent)
	 * @see com.branerix.fourglstudio.core.model.additional.AdditionalPackage#getDRAdditionalFile_FileContent()
	 * @model containment="true" required="true"
	 * @generated
	 */
	FileContent getFileContent();

	/**
	 * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#getFileContent <em>File Content</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>File Content</em>' containment reference.
	 * @see #getFileContent()
	 * @generated
	 */
	void setFileContent(FileContent value);

	/**
	 * Returns the value of the '<em><b>Version ID</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Version ID</em>' attribute. isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Version ID</em>' attribute.
	 * @model unique="false" required="true"
	 * @generated
	 */
	String getVersionID();

	/**
	 * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#getVersionID <em>Version ID</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Version ID</em>' attribute.
	 * @see #getVersionID()
	 * @generated
	 */
	void setVersionID(String value);

	/**
	 * Returns the value of the '<em><b>Version</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Version</em>' containment reference.
	 * @model containment="true" required="true"
	 * @generated
	 */
	Version getVersion();

	/**
	 * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#getVersion <em>Version</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Version</em>' containment reference.
	 * @see #getVersion()
	 * @generated
	 */
	void setVersion(Version value);

	/**
	 * Returns the value of the '<em><b>Editor Save Batch Nr</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Editor Save Batch Nr</em>' attribute. isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Editor Save Batch Nr</em>' attribute.
	 * @see #isSetEditorSaveBatchNr()
	 * @see #unsetEditorSaveBatchNr()
	 * @see #setEditorSaveBatchNr(long)
	 * @model default="0" unsettable="true"
	 * @generated
	 */
	long getEditorSaveBatchNr();

	/**
	 * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#getEditorSaveBatchNr <em>Editor Save Batch Nr</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Editor Save Batch Nr</em>' attribute.
	 * @see #isSetEditorSaveBatchNr()
	 * @see #unsetEditorSaveBatchNr()
	 * @see #getEditorSaveBatchNr()
	 * @generated
	 */
	void setEditorSaveBatchNr(long value);

	/**
	 * Unsets the value of the '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#getEditorSaveBatchNr <em>Editor Save Batch Nr</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetEditorSaveBatchNr()
	 * @see #getEditorSaveBatchNr()
	 * @see #setEditorSaveBatchNr(long)
	 * @generated
	 */
	void unsetEditorSaveBatchNr();

	/**
	 * Returns whether the value of the '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#getEditorSaveBatchNr <em>Editor Save Batch Nr</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Editor Save Batch Nr</em>' attribute is set.
	 * @see #unsetEditorSaveBatchNr()
	 * @see #getEditorSaveBatchNr()
	 * @see #setEditorSaveBatchNr(long)
	 * @generated
	 */
	boolean isSetEditorSaveBatchNr();

  /**
   * Returns the value of the '<em><b>Id</b></em>' attribute. <!-- begin-user-doc -->
   * <p>
   * If the meaning of the '<em>Id</em>' attribute. isn't clear, there really should be more of a description here...
   * </p>
   * <!-- end-user-doc -->
   * 
   * @return the value of the '<em>Id</em>' attribute.
   * @model default="" id="true"
   * @generated
   */
  @Override
  String getId();

  /**
   * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#getId <em>Id</em>}' attribute. <!-- begin-user-doc --> <!--
   * end-user-doc -->
   * 
   * @param value the new value of the '<em>Id</em>' attribute.
   * @see #getId()
   * @generated
   */
  void setId(String value);

  /**
   * 
   * @return True if this file is an InContextTableImplementationModel
   * 
   */
  boolean isInContextTableModel();
  
  boolean isInContextSessionModel();

} // DRAdditionalFile
