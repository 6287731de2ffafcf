package app.license;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.billing2.ChangeType;

/**
 * Told, on the main thread, how refreshing a sku group's licence ended.
 */
public interface LicenseRefreshCallback {

    /** errorCode: 1 billing unavailable, 2 other, 3 no network, 6 no user token. */
    void onRefreshLicenseFailed(int errorCode, @NonNull String skuGroup, @Nullable String errorMsg);

    /** message is the pause notice of a paused subscription, else null. */
    void onRefreshLicense(@NonNull String skuGroup, @NonNull ChangeType changeType, @Nullable String message);
}
