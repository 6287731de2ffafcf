/*
 * Reads stored purchase data for a sku from the license_config preferences and decodes it with a
 * per-device key. The key is the encoded Android ID plus a fixed suffix, computed once when the
 * class loads, so MainThread.application must already be set.
 */
package ads2;

import androidx.annotation.Nullable;

import app.common.MainThread;
import app.common.PreferenceStore;
import app.device.DeviceUtils;
import app.device.StringEncoder;

import ml.SecretCodec;

public final class PurchaseDataStore {

    public static final PreferenceStore profile = new PreferenceStore("license_config");
    public static final String profileKey;

    static {
        String suffix = SecretCodec.decode(SecretCodec.secretKey, "");
        profileKey = StringEncoder.encode(DeviceUtils.getAndroidId(MainThread.application)) + suffix;
    }

    @Nullable
    public static String loadPurchaseData(String skuId) {
        String jsonString = profile.getString(MainThread.application, "purchase_data_" + skuId, null);
        // Returns null when nothing is stored for this sku.
        return jsonString != null ? SecretCodec.decode(profileKey, jsonString) : null;
    }
}
