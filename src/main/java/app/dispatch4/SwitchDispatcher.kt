package app.dispatch4

import com.adtiny.core.AdsHost
import com.adtiny.core.b
import com.google.android.gms.tasks.OnFailureListener

import docreader.lib.scantopdf.ui.activity.ScanToPdfMainActivity

// Each instance serves one callback; kind selects which behaviour the shared methods run.
class SwitchDispatcher(@JvmField val kind: Int) :
    AdsHost.Callback,
    OnFailureListener {

    override fun onAdEvent(event: b.c_2) {
        // Nothing to handle for this event.
    }

    override fun onFailure(exception: Exception) {
        ScanToPdfMainActivity.logger.error("onFailure", null)
    }
}
