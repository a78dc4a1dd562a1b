/*
 * Native function that asks the recogniser behind the SpeechContext's controller for its
 * authorisation status and returns that value wrapped as an FREObject. On any exception,
 * Errors.handleException is called and null is returned.
 */
package com.elsarix.extension.speech.functions.recogniser;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.speech.SpeechContext;
import com.elsarix.extension.speech.utils.Errors;

public class AuthorisationStatusFunction implements FREFunction 
{
	@Override
	public FREObject call(FREContext c, FREObject[] args) 
	{
		FREObject result = null;
		
		try 
		{
			result = FREObject.newObject( ((SpeechContext)c).controller().recogniser().authorisationStatus() );
		}
		catch (Exception e)
		{
			Errors.handleException( (IExtensionContext) c, e );
		}
		
		return result;
	}
}
