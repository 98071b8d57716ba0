package com.branerix.fourglstudio.core.model.additional;

import com.branerix.fourglstudio.core.model.adapter.EModelObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>File String</b></em>'.
 * <!-- end-user-doc -->
 *
 * <p>
 * The following features are supported:
 * </p>
 *
 * @see com.branerix.fourglstudio.core.model.additional.AdditionalPackage#getFileString()
 */
public interface FileString extends EModelObject {
	/**
   * The copyright statement.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   * @ordered
   */
	String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n ACME CORP AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 ACME CORP. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACME CORP\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	/**
	 * Returns the value of the '<em><b>Position</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Position</em>' attribute. isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Position</em>' attribute.
	 * @see #isSetPosition()
	 * @see #unsetPosition()
	 * @see #setPosition(long)
	 * @see com.branerix.fourglstudio.core.model.additional.AdditionalPackage#getFileString_Position()
	 * @model default="0" required="true" unique="false" unsettable="true"
	 * @generated
	 */
	long getPosition();

	/**
   * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.FileString#getPosition <em>Position</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param value the new value of the '<em>Position</em>' attribute.
   * @see #isSetPosition()
   * @see #unsetPosition()
   * @see #getPosition()
   * @generated
   */
	void setPosition(long value);

	/**
	 * Unsets the value of the '{@link com.branerix.fourglstudio.core.model.additional.FileString#getPosition <em>Position</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetPosition()
	 * @see #getPosition()
	 * @see #setPosition(long)
	 * @generated
	 */
	void unsetPosition();

	/**
	 * Returns whether the value of the '{@link com.branerix.fourglstudio.core.model.additional.FileString#getPosition <em>Position</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Position</em>' attribute is set.
	 * @see #unsetPosition()
	 * @see #getPosition()
	 * @see #setPosition(long)
	 * @generated
	 */
	boolean isSetPosition();

	/**
	 * Returns the value of the '<em><b>Base64 Encoded String</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <p>
	 * If the meaning of the '<em>Base64 Encoded String</em>' attribute. isn't clear,
	 * there really should be more of a description here...
	 * </p>
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Base64 Encoded String</em>' attribute.
	 * @see #setBase64EncodedString(String)
	 * @see com.branerix.fourglstudio.core.model.additional.AdditionalPackage#getFileString_Base64EncodedString()
	 * @model dataType="com.branerix.fourglstudio.core.model.base.Base64String" required="true" unique="false"
	 * @generated
	 */
	String getBase64EncodedString();

	/**
	 * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.FileString#getBase64EncodedString <em>Base64 Encoded String</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param value the new value of the '<em>Base64 Encoded String</em>' attribute.
	 * @see #getBase64EncodedString()
	 * @generated
	 */
	void setBase64EncodedString(String value);

} // FileString
