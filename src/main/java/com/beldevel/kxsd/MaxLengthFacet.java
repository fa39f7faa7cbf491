package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

/**
 * This class represents the fixed maxLenth facet.
 *
 */
public class MaxLengthFacet extends IntFacet {

    /**
     * @see Facet
     */
    private MaxLengthFacet(Schema schema, String lexSpace, Resource context) {
        super(schema, MAX_LENGTH, lexSpace, context);
    }

    /**
     * A maxLength facet has been encountered. Add it to the list if valid.
     *
     * @param schema schema against which the axiom is being asserted
     * @param lexSpace lexical representation of the facet's value
     * @param facets current set of facets for the derived datatype
     * @param context datatype the facet restricts
     * @return created facet, or null if its value is negative
     */
    public static Facet create(Schema schema, String lexSpace,
            Facet[] facets, Resource context) {
        // The facets array is indexed by facet code. A repeated maxLength is logged, but the newer
        // facet still replaces the earlier one.
        int index = MAX_LENGTH;
        if (facets[index] != null) {
            schema.log(9, context,
                    "The maxLength facet was specified twice.");
        }
        MaxLengthFacet facet = new MaxLengthFacet(schema, lexSpace, context);
        // A negative value returns null before the array is touched, so any earlier maxLength
        // stays in place.
        if (facet.value < 0) {
            return null;
        }
        facets[index] = facet;
        // These checks run after the facet is stored, so a conflict is only logged. For example,
        // length 5 with maxLength 3 keeps both facets and logs one message.
        if (facets[LENGTH] != null) {
            if (facet.value < facets[LENGTH].intValue()) {
                schema.log(9, context,
                        "The length facet is greater than the maxLength facet.");
            }
        }
        if (facets[MIN_LENGTH] != null) {
            if (facet.value < facets[MIN_LENGTH].intValue()) {
                schema.log(9, context,
                        "The minLength facet is greater than the maxLength facet.");
            }
        }
        return facet;
    }

    /**
     * @see Facet
     */
    @Override
    public int getCode() {
        return MAX_LENGTH;
    }

    /**
     * With qualify set, a value of 10 gives <xsd:maxLength value="10" fixed="true"/>. Without it,
     * the fixed attribute is left out.
     */
    public String definition(boolean qualify) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<xsd:maxLength value=\"");
        buffer.append(value).append('\"');
        if (qualify) {
            buffer.append(" fixed=\"true\"");
        }
        buffer.append("/>");
        return buffer.toString();
    }
}
