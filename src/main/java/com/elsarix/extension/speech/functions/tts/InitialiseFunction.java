/*
 * Native function that starts text-to-speech initialisation through the SpeechContext's controller
 * and returns the value initialise() yields. On failure the exception goes to
 * Errors.handleException and null is returned.
 */
package com.elsarix.extension.speech.functions.tts;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.speech.SpeechContext;
import com.elsarix.extension.speech.utils.Errors;

public class InitialiseFunction implements FREFunction 
{
	@Override
	public FREObject call(FREContext c, FREObject[] args) 
	{
		FREObject result = null;
		
		try 
		{
			result = FREObject.newObject( ((SpeechContext)c).controller().tts().initialise() );
		}
		catch (Exception e)
		{
			Errors.handleException( (IExtensionContext) c, e );
		}
		
		return result;
	}

}
