/*
 * Native function that reports the recogniser's own isSupported() value, separate from the
 * controller-level check. The context is cast to SpeechContext to reach it, and failures go to
 * Errors.handleException with a null result.
 */
package com.elsarix.extension.speech.functions.recogniser;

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
			result = FREObject.newObject( ((SpeechContext)c).controller().recogniser().isSupported() );
		}
		catch (Exception e)
		{
			Errors.handleException( (IExtensionContext) c, e );
		}
		
		return result;
	}
}
