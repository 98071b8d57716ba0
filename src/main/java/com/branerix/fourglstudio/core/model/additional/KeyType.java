package com.branerix.fourglstudio.core.model.additional;

import com.branerix.fourglstudio.core.model.adapter.EModelObject;

/**
 * A representation of the model object '<em><b>Key Type</b></em>'.
 * 
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 * <li>{@link KeyType#getKeyName <em>Key Name</em>}</li>
 * <li>{@link KeyType#getKeyDescription <em>Key Description</em>}</li>
 * </ul>
 * 
 */
public interface KeyType extends EModelObject {
    /**
     * Fields declared in an interface are implicitly public, static and final, so every
     * implementation shares this one constant. The NON-NLS-1 marker tells the Eclipse string
     * externalization check to skip the first literal on the line. Key name and key description
     * are plain strings with no isSet or unset pair, so a caller cannot ask whether either was
     * ever assigned.
     */
    String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLE CORP AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLE CORP. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLE CORP\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n"; //$NON-NLS-1$

    /**
     * Returns the value of the '<em><b>Key Name</b></em>' attribute.
     * 
     * @return the value of the '<em>Key Name</em>' attribute.
     * @see #setKeyName(String)
     */
    String getKeyName();

    /**
     * Sets the value of the '{@link KeyType#getKeyName <em>Key Name</em>}'
     * attribute.
     * 
     * @param _keyName
     *            the new value of the '<em>Key Name</em>' attribute.
     * @see #getKeyName()
     */
    void setKeyName(String _keyName);

    /**
     * Returns the value of the '<em><b>Key Description</b></em>' attribute.
     * 
     * @return the value of the '<em>Key Description</em>' attribute.
     * @see #setKeyDescription(String)
     */
    String getKeyDescription();

    /**
     * Sets the value of the '{@link KeyType#getKeyDescription
     * <em>Key Description</em>}' attribute.
     * 
     * @param _keyDescription
     *            the new value of the '<em>Key Description</em>' attribute.
     * @see #getKeyDescription()
     */
    void setKeyDescription(String _keyDescription);

}
