/*
 * JUnit tests for the built-in types: each builds values from lexical forms through LogWorld and
 * checks canonical strings, acceptance, order and the logged refusal messages. Table-driven tests
 * pair a type with one form it must accept and one it must refuse.
 */
package com.beldevel.kxsd;

import static org.junit.Assert.*;

import com.beldevel.krdf.Namespace;
import com.beldevel.krdf.Resource;
import org.junit.Test;

public class PrimitiveTypesTest
{
	LogWorld world = new LogWorld();
	Schema schema = world.schema();

	// job 2
	@Test
	public void stringBooleanAnyURI()
	{
		// true and 1 are expected to return the same TRUE_VALUE object, and false and 0
		// FALSE_VALUE, hence assertSame.
		assertSame(((BooleanType)schema.xsd8booleanType).TRUE_VALUE, world.value("boolean", "true"));
		assertSame(((BooleanType)schema.xsd8booleanType).TRUE_VALUE, world.value("boolean", "1"));
		assertSame(((BooleanType)schema.xsd8booleanType).FALSE_VALUE, world.value("boolean", "false"));
		assertSame(((BooleanType)schema.xsd8booleanType).FALSE_VALUE, world.value("boolean", "0"));
		assertFalse(world.valid("boolean", "yes"));
		assertTrue(world.logged("yes is not an acceptable boolean"));
		// string keeps surrounding and inner spaces.
		assertEquals(" a b ", world.value("string", " a b ").toString());
		assertTrue(world.valid("anyURI", "http://example.org/a#b"));
		// A space makes the URI invalid.
		assertFalse(world.valid("anyURI", "http://example.org/a b"));
	}

	// job 3
	@Test
	public void decimalFloatDouble() throws Exception
	{
		// The leading zeros and the plus sign go, but the trailing zero stays.
		assertEquals("7.10", world.value("decimal", "+007.10").toString());
		assertFalse(world.valid("decimal", "abc"));
		assertEquals(0f, ((FloatValue)world.value("float", "0E0")).value, 0f);
		assertTrue(world.valid("float", "0.0e5"));
		// float refuses both 1e50 and 1e-50, which lie outside Java's float range; double takes
		// 1e50 but not 1e-400.
		assertFalse(world.valid("float", "1e50"));
		assertFalse(world.valid("float", "1e-50"));
		assertTrue(world.valid("double", "1e50"));
		assertFalse(world.valid("double", "1e-400"));
		assertEquals(-1, world.compare("decimal", "+007.10", "8"));
		assertEquals(1, world.compare("decimal", "-1", "-2.5"));
		assertEquals(-1, world.compare("float", "1.5", "2"));
		assertEquals(1, world.compare("double", "1e10", "2"));
	}

	@Test
	public void decimalCanonicalFormsAndDigitLimits() throws Exception
	{
		// Canonical decimals gain a leading 0, lose leading zeros and keep the sign.
		assertEquals("0.5", world.value("decimal", ".5").toString());
		assertEquals("-12", world.value("decimal", "-0012").toString());
		assertEquals("0", world.value("decimal", "0").toString());
		assertFalse(world.valid("decimal", "."));
		assertEquals(1, world.compare("decimal", ".9", "0.1"));
		assertEquals(0, world.compare("decimal", "3.14", "003.14"));
		DecimalType decimal = (DecimalType)schema.xsd8decimalType;
		// The two ints are the totalDigits and fractionDigits limits; -1 is passed for the limit
		// not under test.
		assertTrue(decimal.create(null, "12.34", 4, 2, true) instanceof DecimalValue);
		assertTrue(decimal.create(null, "12.345", -1, 2, true) instanceof InvalidValue);
		assertTrue(world.logged("12.345 has too many fraction digits"));
		// 1.50 fits 2 total digits and 1 fraction digit, so the trailing fraction zero is not
		// counted.
		assertTrue(decimal.create(null, "1.50", 2, 1, true) instanceof DecimalValue);
		assertEquals(0, world.compare("decimal", "1.5", "1.50"));
		assertTrue(decimal.create(null, "123.4", 3, -1, true) instanceof InvalidValue);
		assertTrue(world.logged("123.4 has too many digits"));
	}

	// job 4
	@Test
	public void integerFamily()
	{
		// Types whose bounds create enforces: each row gives a form at the boundary and one just
		// beyond it.
		String[][] atCreate = {
			{ "integer", "-123456789012345678901234567890", "1.5" },
			{ "nonPositiveInteger", "0", "1" },
			{ "negativeInteger", "-1", "0" },
			{ "nonNegativeInteger", "0", "-1" },
			{ "positiveInteger", "1", "0" },
			{ "short", "-32768", "32768" },
			{ "byte", "-128", "-129" },
			{ "unsignedLong", "18446744073709551615", "18446744073709551616" },
			{ "unsignedInt", "4294967295", "4294967296" },
			{ "unsignedShort", "65535", "65536" },
			{ "unsignedByte", "255", "256" } };
		for (String[] row : atCreate)
		{
			assertTrue(row[0], world.valid(row[0], row[1]));
			assertFalse(row[0], world.valid(row[0], row[2]));
		}
		// long and int accept these out-of-range forms at create; only check refuses them, logging
		// the bound facet.
		String[][] atCheck = {
			{ "long", "9223372036854775807", "-9223372036854775809" },
			{ "int", "-2147483648", "2147483648" } };
		for (String[] row : atCheck)
		{
			DataType type = world.type(row[0]);
			assertTrue(row[0], type.check(world.value(row[0], row[1]), true));
			assertFalse(row[0], type.check(world.value(row[0], row[2]), true));
		}
		assertTrue(world.logged("2147483648 does not satisfy the maxInclusive facet"));
		assertTrue(world.logged("-9223372036854775809 does not satisfy the minInclusive facet"));
		// Leading zeros do not count against int.
		assertTrue(world.type("int").check(world.value("int", "0000000000001"), true));
		// A decimal point is refused for integer even with a zero fraction.
		assertFalse(world.valid("integer", "7.0"));
	}

	// job 10
	@Test
	public void hexAndBase64Binary()
	{
		// Hex digits are printed upper case; an odd count and a non-hex digit are refused with
		// their own messages.
		assertEquals("0AFF", world.value("hexBinary", "0aFF").toString());
		assertFalse(world.valid("hexBinary", "0aF"));
		assertTrue(world.logged("even number of hex digits"));
		assertFalse(world.valid("hexBinary", "0G"));
		assertTrue(world.logged("unrecognized digit"));
		assertArrayEquals(new byte[] { 1, 2, 3 }, ((Base64Value)world.value("base64Binary", "AQID")).binary());
		// A base64 value prints as the hex of its bytes.
		assertEquals("68656C6C6F", world.value("base64Binary", "aGVsbG8=").toString());
		assertArrayEquals(new byte[] { 1 }, ((Base64Value)world.value("base64Binary", "AQ==")).binary());
		// Whitespace inside base64 is skipped and the groups are joined.
		assertArrayEquals(new byte[] { 1, 2, 3, 1 }, ((Base64Value)world.value("base64Binary", "AQID\n AQ==\n")).binary());
		assertFalse(world.valid("base64Binary", "A*ID"));
		// The length of hexBinary counts bytes, one per pair of digits.
		assertEquals(2, world.type("hexBinary").length("0aFF"));
	}

	// job 11
	@Test
	public void qname()
	{
		// A QName prefix is resolved through the literal stored on the subject, so the subject
		// needs one.
		Namespace foaf = world.createNamespace("foaf");
		Namespace ont = world.createNamespace("ont2");
		Resource subject = ont.getResource("s");
		ont.constructLiteral(subject, schema.xsd8QName, "foaf:Person", null);
		DataValue value = schema.xsd8QNameType.create(subject, "foaf:Person");
		assertEquals(new QNameValue(foaf.getResource("Person")), value);
		assertEquals("foaf:Person", value.toString());

		// A subject with no such literal gives an invalid value.
		assertTrue(schema.xsd8QNameType.create(ont.getResource("none"), "foaf:Person") instanceof InvalidValue);
		assertTrue(world.logged("A QName does not refer to a resource."));
		Resource unmapped = ont.getResource("u");
		ont.constructLiteral(unmapped, schema.xsd8QName, "nope:Person", null);
		// The same message was already logged above, so clearing the log makes the next check see
		// only the new refusal.
		world.messages.clear();
		assertTrue(schema.xsd8QNameType.create(unmapped, "nope:Person") instanceof InvalidValue);
		assertTrue(world.logged("A QName does not refer to a resource."));
		// With a null subject there is no context in which to resolve the prefix.
		assertTrue(schema.xsd8QNameType.create(null, "foaf:Person") instanceof InvalidValue);
		assertTrue(world.logged("No context is available for a QName."));
	}

	// job 12
	@Test
	public void notation()
	{
		Namespace foaf = world.createNamespace("foaf");
		// A notation registered in foaf is found by bare name and by prefixed name, and both give
		// equal values.
		foaf.addNotation("gif", "image/gif", "viewer.exe");
		DataValue byName = world.value("NOTATION", "gif");
		assertEquals(byName, world.value("NOTATION", "foaf:gif"));
		assertEquals("<xsd:NOTATION>foaf:gif</xsd:NOTATION>", byName.toString());
		assertFalse(world.valid("NOTATION", "png"));
		assertTrue(world.logged("There is no notation png"));
		assertFalse(world.valid("NOTATION", "foaf:png"));
		assertTrue(world.logged("There is no notation foaf:png"));
		// An unmapped prefix gets a different message from a missing notation.
		assertFalse(world.valid("NOTATION", "nope:gif"));
		assertTrue(world.logged("The prefix of a notation nope:gif is not mapped to a namespace."));
	}

	// job 13
	@Test
	public void derivedStrings()
	{
		// Each row gives a form the type accepts and one it refuses; ENTITY refuses an empty
		// string.
		String[][] rows = {
			{ "normalizedString", "a b", "a\tb" },
			{ "token", "a b", "a  b" },
			{ "language", "en-US", "english-language" },
			{ "Name", "x:a-1", "1a" },
			{ "NCName", "a-1", "x:a" },
			{ "NMTOKEN", "1a", "a b" },
			{ "ID", "a1", "1a" },
			{ "IDREF", "a1", "x:a" },
			{ "ENTITY", "a1", "" } };
		for (String[] row : rows)
		{
			assertTrue(row[0], world.valid(row[0], row[1]));
			assertFalse(row[0], world.valid(row[0], row[2]));
		}
		// language values are printed lower case.
		assertEquals("en-us", world.value("language", "en-US").toString());
	}
}
