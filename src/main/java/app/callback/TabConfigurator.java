package app.callback;

import androidx.annotation.NonNull;

import model.TabInfo;
import app.refresh.RefreshLayout;

public interface TabConfigurator
{
    /**
     * Both the current and the initial tab are supplied and neither may be null.
     */
    void onConfigure (
            @NonNull RefreshLayout container,
            @NonNull TabInfo currentTab,
            @NonNull TabInfo initialTab
    );
}
