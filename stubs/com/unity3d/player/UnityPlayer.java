// Stand-in for the Unity player (not rebuilt here): the activity that Unity runs in, and the
// messages sent to its game objects, kept in sentMessages for the host's side to read.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer
{
    public static Activity currentActivity;

    /** Each message as { gameObject, method, message }, in the order sent. */
    public static final List<String[]> sentMessages = new ArrayList<String[]>();

    public static void UnitySendMessage( String gameObject, String method, String message )
    {
        sentMessages.add( new String[]{ gameObject, method, message } );
    }
}
