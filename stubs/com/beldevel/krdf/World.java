// Stand-in for the krdf RDF library, written from what kxsd calls.
package com.beldevel.krdf;

import com.beldevel.kxsd.Schema;

import java.util.HashMap;

public class World implements Logger
{
	public Namespace xsd;
	public Namespace xsi;
	private Schema schema;
	private Namespace currentOntology;
	private HashMap<String, Namespace> prefixes = new HashMap<>();

	public World()
	{
		xsd = map(new Namespace(this, "xsd", true));
		xsi = map(new Namespace(this, "xsi", true));
		createNamespace("ont");
		schema = new Schema(this);
	}

	private Namespace map(Namespace space)
	{
		prefixes.put(space.prefix(), space);
		return space;
	}

	/** Make a non-standard namespace, map its prefix and make it the current ontology. */
	public Namespace createNamespace(String prefix)
	{
		currentOntology = map(new Namespace(this, prefix, false));
		return currentOntology;
	}

	public Schema schema() { return schema; }
	public Namespace getCurrentOntology() { return currentOntology; }
	public Namespace getCurrentNamespace(String prefix) { return prefixes.get(prefix); }

	public void log(int code, Object resource, Object message)
	{
		String where = resource instanceof Resource ? ((Resource)resource).QName() : String.valueOf(resource);
		System.err.println(code + " " + where + ": " + message);
	}
}
