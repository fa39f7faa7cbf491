package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

public class LengthFacet extends IntFacet {
  public static Facet create(
    Schema schema, String lex, Facet[] facets, Resource dataType) {
    if (facets[4] != null)
      schema.log(9, dataType,
        "The length facet was specified twice.");
    LengthFacet lf = new LengthFacet(schema, lex, dataType);
    if (lf.value < 0) return null;
    facets[4] = lf;
    if (facets[5] != null)
      if (lf.value < ((Facet) facets[5]).intValue( ))
        schema.log(9, dataType,
          "The length facet is less than the min length facet.");
    if (facets[6] != null)
      if (lf.value > ((Facet) facets[6]).intValue( ))
        schema.log(9, dataType,
          "The length facet is greater than the max length facet.");
    return lf;
  }

  private LengthFacet(Schema schema, String lex, Resource dataType) {
    super(schema, 4, lex, dataType);
  }

  public int getCode( ) { return 4; }

  public String definition(boolean fixed) {
    StringBuffer sb = new StringBuffer("<xsd:length value=\"");
    sb.append(value);
    sb.append('"');
    if (fixed) sb.append(" fixed=\"true\"");
    sb.append("/>");
    return sb.toString( );
  }
}
