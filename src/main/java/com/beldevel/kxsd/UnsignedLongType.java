/*
 * Parses text as an unsigned long: the trimmed text must be a decimal integer from 0 to
 * 18446744073709551615 (2^64 − 1), checked with BigInteger because that range exceeds a Java long;
 * anything else becomes an InvalidValue, logged when logMessages is true.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.math.BigInteger;
import java.util.ArrayList;

public class UnsignedLongType extends RestrictionType {

    /*-----------------------------------------------------------------------*/

    public UnsignedLongType(Schema schema,
                            Resource resource, Resource derivedFrom,
                            boolean[] finalSet,
                            ArrayList facetList) {
        super(schema, resource, derivedFrom, finalSet, facetList);
    }

    /*-----------------------------------------------------------------------*/

    public DataValue create(Resource resource,
                            String lexRepn,
                            int totalDigits,
                            int fractionDigits,
                            boolean logMessages) {
        try {
            // BigInteger accepts an optional sign and any number of digits, so it never overflows;
            // non-numeric or null text throws into the catch.
            BigInteger l = new BigInteger(lexRepn.trim());
            // A negative number parses but fails the lower bound, as -1 does, and
            // 18446744073709551616 fails the upper bound.
            if ((l.compareTo(new BigInteger("0")) < 0) ||
                    (l.compareTo(new BigInteger("18446744073709551615")) > 0)) {
                throw new Exception("");
            } else {
                return new UnsignedLongValue(l);
            }
        } catch (Exception e) {
            if (logMessages) {
                this.schema.log(9,
                        resource,
                        lexRepn + " invalid unsignedLong type" + " "
                                + lexRepn);
            }
            return new InvalidValue();
        }
    }

}
