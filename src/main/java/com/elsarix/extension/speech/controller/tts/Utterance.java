/*
 * Carries the text to speak and a queue mode string, "flush" or "add", read by
 * TextToSpeechController.speak.
 */
package com.elsarix.extension.speech.controller.tts;

@SuppressWarnings("SpellCheckingInspection")
public class Utterance
{
    public final static  String TAG = "Utterance";
    
    
    public String text;
    public String queueMode;


};
