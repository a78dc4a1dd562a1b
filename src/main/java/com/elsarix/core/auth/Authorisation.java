package com.elsarix.core.auth;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.elsarix.core.utils.IExtensionContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks and requests runtime permissions on the extension context's activity.
 */
public class Authorisation
{

    public static final int REQUEST_CODE = 0x4175;


    public Authorisation( IExtensionContext context )
    {
        _extContext = context;
    }


    /**
     * The required permissions, plus each optional one that the app's manifest declares.
     */
    public static String[] filterOptionalPermissionsFromManifest( Activity activity, List<String> required, List<String> optional )
    {
        List<String> permissions = new ArrayList<String>( required );
        try
        {
            PackageInfo info = activity.getPackageManager().getPackageInfo( activity.getPackageName(), PackageManager.GET_PERMISSIONS );
            List<String> declared = Arrays.asList( info.requestedPermissions == null ? new String[0] : info.requestedPermissions );
            for (String permission : optional)
            {
                if (declared.contains( permission ))
                {
                    permissions.add( permission );
                }
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return permissions.toArray( new String[0] );
    }


    /**
     * True when every one of the permissions is granted.
     */
    public boolean hasPermissions( String[] permissions )
    {
        for (String permission : permissions)
        {
            if (_extContext.getActivity().checkSelfPermission( permission ) != PackageManager.PERMISSION_GRANTED)
            {
                return false;
            }
        }
        return true;
    }


    /**
     * True when the activity says a rationale should be shown for one of the permissions.
     */
    public boolean shouldExplainPermissions( String[] permissions )
    {
        for (String permission : permissions)
        {
            if (_extContext.getActivity().shouldShowRequestPermissionRationale( permission ))
            {
                return true;
            }
        }
        return false;
    }


    /**
     * Asks the activity for the permissions; the answer comes to the activity.
     *
     * @return true when the request was made
     */
    public boolean requestPermissions( String[] permissions )
    {
        Activity activity = _extContext.getActivity();
        if (activity == null)
        {
            return false;
        }
        activity.requestPermissions( permissions, REQUEST_CODE );
        return true;
    }


    //
    // PRIVATE / PROTECTED
    //

    private IExtensionContext _extContext;

}
