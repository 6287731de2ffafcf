/*
 * One callback receiving a refresh layout plus two refresh states, each declared non-null by
 * annotation.
 */
package app.callback;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import app.refresh.RefreshLayout;

public interface TabConfigurator
{
    void onConfigure (
            @NonNull RefreshLayout container,
            @NonNull RefreshState currentTab,
            @NonNull RefreshState initialTab
    );
}
