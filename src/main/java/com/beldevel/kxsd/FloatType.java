package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

/**A 32-bit floating point number.*/

public class FloatType
    extends PrimitiveType
{
    /**A Float equal to 0.*/

    public final static Float FLOATZERO = new Float("0");

    /**Create the xsd:float type with the given schema.*/

    public FloatType(Schema schema)
    {
        super(schema, 25228804);
    }

    public byte code()
    {
        return Schema.FLOAT;
    }

    public Resource resource()
    {
        return this.schema.xsd8float;
    }

    public DataType dataType()
    {
        return this.schema.xsd8floatType;
    }

   /**Parse the given string into a FloatValue, or return an InvalidValue if it is not a valid float.*/

    public DataValue create(Resource resource, String stringValue, int totalDigitsAllowed, int fractionDigitsAllowed, boolean logMessages)
    {
        if (stringValue == null) {
            if (logMessages)
                this.schema.log(9, this, "Null is not an acceptable float data value.");
            return new InvalidValue();
        }
        try {
            // Overflow such as "1e50" parses to infinity and is rejected here, as are "NaN" and
            // "Infinity".
            Float floatVal = Float.parseFloat(stringValue.trim());
            if (floatVal.isInfinite() || floatVal.isNaN())
                throw new Exception("Infinite of NAN double value");
            // check if the value was valid but small enough to be zero!
            if (floatVal.floatValue() == FLOATZERO.floatValue()) {
                int idx = stringValue.indexOf("E");
                if (idx < 0)
                    idx = stringValue.indexOf("e");
                if (idx > 0) {
                    String val1 = stringValue.substring(0, idx);
                    if ((new Float(val1)).floatValue() != FLOATZERO.floatValue())
                        throw new Exception("Non zero double value may be too small to be represnted.");
                }
            }
            return new FloatValue(floatVal);
        } catch (Exception e) {
            // Every parse or range failure ends here and is logged only when logMessages is set.
            if (logMessages)
                this.schema.log(9, this, "The float datatype does not allow the value " + stringValue.trim());
            return new InvalidValue();
        }
    }

    /**Return the length. But, since this type does not allow all string values, return -1.*/

    public int length(DataValue dataValue)
    {
        return -1;
    }

    public int compareTo(DataValue value, DataValue other ) throws Exception
    {
        if (value != null && other != null && value instanceof FloatValue
            && other instanceof FloatValue) {
            float v1 = ((FloatValue)value).value;
            float v2 = ((FloatValue)other).value;
            // NaN is never stored by create, so these comparisons give a total order.
            if (v1 > v2)
                return 1;
            else if (v1 < v2)
                return -1;
            else
                return 0;
        }
        throw new Exception();
    }

}
