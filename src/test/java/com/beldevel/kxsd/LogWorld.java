package com.beldevel.kxsd;

import com.beldevel.krdf.World;

import java.util.ArrayList;
import java.util.List;

/** A World that keeps what its log receives, and short ways to reach types and values. */
class LogWorld extends World
{
	List<String> messages; // made on first use: the Schema may log while World is built

	/**
	 * Each entry is "code resource message", so logged() can match any part of it.
	 */
	public void log(int code, Object resource, Object message)
	{
		if (messages == null) messages = new ArrayList<>();
		messages.add(code + " " + resource + " " + message);
	}

	boolean logged(String text)
	{
		// Matches a substring of any message so far, including messages from earlier steps in the
		// same test.
		return messages != null && messages.stream().anyMatch(m -> m.contains(text));
	}

	DataType type(String name)
	{
		return xsd.getResource(name).getDataType();
	}

	DataValue value(String typeName, String lex)
	{
		// Every value gets a fresh anonymous subject from the current ontology.
		return type(typeName).create(getCurrentOntology().constructAnonymousResource(), lex);
	}

	boolean valid(String typeName, String lex)
	{
		return !(value(typeName, lex) instanceof InvalidValue);
	}

	int compare(String typeName, String lex1, String lex2) throws Exception
	{
		return type(typeName).compareTo(value(typeName, lex1), value(typeName, lex2));
	}
}
