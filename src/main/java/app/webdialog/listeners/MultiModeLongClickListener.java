/*
 * Handles long presses in two modes chosen by kind. Kind 0 shows the title bar item's title as a
 * toast placed just under the pressed view, then vibrates briefly. Every other kind treats target
 * as the recycle bin adapter. Unless its notifyEnabled flag is set, it enters selection mode,
 * selects the pressed file and refreshes the recycle bin activity's title and selection state.
 */
package app.webdialog.listeners;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import app.common.ThLogger;
import app.common.AppLogger;
import app.device.DeviceUtils;
import app.list3.RecycleBinAdapter;

import com.welvelix.common.ui.view.TitleBar;

import docreader.lib.main.ui.activity.RecycleBinActivity;
import docreader.lib.main.ui.activity.RecycleBinActivityListener;

import java.io.File;

import pdf.reader.editor.office.R;

/**
 * 多路/回收站长按监听器，通过 kind 区分不同的长按操作。
 */
public final class MultiModeLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MultiModeLongClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final boolean onLongClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        Object argument = this.argument;
        switch (kind) {
            case 0:
                TitleBar titleBar = (TitleBar) target;
                CharSequence title = (CharSequence) argument;
                int num = TitleBar.DEFAULT_VALUE;
                titleBar.getClass();
                int[] numArr = new int[2];
                // Screen coordinates are used because the toast gravity below, 51, is Gravity.TOP
                // | Gravity.LEFT, which positions the toast relative to the screen's top-left
                // corner.
                view.getLocationOnScreen(numArr);
                int x = numArr[0];
                int y = numArr[1];
                // Shifted left by the dimension offset and clamped at zero. Example: a view at x
                // 30 with an offset of 40 gives -10, which is clamped to 0, so the toast stays on
                // screen.
                x -= titleBar.getResources().getDimensionPixelOffset(
                        R.dimen.th_menu_toast_offset_x);
                if (x < 0) x = 0;
                // Placed below the pressed view: its bottom edge plus the vertical offset
                // dimension.
                y += view.getHeight();
                y += titleBar.getResources().getDimensionPixelOffset(R.dimen.th_menu_toast_offset_y);
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast toast = Toast.makeText(titleBar.getContext(), title, 0);
                toast.setGravity(51, x, y);
                toast.show();
                Context context = titleBar.getContext();
                ThLogger thLogger =
                        DeviceUtils.log;
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // The vibrator service can be absent, so vibration is skipped instead of failing.
                if (vibrator != null) {
                    vibrator.vibrate(50L);
                }
                return true;
            default:
                RecycleBinAdapter adapter = (RecycleBinAdapter) target;
                File file = (File) argument;
                int defaultId = RecycleBinAdapter.DEFAULT_ID;
                // While notifyEnabled is set, the press falls through to return false and nothing
                // is selected.
                if (adapter.notifyEnabled) break;
                adapter.setSelectionMode(true);
                adapter.selectFile(file);
                // The listener must be a RecycleBinActivityListener; any other type throws here.
                RecycleBinActivityListener listener = (RecycleBinActivityListener) adapter.listener;
                listener.getClass();
                app.common.ThLogger log = RecycleBinActivity.LOG;
                listener.activity.updateTitleAndSelectState();
                return true;
        }
        // Reached only in the recycle bin branch when notifyEnabled is set. Returning false
        // reports the long press as unhandled to the view.
        return false;
    }
}
