package com.branerix.fourglstudio.core.model.additional;

import com.branerix.fourglstudio.core.model.adapter.EModelObject;

/**
 * A representation of the model object '<em><b>Where Type</b></em>': a table reference that
 * selects the referenced table with a where clause built from field mappings.
 * 
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 * <li>{@link WhereType#getFieldMappings <em>Field Mappings</em>}</li>
 * </ul>
 * 
 */
public interface WhereType extends EModelObject {
    /**
     * The copyright statement.
     */
    String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLE CORP AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLE CORP. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLE CORP\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n"; //$NON-NLS-1$

    /**
     * Returns the value of the '<em><b>Field Mappings</b></em>' containment reference.
     * 
     * @return the value of the '<em>Field Mappings</em>' containment reference.
     * @see #setFieldMappings(FieldMappingsType)
     */
    FieldMappingsType getFieldMappings();

    /**
     * Sets the value of the '{@link WhereType#getFieldMappings <em>Field Mappings</em>}'
     * containment reference.
     * 
     * @param _fieldMappings
     *            the new value of the '<em>Field Mappings</em>' containment reference.
     * @see #getFieldMappings()
     */
    void setFieldMappings(FieldMappingsType _fieldMappings);

}
