package mergeentry;

import android.app.Activity;
import android.view.View;

import app.analytics.AnalyticsManager;
import app.core3.FeatureRouter;
import app.helpers.ExtractorProvider;

/**
 * Click handler of the home tab's tool cards; kind 2 is the merge card, which opens the merge
 * screen (asking for storage permission first) and reports the click like the split card does.
 */
public final class MergeEntryClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public MergeEntryClickListener(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            Activity activity = (Activity) argument;
            if (FeatureRouter.routeFeature(activity, "merge")) {
                AnalyticsManager.getInstance().sendEvent("CLK_MergePDF", ExtractorProvider.buildEntry("tab", "Home").map);
            }
        }
    }
}
