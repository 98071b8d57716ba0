package com.branerix.fourglstudio.core.model.additional;

import com.branerix.fourglstudio.core.model.adapter.EModelObject;

/**
 * A representation of the model object '<em><b>Nested Query Type</b></em>'.
 * 
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 * <li>{@link NestedQueryType#getFieldMappings <em>Field Mappings</em>}</li>
 * </ul>
 * 
 */
public interface NestedQueryType extends EModelObject {
    /**
     * This is an implicitly static constant, and NON-NLS-1 keeps it out of externalization. The
     * only feature is a single FieldMappingsType reference, the same type RefersType carries. It
     * is replaced as a whole through setFieldMappings and has no isSet or unset pair.
     */
    String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLE CORP AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLE CORP. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLE CORP\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n"; //$NON-NLS-1$

    /**
     * Returns the value of the '<em><b>Field Mappings</b></em>' reference.
     * 
     * @return the value of the '<em>Field Mappings</em>' reference.
     * @see #setFieldMappings(FieldMappingsType)
     */
    FieldMappingsType getFieldMappings();

    /**
     * Sets the value of the '{@link NestedQueryType#getFieldMappings
     * <em>Field Mappings</em>}' reference.
     * 
     * @param _fieldMappings
     *            the new value of the '<em>Field Mappings</em>' reference.
     * @see #getFieldMappings()
     */
    void setFieldMappings(FieldMappingsType _fieldMappings);

}
