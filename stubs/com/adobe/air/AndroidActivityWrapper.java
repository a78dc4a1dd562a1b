// Stand-in for the Adobe AIR runtime (not rebuilt here): the runtime's hold on the app's activity.
// The host's side sets the activity and delivers state changes and results to the listeners.
package com.adobe.air;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AndroidActivityWrapper
{
    public enum ActivityState
    {
        STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED
    }

    private static final AndroidActivityWrapper _wrapper = new AndroidActivityWrapper();

    public final List<ActivityResultCallback> resultListeners = new ArrayList<ActivityResultCallback>();
    public final List<StateChangeCallback> stateListeners = new ArrayList<StateChangeCallback>();

    private Activity _activity;

    public static AndroidActivityWrapper GetAndroidActivityWrapper()
    {
        return _wrapper;
    }

    public Activity getActivity()
    {
        return _activity;
    }

    public void setActivity( Activity activity )
    {
        _activity = activity;
    }

    public void addActivityResultListener( ActivityResultCallback listener )
    {
        resultListeners.add( listener );
    }

    public void removeActivityResultListener( ActivityResultCallback listener )
    {
        resultListeners.remove( listener );
    }

    public void addActivityStateChangeListner( StateChangeCallback listener )
    {
        stateListeners.add( listener );
    }

    public void removeActivityStateChangeListner( StateChangeCallback listener )
    {
        stateListeners.remove( listener );
    }

    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        for ( ActivityResultCallback listener : resultListeners )
        {
            listener.onActivityResult( requestCode, resultCode, data );
        }
    }

    public void onActivityStateChanged( ActivityState state )
    {
        for ( StateChangeCallback listener : stateListeners )
        {
            listener.onActivityStateChanged( state );
        }
    }
}
