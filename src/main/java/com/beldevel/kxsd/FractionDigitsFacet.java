package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

/**The number of significant digits of the fraction component. The decimal point is not counted.*/

public class FractionDigitsFacet
    extends IntFacet
{
    ////////////////////////
    //
    // construction
    //
    ////////////////////////
    /**Create a FractionDigitsFacet with the given value string for the given datatype.*/

    protected FractionDigitsFacet(Schema schema, String valueString, Resource datatype)
    {
        super(schema, Facet.FRACTION_DIGITS, valueString, datatype);
    }

    /**Create a FractionDigitsFacet and store it in values, or return null if the value is invalid.
    Log a message if the facet was already specified or exceeds the totalDigits facet.*/

    public static Facet create(Schema schema, String valueString, Facet[] values, Resource datatype)
    {
        final int idx = Facet.FRACTION_DIGITS;
        // A repeated facet is only logged, and a valid new value still replaces the earlier one.
        if (values[idx] != null) {
            schema.log(9, datatype, "The fractionDigits facet was specified twice.");
        }
        FractionDigitsFacet facet =
            new FractionDigitsFacet(schema, valueString, datatype);
        // A negative value returns null and leaves values unchanged, so an earlier facet stays.
        if (facet.value < 0) {
            return null;
        } else {
            values[idx] = facet;
        }
        // Checked only when totalDigits came first. The conflict is logged but the facet is kept.
        if (values[Facet.TOTAL_DIGITS] != null && facet.value > values[Facet.TOTAL_DIGITS].intValue())
            schema.log(9, datatype, "The totalDigits facet is less than the fractionDigits facet.");
        return facet;
    }
    
    /**Return FRACTION_DIGITS.*/
    
    public int getCode()
    {
        return FRACTION_DIGITS;
    }
}
