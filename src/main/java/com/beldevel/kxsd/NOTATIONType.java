/*
 * Implements the NOTATION primitive datatype by resolving a name, with or without a prefix,
 * against notations declared in namespaces known to the schema's World. create collapses
 * whitespace, splits off any prefix, finds the matching namespace and looks the local name up with
 * getNotation. A hit becomes a NOTATIONValue carrying the namespace, the local name and the
 * notation's public and system ids. Every failure path returns an InvalidValue instead of
 * throwing.
 */
package com.beldevel.kxsd;

import com.beldevel.krdf.Namespace;
import com.beldevel.krdf.Resource;
import com.beldevel.krdf.World;

/**
 * This class represents the W3C XML Schema <b>NOTATION</b> primitive type. Its
 * value spaces is a set of (namespace, name, public, and system ids) tuples.
 *
 */
public class NOTATIONType extends PrimitiveType {

    /**
     * @see PrimitiveType
     */
    public NOTATIONType(Schema schema) {
        super(schema, 33032467);
    }

    @Override
    public byte code() {
        return Schema.NOTATION;
    }

    @Override
    public Resource resource() {
        return (schema.xsd8NOTATION);
    }

    public DataType dataType() {
        return (schema.xsd8NOTATIONType);
    }

    @Override
    public int length(String value) {
        return (value == null ? 0 : value.length());
    }

    @Override
    public DataValue create(Resource context, String value,
            int totalDigits,
            int fractionDigits,
            boolean logMessages) {
        // Null is rejected first; the schema null check guards the log call.
        if (value == null) {
            if (logMessages && schema != null) {
                schema.log(9, this, "Null is not an acceptable NOTATION.");
            }
            return new InvalidValue();
        }
        // Resolution needs both the schema and its World, since the current ontology and the
        // prefix mappings come from the World.
        if (schema != null && schema.world() != null) {
            /*
             * The representation of the value is: prefix:name or name
             */
            World world = schema.world();
            value = WhiteSpaceFacet.collapseWhiteSpace(value);
            // Only the first colon splits the name, so "a:b:c" gives prefix "a" and local name
            // "b:c".
            int index = value.indexOf(':');
            if (index < 0) {
                // An unprefixed name resolves against the current ontology. When there is none,
                // the result is an InvalidValue with no log message.
                Namespace nspace = world.getCurrentOntology();
                if (nspace == null) {
                    return new InvalidValue();
                }
                Namespace.Notation not = nspace.getNotation(value);
                if (not == null) {
                    if (logMessages && schema != null) {
                        schema.log(9, this,
                                "There is no notation " + value);
                    }
                    return new InvalidValue();
                }
                return (new NOTATIONValue(nspace, value, not.publicID, not.systemID));
            } else {
                String pfx = value.substring(0, index);
                String loc = value.substring(index + 1);
                // A prefix that maps to no namespace is logged and rejected before any notation
                // lookup.
                Namespace nspace = world.getCurrentNamespace(pfx);
                if (nspace == null) {
                    if (logMessages && schema != null) {
                        schema.log(9, this, "The prefix of a notation " + value + " is not mapped to a namespace.");
                    }
                    return new InvalidValue();
                }
                Namespace.Notation not = nspace.getNotation(loc);
                if (not == null) {
                    if (logMessages && schema != null) {
                        schema.log(9, this, "There is no notation " + value);
                    }
                    return new InvalidValue();
                }
                // The value keeps the local part without the prefix, together with the namespace
                // it resolved to.
                return (new NOTATIONValue(nspace, loc, not.publicID, not.systemID));
            }
        } else {
            if (logMessages && schema != null) {
                schema.log(9, this, "No context is available for a NOTATION.");
            }
            return new InvalidValue();
        }
    }
}
