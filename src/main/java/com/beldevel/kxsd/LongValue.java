/*
 * Wraps a long as a decimal value with a canonical string; equality compares the numbers, hashing
 * uses the type code plus the canonical text, and ordering goes through decimalComparison with the
 * LONG code.
 */
package com.beldevel.kxsd;

public class LongValue extends DecimalValue {
  protected long longValue;
  public LongValue(long longValue) {
    this.longValue = longValue;
    canonical = Long.toString(longValue);
    // The minus sign is not counted, so -42 gives 2 digits.
    totalDigits = canonical.length( ) - (longValue < 0 ? 1 : 0);
    fractionDigits = 0;
  }
  public int totalDigits( ) { return totalDigits; }
  public int fractionDigits( ) { return 0; }

  public int hashCode( ) { 
    // Hashes the code's string form, "_" and the canonical text together.
    return ((new Byte(code( ))).toString( )+"_"+canonical).hashCode( );
  }

  public byte code() {return Schema.LONG;}
  public boolean equals(Object o) {
    if (o == null || o instanceof LongValue == false) return false;
    return (longValue == ((LongValue) o).longValue);
  }
  public String toString( ) { return canonical; }
  public double toDouble( ) { return longValue; }
  /**
   * The cast keeps only the low 32 bits, so values outside the int range change.
   */
  public int toInt( ) { return (int) longValue; }
  public int compareTo(DataValue dv2) throws Exception {
    if (dv2 == null) throw new Exception( );
    return decimalComparison(this, dv2, Schema.LONG, dv2.code( ));
  }
}
