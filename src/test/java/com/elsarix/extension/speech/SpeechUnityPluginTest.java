/*
 * Checks the Unity entry points of SpeechUnityPlugin under Robolectric: its info, its activity
 * taken from UnityPlayer.currentActivity, and its events, which reach Unity as a Dispatch message
 * to the com.elsarix.Speech game object with a JSON code and data.
 */
package com.elsarix.extension.speech;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elsarix.extension.speech.utils.Errors;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The plugin as Unity calls it, its events read from what UnityPlayer was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechUnityPluginTest
{
    @Test
    public void unityGetsTheInfoAndTheEventsAsJson()
    {
        UnityPlayer.currentActivity = Robolectric.buildActivity( Activity.class ).setup().get();
        // sentMessages is static and outlives a test, so it is cleared before the indexes below
        // are read.
        UnityPlayer.sentMessages.clear();

        assertTrue( SpeechUnityPlugin.isSupported() );
        // The plugin instance is expected to be Speech.context, which is how
        // Errors.handleException below reaches Unity.
        assertSame( SpeechUnityPlugin.instance(), Speech.context );
        assertEquals( "1.0", SpeechUnityPlugin.instance().version() );
        assertEquals( "Android", SpeechUnityPlugin.instance().implementation() );
        assertSame( UnityPlayer.currentActivity, SpeechUnityPlugin.instance().getActivity() );

        // The exception's message becomes the data of an extension:error event, sent first; a null
        // data is sent as an empty string.
        Errors.handleException( new IllegalStateException( "boom" ) );
        SpeechUnityPlugin.instance().dispatchEvent( "initialise_success", null );

        assertArrayEquals( new String[]{ "com.elsarix.Speech", "Dispatch", "{\"code\":\"extension:error\",\"data\":\"boom\"}" },
                UnityPlayer.sentMessages.get( 0 ) );
        assertEquals( "{\"code\":\"initialise_success\",\"data\":\"\"}", UnityPlayer.sentMessages.get( 1 )[2] );
    }
}
