package com.branerix.fourglstudio.core.model.additional;

import com.branerix.fourglstudio.core.model.adapter.EModelObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Drillback Type</b></em>'.
 * <!-- end-user-doc -->
 * 
 * <p>
 * The following features are supported:
 * </p>
 * 
 */
public interface DrillbackType extends EModelObject
{
  /**
   * The copyright statement. <!-- begin-user-doc --> <!-- end-user-doc -->
   * 
   * @generated @ordered
   */
  String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n ACME CORP AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 ACME CORP. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACME CORP\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

  /**
   * Returns the value of the '<em><b>Session</b></em>' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
   * 
   * @return the value of the '<em>Session</em>' attribute.
   */
  String getSession();
  
  /**
   * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.DrillbackType#getSession <em>Session</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param value the new value of the '<em>Session</em>' attribute.
   * @see #getSession()
   * @generated
   */
  void setSession(String value);

  /**
   * Returns the value of the '<em><b>Session Hook</b></em>' containment reference. <!-- begin-user-doc --> <!-- end-user-doc -->
   * 
   * @return the value of the '<em>Session Hook</em>' containment reference.
   */
  HookType getSessionHook();
  
  /**
   * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.DrillbackType#getSessionHook <em>Session Hook</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param value the new value of the '<em>Session Hook</em>' containment reference.
   * @see #getSessionHook()
   * @generated
   */
  void setSessionHook(HookType value);

  /**
   * Returns the value of the '<em><b>Mode</b></em>' attribute. The default value is <code>"NAV"</code>. The literals are from the enumeration {@link com.branerix.fourglstudio.core.model.additional.ModeType}. <!-- begin-user-doc --> <!-- end-user-doc
   * -->
   * 
   * @return the value of the '<em>Mode</em>' attribute.
   * @see com.branerix.fourglstudio.core.model.additional.ModeType
   */
  ModeType getMode();
  
  /**
   * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.DrillbackType#getMode <em>Mode</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param value the new value of the '<em>Mode</em>' attribute.
   * @see com.branerix.fourglstudio.core.model.additional.ModeType
   * @see #isSetMode()
   * @see #unsetMode()
   * @see #getMode()
   * @generated
   */
  void setMode(ModeType value);
  
  /**
   * Unsets the value of the '{@link com.branerix.fourglstudio.core.model.additional.DrillbackType#getMode <em>Mode</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #isSetMode()
   * @see #getMode()
   * @see #setMode(ModeType)
   * @generated
   */
  void unsetMode();
  
  /**
   * Returns whether the value of the '{@link com.branerix.fourglstudio.core.model.additional.DrillbackType#getMode <em>Mode</em>}' attribute is set.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return whether the value of the '<em>Mode</em>' attribute is set.
   * @see #unsetMode()
   * @see #getMode()
   * @see #setMode(ModeType)
   * @generated
   */
  boolean isSetMode();

  /**
   * Returns the value of the '<em><b>Mode Hook</b></em>' containment reference. <!-- begin-user-doc --> <!-- end-user-doc -->
   * 
   * @return the value of the '<em>Mode Hook</em>' containment reference.
   */
  HookType getModeHook();
  
  /**
   * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.DrillbackType#getModeHook <em>Mode Hook</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param value the new value of the '<em>Mode Hook</em>' containment reference.
   * @see #getModeHook()
   * @generated
   */
  void setModeHook(HookType value);

  /**
   * Returns the value of the '<em><b>Session Index</b></em>' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
   * 
   * @return the value of the '<em>Session Index</em>' attribute.
   */
  int getSessionIndex();
  
  /**
   * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.DrillbackType#getSessionIndex <em>Session Index</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param value the new value of the '<em>Session Index</em>' attribute.
   * @see #getSessionIndex()
   * @generated
   */
  void setSessionIndex(int value);
  
  /**
   * Unsets the value of the '{@link com.branerix.fourglstudio.core.model.additional.DrillbackType#getSessionIndex <em>Session Index</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #isSetSessionIndex()
   * @see #getSessionIndex()
   * @see #setSessionIndex(int)
   * @generated
   */
  void unsetSessionIndex();
  
  /**
   * Returns whether the value of the '{@link com.branerix.fourglstudio.core.model.additional.DrillbackType#getSessionIndex <em>Session Index</em>}' attribute is set.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return whether the value of the '<em>Session Index</em>' attribute is set.
   * @see #unsetSessionIndex()
   * @see #getSessionIndex()
   * @see #setSessionIndex(int)
   * @generated
   */
  boolean isSetSessionIndex();

  /**
   * Returns the value of the '<em><b>Session Index Hook</b></em>' containment reference. <!-- begin-user-doc --> <!-- end-user-doc -->
   * 
   * @return the value of the '<em>Session Index Hook</em>' containment reference.
   */
  HookType getSessionIndexHook();
  
  /**
   * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.DrillbackType#getSessionIndexHook <em>Session Index Hook</em>}' containment reference.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param value the new value of the '<em>Session Index Hook</em>' containment reference.
   * @see #getSessionIndexHook()
   * @generated
   */
  void setSessionIndexHook(HookType value);

  /**
   * Returns the value of the '<em><b>Manually Changed</b></em>' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
   * 
   * @return the value of the '<em>Manually Changed</em>' attribute.
   */
  boolean isManuallyChanged();
  
  /**
   * Sets the value of the '{@link com.branerix.fourglstudio.core.model.additional.DrillbackType#isManuallyChanged <em>Manually Changed</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @param value the new value of the '<em>Manually Changed</em>' attribute.
   * @see #isManuallyChanged()
   * @generated
   */
  void setManuallyChanged(boolean value);
  
  /**
   * Unsets the value of the '{@link com.branerix.fourglstudio.core.model.additional.DrillbackType#isManuallyChanged <em>Manually Changed</em>}' attribute.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see #isSetManuallyChanged()
   * @see #isManuallyChanged()
   * @see #setManuallyChanged(boolean)
   * @generated
   */
  void unsetManuallyChanged();
  
  /**
   * Returns whether the value of the '{@link com.branerix.fourglstudio.core.model.additional.DrillbackType#isManuallyChanged <em>Manually Changed</em>}' attribute is set.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @return whether the value of the '<em>Manually Changed</em>' attribute is set.
   * @see #unsetManuallyChanged()
   * @see #isManuallyChanged()
   * @see #setManuallyChanged(boolean)
   * @generated
   */
  boolean isSetManuallyChanged();

} // DrillbackType
