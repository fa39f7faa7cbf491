/*
 * Restriction type for tokens: create wraps text that passes StringTypeUtil.isToken in a
 * TokenValue and returns an InvalidValue otherwise. Only a null value is logged; a non-token
 * string is refused without a message. length treats null as zero characters, and ordering is
 * delegated to StringType.StringCompareTo.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.util.ArrayList;

public class TokenType extends RestrictionType {

    public TokenType(Schema schema, Resource resource, Resource derivedFrom, boolean[] finalSet, ArrayList facetList) {
	super(schema, resource, derivedFrom, finalSet, facetList);
    }

    public byte code() {
	return Schema.TOKEN;
    }

    public Resource resource() {
	return schema.xsd8token;
    }

    public DataType dataType() {
	return schema.xsd8tokenType;
    }

    public int length(String value) {
        if (value == null) return 0;
        else return value.length();
    }

    public DataValue create(Resource subject, String value, int totalDigits, int fractionDigits, boolean logMessages) {

        if (value == null) {
	    if (logMessages) schema.log(9, this, "Null is not an acceptable data value.");
	    return new InvalidValue();
        }

        if (StringTypeUtil.isToken(value)) return new TokenValue(value);
        else return new InvalidValue();
    }

    public int compareTo(DataValue dataValue1, DataValue dataValue2) throws Exception {
	return StringType.StringCompareTo(dataValue1, dataValue2);
    }
}
