/*
 * The context registers itself with the shared activity wrapper on construction and unregisters in
 * dispose, which also disposes the controller. The controller is created lazily by controller(),
 * so activity results, state changes and configuration changes that arrive before the first call
 * to controller() are dropped. After dispose, a call to controller() builds a fresh controller
 * that no longer receives any activity callbacks, because both listeners were removed.
 */
package com.elsarix.extension.speech;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.speech.controller.SpeechController;
import com.elsarix.extension.speech.functions.ImplementationFunction;
import com.elsarix.extension.speech.functions.IsSupportedFunction;
import com.elsarix.extension.speech.functions.VersionFunction;
import com.elsarix.extension.speech.functions.recogniser.AuthorisationStatusFunction;
import com.elsarix.extension.speech.functions.recogniser.IsListeningFunction;
import com.elsarix.extension.speech.functions.recogniser.RequestAuthorisationFunction;
import com.elsarix.extension.speech.functions.recogniser.StartListeningFunction;
import com.elsarix.extension.speech.functions.recogniser.StopListeningFunction;
import com.elsarix.extension.speech.functions.tts.InitialiseFunction;
import com.elsarix.extension.speech.functions.tts.IsSpeakingFunction;
import com.elsarix.extension.speech.functions.tts.ShutdownFunction;
import com.elsarix.extension.speech.functions.tts.SpeakFunction;
import com.elsarix.extension.speech.functions.tts.StopFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * The FREContext of the speech extension.
 *
 * Exposes the extension functions to ActionScript via getFunctions,
 * forwards activity results and activity state changes to the
 * controller and dispatches events through dispatchStatusEventAsync.
 */
public class SpeechContext extends FREContext implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{

    public static final String TAG = "SpeechContext";

    ///////////////////////////////////////////////////////////////////////////////
    //  CONSTRUCTOR / DESTRUCTOR
    ///////////////////////////////////////////////////////////////////////////////

    public SpeechContext()
    {
        super();

        // The wrapper is obtained once here, so activity callbacks can start arriving as soon as
        // the context is constructed, even before any function has been called.
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener( this );
        _aaw.addActivityStateChangeListner( this );
    }

    @Override
    public void dispose()
    {
        // Setting _aaw to null makes a second dispose skip the removal; the controller is released
        // after the listeners are gone, so no callback reaches it mid-dispose.
        if (_aaw != null)
        {
            _aaw.removeActivityResultListener( this );
            _aaw.removeActivityStateChangeListner( this );
            _aaw = null;
        }

        if ( _controller != null )
        {
            _controller.dispose();
            _controller = null;
        }
    }


    ///////////////////////////////////////////////////////////////////////////////
    //  INTERFACE METHODS
    ///////////////////////////////////////////////////////////////////////////////

    @Override
    public Map<String, FREFunction> getFunctions() {
        // A new map with new function instances is built on every call; the string keys are the
        // names the ActionScript side calls, so renaming one breaks that call.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        // Unprefixed names cover the extension as a whole, while the recogniser_ and tts_ prefixes
        // keep the two features' functions apart.
        functionMap.put("isSupported",                                      new IsSupportedFunction());
        functionMap.put("version",                                          new VersionFunction());
        functionMap.put("implementation",                                   new ImplementationFunction());

        functionMap.put("recogniser_authorisationStatus",                   new AuthorisationStatusFunction());
        functionMap.put("recogniser_requestAuthorisation",                  new RequestAuthorisationFunction());
        // Both feature packages define an IsSupportedFunction, so these two are written with full
        // package names to avoid clashing with the top-level one.
        functionMap.put("recogniser_isSupported",                           new com.elsarix.extension.speech.functions.recogniser.IsSupportedFunction());
        functionMap.put("recogniser_isListening",                           new IsListeningFunction());
        functionMap.put("recogniser_startListening",                        new StartListeningFunction());
        functionMap.put("recogniser_stopListening",                         new StopListeningFunction());

        functionMap.put("tts_isSupported",                                  new com.elsarix.extension.speech.functions.tts.IsSupportedFunction());
        functionMap.put("tts_initialise",                                   new InitialiseFunction());
        functionMap.put("tts_isSpeaking",                                   new IsSpeakingFunction());
        functionMap.put("tts_speak",                                        new SpeakFunction());
        functionMap.put("tts_stop",                                         new StopFunction());
        functionMap.put("tts_shutdown",                                     new ShutdownFunction());

        return functionMap;
    }

    public SpeechController controller( )
    {
        // Created on first use with this context, so it can dispatch events back through
        // dispatchEvent.
        if (_controller == null)
        {
            _controller = new SpeechController( this );
        }
        return _controller;
    }

    ///////////////////////////////////////////////////////////////////////////////
    //  ACTIVITY RESULT
    ///////////////////////////////////////////////////////////////////////////////

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Results that arrive while no controller exists are ignored.
        if (_controller != null)
        {
            _controller.onActivityResult( requestCode, resultCode, data );
        }
    }


    ///////////////////////////////////////////////////////////////////////////////
    //  ACTIVITY STATE CHANGE
    ///////////////////////////////////////////////////////////////////////////////

    @Override
    public void onActivityStateChanged( AndroidActivityWrapper.ActivityState state )
    {

        if ( _controller != null )
        {
            // Each handled state maps to one controller call; any other state reaches the default
            // branch and does nothing.
            switch (state)
            {
                case STARTED:
                {
                    _controller.onStart();
                    break;
                }

                case STOPPED:
                {
                    _controller.onStop();
                    break;
                }

                case PAUSED:
                {
                    _controller.onPause();
                    break;
                }

                case RESTARTED:
                {
                    _controller.onRestart();
                    break;
                }

                case DESTROYED:
                {
                    _controller.onDestroy();
                    break;
                }

                case RESUMED:
                {
                    _controller.onResume();
                    break;
                }

                default:
                {
                    break;
                }
            }
        }

    }
    ///////////////////////////////////////////////////////////////////////////////
    //  CONFIGURATION CHANGED
    ///////////////////////////////////////////////////////////////////////////////

    @Override
    public void onConfigurationChanged (Configuration newConfig)
    {
        // As with the other callbacks, a change that arrives before the controller exists is not
        // forwarded.
        if (_controller != null)
        {
            _controller.onConfigurationChanged( newConfig );
        }
    }



    ///////////////////////////////////////////////////////////////////////////////
    //  DISPATCH EVENT
    ///////////////////////////////////////////////////////////////////////////////

    @Override
    public void dispatchEvent( String code, String data )
    {
        try
        {
            // The event is queued for the runtime rather than delivered at once; any exception is
            // swallowed, so a failed dispatch gives the controller no signal.
            dispatchStatusEventAsync( code, data );
        }
        catch (Exception e)
        {
        }
    }



    ///////////////////////////////////////////////////////////////////////////////
    //  VARIABLES
    ///////////////////////////////////////////////////////////////////////////////

    private AndroidActivityWrapper  _aaw;

    /**
     * The controller to support the functions
     */
    private SpeechController        _controller     = null;


}
