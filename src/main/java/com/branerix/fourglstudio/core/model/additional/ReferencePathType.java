package com.branerix.fourglstudio.core.model.additional;

import com.branerix.fourglstudio.core.model.adapter.EModelObject;

import org.eclipse.emf.common.util.EList;

/**
 * A representation of the model object '<em><b>Reference Path Type</b></em>'.
 * 
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 * <li>{@link ReferencePathType#getReferencedTable <em>Referenced Table</em>}</li>
 * <li>{@link ReferencePathType#getSequenceNumber <em>Sequence Number</em>}</li>
 * <li>{@link ReferencePathType#getKey <em>Key</em>}</li>
 * <li>{@link ReferencePathType#getReferencePath <em>Reference Path</em>}</li>
 * </ul>
 * 
 */
public interface ReferencePathType extends EModelObject {
    /**
     * This is an implicitly static constant shared by all implementations, and NON-NLS-1 keeps it
     * out of externalization. Sequence number is an unsettable int whose getter cannot signal
     * absence. Check isSetSequenceNumber before relying on it, and clear it with
     * unsetSequenceNumber rather than a value such as 0. The key list has no setter and is edited
     * in place on the returned EList. getReferencePath returns another ReferencePathType, so paths
     * nest. Nothing in this interface stops a path from referring to itself or to an ancestor, so
     * code that walks the chain recursively needs its own end or cycle check.
     */
    String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLE CORP AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLE CORP. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLE CORP\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n"; //$NON-NLS-1$

    /**
     * Returns the value of the '<em><b>Referenced Table</b></em>' attribute.
     * 
     * @return the value of the '<em>Referenced Table</em>' attribute.
     * @see #setReferencedTable(String)
     */
    String getReferencedTable();

    /**
     * Sets the value of the '{@link ReferencePathType#getReferencedTable
     * <em>Referenced Table</em>}' attribute.
     * 
     * @param _referencedTable
     *            the new value of the '<em>Referenced Table</em>' attribute.
     * @see #getReferencedTable()
     */
    void setReferencedTable(String _referencedTable);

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
     * Sets the value of the '{@link ReferencePathType#getSequenceNumber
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
     * Unsets the value of the '{@link ReferencePathType#getSequenceNumber
     * <em>Sequence Number</em>}' attribute.
     * 
     * @see #isSetSequenceNumber()
     * @see #getSequenceNumber()
     * @see #setSequenceNumber(int)
     */
    void unsetSequenceNumber();

    /**
     * Returns whether the value of the '{@link ReferencePathType#getSequenceNumber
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
     * Returns the value of the '<em><b>Key</b></em>' reference list. The
     * list contents are of type {@link KeyType}.
     * 
     * @return the value of the '<em>Key</em>' reference list.
     */
    EList<KeyType> getKey();

    /**
     * Returns the value of the '<em><b>Reference Path</b></em>' reference.
     * 
     * @return the value of the '<em>Reference Path</em>' reference.
     * @see #setReferencePath(ReferencePathType)
     */
    ReferencePathType getReferencePath();

    /**
     * Sets the value of the '{@link ReferencePathType#getReferencePath
     * <em>Reference Path</em>}' reference.
     * 
     * @param _referencePath
     *            the new value of the '<em>Reference Path</em>' reference.
     * @see #getReferencePath()
     */
    void setReferencePath(ReferencePathType _referencePath);

}
