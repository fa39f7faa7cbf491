/*
 * Builds QName values. create checks the input string first, then the schema with its world, then
 * the context resource. It then resolves the result from the Literal that the context resource's
 * space holds for it, and wraps that literal's QName resource in a QNameValue. The outcome
 * therefore depends on the context resource, not on the text of the value.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Literal;
import com.beldevel.krdf.Resource;

public class QNameType
extends PrimitiveType
{
	public QNameType(Schema schema)
	{
		super(schema, 33032210);
	}
	
	public byte code()
	{
		return Schema.QNAME;
	}
	
	public Resource resource()
	{
		return schema.xsd8QName;
	}
	
	public DataType dataType()
	{
		return schema.xsd8QNameType;
	}
	
	public DataValue create
	(Resource qnameResource, String value, int totalDigits, int fractionDigits, boolean logMessages)
	{
		if (value == null)
		{
			if (logMessages)
			{
				if (schema != null)
					schema.log(9, this, "Null is not an acceptable QName.");
			}
			
			return new InvalidValue();
		}
		
		// Each failure returns InvalidValue; a message is written only when logMessages is set and
		// a schema exists.
		if (schema == null || schema.world() == null)
		{
			if (logMessages && schema != null)
				schema.log(9, this, "No context is available for a QName.");
			return new InvalidValue();
		}
		if (qnameResource == null)
		{
			if (logMessages && schema != null)
				schema.log(9, this, "No context is available for a QName.");
			return new InvalidValue();
		}
		
		// Whitespace is collapsed first, so "  xsd:int " splits at its colon into "xsd" and "int";
		// without a colon the whole value becomes the local name.
		value = WhiteSpaceFacet.collapseWhiteSpace(value);
		int colonLocation = value.indexOf(':');
		String localName = null;
		String uri = "xml:base";
		if (colonLocation < 0)
		{
			uri = "xml:base";
			localName = value;
		} else
		{
			// prefix and local name are split but not yet used
			uri = value.substring(0, colonLocation);
			localName = value.substring(colonLocation + 1);
		}
		
		// Resolution goes through the literal registered for the context resource; a missing
		// literal and a literal with no QName resource both yield InvalidValue.
		Literal literal = qnameResource.space().getLiteral(qnameResource);
		if (literal == null)
		{
			if (logMessages && schema != null)
				schema.log(9, this, "A QName does not refer to a resource.");
			return new InvalidValue();
		}
		Resource resource = literal.getQNameResource();
		if (resource == null)
		{
			if (logMessages && schema != null)
				schema.log(9, this, "A QName does not refer to a resource.");
			return new InvalidValue();
		}
		
		return new QNameValue(resource);
	}
}
