package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

/**
 * This class represents the fixed minExclusive facet.
 *
 */
public class MinExclusiveFacet extends ValFacet {

    /**
     * @see Facet
     */
    protected MinExclusiveFacet(Schema schema, String lexSpace,
            Resource datatypeResource, Resource context) {
        super(schema, MIN_EXCLUSIVE, lexSpace, datatypeResource, context);
    }

    /**
     * Create a minExclusive facet if valid.
     *
     * @param schema schema against which the axiom is being asserted
     * @param lexSpace lexical representation of the facet's value
     * @param facets current set of facets for the derived datatype
     * @param datatypeResource datatype that the restriction is deriving
     * @param context resource for the facet's value, or null for a new
     * anonymous one
     * @return created facet
     */
    public static Facet create(Schema schema, String lexSpace,
            Facet[] facets, Resource datatypeResource, Resource context) {
        // A repeated minExclusive is logged, but the new facet still overwrites the earlier one at
        // this index.
        int index = MIN_EXCLUSIVE;
        if (facets[index] != null) {
            schema.log(9, datatypeResource,
                    "The minExclusive facet was specified twice.");
        }
        // When no context is supplied, a fresh anonymous resource is made in the deriving
        // datatype's space to carry the facet's value.
        if (context == null) {
            context = datatypeResource.space().constructAnonymousResource();
        }
        facets[index] = new MinExclusiveFacet(schema, lexSpace,
                datatypeResource, context);
        // Having both lower bounds is only logged. Both facets stay in the array.
        if (facets[MIN_INCLUSIVE] != null) {
            schema.log(9, datatypeResource,
                    "Both minInclusive and minExclusive were specified.");
        }
        return facets[index];
    }

    /**
     * @see Facet
     */
    @Override
    public int getCode() {
        return MIN_EXCLUSIVE;
    }

    /**
     * @see ValFacet
     */
    public boolean check(Schema schema, DataValue value, String lexSpace,
            boolean logMessages) {
        // A null value fails without any log message, even when logMessages is set.
        if (value == null) {
            return false;
        }
        try {
            // This passes only when the facet value is strictly below the data value. With a bound
            // of 5, the value 6 passes and 5 fails.
            if (schema.getDataType(value).compareTo(this.value, value) < 0) {
                return true;
            }
        } catch (Exception ex) {
            /* values that cannot be compared are accepted */
            return true;
        }
        if (logMessages) {
            schema.log(9, value,
                    "A data value does not satisfy its minExclusive facet.");
        }
        return false;
    }
}
