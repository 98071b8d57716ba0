package com.branerix.fourglstudio.core.model.additional;

import com.branerix.fourglstudio.core.model.adapter.EModelObject;

/**
 * A representation of the model object '<em><b>Refers Type</b></em>'.
 * 
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 * <li>{@link RefersType#getFieldMappings <em>Field Mappings</em>}</li>
 * <li>{@link RefersType#isMandatory <em>Mandatory</em>}</li>
 * </ul>
 * 
 */
public interface RefersType extends EModelObject {
    /**
     * This is an implicitly static, shared constant, and NON-NLS-1 keeps it out of
     * externalization. Mandatory is an unsettable boolean, and isMandatory alone cannot tell false
     * from never assigned. Check isSetMandatory first, and clear it with unsetMandatory rather
     * than setMandatory(false). Field mappings is a single FieldMappingsType reference, the same
     * type NestedQueryType holds, and setFieldMappings swaps it as a whole.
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
     * Sets the value of the '{@link RefersType#getFieldMappings
     * <em>Field Mappings</em>}' reference.
     * 
     * @param _fieldMappings
     *            the new value of the '<em>Field Mappings</em>' reference.
     * @see #getFieldMappings()
     */
    void setFieldMappings(FieldMappingsType _fieldMappings);

    /**
     * Returns the value of the '<em><b>Mandatory</b></em>' attribute.
     * 
     * @return the value of the '<em>Mandatory</em>' attribute.
     * @see #isSetMandatory()
     * @see #unsetMandatory()
     * @see #setMandatory(boolean)
     */
    boolean isMandatory();

    /**
     * Sets the value of the '{@link RefersType#isMandatory <em>Mandatory</em>}'
     * attribute.
     * 
     * @param _mandatory
     *            the new value of the '<em>Mandatory</em>' attribute.
     * @see #isSetMandatory()
     * @see #unsetMandatory()
     * @see #isMandatory()
     */
    void setMandatory(boolean _mandatory);

    /**
     * Unsets the value of the '{@link RefersType#isMandatory <em>Mandatory</em>}'
     * attribute.
     * 
     * @see #isSetMandatory()
     * @see #isMandatory()
     * @see #setMandatory(boolean)
     */
    void unsetMandatory();

    /**
     * Returns whether the value of the '{@link RefersType#isMandatory
     * <em>Mandatory</em>}' attribute is set.
     * 
     * @return whether the value of the '<em>Mandatory</em>' attribute is set.
     * @see #unsetMandatory()
     * @see #isMandatory()
     * @see #setMandatory(boolean)
     */
    boolean isSetMandatory();

}
