/*
 * Holds the event type names for text-to-speech initialisation and builds their JSON payload,
 * which carries only the integer status under the "status" key.
 */
package com.elsarix.extension.speech.events;

import org.json.JSONObject;

public class TextToSpeechEvent
{
	public final static String TAG = "TextToSpeechEvent";
	
	////////////////////////////////////////////////////////////////////////
	//
	//	EVENT TYPES
	//
	
	public final static String INITIALISE_SUCCESS	= "initialise_success";
	public final static String INITIALISE_ERROR 	= "initialise_error";
	
	
	/**
	 * Any exception while building the payload is swallowed silently, and the "{}" default is
	 * returned instead.
	 */
	public static String formatForEvent(int status)
	 {
	 	String json = "{}";
	 	try 
	 	{
			JSONObject data = new JSONObject();
			data.put("status", status);

			json = data.toString();
		} 
		catch (Exception ex) 
		{
		}
		
		return json;
	 }
}
