package summary;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the summary server. The server's base URL is a setting (preference
 * "summary_server_url", default this machine's loopback address). The exchange:
 * <ul>
 * <li>GET  {base}/api/v1/storage/url?timestamp=T with header DC-Signature: {"url", "fileId"};</li>
 * <li>PUT  the file's bytes to that url;</li>
 * <li>POST {base}/api/v1/documents {"fileId", "fileName"}: {"documentId"};</li>
 * <li>POST {base}/api/v1/summary {"documentId", "mode", "language"}: {"summaries": [{"title",
 * "content"}]}, content being Markdown.</li>
 * </ul>
 */
public final class AiSummaryClient {
    public static final String PREFS = "summary";
    public static final String KEY_SERVER_URL = "summary_server_url";
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8787";
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public static volatile AiSummaryClient instance;
    /** Key of the request signature; the shipped key is not in the source, so it is a setting. */
    public static String signingKey = "";

    public final String baseUrl;
    public final OkHttpClient httpClient;

    /**
     * Told the upload place for a file, or that it could not be had.
     */
    public interface UploadCallback {
        void onUploadInfo(String filePath, String uploadUrl, String fileId);

        void onFailure(String filePath, Exception e);
    }

    public AiSummaryClient(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String url = prefs.getString(KEY_SERVER_URL, DEFAULT_SERVER_URL);
        this.baseUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static String hmacSha1Hex(String text) {
        if (signingKey.isEmpty()) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(signingKey.getBytes("UTF-8"), "HmacSHA1"));
            byte[] digest = mac.doFinal(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public final void uploadFile(String uploadUrl, File file) throws IOException {
        Request request = new Request.Builder().url(uploadUrl)
                .put(RequestBody.create(file, MediaType.get("application/octet-stream"))).build();
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("upload failed: " + response.code());
            }
        }
    }

    public final String createDocument(String fileId, String fileName) throws Exception {
        JSONObject body = new JSONObject().put("fileId", fileId).put("fileName", fileName);
        return post("/api/v1/documents", body).getString("documentId");
    }

    /**
     * The summaries of an uploaded document: each is a title and its Markdown text.
     */
    public final JSONArray summarize(String documentId, int mode, String language) throws Exception {
        JSONObject body = new JSONObject().put("documentId", documentId).put("mode", mode).put("language", language);
        return post("/api/v1/summary", body).getJSONArray("summaries");
    }

    public final JSONObject post(String path, JSONObject body) throws Exception {
        long time = System.currentTimeMillis() / 1000L;
        Request request = new Request.Builder().url(baseUrl + path + "?timestamp=" + time)
                .header("DC-Signature", hmacSha1Hex("timestamp" + time))
                .post(RequestBody.create(body.toString(), JSON)).build();
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("request failed: " + response.code());
            }
            return new JSONObject(response.body().string());
        }
    }
}
