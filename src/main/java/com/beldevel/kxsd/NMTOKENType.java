/*
 * Defines the NMTOKEN restriction datatype: create accepts a string only if
 * StringTypeUtil.isNmToken passes and wraps it in an NMTOKENValue. code, resource and dataType
 * point to the NMTOKEN entries on the schema, and comparisons use the shared
 * StringType.StringCompareTo.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.util.ArrayList;

/**
 * This class represents the W3C XML Schema <b>NMTOKEN</b> datatype.
 *
 */
public class NMTOKENType extends RestrictionType {

    public NMTOKENType(Schema schema, Resource resource,
            Resource derivedFrom, boolean[] finalSet,
            ArrayList facetList) {
        super(schema, resource, derivedFrom, finalSet, facetList);
    }

    /**
     * @see DataType
     */
    @Override
    public byte code() {
        return Schema.NMTOKEN;
    }

    /**
     * @see DataType
     */
    @Override
    public Resource resource() {
        return this.schema.xsd8NMTOKEN;
    }

    /**
     * @see DataType
     */
    public DataType dataType() {
        return this.schema.xsd8NMTOKENType;
    }

    /**
     * @see DataType
     */
    @Override
    public int length(String value) {
        // The character count of the string gives its length; null is treated as length 0.
        return (value == null ? 0 : value.length());
    }

    /**
     * @see RestrictionType
     */
    @Override
    public DataValue create(Resource context, String value,
            int totalDigits,
            int fractionDigits,
            boolean logMessages) {
        // A null string becomes an InvalidValue, with a log entry only when logMessages is true.
        if (value == null) {
            if (logMessages) {
                schema.log(9, this,
                        "Null is not an acceptable data value.");
            }
            return new InvalidValue();
        }
        // A non-null string that is not a valid NMTOKEN returns an InvalidValue without any log
        // message, unlike the null case.
        if (StringTypeUtil.isNmToken(value)) {
            return new NMTOKENValue(value);
        } else {
            return new InvalidValue();
        }
    }

    /**
     * @see DataType
     */
    @Override
    public int compareTo(DataValue value1, DataValue value2)
            throws Exception {
        return StringType.StringCompareTo(value1, value2);
    }
}
