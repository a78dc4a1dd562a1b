/*
 * Native function that reports the controller's overall isSupported() value. The context passed in
 * is cast to SpeechContext to reach the controller, and any exception is passed to
 * Errors.handleException, leaving the return value null.
 */
package com.elsarix.extension.speech.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.speech.SpeechContext;
import com.elsarix.extension.speech.utils.Errors;

public class IsSupportedFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext c, FREObject[] args) 
	{
		FREObject result = null;
		
		try 
		{
			result = FREObject.newObject( ((SpeechContext)c).controller().isSupported() );
		}
		catch (Exception e)
		{
			Errors.handleException( (IExtensionContext) c, e );
		}
		
		return result;
	}

}
