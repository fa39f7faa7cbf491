/*
 * Abstract base for schema data types. It packs the type code, fundamental facets, forbidden
 * facets, final derivation flags and instantiation state into one int, flags, read through the
 * mask accessors. A derived type reaches its base through derivedFrom, resolved with
 * Resource.getDataType, and primitive and size walk that chain. computeFundamentalFacets rewrites
 * the bounded and cardinality bits from bound checks that subclasses answer; size counts values
 * only when those bits mark a decimal type as finite.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.math.BigDecimal;

public abstract class DataType
{
	protected int flags = 0;
	protected Schema schema = null;

	/**
	 * After scaling by the fraction digits, any range that reaches this value makes size return
	 * -1.
	 */
	public static final BigDecimal largestRange = new BigDecimal("2147483640");

	/**
	 * Flag layout: bits 0-7 hold the code, 8-9 ordered, 10 bounded, 11 cardinality, 12 numeric,
	 * 13-24 forbidden facets, 25-27 final derivations, and 28-31 instantiation and checking state.
	 */
	public static final int CODE_MASK = 0x000000FF;
	public static final int ORDERED_MASK = 0x00000300;
	public static final int BOUNDED_MASK = 0x00000400;
	public static final int CARDINALITY_MASK = 0x00000800;
	public static final int NUMERIC_MASK = 0x00001000;

	/**
	 * A facet index i is stored at bit i plus this shift, the same rule facetAllowed uses.
	 */
	public static final int FACET_FORBIDDEN_SHIFT = 9;
	public static final int LENGTH_FORBIDDEN = 0x00001 << (FACET_FORBIDDEN_SHIFT+4);
	public static final int MIN_LENGTH_FORBIDDEN = 0x00001 << (FACET_FORBIDDEN_SHIFT+5);
	public static final int MAX_LENGTH_FORBIDDEN = 0x00001 << (FACET_FORBIDDEN_SHIFT+6);
	public static final int PATTERN_FORBIDDEN = 0x00001 << (FACET_FORBIDDEN_SHIFT+7);
	public static final int ENUMERATION_FORBIDDEN = 0x00001 << (FACET_FORBIDDEN_SHIFT+8);
	public static final int WHITE_SPACE_FORBIDDEN = 0x00001 << (FACET_FORBIDDEN_SHIFT+9);
	public static final int MAX_INCLUSIVE_FORBIDDEN = 0x00001 << (FACET_FORBIDDEN_SHIFT+10);
	public static final int MAX_EXCLUSIVE_FORBIDDEN = 0x00001 << (FACET_FORBIDDEN_SHIFT+11);
	public static final int MIN_EXCLUSIVE_FORBIDDEN = 0x00001 << (FACET_FORBIDDEN_SHIFT+12);
	public static final int MIN_INCLUSIVE_FORBIDDEN = 0x00001 << (FACET_FORBIDDEN_SHIFT+13);
	public static final int TOTAL_DIGITS_FORBIDDEN = 0x00001 << (FACET_FORBIDDEN_SHIFT+14);
	public static final int FRACTION_DIGITS_FORBIDDEN = 0x00001 << (FACET_FORBIDDEN_SHIFT+15);

	public static final int FINAL_RESTRICTION_MASK = 0x02000000;
	public static final int FINAL_UNION_MASK = 0x04000000;
	public static final int FINAL_LIST_MASK = 0x08000000;
	public static final int INSTANTIATION_MASK = 0x10000000;
	public static final int INSTANTIATED_MASK = 0x20000000;
	public static final int CHECKING_MASK = 0x40000000;
	public static final int CHECKED_MASK = 0x80000000;

	/**
	 * Values for the fields masked above. FALSE and FINITE are 0, meaning the bit is clear, and
	 * CHECKED, bit 31, is a negative int.
	 */
	public static final int FALSE = 0;
	public static final int PARTIAL = 0x00000100;
	public static final int TOTAL = 0x00000200;
	public static final int BOUNDED = 0x00000400;
	public static final int FINITE = 0;
	public static final int COUNTABLY_INFINITE = 0x00000800;
	public static final int NUMERIC = 0x00001000;

	public static final int FINAL_RESTRICTION = 0x02000000;
	public static final int FINAL_UNION = 0x04000000;
	public static final int FINAL_LIST = 0x08000000;
	public static final int INSTANTIATION = 0x10000000;
	public static final int INSTANTIATED = 0x20000000;
	public static final int CHECKING = 0x40000000;
	public static final int CHECKED = 0x80000000;

	public DataType()
	{
	}

	public abstract Resource resource();

	public Resource derivedFrom() { return null; }

	/**
	 * Follows derivedFrom recursively and returns the resource of the first type that has no base,
	 * or whose base resolves to no data type.
	 */
	public Resource primitive()
	{
		Resource derivedFrom = derivedFrom();
		if (derivedFrom == null)
			return resource();
		DataType dt = derivedFrom.getDataType();
		if (dt == null)
			return resource();
		return dt.primitive();
	}

	public void restrict(int code, String value)
	{
	}

	public abstract void instantiate();
	public abstract void check();

	public int flags() { return flags; }
	public byte code() { return (byte)(flags & CODE_MASK); }
	public int ordered() { return flags & ORDERED_MASK; }
	public boolean bounded() { return (flags & BOUNDED_MASK) != 0; }
	public int cardinality() { return (flags & CARDINALITY_MASK); }
	public boolean numeric() { return (flags & NUMERIC_MASK) != 0; }

	public void computeFundamentalFacets()
	{
		// Bounded is recomputed from scratch and holds only for an ordered type with both a lower
		// and an upper bound.
		flags &= ~BOUNDED_MASK;
		if (ordered() != 0 && hasLowerBound() && hasUpperBound())
			flags |= BOUNDED_MASK;
		// Only a type now marked countably infinite is reconsidered; a finite one keeps its
		// cardinality.
		if (cardinality() == COUNTABLY_INFINITE)
		{
			flags &= ~CARDINALITY_MASK;
			// FINITE is 0, so these branches leave the bit cleared above. A bounded decimal with
			// fractionDigits becomes finite, while one without it stays countably infinite.
			if (hasUpperLengthBound() || hasTotalDigitsBound())
				flags |= FINITE;
			else if (hasLowerBound() && hasUpperBound())
			{
				if (hasFractionDigitsBound())
					flags |= FINITE;
				else switch (code())
				{
					case Schema.DATE:
					case Schema.GYEARMONTH:
					case Schema.GYEAR:
					case Schema.GMONTHDAY:
					case Schema.GDAY:
					case Schema.GMONTH:
						flags |= FINITE; break;
					default: flags |= COUNTABLY_INFINITE; break;
				}
			}
			else
				flags |= COUNTABLY_INFINITE;
				/*
				The value space of decimal is countably infinite because any number of essentially uninteresting 
				digits can be added to lexical representations in order to increase their length.
				*/
		}
	}

	public boolean facetAllowed(int which)
	{
		// Indexes outside LENGTH to FACET_COUNT are reported as not allowed.
		if (which < Facet.LENGTH || which >= Facet.FACET_COUNT)
			return false;
		which += FACET_FORBIDDEN_SHIFT;
		return (flags & (0x00000001 << which)) == 0;
	}

	public boolean restrictionAllowed() { return (flags & FINAL_RESTRICTION_MASK) == 0; }
	public boolean unionAllowed() { return (flags & FINAL_UNION_MASK) == 0; }
	public boolean listAllowed() { return (flags & FINAL_LIST_MASK) == 0; }

	public DataValue create(Resource context, String lex)
	{
		// Both shorthand overloads pass -1 for totalDigits and fractionDigits; this one also turns
		// logging on.
		return create(context, lex, -1, -1, true);
	}

	public DataValue create(Resource context, String lex, boolean logOn)
	{
		return create(context, lex, -1, -1, logOn);
	}

	public abstract DataValue create(Resource context, String lex, int totalDigits, int fractionDigits, boolean logOn);

	public abstract boolean check(DataValue value, boolean logOn);
	public int length(String lexicalRepresentation) { return -1; }
	public int compareTo(DataValue dv1, DataValue dv2) throws Exception { throw new Exception(); }
	public String toString() { return resource().QName(); }
	public String definition(String msg) { return ""; }

	public int size()
	{
		// Only decimal-coded types that computeFundamentalFacets has left finite are counted; all
		// others give -1.
		if (code() != Schema.DECIMAL || cardinality() != DataType.FINITE)
			return -1;

		int fractionDigits = -1;
		DataValue min = null;
		boolean minEx = false;
		DataValue max = null;
		boolean maxEx = false;

		// Walks from this type toward its base while the types are RestrictionType, keeping the
		// smallest fractionDigits and the tightest bounds found.
		for (DataType dt = this; dt instanceof RestrictionType; )
		{
			RestrictionType rt = (RestrictionType)dt;

			// fraction digits facet
			Facet fd = rt.facets[Facet.FRACTION_DIGITS];
			if (fd != null)
			{
				if (fractionDigits < 0) fractionDigits = fd.intValue();
				else fractionDigits = Math.min(fd.intValue(), fractionDigits);
			}

			Facet val;
			DataValue dv;

			// max exclusive, else max inclusive
			val = rt.facets[Facet.MAX_EXCLUSIVE];
			// A maximum from a later level replaces the kept one only when it is tighter: an
			// exclusive one when less or equal, an inclusive one only when strictly less. A failed
			// comparison keeps the earlier bound.
			if (val != null)
			{
				dv = val.dataValue();
				if (max != null)
				{
					try
					{
						int comp = rt.compareTo(dv, max);
						if (comp <= 0) { max = dv; maxEx = true; }
					}
					catch (Exception ignore) { }
				}
				else { max = dv; maxEx = true; }
			}
			else
			{
				val = rt.facets[Facet.MAX_INCLUSIVE];
				if (val != null)
				{
					dv = val.dataValue();
					if (max != null)
					{
						try
						{
							int comp = rt.compareTo(dv, max);
							if (comp < 0) { max = dv; maxEx = false; }
						}
						catch (Exception ignore) { }
					}
					else { max = dv; maxEx = false; }
				}
			}

			// min exclusive, else min inclusive
			val = rt.facets[Facet.MIN_EXCLUSIVE];
			// Mirrors the maximum: larger minima win, and an exclusive minimum also replaces an
			// equal inclusive one.
			if (val != null)
			{
				dv = val.dataValue();
				if (min != null)
				{
					try
					{
						int comp = rt.compareTo(dv, min);
						if (comp >= 0) { min = dv; minEx = true; }
					}
					catch (Exception ignore) { }
				}
				else { min = dv; minEx = true; }
			}
			else
			{
				val = rt.facets[Facet.MIN_INCLUSIVE];
				if (val != null)
				{
					dv = val.dataValue();
					if (min != null)
					{
						try
						{
							int comp = rt.compareTo(dv, min);
							if (comp > 0) { min = dv; minEx = false; }
						}
						catch (Exception ignore) { }
					}
					else { min = dv; minEx = false; }
				}
			}

			if (rt.derivedFrom == null) break;
			dt = rt.derivedFrom.getDataType();
			if (dt == null) break;
		}

		if (fractionDigits < 0 || min == null || max == null)
			return -1;

		// The bounds are reparsed from their text, so a value whose toString is not decimal text
		// makes the method return -1.
		try
		{
			BigDecimal high = new BigDecimal(max.toString());
			BigDecimal low = new BigDecimal(min.toString());
			// Example: minInclusive 1.5, maxExclusive 3.0 and fractionDigits 1 give a range of
			// 1.5, scaled to 15, then 16 minus 1 for the exclusive end: 15 values, from 1.5 to
			// 2.9.
			BigDecimal range = high.subtract(low).movePointRight(fractionDigits);
			if (range.compareTo(largestRange) >= 0)
				return -1;
			int res = range.intValue()+1;
			if (minEx) res--;
			if (maxEx) res--;
			return res;
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	public abstract boolean hasLowerBound();
	public abstract boolean hasUpperBound();
	public abstract boolean hasLowerLengthBound();
	public abstract boolean hasUpperLengthBound();
	public abstract boolean hasTotalDigitsBound();
	public abstract boolean hasFractionDigitsBound();
}
