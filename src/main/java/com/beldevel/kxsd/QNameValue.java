/*
 * Wraps the Resource that a QName resolved to. Equality delegates to that resource's equals, and
 * the hash is its sequence number.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

public class QNameValue
extends DataValue
{
	private Resource resource = null;
	
	public QNameValue(Resource resource)
	{
		this.resource = resource;
	}
	
	public byte code()
	{
		return Schema.QNAME;
	}
	
	public int hashCode()
	{
		// hashCode and toString both dereference resource, so they need a non-null resource.
		return resource.getSequenceNumber();
	}
	
	public boolean equals(Object object)
	{
		if (object == null || !(object instanceof QNameValue))
			return false;
		else
			return (resource.equals( ( (QNameValue)object).resource) );
	}
	
	public String toString()
	{
		return resource.toString();
	}
}
