/*
 * Native function that calls requestAuthorisation() on the recogniser and returns whatever it
 * yields, wrapped as an FREObject. If the request or the wrapping throws, Errors.handleException
 * receives the exception and null is returned.
 */
package com.elsarix.extension.speech.functions.recogniser;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.speech.SpeechContext;
import com.elsarix.extension.speech.utils.Errors;

public class RequestAuthorisationFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext c, FREObject[] args) 
	{
		FREObject result = null;
		
		try 
		{
			result = FREObject.newObject( ((SpeechContext)c).controller().recogniser().requestAuthorisation() );
		}
		catch (Exception e)
		{
			Errors.handleException( (IExtensionContext) c, e );
		}
		
		return result;
	}

}
