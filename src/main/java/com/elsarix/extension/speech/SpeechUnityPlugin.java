package com.elsarix.extension.speech;

import android.app.Activity;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.speech.controller.SpeechController;
import com.elsarix.extension.speech.utils.Logger;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * The Unity counterpart of SpeechContext. Events are sent to Unity as JSON through
 * UnitySendMessage, and the activity comes from UnityPlayer.currentActivity.
 */
public class SpeechUnityPlugin implements IExtensionContext
{

    private static final String TAG = "SpeechUnityPlugin";


    private static SpeechUnityPlugin _instance = null;

    /**
     * @return The shared instance of the plugin context
     */
    public static SpeechUnityPlugin instance()
    {
        // On the first call this creates the shared instance and publishes it as Speech.context.
        // Later calls return that same instance.
        if (_instance == null)
        {
            _instance = new SpeechUnityPlugin();
            Speech.context = _instance;
        }
        return _instance;
    }


    ///////////////////////////////////////////////////////////////////////////////
    //  CONSTRUCTOR / DESTRUCTOR
    ///////////////////////////////////////////////////////////////////////////////

    public SpeechUnityPlugin()
    {
        super();

        // The controller is created as soon as the plugin exists, unlike SpeechContext, which
        // waits until first use.
        controller();
    }

    /**
     * The controller to support the functions
     */
    private SpeechController        _controller     = null;

    /**
     * Creates or returns the controller
     */
    private SpeechController controller( )
    {
        if (_controller == null)
        {
            _controller = new SpeechController( this );
        }
        return _controller;
    }

    ///////////////////////////////////////////////////////////////////////////////
    //  INTERFACE METHODS
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Provides the unity interface to check whether the service is available
     *
     * @return  true if supported and false if not supported
     */
    public static boolean isSupported(  )
    {
        Logger.d( TAG, "isSupported()");

		// This is static so Unity can call it without holding an instance. The first call creates
		// the plugin and sets Speech.context.
		return instance().controller().isSupported();
    }


    /**
     * Provides the unity interface to retrieve what implementation is supported
     *
     * @return implementation string
     */
    public String implementation( )
    {
        Logger.d( TAG, "implementation()");

        return Speech.IMPLEMENTATION;
    }

    /**
     * Provides the unity interface to retrieve the version of the library
     *
     * @return version string
     */
    public String version( )
    {
        Logger.d( TAG, "version()");

        return Speech.VERSION;
    }


	/**
	 * Dispatches an event from the native extension to Unity
	 *
	 * The data is passed as a JSON string with the keys:
	 * code - String
	 * data - String, empty if none
	 */
	@Override
	public void dispatchEvent( String code, String data )
	{
        try
		{
			JSONObject jsonObject;

			jsonObject = new JSONObject();
			// A null code or data is sent as an empty string so both keys are always present. For
			// example, code "x" with data null becomes {"code":"x","data":""}.
			jsonObject.put( "code", code==null?"":code );
			jsonObject.put( "data", data==null?"":data );

			// The object name "com.elsarix.Speech" and the method "Dispatch" must match the Unity
			// side, or events stop arriving. Failures are only printed.
			UnityPlayer.UnitySendMessage( Speech.ID, "Dispatch", jsonObject.toString() );
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}



	/**
	 * Returns the current Unity activity
	 */
	@Override
	public Activity getActivity( )
	{
		return UnityPlayer.currentActivity;
	}


}
