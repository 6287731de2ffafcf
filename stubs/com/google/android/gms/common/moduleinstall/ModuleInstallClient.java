// Stand-in for Google Play services module install (com.google.android.gms:play-services-base): every module is already installed.
package com.google.android.gms.common.moduleinstall;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ModuleInstallClient {
    public Task<Void> installModules(ModuleInstallRequest request) {
        return Tasks.forResult(null);
    }
}
