package gm;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * A failed call to the store API: the server's error code (1000 for I/O, 1001 for a bad JSON
 * answer), its message and the error's data object.
 */
public final class PurchaseApiException extends Exception {
    public final int code;
    @Nullable
    public final JSONObject data;

    public PurchaseApiException(int code, String message, @Nullable JSONObject data) {
        super(message);
        this.code = code;
        this.data = data;
    }

    public PurchaseApiException(int code, Throwable cause) {
        super(cause);
        this.code = code;
        this.data = null;
    }

    /** The error's detail text from its data, or null when there is none. */
    @Nullable
    public String getDetail() {
        return data == null ? null : data.optString("detail", null);
    }
}
