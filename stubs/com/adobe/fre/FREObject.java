// Stand-in for the Adobe AIR runtime (not rebuilt here): an ActionScript value. It holds a boolean,
// a string or named properties; reading a missing property or a value as the wrong type throws.
package com.adobe.fre;

import java.util.HashMap;
import java.util.Map;

public class FREObject
{
    private final Object _value;
    private final Map<String, FREObject> _properties = new HashMap<String, FREObject>();

    /** An ActionScript Object, to be given properties with setProperty. */
    public FREObject()
    {
        this( null );
    }

    private FREObject( Object value )
    {
        _value = value;
    }

    public static FREObject newObject( boolean value )
    {
        return new FREObject( value );
    }

    public static FREObject newObject( String value )
    {
        return new FREObject( value );
    }

    public void setProperty( String name, FREObject value )
    {
        _properties.put( name, value );
    }

    public FREObject getProperty( String name )
    {
        if ( !_properties.containsKey( name ) )
        {
            throw new IllegalStateException( "no property " + name );
        }
        return _properties.get( name );
    }

    public boolean getAsBool()
    {
        return as( Boolean.class );
    }

    public String getAsString()
    {
        return as( String.class );
    }

    private <T> T as( Class<T> type )
    {
        if ( !type.isInstance( _value ) )
        {
            throw new IllegalStateException( "not a " + type.getSimpleName() + ": " + _value );
        }
        return type.cast( _value );
    }
}
