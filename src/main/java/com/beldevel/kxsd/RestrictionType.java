package com.beldevel.kxsd;

import com.beldevel.krdf.FacetState;
import com.beldevel.krdf.Namespace;
import com.beldevel.krdf.Resource;
import com.beldevel.krdf.SimpleState;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Represents a datatype derived from a base datatype by restriction.
 *
 * @see DataType
 */
public class RestrictionType extends DataType {

    /** The Resource that URIrefs this RestrictionType object. */
    protected Resource resource = null;

    /** The type that this type is derived from. */
    protected Resource derivedFrom = null;

    /** The facets that restrict this type, indexed by facet code. */
    public Facet[] facets = new Facet[Facet.FACET_COUNT];

    /**
     * Constructor for RestrictionType objects.
     *
     * @param schema the owning Schema
     * @param resource the Resource that URIrefs this RestrictionType object
     * @param derivedFrom the type that this type is derived from
     * @param finalSet the set of derivations that are to be prohibited
     * @param facetList A list of facets that restrict this type
     */
    public RestrictionType(Schema schema, Resource resource, Resource derivedFrom, boolean[] finalSet, ArrayList facetList) {
        this.schema = schema;
        this.resource = resource;
        this.derivedFrom = derivedFrom;
        // A null finalSet prohibits nothing. Otherwise it must be indexable by the SimpleState
        // derivation codes.
        if (finalSet != null) {
            if (finalSet[SimpleState.RESTRICTION]) {
                flags |= FINAL_RESTRICTION_MASK;
            }
            if (finalSet[SimpleState.LIST]) {
                flags |= FINAL_LIST_MASK;
            }
            if (finalSet[SimpleState.UNION]) {
                flags |= FINAL_UNION_MASK;
            }
        }

        if (facetList != null) {
            Iterator fi = facetList.iterator();
            while (fi.hasNext()) {
                Object facet = fi.next();
                if ((facet == null) || (!(facet instanceof FacetState))) {
                    // Null and non-FacetState entries are logged and skipped, and construction
                    // continues with the remaining facets.
                    schema.log(9, resource, "Unrecognized facet state " + facet);
                } else {
                    FacetState facetState = (FacetState) facet;
                    // Facet.create is given the facets array, which is indexed by facet code.
                    Facet.create(schema, facetState.code(), facetState.value(), facets, resource, facetState.getFacetValueResource());
                }
            }
        }
        computeFundamentalFacets();
        // Registration with the namespace happens last, after the flags and facets are set up.
        resource.space().addDataType(this);
    }

    /**
     * Return the owning Schema object
     *
     * @return the owning Schema object
     */
    public Schema schema() {
        return schema;
    }

    /**
     * Return the resource associated with this RestrictionType object
     *
     * @return the resource associated with this RestrictionType object
     */
    @Override
    public Resource resource() {
        return resource;
    }

    /**
     * Return the resource associated with this type's base type
     *
     * @return the resource associated with this type's base type
     */
    @Override
    public Resource derivedFrom() {
        return derivedFrom;
    }

    /**
     * Add a facet to this RestrictionType
     *
     * @param code the facet code
     * @param restriction the facet value
     */
    @Override
    public void restrict(int code, String restriction) {
        Facet.create(schema, code, restriction, facets, resource, null);
    }

    /**
     * Mark this datatype instantiated, instantiate the datatype
     * that this one is derived from, and instantiate its facets
     */
    @Override
    public void instantiate() {
        // Instantiation runs once; later calls return at once.
        if ((flags & INSTANTIATED_MASK) != 0) {
            return;
        }
        // A set INSTANTIATION_MASK means this call re-entered through a cycle in the base chain.
        // Returning here stops the recursion, and the outer call finishes the work.
        if ((flags & INSTANTIATION_MASK) != 0) {
            return;
        }
        // Set before recursing into the base, so that a cycle back to this type is caught above.
        flags |= INSTANTIATION_MASK;
        if (derivedFrom != null) {
            DataType derivedFromType = derivedFrom.getDataType();
            if (derivedFromType != null) {
                derivedFromType.instantiate();
                // Every flag bit set on the base is ORed into this type, including its final bits
                // and forbidden-facet bits. An INSTANTIATION_MASK picked up from a base that is
                // still in progress is cleared just below.
                flags |= derivedFromType.flags();
            }
        }
        for (int i = 0; i < facets.length; i++) {
            Facet facet = facets[i];
            if (facet != null) {
                facet.instantiate();
            }
        }
        flags &= ~INSTANTIATION_MASK;
        flags |= INSTANTIATED_MASK;
        // Runs again because instantiation has changed both the flags and the facets.
        computeFundamentalFacets();
    }

    /**
     * Check this datatype. Report errors for any facet that is not allowed
     * for the base type. Delete illegal facets. Mark this type checked.
     */
    @Override
    public void check() {
        Namespace space = resource.space();
        // An uninstantiated type is reported and marked checked, so later calls return without
        // logging again.
        if ((flags & INSTANTIATED_MASK) == 0) {
            schema.log(9, this, "Invalid simple datatype.");
            flags &= ~CHECKING_MASK;
            flags |= CHECKED_MASK;
            return;
        } else if (((flags & CHECKED_MASK) == 0) && (derivedFrom != null) && !space.isStandard()) {
            // A set CHECKING_MASK means check() re-entered through a cyclic base chain. The type
            // is marked checked so the cycle is reported only once.
            if ((flags & CHECKING_MASK) != 0) {
                schema.log(9, this, "Recursively defined simple datatype.");
                flags |= CHECKED_MASK;
                return;
            }
            flags |= CHECKING_MASK;
            DataType derivedFromType = null;
            // Besides the type itself, a base that does not resolve is reported. Local facets are
            // then kept without the facetAllowed test.
            if (derivedFrom != null) {
                derivedFromType = derivedFrom.getDataType();
                if (derivedFromType != null) {
                    derivedFromType.check();
                    if (!derivedFromType.restrictionAllowed()) {
                        schema.log(
                                9, 
                                resource, 
                                "A datatype was derived by restriction from " 
                                    + derivedFrom + " which does not allow such a derivation.");
                    }
                } else {
                    schema.log(
                            9, 
                            resource, 
                            "A datatype is derived from a non-existent datatype " + derivedFrom);
                }
            }
            for (int i = 0; i < facets.length; i++) {
                Facet facet = facets[i];
                if (facet != null) {
                    if (derivedFromType != null) {
                        if (!(derivedFromType.facetAllowed(facet.getCode()))) {
                            schema.log(
                                    9, 
                                    resource, 
                                    "A datatype was derived using facet " + facet 
                                        + " from " + derivedFrom 
                                        + " which does not allow such a facet.");
                            // Once a facet is removed, create() and check(DataValue) ignore it.
                            // The continue skips the facet's own check.
                            facets[i] = null;
                            continue;
                        }
                    }
                    // A facet that fails its own check is also dropped rather than kept in a
                    // broken state.
                    if (!facet.check()) {
                        facets[i] = null;
                    }
                }
            }
            flags &= ~CHECKING_MASK;
            flags |= CHECKED_MASK;
            // Runs again because facets may have been removed above.
            computeFundamentalFacets();
        }
    }


    /**
     * Check for the existence of a lower bound facet locally or in the hierarchy of facets.
     *
     * @return true if an lower bound facet exists
     */
    @Override
    public boolean hasLowerBound() {
        // A bound found locally is enough. Otherwise the search walks up the base chain and stops
        // with false at a missing or unknown base.
        if ((facets[Facet.MIN_INCLUSIVE] != null) || (facets[Facet.MIN_EXCLUSIVE] != null)) {
            return true;
        }
        if (derivedFrom != null) {
            DataType derivedFromType = derivedFrom.getDataType();
            if (derivedFromType != null) {
                return derivedFromType.hasLowerBound();
            }
        }
        return false;
    }

    /**
     * Check for the existence of an upper bound facet locally or in the hierarchy of facets.
     *
     * @return true if an upper bound facet exists
     */
    @Override
    public boolean hasUpperBound() {
        if ((facets[Facet.MAX_INCLUSIVE] != null) || (facets[Facet.MAX_EXCLUSIVE] != null)) {
            return true;
        }
        if (derivedFrom != null) {
            DataType derivedFromType = derivedFrom.getDataType();
            if (derivedFromType != null) {
                return derivedFromType.hasUpperBound();
            }
        }
        return false;
    }

    /**
     * Check for the existence of a lower length bound facet locally or in the hierarchy of facets.
     *
     * @return true if an lower length bound facet exists
     */
    @Override
    public boolean hasLowerLengthBound() {
        // A length facet fixes both the lower and the upper length bound.
        if ((facets[Facet.LENGTH] != null) || (facets[Facet.MIN_LENGTH] != null)) {
            return true;
        }
        if (derivedFrom != null) {
            DataType derivedFromType = derivedFrom.getDataType();
            if (derivedFromType != null) {
                return derivedFromType.hasLowerLengthBound();
            }
        }
        return false;
    }

    /**
     * Check for the existence of an upper length bound facet locally or in the hierarchy of facets.
     *
     * @return true if an upper length bound facet exists
     */
    @Override
    public boolean hasUpperLengthBound() {
        if ((facets[Facet.LENGTH] != null) || (facets[Facet.MAX_LENGTH] != null)) {
            return true;
        }
        if (derivedFrom != null) {
            DataType derivedFromType = derivedFrom.getDataType();
            if (derivedFromType != null) {
                return derivedFromType.hasUpperLengthBound();
            }
        }
        return false;
    }

    /**
     * Check for the existence of a total digits bound locally or in the hierarchy of facets.
     *
     * @return true if a total digits bound facet exists
     */
    @Override
    public boolean hasTotalDigitsBound() {
        if (facets[Facet.TOTAL_DIGITS] != null) {
            return true;
        }
        if (derivedFrom != null) {
            DataType derivedFromType = derivedFrom.getDataType();
            if (derivedFromType != null) {
                return derivedFromType.hasTotalDigitsBound();
            }
        }
        return false;
    }

    /**
     * Check for the existence of a fraction digits bound locally or in the hierarchy of facets.
     *
     * @return true if a fraction digits bound facet exists
     */
    @Override
    public boolean hasFractionDigitsBound() {
        if (facets[Facet.FRACTION_DIGITS] != null) {
            return true;
        }
        if (derivedFrom != null) {
            DataType derivedFromType = derivedFrom.getDataType();
            if (derivedFromType != null) {
                return derivedFromType.hasFractionDigitsBound();
            }
        }
        return false;
    }


    /**
     * Creates a data object of this type initialized to the
     * value string.
     *
     * @param resource the resource for error reporting
     * @param value the value string from which the data object is created
     * @param totalDigitsAllowed the total number of digits allowed by including elements
     * @param fractionDigitsAllowed the number of fraction digits allowed by including elements
     * @param logMessages if true, log messages for errors
     * @return a data object representing the value
     *
     * @see com.beldevel.kxsd.DataValue
     */
    @Override
    public DataValue create(Resource resource, String value, int totalDigitsAllowed, int fractionDigitsAllowed, boolean logMessages) {
        // Every failure returns an InvalidValue rather than null. Messages are logged only when
        // logMessages is true.
        if (value == null) {
            if (logMessages) {
                schema.log(9, this, "Null is not an acceptable data value");
            }
            return new InvalidValue();
        }
        if (derivedFrom == null) {
            if (logMessages) {
                schema.log(9, this, "Restriction datatype with no base datatype");
            }
            return new InvalidValue();
        }
        DataType derivedFromType = derivedFrom.getDataType();
        if (derivedFromType == null) {
            if (logMessages) {
                schema.log(9, derivedFrom, "Unrecognized data type");
            }
            return new InvalidValue();
        }

        // White space is normalised first, so the pattern and length facets see the normalised
        // value.
        WhiteSpaceFacet whiteSpaceFacet = (WhiteSpaceFacet) facets[Facet.WHITE_SPACE];
        if (whiteSpaceFacet != null) {
            value = whiteSpaceFacet.apply(value);
        }

        PatternFacet patternFacet = (PatternFacet) facets[Facet.PATTERN];
        if ((patternFacet != null) && !patternFacet.check(schema, value, logMessages)) {
            if (logMessages) {
                schema.log(
                        9, resource, 
                        value + " does not satisfy the pattern facet");
            }
            return new InvalidValue();
        }

        LengthFacet lengthFacet = (LengthFacet) facets[Facet.LENGTH];
        MinLengthFacet minLengthFacet = (MinLengthFacet) facets[Facet.MIN_LENGTH];
        MaxLengthFacet maxLengthFacet = (MaxLengthFacet) facets[Facet.MAX_LENGTH];
        if ((lengthFacet != null) || (minLengthFacet != null) || (maxLengthFacet != null)) {
            // Length is measured by the base type. A negative result skips all three length
            // facets.
            int length = derivedFromType.length(value);
            if (length >= 0) {
                if (lengthFacet != null) {
                    if (length != lengthFacet.intValue()) {
                        if (logMessages) {
                            schema.log(9,resource, value  + " does not satisfy the length facet");
                        }
                        return new InvalidValue();
                    }
                }
                if (minLengthFacet != null) {
                    if (length < minLengthFacet.intValue()) {
                        if (logMessages) {
                            schema.log(9,
                                    resource, 
                                    value 
                                    + " does not satisfy the minLength facet");
                        }
                        return new InvalidValue();
                    }
                }
                if (maxLengthFacet != null) {
                    if (length > maxLengthFacet.intValue()) {
                        if (logMessages) {
                            schema.log(9,resource, value  + " does not satisfy the maxLength facet");
                        }
                        return new InvalidValue();
                    }
                }
            }
        }

        // Keeps the tighter of the caller's limit and this facet, with a negative value meaning no
        // limit. For example, allowed 10 and facet 5 gives 5, allowed -1 and facet 7 gives 7, and
        // allowed 3 and facet 5 stays 3.
        if (facets[Facet.TOTAL_DIGITS] != null) {
            int totalDigits = facets[Facet.TOTAL_DIGITS].intValue();
            if (totalDigits >= 0) {
                if (totalDigitsAllowed >= 0) {
                    if (totalDigitsAllowed > totalDigits) {
                        totalDigitsAllowed = totalDigits;
                    }
                } else {
                    totalDigitsAllowed = totalDigits;
                }
            }
        }

        if (facets[Facet.FRACTION_DIGITS] != null) {
            int fractionDigits = facets[Facet.FRACTION_DIGITS].intValue();
            if (fractionDigits >= 0) {
                if (fractionDigitsAllowed >= 0) {
                    if (fractionDigitsAllowed > fractionDigits) {
                        fractionDigitsAllowed = fractionDigits;
                    }
                } else {
                    fractionDigitsAllowed = fractionDigits;
                }
            }
        }

        // The value is handed to the base type with the narrowed digit limits, so each restriction
        // in the chain applies its own facets in turn.
        return derivedFromType.create(resource, value, totalDigitsAllowed, fractionDigitsAllowed, logMessages);
    }

    /**
     * Check a data object of this type for validity. Note that some
     * value types are not checked against the facets and are always
     * accepted.
     *
     * @param value a DataValue object to be checked
     * @param logMessages if true, log messages for errors
     * @return true if the datatype and value are predictably compatible
     *
     * @see com.beldevel.kxsd.DataValue
     */
    @Override
    public boolean check(DataValue value, boolean logMessages) {
        // Null and InvalidValue are always rejected, whatever the facets.
        if ((value == null) || (value instanceof InvalidValue)) {
            return false;
        }
        if (derivedFrom != null) {
            switch (value.code()) {
            case Schema.NONPOSITIVEINTEGER:
            case Schema.NONNEGATIVEINTEGER:
            case Schema.NEGATIVEINTEGER:
            case Schema.SHORT:
            case Schema.BYTE:
            case Schema.UNSIGNEDLONG:
            case Schema.POSITIVEINTEGER:
            case Schema.UNSIGNEDINT:
            case Schema.UNSIGNEDSHORT:
            case Schema.UNSIGNEDBYTE:
            case Schema.NORMALIZEDSTRING:
            case Schema.TOKEN:
            case Schema.LANGUAGE:
            case Schema.NAME:
            case Schema.NMTOKEN:
            case Schema.NCNAME:
            case Schema.DATETIMESTAMP:
                return true; // limitation of the implementation
            }

            DataType derivedFromType = derivedFrom.getDataType();
            if (derivedFromType == null) {
                return false;
            }

            // Facets are tested in a fixed order: min, max, then enumeration. The first failure
            // returns false, and later facets are not evaluated.
            if (facets[Facet.MIN_INCLUSIVE] != null) {
                DataValue minValue = facets[Facet.MIN_INCLUSIVE].dataValue();
                // The -2 default turns a failed or throwing comparison into a violation. For the
                // facet to pass, the base compareTo must return exactly 0 or -1, meaning min <=
                // value.
                int comparison = -2;
                try {
                    comparison = derivedFromType.compareTo(minValue, value);
                } catch (Exception e) {
                    // ignored, but comparison is -2
                }
                if ((comparison != 0) && (comparison != -1)) {
                    if (logMessages) {
                        schema.log(9, resource,
                                value + " does not satisfy the minInclusive facet");
                    }
                    return false;
                }
            }

            if (facets[Facet.MIN_EXCLUSIVE] != null) {
                DataValue minValue = facets[Facet.MIN_EXCLUSIVE].dataValue();
                int comparison = -2;
                try {
                    comparison = derivedFromType.compareTo(minValue, value);
                } catch (Exception e) {
                    // ignored, but comparison is -2
                }
                // Only a strict less-than (-1) passes, so a value equal to minExclusive is
                // rejected.
                if (comparison != -1) {
                    if (logMessages) {
                        schema.log(9, resource,
                                value + " does not satisfy the minExclusive facet");
                    }
                    return false;
                }
            }

            if (facets[Facet.MAX_INCLUSIVE] != null) {
                DataValue maxValue = facets[Facet.MAX_INCLUSIVE].dataValue();
                int comparison = -2;
                try {
                    // The arguments are in the reverse order from the min tests, so 0 or -1 here
                    // means value <= max.
                    comparison = derivedFromType.compareTo(value, maxValue);
                } catch (Exception e) {
                    // ignored, but comparison is -2
                }
                if ((comparison != 0) && (comparison != -1)) {
                    if (logMessages) {
                        schema.log(9, resource,
                                value + " does not satisfy the maxInclusive facet");
                    }
                    return false;
                }
            }

            if (facets[Facet.MAX_EXCLUSIVE] != null) {
                DataValue maxValue = facets[Facet.MAX_EXCLUSIVE].dataValue();
                int comparison = -2;
                try {
                    // Value equal to maxExclusive gives 0 and is rejected.
                    comparison = derivedFromType.compareTo(value, maxValue);
                } catch (Exception e) {
                    // ignored, but comparison is -2
                }
                if (comparison != -1) {
                    if (logMessages) {
                        schema.log(9, resource,
                                value + " does not satisfy the maxExclusive facet");
                    }
                    return false;
                }
            }

            if (facets[Facet.ENUMERATION] != null) {
                EnumerationFacet enumerationFacet = (EnumerationFacet)facets[Facet.ENUMERATION];
                if (!enumerationFacet.check(value)) {
                    if (logMessages) {
                        schema.log(9, resource, 
                                value + " does not satisfy the Enumeration facet");
                    }
                    return false;
                }
            }
            return true;
        } else {
            // Without a base type, no value is accepted.
            return false;
        }
    }

    /**
     * Compares the parameter values according to the comparator of the
     * base type. A return value < 0 means value1 < value2. A return value > 0
     * means value1 > value2. A return value == 0 means value1 == value2.
     *
     * @param value1 a data object of this type
     * @param value2 another data object of this type
     * @return an integer representing the result of a comparison
     * @exception Exception if impossible to compare values
     *
     * @see com.beldevel.kxsd.DataValue
     */
    @Override
    public int compareTo(DataValue value1, DataValue value2) throws Exception {
        // Comparison is always delegated to the base type. An unresolved base throws, which
        // check(DataValue) treats as a facet violation.
        DataType derivedFromType = derivedFrom.getDataType();
        if (derivedFromType == null) {
            throw new Exception();
        }
        return derivedFromType.compareTo(value1, value2);
    }

    /**
     * Return a string describing this data type as an XSD simpleType definition.
     *
     * @param indent the whitespace to be prepended to every line
     * @return a string representing this data type
     */
    @Override
    public String definition(String indent) {
        if (resource == null || derivedFrom == null) {
            return "";
        }
        Namespace space = resource.space();
        Namespace xsd = schema.world().xsd;
        // Nothing is written for types in the xsd namespace, and likewise nothing for types
        // without a resource or base.
        if (space == xsd) {
            return "";
        }
        StringBuffer buffer = new StringBuffer(indent);
        buffer.append("<xsd:simpleType name=\"").append(resource.id());
        // The first final keyword opens the attribute and later ones are separated by spaces. For
        // example, restriction plus list gives final="restriction list", and with none set the
        // attribute is omitted.
        String delimiter = "\" final=\"";
        if ((flags & FINAL_RESTRICTION_MASK) != 0) {
            buffer.append(delimiter).append("restriction");
            delimiter = " ";
        }
        if ((flags & FINAL_LIST_MASK) != 0) {
            buffer.append(delimiter).append("list");
            delimiter = " ";
        }
        if ((flags & FINAL_UNION_MASK) != 0) {
            buffer.append(delimiter).append("union");
            delimiter = " ";
        }
        // The leading quote here closes either the final attribute or, when no final bit is set,
        // the name attribute.
        buffer.append("\">\n").append(indent).append("  <xsd:restriction base=\"").
            append(derivedFrom.QName()).append("\">\n");
        for (int i = 0; i < Facet.FACET_COUNT; i++) {
            if (facets[i] != null) {
                Facet facet = facets[i];
                // The forbidden bit for facet i sits at FACET_FORBIDDEN_SHIFT + i. For facet 3,
                // that is bit FACET_FORBIDDEN_SHIFT + 3.
                int flag = (flags & (1 << (FACET_FORBIDDEN_SHIFT + i)));
                buffer.append(facet.definition(indent + "    ", (flag != 0)));
            }
        }
        buffer.append(indent).append("  </xsd:restriction>\n");
        buffer.append(indent).append("</xsd:simpleType>\n");
        return buffer.toString();
    }

}
