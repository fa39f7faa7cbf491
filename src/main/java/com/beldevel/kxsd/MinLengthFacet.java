package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

/**
 * This class represents the fixed minLenth facet.
 *
 */
public class MinLengthFacet extends IntFacet {

    /**
     * @see Facet
     */
    private MinLengthFacet(Schema schema, String lexSpace, Resource context) {
        super(schema, MIN_LENGTH, lexSpace, context);
    }

    /**
     * Create a minLength facet if it is valid.
     *
     * @param schema schema against which the axiom is being asserted
     * @param lexSpace lexical representation of the facet's value
     * @param facets current set of facets being asserted against
     * @param context datatype the facet restricts
     * @return created facet, or null if its value is negative
     */
    public static Facet create(Schema schema, String lexSpace,
            Facet[] facets, Resource context) {
        // A repeated minLength is logged, but the newer facet still replaces the earlier one.
        int index = MIN_LENGTH;
        if (facets[index] != null) {
            schema.log(9, context,
                    "The minLength facet was specified twice.");
        }
        MinLengthFacet facet = new MinLengthFacet(schema, lexSpace, context);
        // A negative value returns null before the array is touched, so any earlier minLength
        // stays in place.
        if (facet.value < 0) {
            return null;
        }
        facets[index] = facet;
        // These checks run after the facet is stored, so a conflict is only logged. For example,
        // minLength 4 with maxLength 2 keeps both facets and logs.
        if (facets[LENGTH] != null) {
            if (facet.value > facets[LENGTH].intValue()) {
                schema.log(9, context,
                        "The length facet is less than the minLength facet.");
            }
        }
        if (facets[MAX_LENGTH] != null) {
            if (facet.value > facets[MAX_LENGTH].intValue()) {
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
        return MIN_LENGTH;
    }

    /**
     * A value of 1 without qualify gives <xsd:minLength value="1"/>. Setting qualify adds
     * fixed="true".
     */
    public String definition(boolean qualify) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<xsd:minLength value=\"");
        buffer.append(value).append('\"');
        if (qualify) {
            buffer.append(" fixed=\"true\"");
        }
        buffer.append("/>");
        return buffer.toString();
    }
}
