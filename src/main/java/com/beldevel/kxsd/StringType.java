package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

/**
 * Represents a "String" data type.
 */

public class StringType extends PrimitiveType {

    public StringType(Schema schema) {
        // bit set of the facets applicable to strings
        super(schema, 33032193);
    }

    public byte code() {
        return Schema.STRING;
    }

    public Resource resource() {
        return schema.xsd8string;
    }

    public DataType dataType() {
        return schema.xsd8stringType;
    }

    /**
     * @param lValue String whose length is required.
     * @return the length of String in terms of the XML Lexical Representation.
     */
    public int length(String lValue) {
        // A null string has length 0.
        return (lValue == null) ? 0 : lValue.length();
    }

    /**
     * @param lexValue the string lexValue from which to construct a <b>String</b> datavalue.
     * @return the <b>String</b> datavalue
     */
    public DataValue create(Resource fromResource, String lexValue, int totalDigits, int fractionDigits, boolean logMessages) {
        // Null is rejected with an InvalidValue; an empty string is accepted as a value.
        if (lexValue == null) {
            if (logMessages)
                schema.log(9, this, "Null is not an acceptable data value.");
            return new InvalidValue();
        }
        return new StringValue(lexValue);

    }


    /**
     * Compare two string data values.
     *
     * @param  cdv1 the first value.
     * @param  cdv2 the second value.
     */
    public int compareTo(DataValue cdv1, DataValue cdv2) throws Exception {

        //
        // Convert the arguments to StringValues and call the comparing method.
        //

        if (cdv1 == null || ((cdv1 instanceof StringValue) == false))
            throw(new Exception());

        // Both arguments must be StringValue instances; the comparison itself is done by the first
        // value's compareTo.
        if (cdv2 == null || ((cdv2 instanceof StringValue) == false))
            throw(new Exception());

        StringValue svl1 = (StringValue) cdv1;
        return (svl1.compareTo(cdv2));

    }

    /**
     * Compare two data values of the string family. Arguments are not null.
     *
     * @param  cdv1 the first value.
     * @param  cdv2 the second value.
     */
    static int StringCompareTo(DataValue cdv1, DataValue cdv2) throws Exception {
        //
        // If either of the arguments is not a string type then the comparison is invalid.
        //
        if (!Schema.isStringDataType(cdv1.code())) throw(new Exception());
        // Only the codes are checked before the cast, so an object with a string-family code that
        // isn't a StringValue raises ClassCastException.
        if (!Schema.isStringDataType(cdv2.code())) throw(new Exception());
        //
        // Convert the arguments to StringValues and call the comparing method.
        //
        StringValue svl1 = (StringValue) cdv1;
        return (svl1.compareTo(cdv2));

    }

}
