/*
 * Static checks for whether a string fits a family of XML Schema string types, each built on the
 * one before. isNormalizedString refuses carriage returns, line feeds and tabs, and isToken adds
 * trimming and single-whitespace rules on top of it. isName, isNmToken and isNcName then require a
 * token and test each character with isNameChar, which joins the platform's digit and letter tests
 * with four punctuation marks and two fixed code point tables. isLanguage is separate and hands a
 * lowercased copy to Language.validLangString. Every package-level check returns false for null.
 */
package com.beldevel.kxsd;

public class StringTypeUtil {

    private static char CR = 0x0D;
    private static char NL = 0x0A;
    private static char HT = 0x09;

    /**
     * True for a fixed list of single code points and three short inclusive ranges; anything else,
     * including every ASCII character, is false.
     */
    private static boolean isExtender(Character c) {
	int val = c.charValue();
	if ( val == 0x00B7
	  || val == 0x02D0
	  || val == 0x02D1
	  || val == 0x0387
	  || val == 0x0640
	  || val == 0x0E46
	  || val == 0x0EC6
	  || val == 0x3005
	   ) return true;
	if ( (val >= 0x3031) && (val <= 0x3035) ) return true;
	if ( (val >= 0x309D) && (val <= 0x309E) ) return true;
	if ( (val >= 0x30FC) && (val <= 0x30FE) ) return true;
	return false;
    }

    /**
     * Table lookup over the combining characters accepted in names: single values first, then
     * inclusive ranges, returning true on the first hit.
     */
    private static boolean isCombiningChar(Character c) {
	int val = c.charValue();
	// Every value in the table lies between 0x0300 and 0x309A, so this bound check rejects ASCII
	// and most other characters before the long list is scanned.
	if (val < 0x0300) return false;
	if (val > 0x309A) return false;

	// Single combining characters
	if (val == 0x3099) return true;
	if (val == 0x05BF) return true;
	if (val == 0x0D57) return true;
	if (val == 0x0E31) return true;
	if (val == 0x0EB1) return true;
	if (val == 0x0F35) return true;
	if (val == 0x0F37) return true;
	if (val == 0x0F39) return true;
	if (val == 0x0F3E) return true;
	if (val == 0x0F3F) return true;
	if (val == 0x0F97) return true;
	if (val == 0x0FB9) return true;
	if (val == 0x20E1) return true;
	if (val == 0x05C4) return true;
	if (val == 0x0670) return true;
	if (val == 0x093C) return true;
	if (val == 0x094D) return true;
	if (val == 0x09BC) return true;
	if (val == 0x09BE) return true;
	if (val == 0x09BF) return true;
	if (val == 0x09D7) return true;
	if (val == 0x0A02) return true;
	if (val == 0x0A3C) return true;
	if (val == 0x0A3E) return true;
	if (val == 0x0A3F) return true;
	if (val == 0x0ABC) return true;
	if (val == 0x0B3C) return true;
	if (val == 0x0BD7) return true;
	if (val == 0x309A) return true;

	// Ranges of combining characters
	if ( (val >= 0x0300) && (val <= 0x0345) ) return true;
	if ( (val >= 0x0360) && (val <= 0x0361) ) return true;
	if ( (val >= 0x0483) && (val <= 0x0486) ) return true;
	if ( (val >= 0x0591) && (val <= 0x05A1) ) return true;
	if ( (val >= 0x05A3) && (val <= 0x05B9) ) return true;
	if ( (val >= 0x05BB) && (val <= 0x05BD) ) return true;
	if ( (val >= 0x05C1) && (val <= 0x05C2) ) return true;
	if ( (val >= 0x064B) && (val <= 0x0652) ) return true;
	if ( (val >= 0x06D6) && (val <= 0x06DC) ) return true;
	if ( (val >= 0x06DD) && (val <= 0x06DF) ) return true;
	if ( (val >= 0x06E0) && (val <= 0x06E4) ) return true;
	if ( (val >= 0x06E7) && (val <= 0x06E8) ) return true;
	if ( (val >= 0x06EA) && (val <= 0x06ED) ) return true;
	if ( (val >= 0x0901) && (val <= 0x0903) ) return true;
	if ( (val >= 0x093E) && (val <= 0x094C) ) return true;
	if ( (val >= 0x0951) && (val <= 0x0954) ) return true;
	if ( (val >= 0x0962) && (val <= 0x0963) ) return true;
	if ( (val >= 0x0981) && (val <= 0x0983) ) return true;
	if ( (val >= 0x09C0) && (val <= 0x09C4) ) return true;
	if ( (val >= 0x09C7) && (val <= 0x09C8) ) return true;
	if ( (val >= 0x09CB) && (val <= 0x09CD) ) return true;
	if ( (val >= 0x09E2) && (val <= 0x09E3) ) return true;
	if ( (val >= 0x0A40) && (val <= 0x0A42) ) return true;
	if ( (val >= 0x0A47) && (val <= 0x0A48) ) return true;
	if ( (val >= 0x0A4B) && (val <= 0x0A4D) ) return true;
	if ( (val >= 0x0A70) && (val <= 0x0A71) ) return true;
	if ( (val >= 0x0A81) && (val <= 0x0A83) ) return true;
	if ( (val >= 0x0ABE) && (val <= 0x0AC5) ) return true;
	if ( (val >= 0x0AC7) && (val <= 0x0AC9) ) return true;
	if ( (val >= 0x0ACB) && (val <= 0x0ACD) ) return true;
	if ( (val >= 0x0B01) && (val <= 0x0B03) ) return true;
	if ( (val >= 0x0B3E) && (val <= 0x0B43) ) return true;
	if ( (val >= 0x0B47) && (val <= 0x0B48) ) return true;
	if ( (val >= 0x0B4B) && (val <= 0x0B4D) ) return true;
	if ( (val >= 0x0B56) && (val <= 0x0B57) ) return true;
	if ( (val >= 0x0B82) && (val <= 0x0B83) ) return true;
	if ( (val >= 0x0BBE) && (val <= 0x0BC2) ) return true;
	if ( (val >= 0x0BC6) && (val <= 0x0BC8) ) return true;
	if ( (val >= 0x0BCA) && (val <= 0x0BCD) ) return true;
	if ( (val >= 0x0C01) && (val <= 0x0C03) ) return true;
	if ( (val >= 0x0C3E) && (val <= 0x0C44) ) return true;
	if ( (val >= 0x0C46) && (val <= 0x0C48) ) return true;
	if ( (val >= 0x0C4A) && (val <= 0x0C4D) ) return true;
	if ( (val >= 0x0C55) && (val <= 0x0C56) ) return true;
	if ( (val >= 0x0C82) && (val <= 0x0C83) ) return true;
	if ( (val >= 0x0CBE) && (val <= 0x0CC4) ) return true;
	if ( (val >= 0x0CC6) && (val <= 0x0CC8) ) return true;
	if ( (val >= 0x0CCA) && (val <= 0x0CCD) ) return true;
	if ( (val >= 0x0CD5) && (val <= 0x0CD6) ) return true;
	if ( (val >= 0x0D02) && (val <= 0x0D03) ) return true;
	if ( (val >= 0x0D3E) && (val <= 0x0D43) ) return true;
	if ( (val >= 0x0D46) && (val <= 0x0D48) ) return true;
	if ( (val >= 0x0D4A) && (val <= 0x0D4D) ) return true;
	if ( (val >= 0x0E34) && (val <= 0x0E3A) ) return true;
	if ( (val >= 0x0E47) && (val <= 0x0E4E) ) return true;
	if ( (val >= 0x0EB4) && (val <= 0x0EB9) ) return true;
	if ( (val >= 0x0EBB) && (val <= 0x0EBC) ) return true;
	if ( (val >= 0x0EC8) && (val <= 0x0ECD) ) return true;
	if ( (val >= 0x0F18) && (val <= 0x0F19) ) return true;
	if ( (val >= 0x0F71) && (val <= 0x0F84) ) return true;
	if ( (val >= 0x0F86) && (val <= 0x0F8B) ) return true;
	if ( (val >= 0x0F90) && (val <= 0x0F95) ) return true;
	if ( (val >= 0x0F99) && (val <= 0x0FAD) ) return true;
	if ( (val >= 0x0FB1) && (val <= 0x0FB7) ) return true;
	if ( (val >= 0x20D0) && (val <= 0x20DC) ) return true;
	if ( (val >= 0x302A) && (val <= 0x302F) ) return true;
	return false;
    }

    /**
     * Accepts whatever Character.isDigit or isLetter accepts, which covers more than ASCII, plus
     * '.', '-', '_', ':' and the two tables above; since the colon passes here, isNcName must
     * reject it separately.
     */
    private static boolean isNameChar(Character c) {
	if ( Character.isDigit(c.charValue()) ) return true;
	if ( Character.isLetter(c.charValue()) ) return true;
	if ( c.equals('.') ) return true;
	if ( c.equals('-') ) return true;
	if ( c.equals('_') ) return true;
	if ( c.equals(':') ) return true;
	if ( isCombiningChar(c) ) return true;
	if ( isExtender(c) ) return true;
	return false;
    }

    static boolean isLanguage(String value) {
    	if (value == null) return false;
    	// Strings shorter than two characters are refused before the lookup, and case is folded so
    	// 'EN' and 'en' reach validLangString as the same string.
    	if (value.length() < 2) return false;

    	return Language.validLangString(value.toLowerCase());
    }

    /**
     * Only the three control characters disqualify a string; spaces, leading or trailing blanks
     * and the empty string all pass.
     */
    static boolean isNormalizedString(String value) {

        if (value == null) return false;

        if ( (value.indexOf(CR) >= 0)
          || (value.indexOf(NL) >= 0)
          || (value.indexOf(HT) >= 0)
           ) return false;

        return true;
    }

    /**
     * A token is a normalized string with no leading or trailing whitespace and no run of two
     * whitespace characters; the empty string passes every test and counts as a token.
     */
    static boolean isToken(String value) {

        if (!isNormalizedString(value)) return false;

        // String.trim strips every character at or below a space, so ' a' and 'a ' fail here while
        // 'a b' continues.
        if (!value.trim().equals(value)) return false;

        char[] chars = new char[value.length()];
        value.getChars(0, chars.length, chars, 0);
        for (int i=0; i < chars.length; i++) {
            // No two consecutive whitespace characters
    	    if (Character.isWhitespace(chars[i])) {
                // The index guard stops the look-ahead at the last character; in 'a  b' the space
                // at index 1 is followed by another at index 2, so the string is rejected.
                if ((i <= (chars.length-2)) && (Character.isWhitespace(chars[i+1]))) {
                   return false;
                }
            }
        }

        return true; 
    }

    static boolean isName(String value) {

        if (!isToken(value)) return false;

        // isToken accepts the empty string, so emptiness is checked here before chars[0] is read.
        if (value.length() == 0) return false;
        char[] chars = new char[value.length()];
        value.getChars(0, chars.length, chars, 0);

        // The first character must be a letter, ':' or '_'; digits, '.' and '-' are allowed only
        // from the second position on, so '1a' fails and '_1' passes.
        if ( !(Character.isLetter(chars[0])) 
           && (chars[0] != ':')
           && (chars[0] != '_')
           ) return false;

        for (int i=1; i < chars.length; i++) {
            if (!(isNameChar(chars[i]))) return false;
        }
        return true;
    }

    /**
     * No first-character rule here: '1-a' passes because every character, the first included, only
     * needs to be a name character.
     */
    static boolean isNmToken(String value) {

        if (!isToken(value)) return false;

        if (value.length() <= 0) return false;
        char[] chars = new char[value.length()];
        value.getChars(0, chars.length, chars, 0);

        for (char c : chars) {

            if (!(isNameChar(c))) return false;
        }
        return true;
    }

    /**
     * Same shape as isName, but ':' is refused at the start by the first-character test and after
     * it by the loop, so 'a:b' fails while 'a_b' passes.
     */
    static boolean isNcName(String value) {

        if (!isToken(value)) return false;

        if (value.length() == 0) return false;
        char[] chars = new char[value.length()];
        value.getChars(0, chars.length, chars, 0);

        if ( !(Character.isLetter(chars[0]))  
           && (chars[0] != '_')
           ) return false;

        for (int i=1; i < chars.length; i++) {

            if (chars[i] == ':') return false;
            if (!(isNameChar(chars[i]))) return false;
        }
        return true;
    }
}
