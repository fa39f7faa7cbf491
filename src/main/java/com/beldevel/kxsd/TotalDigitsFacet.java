/*
 * Builds the totalDigits facet and records it in the caller's facet array at index TOTAL_DIGITS. A
 * repeat is logged but overwrites the earlier entry, a negative value returns null and stores
 * nothing, and a value below a stored fractionDigits facet is logged yet still kept and returned.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

public class TotalDigitsFacet extends IntFacet {

    private TotalDigitsFacet(Schema schema, String valueString, Resource datatype) {
	super(schema, TOTAL_DIGITS, valueString, datatype);
    }

    public static Facet create(Schema schema, String valueString, Facet[] facetList, Resource datatype) {

	int facetIndex = TOTAL_DIGITS;
	if (facetList[facetIndex] != null) schema.log(9, datatype, "The totalDigits facet was specified twice.");

        TotalDigitsFacet facet = new TotalDigitsFacet(schema, valueString, datatype);
	if (facet.value < 0) return null;

	facetList[facetIndex] = facet;

	// Check to make sure we don't have totalDigits less than fractionDigits...
	if ( (facetList[FRACTION_DIGITS] != null)
	  && (facet.value < facetList[FRACTION_DIGITS].intValue()) ) schema.log(9, datatype, "The totalDigits facet is less than the fractionDigits facet.");

	return facet;
    }

    public int getCode() {
	return TOTAL_DIGITS;
    }

}
