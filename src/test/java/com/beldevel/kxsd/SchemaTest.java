/*
 * Tests the kxsd schema layer against a LogWorld, checking its messages list and its logged method
 * for reported errors. JUnit makes a new instance for each test, so every test gets its own world
 * and schema. The tests look up every built-in XSD type name, map values to the schema's type
 * fields, parse language tags, and check that bad lexical values are reported.
 */
package com.beldevel.kxsd;

import static org.junit.Assert.*;

import org.junit.Test;

public class SchemaTest
{
	LogWorld world = new LogWorld();
	Schema schema = world.schema();

	/**
	 * Each name must resolve through world.type to a resource whose QName is the name with an xsd
	 * prefix.
	 */
	static final String[] BUILT_IN = {
		"string", "boolean", "decimal", "float", "double", "duration", "dateTime", "time", "date",
		"gYearMonth", "gYear", "gMonthDay", "gDay", "gMonth", "hexBinary", "base64Binary", "anyURI",
		"QName", "NOTATION", "normalizedString", "token", "language", "NMTOKEN", "NMTOKENS", "Name",
		"NCName", "ID", "IDREF", "IDREFS", "ENTITY", "ENTITIES", "integer", "nonPositiveInteger",
		"negativeInteger", "long", "int", "short", "byte", "nonNegativeInteger", "unsignedLong",
		"unsignedInt", "unsignedShort", "unsignedByte", "positiveInteger", "dateTimeStamp" };

	// job 1
	@Test
	public void setsUpTheDatatypeSystem()
	{
		for (String name : BUILT_IN)
		{
			DataType type = world.type(name);
			assertNotNull(name, type);
			assertEquals(name, "xsd:" + name, type.resource().QName());
		}
		// The assertSame checks below would fail if building another world replaced the type
		// objects held by this schema.
		new LogWorld(); // a second World keeps its own Schema
		assertSame(schema.xsd8dateType, schema.getDataType(world.value("date", "2024-02-29")));
		assertSame(schema.xsd8decimalType, schema.getDataType(world.value("decimal", "1.5")));
		// Both null and an InvalidValue map to the invalid type instead of throwing.
		assertSame(schema.xsd8invalidType, schema.getDataType(null));
		assertSame(schema.xsd8invalidType, schema.getDataType(new InvalidValue()));
	}

	// job 19
	@Test
	public void languageTags() throws Exception
	{
		// Tags are lowercased, so "EN-gb" gives "en-gb".
		assertEquals("en-gb", Language.getLanguage("EN-gb").toString());
		// The same instance comes back whatever the case, so tags are shared.
		assertSame(Language.getLanguage("fr"), Language.getLanguage("FR"));
		assertEquals("fr", Language.extractLangFromPlain("hello@fr"));
		assertNull(Language.extractLangFromPlain("hello"));
		// An unknown code gives null here, but getLanguage throws for the same code, as the try
		// block below checks.
		assertNull(Language.extractLangFromPlain("hello@xx"));
		assertNull(Language.getLanguage("e"));
		assertFalse(Language.validLangString("en-"));
		assertFalse(Language.validLangString("en-toolongtag"));
		try
		{
			Language.getLanguage("xx");
			fail("an unknown code is refused");
		}
		catch (Exception expected) { }
	}

	// job 20
	@Test
	public void messagesReachTheWorld()
	{
		world.value("boolean", "yes");
		// The exact text, including code 9 and the QName, must match.
		assertTrue(world.messages.contains("9 xsd:boolean yes is not an acceptable boolean data value."));
		world.value("short", "70000");
		// 70000 is above the short maximum of 32767.
		assertTrue(world.logged("70000 invalid short type"));
	}
}
