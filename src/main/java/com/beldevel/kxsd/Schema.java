package com.beldevel.kxsd;

import com.beldevel.krdf.Logger;
import com.beldevel.krdf.Resource;
import com.beldevel.krdf.World;

/**
 * The Schema class is the top level class for an XML Schema system. The class maintains a reference
 * to a World class (perhaps one of many in an application) in which the RDF library and underlying
 * Components used to store content and data are defined. The Schema, in turn, maintains the set
 * of XSD data types.
 * <p>Log messages are passed on to the World.</p>
 */
public class Schema implements Logger {

    //Fields
    /**
     * The World in which the schema resources are defined.
     */
    protected World world;

    //XSD Datatypes
    /**
     * Resources and DataTypes for the "invalid" XSD datatype.
     */
    public Resource xsd8invalid;
    /**
     * Typed as InvalidType rather than DataType; this is the fallback that getDataType returns.
     */
    public InvalidType xsd8invalidType; 
    /**
     * Resources and DataTypes for the  "string" XSD datatype.
     */
    public Resource xsd8string;
    public DataType xsd8stringType; 

    /**
     * Resources and DataTypes for the  "boolean" XSD datatype.
     */
    public Resource xsd8boolean;
    public BooleanType xsd8booleanType; 

    /**
     * Resources and DataTypes for the  "decimal" XSD datatype.
     */
    public Resource xsd8decimal;
    public DataType xsd8decimalType; 

    /**
     * Resources and DataTypes for the  "float" XSD datatype.
     */
    public Resource xsd8float;
    public DataType xsd8floatType; 

    /**
     * Resources and DataTypes for the  "double" XSD datatype.
     */
    public Resource xsd8double;
    public DataType xsd8doubleType; 

    /**
     * Resources and DataTypes for the  "duration" XSD datatype.
     */
    public Resource xsd8duration;
    public DataType xsd8durationType; 

    /**
     * Resources and DataTypes for the  "dateTime" XSD datatype.
     */
    public Resource xsd8dateTime;
    public DataType xsd8dateTimeType; 

    /**
     * Resources and DataTypes for the  "time" XSD datatype.
     */
    public Resource xsd8time;
    public DataType xsd8timeType; 

    /**
     * Resources and DataTypes for the  "date" XSD datatype.
     */
    public Resource xsd8date;
    public DataType xsd8dateType; 

    /**
     * Resources and DataTypes for the  "gYearMonth" XSD datatype.
     */
    public Resource xsd8gYearMonth;
    public DataType xsd8gYearMonthType; 

    /**
     * Resources and DataTypes for the  "gYear" XSD datatype.
     */
    public Resource xsd8gYear;
    public DataType xsd8gYearType; 

    /**
     * Resources and DataTypes for the  "gMonthDay" XSD datatype.
     */
    public Resource xsd8gMonthDay;
    public DataType xsd8gMonthDayType; 

    /**
     * Resources and DataTypes for the  "gDay" XSD datatype.
     */
    public Resource xsd8gDay;
    public DataType xsd8gDayType; 

    /**
     * Resources and DataTypes for the  "gMonth" XSD datatype.
     */
    public Resource xsd8gMonth;
    public DataType xsd8gMonthType; 

    /**
     * Resources and DataTypes for the  "hexBinary" XSD datatype.
     */
    public Resource xsd8hexBinary;
    public DataType xsd8hexBinaryType; 

    /**
     * Resources and DataTypes for the  "base64Binary" XSD datatype.
     */
    public Resource xsd8base64Binary;
    public DataType xsd8base64BinaryType; 

    /**
     * Resources and DataTypes for the  "anyURI" XSD datatype.
     */
    public Resource xsd8anyURI;
    public DataType xsd8anyURIType; 

    /**
     * Resources and DataTypes for the  "QName" XSD datatype.
     */
    public Resource xsd8QName;
    public DataType xsd8QNameType; 

    /**
     * Resources and DataTypes for the  "NOTATION" XSD datatype.
     */
    public Resource xsd8NOTATION;
    public DataType xsd8NOTATIONType; 

    /**
     * Resources and DataTypes for the  "normalizedString" XSD datatype.
     */
    public Resource xsd8normalizedString;
    public DataType xsd8normalizedStringType; 

    /**
     * Resources and DataTypes for the  "token" XSD datatype.
     */
    public Resource xsd8token;
    public DataType xsd8tokenType; 

    /**
     * Resources and DataTypes for the  "language" XSD datatype.
     */
    public Resource xsd8language;
    public DataType xsd8languageType; 

    /**
     * Resources and DataTypes for the  "NMTOKEN" XSD datatype.
     */
    public Resource xsd8NMTOKEN;
    public DataType xsd8NMTOKENType; 

    /**
     * Resources and DataTypes for the  "NMTOKENS" XSD datatype.
     */
    public Resource xsd8NMTOKENS;
    public DataType xsd8NMTOKENSType; 

    /**
     * Resources and DataTypes for the  "Name" XSD datatype.
     */
    public Resource xsd8Name;
    public DataType xsd8NameType; 

    /**
     * Resources and DataTypes for the  "NCName" XSD datatype.
     */
    public Resource xsd8NCName;
    public DataType xsd8NCNameType; 

    /**
     * Resources and DataTypes for the  "ID" XSD datatype.
     */
    public Resource xsd8ID;
    public DataType xsd8IDType; 

    /**
     * Resources and DataTypes for the  "IDREF" XSD datatype.
     */
    public Resource xsd8IDREF;
    public DataType xsd8IDREFType; 

    /**
     * Resources and DataTypes for the  "IDREFS" XSD datatype.
     */
    public Resource xsd8IDREFS;
    public DataType xsd8IDREFSType; 

    /**
     * Resources and DataTypes for the  "ENTITY" XSD datatype.
     */
    public Resource xsd8ENTITY;
    public DataType xsd8ENTITYType; 

    /**
     * Resources and DataTypes for the  "ENTITIES" XSD datatype.
     */
    public Resource xsd8ENTITIES;
    public DataType xsd8ENTITIESType; 

    /**
     * Resources and DataTypes for the  "integer" XSD datatype.
     */
    public Resource xsd8integer;
    public DataType xsd8integerType; 

    /**
     * Resources and DataTypes for the  "nonPositiveInteger" XSD datatype.
     */
    public Resource xsd8nonPositiveInteger;
    public DataType xsd8nonPositiveIntegerType; 

    /**
     * Resources and DataTypes for the  "negativeInteger" XSD datatype.
     */
    public Resource xsd8negativeInteger;
    public DataType xsd8negativeIntegerType; 

    /**
     * Resources and DataTypes for the  "long" XSD datatype.
     */
    public Resource xsd8long;
    public DataType xsd8longType; 

    /**
     * Resources and DataTypes for the  "int" XSD datatype.
     */
    public Resource xsd8int;
    public DataType xsd8intType; 

    /**
     * Resources and DataTypes for the  "short" XSD datatype.
     */
    public Resource xsd8short;
    public DataType xsd8shortType; 

    /**
     * Resources and DataTypes for the  "byte" XSD datatype.
     */
    public Resource xsd8byte;
    public DataType xsd8byteType; 

    /**
     * Resources and DataTypes for the  "nonNegativeInteger" XSD datatype.
     */
    public Resource xsd8nonNegativeInteger;
    public DataType xsd8nonNegativeIntegerType; 

    /**
     * Resources and DataTypes for the  "unsignedLong" XSD datatype.
     */
    public Resource xsd8unsignedLong;
    public DataType xsd8unsignedLongType; 

    /**
     * Resources and DataTypes for the  "unsignedInt" XSD datatype.
     */
    public Resource xsd8unsignedInt;
    public DataType xsd8unsignedIntType; 

    /**
     * Resources and DataTypes for the  "unsignedShort" XSD datatype.
     */
    public Resource xsd8unsignedShort;
    public DataType xsd8unsignedShortType; 

    /**
     * Resources and DataTypes for the  "unsignedByte" XSD datatype.
     */
    public Resource xsd8unsignedByte;
    public DataType xsd8unsignedByteType; 

    /**
     * Resources and DataTypes for the  "positiveInteger" XSD datatype.
     */
    public Resource xsd8positiveInteger;
    public DataType xsd8positiveIntegerType; 

    /**
     *  Resources and DataTypes for the  "dateTimeStamp" XSD datatype.
     */
    public Resource xsd8dateTimeStamp;
    public DataType xsd8dateTimeStampType; 

    /**
     * These are the resources for the literals 0 and 1. They are set at the end of the constructor
     * and typed as nonNegativeInteger.
     */
    public Resource xsi8zero;
    public Resource xsi8one;

    //Define primary datatype codes
    
    public static final byte INVALID   =   0;
    /**
     * Primitive codes run from 0 to MAX_PRIMARY_CODE (20) and index primitiveDataTypes and
     * primitiveDataTypeResources directly. A new primitive code must stay at or below that bound,
     * or the arrays must grow. Derived families use separate ranges, so a code alone identifies
     * its family.
     */
    public static final byte  STRING   =   1; // derived types: 65-76
    public static final byte BOOLEAN   =   2;
    public static final byte DECIMAL   =   3; // derived types: 50-62
    public static final byte   FLOAT   =   4;
    public static final byte  DOUBLE   =   5;
    public static final byte DURATION  =   6;
    public static final byte DATETIME  =   7; // derived types: 85
    public static final byte    TIME   =   8;
    public static final byte    DATE   =   9;
    public static final byte  GYEARMONTH = 10;
    public static final byte  GYEAR      = 11;
    public static final byte  GMONTHDAY  = 12;
    public static final byte  GDAY       = 13;
    public static final byte  GMONTH     = 14;
    public static final byte  HEXBINARY   = 15;
    public static final byte  BASE64BINARY= 16;
    public static final byte  ANYURI      = 17;
    public static final byte  QNAME       = 18;
    public static final byte  NOTATION  = 19;
    /**
     * The constructor never fills the LIST slot, so primitiveDataTypes[LIST] stays null and
     * getDataType maps it to the invalid type.
     */
    public static final byte  LIST = 20;

    // Define root decimal data type codes
    public static final byte INTEGER            =  50;    
    public static final byte NONPOSITIVEINTEGER =  51; 
    public static final byte NONNEGATIVEINTEGER =  52;
    public static final byte LONG               =  53;   
    public static final byte NEGATIVEINTEGER    =  54;
    public static final byte INT                =  55; 
    public static final byte  SHORT =56;    
    public static final byte    BYTE  = 57; 
    public static final byte UNSIGNEDLONG    = 58; 
    public static final byte POSITIVEINTEGER     = 59;
    public static final byte UNSIGNEDINT   = 60; 
    public static final byte  UNSIGNEDSHORT  =61;    
    public static final byte  UNSIGNEDBYTE = 62;

    //Define derived main string data type codes
    public static final byte NORMALIZEDSTRING = 65;     
    public static final byte TOKEN            = 66;    
    public static final byte LANGUAGE         = 67;
    public static final byte NAME             = 68;
    public static final byte NMTOKEN          = 69;
    public static final byte NCNAME           = 70;
    public static final byte NMTOKENS         = 71;   
    public static final byte ID               = 72;   
    public static final byte IDREF            = 73;     
    public static final byte IDREFS           = 74;   
    public static final byte ENTITY           = 75;   
    public static final byte ENTITIES         = 76;   

    //Define derived date/time data type codes
    public static final byte DATETIMESTAMP  = 85;

    //
    // Define the upper bound of the primary codes
    //
    public static final byte MAX_PRIMARY_CODE = 20;

    //
    // Define value ranges for the integer families
    //
    public static final byte MAX_DECIMAL_CODE = 62;
    //
    // Define value ranges for the string families
    //  
    public static final byte MAX_STRING_CODE = 76;
    //
    // Define value ranges for the date/time families
    // 
    public static final byte MAX_DATETIE_CODE = 85;

    //
    // Define a collection of primary datatypes.
    //
    public final DataType[] primitiveDataTypes = new DataType[MAX_PRIMARY_CODE + 1];
    //
    // Define a collection of encoding resources for primary datatypes.
    //
    public final Resource[] primitiveDataTypeResources = new Resource[MAX_PRIMARY_CODE + 1];

    /**
     * Order matters here. Each derived type is built from its supertype's Resource field, so that
     * field must be assigned first; a type constructed earlier would receive null as its
     * supertype. Only primitive types go into the code-indexed arrays; derived types are reachable
     * only through their fields.
     */
    public Schema(World world) {
        this.world = world;
        
        //
        // Define the invalid and string data types
        //
        primitiveDataTypeResources[INVALID] = xsd8invalid = world.xsd.getResource("invalid");
        
        // InvalidType is created first because getDataType falls back to xsd8invalidType for null,
        // unknown and unregistered codes. Unlike the other primitive types, it is given its
        // Resource explicitly.
        primitiveDataTypes[INVALID] = xsd8invalidType = new InvalidType(this, xsd8invalid);
        primitiveDataTypeResources[STRING] = xsd8string = world.xsd.getResource("string");
        // Primitive types take no Resource argument; StringType reads schema.xsd8string when
        // asked, so the field must be set before the type is used.
        primitiveDataTypes[STRING] = xsd8stringType = new StringType(this);

        //
        // Define boolean data type
        //
        primitiveDataTypeResources[BOOLEAN] = xsd8boolean = world.xsd.getResource("boolean");
        primitiveDataTypes[BOOLEAN] = xsd8booleanType = new BooleanType(this);

        //
        // Define the decimal data type
        //
        primitiveDataTypeResources[DECIMAL] = xsd8decimal = world.xsd.getResource("decimal");
        primitiveDataTypes[DECIMAL] = xsd8decimalType = new DecimalType(this);

        //
        // Define the float data type
        //
        primitiveDataTypeResources[FLOAT] = xsd8float = world.xsd.getResource("float");
        primitiveDataTypes[FLOAT] = xsd8floatType = new FloatType(this);

        //
        // Define the double data type
        //
        primitiveDataTypeResources[DOUBLE] = xsd8double = world.xsd.getResource("double");
        primitiveDataTypes[DOUBLE] = xsd8doubleType = new DoubleType(this);

        //
        // Define the duration data type
        //
        primitiveDataTypeResources[DURATION] = xsd8duration = world.xsd.getResource("duration");
        primitiveDataTypes[DURATION] = xsd8durationType = new DurationType(this);

        //
        // Define the date/time data type
        //
        primitiveDataTypeResources[DATETIME] = xsd8dateTime = world.xsd.getResource("dateTime");
        primitiveDataTypes[DATETIME] = xsd8dateTimeType = new DateTimeType(this);

        //
        // Define the time data type
        //
        primitiveDataTypeResources[TIME] = xsd8time = world.xsd.getResource("time");
        primitiveDataTypes[TIME] = xsd8timeType = new TimeType(this);

        //
        // Define the date data type
        //
        primitiveDataTypeResources[DATE] = xsd8date = world.xsd.getResource("date");
        primitiveDataTypes[DATE] = xsd8dateType = new DateType(this);

        //
        // Define the gYearMonth data type
        //
        primitiveDataTypeResources[GYEARMONTH] = xsd8gYearMonth = world.xsd.getResource("gYearMonth");
        primitiveDataTypes[GYEARMONTH] = xsd8gYearMonthType = new GYearMonthType(this);

        //
        // Define the gYear data type
        //
        primitiveDataTypeResources[GYEAR] = xsd8gYear = world.xsd.getResource("gYear");
        primitiveDataTypes[GYEAR] = xsd8gYearType = new GYearType(this);

        //
        // Define the gMonthDay data type
        //
        primitiveDataTypeResources[GMONTHDAY] = xsd8gMonthDay = world.xsd.getResource("gMonthDay");
        primitiveDataTypes[GMONTHDAY] = xsd8gMonthDayType = new GMonthDayType(this);

        //
        // Define the gDay data type
        //
        primitiveDataTypeResources[GDAY] = xsd8gDay = world.xsd.getResource("gDay");
        primitiveDataTypes[GDAY] = xsd8gDayType = new GDayType(this);

        //
        // Define the gMonth data type
        //
        primitiveDataTypeResources[GMONTH] = xsd8gMonth = world.xsd.getResource("gMonth");
        primitiveDataTypes[GMONTH] = xsd8gMonthType = new GMonthType(this);

        //
        // Define the hexBinary data type
        //
        primitiveDataTypeResources[HEXBINARY] = xsd8hexBinary = world.xsd.getResource("hexBinary");
        primitiveDataTypes[HEXBINARY] = xsd8hexBinaryType = new HexType(this);

        //
        // Define the base64 data type
        //
        primitiveDataTypeResources[BASE64BINARY] = xsd8base64Binary = world.xsd.getResource("base64Binary");
        primitiveDataTypes[BASE64BINARY] = xsd8base64BinaryType = new Base64Type(this);

        //
        // Define the anyURI data type
        //
        primitiveDataTypeResources[ANYURI] = xsd8anyURI = world.xsd.getResource("anyURI");
        primitiveDataTypes[ANYURI] = xsd8anyURIType = new AnyURIType(this);

        //
        // Define the QName data type
        //
        primitiveDataTypeResources[QNAME] = xsd8QName = world.xsd.getResource("QName");
        primitiveDataTypes[QNAME] = xsd8QNameType = new QNameType(this);

        //
        // Define the notation data type
        //
        primitiveDataTypeResources[NOTATION] = xsd8NOTATION = world.xsd.getResource("NOTATION");
        primitiveDataTypes[NOTATION] = xsd8NOTATIONType = new NOTATIONType(this);

        //
        // Define the derived string types
        //
             
        // normalizedString
        xsd8normalizedString = world.xsd.getResource("normalizedString");
        // Derived string types receive the supertype's Resource, not its DataType, with no
        // finalSet and no initial facet list; restrict then adds the whitespace facet.
        xsd8normalizedStringType = new NormalizedStringType(this, xsd8normalizedString, xsd8string, null, null);
        xsd8normalizedStringType.restrict(Facet.WHITE_SPACE, "replace");
        
        // token
        xsd8token = world.xsd.getResource("token");
        xsd8tokenType = new TokenType(this, xsd8token, xsd8string, null, null);
        // language, NMTOKEN and Name below all derive from token, so token must be built before
        // them.
        xsd8tokenType.restrict(Facet.WHITE_SPACE, "collapse");

        // language
        xsd8language = world.xsd.getResource("language");
        xsd8languageType = new LanguageType(this, xsd8language, xsd8token, null, null);
        
        // Nmtoken
        xsd8NMTOKEN = world.xsd.getResource("NMTOKEN");
        xsd8NMTOKENType = new NMTOKENType(this, xsd8NMTOKEN, xsd8token, null, null);
        // The patterns use the XML Schema regex escapes \c (name character) and \i (initial name
        // character); the doubled backslash is Java string escaping.
        xsd8NMTOKENType.restrict(Facet.PATTERN, "[\\c]+");
        
        // NMTOKENS
        xsd8NMTOKENS = world.xsd.getResource("NMTOKENS");
        // ListType takes the item type's Resource, so NMTOKEN must already exist. The same holds
        // for IDREFS and ENTITIES below.
        xsd8NMTOKENSType = new ListType(this, xsd8NMTOKENS, xsd8NMTOKEN, null);
       
        // Name
        xsd8Name = world.xsd.getResource("Name");
        xsd8NameType = new NameType(this, xsd8Name, xsd8token, null, null);
        xsd8NameType.restrict(Facet.PATTERN, "[\\i][\\c]*");
        
        // NCName
        xsd8NCName = world.xsd.getResource("NCName");
        // NCName derives from Name, not token, so Name must be built first; it adds a pattern
        // excluding ':'.
        xsd8NCNameType = new NCNameType(this, xsd8NCName, xsd8Name, null, null);
        xsd8NCNameType.restrict(Facet.PATTERN, "[^:]+");
        
        // ID
        xsd8ID = world.xsd.getResource("ID");
        // ID, IDREF and ENTITY are plain RestrictionType with no added facet;
        // isSupportedStringDataType reports them as unsupported.
        xsd8IDType = new RestrictionType(this, xsd8ID, xsd8NCName, null, null);
        
        // IDREF
        xsd8IDREF = world.xsd.getResource("IDREF");
        xsd8IDREFType = new RestrictionType(this, xsd8IDREF, xsd8NCName, null, null);
        
        // IDREFS
        xsd8IDREFS = world.xsd.getResource("IDREFS");
        xsd8IDREFSType = new ListType(this, xsd8IDREFS, xsd8IDREF, null);
        
        // ENTITY
        xsd8ENTITY = world.xsd.getResource("ENTITY");
        xsd8ENTITYType = new RestrictionType(this, xsd8ENTITY, xsd8NCName, null, null);
        
        // ENTITIES
        xsd8ENTITIES = world.xsd.getResource("ENTITIES");
        xsd8ENTITIESType = new ListType(this, xsd8ENTITIES, xsd8ENTITY, null);

        //
        // Define the integer types
        //
        
        // integer
        xsd8integer = world.xsd.getResource("integer");
        // integer restricts decimal to fractionDigits 0. Every integer type below derives from
        // xsd8integer, except byte.
        xsd8integerType = new RestrictionType(this, xsd8integer, xsd8decimal, null, null);
        xsd8integerType.restrict(Facet.FRACTION_DIGITS, "0");
                
        // nonPositiveInteger 
        xsd8nonPositiveInteger = world.xsd.getResource("nonPositiveInteger");
        xsd8nonPositiveIntegerType = new NonPositiveIntegerType(this, xsd8nonPositiveInteger, xsd8integer, null, null);
        xsd8nonPositiveIntegerType.restrict(Facet.MAX_INCLUSIVE, "0");
        
        // negativeInteger
        xsd8negativeInteger = world.xsd.getResource("negativeInteger");
        xsd8negativeIntegerType = new NegativeIntegerType(this, xsd8negativeInteger, xsd8integer, null, null);
        xsd8negativeIntegerType.restrict(Facet.MAX_INCLUSIVE, "-1");
        
        // LONG
        xsd8long = world.xsd.getResource("long");
        xsd8longType = new RestrictionType(this, xsd8long, xsd8integer, null, null);
        // Bounds are passed as decimal strings, not numbers.
        xsd8longType.restrict(Facet.MIN_INCLUSIVE, "-9223372036854775808");
        xsd8longType.restrict(Facet.MAX_INCLUSIVE, "9223372036854775807");
        
        // INT 
        xsd8int = world.xsd.getResource("int");
        xsd8intType = new RestrictionType(this, xsd8int, xsd8integer, null, null);

        xsd8intType.restrict(Facet.MIN_INCLUSIVE, "-2147483648");
        xsd8intType.restrict(Facet.MAX_INCLUSIVE, "2147483647");

        // Short  
        xsd8short = world.xsd.getResource("short");
        xsd8shortType = new ShortType(this, xsd8short, xsd8integer, null, null);
        xsd8shortType.restrict(Facet.MIN_INCLUSIVE, "-32768"); 
        xsd8shortType.restrict(Facet.MAX_INCLUSIVE, "32767"); 
        
        // byte 
        xsd8byte = world.xsd.getResource("byte");
        // byte derives from short, not from integer, so short must be built first.
        xsd8byteType = new ByteType(this, xsd8byte, xsd8short, null, null);
        xsd8byteType.restrict(Facet.MIN_INCLUSIVE, "-128"); 
        xsd8byteType.restrict(Facet.MAX_INCLUSIVE, "127"); 

        // nonNegativeInteger
        xsd8nonNegativeInteger = world.xsd.getResource("nonNegativeInteger");
        xsd8nonNegativeIntegerType = new NonNegativeIntegerType(this, xsd8nonNegativeInteger, xsd8integer, null, null);
        xsd8nonNegativeIntegerType.restrict(Facet.MIN_INCLUSIVE, "0");        

        // UNSIGNEDLONG
        xsd8unsignedLong = world.xsd.getResource("unsignedLong");
        xsd8unsignedLongType = new UnsignedLongType(this, xsd8unsignedLong, xsd8integer, null, null);
        xsd8unsignedLongType.restrict(Facet.MIN_INCLUSIVE, "0");        
        // 18446744073709551615 is 2^64 - 1, beyond Long.MAX_VALUE, so this bound only exists as a
        // string.
        xsd8unsignedLongType.restrict(Facet.MAX_INCLUSIVE, "18446744073709551615");        
        
        // UNSIGNEDINT 
        xsd8unsignedInt = world.xsd.getResource("unsignedInt");
        xsd8unsignedIntType = new UnsignedIntType(this, xsd8unsignedInt, xsd8integer, null, null);
        xsd8unsignedIntType.restrict(Facet.MIN_INCLUSIVE, "0");        
        xsd8unsignedIntType.restrict(Facet.MAX_INCLUSIVE, "4294967295");   
        
        // UNSIGNEDSHORT 
        xsd8unsignedShort = world.xsd.getResource("unsignedShort");
        xsd8unsignedShortType = new UnsignedShortType(this, xsd8unsignedShort, xsd8integer, null, null);
        xsd8unsignedShortType.restrict(Facet.MIN_INCLUSIVE, "0");        
        xsd8unsignedShortType.restrict(Facet.MAX_INCLUSIVE, "65535");      

        // UNSIGNEDBYTE 
        xsd8unsignedByte = world.xsd.getResource("unsignedByte");
        xsd8unsignedByteType = new UnsignedByteType(this, xsd8unsignedByte, xsd8integer, null, null);
        xsd8unsignedByteType.restrict(Facet.MIN_INCLUSIVE, "0");        
        xsd8unsignedByteType.restrict(Facet.MAX_INCLUSIVE, "255");  
        
        // POSITIVEINTEGER 
        xsd8positiveInteger = world.xsd.getResource("positiveInteger");
        xsd8positiveIntegerType = new PositiveIntegerType(this, xsd8positiveInteger, xsd8integer, null, null);
        xsd8positiveIntegerType.restrict(Facet.MIN_INCLUSIVE, "1");        

        // DATETIME derivitives
        // DateTimeStamp 
        xsd8dateTimeStamp = world.xsd.getResource("dateTimeStamp");
        // dateTimeStamp derives from dateTime and adds no facet here.
        xsd8dateTimeStampType = new DateTimeStampType(this, xsd8dateTimeStamp, xsd8dateTime, null, null);

        //
        // Define some useful literals
        //
        xsi8zero = world.xsi.getResource("zero");
        // The literals are built only after nonNegativeInteger exists, because they are typed with
        // its Resource.
        world.xsi.constructLiteral(xsi8zero, xsd8nonNegativeInteger, "0", null);
        
        xsi8one = world.xsi.getResource("one");
        world.xsi.constructLiteral(xsi8one, xsd8nonNegativeInteger, "1", null);

    }

    public World world() {
        return world;
    }
    /**
     * Given a DataValue object, return the associated DataType object.
     *
     * @param dataValue the data value for which the type is required.
     * @return the required type
     */
    public DataType getDataType(DataValue dataValue) {
        // A null value maps to the invalid type instead of throwing.
        if(dataValue == null) return xsd8invalidType;
        try {
            // Only codes 0 to 20 index the 21-slot array. Derived codes such as SHORT (56) or
            // DATETIMESTAMP (85), and any negative code, throw ArrayIndexOutOfBoundsException.
            // That exception is caught, so all of them resolve to the invalid type.
            DataType dt = primitiveDataTypes[dataValue.code()];
            // An empty slot, such as LIST's, also yields the invalid type.
            return (dt == null) ? xsd8invalidType : dt;
        } catch(Exception e) {
            return xsd8invalidType;
        }
    }
    /**
     * Logging is passed to the World unchanged; the Schema adds no filtering.
     */
    public void log(int code, Object resource, Object message) {
        world.log(code, resource, message);
    }

    /**
     * Return true if the argument is a primary datatype code.
     *
     * @param code the byte code to test.
     *
     * @return true if code belongs to the primary family.
     */
    public static boolean isPrimaryDataType(byte code) {
        // Only the upper bound is tested, so negative bytes also count as primary. LIST (20)
        // counts too, although no type is registered for it.
        return code <= MAX_PRIMARY_CODE;
    }

    /**
     * is this a decimal, integer related data type
     */
    public static boolean isDecimalDataType(byte code) {
        // FLOAT and DOUBLE are excluded; only DECIMAL and the 50-62 integer codes count.
        switch (code) {
            case DECIMAL:
            case INTEGER:
            case NONPOSITIVEINTEGER:
            case NONNEGATIVEINTEGER:
            case LONG:
            case NEGATIVEINTEGER:
            case INT:
            case SHORT:
            case BYTE:
            case UNSIGNEDLONG:
            case POSITIVEINTEGER:
            case UNSIGNEDINT:
            case UNSIGNEDSHORT:
            case UNSIGNEDBYTE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Check whether a byte code is in the family of strings
     *
     * @param code the code to check.
     *
     * @return whether this is in a family of strings.
     */
    public static boolean isStringDataType(byte code) {
        switch (code) {
            case STRING:
            case NORMALIZEDSTRING:
            case TOKEN:
            case LANGUAGE:
            case NAME:
            case NMTOKEN:
            case NCNAME:
            case NMTOKENS:
            case ID:
            case IDREF:
            case IDREFS:
            case ENTITY:
            case ENTITIES:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns false for non-string codes. It also returns false for the list types and for ID,
     * IDREF and ENTITY, even though they belong to the string family.
     */
    public static boolean isSupportedStringDataType(byte code) {
        if (! isStringDataType(code)) return false;
        switch (code) {
            case NMTOKENS:
            case ID:
            case IDREF:
            case IDREFS:
            case ENTITY:
            case ENTITIES:
                return false;
            default:
                return true;
        }
    }

    /**
     * Check whether a byte code is in the family of date/time
     *
     * @param code the code to check.
     *
     * @return whether this is in the family of date/time.
     */
    public static boolean isDateTimeDataType(byte code) {
        // Only dateTime and its derived dateTimeStamp count; date, time and the g-types are
        // separate primitives and return false.
        return ((code == DATETIME) || (code == DATETIMESTAMP));
    }


}
