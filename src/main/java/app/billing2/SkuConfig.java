/*
 * Wraps a JSON object that describes a SKU config and reads the group, type and active flag from
 * it by key. Equality and hashing go through the wrapped JSONObject via Objects.equals and
 * Objects.hashCode. The nested Builder fills a new JSONObject with string and boolean entries.
 */
package app.billing2;

import androidx.annotation.NonNull;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuConfig {
    public final JSONObject json;

    public SkuConfig(@NonNull JSONObject jSONObject) {
        this.json = jSONObject;
    }

    public final String getSkuGroup() {
        // A missing key yields the optString default instead of throwing.
        return this.json.optString("sku_group");
    }

    public final PurchaseType getSkuType() {
        // A missing or unrecognised type string makes fromName throw IllegalArgumentException.
        return PurchaseType.fromName(this.json.optString("type"));
    }

    public final boolean isActive() {
        // Gives false when is_active is absent.
        return this.json.optBoolean("is_active");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass comparison means only another SkuConfig can be equal, never an object of
        // some other class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(this.json, ((SkuConfig) obj).json);
    }

    public final int hashCode() {
        return Objects.hashCode(this.json);
    }

    @NonNull
    public final String toString() {
        return this.json.toString();
    }

    public static final class Builder {
        public final JSONObject json = new JSONObject();

        public final void putBoolean(String str, boolean z) {
            try {
                this.json.put(str, z);
            } catch (JSONException e) {
                // The checked JSONException is rethrown as a RuntimeException so that callers need
                // no try block.
                throw new RuntimeException(e);
            }
        }

        public final void putString(String str, String str2) {
            try {
                this.json.put(str, str2);
            } catch (JSONException e) {
                // Same wrapping as putBoolean: a failed put surfaces as an unchecked
                // RuntimeException.
                throw new RuntimeException(e);
            }
        }
    }
}
