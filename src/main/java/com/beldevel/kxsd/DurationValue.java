package com.beldevel.kxsd;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**Duration, which consists of a sign (true is negative) and a value for each possible unit. The fraction
  unit  is a BigDecimal string.*/

public class DurationValue
    extends DataValue 
{
    /**
     * Values from DurationType.create keep seconds and minutes below 60, hours below 24 and months
     * below 12, while days are unbounded. The constructor itself checks nothing.
     */
    protected boolean negative = false;
    protected int years = 0;
    protected int months = 0;
    protected int days = 0;
    protected int hours = 0;
    protected int minutes = 0;
    protected int seconds = 0;
    /**
     * Digits after the decimal point, for example "5" for half a second. DurationType.create
     * passes null when no fraction digit is nonzero.
     */
    protected String fraction = null;

  /**Return the given fraction as a BigDecimal. A "0." is prepended unless already present, and the
      value is rounded to 3 digits after the decimal point.*/

    public static BigDecimal  normalizeFraction(String fraction)
    {
        // The fraction must not be null. Examples: "125" becomes 0.125, "0.5" becomes 0.500, and
        // "1235" rounds half up to 0.124.
        String normalized = fraction;
        if (!normalized.startsWith("0.") && !normalized.startsWith("-0."))
            normalized = "0." + fraction;
        BigDecimal bigd = new BigDecimal(normalized);
        // The fixed scale of 3 lets the scale-sensitive BigDecimal equals and hashCode treat "5"
        // and "500" alike. Digits past milliseconds are lost, so "1231" and "1234" count as equal.
        bigd = bigd.setScale(3, RoundingMode.HALF_UP);
        return bigd;
    }

    /**Return the fraction of a Duration second value, without any leading 0, and without any trailing 0s.*/

    public static String getFractionFraction(String fraction)
    {
        // Examples: "0.500" gives "5", "0." gives "0", and "120" gives "12". At least one digit
        // always remains.
        String fractionFraction = fraction;
        if (fractionFraction.startsWith("0.")) {
            if (fractionFraction.length() > 2)
                fractionFraction = fractionFraction.substring(2);
            else
                fractionFraction = "0";
        } else if (fractionFraction.startsWith("-0.")) {
            if (fractionFraction.length() > 3)
                fractionFraction = fractionFraction.substring(3);
            else
                fractionFraction = "0";
        }
        while (fractionFraction.endsWith("0") && fractionFraction.length() > 1)
            fractionFraction = fractionFraction.substring(0, fractionFraction.length()-1);
        return fractionFraction;
    }

    /**Construct a DurationValue from the given sign and unit values. The fraction is the fractional
         part of the seconds, or null if there is none.*/

    public DurationValue(boolean isNegative, int years, int months, int days, int hours, int minutes, int seconds, String fraction)
    {
        this.negative = isNegative;
        this.years = years;
        this.months = months;
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.fraction = fraction;
    }

    /**Return the value of the given field of this duration. The second fraction is returned in milliseconds.*/

    public int getField(DateTimeValue.Field field)
    {
        switch (field) {
            case YEAR:
                return this.years;
            case MONTH:
                return this.months;
            case DAY:
                return this.days;
            case HOUR:
                return this.hours;
            case MINUTE:
                return this.minutes;
            case SECOND:
                return this.seconds;
            case SECOND_FRACTION:
                {
                if (this.fraction == null)
                    return 0;
                BigDecimal big = normalizeFraction(this.fraction);
                // The cast truncates. A fraction of "125" yields 125.
                return ((int)(big.doubleValue()*1000));
            }
            default:
                break;
        }
        return 0;
    }

    /**Return true if the duration is negative, false otherwise.*/

    public boolean getIsNegative()
{
        return this.negative;
    }

    /**Return the byte code identifying the duration type.*/

    public byte code()
    {
        return Schema.DURATION;
    }

    /**Return a hash code for this DurationValue value.*/

    public int hashCode()
    {
        // Built only from fields that equals compares, with the fraction rounded the same way, so
        // equal values hash alike.
        int hash = this.years<<1 ^ months<<28 ^ days<<23
            ^ hours<<18 ^minutes<<12 ^ seconds<<6;
        if (this.negative)
            hash = hash ^ 0x1;
        if (this.fraction != null)
            return hash ^ normalizeFraction(this.fraction).hashCode();
        else
            return hash;
    }

    /**Return true if this is a DurationValue with a value the same as the given object.*/

    public boolean equals(Object value)
    {
        if (value == null || !(value instanceof DurationValue))
            return false;
        DurationValue other = (DurationValue)value;
        if (this.negative != other.negative)
            return false;
        if (this.years != other.years)
            return false;
        if (this.months !=other.months)
            return false;
        if (this.days != other.days)
            return false;
        if (this.hours != other.hours)
            return false;
        if (this.minutes != other.minutes)
            return false;
        if (this.seconds != other.seconds)
            return false;
        if (this.fraction == null) {
            if (other.fraction == null)
                return true;
            else
                return false;
        } else if (other.fraction == null) {
            return false;
        } else {
            // Fractions that agree to the millisecond count as equal.
            BigDecimal thisFractionBD = normalizeFraction(this.fraction);
            BigDecimal otherFractionBD = normalizeFraction(other.fraction);
            return thisFractionBD.equals(otherFractionBD);
        }
    }

    /**Compare this DurationValue object to the other. Return 0 if same, negative if this precedes
         other, and positive if this follows other. Throw an exception if the given object
         is not a DurationValue object.*/

    public int compareTo(DataValue dataValue) throws Exception
    {
        if (dataValue == null || !(dataValue instanceof DurationValue))
            throw new Exception();
        DurationValue other = (DurationValue)dataValue;
        // Any negative duration orders before any non-negative one.
        if (this.negative) {
            if (!other.negative)
                return -1;
        } else if (other.negative) {
            return 1;
        }
        // Fields are compared from years down, so months outrank days: P1M orders after P40D. For
        // negative values every result is reversed, since a larger magnitude is smaller.
        if (this.years < other.years)
            return this.negative ? 1 : -1;
        else if (this.years > other.years)
            return this.negative ? - 1: 1;
        if (this.months < other.months)
            return this.negative ? 1 : -1;
        else if (this.months > other.months)
            return this.negative ? - 1: 1;
        if (this.days < other.days)
            return this.negative ? 1 : -1;
        else if (this.days > other.days)
            return this.negative ? - 1: 1;
        if (this.hours < other.hours)
            return this.negative ? 1 : -1;
        else if (this.hours > other.hours)
            return this.negative ? - 1: 1;
        if (this.minutes < other.minutes)
            return this.negative ? 1 : -1;
        else if (this.minutes > other.minutes)
            return this.negative ? - 1: 1;
        if (this.seconds < other.seconds)
            return this.negative ? 1 : -1;
        else if (this.seconds > other.seconds)
            return this.negative ? - 1: 1;
        // A missing fraction orders as smaller in magnitude than any present one.
        if (this.fraction == null) {
            if (other.fraction == null) {
                return 0;
            } else {
                return this.negative ? 1 : -1;
            }
        } else if (other.fraction == null) {
            return this.negative ? -1 : 1;
        } else {
            BigDecimal thisFractionBD = normalizeFraction(this.fraction);
            BigDecimal otherFractionBD = normalizeFraction(other.fraction);
            return this.negative ? otherFractionBD.compareTo(thisFractionBD)
                : thisFractionBD.compareTo(otherFractionBD);
        }
    }

    /**Return the DurationValue as an XML string.*/

    public String toString()
    {
        // All fields are always written. P1D prints as "P0Y0M1DT0H0M0S", and 3 seconds with a
        // fraction of "5" ends in "3.5S".
        StringBuffer buffer = this.negative ? new StringBuffer("-P") : new StringBuffer("P");
        buffer.append(this.years).append('Y').append(this.months).append('M').append(this.days).append('D');
        buffer.append('T').append(this.hours).append('H').append(this.minutes).append('M');
        buffer.append(this.seconds);
        if (this.fraction != null)
            buffer.append('.').append(getFractionFraction(this.fraction));
        buffer.append('S');
        return buffer.toString();
    }

}
