/*
 * Default behaviour for data values: hashing and equality go through toString, numeric conversions
 * return 0, and comparison throws unless a subclass overrides it.
 */
package com.beldevel.kxsd;

public abstract class DataValue
{
	public abstract byte code();

	public int hashCode() { String s = toString(); return s == null ? 0 : s.hashCode(); }
	public boolean isNumeric() { return false; }
	public double toDouble() { return 0; }
	public int toInt() { return 0; }
	/**
	 * For a type whose QName is q and a value printing as 5, this gives <q>5</q>.
	 */
	public String definition(DataType dt) { String qname = dt.resource().QName(); return new StringBuilder("<").append(qname).append(">").append(toString()).append("</").append(qname).append(">").toString(); }
	public int compareTo(DataValue v) throws Exception { throw new Exception(); }

	public boolean equals(Object o)
	{
		if (o == null || !(o instanceof DataValue))
			return false;
		DataValue v = (DataValue)o;
		// Values with different type codes never match, even when their texts are equal.
		if (code() != v.code()) return false;
		String a = toString();
		String b = v.toString();
		if (a == null || b == null) return false;
		return a.equals(b);
	}
}
