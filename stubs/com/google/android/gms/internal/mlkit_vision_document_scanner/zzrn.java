// Stand-in for ML Kit document scanner internals (play-services-mlkit-document-scanner): usage events are kept, not sent.
package com.google.android.gms.internal.mlkit_vision_document_scanner;

/** Usage event factory. */
public final class zzrn {
    private zzrn() {
    }

    public static zzrc zze(zzmm builder) {
        return new zzrc(builder);
    }
}
