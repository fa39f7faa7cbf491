/*
 * Wraps one boolean. Equality and hash follow that flag alone, and toString gives true or false
 * even for a value parsed from 1 or 0.
 */
package com.beldevel.kxsd;

public class BooleanValue extends DataValue
{
	protected boolean value = false;

	public BooleanValue(boolean value)
	{
		this.value = value;
	}

	public byte code()
	{
		return Schema.BOOLEAN;
	}

	public int hashCode()
	{
		return value ? 1 : 0;
	}

	public boolean equals(Object o)
	{
		if (o != null && o instanceof BooleanValue)
		{
			BooleanValue b = (BooleanValue)o;
			return value == b.value;
		}
		return false;
	}

	public String toString()
	{
		return Boolean.toString(value);
	}
}
