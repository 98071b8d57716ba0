package com.branerix.fourglstudio.core.model.additional;

import com.branerix.fourglstudio.core.model.adapter.EModelObject;

/**
 * A representation of the model object '<em><b>Referenced Table Type</b></em>'.
 * 
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 * <li>{@link ReferencedTableType#getName <em>Name</em>}</li>
 * <li>{@link ReferencedTableType#getDescription <em>Description</em>}</li>
 * <li>{@link ReferencedTableType#getSequenceNumber <em>Sequence Number</em>}</li>
 * <li>{@link ReferencedTableType#isHidden <em>Hidden</em>}</li>
 * <li>{@link ReferencedTableType#getRefers <em>Refers</em>}</li>
 * <li>{@link ReferencedTableType#getWhere <em>Where</em>}</li>
 * <li>{@link ReferencedTableType#getNestedQuery <em>Nested Query</em>}</li>
 * <li>{@link ReferencedTableType#getReadTableHook <em>Read Table Hook</em>}</li>
 * <li>{@link ReferencedTableType#isManuallyChanged <em>Manually Changed</em>}</li>
 * <li>{@link ReferencedTableType#getModelVersion <em>Model Version</em>}</li>
 * </ul>
 * 
 */
public interface ReferencedTableType extends EModelObject {
    /**
     * Interface fields are implicitly public, static and final, so all implementations share this
     * constant; NON-NLS-1 keeps the Eclipse externalization check from flagging it. Four
     * attributes are unsettable: sequence number, hidden, manually changed and model version. Each
     * has an isSet and an unset method because its primitive type cannot hold an absent value. The
     * int or boolean returned by the getter does not show on its own whether the value was ever
     * assigned, so test the matching isSet method before treating it as deliberate. To return an
     * attribute to the absent state, call unset rather than writing 0 or false. Name and
     * description are plain strings with no such pair. Refers, where, nested query and read table
     * hook are single references, each replaced as a whole through its setter. Refers and nested
     * query each hold their own FieldMappingsType. The read table hook is typed as HookType, the
     * same type SourceType uses for its hook, so a change to HookType reaches both places.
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
     * Sets the value of the '{@link ReferencedTableType#getName <em>Name</em>}'
     * attribute.
     * 
     * @param _name
     *            the new value of the '<em>Name</em>' attribute.
     * @see #getName()
     */
    void setName(String _name);

    /**
     * Returns the value of the '<em><b>Description</b></em>' attribute.
     * 
     * @return the value of the '<em>Description</em>' attribute.
     * @see #setDescription(String)
     */
    String getDescription();

    /**
     * Sets the value of the '{@link ReferencedTableType#getDescription
     * <em>Description</em>}' attribute.
     * 
     * @param _description
     *            the new value of the '<em>Description</em>' attribute.
     * @see #getDescription()
     */
    void setDescription(String _description);

    /**
     * Returns the value of the '<em><b>Sequence Number</b></em>' attribute.
     * 
     * @return the value of the '<em>Sequence Number</em>' attribute.
     * @see #isSetSequenceNumber()
     * @see #unsetSequenceNumber()
     * @see #setSequenceNumber(int)
     */
    int getSequenceNumber();

    /**
     * Sets the value of the '{@link ReferencedTableType#getSequenceNumber
     * <em>Sequence Number</em>}' attribute.
     * 
     * @param _sequenceNumber
     *            the new value of the '<em>Sequence Number</em>' attribute.
     * @see #isSetSequenceNumber()
     * @see #unsetSequenceNumber()
     * @see #getSequenceNumber()
     */
    void setSequenceNumber(int _sequenceNumber);

    /**
     * Unsets the value of the '{@link ReferencedTableType#getSequenceNumber
     * <em>Sequence Number</em>}' attribute.
     * 
     * @see #isSetSequenceNumber()
     * @see #getSequenceNumber()
     * @see #setSequenceNumber(int)
     */
    void unsetSequenceNumber();

    /**
     * Returns whether the value of the '{@link ReferencedTableType#getSequenceNumber
     * <em>Sequence Number</em>}' attribute is set.
     * 
     * @return whether the value of the '<em>Sequence Number</em>' attribute is
     *         set.
     * @see #unsetSequenceNumber()
     * @see #getSequenceNumber()
     * @see #setSequenceNumber(int)
     */
    boolean isSetSequenceNumber();

    /**
     * Returns the value of the '<em><b>Hidden</b></em>' attribute.
     * 
     * @return the value of the '<em>Hidden</em>' attribute.
     * @see #isSetHidden()
     * @see #unsetHidden()
     * @see #setHidden(boolean)
     */
    boolean isHidden();

    /**
     * Sets the value of the '{@link ReferencedTableType#isHidden <em>Hidden</em>}'
     * attribute.
     * 
     * @param _hidden
     *            the new value of the '<em>Hidden</em>' attribute.
     * @see #isSetHidden()
     * @see #unsetHidden()
     * @see #isHidden()
     */
    void setHidden(boolean _hidden);

    /**
     * Unsets the value of the '{@link ReferencedTableType#isHidden <em>Hidden</em>}'
     * attribute.
     * 
     * @see #isSetHidden()
     * @see #isHidden()
     * @see #setHidden(boolean)
     */
    void unsetHidden();

    /**
     * Returns whether the value of the '{@link ReferencedTableType#isHidden
     * <em>Hidden</em>}' attribute is set.
     * 
     * @return whether the value of the '<em>Hidden</em>' attribute is set.
     * @see #unsetHidden()
     * @see #isHidden()
     * @see #setHidden(boolean)
     */
    boolean isSetHidden();

    /**
     * Returns the value of the '<em><b>Refers</b></em>' reference.
     * 
     * @return the value of the '<em>Refers</em>' reference.
     * @see #setRefers(RefersType)
     */
    RefersType getRefers();

    /**
     * Sets the value of the '{@link ReferencedTableType#getRefers <em>Refers</em>}'
     * reference.
     * 
     * @param _refers
     *            the new value of the '<em>Refers</em>' reference.
     * @see #getRefers()
     */
    void setRefers(RefersType _refers);

    /**
     * Returns the value of the '<em><b>Where</b></em>' reference.
     * 
     * @return the value of the '<em>Where</em>' reference.
     * @see #setWhere(WhereType)
     */
    WhereType getWhere();

    /**
     * Sets the value of the '{@link ReferencedTableType#getWhere <em>Where</em>}'
     * reference.
     * 
     * @param _where
     *            the new value of the '<em>Where</em>' reference.
     * @see #getWhere()
     */
    void setWhere(WhereType _where);

    /**
     * Returns the value of the '<em><b>Nested Query</b></em>' reference.
     * 
     * @return the value of the '<em>Nested Query</em>' reference.
     * @see #setNestedQuery(NestedQueryType)
     */
    NestedQueryType getNestedQuery();

    /**
     * Sets the value of the '{@link ReferencedTableType#getNestedQuery
     * <em>Nested Query</em>}' reference.
     * 
     * @param _nestedQuery
     *            the new value of the '<em>Nested Query</em>' reference.
     * @see #getNestedQuery()
     */
    void setNestedQuery(NestedQueryType _nestedQuery);

    /**
     * Returns the value of the '<em><b>Read Table Hook</b></em>' reference.
     * 
     * @return the value of the '<em>Read Table Hook</em>' reference.
     * @see #setReadTableHook(HookType)
     */
    HookType getReadTableHook();

    /**
     * Sets the value of the '{@link ReferencedTableType#getReadTableHook
     * <em>Read Table Hook</em>}' reference.
     * 
     * @param _readTableHook
     *            the new value of the '<em>Read Table Hook</em>' reference.
     * @see #getReadTableHook()
     */
    void setReadTableHook(HookType _readTableHook);

    /**
     * Returns the value of the '<em><b>Manually Changed</b></em>' attribute.
     * 
     * @return the value of the '<em>Manually Changed</em>' attribute.
     * @see #isSetManuallyChanged()
     * @see #unsetManuallyChanged()
     * @see #setManuallyChanged(boolean)
     */
    boolean isManuallyChanged();

    /**
     * Sets the value of the '{@link ReferencedTableType#isManuallyChanged
     * <em>Manually Changed</em>}' attribute.
     * 
     * @param _manuallyChanged
     *            the new value of the '<em>Manually Changed</em>' attribute.
     * @see #isSetManuallyChanged()
     * @see #unsetManuallyChanged()
     * @see #isManuallyChanged()
     */
    void setManuallyChanged(boolean _manuallyChanged);

    /**
     * Unsets the value of the '{@link ReferencedTableType#isManuallyChanged
     * <em>Manually Changed</em>}' attribute.
     * 
     * @see #isSetManuallyChanged()
     * @see #isManuallyChanged()
     * @see #setManuallyChanged(boolean)
     */
    void unsetManuallyChanged();

    /**
     * Returns whether the value of the '{@link ReferencedTableType#isManuallyChanged
     * <em>Manually Changed</em>}' attribute is set.
     * 
     * @return whether the value of the '<em>Manually Changed</em>' attribute is
     *         set.
     * @see #unsetManuallyChanged()
     * @see #isManuallyChanged()
     * @see #setManuallyChanged(boolean)
     */
    boolean isSetManuallyChanged();

    /**
     * Returns the value of the '<em><b>Model Version</b></em>' attribute.
     * 
     * @return the value of the '<em>Model Version</em>' attribute.
     * @see #isSetModelVersion()
     * @see #unsetModelVersion()
     * @see #setModelVersion(int)
     */
    int getModelVersion();

    /**
     * Sets the value of the '{@link ReferencedTableType#getModelVersion
     * <em>Model Version</em>}' attribute.
     * 
     * @param _modelVersion
     *            the new value of the '<em>Model Version</em>' attribute.
     * @see #isSetModelVersion()
     * @see #unsetModelVersion()
     * @see #getModelVersion()
     */
    void setModelVersion(int _modelVersion);

    /**
     * Unsets the value of the '{@link ReferencedTableType#getModelVersion
     * <em>Model Version</em>}' attribute.
     * 
     * @see #isSetModelVersion()
     * @see #getModelVersion()
     * @see #setModelVersion(int)
     */
    void unsetModelVersion();

    /**
     * Returns whether the value of the '{@link ReferencedTableType#getModelVersion
     * <em>Model Version</em>}' attribute is set.
     * 
     * @return whether the value of the '<em>Model Version</em>' attribute is set.
     * @see #unsetModelVersion()
     * @see #getModelVersion()
     * @see #setModelVersion(int)
     */
    boolean isSetModelVersion();

}
