/*
 * Provides SignalsNotifier, a Runnable that reports a SignalsResult to a SignalsCallback.
 * Non-empty values are sent as a JSON object string; otherwise the error is sent, and failing that
 * an empty string.
 */
package ads.signals;

import signaldata.SignalsResult;

import java.util.Map;

import org.json.JSONObject;

public abstract class AbstractSignalCollector implements SignalCollector {

    public final class SignalsNotifier implements Runnable {

        public final SignalsCallback callback;
        public final SignalsResult signals;

        public SignalsNotifier(SignalsCallback callback, SignalsResult signals) {
            this.callback = callback;
            this.signals = signals;
        }

        @Override
        public final void run() {
            Map values = (Map) signals.values;
            // Values take priority over an error: when both are set, only the JSON string is
            // delivered.
            if (values.size() > 0) {
                callback.onSignalsCollected(new JSONObject(values).toString());
            } else if (signals.error != null) {
                callback.onSignalsCollectionFailed((String) signals.error);
            } else {
                callback.onSignalsCollected("");
            }
        }
    }
}
