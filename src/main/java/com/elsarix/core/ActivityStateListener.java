package com.elsarix.core;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Receives the activity's state changes, results and configuration changes from the extension
 * context. Every hook does nothing here; subclasses override the ones they need.
 */
public class ActivityStateListener
{

    ///////////////////////////////////////////////////////////////////////////////
    //  ACTIVITY STATE
    ///////////////////////////////////////////////////////////////////////////////

    public void onStart()
    {
    }

    public void onRestart()
    {
    }

    public void onResume()
    {
    }

    public void onPause()
    {
    }

    public void onStop()
    {
    }

    public void onDestroy()
    {
    }


    ///////////////////////////////////////////////////////////////////////////////
    //  ACTIVITY RESULT / CONFIGURATION
    ///////////////////////////////////////////////////////////////////////////////

    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
    }

    public void onConfigurationChanged( Configuration newConfig )
    {
    }

}
