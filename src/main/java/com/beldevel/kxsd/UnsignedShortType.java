/*
 * Parses text as an unsigned short: the trimmed text must be a decimal integer from 0 to 65535
 * (2^16 − 1); out-of-range, unparsable or null text becomes an InvalidValue, logged when
 * logMessages is true.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.util.ArrayList;

public class UnsignedShortType extends RestrictionType {

    /*-----------------------------------------------------------------------*/

    public UnsignedShortType(Schema schema,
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
            // An int holds the whole range, so numbers such as 65536 parse and are then refused by
            // the bound test rather than by parseInt.
            int i = Integer.parseInt(lexRepn.trim());
            if ((i < 0) || (i > 65535)) {
                // Sends out-of-range numbers to the catch so they share its logging and
                // InvalidValue result.
                throw new Exception("");
            } else {
                return new UnsignedShortValue(i);
            }
        } catch (Exception e) {
            if (logMessages) {
                this.schema.log(9,
                        resource,
                        lexRepn + " invalid unsignedShort type" + " "
                                + lexRepn);
            }
            return new InvalidValue();
        }
    }

}
