package com.elsarix.core.utils;

import android.os.Bundle;

/**
 * Readable forms of platform objects for log lines.
 */
public class DebugUtil
{

    /**
     * Each key with its value, e.g. {results_recognition=[hello world], confidence_scores=null}.
     */
    public static String bundleToString( Bundle bundle )
    {
        StringBuilder sb = new StringBuilder( "{" );
        for (String key : bundle.keySet())
        {
            if (sb.length() > 1)
            {
                sb.append( ", " );
            }
            sb.append( key ).append( "=" ).append( bundle.get( key ) );
        }
        return sb.append( "}" ).toString();
    }

}
