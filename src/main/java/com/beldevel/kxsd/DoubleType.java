/*
 * Parses text into DoubleValue objects for the double type and orders two such values. create
 * trims the text and parses it with Double.parseDouble. Null, unparseable, infinite and NaN input
 * all become InvalidValue, with a log entry when logMessages is set.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

public class DoubleType extends PrimitiveType {

    public final static Double DOUBLEZERO = new Double("0");

    public DoubleType(Schema schema){ super(schema, 25228805); }
    public byte code() { return Schema.DOUBLE; }
    public Resource resource() {
	return schema.xsd8double;
    }

    public DataValue create(Resource context, String stringValue, int totalDigitsAllowed, int fractionDigitsAllowed, boolean logMessages) {
	if (stringValue == null)  {
	    if (logMessages) schema.log (9, this, "Null is not an acceptable double data value.");
	    return new InvalidValue();
	}
	try {
            Double d = Double.parseDouble(stringValue.trim());
            if(d.isInfinite() || d.isNaN()) throw new Exception("Infinite of NAN double value");
            // A zero result from a literal with an exponent is kept only if the part before the
            // exponent is itself zero. For example, 1E-400 underflows to 0 and is rejected, while
            // 0.0E5 is accepted.
            if(d.equals(DOUBLEZERO)){
                //Double zeros may be either precise, or numbers so small they can't be represented.
                int idx = stringValue.indexOf("E");
                if(idx < 0) idx = stringValue.indexOf("e");
                // idx > 0 needs at least one character before the exponent marker; the search runs
                // on the untrimmed string.
                if(idx > 0){
                    String val1 = stringValue.substring(0, idx);
                    Double d1 = new Double(val1);
                    if(!d1.equals(DOUBLEZERO)){
                        throw new Exception("Non zero double value may be too small to be represnted.");
                    }
                }
            }
	    return new DoubleValue(d);
        }
	catch (Exception e) {
	    if (logMessages) schema.log (9, this, "The double datatype does not allow the value " + stringValue.trim());
	    return new InvalidValue();
	}
    }
    
    public int compareTo(DataValue dataValue1, DataValue dataValue2) throws Exception
	{
		if (dataValue1 == null || dataValue2 == null || !(dataValue1 instanceof DoubleValue) || !(dataValue2 instanceof DoubleValue) ) throw new Exception();
		double v1 = ((DoubleValue)dataValue1).value;
		double v2 = ((DoubleValue)dataValue2).value;
                // Compares the primitives directly; values that are neither greater nor less
                // return 0.
                if (v1 > v2) {
		    return 1;
		}
                else if (v1 < v2) {
                    return -1;
                }
                else {
                    return 0;
                }
	}
}
