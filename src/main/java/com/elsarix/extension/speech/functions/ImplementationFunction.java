/*
 * Native function that hands the Speech.IMPLEMENTATION value back to the calling runtime as an
 * FREObject. If wrapping the value throws, the exception goes to Errors.handleException and the
 * caller receives null.
 */
package com.elsarix.extension.speech.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.speech.Speech;
import com.elsarix.extension.speech.utils.Errors;

public class ImplementationFunction implements FREFunction 
{
	@Override
	public FREObject call(FREContext context, FREObject[] args) 
	{
		FREObject result = null;
		
		try 
		{
			result = FREObject.newObject( Speech.IMPLEMENTATION );
		}
		catch (Exception e)
		{
			Errors.handleException( (IExtensionContext) context, e );
		}
		
		return result;
	}

}
