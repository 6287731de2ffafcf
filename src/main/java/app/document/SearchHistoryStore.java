package app.document;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen's history: the searched texts, newest first, kept as a JSON array under
 * "search_history" in the preferences.
 */
public final class SearchHistoryStore {
    public final SharedPreferences prefs;
    public final Gson gson = new Gson();

    public SearchHistoryStore(Context context) {
        prefs = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    /**
     * The stored history, or an empty list when there is none or it cannot be read.
     */
    public List<String> load() {
        String json = prefs.getString("search_history", null);
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            List<String> list = gson.fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
            return list != null ? list : new ArrayList<>();
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }
}
