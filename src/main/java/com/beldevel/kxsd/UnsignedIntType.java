/*
 * Parses text as an unsigned int: the trimmed text must be a decimal integer from 0 to 4294967295
 * (2^32 − 1), and anything else, including null or unparsable text, becomes an InvalidValue,
 * logged when logMessages is true.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.util.ArrayList;

public class UnsignedIntType extends RestrictionType {

    /*-----------------------------------------------------------------------*/

    public UnsignedIntType(Schema schema,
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
            // A long holds the whole unsigned 32-bit range, so every valid text parses and the
            // range test alone refuses numbers such as -1 or 4294967296.
            long l = Long.parseLong(lexRepn.trim());
            if ((l < 0) || (l > 4294967295L)) {
                // Sends out-of-range numbers to the catch so they share its logging and
                // InvalidValue result.
                throw new Exception("");
            } else {
                return new UnsignedIntValue(l);
            }
        } catch (Exception e) {
            if (logMessages) {
                this.schema.log(9,
                        resource,
                        lexRepn + " invalid unsignedInt type" + " "
                                + lexRepn);
            }
            return new InvalidValue();
        }
    }

}
