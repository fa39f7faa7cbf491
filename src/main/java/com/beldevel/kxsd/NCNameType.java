package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.util.ArrayList;

/**
 * This class represents the W3C XML Schema <b>NCName</b> datatype.
 *
 */
public class NCNameType extends RestrictionType {

    public NCNameType(Schema schema, Resource extendedType,
            Resource context, boolean[] final8Flags,
            ArrayList axioms) {
        super(schema, extendedType, context, final8Flags, axioms);
    }

    /**
     * @see DataType
     */
    @Override
    public byte code() {
        return Schema.NCNAME;
    }

    /**
     * @see DataType
     */
    @Override
    public Resource resource() {
        return this.schema.xsd8NCName;
    }

    /**
     * @see DataType
     */
    public DataType dataType() {
        return this.schema.xsd8NCNameType;
    }

    /**
     * @see DataType
     */
    @Override
    public int length(String value) {
        return (value == null ? 0 : value.length());
    }

    /**
     * @see RestrictionType
     */
    @Override
    public DataValue create(Resource context, String value,
            int totalDigits_,
            int fractionDigits_,
            boolean autoFix) {
        if (value == null) {
            if (autoFix) {
                schema.log(9, this,
                        "Null is not an acceptable data value.");
            }
            return new InvalidValue();
        }
        if (StringTypeUtil.isNcName(value)) {
            return new NCNameValue(value);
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
