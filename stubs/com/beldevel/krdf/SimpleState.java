// Stand-in for the krdf RDF library, written from what kxsd calls.
package com.beldevel.krdf;

/** Indexes into the finalSet of a simple type: the derivations it forbids. */
public class SimpleState
{
	public static final int RESTRICTION = 0;
	public static final int LIST = 1;
	public static final int UNION = 2;
}
