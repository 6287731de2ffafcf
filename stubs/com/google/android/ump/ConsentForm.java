// Stand-in for Google's User Messaging Platform (UMP consent, not served; needs the network): consent is not required.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
