/*
 * Holds one parsed URI and takes its hash, equality and text from java.net.URI; a null URI hashes
 * to 0, equals nothing and prints as Invalid URI.
 */
package com.beldevel.kxsd;

import java.net.URI;

public class AnyURIValue extends DataValue
{
	private URI uri = null;

	public AnyURIValue(URI uri)
	{
		this.uri = uri;
	}

	public byte code()
	{
		return Schema.ANYURI;
	}

	public int hashCode()
	{
		return uri == null ? 0 : uri.hashCode();
	}

	public boolean equals(Object o)
	{
		if (uri == null || o == null) return false;
		if (o instanceof AnyURIValue)
		{
			AnyURIValue value = (AnyURIValue)o;
			return uri.equals(value.uri);
		}
		return false;
	}

	public String toString()
	{
		return uri == null ? "Invalid URI" : uri.toString();
	}
}
