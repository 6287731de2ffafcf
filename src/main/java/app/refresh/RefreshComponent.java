/*
 * Defines the contract for a view driven by a pull-to-refresh layout. The component exposes its
 * View and SpinnerStyle and gets a RefreshKernel with heights on initialization. It is told of
 * drag offsets through onMoving and of release through onReleased and onReleasing, and it returns
 * an int from onFinish.
 */
package app.refresh;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import app.callback.TabConfigurator;

public interface RefreshComponent extends TabConfigurator {

	void setPrimaryColors(int... colors);

	int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

	@NonNull
	View getView();

	void onInitialized(@NonNull RefreshKernel kernel, int height, int max);

	void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight);

	void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight);

	@NonNull
	SpinnerStyle getSpinnerStyle();

	void onMoving(int offset, int height, float percent, int extendHeight, boolean dragging);

	void onReleasing(float percent, int offset, int height);

	boolean isSupportHorizontalDrag();
}
