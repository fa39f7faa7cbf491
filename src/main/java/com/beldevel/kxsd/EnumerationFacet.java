package com.beldevel.kxsd;

import com.beldevel.krdf.Namespace;
import com.beldevel.krdf.Resource;
import com.beldevel.krdf.World;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**A set of discrete LiteralValue constants.*/

public class EnumerationFacet
    extends Facet
{
    /**
     * Instances come only from create.
     */
    private EnumerationFacet()
    { }

    /**The Resource representing the datatype.*/

    private Resource datatypeResource;

    /**A Collection object containing value strings, which when instantiated will be DataValues
     derived from the restricted type. After instantiated, the collection will be a HashSet
     containing the DataValues.*/

    private Collection enumerations = new ArrayList();

    /**Create an EnumerationFacet or add the given value string to the existing one in
    values[ENUMERATION], and return the facet.*/

 public static Facet create(Schema schema, String valueString, Facet[] values, Resource datatypeResource )
    {
        final int idx = ENUMERATION;
        EnumerationFacet facet;
        // Once the existing facet has been instantiated, a fresh facet replaces it and the earlier
        // values are dropped. Otherwise strings accumulate in the one facet.
        if (values[idx] == null
            || !(((EnumerationFacet)values[idx]).enumerations instanceof ArrayList)) {
            facet = new EnumerationFacet();
            facet.datatypeResource = datatypeResource;
            values[idx] = facet;
        } else {
            facet =  (EnumerationFacet)values[idx];
        }
       ((ArrayList)facet.enumerations).add(valueString);
        return facet;
    }

    /**Return ENUMERATION.*/

    public int getCode()
    {
        return ENUMERATION;
    }

    /**Instantiate the enumeration values. Assume the enumerations object is an ArrayList, with strings
     in the value-space format of the derived from type. Instantiate each in it, and replace the enumerations
     with a HashSet of the resulting DataValue objects. Return false if the datatype is not a restriction
     of a known data type or if any value is invalid, true otherwise.*/

    public boolean instantiate()
    {
        if (this.enumerations instanceof HashSet)
            return true;
        ArrayList array = (ArrayList)enumerations;
        HashSet enums = new HashSet();
        // The HashSet is installed before the checks below. After a failed call, later calls
        // return true, and the set holds only the values that were valid.
        this.enumerations = enums;
        DataType type = this.datatypeResource.getDataType(); // restricting type
        if (type == null || !(type instanceof RestrictionType))
            return false;
        Resource derived = ((RestrictionType)type).derivedFrom();// derived from type
        if (derived == null)
            return false;
        DataType derivedType = derived.getDataType();
        if (derivedType == null)
            return false;
        boolean valid = true;
        for (int idx = 0; idx < array.size(); idx ++) {
            Object object = array.get(idx);
            // Non-string entries are skipped silently.
            if (!(object instanceof String))
                continue;
            String enumString = (String)object;
            Resource resource = this.datatypeResource.space().constructAnonymousResource();
            DataValue enumValue = derivedType.create(resource, enumString);
            // An invalid value makes the result false but does not stop the remaining values from
            // being added.
            if (enumValue == null || enumValue instanceof InvalidValue)
                valid = false;
            else
                enums.add(enumValue);
        }
        return valid;
    }

    /**Check that the facet belongs to a restriction of a known data type. Log a message to the
         schema and return false if not, otherwise return true.*/

    public boolean check()
    {
        Namespace space = this.datatypeResource.space();
        World world = space.world();
        Schema schema = world.schema();
        // This fails until instantiate has run.
        if (!(this.enumerations instanceof HashSet)) {
            schema.log(9, this.datatypeResource, "Invalid restriction datatype");
            return false;
        }
        DataType type = this.datatypeResource.getDataType();
        if (type == null) {
            schema.log(10, this.datatypeResource, "An enumeration facet does not belong to a data type.");
            return false;
        }
        if (!(type instanceof RestrictionType)) {
            schema.log(10, this.datatypeResource, "An enumeration facet does not belong to an restriction of a data type.");
            return false;
        }
        Resource derived = ((RestrictionType)type).derivedFrom(); // derived from type
        if (derived == null) {
            schema.log(10, this.datatypeResource, "An enumeration facet does not belong to a restriction data type.");
            return false;
        }
        DataType derivedType = derived.getDataType();
        if (derivedType == null) {
            schema.log(10, this.datatypeResource, "An enumeration facet does not belong to a restriction data type.");
            return false;
        }
        return true;
    }

  /**Return true if the given DataValue matches one of the enumerated values, false otherwise.*/
    public boolean check(DataValue dataValue)
    {
        if (dataValue == null)
            return false;
        // Instantiates lazily. Matching relies on the DataValue classes' equals and hashCode, so
        // durations match at millisecond precision.
        if (this.enumerations instanceof ArrayList)
            this.instantiate();
        HashSet enums = (HashSet)this.enumerations;
        if (enums.contains(dataValue))
            return true;
        return false;
    }

    /**Return a representation including the enumeration values. Assume
     that each value was already normalized when created from an xml description.*/

    public String definition(String indent, boolean checkForFixed)
    {
        StringBuffer buffer = new StringBuffer();
        // Before instantiate, this prints the raw strings in the order they were added. Afterwards
        // it prints DataValue.toString in HashSet order. checkForFixed is ignored.
        for(Iterator ei = this.enumerations.iterator(); ei.hasNext(); ) {
            Object enumr = ei.next();
            buffer.append(indent).append("<xsd:enumeration value=\"").
            append(enumr.toString()).append("\"/>\n");
        }
        return buffer.toString();
    }
}
