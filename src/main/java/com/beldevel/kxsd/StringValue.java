/*
 * Holds a string data value whose text is its canonical form; a null argument leaves the empty
 * string in place, so canonical is never null. Hashing and equality use the text alone, compareTo
 * orders by String.compareTo and throws for null or non-string values, and definition wraps the
 * text in an xsd:string element.
 */
package com.beldevel.kxsd;

public class StringValue extends DataValue {

    protected String canonical = "";

    public StringValue(String canonical) {
	super();
	if (canonical != null) this.canonical = canonical;
    }

    public byte code() {
	return Schema.STRING;
    }

    public int length() {
	return canonical.length();
    }

    public int hashCode() {
	return canonical.hashCode();
    }

    public boolean equals(Object value) {
	if (value == null) return false;
	if (!(value instanceof StringValue)) return false;
	return canonical.equals(((StringValue) value).canonical);
    }

    public int compareTo(DataValue dataValue) throws Exception {
	if (dataValue == null) throw new Exception();
	if (!(dataValue instanceof StringValue))  throw new Exception();

	StringValue other = (StringValue) dataValue;
	return canonical.compareTo(other.canonical);
    }

    public String toString() {
	return canonical;
    }

    public String definition() {
	return new StringBuilder("<xsd:string>").append(canonical).append("</xsd:string>").toString();
    }
}
