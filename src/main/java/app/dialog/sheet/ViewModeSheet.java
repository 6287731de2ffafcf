/*
 * Shows a bottom sheet for choosing among four page view modes and for toggling keep-screen-on. It
 * reads the stored "view_mode" string, maps it to an index, and uses that index across four
 * parallel id arrays to highlight the current mode's icon, label and check mark. The toggle starts
 * from the stored "keep_screen_on" flag. Each mode row gets its own click listener holding this
 * sheet and the activity, and the toggle gets one holding this sheet.
 */
package app.dialog.sheet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.t_2;

import app.ui.dialog.DelegatingDialogFragment;

import com.ironsource.cx_2;
import com.welvelix.common.ui.thinklist.ThinkToggleButton;

import docreader.filelist.ActionClickListener;

import listeners.IndexedClickListener;

import prefs.AppPreferences;

import pdf.reader.editor.office.R;

public class ViewModeSheet<H extends FragmentActivity> extends DelegatingDialogFragment.HostDialogFragment<H> {
    public static final int DEFAULT_INDEX = 0;
    public ThinkToggleButton keepScreenOnToggle;
    /**
     * These four arrays are parallel and must keep the same order as the indexes chosen in the
     * switch; adding a mode means extending all four arrays and the switch.
     */
    public final int[] continuousIconIds = new int[]{R.id.iv_horizontal_continuous, R.id.iv_horizontal_discontinuous, R.id.iv_vertical_continuous, R.id.iv_vertical_discontinuous};
    public final int[] modeDrawables = new int[]{R.drawable.ic_vector_view_mode_horizontal_selected, R.drawable.ic_vector_view_mode_horizontal_discontinuous_selected, R.drawable.ic_vector_view_mode_vertical_selected, R.drawable.ic_vector_view_mode_vertical_discontinuous_selected};
    public final int[] modeLabelIds = new int[]{R.id.tv_horizontal_continuous, R.id.tv_horizontal_discontinuous, R.id.tv_vertical_continuous, R.id.tv_vertical_discontinuous};
    public final int[] selectedIconIds = new int[]{R.id.iv_horizontal_continuous_selected, R.id.iv_horizontal_discontinuous_selected, R.id.iv_vertical_continuous_selected, R.id.iv_vertical_discontinuous_selected};

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        int i;
        View view = layoutInflater.inflate(R.layout.fragment_sheet_view_mode, viewGroup);
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            Context context = view.getContext();

            // An unset preference reads as "vertical_continue", so with nothing stored, index 2 is
            // highlighted.
            String viewMode = AppPreferences.store.getString(context, "view_mode", "vertical_continue");
            viewMode.getClass();
            // Index into the id arrays: horizontal continuous, horizontal discontinuous, vertical continuous, vertical discontinuous
            switch (viewMode) {
                case "horizontal_discontinue":
                    i = 1;
                    break;
                case "vertical_discontinue":
                    i = 3;
                    break;
                case "vertical_continue":
                    i = 2;
                    break;
                // Any string not matched above falls to index 0, the horizontal continuous row.
                default:
                    i = 0;
                    break;
            }

            // Only the current mode is highlighted. For example, "vertical_discontinue" gives
            // index 3, which swaps in the vertical discontinuous selected drawable, makes that
            // row's label bold in the primary color and shows its check icon; the other rows keep
            // their layout defaults.
            ImageView imageView = (ImageView) view.findViewById(continuousIconIds[i]);
            Resources resources = getResources();
            int i2 = modeDrawables[i];
            imageView.setImageDrawable(ResourcesCompat.getDrawable(resources, i2, null));
            TextView textView = (TextView) view.findViewById(modeLabelIds[i]);
            textView.setTypeface(null, Typeface.BOLD);
            textView.setTextColor(getResources().getColor(R.color.colorPrimary, null));
            view.findViewById(selectedIconIds[i]).setVisibility(View.VISIBLE);
            // The toggle is kept in a public field, unlike the other views, so it stays reachable
            // after this method returns.
            keepScreenOnToggle = (ThinkToggleButton) view.findViewById(R.id.tb_keep_screen_on_toggle_button);
            // Keep-screen-on is read as on when no value has been stored.
            if (t_2.c.getBoolean(getContext(), "keep_screen_on", true)) {
                keepScreenOnToggle.turnOn(false);
            } else {
                keepScreenOnToggle.turnOff(false);
            }
            // Each mode row gets a listener holding this sheet and the activity.
            view.findViewById(R.id.v_horizontal_continuous).setOnClickListener(new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.i_2(4, this, activity));
            view.findViewById(R.id.v_horizontal_discontinuous).setOnClickListener(new cx_2(7, this, activity));
            view.findViewById(R.id.v_vertical_continuous).setOnClickListener(new ActionClickListener(6, this, activity));
            view.findViewById(R.id.v_vertical_discontinuous).setOnClickListener(new IndexedClickListener(3, this, activity));
            keepScreenOnToggle.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b(this, 25));
        }
        return view;
    }

    public interface ViewModeListener {
        void onViewModeChanged();
    }
}
