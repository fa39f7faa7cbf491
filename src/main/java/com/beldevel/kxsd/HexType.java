/*
 * Parses hexBinary lexical forms into HexValue byte arrays and reports this type's schema resource
 * and code. create rejects null input, an odd digit count and any non-hex character, logging
 * through the schema when asked and returning InvalidValue in each case; otherwise each pair of
 * digits becomes one byte.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

public class HexType extends PrimitiveType {

  public HexType(Schema schema) {
    super(schema, 33032207);
  }

  public byte code( ) { return Schema.HEXBINARY; }

  public Resource resource( ) { return schema.xsd8hexBinary; }
  public DataType dataType( ) { return schema.xsd8hexBinaryType; }

  /**
   * Counts only hex digit characters and halves the count, ignoring anything else, so "0A1" gives
   * 3/2 = 1 and null gives 0.
   */
  public int length(String lex) { 
    if (lex == null) return 0;
    int count = 0;
    for (int i = 0; i < lex.length( ); i++) {
      char c = lex.charAt(i);
      if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F')) count++; 
    }
    return count/2;
  }

  public DataValue create(Resource literal, String lex, 
    int totalDigits, int fractionDigits, boolean logMessages) {
    if (lex == null) {
      if (logMessages && schema != null)
        schema.log(9, this,
          "Null is not an acceptable hex binary data value.");
      return new InvalidValue( );
    }
    int len = lex.length( );
    // Checked before allocating, so every digit below has a partner in the same byte.
    if ((len & 0x1) == 1) { // odd number of digits is not allowed
      if (logMessages && schema != null)
        schema.log(9, this,
          "A hex binary data value must have an even number of hex digits.");
      return new InvalidValue( );
    }
    
    byte[] bin = new byte[len >>> 1];
    for (int i = 0; i < len; i++) {
      byte b;
      char c = lex.charAt(i);
      if (c >= '0' && c <= '9') b = (byte) (c - 0x30);
      else if (c >= 'A' && c <= 'F') b = (byte) (0xA + (c - 0x41));
      else if (c >= 'a' && c <= 'f') b = (byte) (0xA + (c - 0x61));
      else {
        if (logMessages && schema != null)
          schema.log(9, this,
            "A hex binary data value has an unrecognized digit.");
        return new InvalidValue( ); 
      }
      // Even positions fill the high nibble and odd positions the low one: for "1F", '1' sets
      // 0x10, then 'F' (0xA + 5) ORs in 0x0F to give 0x1F. The new array starts zeroed, so OR is
      // enough.
      if ((i & 0x1) == 0) bin[i >>> 1] |= (b << 4);
      else bin[i >>> 1] |= b;
    }
    return new HexValue(bin);
  }
}
