// Stand-in for the ML Kit document scanner client (play-services-mlkit-document-scanner, inlined in the app):
// the optional module the scanner asks Play services to install.
package modules;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.OptionalModuleApi;

public final class ScannerModuleApi implements OptionalModuleApi {
    public final Object moduleContext;

    public ScannerModuleApi(Object moduleContext) {
        this.moduleContext = moduleContext;
    }

    @Override
    public Feature[] getOptionalFeatures() {
        return new Feature[]{ScannerFeatures.feature};
    }
}
