package com.elsarix.extension.speech.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.speech.Speech;

public class Logger
{

    /**
     * Every log line shares the "com.elsarix.Speech" identifier; tag identifies the caller.
     */
    public static void d (String tag, String message, Object... objects)
    {
        LogUtil.d(Speech.ID, tag, message, objects);
    }


    public static void i (String tag, String message, Object... objects)
    {
        LogUtil.i(Speech.ID, tag, message, objects);
    }

}
