// Stand-in for ML Kit document scanner internals (play-services-mlkit-document-scanner): usage events are kept, not sent.
package com.google.android.gms.internal.mlkit_vision_document_scanner;

/** Usage event types. */
public enum zzml {
    ON_DEVICE_DOCUMENT_SCANNER_UI_CREATE,
    ON_DEVICE_DOCUMENT_SCANNER_UI_FAILURE
}
