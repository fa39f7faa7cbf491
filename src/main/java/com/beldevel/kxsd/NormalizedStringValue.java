/*
 * Holds a normalizedString value as its canonical string, keeping the storage inherited from
 * StringValue and adding its own type code, hashing, equality and ordering.
 */
package com.beldevel.kxsd;

public class NormalizedStringValue
extends StringValue
{
	NormalizedStringValue(String canonical)
	{
		super(canonical);
	}
	
	public byte code()
	{
		return Schema.NORMALIZEDSTRING;
	}
	
	public int hashCode()
	{
		// Mixes the type code into the hash, so canonical "ab" hashes the code's decimal string
		// followed by "_ab"; a null canonical hashes to 0.
		return ( canonical == null ? 0 : (new Byte(code()).toString() + "_" + canonical).hashCode() );
	}
	
	public boolean equals(Object object)
	{
		if (object == null || !(object instanceof NormalizedStringValue) )
			return false;
		else
			return canonical.equals( ((NormalizedStringValue)object).canonical );
	}
	
	/**
	 * Ordering accepts any StringValue, not only this class, and uses String.compareTo on the
	 * canonical forms; a null or non-string argument raises a plain Exception.
	 */
	public int compareTo(DataValue dataValue) throws Exception
	{
		if (dataValue == null || !(dataValue instanceof StringValue))
			throw new Exception();
		StringValue sv = (StringValue)dataValue;
		return canonical.compareTo(sv.canonical);
	}
	
	public String definition()
	{
		return "<xsd:normalizedString>" + canonical + "</xsd:normalizedString>";
	}
}
