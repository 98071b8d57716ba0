package com.branerix.fourglstudio.core.model.additional;

import com.branerix.fourglstudio.core.model.adapter.EModelObject;

/**
 * A representation of the model object '<em><b>Table Type</b></em>': the table of an in-context
 * table model, with its drillback, the tables it references and its context messages.
 * 
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 * <li>{@link TableType#getName <em>Name</em>}</li>
 * <li>{@link TableType#getDrillback <em>Drillback</em>}</li>
 * <li>{@link TableType#getReferencedTables <em>Referenced Tables</em>}</li>
 * <li>{@link TableType#getContextMessages <em>Context Messages</em>}</li>
 * </ul>
 * 
 */
public interface TableType extends EModelObject {
    /**
     * The copyright statement.
     */
    String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLE CORP AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLE CORP. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLE CORP\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n"; //$NON-NLS-1$

    /**
     * Returns the value of the '<em><b>Name</b></em>' attribute: the table name.
     * 
     * @return the value of the '<em>Name</em>' attribute.
     * @see #setName(String)
     */
    String getName();

    /**
     * Sets the value of the '{@link TableType#getName <em>Name</em>}' attribute.
     * 
     * @param _name
     *            the new value of the '<em>Name</em>' attribute.
     * @see #getName()
     */
    void setName(String _name);

    /**
     * Returns the value of the '<em><b>Drillback</b></em>' containment reference, or null when
     * the table has no drillback session.
     * 
     * @return the value of the '<em>Drillback</em>' containment reference.
     * @see #setDrillback(DrillbackType)
     */
    DrillbackType getDrillback();

    /**
     * Sets the value of the '{@link TableType#getDrillback <em>Drillback</em>}' containment
     * reference.
     * 
     * @param _drillback
     *            the new value of the '<em>Drillback</em>' containment reference.
     * @see #getDrillback()
     */
    void setDrillback(DrillbackType _drillback);

    /**
     * Returns the value of the '<em><b>Referenced Tables</b></em>' containment reference.
     * 
     * @return the value of the '<em>Referenced Tables</em>' containment reference.
     * @see #setReferencedTables(ReferencedTablesType)
     */
    ReferencedTablesType getReferencedTables();

    /**
     * Sets the value of the '{@link TableType#getReferencedTables <em>Referenced Tables</em>}'
     * containment reference.
     * 
     * @param _referencedTables
     *            the new value of the '<em>Referenced Tables</em>' containment reference.
     * @see #getReferencedTables()
     */
    void setReferencedTables(ReferencedTablesType _referencedTables);

    /**
     * Returns the value of the '<em><b>Context Messages</b></em>' containment reference.
     * 
     * @return the value of the '<em>Context Messages</em>' containment reference.
     * @see #setContextMessages(ContextMessagesType)
     */
    ContextMessagesType getContextMessages();

    /**
     * Sets the value of the '{@link TableType#getContextMessages <em>Context Messages</em>}'
     * containment reference.
     * 
     * @param _contextMessages
     *            the new value of the '<em>Context Messages</em>' containment reference.
     * @see #getContextMessages()
     */
    void setContextMessages(ContextMessagesType _contextMessages);

}
