// Stand-in for the krdf RDF library, written from what kxsd calls.
package com.beldevel.krdf;

public class Literal
{
	private Resource subject;
	private String lexical;

	Literal(Resource subject, String lexical)
	{
		this.subject = subject;
		this.lexical = lexical;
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
