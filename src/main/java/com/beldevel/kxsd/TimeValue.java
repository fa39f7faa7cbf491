/*
 * A time of day with an optional fraction string and a UTC flag, its fields set only by the
 * constructor. add builds a shifted copy paired with a day carry in the inner DayTime, and
 * DayTime.compareTo orders by that carry, then by hour, minute, second and fraction of the
 * enclosing time. compareTo compares two times directly when both or neither are UTC, and
 * otherwise brackets the zoneless time by 14 hours either side, answering -2 when the other time
 * falls inside that window.
 */
package com.beldevel.kxsd;

public class TimeValue extends DataValue {

    private boolean utc = false;
    private byte hour = 0;
    private byte minute = 0;
    private byte second = 0;
    private String fraction = null;

    /**
     * Pairs a day offset with the enclosing TimeValue, which getTimeValue returns; a DayTime made
     * with new DayTime() has day 0.
     */
    class DayTime {
	public byte day = 0;

	public int compareTo(DayTime dayTime) {
	    if (day < dayTime.day) return -1;
	    else if (day > dayTime.day) return 1;
	    else {
		TimeValue p = getTimeValue();
		TimeValue q = dayTime.getTimeValue();
		if (p.hour < q.hour) return -1;
		else if (p.hour > q.hour) return 1;
		else if (p.minute < q.minute) return -1;
		else if (p.minute > q.minute) return 1;
		else if (p.second < q.second) return -1;
		else if (p.second > q.second) return 1;
		else {
		    // A missing fraction sorts before any present one, and present fractions compare as
		    // text; with trailing zeros stripped by TimeType, '5' after '45' matches 0.5 after
		    // 0.45.
		    if (p.fraction == null) {
			if (q.fraction == null) return 0;
                        else return -1;
		    }
		    else if (q.fraction == null) return 1;
		    else {
			int comparison = p.fraction.compareTo(q.fraction);
			if (comparison > 0) return 1;
			else if (comparison < 0) return -1;
			else return 0;
		    }
		}
	    }
	}

	public TimeValue getTimeValue() {
	    return TimeValue.this;
	}

    }

    public TimeValue(byte hour, byte minute, byte second, String fraction, boolean utc) {
        super();
	this.hour = hour;
	this.minute = minute;
	this.second = second;
	this.fraction = fraction;
	this.utc = utc;
    }

    public byte code() {
	return Schema.TIME;
    }

    private DayTime constructDayTime(byte day) {
	DayTime dayTime = new DayTime();
	dayTime.day = day;
	return dayTime;
    }

    public int hashCode() {
        int hash = hour ^ (minute << 6) ^ (second << 12);
        if (utc) hash = hash ^ 0x25639f0a;
        if (fraction != null) hash = hash ^ fraction.hashCode();
        return hash;
    }

    /**
     * The utc flag takes part, so 10:00:00Z and 10:00:00 are unequal; hashCode mixes the same
     * fields, so equal values hash alike.
     */
    public boolean equals(Object value) {
        if (value == null) return false;
        if (!(value instanceof TimeValue)) return false;
        TimeValue timeValue = (TimeValue) value;
        if (hour != timeValue.hour) return false;
        if (minute != timeValue.minute) return false;
	if (second != timeValue.second) return false;
	if (utc != timeValue.utc) return false;
        if (fraction == null) {
	    if (timeValue.fraction == null) return true;
	    return false;
	}
	if (timeValue.fraction == null) return false;
	return fraction.equals(timeValue.fraction);
    }

    public DayTime add(boolean isPositive, int hours, int minutes, int seconds, String fraction) {
        // Returns a shifted copy of this time together with the day carry; this object is not changed.
	try {
	    // For a backward shift every component is negated up front, so the carrying arithmetic
	    // below serves both directions.
	    if (!isPositive) {
		hours = -hours;
		minutes = -minutes;
		seconds = -seconds;
	    }
	    int sum = second + seconds;
	    String f = this.fraction;
	    // A non-null fraction argument is added or subtracted digit by digit from the right,
	    // copying the longer fraction's extra digits; the carry out of the leftmost digit, 1 or
	    // -1, moves into the seconds sum.
	    if (fraction != null) {
		int fl1 = this.fraction == null ? 0 : this.fraction.length();
		int fl2 = fraction.length();
		char[] sumChars = new char[Math.max(fl1,fl2)];
		int carry = 0;
		if (isPositive) {
		    for (int i=sumChars.length-1; i >= 0; i--) {
			if (i >= fl1) sumChars[i] = fraction.charAt(i);
			else if (i >= fl2) sumChars[i] = this.fraction.charAt(i);
			else {
			    int modulo = this.fraction.charAt(i)-0x30+(fraction.charAt(i)-0x30)+carry;
			    if (modulo >= 10) {
				carry = 1;
				sumChars[i] = (char) (0x30+(modulo-10));
			    } else {
				carry = 0;
				sumChars[i] = (char) (0x30+modulo);
			    }
			}
		    }
		} else {
		    for (int i=sumChars.length-1; i >= 0; i--) {
			if (i >= fl1) {
			    int modulo = carry-(fraction.charAt(i)-0x30);
			    if (modulo < 0) {
				carry = -1;
				sumChars[i] = (char) (0x30+(modulo+10));
			    } else {
				carry = 0;
				sumChars[i] = (char) (0x30+modulo);
			    }
			} else if (i >= fl2) sumChars[i] = this.fraction.charAt(i);
			else {
			    int modulo = this.fraction.charAt(i)-0x30-(fraction.charAt(i)-0x30)+carry;
			    if (modulo < 0) {
				carry = -1;
				sumChars[i] = (char) (0x30+(modulo+10));
			    } else {
				carry = 0;
				sumChars[i] = (char) (0x30+modulo);
			    }
			}
		    }
		}
		f = new String(sumChars);
		sum += carry;
	    }
	    // Each unit's sum is reduced with DateTimeValue.modulo and the fQuotient of the same sum
	    // is carried into the next larger unit; the hour carry becomes the DayTime day.
	    int s = DateTimeValue.modulo(sum, 60);
	    sum = minute + minutes + DateTimeValue.fQuotient(sum, 60);
	    int m = DateTimeValue.modulo(sum, 60);
	    sum = hour + hours + DateTimeValue.fQuotient(sum, 60);
	    int h = DateTimeValue.modulo(sum, 24);
	    int carry = DateTimeValue.fQuotient(sum, 24);
	    TimeValue shifted = new TimeValue((byte) h, (byte) m, (byte) s, f, utc);
	    return shifted.constructDayTime((byte) carry);
	}
	catch (Exception e) {
	    // Any exception while shifting becomes null, which compareTo turns into -2.
	    return null;
	}
    }

    public int compareTo(TimeValue value) {
	/*  Return val...
	 *      0  equal
	 *      1 this is greater than value
	 *     -1 this is less than value
	 *     -2 impossible to determine
	 */
	if ( (utc && value.utc)
	  || (!(utc || value.utc)) ) {
	    DayTime p = new DayTime();
	    DayTime q = value.constructDayTime((byte) 0);
	    return p.compareTo(q);
	} else if (utc) {
	    DayTime p = new DayTime();
	    // This time is UTC and the other is not, so the other's instant lies within 14 hours of
	    // its clock value, the widest offset TimeType accepts. Before the other shifted back 14
	    // hours means surely earlier; after it shifted forward 14 hours means surely later;
	    // otherwise -2.
	    DayTime q = value.add(false, 14, 0, 0, null);
	    if (q == null) return -2;
	    if (p.compareTo(q) == -1) return -1;
	    q = value.add(true, 14, 0, 0, null);
	    if (q == null) return -2;
	    else if (p.compareTo(q) == 1) return 1;
	    else return -2;
	} else {
	    // Mirror case: this time has no zone, so this one is shifted forward and back by 14 hours
	    // against the UTC value.
	    DayTime p = add(true, 14, 0, 0, null);
	    if (p == null) return -2;
	    DayTime q = value.constructDayTime((byte) 0);
	    if (p.compareTo(q) == -1) return -1;
	    p = add(false, 14, 0, 0, null);
	    if (p == null) return -2;
	    else if (p.compareTo(q) == 1) return 1;
	    else return -2;
	}
    }

    /**
     * Fields go through DateTimeValue.otherFormat; '.' with the fraction and 'Z' are appended only
     * when set, so a time parsed with a numeric offset prints with 'Z'.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(DateTimeValue.otherFormat.format(hour)).append(':');
        buffer.append(DateTimeValue.otherFormat.format(minute)).append(':');
        buffer.append(DateTimeValue.otherFormat.format(second));
        if (fraction != null) buffer.append('.').append(fraction);
        if (utc) buffer.append('Z');
	return buffer.toString();
    }
}
