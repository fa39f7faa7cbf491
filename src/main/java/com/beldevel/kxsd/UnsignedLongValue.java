/*
 * Holds one unsigned long as a BigInteger with canonical decimal text and digit count; equality
 * compares the canonical text.
 */
package com.beldevel.kxsd;

import java.math.BigInteger;

public class UnsignedLongValue extends DecimalValue {

    private BigInteger val;

    UnsignedLongValue(BigInteger val) {
        this.val = val;
        // BigInteger.toString has no leading zeros, so equal numbers share one canonical string,
        // which equals and hashCode rely on.
        this.canonical = val.toString();
        totalDigits = canonical.length();
        fractionDigits = 0;
    }

    public byte code() {
        return Schema.UNSIGNEDLONG;
    }

    public int totalDigits() {
        return totalDigits;
    }

    public int fractionDigits() {
        return 0;
    }

    public int hashCode() {
        return (new Byte(this.code()).toString() + "_" + this.canonical)
                .hashCode();
    }


    public boolean equals(Object that) {
        if ((that == null) ||
                !(that instanceof UnsignedLongValue)) return false;
        return this.canonical.equals(((UnsignedLongValue) that).canonical);
    }

    public String toString() {
        return canonical;
    }

    public double toDouble() {
        // Values above 2^53 may round; 18446744073709551615 becomes 1.8446744073709552E19.
        return this.val.doubleValue();
    }

    public int toInt() {
        return this.val.intValue();
    }

    /*-----------------------------------------------------------------------*/

    public int compareTo(DataValue b) throws Exception {
        // A null operand is refused with a bare Exception before the comparison is delegated.
        if (b == null) throw new Exception();
        return decimalComparison(this, b, Schema.UNSIGNEDLONG, b.code());
    }


}
