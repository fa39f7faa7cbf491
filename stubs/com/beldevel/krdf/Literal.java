// Stand-in for the krdf RDF library, written from what kxsd calls.
package com.beldevel.krdf;

public class Literal
{
	private Resource subject;
	private Resource datatype;
	private String lexical;
	private String language;

	Literal(Resource subject, Resource datatype, String lexical, String language)
	{
		this.subject = subject;
		this.datatype = datatype;
		this.lexical = lexical;
		this.language = language;
	}

	/** Read the lexical form as prefix:local, or local in the current ontology; null when the prefix is not mapped. */
	public Resource getQNameResource()
	{
		World world = subject.space().world();
		String text = lexical.trim();
		int colon = text.indexOf(':');
		Namespace space = colon < 0 ? world.getCurrentOntology() : world.getCurrentNamespace(text.substring(0, colon));
		if (space == null)
			return null;
		return space.getResource(text.substring(colon + 1));
	}
}
