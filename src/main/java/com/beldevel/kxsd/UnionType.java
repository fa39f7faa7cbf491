/*
 * Models a simple datatype whose values may come from any of several member datatypes, and
 * registers itself with its resource's namespace when built. The members array starts out holding
 * resources. instantiate() rewrites it in place with their resolved datatypes, and check() does so
 * again, so every loop over it must cope with both kinds and with unresolved entries. Calls must
 * run in that order: check() logs an error unless instantiate() has already set the instantiated
 * bit. Both steps end in computeFundamentalFacets(), which stores order, boundedness, cardinality
 * and numericity in the shared flags word, and create() takes the first member value that parses.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Namespace;
import com.beldevel.krdf.Resource;
import com.beldevel.krdf.SimpleState;

import java.util.ArrayList;

public class UnionType extends DataType {
    private Resource resource = null;
    /**
     * Holds one Resource per member until resolution replaces it with that resource's DataType; an
     * entry whose resource has no datatype stays a Resource.
     */
    private Object[] members = null;

    /*-----------------------------------------------------------------------*/

    public UnionType(Schema schema,
                     Resource resource,
                     ArrayList memberList,
                     boolean[] finalSet) {
        this.schema = schema;
        this.resource = resource;
        this.flags = 33292288;
        this.members = new Object[memberList.size()];
        // toArray fills the presized array because it fits exactly, so members keeps one slot per
        // list entry in list order, and that order is the order create() tries.
        this.members = memberList.toArray(members);
        // A null finalSet leaves all three final bits clear; otherwise the entries at the
        // restriction, list and union indexes each set their matching FINAL bit.
        if (finalSet != null) {
            if (finalSet[SimpleState.RESTRICTION]) this.flags |= FINAL_RESTRICTION_MASK;
            if (finalSet[SimpleState.LIST]) this.flags |= FINAL_LIST_MASK;
            if (finalSet[SimpleState.UNION]) this.flags |= FINAL_UNION_MASK;
        }
        // Registration comes last, after members and flags are set, so the namespace receives a
        // fully built object.
        resource.space().addDataType(this);
    }

    /*-----------------------------------------------------------------------*/

    public Resource resource() {
        return this.resource;
    }

    /*-----------------------------------------------------------------------*/

    public void instantiate() {
        // Check if instantiation is already in progress or done.
        if (((this.flags & INSTANTIATION_MASK) != 0) ||
                ((this.flags & INSTANTIATED_MASK) != 0)) return;

        // Set mask to indicate that we are recursively instantiating.
        this.flags |= INSTANTIATION_MASK;

        // Instantiate members of the union.
        for (int i = 0; i < this.members.length; i++) {
            // Only entries still holding a Resource are resolved; entries already turned into a
            // DataType, or resources with no datatype, are left as they are.
            if (this.members[i] instanceof Resource) {
                Resource member = (Resource) members[i];
                DataType memberType = member.getDataType();
                if (memberType != null) {
                    // The member is instantiated before it replaces the resource; if that leads
                    // back to this union, the INSTANTIATION_MASK guard above returns at once and
                    // stops endless recursion.
                    memberType.instantiate();
                    this.members[i] = memberType;
                }
            }
        }

        // Unset mask for instantiating.
        this.flags &= ~INSTANTIATION_MASK;
        // Facets are computed only after every resolvable member is swapped in; if any entry is
        // still a Resource, computeFundamentalFacets returns without touching the facet bits.
        this.flags |= INSTANTIATED_MASK;
        // This datatype now has all of the facets it can have.
        computeFundamentalFacets();
    }

    /*-----------------------------------------------------------------------*/

    public void check() {
        Namespace space = this.resource.space();
        // Returns at once if the type was already checked or belongs to a standard namespace,
        // whose types are not validated here.
        if (((this.flags & CHECKED_MASK) != 0) || (space.isStandard())) return;

        // Check if this datatype has been correctly instantiated.
        if ((this.flags & INSTANTIATED_MASK) == 0) {
            // Without instantiation the members may still be resources, so the type is logged as
            // invalid and marked checked to stop repeat reports.
            this.schema.log(9,
                    this,
                    "Invalid simple datatype.");
            this.flags &= ~CHECKING_MASK;
            this.flags |= CHECKED_MASK;
        } else if ((this.flags & CHECKING_MASK) != 0) {
            // Reaching here means a member's check() led back to this union while its own loop is
            // still running; the outer call clears CHECKING_MASK later.
            this.schema.log(9,
                    this,
                    "Recursively defined simple datatype.");
            this.flags |= CHECKED_MASK;
        } else {
            // Set before looping so that a cycle through the members lands in the recursion branch
            // above instead of recursing forever.
            this.flags |= CHECKING_MASK;

            // Check that the union types do allow unions.
            for (int i = 0; i < this.members.length; i++) {
                if (this.members[i] != null) {
                    // An entry may still be a Resource when instantiate() found no datatype for
                    // it, so it is looked up again here.
                    DataType memberType = (this.members[i] instanceof Resource) ? ((Resource) members[i]).getDataType() : (DataType) members[i];
                    if (memberType != null) {
                        // Members are checked depth first, so a member's own errors are logged
                        // before this union judges whether it permits union derivation.
                        memberType.check();
                        if (!memberType.unionAllowed()) {
                            this.schema.log(9,
                                    this.resource,
                                    "A datatype was derived by union from " +
                                            memberType +
                                            " which does not allow such a derivation.");
                        }
                        // Storing the resolved type lets create() and definition() use it
                        // directly; unresolved entries stay Resources, which create() skips.
                        this.members[i] = memberType;
                    } else {
                        this.schema.log(9,
                                this.resource,
                                "A datatype is derived from a non-existent datatype " +
                                        this.members[i]);
                    }
                }
            }

            // Checking is finished; mark the datatype as checked.
            this.flags &= ~CHECKING_MASK;
            // Marks the type done before the facet recomputation, which matters because this pass
            // may have resolved entries that instantiate() left as resources.
            this.flags |= CHECKED_MASK;
            // Compute fundamental facets of the union.
            computeFundamentalFacets();
        }
    }

    /**
     * Derives the union's fundamental facets from its members alone. Ordering and boundedness
     * count only when all members share one nonzero primitive code, while cardinality and
     * numericity combine across members whatever their codes. With no members, ordered becomes
     * FALSE, bounded false, cardinality FINITE and numeric true.
     */
    public void computeFundamentalFacets() {
        boolean bounded = false;
        boolean numeric = false;
        int orderedType = 0;
        int cardinalityType = 0;
        int primitiveType = 0;

        // a member that is not a datatype leaves the fundamental facets unknown
        for (int i = 0; i < this.members.length; i++)
            if (!(this.members[i] instanceof DataType)) return;

        // primitiveType ends as the code() shared by all members, or 0 when any two differ;
        // members that are themselves unions report 0, so an all-union member list also yields 0.
        if (this.members.length >= 1) {
            primitiveType = ((DataType) members[0]).code();
            for (int i = 1; i < this.members.length; i++) {
                if (((DataType) members[i]).code() != primitiveType) {
                    primitiveType = 0;
                    break;
                }
            }
        }

        // Compute order.
        orderedType = TOTAL;
        // Starting from TOTAL, a PARTIAL member lowers the result to PARTIAL and a FALSE member
        // forces FALSE and ends the scan; for example TOTAL, PARTIAL, TOTAL gives PARTIAL.
        if (primitiveType != 0) {
            for (int i = 0; i < this.members.length; i++) {
                switch (((DataType) this.members[i]).ordered()) {
                    case FALSE:
                        orderedType = FALSE;
                        break;
                    case PARTIAL:
                        if (orderedType != FALSE)
                            orderedType = PARTIAL;
                        break;
                }
                if (orderedType == FALSE)
                    break;
            }
        } else {
            orderedType = FALSE;
        }
        // Clear existing value.
        this.flags &= ~ORDERED_MASK;
        // Set new value.
        this.flags |= orderedType;

        // Compute boundedness.
        bounded = true;
        // Bounded only when the members share a primitive and every one is bounded; a single
        // unbounded member or mixed primitives make the union unbounded.
        if (primitiveType != 0) {
            for (int i = 0; i < this.members.length; i++) {
                if (!((DataType) this.members[i]).bounded()) {
                    bounded = false;
                    break;
                }
            }
        } else {
            bounded = false;
        }
        // Clear existing value.
        this.flags &= ~BOUNDED_MASK;
        // Set new value.
        if (bounded) this.flags |= BOUNDED_MASK;

        // Compute cardinality.
        cardinalityType = FINITE;
        // One member whose cardinality is not FINITE makes the whole union COUNTABLY_INFINITE; the
        // union is FINITE only when every member is.
        for (int i = 0; i < this.members.length; i++) {
            if (((DataType) this.members[i]).cardinality() != FINITE) {
                cardinalityType = COUNTABLY_INFINITE;
                break;
            }
        }
        // Clear existing value.
        this.flags &= ~CARDINALITY_MASK;
        // Set new value.
        this.flags |= cardinalityType;

        // Compute numericity.
        numeric = true;
        // Numeric only when every member is numeric; one non-numeric member makes the union
        // non-numeric.
        for (int i = 0; i < this.members.length; i++) {
            if (!((DataType) this.members[i]).numeric()) {
                numeric = false;
                break;
            }
        }
        // Clear existing value.
        this.flags &= ~NUMERIC_MASK;
        // Set new value.
        if (numeric) this.flags |= NUMERIC_MASK;
    }

    /*-----------------------------------------------------------------------*/

    public byte code() {
        // A union has no single primitive code, so it reports 0, the same value
        // computeFundamentalFacets uses for members with mixed codes.
        return 0;
    }

    /**
     * The union itself carries no value, length or digit bounds, so this query and the ones below
     * answer false.
     */
    public boolean hasLowerBound() {
        return false;
    }

    public boolean hasUpperBound() {
        return false;
    }

    public boolean hasLowerLengthBound() {
        return false;
    }

    public boolean hasUpperLengthBound() {
        return false;
    }

    public boolean hasTotalDigitsBound() {
        return false;
    }

    public boolean hasFractionDigitsBound() {
        return false;
    }

    /*-----------------------------------------------------------------------*/

    public DataValue create(Resource valueResource,
                            String lexRepn,
                            int totalDigitsAllowed,
                            int fractionDigitsAllowed,
                            boolean logMessages) {
        // Cycle through members until we find one that works.
        for (int i = 0; i < this.members.length; i++) {
            // Null entries are skipped, and so are entries still holding a Resource, because only
            // a resolved DataType can parse the text.
            if (this.members[i] == null) continue;
            if (this.members[i] instanceof DataType) {
                DataType memberType = (DataType) this.members[i];
                // Members are asked silently first; the first one in list order whose result is
                // neither null nor an InvalidValue supplies the value, so member order decides the
                // type given to text that fits several members.
                DataValue value = memberType.create(valueResource, lexRepn, false);
                if ((value != null) &&
                        !(value instanceof InvalidValue)) {
                    return value;
                }
            }
        }

        // If invalid, then log some messages.
        if (logMessages) {
            // No value was constructed; let each member datatype
            // log what is wrong with the value.

            this.schema.log(9,
                    this,
                    "Construction of union value failed.");
            // Only after every member has failed are they asked again with logging on, so each
            // logs its own reason between the two union messages.
            for (int i = 0; i < this.members.length; i++) {
                if (this.members[i] == null) continue;
                if (this.members[i] instanceof DataType) {
                    DataType memberType = (DataType) this.members[i];
                    memberType.create(valueResource,
                            lexRepn,
                            true);
                }
            }
            this.schema.log(9,
                    this,
                    "End of union value construction messages.");
        }
        // Since we could not find a member type that worked, we return InvalidValue.
        return new InvalidValue();
    }

    /*-----------------------------------------------------------------------*/

    public boolean check(DataValue value, boolean logMessages) {
        // The value is constructed from one of the members.
        // So we assume that the value is valid.
        return true;
    }

    /*-----------------------------------------------------------------------*/

    public int length(DataValue value) {
        // A union value has no length here, so -1 is returned.
        return -1;
    }

    /*-----------------------------------------------------------------------*/

    public int compareTo(DataValue a, DataValue b) throws Exception {
        // Always throws, so union values cannot be ordered through this type.
        throw new Exception();
    }

    /*-----------------------------------------------------------------------*/

    public String definition(String leader) {
        // Returns an empty string while resource or members are missing, and for types in the xsd
        // namespace, which are not printed.
        if ((this.resource == null) || (this.members == null)) return "";

        Namespace space = this.resource.space();
        Namespace xsd = this.schema.world().xsd;
        if (space == xsd) return "";

        // For the case of non-standard namespaces, generate
        // the definition as follows.
        StringBuffer buffer = new StringBuffer(leader);
        buffer.append("<xsd:simpleType name=\"")
                .append(this.resource.id())
                .append("\">\n");

        buffer.append(leader)
                .append("  <xsd:union members=");

        // The first delimiter opens the quoted attribute value and later members are preceded by a
        // space, so members a:x and a:y give members="a:x a:y".
        char delimiter = '\"';
        for (int i = 0; i < this.members.length; i++) {
            Resource member;
            // Entries may be Resources or resolved DataTypes, depending on how far instantiate()
            // and check() have run, so both are mapped back to a Resource for its QName.
            if (this.members[i] instanceof Resource) {
                member = (Resource) this.members[i];
            } else {
                member = ((DataType) this.members[i]).resource();
            }
            buffer.append(delimiter)
                    .append(member.QName());
            // Subsequent members will be separated by space.
            delimiter = ' ';
        }
        // Closes the attribute and the empty union element; the union line sits two spaces further
        // in than leader.
        buffer.append("\"/>\n");

        buffer.append(leader)
                .append("</xsd:simpleType>\n");
        return buffer.toString();
    }

}
