/*
 * Parses trimmed text with Byte.parseByte, so only -128 to 127 succeed; out-of-range, malformed or
 * null input throws and becomes an InvalidValue, logged against the context.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.util.ArrayList;

public class ByteType extends RestrictionType
{
	public ByteType(Schema schema, Resource resource, Resource derivedFrom, boolean[] finalSet, ArrayList facets)
	{
		super(schema, resource, derivedFrom, finalSet, facets);
	}

	public DataValue create(Resource context, String lex, int totalDigits, int fractionDigits, boolean logOn)
	{
		try
		{
			return new ByteValue(Byte.parseByte(lex.trim()));
		}
		catch (Exception e)
		{
			if (logOn) schema.log(9, context, lex+" invalid byte type");
			return new InvalidValue();
		}
	}
}
