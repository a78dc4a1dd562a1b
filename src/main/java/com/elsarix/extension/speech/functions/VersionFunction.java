/*
 * Native function that returns the Speech.VERSION value wrapped as an FREObject. Exceptions are
 * passed to Errors.handleException, in which case the caller receives null instead of a version.
 */
package com.elsarix.extension.speech.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.speech.Speech;
import com.elsarix.extension.speech.utils.Errors;

public class VersionFunction implements FREFunction 
{
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		FREObject result = null;
		
		try 
		{
			result = FREObject.newObject( Speech.VERSION );
		}
		catch (Exception e)
		{
			Errors.handleException( (IExtensionContext) context, e );
		}
		
		return result;
	}

}
