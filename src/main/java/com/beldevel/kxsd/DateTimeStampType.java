/*
 * Parses text as a dateTime through the schema's dateTime type and turns it away when no timezone
 * was given. Otherwise it copies the year, month, day, hour, minute, second and fraction into a
 * DateTimeStampValue.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.util.ArrayList;

public class DateTimeStampType extends RestrictionType
{
	public DateTimeStampType(Schema schema, Resource resource, Resource derivedFrom, boolean[] finalSet, ArrayList facets)
	{
		super(schema, resource, derivedFrom, finalSet, facets);
	}

	public DataValue create(Resource context, String lex, int totalDigits, int fractionDigits, boolean logOn)
	{
		DataValue dv = schema.xsd8dateTimeType.create(null, lex, totalDigits, fractionDigits, logOn);
		if (dv instanceof InvalidValue) return dv;
		DateTimeValue dtv = (DateTimeValue)dv;
		// Malformed text has already returned above, so only a well-formed value without a
		// timezone reaches this log.
		if (!dtv.hasTimeZone())
		{
			if (logOn) schema.log(9, context, lex.trim()+" timezone is not provided in "+lex);
			return new InvalidValue();
		}
		return new DateTimeStampValue(dtv.getYear(), dtv.getMonth(), dtv.getDay(), dtv.getHour(), dtv.getMinute(), dtv.getSecond(), dtv.getFraction());
	}
}
