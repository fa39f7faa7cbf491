/*
 * Wraps an int as a decimal value whose canonical string drives equality, hashing and printing;
 * ordering goes through decimalComparison with the INT code.
 */
package com.beldevel.kxsd;

public class IntValue extends DecimalValue {
  protected int intValue;
  public IntValue(int intValue) {
    this.intValue = intValue;
    canonical = Integer.toString(intValue);
    // Counts every character of the canonical string, so -42 gives "-42" and a totalDigits of 3.
    totalDigits = canonical.length( );
    fractionDigits = 0;
  }

  public int totalDigits( ) { return totalDigits; }

  public int fractionDigits( ) { return 0; }

  public int hashCode( ) { return canonical.hashCode( ); }

  public boolean equals(Object o) {
    // Only another IntValue can be equal; any other class returns false.
    if (o == null || o instanceof IntValue == false) return false;
    IntValue dv = (IntValue) o;
    if (dv.canonical == null) return false;
    return canonical.equals(dv.canonical);
  }

  public String toString( ) { return canonical; }

  public double toDouble( ) { return intValue; }

  public int toInt( ) { return intValue; }

  public int compareTo(DataValue dv2) throws Exception {
    if (dv2 == null) throw new Exception( );
    return decimalComparison(this, dv2, Schema.INT, dv2.code( ));
  }
}
