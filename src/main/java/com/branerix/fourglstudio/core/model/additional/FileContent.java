package com.branerix.fourglstudio.core.model.additional;

import com.branerix.fourglstudio.core.model.adapter.EModelObject;

import org.eclipse.emf.common.util.EList;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>File Content</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 *
 * @see com.branerix.fourglstudio.core.model.additional.AdditionalPackage#getFileContent()
 */
public interface FileContent extends EModelObject {
	/**
   * The copyright statement.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
	String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n ACME CORP AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 ACME CORP. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACME CORP\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	/**
	 * Returns the value of the '<em><b>File String</b></em>' containment reference list.
	 * The list contents are of type {@link com.branerix.fourglstudio.core.model.additional.FileString}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>File String</em>' containment reference list.
	 * @see com.branerix.fourglstudio.core.model.additional.AdditionalPackage#getFileContent_FileString()
	 * @model containment="true" required="true"
	 * @generated
	 */
	EList<FileString> getFileString();

	/**
   * Returns the value of the '<em><b>In Context Implementation Model</b></em>' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return the value of the '<em>In Context Implementation Model</em>' containment reference.
   * @see #setInContextImplementationModel(InContextImplementationModel)
   * @see com.branerix.fourglstudio.core.model.additional.AdditionalPackage#getFileContent_InContextImplementationModel()
   * @model containment="true" required="true"
   * @generated
   */
	InContextImplementationModel getInContextImplementationModel();

	/**
   * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.FileContent#getInContextImplementationModel <em>In Context Implementation Model</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param value the new value of the '<em>In Context Implementation Model</em>' containment reference.
   * @see #getInContextImplementationModel()
   * @generated
   */
	void setInContextImplementationModel(InContextImplementationModel value);

} // FileContent
