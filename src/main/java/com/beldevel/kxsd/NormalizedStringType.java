/*
 * Defines the normalizedString restriction type. create turns a lexical string into a
 * NormalizedStringValue when StringTypeUtil.isNormalizedString accepts it, and into an
 * InvalidValue otherwise. Comparison is handed to StringType.StringCompareTo, and the constructor
 * passes everything straight to RestrictionType.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.util.ArrayList;

public class NormalizedStringType 
extends RestrictionType
{
	public NormalizedStringType(Schema schema, Resource resource, Resource derivedFrom,
			boolean[] finalSet, ArrayList facetList)
	{
		super(schema, resource, derivedFrom, finalSet, facetList);
	}
	
	public byte code()
	{
		return Schema.NORMALIZEDSTRING;
	}
	
	public Resource resource()
	{
		return schema.xsd8normalizedString;
	}
	
	public DataType dataType()
	{
		return schema.xsd8normalizedStringType;
	}
	
	/**
	 * Counts the characters of the lexical form; a null string has length 0 instead of throwing.
	 */
	public int length(String lexRepn)
	{
		return ( lexRepn == null ? 0: lexRepn.length() );
	}
	
	public DataValue create
	(Resource context, String lexRepn, int totalDigits,
	 int fractionDigits, boolean logMessages)
	{
		if (lexRepn == null)
		{
			if (logMessages)
				schema.log(9, this, "Null is not an acceptable data value.");
			return new InvalidValue();
		}
		// Only the null case above is logged, so a non-null string rejected here yields
		// InvalidValue with no message even when logMessages is true. The context, totalDigits and
		// fractionDigits arguments play no part in the result.
		if ( StringTypeUtil.isNormalizedString(lexRepn) )
			return new NormalizedStringValue(lexRepn);
		else
			return new InvalidValue();
	}
	
	public int compareTo(DataValue v1, DataValue v2) throws Exception
	{
		return StringType.StringCompareTo(v1, v2);
	}
}
