package com.branerix.fourglstudio.core.model.additional;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * A representation of the literals of the enumeration
 * '<em><b>Origin Type</b></em>', and utility methods for working with them.
 * 
 */
public enum OriginType implements Enumerator {
    /**
     * The '<em><b>Table</b></em>' literal object.
     * 
     * @see #TABLE_VALUE
     */
    TABLE(0, "table", "table"), //$NON-NLS-2$

    /**
     * The '<em><b>Session</b></em>' literal object.
     * 
     * @see #SESSION_VALUE
     */
    SESSION(1, "session", "session"); //$NON-NLS-2$

    /**
     * An enum field needs static written out; without it each literal would hold its own copy.
     * NON-NLS-1 keeps the literal out of externalization.
     */
    public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLE CORP AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLE CORP. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLE CORP\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n"; //$NON-NLS-1$

    /**
     * The '<em><b>Table</b></em>' literal value.
     * 
     * @see #TABLE
     */
    public static final int TABLE_VALUE = 0;

    /**
     * The '<em><b>Session</b></em>' literal value.
     * 
     * @see #SESSION
     */
    public static final int SESSION_VALUE = 1;

    /**
     * An array of all the '<em><b>Origin Type</b></em>' enumerators.
     */
    private static final OriginType[] VALUES_ARRAY = new OriginType[] { TABLE, SESSION, };

    /**
     * A public read-only list of all the '<em><b>Origin Type</b></em>' enumerators.
     */
    public static final List<OriginType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Returns the '<em><b>Origin Type</b></em>' literal with the specified literal
     * value.
     * 
     * @param literal
     *            the literal.
     * @return the matching enumerator or <code>null</code>.
     */
    public static OriginType get(String literal) {
        // The match is against the literal through toString and is case-sensitive: get("table")
        // returns TABLE, get("TABLE") returns null, and a null argument returns null.
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            OriginType result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Returns the '<em><b>Origin Type</b></em>' literal with the specified name.
     * 
     * @param name
     *            the name.
     * @return the matching enumerator or <code>null</code>.
     */
    public static OriginType getByName(String name) {
        // Here name and literal are the same string for both constants, so getByName accepts
        // exactly the strings get(String) does. That holds only while the two constructor
        // arguments stay equal.
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            OriginType result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Returns the '<em><b>Origin Type</b></em>' literal with the specified integer
     * value.
     * 
     * @param value
     *            the integer value.
     * @return the matching enumerator or <code>null</code>.
     */
    public static OriginType get(int value) {
        // TABLE_VALUE and SESSION_VALUE act as case labels and must match the ints given to the
        // constructors; any other value returns null.
        switch (value) {
            case TABLE_VALUE:
                return TABLE;
            case SESSION_VALUE:
                return SESSION;
        }
        return null;
    }

    /**
     * All three fields are final and set once in the constructor.
     */
    private final int value;

    private final String name;

    private final String literal;

    /**
     * Only this class can construct instances.
     */
    private OriginType(int value, String name, String literal) {
        this.value = value;
        this.name = name;
        this.literal = literal;
    }

    /**
     * Returns the literal value of the enumerator, which is its int.
     * 
     * @return the literal value of the enumerator.
     */
    public int getValue() {
        return value;
    }

    /**
     * Returns the name of the enumerator.
     * 
     * @return the name of the enumerator.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the literal of the enumerator, which is its string representation.
     * 
     * @return the literal of the enumerator.
     */
    public String getLiteral() {
        return literal;
    }

    /**
     * Returns the literal of this enumeration literal.
     * 
     * @return the literal of this enumeration literal.
     */
    @Override
    public String toString() {
        // This returns the literal, not the constant name from Enum, and get(String) relies on
        // that.
        return literal;
    }

}
