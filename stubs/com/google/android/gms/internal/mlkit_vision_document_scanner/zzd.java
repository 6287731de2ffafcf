// Stand-in for ML Kit document scanner internals (play-services-mlkit-document-scanner): usage events are kept, not sent.
package com.google.android.gms.internal.mlkit_vision_document_scanner;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** PendingIntent helper. */
public final class zzd {
    private zzd() {
    }

    public static PendingIntent zza(Context context, int requestCode, Intent intent, int flags, int unused) {
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }
}
