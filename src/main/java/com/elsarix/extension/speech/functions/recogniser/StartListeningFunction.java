/*
 * Native function that starts speech recognition. It reads three flags from the first argument
 * into a fresh SpeechRecogniserOptions, then passes the options to the recogniser's startListening
 * and returns its result.
 */
package com.elsarix.extension.speech.functions.recogniser;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.speech.SpeechContext;
import com.elsarix.extension.speech.controller.SpeechRecogniserOptions;
import com.elsarix.extension.speech.utils.Errors;

public class StartListeningFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext c, FREObject[] args) 
	{
		FREObject result = null;
		
		try 
		{
			SpeechContext context = (SpeechContext) c;
			
			SpeechRecogniserOptions options = new SpeechRecogniserOptions();
			// Each flag must exist on args[0] as a boolean. An empty args array or a missing
			// property throws, and that exception reaches Errors.handleException before listening
			// starts, so null is returned.
			options.preferOnDevice			= args[0].getProperty("preferOnDevice").getAsBool();
			options.continuousListening		= args[0].getProperty("continuousListening").getAsBool();
			options.muteSystemSounds		= args[0].getProperty("muteSystemSounds").getAsBool();

			result = FREObject.newObject( context.controller().recogniser().startListening(options) );
		}
		catch (Exception e)
		{
			Errors.handleException( (IExtensionContext) c, e );
		}
		
		return result;
	}

}
