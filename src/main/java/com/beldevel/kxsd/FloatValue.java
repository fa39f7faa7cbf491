package com.beldevel.kxsd;

/**A 32-bit floating-point IEEE 754 value.*/

public class FloatValue
    extends DataValue
{
    /**The 32-bit floating-point IEEE 754 value.*/

    protected  float value = 0;

    /**Create a FloatValue given the value. Bounds checking should already have
     been done.*/

    public FloatValue(float value)
    {
        this.value = value;
    }

    /**Return the byte code identifying the float type.*/

    public byte code()
    {
        return Schema.FLOAT;
    }

    /**Return a hash code based on the value only.*/

    public int hashCode()
    {
        // The cast truncates, so 1.2 and 1.7 share a hash. Equal values still hash alike,
        // including 0.0 and -0.0.
        return (int)this.value;
    }

    /**Return true if the other object is a FloatValue with the same value.*/

    public boolean equals(Object other)
    {
        if (other != null && other instanceof FloatValue){
            FloatValue o = (FloatValue)other;
            // With ==, 0.0 equals -0.0.
            if (this.value== o.value)
                return true;
            else
                return false;
        } else
            return false;
    }

    /**Return a String representing the 32-bit floating value.*/

    public String toString()
    {
       return Float.toString(this.value);
    }

    /**Return true since this is a numeric type.*/

    public boolean isNumeric()
    {
        return true;
    }

    /** Return a 64 bit precise double representation of the number.*/

    public double toDouble()
    {
        return this.value;
    }

    /**Return the opposite of this number.*/

    public FloatValue negate()
    {
        // Both zeros return this, so negating 0.0 never produces -0.0.
        if (this.value == 0)
            return this;
        return new FloatValue(-this.value);
    }

    /**Compare this FloatValue object to the other. Return 0 if same, negative if this precedes
         other, and positive if this follows other. Throw an exception if the given object
         is not a float value.*/

    public int compareTo(DataValue dataValue) throws Exception
    {
        // Only FLOAT values are accepted. Widening to double is exact, so the result matches a
        // float comparison.
        if (dataValue == null || dataValue.code() != Schema.FLOAT)
            throw new Exception();
        double d = dataValue.toDouble();
        if (d == this.value)
            return 0;
        else
            return (this.value < d) ? -1 : 1;
    }
}
