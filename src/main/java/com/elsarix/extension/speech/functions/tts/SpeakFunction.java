/*
 * Native function that speaks text. It copies the text and queue mode from the first argument into
 * a new Utterance, passes it to the text-to-speech speak method and returns that call's result.
 */
package com.elsarix.extension.speech.functions.tts;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.speech.SpeechContext;
import com.elsarix.extension.speech.controller.tts.Utterance;
import com.elsarix.extension.speech.utils.Errors;

public class SpeakFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext c, FREObject[] args) 
	{
		FREObject result = null;
		
		try 
		{
			SpeechContext context = (SpeechContext) c;
			
			Utterance utterance = new Utterance();
			// Both properties must be present on args[0] and readable as strings. An empty args
			// array or a missing property throws, so speak is never called, the exception goes to
			// Errors.handleException, and the caller receives null.
			utterance.text 		= args[0].getProperty("text").getAsString();
			utterance.queueMode	= args[0].getProperty("queueMode").getAsString();	
			
			result = FREObject.newObject( context.controller().tts().speak(utterance) );
		}
		catch (Exception e)
		{
			Errors.handleException( (IExtensionContext) c, e );
		}
		
		return result;
	}

}
