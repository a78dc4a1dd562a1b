/*
 * Holds the event type names used for speech recognition events and builds the JSON text sent with
 * them. The payload combines an optional recognition result, an optional error message and a
 * numeric error code.
 */
package com.elsarix.extension.speech.events;

import com.elsarix.extension.speech.controller.SpeechRecogniserResult;

import org.json.JSONObject;

public class SpeechRecogniserEvent
{
	public final static String TAG = "SpeechRecogniserEvent";
	
	////////////////////////////////////////////////////////////////////////
	//
	//	EVENT TYPES
	//
	
	public final static String RESULT 			= "recogniser_result";
	public final static String PARTIAL			= "recogniser_partial";
	public final static String ERROR 			= "recogniser_error";
	
	
	/**
	 * The "result" and "error" keys are added only when their arguments are non-null, but
	 * "errorCode" is always written. If building the JSON throws, the stack trace is printed and
	 * the "{}" default is returned.
	 */
	public static String formatForEvent(SpeechRecogniserResult result, String error, int recognitionError)
	 {
	 	String json = "{}";
	 	try 
	 	{
			JSONObject data = new JSONObject();
			if (result != null) {
				data.put("result", result.toJSONObject());
			}
			if (error != null) {
				data.put("error", error);
			}
			data.put("errorCode", recognitionError);

			json = data.toString();
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		
		return json;
	 }
}
