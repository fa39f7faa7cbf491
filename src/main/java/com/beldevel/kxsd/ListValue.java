/*
 * Holds a list datatype value as an array of item values, each parsed by the item datatype from
 * one whitespace-separated token. Equality and hashing go item by item in order, and toString
 * prints the items in brackets.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Namespace;
import com.beldevel.krdf.Resource;

public class ListValue extends DataValue {
  protected DataType itemType = null;
  protected DataValue[] list = null;
  public ListValue(Schema schema, DataType itemType, String lex, boolean logMessages) {
    // A null item type or lexical form leaves both fields null, which the other methods treat as
    // an invalid list.
    if (itemType == null || lex == null) return;
    this.itemType = itemType;
    // Trimming first keeps leading whitespace from yielding an empty first token.
    String[] strs = WhiteSpaceFacet.white.split(lex.trim( ));
    list = new DataValue[strs.length];
    Namespace ns = schema.world( ).getCurrentOntology( );
    for (int i = 0; i < list.length; i++) {
      // Each item gets its own fresh anonymous resource from the current ontology as its literal.
      Resource anon = ns.constructAnonymousResource( );
      list[i] = this.itemType.create(anon, strs[i], logMessages);
    }
  }

  public byte code( ) { return Schema.LIST; }

  public DataType getItemDataType( ) {return itemType;}

  public int hashCode( ) {
    if (list == null) return 0;
    int hash = -452768742;
    for (int i = 0; i < list.length; i++) 
      hash = (((hash)^ list[i].hashCode( ))<<1)+(hash>>>31);
    return hash;
  }

  public boolean equals(Object o) {
    if (list == null || o == null) return false;
    if (o instanceof ListValue == false) return false;
    ListValue lv = (ListValue) o;
    if (lv.list == null) return false;
    if (list.length != lv.list.length) return false;
    for (int i = 0; i < list.length; i++)
      if (!list[i].equals(lv.list[i])) return false;
    return true;
  }

  public String toString( ) { 
    if (list == null) return "invalid list";
    StringBuffer sb = new StringBuffer( );
    for (int i = 0; i < list.length; i++) {
      // Items 1 and 2 give "[1 2]"; an empty array gives just "]".
      sb.append(i == 0 ? '[' : ' ');
      sb.append(list[i].toString( ));
    }
    sb.append(']');
    return sb.toString( ); 
  }
}
