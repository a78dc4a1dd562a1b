package com.elsarix.core.utils;

import android.app.Activity;

/**
 * What the controllers need of the host that loads the extension: a way to send events back and
 * the activity the extension runs in.
 */
public interface IExtensionContext
{

    void dispatchEvent( String code, String data );

    Activity getActivity();

}
