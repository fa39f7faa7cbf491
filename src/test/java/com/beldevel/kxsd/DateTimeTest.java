/*
 * JUnit tests for the date and time types and for duration, driven mostly through LogWorld, which
 * creates values from lexical strings and records what the schema logs so that refusals can be
 * checked by their message. at builds a UTC DateTimeValue directly to exercise add without
 * parsing. Comparisons expect 0, 1, -1 or -2, the last when a value without a timezone cannot be
 * placed against one with a timezone.
 */
package com.beldevel.kxsd;

import static org.junit.Assert.*;

import org.junit.Test;

public class DateTimeTest
{
	/**
	 * JUnit makes a new instance for each test method, so messages logged in one test cannot
	 * satisfy another's checks.
	 */
	LogWorld world = new LogWorld();

	static DateTimeValue at(int year, int month, int day, int hour)
	{
		return new DateTimeValue(year, (byte)month, (byte)day, (byte)hour, (byte)0, (byte)0, null, true);
	}

	// job 5
	@Test
	public void duration() throws Exception
	{
		// Ninety minutes is expected to carry into 1 hour 30 minutes, and the canonical form lists
		// every field.
		assertEquals("P0Y0M0DT1H30M0S", world.value("duration", "PT90M").toString());
		assertFalse(world.valid("duration", "P"));
		assertEquals(-1, world.compare("duration", "-P1D", "P1D"));
	}

	@Test
	public void durationCarriesAndNegativeZero() throws Exception
	{
		// Worked carry: 14 months is 1 year 2 months; 61 seconds is 1 minute 1 second, making 61
		// minutes, that is 1 hour 1 minute; 25 plus 1 hours is 1 day 2 hours.
		assertEquals("P1Y2M1DT2H1M1S", world.value("duration", "P14MT25H60M61S").toString());
		// A negative zero duration is expected to print without a sign.
		assertEquals("P0Y0M0DT0H0M0S", world.value("duration", "-PT0S").toString());
		assertEquals("P0Y0M0DT0H0M0.5S", world.value("duration", "PT0.5S").toString());
		assertEquals("P0Y0M0DT0H0M1.5S", world.value("duration", "PT1.50S").toString());
		// Trailing fraction zeros are expected not to affect equality.
		assertEquals(world.value("duration", "PT1.5S"), world.value("duration", "PT1.50S"));
		assertEquals(-1, world.compare("duration", "-P2D", "-P1D"));
		assertEquals(1, world.compare("duration", "PT1.5S", "PT1S"));
		assertEquals(500, ((DurationValue)world.value("duration", "PT1.5S")).getField(DateTimeValue.Field.SECOND_FRACTION));
		assertFalse(world.valid("duration", "P1H"));
		assertFalse(world.valid("duration", "P9999999999Y"));
		// Equal hash codes are expected even though the values differ in the fourth fraction
		// digit.
		assertEquals(world.value("duration", "PT1.5S").hashCode(), world.value("duration", "PT1.5001S").hashCode());
	}

	// job 6
	@Test
	public void dateTimeAndDateTimeStamp() throws Exception
	{
		// The offset is folded into UTC at creation, so 12:00+02:00 becomes 10:00Z and is equal to
		// it.
		assertEquals(world.value("dateTime", "2024-02-29T12:00:00+02:00"), world.value("dateTime", "2024-02-29T10:00:00Z"));
		assertEquals(0, world.compare("dateTime", "2024-02-29T12:00:00+02:00", "2024-02-29T10:00:00Z"));
		assertFalse(world.valid("dateTime", "2023-02-29T00:00:00"));
		assertTrue(world.logged("2023-02-29T00:00:00 does not have an acceptable day."));
		// Local 12:00 may be anywhere from 22:00 the previous day to 02:00 the next in UTC terms,
		// so its order against 10:00Z is -2 in both argument orders.
		assertEquals(-2, world.compare("dateTime", "2024-01-01T10:00:00Z", "2024-01-01T12:00:00"));
		assertEquals(-2, world.compare("dateTime", "2024-01-01T12:00:00", "2024-01-01T10:00:00Z"));
		DataValue stamp = world.value("dateTimeStamp", "2024-01-01T10:00:00-01:30");
		assertEquals(Schema.DATETIMESTAMP, stamp.code());
		// -01:30 moves 10:00 forward to 11:30Z.
		assertEquals("2024-01-01T11:30:00Z", stamp.toString());
		assertFalse(world.valid("dateTimeStamp", "2024-01-01T10:00:00"));
		assertTrue(world.logged("timezone is not provided"));
		assertFalse(world.valid("dateTimeStamp", "x"));
	}

	@Test
	public void dateTimeParsingAndOrder() throws Exception
	{
		// Whitespace around the lexical form is allowed; .500 keeps only 5, and adding 5 hours to
		// 20:00 on 31 December carries into the next year.
		assertEquals("2025-01-01T01:00:00.5Z", world.value("dateTime", " 2024-12-31T20:00:00.500-05:00 ").toString());
		// An all-zero fraction is dropped, and -00:00 still marks the value as UTC.
		assertEquals("2024-01-01T00:00:00Z", world.value("dateTime", "2024-01-01T00:00:00.000-00:00").toString());
		// Negative years keep their sign and padding; without a timezone no Z is written.
		assertEquals("-0044-03-15T12:00:00", world.value("dateTime", "-0044-03-15T12:00:00").toString());
		// Each row pairs a refused lexical form with the part of the message its first failing
		// check logs.
		String[][] refused = {
			{ "2024-01-01", "is not an acceptable dateTime data value." },
			{ "0000-01-01T00:00:00", "year" }, { "2024-13-01T00:00:00", "month" },
			{ "2024-01-01T24:00:00", "hour" }, { "2024-01-01T00:60:00", "minute" },
			{ "2024-01-01T00:00:60", "second" } };
		for (String[] row : refused)
		{
			assertFalse(row[0], world.valid("dateTime", row[0]));
			assertTrue(row[0], world.logged(row[0] + " " + (row[1].startsWith("is") ? row[1] : "does not have an acceptable " + row[1])));
		}
		// Fractions compare as digit strings after the point, so 25 is below 3.
		assertEquals(-1, world.compare("dateTime", "2024-01-01T10:00:00.25Z", "2024-01-01T10:00:00.3Z"));
		assertEquals(1, world.compare("dateTime", "2024-01-01T10:00:00.1Z", "2024-01-01T10:00:00Z"));
		// A whole day apart exceeds the fourteen-hour window, so these mixed timezone values still
		// order.
		assertEquals(-1, world.compare("dateTime", "2024-01-01T00:00:00Z", "2024-01-02T00:00:00"));
		assertEquals(1, world.compare("dateTime", "2024-01-02T00:00:00", "2024-01-01T00:00:00Z"));
		assertEquals(1, world.compare("dateTime", "2024-01-02T00:00:00Z", "2024-01-01T00:00:00"));
		assertEquals(-1, world.compare("dateTime", "2024-01-01T00:00:00", "2024-01-02T00:00:00Z"));
		try
		{
			// A date value is not a DateTimeValue, so compareTo must throw.
			world.type("dateTime").compareTo(world.value("dateTime", "2024-01-01T00:00:00"), world.value("date", "2024-01-01"));
			fail("a date is not a dateTime");
		}
		catch (Exception expected) { }
	}

	@Test
	public void dateTimeAddCarries()
	{
		// at values are UTC, so add moves fields without touching the flag; these rows cover hour,
		// day, month and year carries and borrows.
		assertEquals("2024-01-01T01:00:00Z", at(2023, 12, 31, 23).add(true, 0, 0, 0, 2, 0, 0, null).toString());
		assertEquals("2024-02-29T23:00:00Z", at(2024, 3, 1, 0).add(false, 0, 0, 0, 1, 0, 0, null).toString());
		assertEquals("2023-02-28T00:00:00Z", at(2023, 3, 1, 0).add(false, 0, 0, 1, 0, 0, 0, null).toString());
		// 31 January plus one month is clamped to the last day of February.
		assertEquals("2024-02-29T00:00:00Z", at(2024, 1, 31, 0).add(true, 0, 1, 0, 0, 0, 0, null).toString());
		assertEquals("2025-02-28T00:00:00Z", at(2024, 2, 29, 0).add(true, 1, 0, 0, 0, 0, 0, null).toString());
		// Subtracting one second borrows through every field back into the previous year.
		assertEquals("2022-12-31T23:59:59Z", at(2023, 1, 1, 0).add(false, 0, 0, 0, 0, 0, 1, null).toString());
		assertEquals("2025-03-01T00:00:00Z", at(2024, 12, 1, 0).add(true, 0, 2, 28, 0, 0, 0, null).toString());
		// 2100 is not a leap year, but 2000 is.
		assertEquals("2100-02-28T00:00:00Z", at(2100, 3, 1, 0).add(false, 0, 0, 1, 0, 0, 0, null).toString());
		assertEquals("2000-02-29T00:00:00Z", at(2000, 3, 1, 0).add(false, 0, 0, 1, 0, 0, 0, null).toString());
		// TimeValue fractions are expected to add as digits: .15 plus .16 gives .31.
		assertEquals("00:00:00.31Z", new TimeValue((byte)0, (byte)0, (byte)0, "15", true).add(true, 0, 0, 0, "16").getTimeValue().toString());
	}

	// job 7
	@Test
	public void time() throws Exception
	{
		assertEquals("11:30:00.25Z", world.value("time", "11:30:00.25Z").toString());
		// The offset is folded into UTC, so 10:00+05:00 equals 05:00Z.
		assertEquals(0, world.compare("time", "10:00:00+05:00", "05:00:00Z"));
		assertFalse(world.valid("time", "25:00:00"));
		assertTrue(world.logged("25:00:00 does not have an acceptable hour."));
		assertEquals(-1, world.compare("time", "10:00:00", "11:00:00"));
		assertEquals(1, world.compare("time", "11:00:00.5Z", "11:00:00Z"));
		assertEquals(-2, world.compare("time", "11:00:00Z", "12:00:00"));
		// Local midnight plus fourteen hours is still before 23:00Z, so the order is certain.
		assertEquals(-1, world.compare("time", "00:00:00", "23:00:00Z"));
		// A time with a timezone and one without are not equal even with the same fields.
		assertNotEquals(world.value("time", "10:00:00Z"), world.value("time", "10:00:00"));
		assertFalse(world.valid("time", "11:30:00x25"));
	}

	// job 8
	@Test
	public void date() throws Exception
	{
		assertTrue(world.valid("date", "2024-02-29"));
		assertEquals("2024-02-29+05:30", world.value("date", "2024-02-29+05:30").toString());
		assertFalse(world.valid("date", "2023-02-29"));
		assertTrue(world.logged("2023-02-29 does not have an acceptable day."));
		assertEquals(-1, world.compare("date", "2024-01-01", "2024-01-03Z"));
		assertEquals(1, world.compare("date", "2024-01-03", "2024-01-01Z"));
		// The same date with and without a timezone cannot be ordered.
		assertEquals(-2, world.compare("date", "2024-01-01", "2024-01-01Z"));
	}

	@Test
	public void dateTimezoneTable() throws Exception
	{
		assertEquals(0, world.compare("date", "2024-01-01", "2024-01-01"));
		assertEquals(1, world.compare("date", "2024-01-03Z", "2024-01-01"));
		assertEquals(-1, world.compare("date", "2024-01-01Z", "2024-01-03"));
		assertEquals(-2, world.compare("date", "2024-01-01Z", "2024-01-01"));
		// A date with a larger positive offset begins earlier in UTC, so 2024-01-01Z is later than
		// 2024-01-01+01:00 and earlier than 2024-01-01-01:00.
		assertEquals(1, world.compare("date", "2024-01-01Z", "2024-01-01+01:00"));
		assertEquals(-1, world.compare("date", "2024-01-01Z", "2024-01-01-01:00"));
		assertEquals(0, world.compare("date", "2024-01-01+02:00", "2024-01-01+02:00"));
		assertEquals(1, world.compare("date", "2024-01-01+01:00", "2024-01-01+02:00"));
		assertEquals(-1, world.compare("date", "2024-01-01+01:00", "2024-01-01-01:00"));
		assertEquals(1, world.compare("date", "2024-01-02", "2024-01-01+10:00"));
		assertEquals(-1, world.compare("date", "2024-01-01+01:00", "2024-01-02-01:00"));
		assertEquals(0, world.compare("date", "2024-01-01+00:00", "2024-01-01Z"));
	}

	// job 9
	@Test
	public void gregorianValues() throws Exception
	{
		// Columns: type, a valid form, a refused form, the valid form with +05:30, and the next
		// value in order.
		String[][] rows = {
			{ "gYearMonth", "2024-02", "2024-13", "2024-02+05:30", "2024-03" },
			{ "gYear", "2024", "0000", "2024+05:30", "2025" },
			{ "gMonthDay", "02-29", "02-30", "02-29+05:30", "03-01" },
			{ "gDay", "---15", "---32", "---15+05:30", "---16" },
			{ "gMonth", "06", "13", "06+05:30", "07" } };
		for (String[] row : rows)
		{
			String type = row[0];
			assertTrue(type, world.valid(type, row[1]));
			assertFalse(type, world.valid(type, row[2]));
			assertTrue(type, world.logged(row[2] + " does not have an acceptable"));
			assertEquals(type, -1, world.compare(type, row[1], row[4]));
			assertEquals(type, -2, world.compare(type, row[3], row[1]));
			assertEquals(type, -2, world.compare(type, row[1], row[3]));
			// The +05:30 form is expected to come before the same fields in UTC.
			assertEquals(type, -1, world.compare(type, row[3], row[1] + "Z"));
			// Z and -00:00 are expected to name the same timezone.
			assertEquals(type, 0, world.compare(type, row[1] + "Z", row[1] + "-00:00"));
			assertEquals(type, -1, world.compare(type, row[1] + "-05:00", row[3].replace('+', '-')));
			// The same fields at +05:00 come before those at -05:00.
			assertEquals(type, -1, world.compare(type, row[1] + "+05:00", row[1] + "-05:00"));
		}
		// Forms with a leading -- are expected to be accepted as well.
		assertTrue(world.valid("gMonthDay", "--02-29"));
		assertTrue(world.valid("gMonth", "--06+05:30"));
	}
}
