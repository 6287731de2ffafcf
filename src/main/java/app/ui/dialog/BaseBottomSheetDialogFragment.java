/*
 * Sets up bottom-sheet dialogs that open expanded and can be swiped away. Once shown, each dialog
 * gets a clear sheet background, a width cap on wide screens and a maximum height. onCreateDialog
 * configures the behaviour before the dialog appears, while onStart works on the window and the
 * sheet view, which are only reached once the dialog has started.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.device.DensityUtils;
import pdf.reader.editor.office.R;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.getBehavior().setHideable(true);
        return dialog;
    }

    @Override
    public void onStart() {
        int dimensionPixelSize;
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        Window window = dialog.getWindow();
        window.findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);
        Configuration configuration = getResources().getConfiguration();
        int dimensionPixelSize2 = getResources().getDimensionPixelSize(R.dimen.th_bottom_sheet_dialog_max_width);
        // A non-positive max width turns the cap off. For example, a 600 px limit on a screen 1080
        // px wide gives a window 600 px wide at full height, while a narrower screen keeps the
        // default layout.
        if (dimensionPixelSize2 > 0 && DensityUtils.dpToPx(configuration.screenWidthDp) > dimensionPixelSize2) {
            window.setLayout(dimensionPixelSize2, -1);
        }
        TypedValue typedValue = new TypedValue();
        if (requireContext().getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
            dimensionPixelSize = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        } else {
            dimensionPixelSize = 0;
        }
        int topOffset = dimensionPixelSize;
        // The action bar height is tried first; when the theme lacks it or it resolves to zero,
        // the top-margin dimension is used instead.
        if (dimensionPixelSize <= 0) {
            topOffset = getResources().getDimensionPixelSize(R.dimen.th_bottom_sheet_dialog_top_margin);
        }
        if (topOffset > 0) {
            FrameLayout frameLayout = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            if (frameLayout != null) {
                // The offset only decides whether this runs; the height set is the full display
                // height.
                BottomSheetBehavior.from(frameLayout).setMaxHeight(getResources().getDisplayMetrics().heightPixels - 0);
            }
        }
    }
}
