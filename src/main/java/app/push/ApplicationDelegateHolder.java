/*
 * Holds an ApplicationDelegateManager given at construction, so it can be passed wherever a
 * DelegateManagerHolder is expected.
 */
package app.push;

import config.DelegateManagerHolder;

import docreader.lib.application.ApplicationDelegateManager;

public final class ApplicationDelegateHolder implements DelegateManagerHolder {
    
    public final ApplicationDelegateManager manager;

    public ApplicationDelegateHolder(ApplicationDelegateManager manager) {
        this.manager = manager;
    }
}
