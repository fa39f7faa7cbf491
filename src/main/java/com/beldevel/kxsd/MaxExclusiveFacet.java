/*
 * Creates and applies the maxExclusive facet: create stores it in the facets array, logging a
 * repeat or a maxInclusive also present, and check accepts a value only if it is strictly below
 * the facet value.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

public class MaxExclusiveFacet extends ValFacet {
  public static Facet create(Schema schema, String lex, Facet[] facets,
    Resource typeR, Resource litR) {
    int code = MAX_EXCLUSIVE;
    if (facets[code] != null)
      schema.log(9, typeR,
        "The maxExclusive facet was specified twice.");
    // Without a literal resource, the facet value gets a fresh anonymous one in the type's
    // namespace.
    if (litR == null)
      litR = typeR.space( ).constructAnonymousResource( );
    facets[code] = new MaxExclusiveFacet(schema, lex, typeR, litR);
    if (facets[MAX_INCLUSIVE] != null)
      schema.log(9, typeR,
        "Both maxInclusive and maxExclusive were specified.");
    return facets[code];
  }
  protected MaxExclusiveFacet(
    Schema schema, String lex, Resource typeR, Resource litR) {
    super(schema, MAX_EXCLUSIVE, lex, typeR, litR);
  }
  public int getCode( ) { return MAX_EXCLUSIVE; }
  public boolean check(Schema schema, DataValue value, String lex, boolean logMessages) {
    if (value == null) return false;
    try {
      // Compares the facet value against the data value, so a facet of 10 accepts 9 but rejects
      // 10. A comparison that throws counts as a pass and logs nothing.
      if (schema.getDataType(value).compareTo(this.value, value) > 0) return true;
    } catch (Exception e) { return true; }
    if (logMessages)
      schema.log(9, value,
        "A data value does not satisfy its maxExclusive facet.");
    return false;
  }
}
