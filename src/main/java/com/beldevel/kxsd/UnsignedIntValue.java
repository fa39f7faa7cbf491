/*
 * Holds one unsigned int in a long, with its canonical decimal text and digit count; values are
 * equal only within this class and only for the same number.
 */
package com.beldevel.kxsd;

public class UnsignedIntValue extends DecimalValue {
    private long val;

    UnsignedIntValue(long val) {
        this.val = val;
        // Long.toString yields the shortest decimal form, so equal values share canonical text;
        // 4294967295 gives totalDigits 10.
        this.canonical = Long.toString(val);
        totalDigits = canonical.length();
        fractionDigits = 0;
    }

    public byte code() {
        return Schema.UNSIGNEDINT;
    }

    public int totalDigits() {
        return totalDigits;
    }

    public int fractionDigits() {
        return 0;
    }

    public int hashCode() {
        // Combines the type code with the canonical text, keeping hashCode in step with equals.
        return (new Byte(this.code()).toString() + "_" + this.canonical)
                .hashCode();
    }


    public boolean equals(Object that) {
        if ((that == null) ||
                !(that instanceof UnsignedIntValue)) return false;
        if (this.val ==
                ((UnsignedIntValue) that).val)
            return true;
        else
            return false;
    }

    public String toString() {
        return canonical;
    }

    public double toDouble() {
        // Widening to double is exact here, since every value up to 2^32 − 1 fits in a double's
        // 53-bit mantissa.
        return val;
    }

    public int toInt() {
        return (int) val;
    }

    /*-----------------------------------------------------------------------*/

    public int compareTo(DataValue b) throws Exception {
        // A null operand is refused with a bare Exception before the comparison is delegated.
        if (b == null) throw new Exception();
        return decimalComparison(this, b, Schema.UNSIGNEDINT, b.code());
    }


}
