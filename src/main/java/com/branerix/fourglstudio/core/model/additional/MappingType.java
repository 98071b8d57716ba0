package com.branerix.fourglstudio.core.model.additional;

import com.branerix.fourglstudio.core.model.adapter.EModelObject;

/**
 * A representation of the model object '<em><b>Mapping Type</b></em>'.
 * 
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 * <li>{@link MappingType#getSource <em>Source</em>}</li>
 * <li>{@link MappingType#getTarget <em>Target</em>}</li>
 * </ul>
 * 
 */
public interface MappingType extends EModelObject {
    /**
     * This is an implicitly static constant shared by all implementations, and NON-NLS-1 keeps it
     * out of externalization. The two ends differ in kind: the source is a separate SourceType
     * object with its own field, hook, function and none settings, while the target is only a
     * string. Changing the source means passing a different SourceType to setSource.
     */
    String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLE CORP AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLE CORP. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLE CORP\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n"; //$NON-NLS-1$

    /**
     * Returns the value of the '<em><b>Source</b></em>' reference.
     * 
     * @return the value of the '<em>Source</em>' reference.
     * @see #setSource(SourceType)
     */
    SourceType getSource();

    /**
     * Sets the value of the '{@link MappingType#getSource <em>Source</em>}'
     * reference.
     * 
     * @param _source
     *            the new value of the '<em>Source</em>' reference.
     * @see #getSource()
     */
    void setSource(SourceType _source);

    /**
     * Returns the value of the '<em><b>Target</b></em>' attribute.
     * 
     * @return the value of the '<em>Target</em>' attribute.
     * @see #setTarget(String)
     */
    String getTarget();

    /**
     * Sets the value of the '{@link MappingType#getTarget <em>Target</em>}'
     * attribute.
     * 
     * @param _target
     *            the new value of the '<em>Target</em>' attribute.
     * @see #getTarget()
     */
    void setTarget(String _target);

}
