/*
 * Wraps the Android TextToSpeech engine for the extension. initialise creates the engine once, and
 * the engine reports back through onInit. onInit records success, attaches this object as the
 * utterance progress listener and dispatches a success or error event. Until that success,
 * isSpeaking, speak and stop return false without touching the engine. shutdown, also run by
 * dispose, detaches the listener, releases the engine and clears the initialised flag, so
 * initialise can create a new engine.
 */
package com.elsarix.extension.speech.controller.tts;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.speech.events.TextToSpeechEvent;
import com.elsarix.extension.speech.utils.Logger;

public class TextToSpeechController
        extends UtteranceProgressListener
        implements TextToSpeech.OnInitListener
{
    public final static  String TAG = TextToSpeechController.class.getSimpleName();


    public TextToSpeechController(IExtensionContext context)
    {
        super();

        _extContext = context;
        _initialised = false;
    }


    public void dispose()
    {
        shutdown();
        _extContext = null;
    }



    public boolean isSupported()
    {
        Logger.d(TAG, "isSupported()");
        return true;
    }


    /**
     * True means the engine was created and its asynchronous start has begun; the outcome comes
     * later through onInit. Any call while an engine exists returns false.
     */
    @SuppressWarnings("SameReturnValue")
    public boolean initialise()
    {
        Logger.d(TAG, "initialise()");
        if ( _textToSpeech == null )
        {
            _textToSpeech = new TextToSpeech(_extContext.getActivity(), this);
            return true;
        }
        return false;
    }


    @Override
    public void onInit(int status)
    {
        Logger.d(TAG, "onInit( %d )", status);
        // On failure the engine object stays set, so initialise will not retry until shutdown
        // clears it.
        _initialised = (status == TextToSpeech.SUCCESS);
        if ( _initialised )
        {
            _textToSpeech.setOnUtteranceProgressListener(this);
            _extContext.dispatchEvent(TextToSpeechEvent.INITIALISE_SUCCESS, TextToSpeechEvent.formatForEvent( status ));
        }
        else
        {
            _extContext.dispatchEvent(TextToSpeechEvent.INITIALISE_ERROR, TextToSpeechEvent.formatForEvent( status ));
        }
    }


    public boolean isSpeaking()
    {
        Logger.d(TAG, "isSpeaking()");
        if ( _textToSpeech == null ) return false;
        if ( !_initialised ) return false;

        return _textToSpeech.isSpeaking();
    }


    public boolean speak(Utterance utterance)
    {
        Logger.d(TAG, "speak( [%s, %s] )", utterance.text, utterance.queueMode);
        if ( _textToSpeech == null ) return false;
        if ( !_initialised ) return false;

        // The request carries no parameters and no utterance id; SUCCESS means the text was
        // queued, not that it was spoken.
        int result = _textToSpeech.speak(utterance.text, toQueueMode(utterance.queueMode), null, null );
        return (result == TextToSpeech.SUCCESS);
    }


    public boolean stop()
    {
        Logger.d(TAG, "stop()");
        if ( _textToSpeech == null ) return false;
        if ( !_initialised ) return false;

        int result = _textToSpeech.stop();
        return result == TextToSpeech.SUCCESS;
    }


    public void shutdown()
    {
        Logger.d(TAG, "shutdown()");

        if ( _textToSpeech == null ) return;

        // The listener is detached before the engine shuts down.
        _textToSpeech.setOnUtteranceProgressListener(null);
        _textToSpeech.shutdown();
        _initialised = false;
        _textToSpeech = null;
    }




    //
    // PRIVATE / PROTECTED
    //


    private int toQueueMode( String mode )
    {
        // Maps "flush" to QUEUE_FLUSH and "add" to QUEUE_ADD; any other string, such as "append",
        // falls back to QUEUE_FLUSH. The mode must not be null, since a switch on a null String
        // throws.
        switch ( mode )
        {
            case "flush":
                return TextToSpeech.QUEUE_FLUSH;
            case "add":
                return TextToSpeech.QUEUE_ADD;
        }
        return TextToSpeech.QUEUE_FLUSH;
    }


    @Override
    public void onStart(String utteranceId)
    {
        Logger.d(TAG, "onStart( %s )", utteranceId);
    }

    @Override
    public void onDone(String utteranceId)
    {
        Logger.d(TAG, "onDone( %s )", utteranceId);
    }

    @Override
    public void onError(String utteranceId)
    {
        Logger.d(TAG, "onError( %s )", utteranceId);
    }




    private IExtensionContext _extContext;
    private TextToSpeech _textToSpeech;
    private boolean _initialised;


}
