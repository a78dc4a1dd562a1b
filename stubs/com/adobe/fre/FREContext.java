// Stand-in for the Adobe AIR runtime (not rebuilt here): the context base class that the runtime
// gives an extension. The host's side reads what the extension dispatched from dispatchedEvents.
package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext
{
    /** Each event as { code, level }, in the order dispatched. */
    public final List<String[]> dispatchedEvents = new ArrayList<String[]>();

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity()
    {
        return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
    }

    public void dispatchStatusEventAsync( String code, String level )
    {
        dispatchedEvents.add( new String[]{ code, level } );
    }
}
