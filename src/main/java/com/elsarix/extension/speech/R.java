package com.elsarix.extension.speech;

// Top-level class sets resource IDs.
public final class R {

    // Make this class non-instantiable.
    private R() { }

    // Nested class for each type of resource.
    public static final class string {

            public static int speech_extensionid	= 0x7f0e0084;

            // Make this class non-instantiable.
            private string() { }
    }

}
