/*
 * Builds the length facet and stores it in the facets array under its code, logging a duplicate
 * and any conflict with a minLength or maxLength already present.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

public class LengthFacet extends IntFacet {
  public static Facet create(
    Schema schema, String lex, Facet[] facets, Resource dataType) {
    // A duplicate is only logged; the new facet replaces the old one.
    if (facets[LENGTH] != null)
      schema.log(9, dataType,
        "The length facet was specified twice.");
    LengthFacet lf = new LengthFacet(schema, lex, dataType);
    // A negative or unparseable lexical value leaves value at -1, so the facet is not stored and
    // null is returned.
    if (lf.value < 0) return null;
    facets[LENGTH] = lf;
    // Only facets already in the array are checked here.
    if (facets[MIN_LENGTH] != null)
      if (lf.value < facets[MIN_LENGTH].intValue( ))
        schema.log(9, dataType,
          "The length facet is less than the min length facet.");
    if (facets[MAX_LENGTH] != null)
      if (lf.value > facets[MAX_LENGTH].intValue( ))
        schema.log(9, dataType,
          "The length facet is greater than the max length facet.");
    return lf;
  }

  private LengthFacet(Schema schema, String lex, Resource dataType) {
    super(schema, LENGTH, lex, dataType);
  }

  public int getCode( ) { return LENGTH; }

  /**
   * With fixed set, a value of 5 yields <xsd:length value="5" fixed="true"/>.
   */
  public String definition(boolean fixed) {
    StringBuffer sb = new StringBuffer("<xsd:length value=\"");
    sb.append(value);
    sb.append('"');
    if (fixed) sb.append(" fixed=\"true\"");
    sb.append("/>");
    return sb.toString( );
  }
}
