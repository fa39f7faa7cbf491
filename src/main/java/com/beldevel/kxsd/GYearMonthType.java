/*
 * Parses gYearMonth text into GYearMonthValue instances and passes the ordering of two such values
 * to the first value's compareTo. create checks the text against a regular expression, then the
 * year, the month and the optional timezone in turn. At the first failure it returns an
 * InvalidValue, logging at level 9 through the schema when asked. A zero offset with either sign
 * is stored as UTC.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GYearMonthType extends PrimitiveType {
    /**
     * create uses these groups: 1 is the signed year of up to nine digits, 5 the two-digit month,
     * 7 the literal Z, 9 the offset sign, 10 hours from 00 to 14 and 11 minutes from 00 to 59.
     * Spaces, tabs, carriage returns and line feeds may surround the value.
     */
    Pattern pattern = Pattern.compile("[ \t\r\n]*((-)?([1-9][0-9]{0,4})?([0-9]{4}))-([0-9]{2})((Z)|(([+-])(0[0-9]|1[0-4]):([0-5][0-9])))?[ \t\r\n]*");

    public static final int NO_TIMEZONE = 0;
    public static final int UTC = 1;
    public static final int POSITIVE_TIMEZONE = 2;
    public static final int NEGATIVE_TIMEZONE = 3;

    public byte code() {
        return Schema.GYEARMONTH;
    }

    public GYearMonthType(Schema schema) {
        super(schema, 25225482);
    }

    public Resource resource() {
        return schema.xsd8gYearMonth;
    }

    public DataType dataType() {
        return schema.xsd8gYearMonthType;
    }

/**
 * Creates a gYearMonth data value
 * @param resource URI reference to the data element
 * @param value String representing the gYearMonth data value
 * @param totalDigits Maximum total number of digits for a number value
 * @param fractionDigits Maximum number of fractional digits for a number value
 * @param logMessages true if messages are to be logged
 * @return gYearMonth value instance
**/
    public DataValue create(Resource resource, String value, int totalDigits, int fractionDigits, boolean logMessages) {
        if (value == null) {
            if (logMessages && schema != null) {
				schema.log(9, this, "Null is not an acceptable GYearMonth data value.");
			}
            return new InvalidValue();
        }

        Matcher matcher = this.pattern.matcher(value);

        if (!matcher.matches()) {
            if (logMessages && schema != null) {
				schema.log(9, this, value + " is not an acceptable GYearMonth data value.");
			}
            return new InvalidValue();
        }

        // Group 1 has at most nine digits plus a sign, so it always fits an int. Both 0000 and
        // -0000 parse to 0 and are refused.
        int year = Integer.parseInt(matcher.group(1));

        if (year == 0) {
            if (logMessages && schema != null) {
				schema.log(9, this, value + " does not have an acceptable year.");
			}
            return new InvalidValue();
        }

        // Two digits always fit a byte, but 00 and 13 to 99 pass the pattern, so the range check
        // below is still needed.
        byte month = Byte.parseByte(matcher.group(5));

        if ((month <= 0) || (month > 12)) {
            if (logMessages && schema != null) {
				schema.log(9, this, value + " does not have an acceptable month.");
			}
            return new InvalidValue();
        }

        String utcString = matcher.group(7);
        String tzString = matcher.group(9);
        // GYearType's indicator constants hold the same values 0 to 3 as this class's, so the mix
        // of both sets here yields the same indicator.
        int tzIndicator = GYearType.NO_TIMEZONE;

        if ((utcString != null) && utcString.equals("Z")) {
            tzIndicator = GYearType.UTC;
        }
        else if (tzString != null) {
            if (tzString.equals("+")) {
                tzIndicator = GYearType.POSITIVE_TIMEZONE;
            }
            else {
                tzIndicator = GYearType.NEGATIVE_TIMEZONE;
            }
        }

        int tzHour = 0;
        int tzMinute = 0;

        if ((tzIndicator == POSITIVE_TIMEZONE) || (tzIndicator == NEGATIVE_TIMEZONE)) {
            tzHour = Byte.parseByte(matcher.group(10));
            tzMinute = Byte.parseByte(matcher.group(11));

            // +00:00 and -00:00 both become UTC with zero offsets, so they hash, test equal and
            // compare like Z.
            if ((tzHour == 0) && (tzMinute == 0)) {
                tzIndicator = GYearType.UTC;
            }
        }

       return new GYearMonthValue(year, month, (byte)tzHour, (byte)tzMinute, (byte)tzIndicator);
    }

    /**
     * Both arguments must be GYearMonthValue instances; anything else, null included, throws a
     * plain Exception.
     */
    public int compareTo(DataValue value1, DataValue value2) throws Exception {
        if ((value1 != null) && (value1 instanceof GYearMonthValue) &&
            (value2 != null) && (value2 instanceof GYearMonthValue)) {
            GYearMonthValue gYearMonth1 = (GYearMonthValue)value1;

            return gYearMonth1.compareTo(value2);
        }
        else {
            throw new Exception();
        }
    }
}
