/*
 * Parses a lexical string into a ShortValue, or returns an InvalidValue when parsing fails.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.util.ArrayList;

/**
 * Represents a short data type
 */

public class ShortType extends RestrictionType {

    public ShortType(Schema schema, Resource resource, Resource supertype, boolean[] finalSet, ArrayList facets) {
        super(schema, resource, supertype, finalSet, facets);
    }

    public DataValue create(Resource fromResource, String lexRepn, int totalDigits, int fractionDigits, boolean logMessages) {

        try {
            // Surrounding whitespace is trimmed first; anything outside -32768..32767, such as
            // "32768" or "1.5", throws, and so does a null string.
            short value = Short.parseShort(lexRepn.trim());
            return (new ShortValue(value));
        } catch (Exception e) {
            // Callers pass logMessages as false to reject quietly.
            if (logMessages) schema.log(9, fromResource, lexRepn + " invalid short type");
            return new InvalidValue();
        }
    }

}
