/*
 * Wraps a BigInteger of zero or more as a decimal value, with canonical text from
 * BigInteger.toString. Equality compares that text and only within this class.
 */
package com.beldevel.kxsd;

import java.math.BigInteger;

/**
 * This class represents the W3C XML Schema <b>nonnegativeinteger</b> primitive
 * decimal value.
 *
 */
public class NonNegativeIntegerValue extends DecimalValue {

    private BigInteger val;

    /**
     * @see DecimalValue
     */
    NonNegativeIntegerValue(BigInteger value) {
        this.val = value;
        // Leading zeros vanish in BigInteger.toString, so "007" becomes canonical "7" and
        // totalDigits is 1, the length of that text.
        this.canonical = val.toString();
        this.totalDigits = this.canonical.length();
        this.fractionDigits = 0;
    }

    public byte code() {
        return Schema.NONNEGATIVEINTEGER;
    }

    public int totalDigits() {
        return (this.totalDigits);
    }

    public int fractionDigits() {
        return (0);
    }

    public int hashCode() {
        // The hash is taken over the decimal type code, an underscore and the canonical text,
        // matching what equals compares.
        return (new Byte(this.code()).toString() + "_" + this.canonical).hashCode();
    }

    public boolean equals(Object value) {
        if (value == null || !(value instanceof NonNegativeIntegerValue)) {
            return false;
        }
        return this.canonical.equals(((NonNegativeIntegerValue) value).canonical);
    }

    public String toString() {
        return this.canonical;
    }

    public double toDouble() {
        return this.val.doubleValue();
    }

    public int toInt() {
        // intValue keeps only the low 32 bits, so numbers above the int range lose their
        // high-order part.
        return this.val.intValue();
    }

    public int compareTo(DataValue value) throws Exception {
        if (value == null) {
            throw new Exception();
        }
        // decimalComparison decides the order and receives both this type's code and the
        // argument's code.
        return decimalComparison(this, value, Schema.NONNEGATIVEINTEGER, value.code());
    }
}
