/*
 * Settings read by startListening: on-device recognition, restarting after each result, and muting
 * system sounds; each defaults to off.
 */
package com.elsarix.extension.speech.controller;

public class SpeechRecogniserOptions
{
    public final static  String TAG = "SpeechRecogniserOptions";

    public boolean preferOnDevice = false;
    public boolean continuousListening = false;
    public boolean muteSystemSounds = false;

    public SpeechRecogniserOptions()
    {
    }

};
