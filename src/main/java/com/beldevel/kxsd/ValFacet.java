package com.beldevel.kxsd;

import com.beldevel.krdf.Namespace;
import com.beldevel.krdf.Resource;
import com.beldevel.krdf.World;

/**
 * Facet whose value text is parsed lazily into a DataValue of the datatype it is applied to.
 */
public abstract class ValFacet extends Facet {
    protected Resource datatypeResource; // Datatype it is applied to.
    protected Resource valueResource;
    protected String valueString = null;// The value provided in schema.
    protected DataValue value = null;  // Instantiated facet value.
    protected boolean instantiated = false;  // Demand instantiated.

    /*-----------------------------------------------------------------------*/

    /*
     * The constructor aquires the string representation of the value
     * associated with this facet but delays its instantiation until
     * an explicit instantiate() is performed. At this time the string
     * representation is changed into an actual DataValue.
    */
    public ValFacet(Schema schema,
                    int facetCode,
                    String valueString,
                    Resource datatypeResource,
                    Resource valueResource) {
        this.datatypeResource = datatypeResource;
        this.valueString = valueString;
        this.valueResource = valueResource;
    }

    /*-----------------------------------------------------------------------*/

    public boolean instantiate() {
        // Facet has been instantiated before.
        if (instantiated) {
            if (value == null || value instanceof InvalidValue) {
                return false;
            } else {
                return true;
            }
        } else {
            // Set before parsing, so a failed attempt is never retried; later calls return the
            // cached outcome.
            instantiated = true;
        }

        // The value is parsed by the datatype of datatypeResource. If none is registered yet,
        // value stays null for good.
        DataType primitiveType = this.datatypeResource.getDataType();
        if (primitiveType == null) return false;
        this.value = primitiveType.create(this.valueResource, this.valueString);
        if (this.value == null ||
                this.value instanceof InvalidValue) {
            return false;
        } else {
            return true;
        }
    }

    /*-----------------------------------------------------------------------*/

    public boolean check() {
        Namespace space = this.datatypeResource.space();
        World world = space.world();
        Schema schema = world.schema();
        // instantiate() must have run before check().
        if (!this.instantiated) {
            schema.log(9,
                    this.datatypeResource,
                    "Invalid restriction datatype");
            return false;
        }

        // Get the datatype the facet belongs to.
        DataType dt = this.datatypeResource.getDataType();
        if (dt == null) {
            schema.log(10,
                    this.datatypeResource,
                    "A limit facet does not belong to a data type.");
            return false;
        }

        if (this.value == null ||
                this.value instanceof InvalidValue) {
            return false;
        }

        return true;
    }

    /*-----------------------------------------------------------------------*/

    public boolean instantiated() {
        return this.instantiated;
    }

    /*-----------------------------------------------------------------------*/

    public DataValue dataValue() {
        // If the value has not been demanded yet, then go ahead
        // and demand it.
        if (this.value == null) {
            this.instantiate();
        }
        return this.value;
    }

}
