// Stand-in for ML Kit document scanner internals (play-services-mlkit-document-scanner): usage events are kept, not sent.
package com.google.android.gms.internal.mlkit_vision_document_scanner;

/** Builder of the scanner's options info. */
public final class zznu {
    private Object appInfo;

    public zznu zze(Object appInfo) {
        this.appInfo = appInfo;
        return this;
    }

    public Object zzg() {
        return appInfo;
    }
}
