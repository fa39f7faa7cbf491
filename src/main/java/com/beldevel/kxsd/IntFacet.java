/*
 * Base for facets whose value must be a non-negative integer: the constructor parses the lexical
 * form and logs a negative or unparseable value.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

public abstract class IntFacet extends Facet {
  /**
   * Stays -1 when parsing fails, so callers can test value < 0 to catch both bad cases.
   */
  protected int value = -1;

  public IntFacet(Schema schema, int code, String lex, Resource dataType) {
    try {
      value = Integer.parseInt(lex);
      if (value < 0)
        schema.log(9, dataType,
          "The " + names[code] + " facet is a negative integer " + value);
    } catch (Exception e) {
      schema.log(9, dataType,
        "The " + names[code] + " facet is an invalid integer " + lex);
    } 
  }

  public int intValue( ) { return value; }
}
