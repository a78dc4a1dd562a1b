package com.elsarix.core.utils;

import android.util.Log;

/**
 * Logs under the extension's id, each line starting with the caller's tag. The message is a
 * format string for the args; with no args it is logged as it is.
 */
public class LogUtil
{

    public static void d( String id, String tag, String message, Object... args )
    {
        Log.d( id, format( tag, message, args ) );
    }


    public static void i( String id, String tag, String message, Object... args )
    {
        Log.i( id, format( tag, message, args ) );
    }


    private static String format( String tag, String message, Object... args )
    {
        return tag + "::" + (args.length == 0 ? message : String.format( message, args ));
    }

}
