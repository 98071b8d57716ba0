package com.branerix.fourglstudio.core.model.additional;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * A representation of the literals of the enumeration
 * '<em><b>Mode Type</b></em>', and utility methods for working with them.
 * 
 */
public enum ModeType implements Enumerator {
    /**
     * The '<em><b>Single Occ</b></em>' literal object.
     * 
     * @see #SINGLE_OCC_VALUE
     */
    SINGLE_OCC(0, "singleOcc", "single_occ"),
    /**
     * The '<em><b>Multi Occ</b></em>' literal object.
     * 
     * @see #MULTI_OCC_VALUE
     */
    MULTI_OCC(1, "multiOcc", "multi_occ"); //$NON-NLS-2$

    /**
     * An enum field needs static written out, unlike an interface constant; without it each
     * literal would carry its own copy.
     */
    public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n EXAMPLE CORP AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 EXAMPLE CORP. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLE CORP\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

    /**
     * The '<em><b>Single Occ</b></em>' literal value.
     * 
     * @see #SINGLE_OCC
     */
    public static final int SINGLE_OCC_VALUE = 0;

    /**
     * The '<em><b>Multi Occ</b></em>' literal value.
     * 
     * @see #MULTI_OCC
     */
    public static final int MULTI_OCC_VALUE = 1;

    /**
     * An array of all the '<em><b>Mode Type</b></em>' enumerators.
     */
    private static final ModeType[] VALUES_ARRAY = new ModeType[] { SINGLE_OCC, MULTI_OCC, };

    /**
     * A public read-only list of all the '<em><b>Mode Type</b></em>' enumerators.
     */
    public static final List<ModeType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Returns the '<em><b>Mode Type</b></em>' literal with the specified literal value.
     * 
     * @param literal
     *            the literal.
     * @return the matching enumerator or <code>null</code>.
     */
    public static ModeType get(String literal) {
        // The match is against the literal, which toString returns, so get("multi_occ") finds
        // MULTI_OCC and get("multiOcc") returns null. The comparison is case-sensitive, and a null
        // argument yields null because equals(null) is false.
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            ModeType result = VALUES_ARRAY[i];
            if (result.toString().equals(literal)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Returns the '<em><b>Mode Type</b></em>' literal with the specified name.
     * 
     * @param name
     *            the name.
     * @return the matching enumerator or <code>null</code>.
     */
    public static ModeType getByName(String name) {
        // This one matches the name instead, so getByName("multiOcc") finds MULTI_OCC while
        // getByName("multi_occ") returns null.
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            ModeType result = VALUES_ARRAY[i];
            if (result.getName().equals(name)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Returns the '<em><b>Mode Type</b></em>' literal with the specified integer value.
     * 
     * @param value
     *            the integer value.
     * @return the matching enumerator or <code>null</code>.
     */
    public static ModeType get(int value) {
        // Case labels must be compile-time constants, which is why SINGLE_OCC_VALUE and
        // MULTI_OCC_VALUE exist. They must stay equal to the ints passed to the constructors, and
        // any other int returns null.
        switch (value) {
            case SINGLE_OCC_VALUE:
                return SINGLE_OCC;
            case MULTI_OCC_VALUE:
                return MULTI_OCC;
        }
        return null;
    }

    /**
     * Value, name and literal are final and assigned once in the constructor, so the lookups above
     * always read fixed data.
     */
    private final int value;

    private final String name;

    private final String literal;

    /**
     * Only this class can construct instances.
     */
    private ModeType(int value, String name, String literal) {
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
        // This returns the literal, not the constant name that Enum would give, and get(String)
        // depends on it.
        return literal;
    }

}
