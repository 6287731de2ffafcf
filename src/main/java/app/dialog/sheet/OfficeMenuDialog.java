/*
 * Builds the Office-document menu sheet from a DocumentModel stored in the arguments under
 * "office_menu_bottom_Sheet_data". onCreateView loads the FavoriteStore, fills the header, starts
 * a background task for the star and wires the star, go-to-page and detail rows to listeners that
 * receive this dialog. Work started there can reach back into the public menuHelper and
 * mainHandler fields.
 */
package app.dialog.sheet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.applovin.impl.sdk.u_2;

import docreader.lib.model.DocumentModel;

import app.list2.ActionClickListener;

import widget.ClickActionListener;

import app.common.BackgroundExecutor;

import app.device.DensityUtils;

import app.files2.FileUtils;

import app.ui.dialog.DelegatingDialogFragment;

import ui.market.TouchAreaHelper;

import favorites.FavoriteStore;

import compat.ColorCompat;

import navigation.GoToPageClickListener;

import pdf.reader.editor.office.R;

/**
 * Bottom-sheet context menu for an Office document.
 * <p>
 * The dialog header shows the file name, path, file icon and a favorite star.
 * <p>
 * The host activity implements {@link OfficeMenuListener} to receive the
 * menu callbacks.
 */
public class OfficeMenuDialog<H extends FragmentActivity>
        extends DelegatingDialogFragment.HostDialogFragment<H> {

    /**
     * Callback implemented by the host activity of {@code OfficeMenuDialog}.
     */
    public interface OfficeMenuListener {
        void onDismissed();
        void onFavoriteToggled(boolean isFavorite);
    }



    public static final int defaultValue = 0;
    /** Handler bound to the main thread. */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This is assigned in onCreateView before any listener is created, and stays null until the
     * view is built.
     */
    public FavoriteStore menuHelper;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_dialog_office_menu, container);
        // It is fetched before the arguments are checked, so it is set even when the header is
        // left unbound.
        menuHelper = FavoriteStore.getInstance(view.getContext());
        Bundle arguments = this.getArguments();
        FragmentActivity activity = this.getActivity();
        // If the activity, the arguments or the model is missing, the inflated layout is returned
        // with no text and no click listeners.
        if (activity != null && arguments != null) {
            DocumentModel fileModel = arguments.getParcelable("office_menu_bottom_Sheet_data");
            if (fileModel != null) {
                String fileName = fileModel.name;
                String filePath = fileModel.path;
                TextView titleView = view.findViewById(R.id.tvFileName);
                TextView pathView = view.findViewById(R.id.tvFilePath);
                ImageView fileIcon = view.findViewById(R.id.iv_dialog_icon);
                ImageView starIcon = view.findViewById(R.id.iv_star);
                // This enlarges the star's tap area by 8 dp, converted to pixels for the current
                // screen density.
                TouchAreaHelper.expandTouchArea(DensityUtils.dpToPx(8.0f), starIcon);
                // Star state is set up off the main thread.
                BackgroundExecutor.executor.execute(
                        new u_2(3, this, filePath, starIcon, activity));
                titleView.setText(fileName);
                pathView.setText(filePath);
                // The icon resource is chosen by FileUtils from the model, unlike PdfMenuDialog,
                // which always uses the PDF drawable.
                fileIcon.setImageDrawable(ColorCompat.getDrawable(activity, FileUtils.getFileIconResId(fileModel)));
                // Header star icon.
                starIcon.setOnClickListener(new ClickActionListener(2, this, filePath, starIcon, activity));
                // Go to page.
                view.findViewById(R.id.ll_goto_page).setOnClickListener(new GoToPageClickListener(this, activity, 1));
                // File detail.
                view.findViewById(R.id.ll_detail).setOnClickListener(
                        new ActionClickListener(3, this, fileModel));
            }
        }
        // The view is returned whether or not binding took place.
        return view;
    }

}
