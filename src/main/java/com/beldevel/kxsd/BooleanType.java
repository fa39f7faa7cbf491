/*
 * Maps boolean text to the two BooleanValue instances each BooleanType holds, so equal inputs get
 * the same object back; any other text becomes an InvalidValue.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

public class BooleanType extends PrimitiveType
{
	final public BooleanValue TRUE_VALUE = new BooleanValue(true);
	final public BooleanValue FALSE_VALUE = new BooleanValue(false);

	public BooleanType(Schema schema)
	{
		super(schema, 33218562);
	}

	public byte code()
	{
		return Schema.BOOLEAN;
	}

	public Resource resource()
	{
		return schema.xsd8boolean;
	}

	public DataType dataType()
	{
		return schema.xsd8booleanType;
	}

	/**
	 * Accepts only the exact strings true, 1, false and 0, with no trimming or case folding, so "
	 * true" or TRUE is invalid.
	 */
	public DataValue create(Resource context, String lexicalRepresentation, int totalDigits, int fractionDigits, boolean logOn)
	{
		if (lexicalRepresentation == null)
		{
			if (logOn && schema != null)
				schema.log(9, this, "Null is not an acceptable data value.");
			return new InvalidValue();
		}
		else if (lexicalRepresentation.equals("true") || lexicalRepresentation.equals("1"))
			return TRUE_VALUE;
		else if (lexicalRepresentation.equals("false") || lexicalRepresentation.equals("0"))
			return FALSE_VALUE;
		if (logOn && schema != null)
			schema.log(9, this, lexicalRepresentation+" is not an acceptable boolean data value.");
		return new InvalidValue();
	}

	/**
	 * Returns -1 for every value, because boolean values have no length here.
	 */
	public int length(DataValue value)
	{
		return -1;
	}
}
