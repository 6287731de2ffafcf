// Stand-in for the ML Kit document scanner client (play-services-mlkit-document-scanner, inlined in the app):
// the binder that carries the scanner's callbacks to its screen.
package docscanner;

import android.os.Binder;

public final class ScanCallbacksBinder extends Binder {
}
