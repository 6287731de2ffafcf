/*
 * Wraps a LicenseDebugActivity as an ActivityCallback; it stores the activity and declares no
 * methods of its own.
 */
package com.welvelix.license.ui.activity;

import callback.ActivityCallback;

public final class LicenseDebugActivityHolder implements ActivityCallback {
    public final LicenseDebugActivity activity;

    public LicenseDebugActivityHolder(LicenseDebugActivity activity) {
        this.activity = activity;
    }
}
