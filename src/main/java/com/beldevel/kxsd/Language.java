/*
 * Validates and caches language tags. The first hyphen-separated subtag must be an ISO 639 code
 * known to Locale, and each later subtag must have one to eight non-whitespace characters.
 * getLanguage is the only way to build a Language: it lowercases the tag and reuses one instance
 * per string.
 */
package com.beldevel.kxsd;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class Language {
  final private String language;
  private Language(String langStr) throws Exception {
    if (validLangString(langStr)) {
      language = langStr;
    } else {
      throw new Exception("invalid language specification");
    }
  }

  static public boolean validLangString(String langStr) {
    // String.split drops trailing empty strings, which is why the trailing hyphen needs its own
    // check below; a null string throws here.
    String[] parts = langStr.split("-");
    if (!iso639CodeSet.contains(parts[0])) {
      return false;
    }
    if (langStr.endsWith("-")) return false; // trailing hyphen not allowed
    
    if (parts.length == 1) return true; // just the language part - must be in 639 set.

    for (int i = 1; i < parts.length; i++) {  // subtags after the language part
      int len = parts[i].length( );
      // Also catches empty subtags between hyphens, e.g. "en--us".
      if (len <= 0 || len > 8) return false;
      // subtag contains whitespace - not allowed
      for (int j = 0; j < parts[i].length( ); j++)
        if (Character.isWhitespace(parts[i].charAt(j))) return false;
    }
    return true;
  }

  private static HashMap<String, Language> str2Lang = new HashMap<String, Language>( );

  static public Language getLanguage(String lang) throws Exception {
    // Strings shorter than two characters give null rather than an exception; invalid longer ones
    // throw from the constructor.
    if (lang == null || lang.length( ) < 2) return null;
    lang = lang.toLowerCase( );
    Language lit = str2Lang.get(lang);
    if (lit != null) return lit;
    lit = new Language(lang);
    str2Lang.put(lang, lit);
    return lit;
  }

  public static String extractLangFromPlain(String lit) {
    int i = lit.lastIndexOf("@");
    // At least two characters must follow the last '@': "hi@en" has i = 2 and length 5, so 2 > 2
    // fails and "en" is tested, while "hi@e" returns null.
    if (i < 0 || i > lit.length( ) - 3) return null; 
    else if (validLangString(lit.substring(i+1))) {
      return lit.substring(i + 1);
    }
    return null;
  }

  public String toString( ) { return language; }


  /**
   * ISO 639 language codes known to the JVM's Locale.
   */
  static public final Set<String> iso639CodeSet = new HashSet<String>();
  static {
    iso639CodeSet.addAll( Arrays.asList(Locale.getISOLanguages( )));
  }
}
