package com.branerix.fourglstudio.core.model.additional;

import com.branerix.fourglstudio.core.model.adapter.EModelObject;

/**
 * A representation of the model object '<em><b>Table Extends Type</b></em>': the table model
 * that a session model extends, and the version of that model the session model was made from.
 * 
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 * <li>{@link TableExtendsType#getTable <em>Table</em>}</li>
 * <li>{@link TableExtendsType#getModelVersion <em>Model Version</em>}</li>
 * </ul>
 * 
 */
public interface TableExtendsType extends EModelObject {
    /**
     * The copyright statement.
     */
    String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLE CORP AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLE CORP. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLE CORP\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n"; //$NON-NLS-1$

    /**
     * Returns the value of the '<em><b>Table</b></em>' attribute: the name of the table whose
     * model is extended.
     * 
     * @return the value of the '<em>Table</em>' attribute.
     * @see #setTable(String)
     */
    String getTable();

    /**
     * Sets the value of the '{@link TableExtendsType#getTable <em>Table</em>}' attribute.
     * 
     * @param _table
     *            the new value of the '<em>Table</em>' attribute.
     * @see #getTable()
     */
    void setTable(String _table);

    /**
     * Returns the value of the '<em><b>Model Version</b></em>' attribute. It is unsettable: test
     * {@link #isSetModelVersion()} before taking 0 as a version.
     * 
     * @return the value of the '<em>Model Version</em>' attribute.
     * @see #setModelVersion(int)
     */
    int getModelVersion();

    /**
     * Sets the value of the '{@link TableExtendsType#getModelVersion <em>Model Version</em>}'
     * attribute.
     * 
     * @param _modelVersion
     *            the new value of the '<em>Model Version</em>' attribute.
     * @see #getModelVersion()
     */
    void setModelVersion(int _modelVersion);

    /**
     * Unsets the value of the '{@link TableExtendsType#getModelVersion <em>Model Version</em>}'
     * attribute.
     * 
     * @see #isSetModelVersion()
     */
    void unsetModelVersion();

    /**
     * Returns whether the value of the '{@link TableExtendsType#getModelVersion
     * <em>Model Version</em>}' attribute is set.
     * 
     * @return whether the value of the '<em>Model Version</em>' attribute is set.
     */
    boolean isSetModelVersion();

}
