package com.elsarix.extension.speech;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The class the AIR runtime starts the extension through. The context it creates is published as
 * Speech.context, through which errors from the controllers are reported.
 */
public class SpeechExtension implements FREExtension
{

    @Override
    public FREContext createContext( String contextType )
    {
        SpeechContext context = new SpeechContext();
        Speech.context = context;
        return context;
    }

}
