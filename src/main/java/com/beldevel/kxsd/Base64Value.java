/*
 * Holds decoded base64 bytes and compares them by content; toString renders them as uppercase
 * hexadecimal, not as base64.
 */
package com.beldevel.kxsd;

public class Base64Value extends DataValue
{
	private byte[] binary = null;

	public Base64Value(byte[] binary)
	{
		this.binary = binary;
	}

	public byte code()
	{
		return Schema.BASE64BINARY;
	}

	public byte[] binary()
	{
		return binary;
	}

	/**
	 * Each byte, sign-extended, is XORed into the hash, which is then shifted left one bit with
	 * the previous hash's top bit added back in.
	 */
	public int hashCode()
	{
		if (binary == null) return 0;
		int hash = 0x87B09713;
		for (int i = 0; i < binary.length; i++)
			hash = ((hash ^ binary[i]) << 1) + ((hash >>> 31) & 0x01);
		return hash;
	}

	/**
	 * Compares byte by byte; a value whose array is null equals nothing, not even itself.
	 */
	public boolean equals(Object o)
	{
		if (binary == null || o == null) return false;
		if (o instanceof Base64Value)
		{
			Base64Value bv = (Base64Value)o;
			if (bv.binary == null || binary.length != bv.binary.length)
				return false;
			else for (int i = 0; i < binary.length; i++)
				if (binary[i] != bv.binary[i])
					return false;
			return true;
		}
		return false;
	}

	public String toString()
	{
		if (binary == null) return "invalid base64 binary";

		StringBuffer out = new StringBuffer();
		// Two hex digits per byte, high nibble first, so the bytes 0x4D and 0x0A give 4D0A.
		for (int i = 0; i < binary.length; i++)
		{
			int c = (binary[i] & 0xF0) >>> 4;
			if (c < 10) out.append((char)('0'+c));
			else out.append((char)('A'+(c-10)));
			c = binary[i] & 0x0F;
			if (c < 10) out.append((char)('0'+c));
			else out.append((char)('A'+(c-10)));
		}
		return out.toString();
	}
}
