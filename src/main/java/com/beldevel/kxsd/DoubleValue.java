/*
 * Wraps a primitive double for the double type, with equality and ordering on the raw value.
 */
package com.beldevel.kxsd;

public class DoubleValue extends DataValue {

    protected double value = 0D;
    public DoubleValue(double d){
        value = d;
    }

    public byte code(){
	return Schema.DOUBLE;
    }

    public int hashCode(){
	// Truncates toward zero, so 2.3 and 2.9 share hash 2.
	return (int)value;
    }

    public boolean equals(Object val){
	DoubleValue o;
        if(val == null || !(val instanceof DoubleValue)) return false;
        else {
            o = (DoubleValue)val;
            if(value == o.value) return true;
            else return false;
	}
    }

	public String toString(){
        return Double.toString(value);
	}

	public boolean isNumeric(){
            return true;
	}

	public double toDouble(){
            return value;
	}
	
	public DoubleValue negate(){
            // -0.0 also equals 0 here, so it is returned unchanged.
            if(value == 0) return this;
            return new DoubleValue(-value);
        }
	public int compareTo(DataValue dataValue) throws Exception
	{
		if (dataValue == null || dataValue.code() != Schema.DOUBLE) throw new Exception();
		double d = dataValue.toDouble();
		if (d == value) return 0;
		else return (value < d) ? -1 : 1;
	}
}
