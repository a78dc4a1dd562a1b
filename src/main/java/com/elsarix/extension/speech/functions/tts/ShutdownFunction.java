/*
 * Native function that shuts down text-to-speech through the SpeechContext's controller. It
 * returns null whether or not the shutdown succeeds, and any exception is sent to
 * Errors.handleException.
 */
package com.elsarix.extension.speech.functions.tts;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.speech.SpeechContext;
import com.elsarix.extension.speech.utils.Errors;

public class ShutdownFunction implements FREFunction 
{
	@Override
	public FREObject call(FREContext c, FREObject[] args) 
	{
		try 
		{
			((SpeechContext)c).controller().tts().shutdown();
		}
		catch (Exception e)
		{
			Errors.handleException( (IExtensionContext) c, e );
		}
		
		return null;
	}

}
