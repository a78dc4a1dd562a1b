// Stand-in for the Adobe AIR runtime (not rebuilt here): the class through which the runtime starts
// an extension and asks it for a context.
package com.adobe.fre;

public interface FREExtension
{
    FREContext createContext( String contextType );
}
