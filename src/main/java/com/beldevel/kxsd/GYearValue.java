/*
 * Holds a calendar year with an optional timezone and gives it hashing, equality and ordering.
 * Offsets count in equals and hashCode only for a positive or negative indicator. compareTo reads
 * a four-by-four table with both values' indicators to pick one of six methods. Methods 1, 2 and 5
 * turn each year into a DateTimeValue on January 1, shift it by its offset with add, and compare
 * with DateTimeValue.compareTo; the rest compare the year and offset fields directly.
 */
package com.beldevel.kxsd;

public class GYearValue extends DataValue {
    /**
     * Must be 0 to 3, since it indexes both dimensions of the comparison table; the meanings
     * follow GYearType's constants.
     */
    private byte tzIndicator = 0;
    private int year = 0;
    private byte tzHour = 0;
    private byte tzMinute = 0;

    public byte code() {
        return Schema.GYEAR;
    }

    public GYearValue(int year, byte tzHour, byte tzMinute, byte tzIndicator) {
        this.year = year;
        this.tzHour = tzHour;
        this.tzMinute = tzMinute;
        this.tzIndicator = tzIndicator;
    }

    public int hashCode() {
        // Year 2004 with UTC gives (2004<<2) ^ 1 = 8016 ^ 1 = 8017. Offsets are mixed in only for
        // the indicators where equals compares them.
        int hash = (this.year<<2)^this.tzIndicator;

        if ((this.tzIndicator == GYearType.POSITIVE_TIMEZONE) || (this.tzIndicator == GYearType.NEGATIVE_TIMEZONE)) {
            hash = hash^(this.tzHour<<23)^(this.tzMinute<<14);
        }

        return hash;
    }

    public boolean equals(Object value) {
        if ((value != null) && (value instanceof GYearValue)) {
            GYearValue gYearValue = (GYearValue)value;

            // Both sides must share the indicator, so testing only this side's indicator is enough
            // to decide whether offsets take part.
            if ((this.tzIndicator == GYearType.POSITIVE_TIMEZONE) || (this.tzIndicator == GYearType.NEGATIVE_TIMEZONE)) {
                if (this.tzIndicator == gYearValue.tzIndicator &&
                    this.year == gYearValue.year &&
                    this.tzHour == gYearValue.tzHour &&
                    this.tzMinute == gYearValue.tzMinute) {
                    return true;
                }
                else {
                    return false;
                }
            }
            else {
                if (this.tzIndicator == gYearValue.tzIndicator  &&
                    this.year == gYearValue.year) {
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
        if ((dataValue != null) && (dataValue instanceof GYearValue)) {
            GYearValue gYearValue = (GYearValue)dataValue;
            // For example, UTC against +03:00 reads row 1, column 2, which is method 4.
            byte comparisonMethod = this.comparisonTable[this.tzIndicator][gYearValue.tzIndicator];

            // Two values under method 3 with the same offset compare by year alone.
            if ((comparisonMethod == 3) &&
                (this.tzHour == gYearValue.tzHour) &&
                (this.tzMinute == gYearValue.tzMinute)) {
                comparisonMethod = 0;
            }

            switch (comparisonMethod) {
                case 0: // Compare fields without time conversion
                    if (this.year < gYearValue.year) {
                        return -1;
                    }
                    else if (this.year > gYearValue.year) {
                        return 1;
                    }

                    return 0;

                case 1: // Compare a value without timezone to one with a timezone
                    {
                        // The unzoned value is placed at 14:00 on January 1 of its year. The other
                        // is placed at midnight and shifted by its offset, with add's first
                        // argument true for a negative indicator.
                        DateTimeValue dateTime1 = new DateTimeValue(this.year, (byte)1, (byte)1, (byte)14, (byte)0, (byte)0, null, true);
                        DateTimeValue dateTime2 = new DateTimeValue(gYearValue.year, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0, null, true);
                        dateTime2 = dateTime2.add(gYearValue.tzIndicator == GYearType.NEGATIVE_TIMEZONE, 0, 0, 0, gYearValue.tzHour, gYearValue.tzMinute, 0, null);

                        if (dateTime1.compareTo(dateTime2) == -1) {
                            return -1;
                        }

                        // This value was not before the other, so it is moved 28 hours later. Only
                        // if it is then after the other is 1 returned; otherwise -2 marks an order
                        // that cannot be settled.
                        dateTime1 = dateTime1.add(false, 0, 0, 0, 28, 0, 0, null);

                        if (dateTime1.compareTo(dateTime2) == 1) {
                            return 1;
                        }

                        return -2;
                    }

                case 2: // Compare a value with a timezone to one without
                    {
                        // This mirrors method 1: the zoned value is shifted from midnight, and the
                        // unzoned other starts at 14:00 and is moved 28 hours on before the second
                        // test.
                        DateTimeValue dateTime1 = new DateTimeValue(this.year, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0, null, true);
                        dateTime1 = dateTime1.add(this.tzIndicator == GYearType.NEGATIVE_TIMEZONE, 0, 0, 0, this.tzHour, this.tzMinute, 0, null);
                        DateTimeValue dateTime2 = new DateTimeValue(gYearValue.year, (byte)1, (byte)1, (byte)14, (byte)0, (byte)0, null, true);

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
                    if (this.year < gYearValue.year) {
                        return -1;
                    }
                    else if (this.year > gYearValue.year) {
                        return 1;
                    }

                    // The years are equal, so a smaller offset orders first. Z has zero offsets,
                    // so 2004Z against 2004-05:00 gives -1.
                    if (this.tzHour < gYearValue.tzHour) {
                        return -1;
                    }
                    else if (this.tzHour > gYearValue.tzHour) {
                        return 1;
                    }

                    if (this.tzMinute < gYearValue.tzMinute) {
                        return -1;
                    }
                    else if (this.tzMinute > gYearValue.tzMinute) {
                        return 1;
                    }

                    return 0;

                case 4: // Compare fields, then timezone offsets in reverse order
                    if (this.year < gYearValue.year) {
                        return -1;
                    }
                    else if (this.year > gYearValue.year) {
                        return 1;
                    }

                    // Offsets order in reverse here. For example, 2004+02:00 against 2004+05:00
                    // gives 1, and so does 2004Z against 2004+05:00.
                    if (this.tzHour < gYearValue.tzHour) {
                        return 1;
                    }
                    else if (this.tzHour > gYearValue.tzHour) {
                        return -1;
                    }

                    if (this.tzMinute < gYearValue.tzMinute) {
                        return 1;
                    }
                    else if (this.tzMinute > gYearValue.tzMinute) {
                        return -1;
                    }

                    return 0;

                case 5: // Shift both by their timezone offsets and compare
                    {
                        // The two values have offsets of opposite sign. Each is shifted from
                        // midnight on January 1 of its year, and the shifted instants give the
                        // result.
                        DateTimeValue dateTime1 = new DateTimeValue(this.year, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0, null, true);
                        dateTime1 = dateTime1.add(this.tzIndicator == GYearType.NEGATIVE_TIMEZONE, 0, 0, 0, this.tzHour, this.tzMinute, 0, null);
                        DateTimeValue dateTime2 = new DateTimeValue(gYearValue.year, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0, null, true);
                        dateTime2 = dateTime2.add(gYearValue.tzIndicator == GYearType.NEGATIVE_TIMEZONE, 0, 0, 0, gYearValue.tzHour, gYearValue.tzMinute, 0, null);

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
