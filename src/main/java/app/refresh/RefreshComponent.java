package app.refresh;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.callback.TabConfigurator;

import app.constant.SpinnerStyle;

public interface RefreshComponent extends TabConfigurator {

	void setPrimaryColors(int... colors);

	int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

	@NonNull
	View getView();

	void onInitialized(@NonNull SmartRefreshLayout.i_2 kernel, int height, int max);

	void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight);

	void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight);

	@NonNull
	SpinnerStyle getSpinnerStyle();

	void onMoving(int offset, int height, float percent, int extendHeight, boolean dragging);

	void onReleasing(float percent, int offset, int height);

	boolean isSupportHorizontalDrag();
}
