package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/* Base Decimal datatype.
 */
public class DecimalType extends PrimitiveType
{   
    public final DecimalValue zero   = new DecimalValue("0", 0, 0);
    public final DecimalValue one    = new DecimalValue("1", 0, 0);
    
    public DecimalType (Schema schema) { super(schema, 64003); }
    public byte code() { return Schema.DECIMAL; }
    public Resource resource() {
	return schema.xsd8decimal;
    }
    public DataType dataType() {
	return schema.xsd8decimalType;
    }

    /**
     * Groups: 1 is the sign, 2 the integral part, 3 the integral part without leading zeros (null
     * when it is all zeros), 5 the fraction, and 6 the fraction without trailing zeros. For
     * example, "-007.2500" gives 1="-", 2="007", 3="7", 5="2500", 6="25". The empty string, "+"
     * and "." also match and are rejected at the empty check below.
     */
    public static final Pattern decimalPattern = Pattern.compile("([+-]?)(0*([1-9][0-9]*)?)([.](([0-9]*[1-9])?0*))?");
    
    public DataValue create(Resource context, String stringValue, int totalDigitsAllowed, int fractionDigitsAllowed, boolean logMessages) {
	if (stringValue == null) {
	    if (logMessages) schema.log (9, this, "Null is not an acceptable decimal data value.");
	    return new InvalidValue();
	} 
        // Surrounding whitespace is accepted; the log messages show the trimmed text.
        Matcher m = decimalPattern.matcher(stringValue.trim());
        if(!m.matches()){
            if (logMessages) schema.log(9, this, "The decimal datatype does not allow the value " + stringValue.trim());
            return new InvalidValue();
        }

        try{
            
            String grp2 = m.group(2);
            int integralDigits = grp2 == null ? 0 : grp2.length();
            String grp5 = m.group(5);
            int fractionDigits = grp5 == null ? 0 : grp5.length();
            // leading zeros and trailing zeros of the fraction do not count against the limits,
            // but a type that allows no fraction digits (integer) takes no fraction at all
            int significantFractionDigits = m.group(6) == null ? 0 : m.group(6).length();
            // A negative limit means no limit. A limit of 2 accepts "1.2500" (two significant
            // digits), while a limit of 0 counts every fraction digit, so "5.0" fails.
            if(fractionDigitsAllowed >= 0 && (fractionDigitsAllowed == 0 ? fractionDigits : significantFractionDigits) > fractionDigitsAllowed){
                if (logMessages) schema.log(9, this, stringValue.trim() + " has too many fraction digits.");
                return new InvalidValue();
            }

            int digits = integralDigits + fractionDigits;
            // "-007.2500" has 1 + 2 = 3 significant digits.
            int significantDigits = (m.group(3) == null ? 0 : m.group(3).length()) + significantFractionDigits;
            if(totalDigitsAllowed >= 0 && significantDigits > totalDigitsAllowed){
                if (logMessages) schema.log(9, this, stringValue.trim() + " has too many digits.");
                return new InvalidValue();
            }

            StringBuffer sb = new StringBuffer(digits + 2);
            // The canonical text keeps the fraction as written: "-007.2500" becomes "-7.2500", and
            // ".5" becomes "0.5".
            if(m.group(1).equals("-")){
                sb.append('-');
            }
            String grp3 = null;
            if(integralDigits == 0){
                if(fractionDigits == 0){
                    if (logMessages) schema.log(9, this, "The decimal datatype does not allow the value " + stringValue.trim());
                    return new InvalidValue();
                }
                sb.append("0.").append(m.group(5));
            }
            else{
                grp3 = m.group(3);
                if(grp3 == null) grp3 = "0";
                if(fractionDigits == 0){
                    sb.append(grp3);
                }
                else{
                    sb.append(grp3).append('.').append(m.group(5));
                }
            }
            // This constructor counts totalDigits and fractionDigits from the built text.
            return new DecimalValue(sb.toString());
        }
        catch(Exception e){
            if (logMessages) schema.log(9, this, "The decimal datatype does not allow the value " + stringValue.trim());
            return new InvalidValue();
        }
    }

    //This is one possible default length for the decimal value
    public int length(DataValue dataValue) {
        return -1;
    }

    //The comparison is done based on the input values, but NOT on the simple or complex data type of the inputs.
    public int compareTo(DataValue dataValue1, DataValue dataValue2) throws Exception{
	if (dataValue1 == null || dataValue2 == null || !(dataValue1 instanceof DecimalValue) || !(dataValue2 instanceof DecimalValue)) {
            throw new Exception();            
        }
	DecimalValue value1 = (DecimalValue)dataValue1;
	DecimalValue value2 = (DecimalValue)dataValue2;

        String canonical1 = value1.toString();
        String canonical2 = value2.toString();
        int retVal = 1;

        if(canonical1.charAt(0) == '-'){
           if(canonical2.charAt(0) == '-'){
               retVal = -1;
           }
           else{
               return -1;
           }
        }
        else if(canonical2.charAt(0) == '-'){
           return 1;
        }
        //From this point on, the canonical forms are both of the same sign.

        int dv1Digits = value1.totalDigits();
        int dv2Digits = value2.totalDigits();

        int dv1IntDig =  dv1Digits - value1.fractionDigits();
        int dv2IntDig =  dv2Digits - value2.fractionDigits();

        // With signs equal, more integral digits means larger magnitude: "12.5" against "9.75"
        // returns retVal.
        if(dv1IntDig > dv2IntDig){
            return retVal;
        }
        if(dv1IntDig < dv2IntDig){
            return -retVal;
        }
        //From this point on, the integral portions are of the same size.

        // compare character by character over the common length of the canonical forms
        int minLen = Math.min(canonical1.length(), canonical2.length());
        // Equal integral lengths align the points, so comparing characters works. The first
        // character is skipped here because both strings start with '-'.
        if(canonical1.charAt(0) == '-'){
            for(int i = 1; i < minLen; i++){
                if(canonical1.charAt(i) > canonical2.charAt(i)) return retVal;
                if(canonical1.charAt(i) < canonical2.charAt(i)) return -retVal;
            }
        }
        else{
            for(int i = 0; i < minLen; i++){
                if(canonical1.charAt(i) > canonical2.charAt(i)) return retVal;
                if(canonical1.charAt(i) < canonical2.charAt(i)) return -retVal;
            }
        }

        // digits past the common length count only when they are not all zeros
        if(dv1Digits > dv2Digits && !canonical1.substring(minLen).matches("[.0]*")) return retVal;
        if(dv1Digits < dv2Digits && !canonical2.substring(minLen).matches("[.0]*")) return -retVal;

        return 0;
    }
}
