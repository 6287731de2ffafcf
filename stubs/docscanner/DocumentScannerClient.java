// Stand-in for the ML Kit document scanner client (play-services-mlkit-document-scanner, inlined in the app):
// the scanner client; its usage events are kept in memory, not sent.
package docscanner;

import com.google.android.gms.internal.mlkit_vision_document_scanner.zzmk;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzml;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzmm;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzrc;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zzrn;

import docscan.ScannerOptions;

import java.util.ArrayList;
import java.util.List;

public final class DocumentScannerClient {
    public static boolean moduleInstallRequested;
    public static int requestCodeCounter;

    public final ScannerOptions options;
    public final Object appInfo;
    public final Object moduleContext;
    public final EventLogger eventLogger = new EventLogger();

    public DocumentScannerClient(ScannerOptions options) {
        this.options = options;
        this.appInfo = options;
        this.moduleContext = null;
    }

    public void logFailure(zzmk reason, long startElapsedRealtime, long startTimeMillis) {
        zzmm builder = new zzmm();
        builder.errorCode = reason;
        builder.durationMs = System.currentTimeMillis() - startTimeMillis;
        eventLogger.zzc(zzrn.zze(builder), zzml.ON_DEVICE_DOCUMENT_SCANNER_UI_FAILURE);
    }

    public static final class EventLogger {
        public final List<zzrc> events = new ArrayList<>();

        /**
         * The event type is ignored and the event is only added to this list, whereas ML Kit's
         * logger sends usage events on to Google's logging service.
         */
        public void zzc(zzrc event, zzml type) {
            events.add(event);
        }
    }
}
