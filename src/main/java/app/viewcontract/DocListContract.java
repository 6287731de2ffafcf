/*
 * View interface for a list screen: loading state toggles and delivery of a PageCacheKey list,
 * plus BaseView's members.
 */
package app.viewcontract;

import android.content.Context;

import java.util.List;

import syvevel.PageCacheKey;

import mvp.BaseView;

public interface DocListContract extends BaseView {
    Context getContext();

    void hideLoading2();

    void setLoading(boolean loading);

    void showImageList(List<PageCacheKey> list);
}
