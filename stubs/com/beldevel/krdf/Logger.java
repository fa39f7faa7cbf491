// Stand-in for the krdf RDF library, written from what kxsd calls.
package com.beldevel.krdf;

public interface Logger
{
	void log(int code, Object resource, Object message);
}
