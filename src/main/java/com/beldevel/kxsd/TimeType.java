/*
 * Parses lexical xsd:time strings into TimeValue objects and orders them. create matches the text
 * against a regular expression, range-checks hour, minute and second, keeps the fraction without
 * trailing zeros, and turns an explicit numeric offset into a UTC time by shifting with
 * TimeValue.add and dropping the day carry. Failures give an InvalidValue plus, when requested and
 * a schema is set, a log message; compareTo only checks types and defers to TimeValue.compareTo.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeType extends PrimitiveType {

    // hh:mm:ss with optional fraction and optional Z or +hh:mm / -hh:mm timezone
    Pattern pattern = Pattern.compile("[ \t\r\n]*([0-9]{2}):([0-9]{2}):([0-9]{2})(\\.(([0-9]*[1-9])0*|0+))?((Z)|(([+-])(0[0-9]|1[0-4]):([0-5][0-9])))?[ \t\r\n]*");

    public TimeType(Schema schema) {
	super(schema, 25225480);
    }

    public byte code() {
	return Schema.TIME;
    }

    public Resource resource() {
	return schema.xsd8time;
    }

    public DataType dataType() {
	return schema.xsd8timeType;
    }

    /**
     * The pattern tolerates surrounding whitespace and needs two digits per field; groups 1 to 3
     * are hour, minute and second, 6 the fraction digits, 8 the 'Z', and 10 to 12 the offset sign,
     * hours and minutes.
     */
    public DataValue create(Resource subject, String value, int totalDigits, int fractionDigits, boolean logMessages) {

	if (value == null) {
	    if ((logMessages) && (schema != null)) schema.log(9, this, "Null is not an acceptable time data value.");
	    return new InvalidValue();
	}

	Matcher matcher = pattern.matcher(value);
	if (!matcher.matches()) {
	    if ((logMessages) && (schema != null))
				schema.log(9, this, value + " is not an acceptable time data value.");
	    return new InvalidValue();
	}

	byte hour = Byte.parseByte(matcher.group(1));
	// The pattern admits any two digits, so values such as 24 or 99 are refused only by these
	// range checks.
	if ( (hour < 0) || (hour > 23) ) {
	    if ((logMessages) && (schema != null)) 
                                schema.log(9, this, value + " does not have an acceptable hour.");
	    return new InvalidValue();
	}

	byte minute = Byte.parseByte(matcher.group(2));
	if ( (minute < 0) || (minute > 59) ) {
	    if ((logMessages) && (schema != null)) 
                                schema.log(9, this, value + " does not have an acceptable minute.");
	    return new InvalidValue();
	}

	byte second = Byte.parseByte(matcher.group(3));
	if ( (second < 0) || (second > 59) ) {
	    if ((logMessages) && (schema != null)) 
                                schema.log(9, this, value + " does not have an acceptable second.");
	    return new InvalidValue();
	}

	// Group 6 captures the fraction up to its last nonzero digit, so '.500' yields '5' and '.000'
	// yields null, the same as no fraction at all.
	String fraction = matcher.group(6);
	String utcString = matcher.group(8);
	boolean utc = false;
	if ( (utcString != null)
	  && (utcString.equals("Z")) ) utc = true;

	TimeValue timeValue = new TimeValue(hour, minute, second, fraction, utc);

	// Get timezone, if specified...
	
	if (!utc) {
	    String tz = matcher.group(10);
	    if ( (tz != null)
	      && (tz.length() == 1) ) {

		byte tzHour = Byte.parseByte(matcher.group(11));
		byte tzMinute = Byte.parseByte(matcher.group(12));

		// A '+hh:mm' offset is subtracted and a '-hh:mm' offset added, starting from a UTC copy,
		// so the result is marked UTC; getTimeValue drops any day carry.
		if (tz.equals("+")) timeValue = new TimeValue(hour, minute, second, fraction, true).add(false, tzHour, tzMinute, 0, null).getTimeValue();
		else if (tz.equals("-")) timeValue = new TimeValue(hour, minute, second, fraction, true).add(true, tzHour, tzMinute, 0, null).getTimeValue();
		else {
		    if ((logMessages) && (schema != null)) 
			schema.log(9, this, value + " is not an acceptable time.");
                    return new InvalidValue();
                }
	    }
	}

	return timeValue;
    }

    public int compareTo(DataValue dataValue1, DataValue dataValue2) throws Exception {
	/*  Return val...
	 *      0  equal
	 *      1 value1 is greater than value2
	 *     -1 value1 is less than value2
	 *     -2 impossible to determine
	 */
	if ( (dataValue1 == null)
	  || (!(dataValue1 instanceof TimeValue)) 
	  || (dataValue2 == null)
	  || (!(dataValue2 instanceof TimeValue)) ) throw new Exception();

	TimeValue value1 = (TimeValue) dataValue1;
	TimeValue value2 = (TimeValue) dataValue2;

	return value1.compareTo(value2);
    }
}
