/*
 * Receives collected signals as a string, or an error message.
 */
package ads.signals;

public interface SignalsCallback {

    void onSignalsCollected(String signalsString);

    void onSignalsCollectionFailed(String errorMessage);

}
