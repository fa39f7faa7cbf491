/*
 * Parses text as an unsigned byte: the trimmed text must be a decimal integer from 0 to 255 (2^8 −
 * 1), and anything else, including null or unparsable text, becomes an InvalidValue, logged when
 * logMessages is true.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.util.ArrayList;

public class UnsignedByteType extends RestrictionType {

    /*-----------------------------------------------------------------------*/

    public UnsignedByteType(Schema schema,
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
            // Parsing into a short lets values just past the range, such as 300, be read and then
            // refused by the range test, while 40000 already fails in parseShort; both routes
            // reach the same catch.
            short sh = Short.parseShort(lexRepn.trim());
            if ((sh < 0) || (sh > 255)) {
                // Throwing here sends out-of-range numbers into the same logging and InvalidValue
                // path as unparsable text.
                throw new Exception("");
            } else {
                return new UnsignedByteValue(sh);
            }
        } catch (Exception e) {
            if (logMessages) {
                this.schema.log(9,
                        resource,
                        lexRepn + " invalid unsignedByte type" + " "
                                + lexRepn);
            }
            return new InvalidValue();
        }
    }

}
