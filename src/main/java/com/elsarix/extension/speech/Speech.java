/*
 * Holds the speech extension's fixed identifiers and a static IExtensionContext that is null until
 * a platform context assigns it; ID also names the Unity message receiver.
 */
package com.elsarix.extension.speech;

import com.elsarix.core.utils.IExtensionContext;

public class Speech
{

    public static final String  ID = "com.elsarix.Speech";
    public static final String  VERSION = "1.0";
    public static final String  IMPLEMENTATION = "Android";


    ///////////////////////////////////////////////////////////////////////////
    //  CONTEXT
    ///////////////////////////////////////////////////////////////////////////

    public static IExtensionContext context    = null;


}
