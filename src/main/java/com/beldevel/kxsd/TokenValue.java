/*
 * Token data value that reuses StringValue's text storage but reports the token code and an
 * xsd:token definition.
 */
package com.beldevel.kxsd;

public class TokenValue extends StringValue {

    TokenValue(String canonical) {
	super(canonical);
    }

    public byte code() {
	return Schema.TOKEN;
    }

    /**
     * The hash is taken over code(), an underscore and the text joined into one string.
     */
    public int hashCode() {
	// Note:  Can not just do a canonical.hashCode() because we need to 
	//           differentiate this value from other values.
	if (canonical == null) return 0;
	else return new StringBuilder(new Byte(code()).toString()).append("_").append(canonical).toString().hashCode();
    }

    public boolean equals(Object value) {
	if (value == null) return false;
	if (!(value instanceof TokenValue)) return false;
	return canonical.equals(((TokenValue) value).canonical);
    }

    /**
     * Any StringValue, not only a TokenValue, may be compared, by plain text order.
     */
    public int compareTo(DataValue dataValue) throws Exception {
	if (dataValue == null) throw new Exception();
	if (!(dataValue instanceof StringValue))  throw new Exception();

	StringValue other = (StringValue) dataValue;
	return canonical.compareTo(other.canonical);
    }

    public String definition() {
	return new StringBuilder("<xsd:token>").append(canonical).append("</xsd:token>").toString();
    }

}
