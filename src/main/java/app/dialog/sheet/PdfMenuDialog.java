/*
 * Builds the PDF context menu sheet from a DocumentModel stored in the arguments under
 * "pdf_menu_data". onCreateView binds the header, starts a background task for the star and
 * attaches StarClickListener plus one listener per action row. Whether the file is
 * password-protected decides which rows are shown. Listeners receive this dialog and the host
 * activity. StarClickListener feeds FavoriteToggleTask, which uses the shared menuHelper and
 * mainHandler fields, while DetailClickListener reports to the host through PdfMenuListener and
 * then dismisses.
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

import com.applovin.impl.q8_2;

import docreader.lib.model.DocumentModel;

import app.list2.ActionClickListener;

import app.list2.DialogClickListener;

import app.bottomsheet.RecycleItemClickListener;

import app.bottomsheet.MultiActionListener;

import app.bottomsheet.RenameActionListener;

import app.common.BackgroundExecutor;

import app.device.DensityUtils;

import app.files2.FileUtils;

import app.ui.dialog.DelegatingDialogFragment;

import ui.market.TouchAreaHelper;

import favorites.FavoriteStore;

import compat.ColorCompat;

import pages.GoToPageActionListener;

import pdf.reader.editor.office.R;

/**
 * Bottom-sheet context menu for a PDF.
 * <p>
 * Header shows the PDF file name, full path, and a clickable star that toggles the
 * favorite state via {@link FavoriteStore}. Below the header is
 * a list of action rows: Go to page / Unlock / Merge / Split / Lock /
 * Compress / Print / Extract / Details.
 * <p>
 * The host activity implements {@link PdfMenuListener} to receive each
 * action callback.
 */
public class PdfMenuDialog<H extends FragmentActivity>
        extends DelegatingDialogFragment.HostDialogFragment<H> {

    /**
     * This is implemented by the host activity. DetailClickListener checks for it with instanceof,
     * so a host without it gets no callback, yet the menu still closes.
     */
    public interface PdfMenuListener {

        void onDismissed();

        void onFavoriteToggled(boolean isFavorite);

        void onGoToPageRequested();
        void onUnlockRequested();

        /**
         * Merge, split, compress and extract receive the DocumentModel read from the arguments;
         * go-to-page, unlock and lock carry no argument.
         */
        void onMergeRequested(DocumentModel file);

        void onSplitRequested(DocumentModel file);

        void onLockRequested();

        /**
         * This is called by DetailClickListener, the listener attached to the Compress row.
         */
        void onCompressRequested(DocumentModel file);

        void onExtractRequested(DocumentModel file);

    }



    public static final int defaultValue = 0;
    /**
     * FavoriteToggleTask runs on BackgroundExecutor and posts its star-icon update through this
     * handler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * FavoriteToggleTask reads and writes favorites through this field. It is assigned in
     * onCreateView, so it is null before the view exists.
     */
    public FavoriteStore menuHelper;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Every listener below looks up its row in this inflated view.
        View view = inflater.inflate(
                R.layout.fragment_bottom_sheet_dialog_pdf_menu, container);
        // It is set before the arguments are checked, so it is ready even when nothing else is
        // bound.
        menuHelper = FavoriteStore.getInstance(view.getContext());
        Bundle arguments = getArguments();
        FragmentActivity activity = getActivity();
        if (activity != null && arguments != null) {
            // Without a model under this key, nothing below runs and the layout is returned bare.
            DocumentModel fileModel = arguments.getParcelable("pdf_menu_data");
            if (fileModel != null) {
                String fileName = fileModel.name;
                String filePath = fileModel.path;
                TextView titleView = view.findViewById(R.id.tvFileName);
                TextView pathView = view.findViewById(R.id.tvFilePath);
                ImageView fileIcon = view.findViewById(R.id.iv_dialog_icon);
                ImageView starIcon = view.findViewById(R.id.iv_star);
                // This widens the star's touch area by 8 dp, converted to pixels.
                TouchAreaHelper.expandTouchArea(DensityUtils.dpToPx(8.0f), starIcon);
                titleView.setText(fileName);
                // Star state is set up off the main thread.
                BackgroundExecutor.executor.execute(
                        new q8_2(3, this, filePath, starIcon, activity));
                pathView.setText(filePath);
                // Every file gets the same PDF drawable here; no icon lookup by file type is done.
                fileIcon.setImageDrawable(
                        ColorCompat.getDrawable(activity, R.drawable.ic_vector_pdf_icon));
                // Header star click — toggle favorite state.
                starIcon.setOnClickListener(
                        new StarClickListener(this, filePath, starIcon, activity));
                // -------- Row clicks --------
                // Go to page.
                view.findViewById(R.id.ll_goto_page).setOnClickListener(
                        new GoToPageActionListener(8, this, activity));
                // Password-protected files show only the Unlock row; other
                // files show the document-manipulation rows.
                if (FileUtils.isPdfPasswordProtected(activity, filePath)) {
                    // A protected file shows only Unlock. Any other file shows Merge, Split,
                    // Extract, Lock, Print and Compress.
                    view.findViewById(R.id.ll_unlock).setVisibility(View.VISIBLE);
                } else {
                    // Click listeners below are attached to every row in both cases, so this
                    // branch controls only which rows are made visible.
                    view.findViewById(R.id.ll_merge).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.ll_split).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.ll_extract).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.ll_lock).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.ll_print).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.ll_compress).setVisibility(View.VISIBLE);
                }
                // Merge.
                view.findViewById(R.id.ll_merge).setOnClickListener(
                        new RecycleItemClickListener(this, activity, fileModel, 1));
                // Split.
                view.findViewById(R.id.ll_split).setOnClickListener(
                        new MultiActionListener(this, activity, fileModel, 2));
                // Lock.
                view.findViewById(R.id.ll_lock).setOnClickListener(
                        new ActionClickListener(4, this, activity));
                // Compress.
                view.findViewById(R.id.ll_compress).setOnClickListener(
                        new DetailClickListener(this, activity, fileModel));
                // Print.
                view.findViewById(R.id.ll_print).setOnClickListener(
                        new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.i_2(3, this, activity));
                // Extract.
                view.findViewById(R.id.ll_extract).setOnClickListener(
                        new RenameActionListener(this, activity, fileModel, 2));
                // Unlock.
                view.findViewById(R.id.ll_unlock).setOnClickListener(
                        new docreader.filelist.ActionClickListener(5, this, activity));
                // File detail.
                view.findViewById(R.id.ll_detail).setOnClickListener(
                        new DialogClickListener(3, this, fileModel, activity));
            }
        }
        // The view is returned whether or not it was bound.
        return view;
    }
}
