/*
 * Defines the refresh container: it exposes its ViewGroup and a header that may be null. Its
 * setters and finish calls return SmartRefreshLayout, so calls can be chained.
 */
package app.refresh;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.callback.Action;

public interface RefreshLayout {

	@NonNull
	ViewGroup getLayout();

	@Nullable
	RefreshHeader getRefreshHeader();

	SmartRefreshLayout setRefreshFooter(Action onLoadMore);

	SmartRefreshLayout setEnableRefresh(boolean enableRefresh);

	SmartRefreshLayout finishRefresh();

	SmartRefreshLayout finishLoadMore();
}
