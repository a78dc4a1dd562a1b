/*
 * Prints a throwable's stack trace and, when a context is given, dispatches an "extension:error"
 * event carrying its message; the one-argument overload uses the shared Speech.context.
 */
package com.elsarix.extension.speech.utils;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.speech.Speech;

public class Errors
{

    private static final boolean DEBUG_ENABLED = true;

    public static void handleException (IExtensionContext context, Throwable e)
    {
        try {
            e.printStackTrace();
            if (context != null) {
                // Stays "unknown" only when e is null or getMessage throws; a null message is
                // dispatched as is.
                String message = "unknown";
                if (e != null) {
                    try {
                        message = e.getMessage();
                    } catch (Throwable e2) {
                    }
                }
                context.dispatchEvent("extension:error", message);
            }
        }
        catch (Exception f)
        {
            e.printStackTrace();
        }
    }


    public static void handleException (Throwable e)
    {
        handleException(Speech.context, e);
    }
}
