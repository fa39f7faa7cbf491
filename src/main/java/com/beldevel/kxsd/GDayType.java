/*
 * Turns gDay text such as ---05 or ---31-05:00 into a GDayValue holding the day, the offset and
 * one of four timezone indicators; any rejected input returns an InvalidValue, logged when asked.
 * compareTo leaves the ordering to GDayValue.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GDayType extends PrimitiveType { 
	Pattern pattern;
	public static final int NO_TIMEZONE = 0;
	public static final int UTC = 1;
	public static final int POSITIVE_TIMEZONE = 2;
	public static final int NEGATIVE_TIMEZONE = 3;
	public GDayType(Schema inSchema) { 
		super(inSchema, 25225485);
		// Group 1 is the day, 3 a literal Z, 5 the offset sign, and 6 and 7 the offset hours (00
		// to 14) and minutes; matches() must cover the whole string, padding included.
		pattern = Pattern.compile("[ \t\r\n]*---([0-9]{2})((Z)|(([+-])(0[0-9]|1[0-4]):([0-5][0-9])))?[ \t\r\n]*");	
	}
	public byte code() { 
		return Schema.GDAY;
	}
	public Resource resource( ) { 
		return schema.xsd8gDay;
	}
	public DataType dataType() { 
		return schema.xsd8gDayType;
	}
	public DataValue create(Resource context, String value, int totalDigits, int fractionDigits, boolean logMessages) {
		if (value == null) { 
			if (logMessages && schema != null) { 
				schema.log(9, this, "Null is not an acceptable gDay data value.");
			}
			return new InvalidValue();
		}
		Matcher matcher = pattern.matcher(value);
		if (!matcher.matches()) { 
			if (logMessages && schema != null) { 
				schema.log(9, this, value + " is not an acceptable gDay data value.");
			}
			return new InvalidValue();
		}
		String dayString = matcher.group(1);
		// Two digits never exceed 99, so parseByte cannot overflow; 00 or 32 pass the pattern and
		// are rejected here.
		byte day = Byte.parseByte(dayString);
		if (day < 1 || day > 31) { 
			if (logMessages && schema != null) { 
				schema.log(9, this, value + " does not have an acceptable day.");
			}
			return new InvalidValue();
		}
		String utcString = matcher.group(3);
		String tzString = matcher.group(5);
		int tzIndicator = NO_TIMEZONE;
		if (utcString != null && utcString.equals("Z")) { 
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
		if (tzIndicator == POSITIVE_TIMEZONE || tzIndicator == NEGATIVE_TIMEZONE) { 
			tzHour = Byte.parseByte(matcher.group(6));
			tzMinute = Byte.parseByte(matcher.group(7));
			// +00:00 and -00:00 become UTC so they equal and hash like Z in GDayValue.
			if (tzHour == 0 && tzMinute == 0) { 
				tzIndicator = UTC;
			}			
		}
		return new GDayValue(day, (byte) tzHour, (byte) tzMinute, (byte) tzIndicator);
	}
	public int compareTo(DataValue value1, DataValue value2) throws Exception {
		// A null or foreign argument raises a bare Exception; GDayValue may answer -2 when the
		// order cannot be decided.
		if (value1 == null || !(value1 instanceof GDayValue) || (value2 == null || !(value2 instanceof GDayValue))) { 
			throw new Exception();
		}
		GDayValue dv1 = (GDayValue) value1;
		return dv1.compareTo(value2);
	}
}
