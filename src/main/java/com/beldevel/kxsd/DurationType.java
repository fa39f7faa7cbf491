/*
 * Turns duration text into a DurationValue through one regular expression, logging to the schema
 * and returning an InvalidValue when the text is null or does not match. Digit groups are parsed
 * field by field and counted, because a bare "P" or "PT" matches but gives no value. Overflowing
 * seconds, minutes, hours and months are then carried upward. A zero duration is stored as
 * positive. Comparison is passed on to DurationValue after both operands are checked.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**The xsd:duration datatype.*/

public class DurationType
    extends PrimitiveType
{
    /**The regular expression pattern for duration constants. A field has at most nine significant digits, so that it fits an int.*/
    Pattern pattern = Pattern.compile("[ \\t\\r\\n]*([+]|[-])?P((0|0*([1-9][0-9]{0,8}))Y)?((0|0*([1-9][0-9]{0,8}))M)?((0|0*([1-9][0-9]{0,8}))D)?(T((0|0*([1-9][0-9]{0,8}))H)?((0|0*([1-9][0-9]{0,8}))M)?((0|0*([1-9][0-9]{0,8}))(\\.(([0-9]*[1-9])0*|0*))?S)?)?[ \\t\\r\\n]*");

    
    /**Create the single duration data type with the given schema.*/

    public DurationType(Schema schema)
    {
        super(schema, 25225478);
    }

    public byte code()
    {
        return Schema.DURATION;
    }

    public Resource resource()
    {
        return this.schema.xsd8duration;
    }

    public DataType dataType()
    {
        return this.schema.xsd8durationType;
    }

   /**Parse the given string into a DurationValue, or return an InvalidValue if it is not a valid duration.*/

    public DataValue create(Resource resource, String value, int totalDigitsAllowed, int fractionDigitsAllowed, boolean logMessages)
    {
        if (value == null) {
            if (logMessages && this.schema != null)
                this.schema.log(9, this, "Null is not an acceptable duration data value.");
            return new InvalidValue();
        }
        Matcher matcher = pattern.matcher(value.trim());
        if (!matcher.matches()) {
            if (logMessages && this.schema != null)
                this.schema.log(9, this, value.trim() + " is not an acceptable duration data value.");
            return new InvalidValue();
        }
        int numSpecified = 0;
        boolean negative = false;
        // A "+" sign or no sign both leave the value positive.
        String sign = matcher.group(1);
        if (sign != null && sign.equals("-"))
            negative = true;
        int years = 0;
        // Groups 3, 6, 9, 13, 16 and 19 hold each field's digits, leading zeros included; parseInt
        // accepts those zeros, and the nine-significant-digit limit keeps each one within an int.
        String yr = matcher.group(3);
        if (yr != null && yr.length() > 0) {
            years = Integer.parseInt(yr);
            numSpecified ++;
        }
        int months = 0;
        String mon = matcher.group(6);
        if (mon != null && mon.length() > 0) {
            months = Integer.parseInt(mon);
            numSpecified ++;
        }
        int days = 0;
        String day = matcher.group(9);
        if (day != null && day.length() > 0) {
            days = Integer.parseInt(day);
            numSpecified ++;
        }
        int hours = 0;
        String hr = matcher.group(13);
        if (hr != null && hr.length() > 0) {
            hours = Integer.parseInt(hr);
            numSpecified ++;
        }
        int minutes = 0;
        String min = matcher.group(16);
        if (min != null && min.length() > 0) {
            minutes = Integer.parseInt(min);
            numSpecified ++;
        }
        int seconds = 0;
        String fraction = null;
        String sec = matcher.group(19);
        if (sec != null && sec.length() > 0) {
            numSpecified ++;
            seconds = Integer.parseInt(sec);
            // Group 23 keeps the fraction digits up to the last non-zero one, so "PT1.50S" gives
            // "5" and "PT1.000S" gives null, which makes it equal to "PT1S".
            fraction = matcher.group(23);
  }
        // Reached for "P" or "PT", which the pattern accepts; no message is logged on this path.
        if (numSpecified == 0)
            return new InvalidValue();
            // Carry any overflow of lower-magnitude units into the higher-magnitude units
        if (seconds >= 60) {
            minutes += (seconds / 60);
            seconds %= 60;
        }
        if (minutes >= 60) {
            hours += (minutes / 60);
            minutes %= 60;
        }
        if (hours >= 24) {
            days += (hours / 24);
            hours %= 24;
        }
        if (months >= 12)
        {
            years += (months / 12);
            months %= 12;
        }
        // a negative zero duration is treated as positive
       if (negative && years == 0 && months == 0 && days == 0 && hours == 0 && minutes == 0
            && seconds == 0 && fraction == null)
            negative = false;
        return new DurationValue(negative, years, months, days, hours, minutes, seconds, fraction);
    }

    public int compareTo(DataValue value, DataValue other ) throws Exception
    {
        // A plain Exception is thrown unless both operands are DurationValue instances.
        if (value == null || !(value instanceof DurationValue) || other == null || !(other instanceof DurationValue))
            throw new Exception();
        DurationValue durationValue = (DurationValue)value;
        return durationValue.compareTo(other);
    }

}
