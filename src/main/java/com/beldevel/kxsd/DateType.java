package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses a lexical date, with optional timezone, into a DateValue. Bad input never throws here; it
 * yields an InvalidValue and optionally logs.
 */
public class DateType extends PrimitiveType
{
    // NOTE: carefully crafted, may not be a precise rendition of the regular expression language spec
    // NOTE: this pattern allows for year 0, but adheres to gyear possible values in that the year cannot begin with a zero
    // NOTE: the year has at most nine digits, so that it fits an int; a timezone offset has at most 14 hours and 59 minutes
    Pattern pattern = Pattern.compile("[ \t\r\n]*((-)?([1-9][0-9]{0,4})?([0-9]{4}))-([0-9]{2})-([0-9]{2})((Z)|(([+-])(0[0-9]|1[0-4]):([0-5][0-9])))?[ \t\r\n]*");

    /**
     * These values index rows and columns of DateValue.comparisonTable, so they must stay 0 to 3.
     */
    public static final int NO_TIMEZONE = 0;
    public static final int UTC = 1;
    public static final int POSITIVE_TIMEZONE = 2;
    public static final int NEGATIVE_TIMEZONE = 3;
    
    public DateType(Schema schema) { super(schema, 25225481); }

    public byte code() { return Schema.DATE; }
    public Resource resource() {
	return schema.xsd8date;
    }
    public DataType dataType() {
	return schema.xsd8dateType;
    }

    public DataValue create(Resource context, String stringValue, int totalDigitsAllowed, int fractionDigitsAllowed, boolean logMessages)
    {
	if (stringValue == null)
	{
	    if (logMessages && schema != null) schema.log(9, this, "Null is not an acceptable date data value.");
	    return new InvalidValue();
	}
	Matcher matcher = pattern.matcher(stringValue);
	if (!matcher.matches())
	{
	    if (logMessages && schema != null)
	    {
		schema.log(9, this, stringValue + " is not an acceptable date data value.");
	    }
	    return new InvalidValue();
	}
	// Group 1 includes the minus sign, so BC-style years come out negative. "0000" matches the
	// pattern and is rejected just below.
	int year = Integer.parseInt(matcher.group(1));
	if (year == 0) { if (logMessages && schema != null) { schema.log(9, this, stringValue + " does not have an acceptable year."); } return new InvalidValue(); }
	// Two digits never overflow a byte (at most 99); the real range is checked next.
	int month = Byte.parseByte(matcher.group(5));
	if (month <= 0 || month > 12) { if (logMessages && schema != null) { schema.log(9, this, stringValue + " does not have an acceptable month."); } return new InvalidValue(); }
	int day = Byte.parseByte(matcher.group(6));
	// The day limit depends on both the year and the month.
	if (day < 1 || day > DateTimeValue.maximumDayInMonthFor(year, (byte)month)) { if (logMessages && schema != null) { schema.log(9, this, stringValue + " does not have an acceptable day."); } return new InvalidValue(); }
	String queryZ = matcher.group(8);
	String queryPlusMinus = matcher.group(10);
	int timezoneType = NO_TIMEZONE;
	if (queryZ != null && queryZ.equals("Z")) timezoneType = UTC;
	else if (queryPlusMinus != null)
	{
	    if (queryPlusMinus.equals("+")) timezoneType = POSITIVE_TIMEZONE;
	    else timezoneType = NEGATIVE_TIMEZONE;
	}
	int timezoneHour = 0;
	int timezoneMinute = 0;
	if (timezoneType == POSITIVE_TIMEZONE || timezoneType == NEGATIVE_TIMEZONE)
	{
	    // The pattern limits these to 00-14 and 00-59, so both fit a byte. The sign is carried
	    // only by timezoneType.
	    timezoneHour = Byte.parseByte(matcher.group(11));
	    timezoneMinute = Byte.parseByte(matcher.group(12));
	    // an offset of +00:00 or -00:00 is treated as UTC
	    if (timezoneHour == 0 && timezoneMinute == 0) timezoneType = UTC;
	}

	return new DateValue(year, (byte)month, (byte)day, (byte)timezoneHour, (byte)timezoneMinute, (byte)timezoneType);
    }
    
	/**
	 * Throws on a null or non-date argument. The result may be -2 when DateValue finds the order
	 * indeterminate.
	 */
	public int compareTo(DataValue dataValue1, DataValue dataValue2) throws Exception
	{
		if (dataValue1 == null || !(dataValue1 instanceof DateValue) || dataValue2 == null || !(dataValue2 instanceof DateValue) ) throw new Exception();
		DateValue v1 = (DateValue)dataValue1;
		return v1.compareTo(dataValue2);
	}
}
