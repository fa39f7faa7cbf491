// Stand-in for the krdf RDF library, written from what kxsd calls.
package com.beldevel.krdf;

import com.beldevel.kxsd.DataType;

public class Resource
{
	private static int made = 0;

	private Namespace space;
	private String id;
	private int sequenceNumber;
	DataType dataType;

	Resource(Namespace space, String id)
	{
		this.space = space;
		this.id = id;
		this.sequenceNumber = made++;
	}

	public Namespace space() { return space; }
	public String id() { return id; }
	public String QName() { return space.prefix() + ":" + id; }
	public DataType getDataType() { return dataType; }
	public int getSequenceNumber() { return sequenceNumber; }
	public String toString() { return QName(); }
}
