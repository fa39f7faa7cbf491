/*
 * Stores a positiveInteger as a BigInteger together with the canonical decimal string inherited
 * from DecimalValue, and compares against other numeric values through decimalComparison.
 */
package com.beldevel.kxsd;

import java.math.BigInteger;

public class PositiveIntegerValue
extends DecimalValue {
    private BigInteger val;

    PositiveIntegerValue(BigInteger value) {
        val = value;
        // BigInteger.toString gives a form with no sign or leading zeros, so totalDigits counts
        // only real digits: 7 parsed from "007" gives canonical "7" and totalDigits 1.
        canonical = val.toString();
        totalDigits = canonical.length();
        fractionDigits = 0;
    }

    public byte code() {
        return Schema.POSITIVEINTEGER;
    }

    public int totalDigits() {
        return totalDigits;
    }

    public int fractionDigits() {
        return 0;
    }

    public int hashCode() {
        return (new Byte(code()).toString() + "_" + canonical).hashCode();
    }

    /**
     * Equality holds only between PositiveIntegerValue objects compared by canonical string, which
     * matches hashCode since that also depends only on canonical.
     */
    public boolean equals(Object other) {
        if (other == null || !(other instanceof PositiveIntegerValue))
            return false;
        else
            return canonical.equals(((PositiveIntegerValue)other).canonical);
    }

    public String toString() {
        return canonical;
    }

    public double toDouble() {
        return val.doubleValue();
    }

    public int toInt() {
        return val.intValue();
    }

    /**
     * The other value's own code is passed along so decimalComparison can handle mixed numeric
     * types; a null argument raises a plain Exception.
     */
    public int compareTo(DataValue other)
    throws Exception {
        if (other == null)
            throw new Exception();
        else
            return decimalComparison(this, other, Schema.POSITIVEINTEGER, other.code());
    }
}
