/*
 * Holds one recognition result, its segments and their space-joined text, and turns it into a JSON
 * object with the keys formattedString and segments.
 */
package com.elsarix.extension.speech.controller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpeechRecogniserResult
{
    public final static  String TAG = "SpeechRecogniserResult";
    
    
    public SpeechRecogniserResult()
    {
        formattedString = "";
        segments = new ArrayList<>();
    }


    /**
     * A null segment list gives an empty JSON array. If putting a value throws, the stack trace is
     * printed and the partly filled object is still returned.
     */
    public JSONObject toJSONObject()
    {
        JSONObject result = new JSONObject();
        try
        {
            result.put("formattedString", formattedString);
            
            JSONArray segmentsJson = new JSONArray();
            if ( segments != null )
            {
                for (String s : segments)
                {
                    segmentsJson.put( s );
                }
            }
            result.put("segments", segmentsJson);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    public String formattedString;
    public ArrayList<String> segments;

};
