// Stand-in for Google Play services module install (com.google.android.gms:play-services-base): every module is already installed.
package com.google.android.gms.common.moduleinstall;

import com.google.android.gms.common.api.OptionalModuleApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The install client here succeeds at once, ignoring whatever APIs this holds.
 */
public final class ModuleInstallRequest {
    private final List<OptionalModuleApi> apis;

    private ModuleInstallRequest(List<OptionalModuleApi> apis) {
        this.apis = apis;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<OptionalModuleApi> apis = new ArrayList<>();

        public Builder addApi(OptionalModuleApi api) {
            apis.add(api);
            return this;
        }

        public ModuleInstallRequest build() {
            return new ModuleInstallRequest(apis);
        }
    }
}
