/*
 * Parses gYear text into GYearValue instances and passes the ordering of two such values to the
 * first value's compareTo. create matches the text against a pattern, rejects a zero year, and
 * then reads the optional timezone. A +00:00 or -00:00 offset is folded into UTC. Each failure
 * returns an InvalidValue, with a level 9 log through the schema when logMessages is set and a
 * schema exists.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GYearType extends PrimitiveType {
    /**
     * create uses these groups: 1 is the signed year of four to nine digits, 6 the literal Z, 8
     * the offset sign, 9 hours from 00 to 14 and 10 minutes from 00 to 59. Surrounding spaces,
     * tabs, carriage returns and line feeds are accepted.
     */
    Pattern pattern = Pattern.compile("[ \t\r\n]*((-)?([1-9][0-9]{0,4})?([0-9]{4}))((Z)|(([+-])(0[0-9]|1[0-4]):([0-5][0-9])))?[ \t\r\n]*");

    public static final int NO_TIMEZONE = 0;
    public static final int UTC = 1;
    public static final int POSITIVE_TIMEZONE = 2;
    public static final int NEGATIVE_TIMEZONE = 3;

    public byte code() {
        return Schema.GYEAR;
    }

    public GYearType(Schema schema) {
        super(schema, 25225483);
    }

    public Resource resource() {
        return schema.xsd8gYear;
    }

    public DataType dataType() {
        return schema.xsd8gYearType;
    }

/**
 * Creates a gYear data value
 * @param resource URI reference to the data element
 * @param value String representing the gYear data value
 * @param totalDigits Maximum total number of digits for a number value
 * @param fractionDigits Maximum number of fractional digits for a number value
 * @param logMessages true if messages are to be logged
 * @return gYear value instance
**/
    public DataValue create(Resource resource, String value, int totalDigits, int fractionDigits, boolean logMessages) {
        if (value == null) {
            if (logMessages && schema != null) {
				schema.log(9, this, "Null is not an acceptable GYear data value.");
			}
            return new InvalidValue();
        }

        Matcher matcher = this.pattern.matcher(value);

        if (!matcher.matches()) {
            if (logMessages && schema != null) {
				schema.log(9, this, value + " is not an acceptable GYear data value.");
			}
            return new InvalidValue();
        }

        // A negative year keeps its sign, so -0044 gives -44. A year of 0000 gives 0 and is
        // refused below.
        int year = Integer.parseInt(matcher.group(1));

        if (year == 0) {
            if (logMessages && schema != null) {
				schema.log(9, this, value + " does not have an acceptable year.");
			}
            return new InvalidValue();
        }

        String utcString = matcher.group(6);
        String tzString = matcher.group(8);
        // Z sets UTC. Otherwise the sign picks positive or negative, and without either the
        // indicator stays at none.
        int tzIndicator = NO_TIMEZONE;

        if ((utcString != null) && utcString.equals("Z")) {
            tzIndicator = UTC;
        }
        else if (tzString != null) {
            if (tzString.equals("+")) {
                tzIndicator = POSITIVE_TIMEZONE;
            }
            else {
                tzIndicator = NEGATIVE_TIMEZONE;
            }
        }

        int tzHour = 0;
        int tzMinute = 0;

        if ((tzIndicator == POSITIVE_TIMEZONE) || (tzIndicator == NEGATIVE_TIMEZONE)) {
            tzHour = Byte.parseByte(matcher.group(9));
            tzMinute = Byte.parseByte(matcher.group(10));

            // A zero offset of either sign is stored as UTC, so -00:00 and Z produce equal values.
            if ((tzHour == 0) && (tzMinute == 0)) {
                tzIndicator = UTC;
            }
        }

       return new GYearValue(year, (byte)tzHour, (byte)tzMinute, (byte)tzIndicator);
    }

    /**
     * Only two GYearValue instances are accepted; null or any other type throws a plain Exception.
     */
    public int compareTo(DataValue value1, DataValue value2) throws Exception {
        if ((value1 != null) && (value1 instanceof GYearValue) &&
            (value2 != null) && (value2 instanceof GYearValue)) {
            GYearValue gYear1 = (GYearValue)value1;

            return gYear1.compareTo(value2);
        }
        else {
            throw new Exception();
        }
    }
}
