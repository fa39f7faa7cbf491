/*
 * Builds anyURI values from text: create turns null, or any string java.net.URI cannot parse, into
 * an InvalidValue, logging the reason when logOn is set and a schema exists, and otherwise wraps
 * the parsed URI in an AnyURIValue.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.net.URI;

public class AnyURIType extends PrimitiveType
{
	public AnyURIType(Schema schema)
	{
		super(schema, 33032209);
	}

	public byte code()
	{
		return Schema.ANYURI;
	}

	public Resource resource()
	{
		return schema.xsd8anyURI;
	}

	public DataType dataType()
	{
		return schema.xsd8anyURIType;
	}

	public DataValue create(Resource context, String lexicalRepresentation, int totalDigits, int fractionDigits, boolean logOn)
	{
		if (lexicalRepresentation == null)
		{
			if (logOn && schema != null)
				schema.log(9, this, "Null is not an acceptable anyURI data value.");
			return new InvalidValue();
		}
		// The text is not trimmed, so a leading or trailing space makes the URI constructor throw
		// and the value invalid.
		try
		{
			return new AnyURIValue(new URI(lexicalRepresentation));
		}
		catch (Exception e)
		{
			if (logOn && schema != null)
				schema.log(9, this, lexicalRepresentation+" is not an acceptable anyURI data value.");
			return new InvalidValue();
		}
	}
}
