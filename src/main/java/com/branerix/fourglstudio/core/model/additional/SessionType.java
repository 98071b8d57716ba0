package com.branerix.fourglstudio.core.model.additional;

import com.branerix.fourglstudio.core.model.adapter.EModelObject;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A representation of the model object '<em><b>Session Type</b></em>'.
 * 
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 * <li>{@link SessionType#getName <em><b>Name</b></em>}</li>
 * <li>{@link SessionType#getTableExtends <em><b>Table Extends</b></em>}</li>
 * <li>{@link SessionType#getContextMessages <em><b>Context Messages</b></em>}</li>
 * <li>{@link SessionType#getGenerationDate <em><b>Generation Date</b></em>}</li>
 * </ul>
 * 
 */
public interface SessionType extends EModelObject {
    /**
     * This is an implicitly static constant shared by all implementations, and NON-NLS-1 keeps it
     * out of externalization. None of the four features has an isSet or unset pair. The generation
     * date is an XMLGregorianCalendar, which is mutable, so clone a value before altering it
     * unless the change is meant to be seen through the object holding it. Table extends and
     * context messages are single references, each replaced as a whole by its setter.
     */
    String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLE CORP AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLE CORP. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLE CORP\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n"; //$NON-NLS-1$

    /**
     * Returns the value of the '<em><b>Name</b></em>' attribute.
     * 
     * @return the value of the '<em>Name</em>' attribute.
     * @see #setName(String)
     */
    String getName();

    /**
     * Sets the value of the '{@link SessionType#getName <em>Name</em>}'
     * attribute.
     * 
     * @param _name
     *            the new value of the '<em>Name</em>' attribute.
     * @see #getName()
     */
    void setName(String _name);

    /**
     * Returns the value of the '<em><b>Table Extends</b></em>' reference.
     * 
     * @return the value of the '<em>Table Extends</em>' reference.
     * @see #setTableExtends(TableExtendsType)
     */
    TableExtendsType getTableExtends();

    /**
     * Sets the value of the '{@link SessionType#getTableExtends
     * <em>Table Extends</em>}' reference.
     * 
     * @param _tableExtends
     *            the new value of the '<em>Table Extends</em>' reference.
     * @see #getTableExtends()
     */
    void setTableExtends(TableExtendsType _tableExtends);

    /**
     * Returns the value of the '<em><b>Context Messages</b></em>' reference.
     * 
     * @return the value of the '<em>Context Messages</em>' reference.
     * @see #setContextMessages(ContextMessagesType)
     */
    ContextMessagesType getContextMessages();

    /**
     * Sets the value of the '{@link SessionType#getContextMessages
     * <em>Context Messages</em>}' reference.
     * 
     * @param _contextMessages
     *            the new value of the '<em>Context Messages</em>' reference.
     * @see #getContextMessages()
     */
    void setContextMessages(ContextMessagesType _contextMessages);

    /**
     * Returns the value of the '<em><b>Generation Date</b></em>' attribute.
     * 
     * @return the value of the '<em>Generation Date</em>' attribute.
     * @see #setGenerationDate(XMLGregorianCalendar)
     */
    XMLGregorianCalendar getGenerationDate();

    /**
     * Sets the value of the '{@link SessionType#getGenerationDate
     * <em>Generation Date</em>}' attribute.
     * 
     * @param _generationDate
     *            the new value of the '<em>Generation Date</em>' attribute.
     * @see #getGenerationDate()
     */
    void setGenerationDate(XMLGregorianCalendar _generationDate);

}
