/*
 * Drives Android speech recognition and reports what it hears to the extension context as events.
 * startListening stores the options and sets the listening flag, then checkAndRestart destroys any
 * old recogniser and starts a new one with this object as its listener. The RecognitionListener
 * callbacks then either restart recognition (continuous mode) or end the session through
 * endSession. The shared flags _listening and _stopRequested decide whether a restart really
 * starts: stopListening sets _stopRequested, so the next restart tears down instead. Record-audio
 * permission is checked and requested through an Authorisation object.
 */
package com.elsarix.extension.speech.controller;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;

import com.elsarix.core.auth.Authorisation;
import com.elsarix.core.utils.DebugUtil;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.speech.events.SpeechRecogniserEvent;
import com.elsarix.extension.speech.utils.Errors;
import com.elsarix.extension.speech.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class SpeechRecogniserController
        implements RecognitionListener
{
    public final static  String TAG = SpeechRecogniserController.class.getSimpleName();


    public SpeechRecogniserController(IExtensionContext context)
    {
        super();
        _extContext = context;
        _auth = new Authorisation(_extContext);
        // The permission set checked and requested by the authorisation methods is built once,
        // from RECORD_AUDIO and an empty second list, against the activity.
        _permissions = Authorisation.filterOptionalPermissionsFromManifest(
                _extContext.getActivity(), Arrays.asList(Manifest.permission.RECORD_AUDIO), new ArrayList<String>());
        _listening = false;
        _stopRequested = false;
    }


    public void dispose()
    {
        // Ends any session, so no callback arrives after the context is gone.
        _listening = false;
        checkAndRestart();
        _extContext = null;
    }


    /**
     * Checks run in order, so granted permissions report "authorised" even when an explanation
     * would also apply; every remaining case is "not_determined".
     */
    public String authorisationStatus()
    {
        if ( _auth.hasPermissions(_permissions) )
        {
            return "authorised";
        }
        else if ( _auth.shouldExplainPermissions(_permissions) )
        {
            return "should_explain";
        }
        else
        {
            return "not_determined";
        }
    }


    public boolean requestAuthorisation()
    {
        Logger.d(TAG, "requestAuthorisation()");
        return _auth.requestPermissions(_permissions);
    }




    public boolean isListening()
    {
        return _listening;
    }


    /**
     * Returns true once recognition has been started; recognition failures arrive later through
     * onError, not as a false result here. An exception during setup is passed to the error
     * handler and gives false.
     */
    public boolean startListening(SpeechRecogniserOptions options)
    {
        Logger.d(TAG, "startListening()");
        try
        {
            _options = options;
            // The listening flag must be set before checkAndRestart, which returns without
            // creating a recogniser while it is false.
            _listening = true;
            // A stop left over from an earlier session is cleared here; otherwise checkAndRestart
            // would clear listening and never start.
            _stopRequested = false;

            if (_options.muteSystemSounds)
            {
                muteAudio( true );
            }

            checkAndRestart();

            return true;
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }
        return false;
    }

    private SpeechRecogniserOptions _options;


    /**
     * Does not clear the listening flag itself. It marks the stop and asks the recogniser to
     * finish, so its last result or error still arrives; the restart that follows sees the mark
     * and ends the loop. Returns true only when a recogniser exists.
     */
    public boolean stopListening()
    {
        Logger.d(TAG, "stopListening()");
        try
        {
            if (_options.muteSystemSounds)
            {
                muteAudio( false );
            }

            _stopRequested = true;

            if (speechRecognizer != null)
            {
                speechRecognizer.stopListening();
                return true;
            }
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }
        return false;
    }


    /**
     * Runs on start and after each result or no-match in continuous mode. The old recogniser is
     * always destroyed first, so at most one is live. With listening cleared, as after an error
     * or on dispose, it only destroys the recogniser.
     */
    private void checkAndRestart()
    {
        if ( speechRecognizer != null )
        {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }

        // A pending stop turns the restart into a teardown; for example, in continuous mode the
        // result that follows stopListening ends the loop here.
        if ( _stopRequested )
        {
            _listening = false;
        }

        if ( !_listening )
        {
            return;
        }

        // Free-form model in the default locale's language, with partial results turned on so that
        // onPartialResults fires while the user speaks.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toString());

        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);

        // The on-device recogniser is used only from API level 31 (S) and only when preferred;
        // otherwise the default recognition service is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && _options.preferOnDevice)
        {
            speechRecognizer = SpeechRecognizer.createOnDeviceSpeechRecognizer(_extContext.getActivity());
        }
        else
        {
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(_extContext.getActivity());
        }

        // The listener is attached before starting, so no callback of the new session is missed.
        speechRecognizer.setRecognitionListener(this);
        speechRecognizer.startListening(intent);
    }


    /**
     * Counts null, an empty list or a single blank entry as empty; for example [" "] is empty, but
     * ["", ""] is not, since only the one-element case is trimmed.
     */
    private boolean isEmpty( ArrayList<String> text )
    {
        if ( text == null )
        {
            return true;
        }
        if ( text.size() == 0 )
        {
            return true;
        }
        if ( text.size() == 1 && text.get(0).trim().length() == 0 )
        {
            return true;
        }
        return false;
    }




    @Override
    public void onReadyForSpeech(Bundle bundle)
    {
        Logger.d(TAG, "onReadyForSpeech()");
    }

    @Override
    public void onBeginningOfSpeech()
    {
        Logger.d(TAG, "onBeginningOfSpeech()");
    }

    @Override
    public void onRmsChanged(float v)
    {
    }

    @Override
    public void onBufferReceived(byte[] bytes)
    {
        Logger.d(TAG, "onBufferReceived()");
    }

    @Override
    public void onEndOfSpeech()
    {
        Logger.d(TAG, "onEndOfSpeech()");
    }

    @Override
    public void onError(int errorCode)
    {
        Logger.d(TAG, "onError( %d )", errorCode);
        // In continuous mode a no-match silently starts a new session. Every other error, or a
        // no-match without continuous mode, is dispatched and ends the session.
        if (errorCode == SpeechRecognizer.ERROR_NO_MATCH && _options.continuousListening)
        {
            checkAndRestart();
        }
        else
        {
            _extContext.dispatchEvent(SpeechRecogniserEvent.ERROR,
                    SpeechRecogniserEvent.formatForEvent(null, "An Error occurred", errorCode));
            endSession();
            checkAndRestart();
        }
    }


    @Override
    public void onResults(Bundle results)
    {
        Logger.d(TAG, "onResults(): %s", DebugUtil.bundleToString(results));
        // Segments are joined with spaces, so ["hello", "world"] gives "hello world"; a missing
        // list gives "" and leaves segments null in the result.
        ArrayList<String> segments = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        String formattedString = segments == null ? "" : TextUtils.join(" ", segments);
        SpeechRecogniserResult r = new SpeechRecogniserResult();
        r.segments = segments;
        r.formattedString = formattedString;
        // Final results are dispatched even when empty, with no message and the code -1.
        _extContext.dispatchEvent(SpeechRecogniserEvent.RESULT,
                SpeechRecogniserEvent.formatForEvent(r, null, -1));
        if (_options.continuousListening)
        {
            checkAndRestart();
        }
        else
        {
            // A single-shot session ends with its final result.
            endSession();
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults)
    {
        Logger.d(TAG, "onPartialResults(): %s", DebugUtil.bundleToString(partialResults));
        ArrayList<String> segments = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        String formattedString = segments == null ? "" : TextUtils.join(" ", segments);
        // Partial results are sent only when isEmpty finds real text.
        if (!isEmpty(segments))
        {
            SpeechRecogniserResult r = new SpeechRecogniserResult();
            r.segments = segments;
            r.formattedString = formattedString;
            _extContext.dispatchEvent(SpeechRecogniserEvent.PARTIAL,
                    SpeechRecogniserEvent.formatForEvent(r, null, -1));
        }
    }

    @Override
    public void onEvent(int i, Bundle bundle)
    {
        Logger.d(TAG, "onEvent()");
    }


    /**
     * Ends a session that the recogniser finished: listening is cleared and muted sounds come back.
     */
    private void endSession()
    {
        _listening = false;
        if (_options.muteSystemSounds)
        {
            muteAudio( false );
        }
    }


    private void muteAudio( boolean mute )
    {
        AudioManager audioManager =
                (AudioManager) _extContext.getActivity().getSystemService(Context.AUDIO_SERVICE);

        // Flags of 0 change the notification and music streams without showing the system volume
        // panel.
        audioManager.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, mute ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,        mute ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
    }


    public boolean isSupported()
    {
        return true;
    }


    //
    // PRIVATE / PROTECTED
    //

    private IExtensionContext _extContext;
    private Authorisation _auth;
    private boolean _listening;
    private boolean _stopRequested;

    private SpeechRecognizer speechRecognizer;
    private String[] _permissions;

}
