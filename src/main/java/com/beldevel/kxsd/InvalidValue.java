/*
 * Marker value; callers such as Example test it with instanceof and skip it.
 */
package com.beldevel.kxsd;

public class InvalidValue extends DataValue
{
	public byte code()
	{
		return Schema.INVALID;
	}

	public String toString()
	{
		return "invalid value";
	}
}
