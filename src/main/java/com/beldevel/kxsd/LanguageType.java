/*
 * Restriction type for language tags: create checks the lexical form with
 * StringTypeUtil.isLanguage and stores it lowercased in a LanguageValue, and ordering is delegated
 * to the shared string comparison.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.util.ArrayList;

public class LanguageType extends RestrictionType {
  public LanguageType(Schema schema, Resource dataType, Resource baseType, 
    boolean[] finalSet, ArrayList facetList) {
    super(schema, dataType, baseType, finalSet, facetList); 
  }

  public byte code( ) { return Schema.LANGUAGE; }

  public Resource resource( ) { return schema.xsd8language; }
  public DataType dataType( ) { return schema.xsd8languageType; }

  /**
   * Length is the character count of the raw lexical form.
   */
  public int length(String lex) { return (lex == null ? 0 : lex.length( )); }

  public DataValue create(Resource literal, String lex, 
    int totalDigits, int fractionDigits, boolean logMessages) {
    if (lex == null) {
      if (logMessages)
        schema.log(9, this,
          "Null is not an acceptable data value.");
      return new InvalidValue( );
    }
    // A form that fails the check becomes InvalidValue without a log message, unlike the null
    // case; lowercasing makes "EN-us" and "en-US" the same value.
    if (StringTypeUtil.isLanguage(lex)) return new LanguageValue(lex.toLowerCase());
    else return new InvalidValue( );
  }

  public int compareTo(DataValue dv1, DataValue dv2) throws Exception {
    return StringType.StringCompareTo(dv1, dv2);
  }
}
