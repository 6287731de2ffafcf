package dispatch;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Tab configuration for TabLayoutMediator; kind 24 is TabActivity's, which leaves each new tab as
 * it is because TabActivity sets the tab views itself after the pages are added.
 */
public final class IndexedCallback implements TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
    }
}
