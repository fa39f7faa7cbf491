/*
 * Keeps a Name string as canonical text. equals matches only NameValue instances with the same
 * text, while compareTo accepts any StringValue.
 */
package com.beldevel.kxsd;

/**
 * This class represents the W3C XML Schema <b>Name</b> primitive type value.
 *
 */
public class NameValue extends StringValue {

    /**
     * @see PrimitiveValue
     */
    NameValue(String value) {
        super(value);
    }

    /**
     * @see DataValue
     */
    @Override
    public byte code() {
        return Schema.NAME;
    }

    /**
     * @see DataValue
     */
    @Override
    public int hashCode() {
        // The hash combines the decimal type code, an underscore and the canonical text, so equal
        // NameValues share a hash; a null canonical hashes to 0.
        return (canonical == null
                ? 0
                : ((new Byte(code())).toString() + "_" + canonical).hashCode());
    }

    /**
     * @see DataValue
     */
    @Override
    public boolean equals(Object object) {
        if (object == null || !(object instanceof NameValue)) {
            return false;
        }
        return canonical.equals(((NameValue) object).canonical);
    }

    /**
     * @see DataValue
     */
    @Override
    public int compareTo(DataValue value) throws Exception {
        // Comparison is String.compareTo on the canonical texts, which orders by char code, e.g.
        // "Z" before "a". A null or non-string argument throws.
        if (value == null || !(value instanceof StringValue)) {
            throw new Exception();
        }
        StringValue thatValue = (StringValue) value;
        return (this.canonical.compareTo(thatValue.canonical));
    }

    /**
     * @see DataValue
     */
    @Override
    public String definition() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("<xsd:Name>").append(this.canonical).append("</xsd:Name>");
        return buffer.toString();
    }
}
