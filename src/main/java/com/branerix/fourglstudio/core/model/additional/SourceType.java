package com.branerix.fourglstudio.core.model.additional;

import com.branerix.fourglstudio.core.model.adapter.EModelObject;

/**
 * A representation of the model object '<em><b>Source Type</b></em>'.
 * 
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 * <li>{@link SourceType#getField <em>Field</em>}</li>
 * <li>{@link SourceType#getHook <em>Hook</em>}</li>
 * <li>{@link SourceType#getFunction <em>Function</em>}</li>
 * <li>{@link SourceType#isNone <em>None</em>}</li>
 * </ul>
 * 
 */
public interface SourceType extends EModelObject {
    /**
     * This is an implicitly static constant, and NON-NLS-1 keeps it out of externalization. Field
     * and function are strings and hook is a HookType reference, none of them with isSet or unset;
     * only None is unsettable. isNone alone cannot tell false from never assigned, so read
     * isSetNone before relying on it, and clear it with unsetNone rather than setNone(false).
     * Nothing in this interface keeps field, hook, function and none from being set together, so
     * code reading a SourceType should not assume only one is filled.
     */
    String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLE CORP AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLE CORP. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLE CORP\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n"; //$NON-NLS-1$

    /**
     * Returns the value of the '<em><b>Field</b></em>' attribute.
     * 
     * @return the value of the '<em>Field</em>' attribute.
     * @see #setField(String)
     */
    String getField();

    /**
     * Sets the value of the '{@link SourceType#getField <em>Field</em>}'
     * attribute.
     * 
     * @param _field
     *            the new value of the '<em>Field</em>' attribute.
     * @see #getField()
     */
    void setField(String _field);

    /**
     * Returns the value of the '<em><b>Hook</b></em>' reference.
     * 
     * @return the value of the '<em>Hook</em>' reference.
     * @see #setHook(HookType)
     */
    HookType getHook();

    /**
     * Sets the value of the '{@link SourceType#getHook <em>Hook</em>}'
     * reference.
     * 
     * @param _hook
     *            the new value of the '<em>Hook</em>' reference.
     * @see #getHook()
     */
    void setHook(HookType _hook);

    /**
     * Returns the value of the '<em><b>Function</b></em>' attribute.
     * 
     * @return the value of the '<em>Function</em>' attribute.
     * @see #setFunction(String)
     */
    String getFunction();

    /**
     * Sets the value of the '{@link SourceType#getFunction <em>Function</em>}'
     * attribute.
     * 
     * @param _function
     *            the new value of the '<em>Function</em>' attribute.
     * @see #getFunction()
     */
    void setFunction(String _function);

    /**
     * Returns the value of the '<em><b>None</b></em>' attribute.
     * 
     * @return the value of the '<em>None</em>' attribute.
     * @see #isSetNone()
     * @see #unsetNone()
     * @see #setNone(boolean)
     */
    boolean isNone();

    /**
     * Sets the value of the '{@link SourceType#isNone <em>None</em>}'
     * attribute.
     * 
     * @param _none
     *            the new value of the '<em>None</em>' attribute.
     * @see #isSetNone()
     * @see #unsetNone()
     * @see #isNone()
     */
    void setNone(boolean _none);

    /**
     * Unsets the value of the '{@link SourceType#isNone <em>None</em>}'
     * attribute.
     * 
     * @see #isSetNone()
     * @see #isNone()
     * @see #setNone(boolean)
     */
    void unsetNone();

    /**
     * Returns whether the value of the '{@link SourceType#isNone <em>None</em>}'
     * attribute is set.
     * 
     * @return whether the value of the '<em>None</em>' attribute is set.
     * @see #unsetNone()
     * @see #isNone()
     * @see #setNone(boolean)
     */
    boolean isSetNone();

}
