// Stand-in for the Adobe AIR runtime (not rebuilt here): receives the activity's state and
// configuration changes.
package com.adobe.air;

import android.content.res.Configuration;

public interface StateChangeCallback
{
    void onActivityStateChanged( AndroidActivityWrapper.ActivityState state );

    void onConfigurationChanged( Configuration newConfig );
}
