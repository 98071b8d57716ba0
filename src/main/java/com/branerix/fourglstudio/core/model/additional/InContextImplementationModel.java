package com.branerix.fourglstudio.core.model.additional;

import com.branerix.fourglstudio.core.model.adapter.EModelObject;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <!-- begin-user-doc --> A representation of the model object '<em><b>In Context Implementation Model</b></em>'. <!--
 * end-user-doc -->
 * 
 * <p>
 * The following features are supported:
 * </p>
 * 
 */
public interface InContextImplementationModel extends EModelObject
{
  /**
   * The copyright statement. <!-- begin-user-doc --> <!-- end-user-doc -->
   * 
   * @generated @ordered
   */
  String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n ACME CORP AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 ACME CORP. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACME CORP\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

  /**
   * Returns the value of the '<em><b>Table</b></em>' containment reference. <!-- begin-user-doc --> <!-- end-user-doc
   * -->
   * 
   * @return the value of the '<em>Table</em>' containment reference.
   */
  TableType getTable();
  
  /**
   * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.InContextImplementationModel#getTable <em>Table</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param value the new value of the '<em>Table</em>' containment reference.
   * @see #getTable()
   * @generated
   */
  void setTable(TableType value);

  /**
   * Returns the value of the '<em><b>Session</b></em>' containment reference. <!-- begin-user-doc --> <!-- end-user-doc
   * -->
   * 
   * @return the value of the '<em>Session</em>' containment reference.
   */
  SessionType getSession();
  
  /**
   * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.InContextImplementationModel#getSession <em>Session</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param value the new value of the '<em>Session</em>' containment reference.
   * @see #getSession()
   * @generated
   */
  void setSession(SessionType value);

  /**
   * Returns the value of the '<em><b>Manually Changed</b></em>' attribute. <!-- begin-user-doc --> <!-- end-user-doc
   * -->
   * 
   * @return the value of the '<em>Manually Changed</em>' attribute.
   */
  boolean isManuallyChanged();
  
  /**
   * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.InContextImplementationModel#isManuallyChanged <em>Manually Changed</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param value the new value of the '<em>Manually Changed</em>' attribute.
   * @see #isManuallyChanged()
   * @generated
   */
  void setManuallyChanged(boolean value);
  
  /**
   * Unsets the value of the '{@link com.branerix.fourglstudio.core.model.additional.InContextImplementationModel#isManuallyChanged <em>Manually Changed</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #isSetManuallyChanged()
   * @see #isManuallyChanged()
   * @see #setManuallyChanged(boolean)
   * @generated
   */
  void unsetManuallyChanged();
  
  /**
   * Returns whether the value of the '{@link com.branerix.fourglstudio.core.model.additional.InContextImplementationModel#isManuallyChanged <em>Manually Changed</em>}' attribute is set.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return whether the value of the '<em>Manually Changed</em>' attribute is set.
   * @see #unsetManuallyChanged()
   * @see #isManuallyChanged()
   * @see #setManuallyChanged(boolean)
   * @generated
   */
  boolean isSetManuallyChanged();

  /**
   * Returns the value of the '<em><b>Change Date</b></em>' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
   * 
   * @return the value of the '<em>Change Date</em>' attribute.
   */
  XMLGregorianCalendar getChangeDate();
  
  /**
   * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.InContextImplementationModel#getChangeDate <em>Change Date</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param value the new value of the '<em>Change Date</em>' attribute.
   * @see #getChangeDate()
   * @generated
   */
  void setChangeDate(XMLGregorianCalendar value);

  /**
   * Returns the value of the '<em><b>Model Version</b></em>' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
   * 
   * @return the value of the '<em>Model Version</em>' attribute.
   */
  int getModelVersion();
  
  /**
   * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.InContextImplementationModel#getModelVersion <em>Model Version</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param value the new value of the '<em>Model Version</em>' attribute.
   * @see #getModelVersion()
   * @generated
   */
  void setModelVersion(int value);
  
  /**
   * Unsets the value of the '{@link com.branerix.fourglstudio.core.model.additional.InContextImplementationModel#getModelVersion <em>Model Version</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #isSetModelVersion()
   * @see #getModelVersion()
   * @see #setModelVersion(int)
   * @generated
   */
  void unsetModelVersion();
  
  /**
   * Returns whether the value of the '{@link com.branerix.fourglstudio.core.model.additional.InContextImplementationModel#getModelVersion <em>Model Version</em>}' attribute is set.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return whether the value of the '<em>Model Version</em>' attribute is set.
   * @see #unsetModelVersion()
   * @see #getModelVersion()
   * @see #setModelVersion(int)
   * @generated
   */
  boolean isSetModelVersion();

  /**
   * Returns the value of the '<em><b>Include Hook</b></em>' containment reference. <!-- begin-user-doc --> <!--
   * end-user-doc -->
   * 
   * @return the value of the '<em>Include Hook</em>' containment reference.
   */
  HookType getIncludeHook();
  
  /**
   * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.InContextImplementationModel#getIncludeHook <em>Include Hook</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param value the new value of the '<em>Include Hook</em>' containment reference.
   * @see #getIncludeHook()
   * @generated
   */
  void setIncludeHook(HookType value);

  /**
   * Returns the value of the '<em><b>Declaration Hook</b></em>' containment reference. <!-- begin-user-doc --> <!--
   * end-user-doc -->
   * 
   * @return the value of the '<em>Declaration Hook</em>' containment reference.
   */
  HookType getDeclarationHook();
  
  /**
   * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.InContextImplementationModel#getDeclarationHook <em>Declaration Hook</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param value the new value of the '<em>Declaration Hook</em>' containment reference.
   * @see #getDeclarationHook()
   * @generated
   */
  void setDeclarationHook(HookType value);

  /**
   * Returns the value of the '<em><b>Function Hook</b></em>' containment reference. <!-- begin-user-doc --> <!-- end-user-doc
   * -->
   * 
   * @return the value of the '<em>Function Hook</em>' containment reference.
   */
  HookType getFunctionHook();
  
  /**
   * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.InContextImplementationModel#getFunctionHook <em>Function Hook</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param value the new value of the '<em>Function Hook</em>' containment reference.
   * @see #getFunctionHook()
   * @generated
   */
  void setFunctionHook(HookType value);

  /**
   * Returns data portion or data portion surrounded by function header and footer
   * 
   * @param parseForFunctionCall true to surround the data portion with function header and footer
   * @return String
   */
  String getCompilableHookCode(boolean parseForFunctionCall);

} // InContextImplementationModel
