/*
 * Represents the whiteSpace facet, which picks how a value's text is normalized: left alone, with
 * tab, CR and LF replaced by spaces, or with whitespace runs collapsed and the ends trimmed.
 * create() turns the facet text into one of the three modes and records the facet in the shared
 * facets array at the WHITE_SPACE slot. apply() then rewrites lexical text in the chosen mode, and
 * definition() prints the facet back out.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.util.regex.Pattern;

public class WhiteSpaceFacet extends Facet {
    /**
     * The three mode codes double as indexes into names, which create() matches against and
     * definition() prints.
     */
    public static final int PRESERVE = 0;
    public static final int REPLACE = 1;
    public static final int COLLAPSE = 2;
    public static final String[] names = {
                    "preserve",
                    "replace",
                    "collapse"
    };
    /**
     * Matches one or more spaces, tabs, CRs or LFs in a row.
     */
    public static final Pattern white =  Pattern.compile("[ \t\r\n]+");
    /**
     * Lies between 0 and 2 once constructed, because the constructor clamps it, so
     * names[constraint] is a valid lookup.
     */
    private int constraint = -1;  // Indicates the constraint option.

    /*-----------------------------------------------------------------------*/

    protected WhiteSpaceFacet(int constraint) {
        // Clamps out-of-range codes, so 5 becomes COLLAPSE and -1 becomes PRESERVE.
        this.constraint = Math.max(PRESERVE, Math.min(COLLAPSE, constraint));
    }

    /*-----------------------------------------------------------------------*/

    public static Facet create(Schema schema,
                               String valueString,
                               Facet[] facets,
                               Resource datatypeResource) {
        int code = WHITE_SPACE;
        // A repeated facet is only reported; processing continues, and a valid new value
        // overwrites the earlier one in facets.
        if ((facets[code]) != null) {
            schema.log(9,
                    datatypeResource,
                    "The whiteSpace facet was specified twice.");
        }
        // Null or empty text is reported and yields null, leaving any earlier facet in the slot.
        if (valueString == null ||
                valueString.length() == 0) {
            schema.log(9,
                    datatypeResource,
                    "The whiteSpace facet cannot have empty value.");
            return null;
        } else {
            for (int i = 0; i < names.length; i++) {
                // Matching ignores case, so Collapse selects COLLAPSE, code 2.
                if (valueString.equalsIgnoreCase(names[i])) {
                    Facet facet = new WhiteSpaceFacet(i);
                    facets[code] = facet;
                    return facet;
                }
            }
            schema.log(9,
                    datatypeResource,
                    "The whiteSpace facet cannot have value " + valueString);
            return null;
        }
    }

    /*-----------------------------------------------------------------------*/

    public int getCode() {
        return WHITE_SPACE;
    }

    /*-----------------------------------------------------------------------*/

    public boolean check(Schema schema,
                         DataValue value,
                         String lexRepn,
                         boolean logMessages) {
        // Accepts any non-null value; the lexical text is not examined.
        if (value != null) {
            return true;
        } else {
            return false;
        }
    }

    /*-----------------------------------------------------------------------*/

    public String apply(String lexRepn) {
        // PRESERVE returns the input string itself.
        if (this.constraint == REPLACE) {
            return replaceWhiteSpace(lexRepn);
        } else if (this.constraint == COLLAPSE) {
            return collapseWhiteSpace(lexRepn);
        } else {
            return lexRepn;
        }
    }

    /*-----------------------------------------------------------------------*/

    public String definition(String leader, boolean annotate) {
        StringBuffer buffer = new StringBuffer(leader);
        buffer.append("<xsd:")
                .append("whiteSpace")
                .append(" value=\"")
                .append(names[this.constraint])
                .append('\"');
        if (annotate) {
            buffer.append(" fixed=\"true\"");
        }
        buffer.append("/>\n");
        return buffer.toString();
    }

    /*-----------------------------------------------------------------------*/

    public static String replaceWhiteSpace(String value) {
        // Maps each tab, LF and CR to one space without changing length, so a, tab, newline, b
        // becomes a, two spaces, b; a null input throws NullPointerException from length().
        int l = value.length();
        char[] ch = new char[l];

        for (int i = 0; i < l; i++) {
            char c = value.charAt(i);
            if ((c == '\t') || (c == '\n') || (c == '\r')) {
                ch[i] = ' ';
            }
            else {
                ch[i] = c;
            }
        }
        return new String(ch);
    }

    /*-----------------------------------------------------------------------*/

    public static String collapseWhiteSpace(String value) {
        // state 0 means no non-whitespace seen yet, 1 inside a word, and 2 whitespace pending
        // after a word; a pending space is written only when another word starts, so leading and
        // trailing whitespace vanish and inner runs shrink to one space.
        int state = 0;
        int l = value.length();
        char[] ch = new char[l];
        int m = 0;

        for (int i = 0; i < l; i++) {
            char c = value.charAt(i);
            // Example: two spaces, a, space, tab, space, b, two spaces gives a, one space, b.
            if ((c == '\t') || (c == '\n') || (c == '\r') || (c == ' ')) {
                if (state == 1)
                    state = 2;
            } else {
                if (state == 2)
                    ch[m++] = ' ';
                ch[m++] = c;
                state = 1;
            }
        }
        // Output is never longer than input, so ch of size l always suffices and only the first m
        // chars are used.
        return(new String(ch, 0, m));
    }
}
