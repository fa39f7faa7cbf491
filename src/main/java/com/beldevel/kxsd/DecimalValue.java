/*
 * Holds a decimal number as its canonical string together with counts of its digits and of its
 * fraction digits. DecimalType.create builds the canonical text and passes it to the one-argument
 * constructor, which counts the digits. Equality and hashing rest on the canonical string.
 * compareTo and decimalComparison parse the strings into BigDecimal, BigInteger, long or int,
 * depending on the type codes.
 */
package com.beldevel.kxsd;

import java.math.BigDecimal;
import java.math.BigInteger;

public class DecimalValue extends DataValue{

    /**
     * Stays null when built with the no-argument constructor or a null string; toString then
     * returns null.
     */
    protected String canonical = null;
    protected int totalDigits;
    protected int fractionDigits;

    protected DecimalValue(){
    }

    public DecimalValue(String cano, int totalDg, int fractionDig){
        canonical = cano;
        totalDigits = totalDg;
        fractionDigits = fractionDig;
    }

    /**
     * Counts every digit, and counts those after the point as fraction digits; the sign is
     * skipped. For example, -12.50 gives totalDigits 4 and fractionDigits 2.
     */
    public DecimalValue(String cano){
	if (cano == null) return;
        canonical = cano;
        totalDigits = 0;
        fractionDigits = 0;
        
        boolean point = false;
        for(int i = 0; i < cano.length(); i++){
            char c = cano.charAt(i);
            if(c >= '0' && c <= '9'){
                totalDigits++;
                if(point){
                    fractionDigits++;
                }
            }
            if(c == '.'){
                point = true;
            }
        }
    }

    public byte code(){
	return Schema.DECIMAL;
    }
    
    public int totalDigits(){
        return totalDigits;
    }
    public int fractionDigits(){
        return fractionDigits;
    }


    public int hashCode()
    {
        // Hashes the type code, an underscore and the canonical text, so values that are equal
        // under equals hash alike.
        return canonical == null ? 0 : (new StringBuilder(new Byte(code()).toString())).append( "_" ).append( canonical ).toString().hashCode();
    }

    public boolean equals( Object value )
    {
	if ( value == null || !( value instanceof DecimalValue ) )
	{
	    return false;
	}
	// An instance whose code() is not DECIMAL is never equal, even with the same text.
	if ( ( ( DecimalValue )value).code() != Schema.DECIMAL ) return false;
	return canonical != null && canonical.equals( ( ( DecimalValue )value ).canonical );
    }


    public String toString()
    {
	return canonical;
    }


    public boolean isNumeric()
    {
	return true;
    }


    public double toDouble()
    {
	return Double.parseDouble( canonical );
    }

    public int toInt()
    {
        // A value with a fractional part yields 0 rather than a truncated integer.
        if(fractionDigits > 0) return 0;
        return Integer.parseInt(canonical);        
    }


    public DecimalValue negate()
    {
        // Zero carries no sign. Otherwise the leading minus is added or removed, and the digit
        // counts carry over unchanged.
        if(canonical.equals("0")) return this;
        if(canonical.charAt(0) == '-') return new DecimalValue(canonical.substring(1), totalDigits, fractionDigits);
        return new DecimalValue("-" + canonical, totalDigits, fractionDigits);
    }


    public int compareTo(DataValue dataValue) throws Exception
    {
	if (dataValue == null) throw new Exception(); 
	// dv1Code is always DECIMAL here, so unless the two strings are identical the BigDecimal
	// branch decides.
	if (Schema.isDecimalDataType(dataValue.code())) return decimalComparison( this, dataValue, Schema.DECIMAL, dataValue.code() );
	throw new Exception();
    }

    protected static int decimalComparison( DataValue dv1, DataValue dv2, byte dv1Code, byte dv2Code ) throws Exception
    {
        // Throws when exactly one of the two codes belongs to the decimal family.
        if(Schema.isDecimalDataType(dv1Code) != Schema.isDecimalDataType(dv2Code)){
            throw new Exception("Expecting input to be of decimal types: "+dv1Code+" "+dv2Code);
        }
	// Identical text short-circuits to 0 before any parsing.
	if ( dv1.toString().equals( dv2.toString() ) )
	    { return 0; }
	else if ( dv1Code == Schema.DECIMAL || dv2Code == Schema.DECIMAL )
	{
            // BigDecimal.compareTo ignores scale, so 1.50 against 1.5 gives 0.
            BigDecimal bd1 = new BigDecimal(dv1.toString());
            BigDecimal bd2 = new BigDecimal(dv2.toString());
            return bd1.compareTo(bd2);

	}
	else if ( dv1Code == Schema.INTEGER || dv1Code == Schema.POSITIVEINTEGER || dv1Code == Schema.NEGATIVEINTEGER || dv1Code == Schema.NONNEGATIVEINTEGER || 
                  dv1Code == Schema.NONPOSITIVEINTEGER || dv1Code == Schema.UNSIGNEDLONG )
	{
	    // If the first code is in this integer list, both strings are parsed as BigInteger.
	    BigInteger bi1 = new BigInteger(dv1.toString());
            BigInteger bi2 = new BigInteger(dv2.toString());
            return bi1.compareTo(bi2);

	}
	else if ( dv2Code == Schema.INTEGER || dv2Code == Schema.POSITIVEINTEGER || dv2Code == Schema.NEGATIVEINTEGER || dv2Code == Schema.NONNEGATIVEINTEGER || 
                  dv2Code == Schema.NONPOSITIVEINTEGER || dv2Code == Schema.UNSIGNEDLONG )
	{
	    BigInteger bi1 = new BigInteger(dv1.toString());
            BigInteger bi2 = new BigInteger(dv2.toString());
            return bi1.compareTo(bi2);
	}
	else if ( dv1Code == Schema.LONG || dv2Code == Schema.LONG  )
	{
	    //This case has to be second to last as this if goes false, we fall through to the next statement, which can cause errors
	    long l1 = Long.parseLong(dv1.toString());
	    long l2 = Long.parseLong(dv2.toString());
	    return (l1 < l2) ? -1 : 1;
	}
        else
		{
			// The inputs must be integers.  int or short can be thought of as equivalent to int32 in Java and as such fit.
	    	return (dv1.toInt() < dv2.toInt()) ? -1 : 1;
		}
    }
}
