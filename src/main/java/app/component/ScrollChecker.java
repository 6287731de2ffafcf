package app.component;

import android.view.View;

import com.scwang.smart.refresh.layout.simple.SimpleBoundaryDecider;

/** SmartRefreshLayout's boundary decider: whether the content stands at its top or its bottom. */
public class ScrollChecker extends SimpleBoundaryDecider {
    public boolean canScrollUp(View content) {
        return canRefresh(content);
    }

    public boolean canScrollDown(View content) {
        return canLoadMore(content);
    }
}
