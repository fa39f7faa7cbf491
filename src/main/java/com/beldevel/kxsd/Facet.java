package com.beldevel.kxsd;

import com.beldevel.krdf.Resource;

import java.util.HashMap;

/**A description allowed on a datatype to restrict it. Facet values are stored
 in a singular array in a restricted datatype. The kind of value stored is defined
 here.*/

public abstract class Facet
{
    /**
     * Indexed by the facet code constants below, so its order must stay in step with them;
     * definition looks names up by getCode().
     */
    public static final String
        // non-constraining facets: ordered, bounded, cardinality, and numeric
        names[] = {
            "ordered", "bounded", "cardinality", "numeric",
            "length", "minLength", "maxLength", "pattern", "enumeration", "whiteSpace",
            "maxInclusive", "maxExclusive", "minExclusive", "minInclusive",
            "totalDigits", "fractionDigits",
        };
    //////////////////
    //
    // Non-constraining facets
    //
    //////////////////
    /**Constant value for the ordered facet.*/

    public final static int ORDERED = 0;

    /**Constant value for the bounded facet.*/

    public final static int BOUNDED = 1;

    /**Constant value for the cardinality facet.*/
    public final static int CARDINALITY = 2;

    /**Constant value for the numeric facet.*/

    public final static int NUMERIC = 3;

    ////////////////
    //
    // constraining values
    //
    ////////////////
    /**Constant value for the length constraining facet.*/

    public final static int LENGTH = 4;

    /**Constant value for the minLength constraining facet.*/

    public final static int MIN_LENGTH = 5;

    /**Constant value for the maxLength constraining facet.*/

    public final static int MAX_LENGTH = 6;

    /**Constant value for the pattern constraining facet.*/

    public final static int PATTERN = 7;

    /**Constant value for the enumeration facet.*/

    public final static int ENUMERATION = 8;

    /**Constant value for the whiteSpace constraining facet.*/

    public final static int WHITE_SPACE = 9;

    /**Constant value for the maxInclusive constraining facet.*/

    public final static int MAX_INCLUSIVE = 10;

    /**Constant value for the maxExclusive constraining facet.*/

    public final static int MAX_EXCLUSIVE = 11;

    /**Constant value for the minExclusive constraining facet.*/

    public final static int MIN_EXCLUSIVE = 12;

    /**Constant value for the minInclusive constraining facet.*/

    public final static int MIN_INCLUSIVE = 13;

    /**Constant value for the totalDigits constraining facet.*/

    public final static int TOTAL_DIGITS = 14;

    /**Constant value for the fractionDigits constraining facet.*/

    public final static int FRACTION_DIGITS = 15;

    /**The number of legal facets.*/
    
    public final static int FACET_COUNT = 16;

    /**Maps facet XML string representations into int constant values.*/
    
    public final static HashMap facetCode = new HashMap(Facet.FACET_COUNT);

    /**
     * Keys match the names array and values match the code constants, so a new facet must be added
     * to all three.
     */
    static
    {
        facetCode.put("ordered", new Integer(ORDERED));
        facetCode.put("bounded", new Integer(BOUNDED));
        facetCode.put("cardinality", new Integer(CARDINALITY));
        facetCode.put("numeric", new Integer(NUMERIC));
        facetCode.put("length", new Integer(LENGTH));
        facetCode.put("minLength", new Integer(MIN_LENGTH));
        facetCode.put("maxLength", new Integer(MAX_LENGTH));
        facetCode.put("pattern", new Integer(PATTERN));
        facetCode.put("enumeration", new Integer(ENUMERATION));
        facetCode.put("whiteSpace", new Integer(WHITE_SPACE));
        facetCode.put("maxInclusive", new Integer(MAX_INCLUSIVE));
        facetCode.put("maxExclusive", new Integer(MAX_EXCLUSIVE));
        facetCode.put("minExclusive", new Integer(MIN_EXCLUSIVE));
        facetCode.put("minInclusive", new Integer(MIN_INCLUSIVE));
        facetCode.put("totalDigits", new Integer(TOTAL_DIGITS));
        facetCode.put("fractionDigits", new Integer(FRACTION_DIGITS));
    }
    
    /**Return the integer value of facets capable of integer values. For other facets return -1.*/
         
    public int intValue()
    {
        // A negative result means "no int value", and definition then falls back to dataValue.
        // Integer facets must therefore return zero or more.
        return -1;
    }
    
   /**Return the DataValue value of facets capable of DataValue values. For other facets return null.*/
         
   public DataValue dataValue()
    {
        return null;
    }
    
        /**Return an instance of one of the sub-classes of Facet corresponding to the given
         facet code, or null after adding a log message to the schema if the facet is not
         recognized or cannot be created. The value parameter is a string representing the value of the
          facet. The datatypeResource represents the data type or restriction that contains the facet.
          The valueResource represents the facet property object.*/
          
    public static Facet create(Schema schema, int code, String value,
            Facet[] values, Resource datatypeResource, Resource valueResource)
    {
        try {
            // The non-constraining codes 0 to 3 fall to default and are logged as unrecognized.
            switch (code) {
                case LENGTH: // length
                    return LengthFacet.create(schema, value, values, datatypeResource);
                case MIN_LENGTH: // minLength
                    return MinLengthFacet.create(schema, value, values, datatypeResource);
                case MAX_LENGTH: // maxLength
                    return MaxLengthFacet.create(schema, value, values, datatypeResource);
                case PATTERN: // pattern
                    return PatternFacet.create(schema, value, values, datatypeResource);
                case ENUMERATION: // enumeration
                    // EnumerationFacet.create and FractionDigitsFacet.create store the facet into
                    // values as well as returning it.
                    return EnumerationFacet.create(schema, value, values, datatypeResource);
                case WHITE_SPACE: // whiteSpace
                    return WhiteSpaceFacet.create(schema, value, values, datatypeResource);
                case MAX_INCLUSIVE: // maxInclusive
                    return MaxInclusiveFacet.create(schema, value, values, datatypeResource, valueResource);
                case MAX_EXCLUSIVE: // maxExclusive
                    return MaxExclusiveFacet.create(schema, value, values, datatypeResource, valueResource);
                case MIN_EXCLUSIVE: // minExclusive
                    return MinExclusiveFacet.create(schema, value, values, datatypeResource, valueResource);
                case MIN_INCLUSIVE: // minInclusive
                    return MinInclusiveFacet.create(schema, value, values, datatypeResource, valueResource);
                 case TOTAL_DIGITS: // totalDigits
                    return TotalDigitsFacet.create(schema, value, values, datatypeResource);
                case FRACTION_DIGITS: // fractionDigits
                    return FractionDigitsFacet.create(schema, value, values, datatypeResource);
                default:
                    schema.log(9, datatypeResource, "Unrecognized facet with value " + value);
                    break;
            }
        } catch (Exception e) {
            // Any exception from a subclass create is logged with a generic message and turned
            // into null.
            schema.log(9, datatypeResource, "Unrecognized facet.");
        }
        return null;
    }

     /**Return an integer constant identifying the facet type, one of ORDERED,
         BOUNDED, CARDINALITY, NUMERIC, ENUMERATION, WHITE_SPACE, MAX_INCLUSIVE,
         MAX_EXCLUSIVE, MIN_EXCLUSIVE, LENGTH, MIN_LENGTH, MAX_LENGTH, PATTERN, TOTAL_DIGITS,
         FRACTION_DIGITS, or MIN_INCLUSIVE.*/
         
    public abstract int getCode();
    

    /**Set any instance data such as a regular expression for pattern. Return true if the specified data
        is legal, otherwise return false.*/

    public boolean instantiate()
    {
        // Default for facets with no instance data to set up.
        return true;
    }

    /**Check the instance data for errors. If there are any errors log a message to the
            schema object and return false, otherwise return true.*/

    public boolean check()
    {
        return true;
    }
    
    /**Return an XML representation of the facet, preceded by the given indent. If checkForFixed
    is true, the fixed attribute is written out as true.*/
    
    protected String definition(String indent, boolean checkForFixed)
    {
        // Example: a length facet of 5 with checkForFixed gives the indent, then <xsd:length
        // value="5" fixed="true"/> and a newline. If neither intValue nor dataValue yields a
        // value, value="" is written.
        StringBuffer buffer = new StringBuffer(indent);
        buffer.append("<xsd:").append(names[this.getCode()]).append(" value=\""); 
        int iv = intValue();     
        if (iv >= 0) {
            buffer.append(iv);
        } else {
            DataValue dv = dataValue();
            if (dv != null)
                buffer.append(dv.toString());
        }
        buffer.append('"');
        if (checkForFixed)
            buffer.append(" fixed=\"true\"");
        buffer.append("/>\n");
        return buffer.toString();
    }
}
