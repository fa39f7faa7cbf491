// Stand-in for the krdf RDF library, written from what kxsd calls.
package com.beldevel.krdf;

import com.beldevel.kxsd.DataType;

import java.util.HashMap;

public class Namespace
{
	public static class Notation
	{
		public String publicID, systemID;
	}

	private World world;
	private String prefix;
	private boolean standard;
	private int anonymous = 0;
	private HashMap<String, Resource> resources = new HashMap<>();
	private HashMap<Resource, Literal> literals = new HashMap<>();
	private HashMap<String, Notation> notations = new HashMap<>();

	Namespace(World world, String prefix, boolean standard)
	{
		this.world = world;
		this.prefix = prefix;
		this.standard = standard;
	}

	public World world() { return world; }
	public String prefix() { return prefix; }
	public boolean isStandard() { return standard; }

	public Resource getResource(String id)
	{
		return resources.computeIfAbsent(id, key -> new Resource(this, key));
	}

	public Resource constructAnonymousResource()
	{
		return getResource("_" + anonymous++);
	}

	public void addDataType(DataType dt)
	{
		dt.resource().dataType = dt;
	}

	public Literal constructLiteral(Resource subject, Resource datatype, String lexical, String language)
	{
		Literal literal = new Literal(subject, lexical);
		literals.put(subject, literal);
		return literal;
	}

	public Literal getLiteral(Resource subject) { return literals.get(subject); }

	public Notation getNotation(String name) { return notations.get(name); }

	public void addNotation(String name, String publicID, String systemID)
	{
		Notation notation = new Notation();
		notation.publicID = publicID;
		notation.systemID = systemID;
		notations.put(name, notation);
	}
}
