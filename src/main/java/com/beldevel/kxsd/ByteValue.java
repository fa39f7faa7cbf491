/*
 * Stores one byte along with its canonical decimal text and digit count, and compares it
 * numerically through decimalComparison.
 */
package com.beldevel.kxsd;

public class ByteValue extends DecimalValue
{
	private int byteValue;

	ByteValue(byte bv)
	{
		byteValue = bv;
		canonical = Byte.toString(bv);
		// The minus sign is not a digit: -128 gives text of length 4, so totalDigits is 3.
		totalDigits = canonical.length() - (bv < 0 ? 1 : 0);
		fractionDigits = 0;
	}

	public byte code()
	{
		return Schema.BYTE;
	}

	public int totalDigits() { return totalDigits; }
	public int fractionDigits() { return 0; }

	public int hashCode()
	{
		// The type code is part of the hashed text, as code, underscore and then the canonical
		// form.
		return new StringBuilder(new Byte(code()).toString()).append("_").append(canonical).toString().hashCode();
	}

	public boolean equals(Object other)
	{
		if (other != null && other instanceof ByteValue)
		{
			ByteValue bv = (ByteValue)other;
			return byteValue == bv.byteValue;
		}
		return false;
	}

	public String toString()
	{
		return canonical;
	}

	public double toDouble()
	{
		return byteValue;
	}

	public int toInt()
	{
		return byteValue;
	}

	public int compareTo(DataValue dv) throws Exception
	{
		if (dv == null) throw new Exception();
		return decimalComparison(this, dv, Schema.BYTE, dv.code());
	}
}
