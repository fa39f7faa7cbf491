/*
 * Holds decoded hexBinary bytes with value semantics: equality and hashing follow the byte
 * contents, and toString renders uppercase hex. A null array marks an unusable value that equals
 * nothing, not even itself, and hashes to 0.
 */
package com.beldevel.kxsd;

public class HexValue extends DataValue {
  private byte[] bin = null;
  public HexValue(byte[] bin) { this.bin = bin; }

  public byte code( ) { return Schema.HEXBINARY; }

  public byte[] binary( ) { return bin; }

  public int hashCode( ) {
    if (bin == null) return 0;
    int hash = 131304513;
    for (int i = 0; i < bin.length; i++)
      hash = (((hash) ^ bin[i]) << 1) + (hash >>> 31);
    return hash;
  }

  public boolean equals(Object o) {
    if (bin == null || o == null) return false;
    if (o instanceof HexValue == false) return false;
    HexValue hv = (HexValue) o;
    if (hv.bin == null) return false;
    if (bin.length != hv.bin.length) return false;
    for (int i = 0; i < bin.length; i++)
      if (bin[i] != hv.bin[i]) return false;
    return true;
  }

  public String toString( ) {
    if (bin == null) return "invalid hex binary";
    StringBuffer sb = new StringBuffer( );
    for (int i = 0; i < bin.length; i++) {
      // High nibble first; digits 10 to 15 map to 'A' to 'F', so 0x1F prints as "1F" whatever case
      // the input used.
      int digit = (bin[i] & 0xF0) >>> 4;
      if (digit < 10) sb.append((char) (0x30 + digit));
      else sb.append((char) ((0x41) + (digit - 10)));
      digit = (bin[i] & 0xF);
      if (digit < 10) sb.append((char) (0x30 + digit));
      else sb.append((char) ((0x41) + (digit - 10)));
    }
    return sb.toString( );
  }
}
