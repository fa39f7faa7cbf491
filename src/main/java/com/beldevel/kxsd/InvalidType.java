/*
 * Stands for a datatype that could not be resolved: it registers itself with its resource's
 * namespace, rejects every value, creates only InvalidValue and throws on comparison. It reports
 * no bounds, and its definition marks it invalid.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

public class InvalidType extends DataType {
  private Resource dataType = null;
  public InvalidType(Schema schema, Resource dataType) {
    this.schema = schema;
    this.dataType = dataType;
    flags = 268428288;
    // Registration happens in the constructor, so building one is enough for the namespace to hold
    // it; dataType must not be null here.
    dataType.space( ).addDataType(this);
  }
  public Resource resource( ) { return dataType; }
  public void instantiate( ) { }
  public void check( ) { }
  public boolean check(DataValue value, boolean logMessages) { return false; }
  public boolean hasLowerBound( ) { return false; }
  public boolean hasUpperBound( ) { return false; }
  public boolean hasLowerLengthBound( ) { return false; }
  public boolean hasUpperLengthBound( ) { return false; }
  public boolean hasTotalDigitsBound( ) { return false; }
  public boolean hasFractionDigitsBound( ) { return false; }
  public DataValue create(Resource literal, String lex, int totalDigits, 
    int fractionDigits, boolean logMessages) { 
    return new InvalidValue( ); 
  }
  public Resource derived( ) { return null; }
  public int compareTo(DataValue dv1, DataValue dv2) throws Exception { 
    // Values of this type have no order, so callers must be ready to catch this.
    throw new Exception( ); 
  }
  public String definition(String indent) {
    return indent + "<xsd:simpleType valid=\"no\"/>"; 
  }
}
