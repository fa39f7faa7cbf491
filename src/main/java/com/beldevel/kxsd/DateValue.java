/*
 * Holds an xsd date as year, month, day and an optional timezone offset; the indicator takes one
 * of DateType's four timezone constants. equals and hashCode use the offset hours and minutes only
 * for signed offsets, so the two stay consistent. compareTo picks a comparison method from a table
 * indexed by both indicators and returns -1, 0, 1, or -2 when the order cannot be decided.
 * toString prints the lexical form with DateTimeValue's formatters.
 */
package com.beldevel.kxsd;

public class DateValue extends DataValue {

    /**
     * Used as a row and a column index into comparisonTable, so it must stay within 0..3.
     */
    private byte tzIndicator = 0;
    private int year = 0;
    private byte month = 0;
    private byte day = 0;
    private byte tzHour = 0;
    private byte tzMinute = 0;

    /**
     * Stores the fields unchecked; DateType.create validates the year, month, day range and offset
     * before calling this.
     */
    public DateValue(int year, byte month, byte day, byte tzHour, byte tzMinute, byte tzIndicator)
    {
	this.year = year;
	this.month = month;
	this.day = day;
	this.tzHour = tzHour;
	this.tzMinute = tzMinute;
	this.tzIndicator = tzIndicator;
    }

    public byte code()
    {
	return Schema.DATE;
    }

    public int hashCode()
    {
	// Shifts spread year, month, day and indicator over different bits; offset fields are mixed in
	// only when equals would also compare them.
	int code = year << 2;
	code = code ^ (month << 14);
	code = code ^ (day << 18);
	code = code ^ tzIndicator;
	if (tzIndicator == DateType.POSITIVE_TIMEZONE || tzIndicator == DateType.NEGATIVE_TIMEZONE) code = code ^ (tzHour << 23) ^ tzMinute;
	return code;
    }

    public boolean equals(Object value)
    {
	if (value == null || !(value instanceof DateValue)) return false;
	DateValue dateValue = (DateValue)value;
	if (tzIndicator == DateType.POSITIVE_TIMEZONE || tzIndicator == DateType.NEGATIVE_TIMEZONE)
	    return (tzIndicator == dateValue.tzIndicator && year == dateValue.year && month == dateValue.month && day == dateValue.day && tzHour == dateValue.tzHour && tzMinute == dateValue.tzMinute);
	return (tzIndicator == dateValue.tzIndicator && year == dateValue.year && month == dateValue.month && day == dateValue.day);
    }

    // comparison method indexed by [this timezone indicator][other timezone indicator]
    private byte [][] comparisonTable = { { 0, 1, 1, 1 }, { 2, 0, 4, 3 }, { 2, 4, 4, 5 }, { 2, 3, 5, 3 } };

	public int compareTo(DataValue dataValue) throws Exception
	{
		if (dataValue == null || !(dataValue instanceof DateValue)) throw new Exception();
		DateValue v = (DateValue)dataValue;
		// Rows and columns follow the indicator constants. Two zoneless dates, or two UTC dates,
		// use method 0. A zoneless date against a zoned one uses 1 or 2. A negative offset against
		// UTC or against another negative offset uses 3. UTC against a positive offset, on either
		// side, or two positive offsets use 4. Opposite signs use 5.
		byte comparisonMethod = comparisonTable[tzIndicator][v.tzIndicator];
		// Equal offsets in method 3 reduce to ordering by date alone, so two -05:00 dates on the
		// same day compare as 0.
		if (comparisonMethod == 3 && tzHour == v.tzHour && tzMinute == v.tzMinute) comparisonMethod = 0;
		switch (comparisonMethod)
		{
		case 0: // simple date equivalence
			if (year < v.year) return -1;
			else if (year > v.year) return 1;
			else if (month < v.month) return -1;
			else if (month > v.month) return 1;
			else if (day < v.day) return -1;
			else if (day > v.day) return 1;
			else return 0;
		case 1: 
			{
				// this date has no timezone: check whether the other date lies outside its possible range
				DateTimeValue first = new DateTimeValue(year, month, day, (byte)14, (byte)0, (byte)0, null, true );
				DateTimeValue second = new DateTimeValue(v.year, v.month, v.day, (byte)0, (byte)0, (byte)0, null, true );
				// Shifts the other date by its own offset, passing true for a negative offset.
				second = second.add(v.tzIndicator == DateType.NEGATIVE_TIMEZONE, 0,0,0, v.tzHour, v.tzMinute, 0, null);
				// check least case
				if (first.compareTo(second) == -1) return -1;
				first = (first.add(false, 0,0,0, 28,0,0, null));
				// check greatest case
				if (first.compareTo(second) == 1) return 1;
				// not comparable
				return -2;
			}
		case 2: // vice-versa of above
			{
				// the other date has no timezone: check whether this date lies outside its possible range
				DateTimeValue first = new DateTimeValue(year, month, day, (byte)0, (byte)0, (byte)0, null, true );
				// Mirror of case 1: this zoned date is shifted by its offset and tested against
				// the other date's 14:00 to +28 hour window.
				first = first.add(tzIndicator == DateType.NEGATIVE_TIMEZONE, 0,0,0, tzHour, tzMinute, 0, null);
				DateTimeValue second = new DateTimeValue(v.year, v.month, v.day, (byte)14, (byte)0, (byte)0, null, true );
				// check least case
				if (first.compareTo(second) == 1) return 1;
				second = second.add(false, 0,0,0, 28,0,0, null);
				// check greatest case
				if (first.compareTo(second) == -1) return -1;
				// not comparable
				return -2;
			}
		case 3: // date anti-equivalence (uses the "normal" date ordering but gives first dates a lower comparison value
			if (year < v.year) return -1;
			else if (year > v.year) return 1;
			else if (month < v.month) return -1;
			else if (month > v.month) return 1;
			else if (day < v.day) return -1;
			else if (day > v.day) return 1;
			else if (tzHour < v.tzHour) return -1;
			else if (tzHour > v.tzHour) return 1;
			else if (tzMinute < v.tzMinute) return -1;
			else if (tzMinute > v.tzMinute) return 1;
			else return 0;
		// Same as case 3, except that a larger offset hour or minute sorts earlier.
		case 4: // uses the "normal" date ordering but gives first dates a higher comparison value (reverse of previous case)
			if (year < v.year) return -1;
			else if (year > v.year) return 1;
			else if (month < v.month) return -1;
			else if (month > v.month) return 1;
			else if (day < v.day) return -1;
			else if (day > v.day) return 1;
			else if (tzHour < v.tzHour) return 1;
			else if (tzHour > v.tzHour) return -1;
			else if (tzMinute < v.tzMinute) return 1;
			else if (tzMinute > v.tzMinute) return -1;
			else return 0;
		// Both dates are shifted by their own offsets and the shifted values are compared.
		case 5: // compare translation to UTC
			{
				DateTimeValue first = new DateTimeValue(year, month, day, (byte)0, (byte)0, (byte)0, null, true );
				first = first.add(tzIndicator == DateType.NEGATIVE_TIMEZONE, 0,0,0, tzHour, tzMinute, 0, null);
				DateTimeValue second = new DateTimeValue(v.year, v.month, v.day, (byte)0, (byte)0, (byte)0, null, true );
				second = second.add(v.tzIndicator == DateType.NEGATIVE_TIMEZONE, 0,0,0, v.tzHour, v.tzMinute, 0, null);
				return first.compareTo(second);
			}
		// Table entries lie in 0..5, so every table value has its own case above.
		default:
			return -2; // not comparable
		}
	}

    public String toString() {
	// Gives Z for UTC and nothing without a timezone; otherwise it gives the sign followed by hour
	// and minute joined with a colon.
	String tz = tzIndicator == DateType.UTC ? "Z" : tzIndicator == DateType.NO_TIMEZONE ? "" : (tzIndicator == DateType.POSITIVE_TIMEZONE ? "+" : "-") + DateTimeValue.otherFormat.format(tzHour) + ":" + DateTimeValue.otherFormat.format(tzMinute);
	return DateTimeValue.yearFormat.format(year) + "-" + DateTimeValue.otherFormat.format(month) + "-" + DateTimeValue.otherFormat.format(day) + tz;
    }
}
