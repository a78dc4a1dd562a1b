/*
 * Native function that returns whether the recogniser reached through the SpeechContext's
 * controller is currently listening. It is a read-only query; exceptions are handed to
 * Errors.handleException and the caller then gets null.
 */
package com.elsarix.extension.speech.functions.recogniser;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.speech.SpeechContext;
import com.elsarix.extension.speech.utils.Errors;

public class IsListeningFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext c, FREObject[] args) 
	{
		FREObject result = null;
		
		try 
		{
			result = FREObject.newObject( ((SpeechContext)c).controller().recogniser().isListening() );
		}
		catch (Exception e)
		{
			Errors.handleException( (IExtensionContext) c, e );
		}
		
		return result;
	}

}
