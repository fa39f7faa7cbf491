/*
 * Base for built-in datatypes that carry no restriction. Each one registers itself with the
 * world's xsd registry when constructed, accepts any non-null value, and reports no bounds of any
 * kind.
 */
package com.beldevel.kxsd;

public abstract class PrimitiveType
extends DataType
{
	/**
	 * One slot per facet code, the layout that PatternFacet.create uses when it indexes such an
	 * array by PATTERN.
	 */
	public Facet facets[] = new Facet[Facet.FACET_COUNT];
	
	public PrimitiveType(Schema schema, int flags)
	{
		super();
		// schema and flags are set before the registration call, because the object is handed to
		// addDataType before any subclass constructor body has run.
		this.schema = schema;
		this.flags = flags;
		schema.world().xsd.addDataType(this);
	}
	
	public Schema schema()
	{
		return schema;
	}
	
	public void instantiate()
	{
	}
	
	public void check()
	{
	}
	
	public boolean check(DataValue value, boolean logMessages)
	{
		if ( value != null)
			return true;
		else
			return false;
	}
	
	public boolean hasLowerBound()
	{
		return false;
	}
	
	public boolean hasUpperBound()
	{
		return false;
	}
	
	public boolean hasLowerLengthBound()
	{
		return false;
	}
	
	public boolean hasUpperLengthBound()
	{
		return false;
	}
	
	public boolean hasTotalDigitsBound()
	{
		return false;
	}
	
	public boolean hasFractionDigitsBound()
	{
		return false;
	}
}
