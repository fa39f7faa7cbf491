// Stand-in for the krdf RDF library, written from what kxsd calls.
package com.beldevel.krdf;

/** A caller's description of one facet of a restriction type. */
public class FacetState
{
	private int code;
	private String value;
	private Resource facetValueResource;

	public FacetState(int code, String value, Resource facetValueResource)
	{
		this.code = code;
		this.value = value;
		this.facetValueResource = facetValueResource;
	}

	public int code() { return code; }
	public String value() { return value; }
	public Resource getFacetValueResource() { return facetValueResource; }
}
