// Stand-in for the ML Kit document scanner client (play-services-mlkit-document-scanner, inlined in the app):
// the scanner module's feature.
package modules;

import com.google.android.gms.common.Feature;

public final class ScannerFeatures {
    public static final Feature feature = new Feature("mlkit_docscan_ui", 1L);
}
