// Stand-in for ML Kit document scanner internals (play-services-mlkit-document-scanner): usage events are kept, not sent.
package com.google.android.gms.internal.mlkit_vision_document_scanner;

/** Builder of a usage event. */
public final class zzmm {
    public Object optionsInfo;
    public zzmk errorCode;
    public long durationMs;

    public zzmm zzc(Object optionsInfo) {
        this.optionsInfo = optionsInfo;
        return this;
    }
}
