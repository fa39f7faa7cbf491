/*
 * JUnit tests for user-derived simple types: restrictions with facets, lists and unions. They are
 * checked through the values the types create, the messages they log, their fundamental facets and
 * the XSD text they write. Types are named in the namespace my. The restriction helper builds,
 * instantiates and checks a restriction in one step, and each test reads the LogWorld log to
 * confirm refusals.
 */
package com.beldevel.kxsd;

import static org.junit.Assert.*;

import com.beldevel.krdf.FacetState;
import com.beldevel.krdf.Namespace;
import com.beldevel.krdf.Resource;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class DerivationTest
{
	LogWorld world = new LogWorld();
	Schema schema = world.schema();
	Namespace ont = world.createNamespace("my");

	/** A restriction of base named id, with facets given as code, value, code, value... */
	RestrictionType restriction(String id, Resource base, boolean[] finalSet, Object... facets)
	{
		// Facets arrive as code and value pairs, so an odd count reads past the end of the array
		// and throws; the codes can be matched to facet names through the messages asserted below,
		// e.g. 5 with minLength.
		ArrayList<Object> list = new ArrayList<>();
		for (int i = 0; i < facets.length; i += 2)
			list.add(new FacetState((Integer)facets[i], (String)facets[i + 1], null));
		RestrictionType type = new RestrictionType(schema, ont.getResource(id), base, finalSet, list);
		// check without a prior instantiate logs Invalid simple datatype, as checkingDefinitions
		// shows, so this order matters.
		type.instantiate();
		type.check();
		return type;
	}

	static boolean valid(DataValue value)
	{
		return !(value instanceof InvalidValue);
	}

	// job 14
	@Test
	public void lists()
	{
		// List items are split on any whitespace, including newlines and leading space, and
		// printed in brackets.
		assertEquals("[a b c]", world.value("NMTOKENS", "\n a b\n c").toString());
		assertEquals("[x y]", world.value("IDREFS", "x y").toString());
		assertEquals("[e]", world.value("ENTITIES", "e").toString());
		ListType ints = new ListType(schema, ont.getResource("ints"), schema.xsd8integer, null);
		// Items are parsed by the item type, so +2 becomes 2, and a tab separates items.
		ListValue value = (ListValue)ints.create(null, "1 +2\t3");
		assertEquals("[1 2 3]", value.toString());
		assertSame(schema.xsd8integerType, value.getItemDataType());
		// List values are expected to compare by their items.
		assertEquals(value, ints.create(null, "1 2 3"));
		assertNotEquals(value, ints.create(null, "1 2"));
		// A list whose items are themselves lists is refused at check with a logged message.
		ListType lists = new ListType(schema, ont.getResource("lists"), ints.resource(), null);
		lists.instantiate();
		lists.check();
		assertTrue(world.logged("Formation of a list of lists."));
	}

	// job 15
	@Test
	public void restrictionFacets()
	{
		// Pattern, minLength 3 and maxLength 4: ab1 passes, 1b1 fails the pattern, a1 is too short
		// and abcd1 too long.
		RestrictionType code = restriction("code", schema.xsd8string, null, 7, "\\i\\c*\\d", 5, "3", 6, "4");
		assertTrue(valid(code.create(null, "ab1")));
		assertFalse(valid(code.create(null, "1b1")));
		assertTrue(world.logged("The string 1b1 does not satisfy the pattern \\i\\c*\\d"));
		assertFalse(valid(code.create(null, "a1")));
		assertTrue(world.logged("a1 does not satisfy the minLength facet"));
		assertFalse(valid(code.create(null, "abcd1")));
		assertTrue(world.logged("abcd1 does not satisfy the maxLength facet"));

		// length 3 with collapse: a b is three characters, ab only two.
		RestrictionType three = restriction("three", schema.xsd8string, null, 4, "3", 9, "collapse");
		assertEquals("a b", three.create(null, "a b").toString());
		assertFalse(valid(three.create(null, "ab")));
		assertTrue(world.logged("ab does not satisfy the length facet"));
		// Whitespace is collapsed before the pattern x y is tested, so the padded, tab-separated
		// input passes and prints as x y.
		assertEquals("x y", restriction("collapsed", schema.xsd8string, null, 9, "collapse", 7, "x y").create(null, " x \t y ").toString());
		// Two patterns must both match; ac passes a.* but not .*b, and the message names the
		// failing one.
		RestrictionType both = restriction("both", schema.xsd8string, null, 7, "a.*", 7, ".*b");
		assertFalse(valid(both.create(null, "ac")));
		assertTrue(world.logged("The string ac does not satisfy the pattern .*b"));

		// Enumeration: green is accepted by check, blue refused with the Enumeration message.
		RestrictionType colour = restriction("colour", schema.xsd8string, null, 8, "red", 8, "green");
		assertTrue(colour.check(colour.create(null, "green"), true));
		assertFalse(colour.check(colour.create(null, "blue"), true));
		assertTrue(world.logged("blue does not satisfy the Enumeration facet"));

		// inclusive is [1, 6] and exclusive is (1, 6); each row gives a value and whether each
		// type's check accepts it, so 1 and 6 pass only the inclusive type.
		RestrictionType inclusive = restriction("inclusive", schema.xsd8integer, null, 13, "1", 10, "6");
		RestrictionType exclusive = restriction("exclusive", schema.xsd8integer, null, 12, "1", 11, "6");
		for (String[] row : new String[][] { { "1", "true", "false" }, { "6", "true", "false" }, { "3", "true", "true" }, { "0", "false", "false" }, { "7", "false", "false" } })
		{
			assertEquals(row[0], Boolean.valueOf(row[1]), inclusive.check(inclusive.create(null, row[0]), true));
			assertEquals(row[0], Boolean.valueOf(row[2]), exclusive.check(exclusive.create(null, row[0]), true));
		}
		// The rows above are expected to have logged a message for each of the four bound facets.
		for (String facet : new String[] { "minInclusive", "maxInclusive", "minExclusive", "maxExclusive" })
			assertTrue(facet, world.logged("does not satisfy the " + facet + " facet"));

		// totalDigits 5 and fractionDigits 2: 123.45 has five digits, 1.234 has three fraction
		// digits and 12345.6 has six digits.
		RestrictionType money = restriction("money", schema.xsd8decimal, null, 14, "5", 15, "2");
		assertTrue(valid(money.create(null, "123.45")));
		assertFalse(valid(money.create(null, "1.234")));
		assertTrue(world.logged("1.234 has too many fraction digits."));
		assertFalse(valid(money.create(null, "12345.6")));
		assertTrue(world.logged("12345.6 has too many digits."));
		// check on an InvalidValue is false.
		assertFalse(money.check(new InvalidValue(), true));
	}

	@Test
	public void whiteSpace()
	{
		// replace turns each tab and newline into a space without collapsing runs, so the result
		// keeps two spaces between a and b.
		assertEquals(" a  b ", restriction("replaced", schema.xsd8string, null, 9, "replace").create(null, "\ta\n b ").toString());
		assertEquals("a\tb", restriction("kept", schema.xsd8string, null, 9, "preserve").create(null, "a\tb").toString());
		// trim and an empty value are refused for whiteSpace, each with its own log message.
		restriction("trimmed", schema.xsd8string, null, 9, "trim");
		assertTrue(world.logged("The whiteSpace facet cannot have value trim"));
		restriction("empty", schema.xsd8string, null, 9, "");
		assertTrue(world.logged("The whiteSpace facet cannot have empty value."));
	}

	// job 16
	@Test
	public void checkingDefinitions()
	{
		// A bound facet on a string base is logged and dropped, while the length facet given with
		// it is kept.
		RestrictionType forbidden = restriction("forbidden", schema.xsd8string, null, 13, "a", 5, "1");
		assertTrue(world.logged("A datatype was derived using facet"));
		assertNull(forbidden.facets[13]);
		assertNotNull(forbidden.facets[5]);

		// A base that names no datatype is logged with both resource names.
		restriction("orphan", ont.getResource("nothing"), null);
		assertTrue(world.logged("my:orphan A datatype is derived from a non-existent datatype my:nothing"));

		// a host instantiates every definition before it checks any
		RestrictionType closed = new RestrictionType(schema, ont.getResource("closed"), schema.xsd8string, new boolean[] { true, false, false }, null);
		// closed's first flag forbids restriction, so deriving opened from it is logged at check.
		RestrictionType opened = new RestrictionType(schema, ont.getResource("opened"), closed.resource(), null, null);
		closed.instantiate();
		opened.instantiate();
		opened.check();
		assertTrue(world.logged("A datatype was derived by restriction from my:closed which does not allow such a derivation."));

		// Repeated facet codes are logged once per facet name.
		restriction("twice", schema.xsd8integer, null, 13, "1", 13, "2", 5, "1", 5, "2");
		assertTrue(world.logged("The minInclusive facet was specified twice."));
		assertTrue(world.logged("The minLength facet was specified twice."));
		// Each bad value is logged; the maxInclusive value x fails to parse as a decimal and the
		// facet is dropped.
		RestrictionType bad = restriction("bad", schema.xsd8integer, null, 10, "x", 4, "-1", 14, "y");
		assertTrue(world.logged("The decimal datatype does not allow the value x"));
		assertNull(bad.facets[10]);
		assertTrue(world.logged("The length facet is a negative integer -1"));
		assertTrue(world.logged("The totalDigits facet is an invalid integer y"));
		// A code outside the known facets is logged as unrecognized.
		restriction("unknown", schema.xsd8integer, null, 2, "x");
		assertTrue(world.logged("Unrecognized facet with value x"));

		// check without instantiate logs Invalid simple datatype.
		new RestrictionType(schema, ont.getResource("raw"), schema.xsd8string, null, null).check();
		assertTrue(world.logged("Invalid simple datatype."));
	}

	@Test
	public void fundamentalFacetsAndSize()
	{
		// [1, 6] over integers is total, bounded, finite and numeric with six members.
		RestrictionType small = restriction("small", schema.xsd8integer, null, 13, "1", 10, "6");
		assertEquals(DataType.TOTAL, small.ordered());
		assertTrue(small.bounded());
		assertEquals(DataType.FINITE, small.cardinality());
		assertTrue(small.numeric());
		assertEquals(6, small.size());
		// Exclusive bounds (1, 6) leave 2 to 5, four members.
		assertEquals(4, restriction("open", schema.xsd8integer, null, 12, "1", 11, "6").size());
		// 0 to 1 with one fraction digit gives 0.0, 0.1 and so on up to 1.0, eleven members.
		assertEquals(11, restriction("tenths", schema.xsd8decimal, null, 13, "0", 10, "1", 15, "1").size());
		// positiveInteger up to 3 gives 1, 2 and 3.
		assertEquals(3, restriction("upTo3", schema.xsd8positiveInteger, null, 10, "3").size());

		// With only a lower bound the type is unbounded and countably infinite, and size reports
		// -1.
		RestrictionType from = restriction("from", schema.xsd8integer, null, 13, "1");
		assertFalse(from.bounded());
		assertEquals(DataType.COUNTABLY_INFINITE, from.cardinality());
		assertEquals(-1, from.size());
		// maxLength 3 over strings is finite, yet size still reports -1.
		RestrictionType word = restriction("word", schema.xsd8string, null, 6, "3");
		assertFalse(word.numeric());
		assertEquals(DataType.FINITE, word.cardinality());
		assertEquals(-1, word.size());
	}

	// job 17
	@Test
	public void unions()
	{
		// Members are listed integer before date; the integer 42 comes back as a DecimalValue.
		UnionType union = new UnionType(schema, ont.getResource("either"), new ArrayList<>(Arrays.asList(schema.xsd8integer, schema.xsd8date)), null);
		union.instantiate();
		union.check();
		assertTrue(union.create(null, "42") instanceof DecimalValue);
		assertTrue(union.create(null, "2024-01-02") instanceof DateValue);
		// When no member accepts x, the union logs its own failure and each member's message.
		assertFalse(valid(union.create(null, "x")));
		assertTrue(world.logged("Construction of union value failed."));
		assertTrue(world.logged("The decimal datatype does not allow the value x"));
		assertTrue(world.logged("x is not an acceptable date data value."));
		// A union of an integer and a date type reports ordered 0 and is not numeric.
		assertEquals(0, union.ordered());
		assertFalse(union.numeric());

		// As with restrictions, check without instantiate logs Invalid simple datatype.
		new UnionType(schema, ont.getResource("raw"), new ArrayList<>(Arrays.asList(schema.xsd8integer)), null).check();
		assertTrue(world.logged("Invalid simple datatype."));

		// closed's third flag forbids union, so using it as a member is logged, as is the missing
		// member my:nothing.
		RestrictionType closed = restriction("closed", schema.xsd8string, new boolean[] { false, false, true });
		UnionType members = new UnionType(schema, ont.getResource("members"), new ArrayList<>(Arrays.asList(closed.resource(), ont.getResource("nothing"))), null);
		members.instantiate();
		members.check();
		assertTrue(world.logged("A datatype was derived by union from"));
		assertTrue(world.logged("my:members A datatype is derived from a non-existent datatype my:nothing"));
	}

	// job 18
	@Test
	public void definitions()
	{
		// Flags true, true, false write final as restriction list, and maxInclusive is expected
		// before minInclusive.
		RestrictionType small = restriction("small", schema.xsd8integer, new boolean[] { true, true, false }, 13, "1", 10, "6");
		assertEquals("<xsd:simpleType name=\"small\" final=\"restriction list\">\n"
			+ "  <xsd:restriction base=\"xsd:integer\">\n"
			+ "    <xsd:maxInclusive value=\"6\"/>\n"
			+ "    <xsd:minInclusive value=\"1\"/>\n"
			+ "  </xsd:restriction>\n"
			+ "</xsd:simpleType>\n", small.definition(""));
		assertTrue(restriction("bytes", schema.xsd8base64Binary, null).definition("").contains("base=\"xsd:base64Binary\""));
		UnionType union = new UnionType(schema, ont.getResource("either"), new ArrayList<>(Arrays.asList(schema.xsd8integer, schema.xsd8date)), null);
		assertEquals("<xsd:simpleType name=\"either\">\n  <xsd:union members=\"xsd:integer xsd:date\"/>\n</xsd:simpleType>\n", union.definition(""));
		ListType ints = new ListType(schema, ont.getResource("ints"), schema.xsd8integer, null);
		assertEquals("<xsd:simpleType name=\"ints\">\n  <xsd:list itemType=\"xsd:integer\"/>\n</xsd:simpleType>\n", ints.definition(""));
		// Built-in types write no definition.
		assertEquals("", schema.xsd8integerType.definition(""));
		assertEquals("", schema.xsd8NMTOKENSType.definition(""));
		assertEquals("", schema.xsd8dateType.definition(""));
	}
}
