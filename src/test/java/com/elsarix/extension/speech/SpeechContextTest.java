/*
 * Drives the speech extension the way the AIR runtime would. Each test gets a fresh context from
 * SpeechExtension on a Robolectric activity and calls its functions by name through getFunctions.
 * It plays the platform's side by triggering recogniser and text-to-speech callbacks on
 * Robolectric shadows, and reads back what the context dispatched through dispatchedEvents. The
 * activity wrapper is one shared instance, so each test sets its new activity on it before the
 * context is created and disposes the context afterwards, which takes it off the wrapper's
 * listener lists.
 */
package com.elsarix.extension.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.elsarix.core.auth.Authorisation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The extension runs as the AIR runtime runs it: a context from SpeechExtension, its functions called
 * by name, its events read at the runtime's side.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechContextTest
{
    /**
     * GetAndroidActivityWrapper hands back one static instance, so a context left registered on it
     * would also receive the state changes and results sent by later tests.
     */
    private final AndroidActivityWrapper wrapper = AndroidActivityWrapper.GetAndroidActivityWrapper();
    private Activity activity;
    private FREContext context;

    @Before
    public void createContext()
    {
        // A new activity per test, set on the shared wrapper before createContext so that
        // everything the context does sees this test's activity; setup() takes it through create,
        // start and resume.
        activity = Robolectric.buildActivity( Activity.class ).setup().get();
        wrapper.setActivity( activity );
        context = new SpeechExtension().createContext( "" );
    }

    @After
    public void disposeContext()
    {
        // Disposing after each test releases the context's engines and listener registrations;
        // disposeUnregistersAndShutsTheEngineDown shows that a second dispose is harmless, which
        // matters because that test has already disposed when this runs.
        context.dispose();
    }

    private FREObject call( String name, FREObject... args )
    {
        // Calls the function with the context, as the runtime does, and returns whatever it gives,
        // null included.
        return context.getFunctions().get( name ).call( context, args );
    }

    private static FREObject object( Object... namesAndValues )
    {
        // Builds an ActionScript Object from alternating names and values: a Boolean becomes a
        // boolean FREObject and anything else is cast to String, so an odd count or a value of
        // another type throws; object("text", "hello", "queueMode", "add") gives two string
        // properties.
        FREObject object = new FREObject();
        for (int i = 0; i < namesAndValues.length; i += 2)
        {
            Object value = namesAndValues[i + 1];
            object.setProperty( (String) namesAndValues[i], value instanceof Boolean
                    ? FREObject.newObject( (Boolean) value ) : FREObject.newObject( (String) value ) );
        }
        return object;
    }

    private static FREObject options( boolean preferOnDevice, boolean continuousListening, boolean muteSystemSounds )
    {
        // The three options that recogniser_startListening reads;
        // aFailingCallReturnsNullAndSendsTheError shows that leaving one out makes the call fail.
        return object( "preferOnDevice", preferOnDevice, "continuousListening", continuousListening,
                "muteSystemSounds", muteSystemSounds );
    }

    private List<String> events()
    {
        // Each dispatched event as "code level", in dispatch order; the level carries the JSON
        // payload, e.g. "initialise_success {"status":0}".
        List<String> events = new ArrayList<>();
        for (String[] event : context.dispatchedEvents)
        {
            events.add( event[0] + " " + event[1] );
        }
        return events;
    }

    private static Bundle results( String... segments )
    {
        // A bundle as the recogniser delivers it, each segment an entry of the RESULTS_RECOGNITION
        // list; results("hello", "world") is expected to become formattedString "hello world".
        Bundle bundle = new Bundle();
        bundle.putStringArrayList( SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>( Arrays.asList( segments ) ) );
        return bundle;
    }

    private static SpeechRecognizer startedRecogniser()
    {
        // Runs the main looper's queued tasks before reading the latest recogniser, so one created
        // by work posted there already exists; after a restart this returns the new one, with no
        // restart the same one as before.
        shadowOf( Looper.getMainLooper() ).idle();
        return ShadowSpeechRecognizer.getLatestSpeechRecognizer();
    }

    // extension info

    @Test
    public void extensionInfo()
    {
        // The info functions are expected to give true, "1.0" and "Android".
        assertTrue( call( "isSupported" ).getAsBool() );
        assertEquals( "1.0", call( "version" ).getAsString() );
        assertEquals( "Android", call( "implementation" ).getAsString() );
    }

    // recogniser authorisation

    @Test
    public void authorisationFollowsThePermissionOfTheManifest()
    {
        // Checks that the activity runs under the test app's package, so the manifest in play is
        // the test app's; the next test relies on it declaring RECORD_AUDIO but not CAMERA.
        assertEquals( "air.com.shubi.LearnCNLW.english", activity.getPackageName() );
        // With nothing granted and no rationale asked for, the status is expected to be
        // "not_determined".
        assertEquals( "not_determined", call( "recogniser_authorisationStatus" ).getAsString() );

        assertTrue( call( "recogniser_requestAuthorisation" ).getAsBool() );
        // The shadow records the permissions the request asked for; the first must be
        // RECORD_AUDIO.
        assertEquals( Manifest.permission.RECORD_AUDIO, shadowOf( activity ).getLastRequestedPermission().requestedPermissions[0] );

        shadowOf( activity.getPackageManager() ).setShouldShowRequestPermissionRationale( Manifest.permission.RECORD_AUDIO, true );
        // Once the activity would show a rationale, the status becomes "should_explain" while the
        // permission is still not granted.
        assertEquals( "should_explain", call( "recogniser_authorisationStatus" ).getAsString() );

        // Granting wins over the rationale flag, which is still set here: the status becomes
        // "authorised".
        shadowOf( activity.getApplication() ).grantPermissions( Manifest.permission.RECORD_AUDIO );
        assertEquals( "authorised", call( "recogniser_authorisationStatus" ).getAsString() );
    }

    @Test
    public void optionalPermissionsAreKeptOnlyWhereTheManifestDeclaresThem()
    {
        // INTERNET is required and kept whatever the manifest says; of the optional CAMERA and
        // RECORD_AUDIO only RECORD_AUDIO is declared, so the result is INTERNET then RECORD_AUDIO,
        // required ones first and optional ones in list order.
        String[] permissions = Authorisation.filterOptionalPermissionsFromManifest( activity,
                Arrays.asList( Manifest.permission.INTERNET ),
                Arrays.asList( Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO ) );

        assertEquals( Arrays.asList( Manifest.permission.INTERNET, Manifest.permission.RECORD_AUDIO ), Arrays.asList( permissions ) );
    }

    // listening

    @Test
    public void listeningDispatchesPartialResultsAndErrors()
    {
        assertTrue( call( "recogniser_isSupported" ).getAsBool() );
        // Options (false, false, false): no on-device preference, no continuous listening, sounds
        // left on, so one final result ends the session.
        assertTrue( call( "recogniser_startListening", options( false, false, false ) ).getAsBool() );
        assertTrue( call( "recogniser_isListening" ).getAsBool() );
        SpeechRecognizer recogniser = startedRecogniser();

        // A partial result of only a space is expected to give no event, while "hello" gives
        // recogniser_partial; the expected list below has nothing for the blank one.
        shadowOf( recogniser ).triggerOnPartialResults( results( " " ) );
        shadowOf( recogniser ).triggerOnPartialResults( results( "hello" ) );
        // A final result without continuous listening ends the session: isListening turns false
        // and recogniser_result carries the segments joined by a space, "hello world", with
        // errorCode -1 for no error.
        shadowOf( recogniser ).triggerOnResults( results( "hello", "world" ) );
        assertFalse( call( "recogniser_isListening" ).getAsBool() );
        // Stopping after the session has ended still returns true, and an error arriving
        // afterwards is still dispatched as recogniser_error with errorCode 7, ERROR_NO_MATCH;
        // after it the recogniser is destroyed.
        assertTrue( call( "recogniser_stopListening" ).getAsBool() );
        shadowOf( recogniser ).triggerOnError( SpeechRecognizer.ERROR_NO_MATCH );
        assertTrue( shadowOf( recogniser ).isDestroyed() );

        assertEquals( Arrays.asList(
                "recogniser_partial {\"result\":{\"formattedString\":\"hello\",\"segments\":[\"hello\"]},\"errorCode\":-1}",
                "recogniser_result {\"result\":{\"formattedString\":\"hello world\",\"segments\":[\"hello\",\"world\"]},\"errorCode\":-1}",
                "recogniser_error {\"error\":\"An Error occurred\",\"errorCode\":7}" ), events() );
        // The result bundle is logged under Speech.ID through LogUtil and
        // DebugUtil.bundleToString: the tag, "::", then the message, with the segment list printed
        // by its toString as [hello, world].
        assertEquals( "SpeechRecogniserController::onResults(): {results_recognition=[hello, world]}",
                ShadowLog.getLogsForTag( Speech.ID ).stream().filter( l -> l.msg.contains( "onResults" ) ).findFirst().get().msg );
    }

    @Test
    public void continuousListeningRestartsAfterANoMatchUntilStopped()
    {
        call( "recogniser_startListening", options( false, true, false ) );
        SpeechRecognizer first = startedRecogniser();

        // In continuous mode a NO_MATCH error is not reported: the first recogniser is destroyed
        // and a new one started, and no event reaches the runtime.
        shadowOf( first ).triggerOnError( SpeechRecognizer.ERROR_NO_MATCH );
        SpeechRecognizer second = startedRecogniser();
        assertNotSame( first, second );
        assertTrue( shadowOf( first ).isDestroyed() );
        assertTrue( events().isEmpty() );

        // After stop, a late result from the second recogniser is still dispatched, as the single
        // event, but starts no third recogniser: the latest is still the second.
        call( "recogniser_stopListening" );
        shadowOf( second ).triggerOnResults( results( "bye" ) );
        assertSame( second, startedRecogniser() );
        assertFalse( call( "recogniser_isListening" ).getAsBool() );
        assertEquals( 1, events().size() );
    }

    @Test
    public void mutingSystemSoundsLastsUntilTheSessionEnds()
    {
        // The shadow AudioManager keeps the mute state per stream, so each stream can be checked
        // on its own.
        AudioManager audio = (AudioManager) activity.getSystemService( Context.AUDIO_SERVICE );
        // muteSystemSounds mutes the music stream once listening starts, and the final result that
        // ends the session unmutes it.
        call( "recogniser_startListening", options( false, false, true ) );
        assertTrue( audio.isStreamMute( AudioManager.STREAM_MUSIC ) );
        shadowOf( startedRecogniser() ).triggerOnResults( results( "hello" ) );
        assertFalse( audio.isStreamMute( AudioManager.STREAM_MUSIC ) );

        // In continuous mode ERROR_NETWORK, unlike NO_MATCH, ends the session: listening stops,
        // the recogniser is destroyed and the stream is unmuted.
        call( "recogniser_startListening", options( false, true, true ) );
        SpeechRecognizer recogniser = startedRecogniser();
        shadowOf( recogniser ).triggerOnError( SpeechRecognizer.ERROR_NETWORK );
        assertFalse( call( "recogniser_isListening" ).getAsBool() );
        assertTrue( shadowOf( recogniser ).isDestroyed() );
        assertFalse( audio.isStreamMute( AudioManager.STREAM_MUSIC ) );

        // A third session mutes both the music and notification streams, and stopListening unmutes
        // both.
        call( "recogniser_startListening", options( false, false, true ) );
        assertTrue( audio.isStreamMute( AudioManager.STREAM_MUSIC ) );
        assertTrue( audio.isStreamMute( AudioManager.STREAM_NOTIFICATION ) );

        call( "recogniser_stopListening" );
        assertFalse( audio.isStreamMute( AudioManager.STREAM_MUSIC ) );
        assertFalse( audio.isStreamMute( AudioManager.STREAM_NOTIFICATION ) );
    }

    // text-to-speech

    @Test
    public void speaksOnceTheEngineIsReady()
    {
        assertTrue( call( "tts_isSupported" ).getAsBool() );
        // tts_initialise returns true, but tts_speak returns false until the engine has reported
        // onInit.
        assertTrue( call( "tts_initialise" ).getAsBool() );
        assertFalse( call( "tts_speak", object( "text", "too early", "queueMode", "add" ) ).getAsBool() );
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Plays the engine's side: onInit with SUCCESS, 0, makes the context dispatch
        // initialise_success with status 0 and lets speech through.
        shadowOf( engine ).getOnInitListener().onInit( TextToSpeech.SUCCESS );

        // queueMode "add" maps to QUEUE_ADD.
        assertTrue( call( "tts_speak", object( "text", "hello", "queueMode", "add" ) ).getAsBool() );
        assertEquals( "hello", shadowOf( engine ).getLastSpokenText() );
        assertEquals( TextToSpeech.QUEUE_ADD, shadowOf( engine ).getQueueMode() );
        // The shadow engine is not speaking here, so isSpeaking is false; tts_stop returns true
        // and tts_shutdown returns null.
        assertFalse( call( "tts_isSpeaking" ).getAsBool() );
        assertTrue( call( "tts_stop" ).getAsBool() );
        assertNull( call( "tts_shutdown" ) );

        // Shutdown reaches the engine, and initialise_success is the only event of the whole
        // session.
        assertTrue( shadowOf( engine ).isShutdown() );
        assertEquals( Arrays.asList( "initialise_success {\"status\":0}" ), events() );
    }

    @Test
    public void engineStartsOnceAndReportsAFailure()
    {
        call( "tts_initialise" );
        // A second tts_initialise while the first engine exists returns false.
        assertFalse( call( "tts_initialise" ).getAsBool() );
        // onInit with ERROR, -1, dispatches initialise_error with that status, and speaking stays
        // refused afterwards.
        shadowOf( ShadowTextToSpeech.getLastTextToSpeechInstance() ).getOnInitListener().onInit( TextToSpeech.ERROR );

        assertFalse( call( "tts_speak", object( "text", "hello", "queueMode", "flush" ) ).getAsBool() );
        assertEquals( Arrays.asList( "initialise_error {\"status\":-1}" ), events() );
    }

    @Test
    public void anUnknownQueueModeFlushes()
    {
        call( "tts_initialise" );
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf( engine ).getOnInitListener().onInit( TextToSpeech.SUCCESS );

        // A queueMode other than "add", here "later", falls back to QUEUE_FLUSH.
        call( "tts_speak", object( "text", "hello", "queueMode", "later" ) );
        assertEquals( TextToSpeech.QUEUE_FLUSH, shadowOf( engine ).getQueueMode() );
    }

    // the context's life

    @Test
    public void disposeUnregistersAndShutsTheEngineDown()
    {
        // Creating the context registered it with the shared wrapper for both state changes and
        // results.
        assertTrue( wrapper.stateListeners.contains( context ) );
        assertTrue( wrapper.resultListeners.contains( context ) );
        // Starts both engines so dispose has something to release, then sends every ActivityState
        // and a result carrying Authorisation.REQUEST_CODE; none of these may throw.
        call( "tts_initialise" );
        call( "recogniser_startListening", options( false, false, false ) );
        for (AndroidActivityWrapper.ActivityState state : AndroidActivityWrapper.ActivityState.values())
        {
            wrapper.onActivityStateChanged( state );
        }
        wrapper.onActivityResult( Authorisation.REQUEST_CODE, Activity.RESULT_OK, null );

        // Disposing twice must not throw; afterwards the context is off both listener lists, the
        // engine is shut down and the recogniser destroyed.
        context.dispose();
        context.dispose();

        assertFalse( wrapper.stateListeners.contains( context ) );
        assertFalse( wrapper.resultListeners.contains( context ) );
        assertTrue( shadowOf( ShadowTextToSpeech.getLastTextToSpeechInstance() ).isShutdown() );
        assertTrue( shadowOf( startedRecogniser() ).isDestroyed() );
    }

    // errors

    @Test
    public void aFailingCallReturnsNullAndSendsTheError()
    {
        // The options lack continuousListening, so the stub's getProperty throws "no property
        // continuousListening"; the function returns null instead, listening never starts, and the
        // message is dispatched with code extension:error.
        assertNull( call( "recogniser_startListening", object( "preferOnDevice", false ) ) );
        assertFalse( call( "recogniser_isListening" ).getAsBool() );

        assertEquals( Arrays.asList( "extension:error no property continuousListening" ), events() );
    }

    @Test
    public void controllerErrorsReachTheContextThroughSpeechContext()
    {
        // SpeechExtension.createContext published this context as Speech.context, the path
        // controllers report errors through.
        assertSame( context, Speech.context );

        // Stopping with nothing started returns false and sends one extension:error event through
        // Speech.context.
        assertFalse( call( "recogniser_stopListening" ).getAsBool() );
        assertEquals( 1, events().size() );
        assertTrue( events().get( 0 ).startsWith( "extension:error " ) );
    }
}
