/*
 * Builds nonNegativeInteger values: create parses the trimmed string as a BigInteger, rejects
 * anything below zero and wraps the rest in a NonNegativeIntegerValue. Each failure returns an
 * InvalidValue.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.math.BigInteger;
import java.util.ArrayList;

/**
 * This class represents the W3C XML Schema <b>nonnegativeinteger</b> datatype.
 *
 */
public class NonNegativeIntegerType extends RestrictionType {

    public NonNegativeIntegerType(Schema schema, Resource resource,
            Resource derivedFrom, boolean[] finalSet,
            ArrayList facetList) {
        super(schema, resource, derivedFrom, finalSet, facetList);
    }

    @Override
    public DataValue create(Resource context, String value,
            int totalDigits,
            int fractionDigits,
            boolean logMessages) {
        try {
            // Surrounding spaces are trimmed, so " 42 " parses as 42. A null value throws
            // NullPointerException, which the catch handles like a parse error.
            BigInteger val = new BigInteger(value.trim());
            // Zero is allowed here, while "-1" is rejected through the throw, so it gets the same
            // logging and InvalidValue as a malformed string.
            if (val.compareTo(new BigInteger("0")) < 0) {
                throw new Exception();
            }
            return (new NonNegativeIntegerValue(val));
        } catch (Exception ex) {
            if (logMessages) {
                this.schema.log(9, context,
                        value + " invalid nonNegativeInteger type" + " " + value);
            }

            return (new InvalidValue());
        }
    }
}
