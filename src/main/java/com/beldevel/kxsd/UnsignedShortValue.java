/*
 * Holds one unsigned short in an int, with its canonical decimal text and digit count, and
 * compares equal only to another UnsignedShortValue with the same number.
 */
package com.beldevel.kxsd;

public class UnsignedShortValue extends DecimalValue {
    private int val;

    UnsignedShortValue(int val) {
        this.val = val;
        // Integer.toString gives the canonical form, for example 65535 with totalDigits 5.
        this.canonical = Integer.toString(val);
        totalDigits = canonical.length();
        fractionDigits = 0;
    }

    public byte code() {
        return Schema.UNSIGNEDSHORT;
    }

    public int totalDigits() {
        return totalDigits;
    }

    public int fractionDigits() {
        return 0;
    }

    public int hashCode() {
        // Combines the type code with the canonical text, keeping hashCode in step with equals.
        return (new Byte(this.code()).toString() + "_" + this.canonical).hashCode();
    }


    public boolean equals(Object that) {
        if ((that == null) ||
                !(that instanceof UnsignedShortValue)) return false;
        // A subclass that overrides code() to another value counts as unequal even when it holds
        // the same number.
        if (((UnsignedShortValue) that).code() !=
                Schema.UNSIGNEDSHORT) return false;
        if (this.val ==
                ((UnsignedShortValue) that).val)
            return true;
        else
            return false;
    }

    public String toString() {
        return canonical;
    }

    public double toDouble() {
        return val;
    }

    public int toInt() {
        return val;
    }

    /*-----------------------------------------------------------------------*/

    public int compareTo(DataValue b) throws Exception {
        // A null operand is refused with a bare Exception before the comparison is delegated.
        if (b == null) throw new Exception();

        return decimalComparison(this, b, Schema.UNSIGNEDSHORT, b.code());
    }


}
