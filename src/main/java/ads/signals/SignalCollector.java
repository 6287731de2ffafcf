/*
 * Declares two collectSignals overloads, with and without an ad format string. Each takes a
 * context, a SignalRequest, a callback and a SignalsResult.
 */
package ads.signals;

import android.content.Context;

import com.unity3d.scar.adapter.common.a_2;

import io.SignalRequest;

import signaldata.SignalsResult;

public interface SignalCollector {

    void collectSignals(Context context, String adFormat, SignalRequest request,
                        a_2 callback, SignalsResult signalsResult);

    void collectSignals(Context context, SignalRequest request,
                        a_2 callback, SignalsResult signalsResult);

}
