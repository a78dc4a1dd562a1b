/*
 * Prints, step by step, what the AIR and Unity hosts see when they use the extension, with
 * Robolectric shadows playing the speech engines. The AIR half creates a context from
 * SpeechExtension on a Robolectric activity, calls its functions by name, triggers the engines'
 * callbacks and prints each result together with the events dispatched since the last print. The
 * Unity half sets UnityPlayer.currentActivity and prints what SpeechUnityPlugin returns and what
 * it sent through UnityPlayer.
 */
package com.elsarix.extension.speech;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The README's example: plays the hosts' part under Robolectric and prints what comes back. The
 * plain test run leaves it out (its name is no test's); run it with -Dtest=SpeechExample.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechExample
{
    /**
     * Set in run before any call; call and printEvents read it.
     */
    private FREContext context;

    private void call( String name, FREObject... args )
    {
        FREObject result = context.getFunctions().get( name ).call( context, args );
        // A null result prints as "null", the authorisation functions' results are read as status
        // strings and every other result as a boolean; a result of another type would throw in
        // FREObject's type check.
        String value = result == null ? "null" : name.startsWith( "recogniser_authorisation" ) ? result.getAsString()
                : String.valueOf( result.getAsBool() );
        System.out.println( "AIR   " + name + " -> " + value );
        // Events raised by the call are printed right after its result.
        printEvents();
    }

    private void printEvents()
    {
        for (String[] event : context.dispatchedEvents)
        {
            System.out.println( "AIR   event " + event[0] + " " + event[1] );
        }
        // Clearing after printing means each event is printed once, by the first printEvents after
        // it was dispatched.
        context.dispatchedEvents.clear();
    }

    private static FREObject property( FREObject object, String name, FREObject value )
    {
        // Returns the same object so properties can be chained into one argument.
        object.setProperty( name, value );
        return object;
    }

    @Test
    public void run()
    {
        // The AIR runtime: the activity, the extension's context, functions called by name.
        Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
        // The wrapper must hold the activity before the context is created.
        AndroidActivityWrapper.GetAndroidActivityWrapper().setActivity( activity );
        context = new SpeechExtension().createContext( "" );

        call( "isSupported" );
        // version returns a string, so it is read here rather than through call, whose getAsBool
        // would throw; the null args go straight to the function.
        System.out.println( "AIR   version -> " + context.getFunctions().get( "version" ).call( context, null ).getAsString() );

        call( "tts_initialise" );
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The engine accepts speech only after onInit, so SUCCESS is delivered before tts_speak.
        shadowOf( engine ).getOnInitListener().onInit( TextToSpeech.SUCCESS );
        printEvents();
        FREObject utterance = property( new FREObject(), "text", FREObject.newObject( "Hello from the speech extension" ) );
        call( "tts_speak", property( utterance, "queueMode", FREObject.newObject( "flush" ) ) );
        System.out.println( "      the engine spoke: " + shadowOf( engine ).getLastSpokenText() );

        call( "recogniser_authorisationStatus" );
        FREObject options = property( new FREObject(), "preferOnDevice", FREObject.newObject( false ) );
        property( options, "continuousListening", FREObject.newObject( false ) );
        call( "recogniser_startListening", property( options, "muteSystemSounds", FREObject.newObject( false ) ) );
        // Queued main-looper tasks must run before the latest recogniser can be read.
        shadowOf( Looper.getMainLooper() ).idle();
        SpeechRecognizer recogniser = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Bundle results = new Bundle();
        results.putStringArrayList( SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>( Arrays.asList( "good", "morning" ) ) );
        // The same bundle serves as partial and final result, so both events carry "good" and
        // "morning".
        shadowOf( recogniser ).triggerOnPartialResults( results );
        shadowOf( recogniser ).triggerOnResults( results );
        printEvents();
        call( "recogniser_stopListening" );
        // Disposing shuts down the text-to-speech engine and takes the context off the wrapper's
        // listener lists, as SpeechContextTest checks.
        context.dispose();

        // Unity: the static entry points, events as JSON through UnityPlayer.
        UnityPlayer.currentActivity = activity;
        // The plugin takes its activity from UnityPlayer.currentActivity, so that is set first.
        System.out.println( "Unity isSupported() -> " + SpeechUnityPlugin.isSupported() );
        System.out.println( "Unity instance().version() -> " + SpeechUnityPlugin.instance().version() );
        System.out.println( "Unity instance().implementation() -> " + SpeechUnityPlugin.instance().implementation() );
        SpeechUnityPlugin.instance().dispatchEvent( "recogniser_result", "{}" );
        for (String[] message : UnityPlayer.sentMessages)
        {
            // Each message prints as game object, method and JSON payload.
            System.out.println( "Unity UnitySendMessage(" + String.join( ", ", message ) + ")" );
        }
    }
}
