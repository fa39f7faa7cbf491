/*
 * String value for language tags that uses its own type code in hashing and equality while still
 * ordering against any StringValue.
 */
package com.beldevel.kxsd;

public class LanguageValue extends StringValue {
  LanguageValue(String canonical) { super(canonical); }

  public byte code() {return Schema.LANGUAGE;}
  public int hashCode( ) { 
    if (canonical == null) return 0;
    // Prefixing the type code and "_" ties the hash to the LANGUAGE code as well as the text.
    return ((new Byte(code( ))).toString( )+"_"+canonical).hashCode( ); 
  }
  public boolean equals(Object o) {
    if (o == null || o instanceof LanguageValue == false) return false;
    return canonical.equals(((LanguageValue) o).canonical);
  }
  public int compareTo(DataValue dv2) throws Exception {
    // Any StringValue can be compared, lexicographically by canonical text; other values throw.
    if (dv2 == null || dv2 instanceof StringValue == false) 
      throw new Exception( );
    return canonical.compareTo(((StringValue) dv2).canonical);
  }
  public String definition( ) {
    return "<xsd:Language>" + canonical + "</xsd:Language>";
  }
}
