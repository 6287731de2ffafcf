// Stand-in for ML Kit document scanner internals (play-services-mlkit-document-scanner): usage events are kept, not sent.
package com.google.android.gms.internal.mlkit_vision_document_scanner;

/** Reasons a scan could not start. */
public enum zzmk {
    LOW_MEMORY,
    GOOGLE_PLAY_SERVICES_VERSION_TOO_OLD,
    UNKNOWN_ERROR
}
