/*
 * Holds a dateTime as separate fields and implements the XSD Appendix E arithmetic needed to order
 * such values. add shifts by a duration through floor division and modulo carries, clamps the day,
 * then walks months until the day fits. compareTo compares field by field when both values agree
 * on having a timezone, and otherwise uses add to bracket the local value fourteen hours either
 * way. Fields are private with no setters, so add returns a new object.
 */
package com.beldevel.kxsd;

import java.text.DecimalFormat;

public class DateTimeValue extends DataValue {

    public enum Field { YEAR, MONTH, DAY, HOUR, MINUTE, SECOND, SECOND_FRACTION }

    public static final DecimalFormat otherFormat = new DecimalFormat("00");
    /**
     * At least four digits, with a minus sign before them for negative years, so -44 prints as
     * -0044.
     */
    static final DecimalFormat yearFormat = new DecimalFormat("0000");

    /**
     * True when the lexical form carried Z or an offset; an offset has already been folded into
     * the fields, so toString only ever writes Z.
     */
    private boolean utc = false;
    private int year = 0;
    private byte month = 0;
    private byte day = 0;
    private byte hour = 0;
    private byte minute = 0;
    private byte second = 0;
    /**
     * Digits after the point as DateTimeType supplies them, without trailing zeros and null when
     * absent or zero, which lets compareFields compare them as strings.
     */
    private String fraction = null;

    public DateTimeValue(int year, byte month, byte day, byte hour, byte minute, byte second, String fraction, boolean utc) {
	this.year = year;
	this.month = month;
	this.day = day;
	this.hour = hour;
	this.minute = minute;
	this.second = second;
	this.fraction = fraction;
	this.utc = utc;
    }

    public byte code() {
	return Schema.DATETIME;
    }

    // XSD Part 2, Appendix E
    public static int fQuotient(int a, int b) {
	return Math.floorDiv(a, b);
    }

    public static int modulo(int a, int b) {
	return Math.floorMod(a, b);
    }

    /**
     * month may lie outside 1..12 and is first normalised into the year: month 0 of 2024 reads as
     * December 2023 (31 days) and month 14 as February of 2025.
     */
    public static int maximumDayInMonthFor(int year, byte month) {
	int m = modulo(month - 1, 12) + 1;
	int y = year + fQuotient(month - 1, 12);
	switch (m) {
	case 2:
	    // Gregorian leap rule: 2000 gives 29, 2100 gives 28.
	    if (modulo(y, 400) == 0 || (modulo(y, 100) != 0 && modulo(y, 4) == 0)) return 29;
	    return 28;
	case 4:
	case 6:
	case 9:
	case 11:
	    return 30;
	default:
	    return 31;
	}
    }

    public DateTimeValue add(boolean isPositive, int years, int months, int days, int hours, int minutes, int seconds, String fraction) {
	// Returns a copy of this dateTime shifted by the duration (Appendix E); this object is not changed.
	// The fraction is kept as it is: every caller passes a null fraction.
	if (!isPositive) {
	    years = -years;
	    months = -months;
	    days = -days;
	    hours = -hours;
	    minutes = -minutes;
	    seconds = -seconds;
	}
	// Months and years are applied first, so the day clamp below sees the target month.
	int temp = month + months;
	int m = modulo(temp - 1, 12) + 1;
	int y = year + years + fQuotient(temp - 1, 12);
	// Seconds, minutes and hours carry upward in turn: 23:00 plus 2 hours gives temp 25, hour 1
	// and one extra day.
	temp = second + seconds;
	int s = modulo(temp, 60);
	temp = minute + minutes + fQuotient(temp, 60);
	int mi = modulo(temp, 60);
	temp = hour + hours + fQuotient(temp, 60);
	int h = modulo(temp, 24);
	// The old day is clamped to the target month before days are added, so 31 January 2024 plus
	// one month is 29 February, not a date in March.
	int d = Math.max(1, Math.min(day, maximumDayInMonthFor(y, (byte) m))) + days + fQuotient(temp, 24);
	// Normalises the day one month at a time: 2023-03-01 minus one day gives d 0, which borrows
	// February's 28 days and steps the month back to 2.
	while (true) {
	    int carry;
	    if (d < 1) {
		// m - 1 may be 0; maximumDayInMonthFor reads that as December of the previous year.
		d += maximumDayInMonthFor(y, (byte) (m - 1));
		carry = -1;
	    } else if (d > maximumDayInMonthFor(y, (byte) m)) {
		d -= maximumDayInMonthFor(y, (byte) m);
		carry = 1;
	    } else break;
	    temp = m + carry;
	    m = modulo(temp - 1, 12) + 1;
	    y += fQuotient(temp - 1, 12);
	}
	return new DateTimeValue(y, (byte) m, (byte) d, (byte) h, (byte) mi, (byte) s, this.fraction, utc);
    }

    /**
     * Compares from year downward; the fraction strings compare character by character, which
     * matches numeric order because both begin right after the point, e.g. 25 sorts before 3. A
     * null fraction counts as zero, and the utc flags are not looked at.
     */
    private int compareFields(DateTimeValue v) {
	if (year != v.year) return (year < v.year) ? -1 : 1;
	if (month != v.month) return (month < v.month) ? -1 : 1;
	if (day != v.day) return (day < v.day) ? -1 : 1;
	if (hour != v.hour) return (hour < v.hour) ? -1 : 1;
	if (minute != v.minute) return (minute < v.minute) ? -1 : 1;
	if (second != v.second) return (second < v.second) ? -1 : 1;
	if (fraction == null) return (v.fraction == null) ? 0 : -1;
	if (v.fraction == null) return 1;
	int comparison = fraction.compareTo(v.fraction);
	return (comparison > 0) ? 1 : (comparison < 0) ? -1 : 0;
    }

    public int compareTo(DataValue dataValue) throws Exception {
	/*  Return val...
	 *      0  equal
	 *      1 this is greater than value
	 *     -1 this is less than value
	 *     -2 impossible to determine
	 */
	if (dataValue == null || !(dataValue instanceof DateTimeValue)) throw new Exception();
	DateTimeValue v = (DateTimeValue) dataValue;
	// With equal flags both sets of fields are on the same footing, so no window is needed.
	if (utc == v.utc) return compareFields(v);
	if (utc) {
	    // the other value lies somewhere between -14:00 and +14:00 of its fields
	    if (compareFields(v.add(false, 0, 0, 0, 14, 0, 0, null)) == -1) return -1;
	    // Only when this lies beyond the whole window is an order certain: 10:00Z against local
	    // 12:00 on the same day falls between 22:00 the day before and 02:00 the day after, so the
	    // answer is -2.
	    if (compareFields(v.add(true, 0, 0, 0, 14, 0, 0, null)) == 1) return 1;
	    return -2;
	}
	// Here this is local and v is UTC, so the window is built around this instead: local
	// 2024-01-01T00:00 plus 14 hours is still before 2024-01-02T00:00Z, giving -1.
	if (add(true, 0, 0, 0, 14, 0, 0, null).compareFields(v) == -1) return -1;
	if (add(false, 0, 0, 0, 14, 0, 0, null).compareFields(v) == 1) return 1;
	return -2;
    }

    public boolean hasTimeZone() { return utc; }
    public int getYear() { return year; }
    public byte getMonth() { return month; }
    public byte getDay() { return day; }
    public byte getHour() { return hour; }
    public byte getMinute() { return minute; }
    public byte getSecond() { return second; }
    public String getFraction() { return fraction; }

    /**
     * Offsets never appear in the output, only a Z for values that had a timezone.
     */
    public String toString() {
	StringBuffer buffer = new StringBuffer();
	buffer.append(yearFormat.format(year)).append('-');
	buffer.append(otherFormat.format(month)).append('-');
	buffer.append(otherFormat.format(day)).append('T');
	buffer.append(otherFormat.format(hour)).append(':');
	buffer.append(otherFormat.format(minute)).append(':');
	buffer.append(otherFormat.format(second));
	if (fraction != null) buffer.append('.').append(fraction);
	if (utc) buffer.append('Z');
	return buffer.toString();
    }
}
