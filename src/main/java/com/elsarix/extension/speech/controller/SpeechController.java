/*
 * Holds one speech recogniser controller and one text-to-speech controller for an extension
 * context. Each is created lazily on first access, and both get the context passed in at
 * construction. After dispose releases them, the next accessor call builds a fresh instance.
 */
package com.elsarix.extension.speech.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.speech.controller.tts.TextToSpeechController;

public class SpeechController
        extends ActivityStateListener
{
    public final static  String TAG = "SpeechController";


    public SpeechController( IExtensionContext context )
    {
        super();
        _extContext = context;
    }


    /**
     * Disposes and clears only the controllers that were created, so a later accessor call creates
     * new ones.
     */
    public void dispose()
    {
        if ( _recogniser != null )
        {
            _recogniser.dispose();
            _recogniser = null;
        }

        if ( _tts != null )
        {
            _tts.dispose();
            _tts = null;
        }
    }

    public SpeechRecogniserController recogniser()
    {
        if ( _recogniser == null )
        {
            _recogniser = new SpeechRecogniserController(_extContext);
        }
        return _recogniser;
    }


    public TextToSpeechController tts()
    {
        if ( _tts == null )
        {
            _tts = new TextToSpeechController(_extContext);
        }
        return _tts;
    }


    public boolean isSupported()
    {
        return true;
    }


    //
    // PRIVATE / PROTECTED
    //


    private IExtensionContext _extContext;
    private SpeechRecogniserController _recogniser;
    private TextToSpeechController _tts;
}
