/*
 * Turns the OkHttp answer to the upload-place request into one UploadCallback call. A readable
 * answer gives onUploadInfo with its url and fileId; a network error or bad answer gives onFailure
 * with the file path.
 */
package summary;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reads the server's answer to the upload-place request ({"url", "fileId"}) and hands it on.
 */
public final class UploadInfoCallback implements Callback {
    public final AiSummaryClient.UploadCallback callback;
    public final String filePath;

    public UploadInfoCallback(AiSummaryClient.UploadCallback callback, String filePath) {
        this.callback = callback;
        this.filePath = filePath;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        if (callback != null) {
            callback.onFailure(filePath, e);
        }
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        // The try-with-resources closes the response on every path. A non-2xx code, a missing
        // body, JSON that won't parse or a missing key all reach the catch.
        try (Response r = response) {
            if (!r.isSuccessful() || r.body() == null) {
                throw new IOException("upload url request failed: " + r.code());
            }
            JSONObject json = new JSONObject(r.body().string());
            if (callback != null) {
                // An exception thrown from onUploadInfo itself is also caught below and reported
                // through onFailure.
                callback.onUploadInfo(filePath, json.getString("url"), json.getString("fileId"));
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(filePath, e);
            }
        }
    }
}
