/*
 * Holds a notation as the tuple of its namespace, local name, public id and system id. The
 * constructor turns null strings into empty ones, so equality and hashing compare strings without
 * null checks.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Namespace;

/**
 * This class represents the W3C XML Schema <b>NOTATION</b> primitive value.
 *
 */
public class NOTATIONValue extends DataValue {

    Namespace space;
    String name;
    String publicID;
    String systemID;

    /**
     * Represents the tuple (namespace, name, publicID, systemID).
     */
    public NOTATIONValue(Namespace space, String name,
            String publicID, String systemID) {
        this.space = space;
        this.name = (name == null ? "" : name);
        this.publicID = (publicID == null ? "" : publicID);
        this.systemID = (systemID == null ? "" : systemID);
    }

    public byte code() {
        return Schema.NOTATION;
    }

    public int hashCode() {
        // XOR of the four parts' hashes; it agrees with equals because equal values share the same
        // namespace object and equal strings.
        return (this.space.hashCode() ^ name.hashCode() ^ publicID.hashCode() ^ systemID.hashCode());
    }

    public boolean equals(Object object) {
        if (object == null || !(object instanceof NOTATIONValue)) {
            return false;
        }
        NOTATIONValue value = (NOTATIONValue) object;
        // The namespace is compared by identity with ==, while the name and both ids are compared
        // by content.
        if (!(this.space == value.space && this.name.equals(value.name) && this.publicID.equals(value.publicID) && this.systemID.equals(value.systemID))) {
            return (false);
        }
        return true;
    }

    public String toString() {
        StringBuilder buffer = new StringBuilder();
        // The rendering shows the namespace prefix and the local name only; the public and system
        // ids are left out.
        buffer.append("<xsd:NOTATION>").append(space.prefix()).append(":").append(this.name).append("</xsd:NOTATION>");
        return buffer.toString();
    }
}
