package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh listener without an owner; kind says who set it. 27: the privacy policy page,
 * whose pull-to-refresh is disabled, so there is nothing to do.
 */
public final class RefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;

    public RefreshHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
    }
}
