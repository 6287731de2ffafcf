package app.document;

import com.adtiny.core.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.common.AppLogger;

/**
 * Keeps up to poolSize native ads of the file list loaded ahead, keyed by impression id, and hands
 * them to the ad rows that wait for one.
 */
public final class AdPool {
    public static final AppLogger LOG = new AppLogger("AdPool");

    public final int poolSize;
    /** The scene the pool loads for: the file list's native slot. */
    public final String placement = "N_FileList";
    public final HashMap<String, b.k_2<?, ?, ?>> loadedAds = new HashMap<>();
    public final HashMap<String, b.k_2<?, ?, ?>> loadingAds = new HashMap<>();
    /** Ad rows waiting for an ad, in the order they asked. */
    public final ArrayList<AdPoolListener> waitingHolders = new ArrayList<>();

    public AdPool(int poolSize) {
        this.poolSize = poolSize;
    }

    /** Told when the pool has an ad for a waiting row. */
    public interface AdPoolListener {
        void onAdAvailable(b.k_2<?, ?, ?> presenter, String placement);
    }

    /** Starts one more load; when it holds an ad, the first waiting row gets one. */
    public void loadAd(String scene) {
        final b.k_2<?, ?, ?>[] holder = new b.k_2<?, ?, ?>[1];
        b.k_2<?, ?, ?> presenter = b.e().f(() -> {
            b.k_2<?, ?, ?> loaded = holder[0];
            if (loaded == null) {
                return;
            }
            loadingAds.remove(loaded.impressionId);
            loadedAds.put(loaded.impressionId, loaded);
            if (!waitingHolders.isEmpty()) {
                AdPoolListener listener = waitingHolders.remove(0);
                b.k_2<?, ?, ?> available = getAvailableAd();
                if (available != null) {
                    listener.onAdAvailable(available, scene);
                }
            }
        });
        if (presenter == null) {
            LOG.debug("No native ad presenter, scene: " + scene);
            return;
        }
        holder[0] = presenter;
        loadingAds.put(presenter.impressionId, presenter);
    }

    /** Takes one loaded ad out of the pool, or null when none is loaded. */
    public b.k_2<?, ?, ?> getAvailableAd() {
        Iterator<String> keys = loadedAds.keySet().iterator();
        if (!keys.hasNext()) {
            return null;
        }
        return loadedAds.remove(keys.next());
    }
}
