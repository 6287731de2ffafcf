// Stand-in for Google Mobile Ads (play-services-ads, not served; needs Play services and the network): ads never fill.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public Builder() {
        }

        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public Builder setAdString(String adString) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, android.os.Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
