/*
 * Parses positiveInteger literals into PositiveIntegerValue objects, returning InvalidValue for
 * anything that is not an integer of at least 1.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.math.BigInteger;
import java.util.ArrayList;

public class PositiveIntegerType
extends RestrictionType {
    public PositiveIntegerType(Schema schema, Resource resource, Resource derivedFrom, boolean finalSet[], ArrayList facetList) {
        super(schema, resource, derivedFrom, finalSet, facetList);
    }

    public DataValue create(Resource resource, String value, int totalDigitsAllowed, int fractionDigitsAllowed, boolean logMessages) {
        BigInteger integerValue;
        try {
            // Whitespace is trimmed before parsing, so " 007 " becomes 7 and "+5" becomes 5. A
            // null value raises NullPointerException, which the catch turns into InvalidValue like
            // any other parse failure.
            integerValue = new BigInteger(value.trim());
            // Zero and negatives throw into the same handler, so "0" and "-3" both yield
            // InvalidValue.
            if (integerValue.compareTo(new BigInteger("1")) < 0) {
                throw new Exception();
            }
        } catch (Exception e) {
            if (logMessages)
                schema.log(9, resource, value + " invalid nonNegativeInteger type" + " " + value);
            return new InvalidValue();
        }
        return new PositiveIntegerValue(integerValue);
    }
}
