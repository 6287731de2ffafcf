// Stand-in for ML Kit document scanner internals (play-services-mlkit-document-scanner): usage events are kept, not sent.
package com.google.android.gms.internal.mlkit_vision_document_scanner;

/** A usage event. */
public final class zzrc {
    public final zzmm details;

    public zzrc(zzmm details) {
        this.details = details;
    }
}
