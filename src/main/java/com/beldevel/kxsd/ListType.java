/*
 * Represents an xsd list datatype whose values are whitespace-separated items of an item datatype,
 * looked up through the item resource. The constructor registers the type with its namespace and
 * folds the final restriction and union settings into flags. instantiate must run before check: it
 * instantiates the item type and marks this one instantiated, while check reports a missing item
 * type, a list of lists or items that disallow lists, using flag bits to stop recursive
 * definitions. create hands the lexical form to ListValue.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Namespace;
import com.beldevel.krdf.Resource;
import com.beldevel.krdf.SimpleState;

public class ListType extends DataType {
  private Resource dataType = null;
  private Resource item = null;
  public ListType(Schema schema, Resource dataType, 
    Resource item, boolean[] finalSet) {
    this.schema = schema;
    this.dataType = dataType;
    this.item = item;
    flags = 167512064;
    // finalSet may be null, in which case neither final bit is added.
    if (finalSet != null) {
      if (finalSet[SimpleState.RESTRICTION]) flags |= FINAL_RESTRICTION_MASK;
      if (finalSet[SimpleState.UNION]) flags |= FINAL_UNION_MASK;
    }
    dataType.space( ).addDataType(this);
  }
  public Resource resource( ) { return dataType; }

  public void instantiate( ) {
    // already instantiated or currently instantiating
    if ((flags & (INSTANTIATED_MASK | INSTANTIATION_MASK)) != 0) return;
    // The in-progress bit is set before descending into the item type, so a cycle leading back
    // here returns at the guard above instead of recursing forever.
    flags |= INSTANTIATION_MASK;
    DataType dt = item.getDataType( );
    if (dt != null) dt.instantiate( );
    flags &= ~INSTANTIATION_MASK;
    flags |= INSTANTIATED_MASK;
    computeFundamentalFacets( );
  }

  public void computeFundamentalFacets( ) {
    // both length flags depend on having lower and upper length bounds
    if (hasLowerLengthBound( ) && hasUpperLengthBound( ))
      flags |= BOUNDED_MASK;
    else flags &= ~BOUNDED_MASK;
    flags &= ~CARDINALITY_MASK;
    if (hasLowerLengthBound( ) && hasUpperLengthBound( ))
      flags |= FINITE;
    else flags |= COUNTABLY_INFINITE;
  }

  public void check( ) {
    
    if ((flags & CHECKED_MASK) != 0) return;
    // A type that never finished instantiating is logged and marked checked, so the error is
    // reported only once.
    if ((flags & INSTANTIATED_MASK) == 0) {
      schema.log(9, this, "Invalid simple datatype.");
      flags &= ~CHECKING_MASK;
      flags |= CHECKED_MASK;
      return;
    }
    // Reaching check again while CHECKING_MASK is set means the item chain leads back to this
    // type.
    if ((flags & CHECKING_MASK) != 0) {
      schema.log(9, this, "Recursively defined simple datatype.");
      flags |= CHECKED_MASK;
      return;
    }
    flags |= CHECKING_MASK; 
    DataType dt = item.getDataType( );
    if (dt == null)
      schema.log(9, dataType,
        "A list datatype is derived from a non-existent item datatype "+item); 
    else {
      // The item type is checked before it is tested as a valid list item.
      dt.check( );
      if (dt instanceof ListType)
        schema.log(9, this, 
          "Formation of a list of lists.");
      else if (!dt.listAllowed( ))
        schema.log(9, this, 
          "Formation of a list of items that do not allow it.");
    }
    flags &= ~CHECKING_MASK;
    flags |= CHECKED_MASK;
    // recompute the fundamental facet flags
    computeFundamentalFacets( );
  }

  public byte code() { return 0; }

  public boolean hasLowerBound( ) { return false; }
  public boolean hasUpperBound( ) { return false; }
  public boolean hasLowerLengthBound( ) { return false; }
  public boolean hasUpperLengthBound( ) { return false; }
  public boolean hasTotalDigitsBound( ) { return false; }
  public boolean hasFractionDigitsBound( ) { return false; }

  public DataValue create(Resource literal, String lex, 
    int totalDigits, int fractionDigits, boolean logMessages) {
    // The item type is looked up on each call. Both failure paths pass a null lexical form, which
    // leaves the ListValue's array null, so it prints "invalid list", hashes to 0 and equals
    // nothing.
    DataType dt = item.getDataType( );
    if (dt == null) {
      return new ListValue(
        schema, schema.xsd8invalidType, null, logMessages);
    }
    else {
      if (lex == null) {
        if (logMessages)
          schema.log(9, this,
            "Null is not an acceptable data value.");
        return new ListValue(
          schema, schema.xsd8invalidType, null, logMessages);
      }
      return new ListValue(schema, dt, lex, logMessages);
    }
  }

  /**
   * Always passes.
   */
  public boolean check(DataValue dv, boolean logMessages) { return true; }

  public int compareTo(DataValue dv1, DataValue dv2) throws Exception {
      throw new Exception( ); 
  }

  public String definition(String indent) { 
    if (dataType == null || item == null) return "";
    Namespace space = dataType.space( );
    Namespace xsd = schema.world( ).xsd;
    // Types in the XSD namespace itself produce no text; otherwise the output is a named
    // simpleType wrapping an xsd:list element with the item's QName.
    if (space == xsd) return "";
    return indent + "<xsd:simpleType name=\"" + dataType.id( ) +
    "\">\n" + indent + "  <xsd:list itemType=\"" +
    item.QName( ) + "\"/>\n" + indent + "</xsd:simpleType>\n"; 
  }
}
