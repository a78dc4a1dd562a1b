/*
 * Returns a fixed version string to the runtime as an FREObject; a wrong-thread failure while
 * creating it is reported through Errors and the result stays null.
 */
package com.elsarix.extension.firebase.storage.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.firebase.storage.utils.Errors;

public class VersionFunction implements FREFunction
{
    //
    //  Interface methods
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {

        FREObject result = null;
        try
        {
            result = FREObject.newObject("22.0.1");
        }
        catch (FREWrongThreadException e)
        {
            Errors.handleException(context, e);
        }

        return result;
    }
}
