/*
 * Holds a month-of-year value with an optional timezone and gives it hashing, equality and
 * ordering. The timezone indicator decides which fields equals and hashCode look at. Through a
 * four-by-four table it also picks one of six comparison methods in compareTo. Methods 1, 2 and 5
 * build DateTimeValue instances on the first of the month in the fixed year 2004, shift them with
 * DateTimeValue.add, and let DateTimeValue.compareTo decide. The other methods compare the month
 * and offset fields directly.
 */
package com.beldevel.kxsd;

public class GMonthValue extends DataValue {
    /**
     * Used as both row and column index into the comparison table, so it must lie between 0 and 3.
     * GYearMonthType's constants give 0 for none, 1 for UTC, 2 for positive and 3 for negative.
     */
    private byte tzIndicator = 0;
    private byte month = 0;
    /**
     * Offset hours and minutes count in hashCode and equals only when the indicator is positive or
     * negative; for the other indicators they are ignored there.
     */
    private byte tzHour = 0;
    private byte tzMinute = 0;

    public byte code() {
        return Schema.GMONTH;
    }

    public GMonthValue(byte month, byte tzHour, byte tzMinute, byte tzIndicator) {
        this.month = month;
        this.tzHour = tzHour;
        this.tzMinute = tzMinute;
        this.tzIndicator = tzIndicator;
    }

    public int hashCode() {
        // The month is shifted left by two and XORed with the indicator, so month 5 with UTC gives
        // 20 ^ 1 = 21. Offsets are mixed in only in the cases where equals compares them, so equal
        // values get equal hashes.
        int hash = (this.month<<2)^this.tzIndicator;

        if ((this.tzIndicator == GYearMonthType.POSITIVE_TIMEZONE) || (this.tzIndicator == GYearMonthType.NEGATIVE_TIMEZONE)) {
            hash = hash^(this.tzHour<<7)^(this.tzMinute<<14);
        }

        return hash;
    }

    public boolean equals(Object value) {
        if ((value != null) && (value instanceof GMonthValue)) {
            GMonthValue gMonthValue = (GMonthValue)value;

            // Offsets count only for an explicit positive or negative indicator. Both sides must
            // also have the same indicator, so checking this side alone gives the same answer
            // whichever value equals is called on.
            if ((this.tzIndicator == GYearMonthType.POSITIVE_TIMEZONE) || (this.tzIndicator == GYearMonthType.NEGATIVE_TIMEZONE)) {
                if (this.tzIndicator == gMonthValue.tzIndicator &&
                    this.month == gMonthValue.month &&
                    this.tzHour == gMonthValue.tzHour &&
                    this.tzMinute == gMonthValue.tzMinute) {
                    return true;
                }
                else {
                    return false;
                }
            }
            else {
                if (this.tzIndicator == gMonthValue.tzIndicator  &&
                    this.month == gMonthValue.month) {
                    return true;
                }
                else {
                    return false;
                }
            }
        }
        return false;
    }

    // Comparison method, indexed by this value's timezone indicator (row) and the other value's (column)
    private byte[][] comparisonTable = {
        /* none   Z    +    -  */
            {0,   1,   1,   1},   // none
            {2,   0,   4,   3},   // Z
            {2,   4,   4,   5},   // +
            {2,   3,   5,   3}    // -
        };

    public int compareTo(DataValue dataValue) throws Exception {
        if ((dataValue != null) && (dataValue instanceof GMonthValue)) {
            GMonthValue gMonthValue = (GMonthValue)dataValue;
            // The row is this value's indicator and the column is the other's; for example, no
            // timezone against +05:00 picks row 0, column 2, which is method 1.
            byte comparisonMethod = this.comparisonTable[this.tzIndicator][gMonthValue.tzIndicator];

            // Method 3 with identical offsets reduces to a plain month comparison, as for -05:00
            // against -05:00.
            if ((comparisonMethod == 3) &&
                (this.tzHour == gMonthValue.tzHour) &&
                (this.tzMinute == gMonthValue.tzMinute)) {
                comparisonMethod = 0;
            }

            switch (comparisonMethod) {
                case 0: // Compare fields without time conversion
                    if (this.month < gMonthValue.month) {
                        return -1;
                    }
                    else if (this.month > gMonthValue.month) {
                        return 1;
                    }

                    return 0;

                case 1: // Compare a value without timezone to one with a timezone
                    {
                        // This value has no timezone, so it is placed at 14:00 on the first of its
                        // month. The other is placed at midnight and shifted by its offset, with
                        // add's first argument true for a negative indicator. The year 2004 is
                        // used for both because a month value carries no year.
                        DateTimeValue dateTime1 = new DateTimeValue(2004, this.month, (byte)1, (byte)14, (byte)0, (byte)0, null, true);
                        DateTimeValue dateTime2 = new DateTimeValue(2004, gMonthValue.month, (byte)1, (byte)0, (byte)0, (byte)0, null, true);
                        dateTime2 = dateTime2.add(gMonthValue.tzIndicator == GMonthType.NEGATIVE_TIMEZONE, 0, 0, 0, gMonthValue.tzHour, gMonthValue.tzMinute, 0, null);

                        if (dateTime1.compareTo(dateTime2) == -1) {
                            return -1;
                        }

                        // This value was not earlier, so it is moved 28 hours later. If it is then
                        // after the other, the result is 1; otherwise the order cannot be settled
                        // and -2 is returned.
                        dateTime1 = dateTime1.add(false, 0, 0, 0, 28, 0, 0, null);

                        if (dateTime1.compareTo(dateTime2) == 1) {
                            return 1;
                        }

                        return -2;
                    }

                case 2: // Compare a value with a timezone to one without
                    {
                        // This mirrors method 1 with the roles swapped. The zoned value here is
                        // shifted from midnight by its offset, and the unzoned other starts at
                        // 14:00 and is tested first. The other is then moved 28 hours later before
                        // the second test.
                        DateTimeValue dateTime1 = new DateTimeValue(2004, this.month, (byte)1, (byte)0, (byte)0, (byte)0, null, true);
                        dateTime1 = dateTime1.add(this.tzIndicator == GMonthType.NEGATIVE_TIMEZONE, 0, 0, 0, this.tzHour, this.tzMinute, 0, null);
                        DateTimeValue dateTime2 = new DateTimeValue(2004, gMonthValue.month, (byte)1, (byte)14, (byte)0, (byte)0, null, true);

                        if (dateTime1.compareTo(dateTime2) == 1) {
                            return 1;
                        }

                        dateTime2 = dateTime2.add(false, 0, 0, 0, 28, 0, 0, null);

                        if (dateTime1.compareTo(dateTime2) == -1) {
                            return -1;
                        }

                        return -2;
                    }

                case 3: // Compare fields, then timezone offsets
                    if (this.month < gMonthValue.month) {
                        return -1;
                    }
                    else if (this.month > gMonthValue.month) {
                        return 1;
                    }

                    // With equal months, a smaller offset hour and then minute orders first. A UTC
                    // side has zero offsets, so Z against -05:00 in the same month gives -1.
                    if (this.tzHour < gMonthValue.tzHour) {
                        return -1;
                    }
                    else if (this.tzHour > gMonthValue.tzHour) {
                        return 1;
                    }

                    if (this.tzMinute < gMonthValue.tzMinute) {
                        return -1;
                    }
                    else if (this.tzMinute > gMonthValue.tzMinute) {
                        return 1;
                    }

                    return 0;

                case 4: // Compare fields, then timezone offsets in reverse order
                    if (this.month < gMonthValue.month) {
                        return -1;
                    }
                    else if (this.month > gMonthValue.month) {
                        return 1;
                    }

                    // Here offsets sort in the reverse direction, so a smaller offset orders
                    // later. For example, +02:00 against +05:00 in the same month gives 1, and UTC
                    // with its zero offset against +05:00 also gives 1.
                    if (this.tzHour < gMonthValue.tzHour) {
                        return 1;
                    }
                    else if (this.tzHour > gMonthValue.tzHour) {
                        return -1;
                    }

                    if (this.tzMinute < gMonthValue.tzMinute) {
                        return 1;
                    }
                    else if (this.tzMinute > gMonthValue.tzMinute) {
                        return -1;
                    }

                    return 0;

                case 5: // Shift both by their timezone offsets and compare
                    {
                        // Both values carry explicit offsets of opposite sign. Each is shifted
                        // from midnight on the first of its month in 2004, and the shifted
                        // instants decide the result.
                        DateTimeValue dateTime1 = new DateTimeValue(2004, this.month, (byte)1, (byte)0, (byte)0, (byte)0, null, true);
                        dateTime1 = dateTime1.add(this.tzIndicator == GMonthType.NEGATIVE_TIMEZONE, 0, 0, 0, this.tzHour, this.tzMinute, 0, null);
                        DateTimeValue dateTime2 = new DateTimeValue(2004, gMonthValue.month, (byte)1, (byte)0, (byte)0, (byte)0, null, true);
                        dateTime2 = dateTime2.add(gMonthValue.tzIndicator == GMonthType.NEGATIVE_TIMEZONE, 0, 0, 0, gMonthValue.tzHour, gMonthValue.tzMinute, 0, null);

                        return dateTime1.compareTo(dateTime2);
                    }
            }
        }
        else {
            throw new Exception();
        }

        // Indeterminate
        return -2;
    }
}
