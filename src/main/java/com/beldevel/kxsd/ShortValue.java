package com.beldevel.kxsd;

/**
 * Represents a short integer data value.
 */

public class ShortValue extends DecimalValue {

    private int shortValue;

    ShortValue(short value) {
        this.shortValue = value;
        this.canonical = Short.toString(value);
        // The minus sign is not counted as a digit: -123 has canonical "-123" of length 4, so
        // totalDigits is 3.
        totalDigits = canonical.length() - (value < 0 ? 1 : 0);
        fractionDigits = 0;
    }

    public byte code() {
        return Schema.SHORT;
    }

    /**
     * @return the (maximum) number of digits of which the shortValue is composed.
     */
    public int totalDigits() {
        return totalDigits;
    }

    /**
     * @return the number of digits representing digits after the decimal point.
     */
    public int fractionDigits() {
        return 0;
    }

    /**
     * @return the hashcode for this shortValue.
     */
    public int hashCode() {
        // The hash combines code and canonical form, e.g. "56_-123", so equal values always hash
        // alike.
        return ((new Byte(code())).toString() + "_" + canonical).hashCode();
    }

    /**
     * Is this shortValue equal to the argument shortValue?
     *
     * @return if the types and the shortValues are the same.
     */
    public boolean equals(Object arg) {
        // Only ShortValue instances can be equal; a value of another class holding the same number
        // is not.
        if ((arg == null) || (!(arg instanceof ShortValue))) return (false);
        //
        // arg is a non null ShortValue...
        //
        if (shortValue == ((ShortValue) arg).shortValue) return (true);
        return (false);
    }

    /**
     * @return the canonical representation of the shortValue.
     */
    public String toString() {
        return this.canonical;
    }

    /**
     * @return the shortValue as a double.
     */
    public double toDouble() {
        return shortValue;
    }

    /**
     * @return the shortValue as a int.
     */
    public int toInt() {
        return shortValue;
    }


    /**
     * Compares this short integer with the specified object for order.  Returns a negative
     * integer, zero, or a positive integer as this Object is less than, equal to, or greater than
     * the specified shortValue.
     *
     * @param cdv the DataValue to be compared.
     * @return a negative integer, zero, or a positive integer as this Object is less than,
     *         equal to, or greater than the specified DataValue.
     * @exception Exception thrown by any error condition.
     */
    public int compareTo(DataValue cdv) throws Exception {

        if (cdv == null) throw(new Exception());

        // Ordering is delegated with SHORT as this value's code, so comparing across decimal types
        // depends on decimalComparison.
        return decimalComparison(this, cdv, Schema.SHORT, cdv.code());

    }

}
