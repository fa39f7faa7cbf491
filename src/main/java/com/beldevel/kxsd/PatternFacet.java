/*
 * Gathers the XML Schema pattern restrictions of one datatype into a single facet kept in the
 * PATTERN slot of the facets array. create translates each pattern into Java regex syntax with
 * Translator and compiles it. patterns and patternStrings are parallel lists: the string at index
 * i is the source of the compiled pattern at index i. check relies on that pairing for its failure
 * message, and definition reads the strings to write the facet back out.
 */
package com.beldevel.kxsd;

import com.thaiopensource.datatype.xsd.regex.jdk1_4.Translator;
import com.beldevel.krdf.Resource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public class PatternFacet
extends Facet
{
	private ArrayList patterns = new ArrayList();
	private ArrayList patternStrings = new ArrayList();
	
	protected PatternFacet(String pattern)
	{
		patternStrings.add(pattern);
	}
	
	public static Facet create
	(Schema schema, String patternString, Facet[] facets, Resource datatypeResource)
	{
		int code = PATTERN;
		PatternFacet facet = (PatternFacet)facets[code];
		// The first pattern for a datatype creates the facet and stores it in the array; each
		// later one is appended to that same facet.
		if (facet == null)
		{
			facet = new PatternFacet(patternString);
			facets[code] = facet;
		}
		else
			facet.patternStrings.add(patternString);
		Pattern pattern = null;
		try
		{
			String jpattern = Translator.translate(patternString);
			pattern = Pattern.compile(jpattern);
		}
		catch (Exception e)
		{
			schema.log(9, facet, patternString + " is not a valid pattern");
			// Dropping the rejected source string keeps the two lists aligned. If it was the only
			// pattern, the facet stays in the array with no compiled patterns, and check then
			// accepts every non-null string.
			facet.patternStrings.remove(patternString);
			return facet;
		}
		facet.patterns.add(pattern);
		return facet;
	}
	
	public int getCode()
	{
		return PATTERN;
	}
	
	public boolean check(Schema schema, String lexRepn, boolean logMessages)
	{
		if (lexRepn == null)
		{
			return false;
		}
		Iterator iter = patterns.iterator();
		int i = 0;
		// Every compiled pattern must match the whole string, since Matcher.matches is used rather
		// than find. The first failure ends the loop, and i holds the index used to report the
		// matching source string.
		while (iter.hasNext())
		{
			Pattern pattern = (Pattern)iter.next();
			if (! pattern.matcher(lexRepn).matches())
			{
				if (logMessages)
					schema.log(9, null,
							"The string " + lexRepn + " does not satisfy the pattern " + patternStrings.get(i));
				return false;
			}
			i = i + 1;
		}
		return true;
	}
	
	public String definition(String tab, boolean baseVar)
	{
		StringBuffer buffer = new StringBuffer();
		Iterator pi = patternStrings.iterator();
		while (pi.hasNext())
		{
			String pattern = (String)pi.next();
			buffer.append(tab).append("<xsd:pattern value=\"").append(pattern).append("\"/>\n");
		}
		return buffer.toString();
	}
}
