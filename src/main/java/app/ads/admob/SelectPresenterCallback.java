package app.ads.admob;

import java.util.List;

/**
 * Carries the select screen's presenter and the paths it removed, for the screen to hear of once
 * the stores have dropped them.
 */
public final class SelectPresenterCallback {
    public final Object presenter;
    public final List items;

    public SelectPresenterCallback(Object presenter, List items) {
        this.presenter = presenter;
        this.items = items;
    }
}
