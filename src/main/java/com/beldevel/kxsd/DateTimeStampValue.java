/*
 * A DateTimeValue built with true as its final constructor argument; code() reports
 * Schema.DATETIMESTAMP.
 */
package com.beldevel.kxsd;

public class DateTimeStampValue extends DateTimeValue {

    public DateTimeStampValue(int year, byte month, byte day, byte hour, byte minute, byte second, String fraction) {
	super(year, month, day, hour, minute, second, fraction, true);
    }

    public byte code() {
	return Schema.DATETIMESTAMP;
    }
}
