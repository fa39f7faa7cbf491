/*
 * Turns a lexical dateTime into a DateTimeValue and orders two such values. create matches the
 * whole string against one regular expression and checks the fields in a fixed order, reporting
 * only the first bad one. It then builds the value and, when a numeric offset was given, shifts it
 * to UTC with DateTimeValue.add so that only a timezone flag remains. compareTo only checks both
 * arguments' class and then hands over to DateTimeValue.compareTo.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateTimeType extends PrimitiveType {

    // the date part as in DateType, the time part as in TimeType
    Pattern pattern = Pattern.compile("[ \t\r\n]*((-)?([1-9][0-9]{0,4})?([0-9]{4}))-([0-9]{2})-([0-9]{2})T([0-9]{2}):([0-9]{2}):([0-9]{2})(\\.(([0-9]*[1-9])0*|0+))?((Z)|(([+-])(0[0-9]|1[0-4]):([0-5][0-9])))?[ \t\r\n]*");

    public DateTimeType(Schema schema) {
	super(schema, 25225479);
    }

    public byte code() {
	return Schema.DATETIME;
    }

    public Resource resource() {
	return schema.xsd8dateTime;
    }

    public DataType dataType() {
	return schema.xsd8dateTimeType;
    }

    public DataValue create(Resource subject, String value, int totalDigits, int fractionDigits, boolean logMessages) {

	if (value == null) {
	    if ((logMessages) && (schema != null)) schema.log(9, this, "Null is not an acceptable dateTime data value.");
	    return new InvalidValue();
	}

	Matcher matcher = pattern.matcher(value);
	if (!matcher.matches()) {
	    if ((logMessages) && (schema != null)) schema.log(9, this, value + " is not an acceptable dateTime data value.");
	    return new InvalidValue();
	}

	String problem = null;
	// Group numbers follow the pattern: 1 is the whole signed year (at most nine digits, so it
	// fits an int; -0044 parses to -44), 5 to 9 are month to second, 12 the fraction without
	// trailing zeros (null when absent or all zeros), 14 a Z, and 16 to 18 the offset sign, hour
	// and minute.
	int year = Integer.parseInt(matcher.group(1));
	byte month = Byte.parseByte(matcher.group(5));
	byte day = Byte.parseByte(matcher.group(6));
	byte hour = Byte.parseByte(matcher.group(7));
	byte minute = Byte.parseByte(matcher.group(8));
	byte second = Byte.parseByte(matcher.group(9));
	// Checks stop at the first failure, so 2023-02-29T24:00:00 reports only the day; the day limit
	// is computed only after the month has passed its range check.
	if (year == 0) problem = "year";
	else if ( (month < 1) || (month > 12) ) problem = "month";
	else if ( (day < 1) || (day > DateTimeValue.maximumDayInMonthFor(year, month)) ) problem = "day";
	else if (hour > 23) problem = "hour";
	else if (minute > 59) problem = "minute";
	else if (second > 59) problem = "second";
	if (problem != null) {
	    if ((logMessages) && (schema != null)) schema.log(9, this, value + " does not have an acceptable " + problem + ".");
	    return new InvalidValue();
	}

	String tz = matcher.group(16);
	// utc is set for Z and for any offset, since an offset is folded into the fields below; with
	// neither the value stays local.
	boolean utc = (matcher.group(14) != null) || (tz != null);
	DateTimeValue dateTimeValue = new DateTimeValue(year, month, day, hour, minute, second, matcher.group(12), utc);

	// move a value with an offset to UTC
	if (tz != null) {
	    byte tzHour = Byte.parseByte(matcher.group(17));
	    byte tzMinute = Byte.parseByte(matcher.group(18));
	    // A + offset is subtracted and a - offset added: 12:00+02:00 gives add(false, ..., 2, 0,
	    // ...) and so 10:00, with day, month and year carried as needed.
	    dateTimeValue = dateTimeValue.add(tz.equals("-"), 0, 0, 0, tzHour, tzMinute, 0, null);
	}
	return dateTimeValue;
    }

    public int compareTo(DataValue dataValue1, DataValue dataValue2) throws Exception {
	// Any null or non-dateTime argument throws, so a date compared with a dateTime ends in an
	// exception rather than a result.
	if ( (dataValue1 == null)
	  || (!(dataValue1 instanceof DateTimeValue))
	  || (dataValue2 == null)
	  || (!(dataValue2 instanceof DateTimeValue)) ) throw new Exception();

	return ((DateTimeValue) dataValue1).compareTo(dataValue2);
    }
}
