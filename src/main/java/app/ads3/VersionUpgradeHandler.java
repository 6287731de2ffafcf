package app.ads3;

import android.app.Application;

import app.core3.ChannelUtils;
import app.common.PreferenceStore;
import prefs.AppPreferences;
import messaging.ReviewManager;

/**
 * Handles version updates and version changes.
 */
public final class VersionUpgradeHandler implements RemoteConfigListener {

    /**
     * Records first-install data: version code, channel, promotion source, and review disabled.
     */
    @Override
    public void onInit(Application application, int versionCode) {
        // Record first install info
        PreferenceStore preferenceStore = AppPreferences.preferenceStore;
        preferenceStore.putInt(application, versionCode, "fresh_install_version_code");

        // Record the channel id
        int defaultChannel = ChannelUtils.DEFAULT_CHANNEL;
        preferenceStore.putInt(application, 0, "channel_id");

        // Pass on the detected installation channel
        int firstChannel = ChannelUtils.findChannelIndex(application);
        cn.hutool.core.bean.b.d(firstChannel);

        // Store the promotion source
        String installSource = "Global";
        // Every install stores the same promotion source, "Global".
        preferenceStore.putString(application, "promotion_source", installSource);

        ReviewManager.getInstance(application).setEnabled(false);
    }

    /**
     * The old version is kept under last_version_code so the previous release can still be read
     * after an upgrade.
     */
    @Override
    public void onStateChanged(Application application, int oldVersion, int newVersion) {
        // Save the new version and keep the old one as the last version
        PreferenceStore preferenceStore = AppPreferences.preferenceStore;
        preferenceStore.putInt(application, newVersion, "version_code");
        preferenceStore.putInt(application, oldVersion, "last_version_code");
    }
}
