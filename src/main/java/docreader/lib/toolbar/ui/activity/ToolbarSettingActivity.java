/*
 * Shows a settings screen with a single toggle for the notification toolbar, plus a dialog asking
 * the user to confirm turning it off. refreshToggleList rebuilds the one-item list from scratch in
 * both onCreate and onStart, so the toggle's starting state is read from t_2.c each time the
 * screen becomes visible. The shared toggleListener handles clicks: while the toggle is on, a
 * click opens ConfirmDisableNotificationDialogFragment and returns false to the item. When
 * onToggleButtonSwitched reports item id 1 switching on, the listener stores the enabled flag and
 * asks ForegroundServiceHelper to start ToolbarService.
 */
package docreader.lib.toolbar.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.t_2;

import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ThinkToggleItem;
import callbacks.ServiceStartCallback;
import dialog.DialogHost;
import app.presenter.Presenter;
import app.device.ForegroundServiceHelper;

import com.applovin.impl.i8_2;
import com.applovin.impl.q9_2;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import docreader.lib.toolbar.service.ToolbarService;

import dp.BaseActivity;

import java.util.ArrayList;

import pdf.reader.editor.office.R;

import compat.ColorCompat;

/**
 * Hiển thị setting cho tính năng Toolbar
 */
public class ToolbarSettingActivity extends BaseActivity<Presenter> {

    public static final int DEFAULT_CODE = 0;

    /**
     * Khởi tạo dialog để xử lý khi user disable tính năng
     */
    public static class ConfirmDisableNotificationDialogFragment
            extends ThinkDialogFragment.ActivityDialogFragment<ToolbarSettingActivity> {

        public static final int DEFAULT_CODE = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // Inflated with a null root, which is why the InflateParams lint warning is
            // suppressed; layout params on the layout's root are not applied at inflate time, and
            // the view is handed to the builder as its custom view below.
            @SuppressLint("InflateParams")
            View dialogView = View.inflate(getActivity(), R.layout.dialog_suggest_grant_permission_toolbar, null);

            TextView tvDesc = dialogView.findViewById(R.id.tv_desc);
            // The message is a format string filled with the app name, so one resource serves
            // whatever R.string.app_name holds.
            String content = getString(R.string.dialog_msg_confirm_turn_off_notification, getString(R.string.app_name));
            tvDesc.setText(content);

            ThinkDialogFragment.Builder builder =
                    new ThinkDialogFragment.Builder(getContext());
            // The title is hidden because the custom view already carries the description text.
            builder.titleVisibility = View.GONE;
            builder.customView = dialogView;

            // The positive button gets a null listener; the only action wired in this dialog is on
            // the negative button.
            builder.setPositiveButton(R.string.still_use, null);
            int positiveColor = ColorCompat.getColor(getContext(), R.color.colorPrimary);
            builder.hasPositiveButtonColor = true;
            builder.positiveButtonColor = positiveColor;
            builder.setNegativeButton(R.string.turn_off, new i8_2(this, 4));

            int negativeColor = ColorCompat.getColor(getContext(), R.color.th_text_light_light_light_gray);
            builder.hasNegativeButtonColor = true;
            builder.negativeButtonColor = negativeColor;

            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();

            Activity activity = getActivity();
            // getActivity() can return null once the fragment is detached, so the sizing step is
            // skipped in that case.
            if (activity == null) {
                return;
            }

            Window window = getDialog().getWindow();
            WindowManager windowManager = activity.getWindowManager();
            if (window != null) {
                Display display = windowManager.getDefaultDisplay();

                WindowManager.LayoutParams params = window.getAttributes();
                // The width is the display width minus 96 pixels, and the height fits the content;
                // on a display 1080 pixels wide the dialog is 984 pixels wide.
                params.width = display.getWidth() - 96;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_toolbar_setting);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.b(R.string.title_toolbar);
        titleBarConfigure.e(new q9_2(this, 26));
        titleBarConfigure.a();

        // Builds the list once so it exists at creation time; onStart builds it again.
        refreshToggleList();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Rebuilding on every start reads the toggle's state from t_2.c again, instead of keeping
        // the item built in onCreate.
        refreshToggleList();
    }

    public final void refreshToggleList() {
        ArrayList items = new ArrayList<>();

        // The item id 1 is the value onToggleButtonSwitched compares against, so the two must
        // change together.
        ThinkToggleItem toggleItemView = new ThinkToggleItem(this, 1,
                getString(R.string.enable), t_2.c(this));
        toggleItemView.setToggleButtonClickListener(toggleListener);
        items.add(toggleItemView);

        // A new adapter replaces the previous one on each call, so repeated refreshes never stack
        // duplicate toggles.
        ThinkItemAdapter adapter = new ThinkItemAdapter(items);

        ThinkList thinkList = findViewById(R.id.tl_enable);
        thinkList.setAdapter(adapter);
    }

    public final ThinkToggleItem.ToggleButtonClickListener toggleListener =
            new ThinkToggleItem.ToggleButtonClickListener() {
        @Override
        public final boolean onToggleButtonClicked(int position, boolean isOn) {
            // Returning false after the dialog is shown leaves the off decision with the dialog;
            // any click while the toggle is off returns true.
            if (isOn) {
                // Đang bật thì khi muốn tắt sẽ ra popup hỏi
                new ConfirmDisableNotificationDialogFragment().showSafely(ToolbarSettingActivity.this, "ConfirmDisableNotificationToolbarDialogFragment");
                return false;
            }

            return true;
        }

        @Override
        public final void onToggleButtonSwitched(int position, boolean isOn) {
            int positionId = 1;

            // Only item id 1 is handled; any other id falls through with no effect.
            if (position ==  positionId) {
                ToolbarSettingActivity activity = ToolbarSettingActivity.this;
                if (isOn) {
                    // The flag is written with the context taken from DialogHost, and the service
                    // intent is built with that same context.
                    Context context = DialogHost.getInstance(activity).context;
                    t_2.a.putBoolean(context, "notification_toolbar_enabled", true);
                    Intent intent = new Intent(context, ToolbarService.class);

                    // The flag is stored before the start request, so the enabled value is already
                    // saved when ToolbarService is started.
                    ForegroundServiceHelper.getInstance(context).startService(intent, false,
                            new ServiceStartCallback(19));
                    ForegroundServiceHelper.getInstance(activity);
                } else {
                    ForegroundServiceHelper.getInstance(activity);
                }
            }
        }
    };
}
