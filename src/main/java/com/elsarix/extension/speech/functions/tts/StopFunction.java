/*
 * Native function that calls stop() on the text-to-speech engine held by the SpeechContext's
 * controller and returns its result. Exceptions are passed to Errors.handleException, and the
 * caller then receives null.
 */
package com.elsarix.extension.speech.functions.tts;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.speech.SpeechContext;
import com.elsarix.extension.speech.utils.Errors;

public class StopFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext c, FREObject[] args) 
	{
		FREObject result = null;
		
		try 
		{
			result = FREObject.newObject( ((SpeechContext)c).controller().tts().stop() );
		}
		catch (Exception e)
		{
			Errors.handleException( (IExtensionContext) c, e );
		}
		
		return result;
	}

}
