package app.bottomsheet;

import android.content.Context;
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

import widget.ClickActionListener;
import app.common.BackgroundExecutor;
import app.device.DensityUtils;
import app.ui.dialog.DelegatingDialogFragment;
import app.files2.FileUtils;
import app.activity.helpers.DialogActionClickListener;
import app.list2.CandidateClickListener;
import app.list2.DialogClickListener;
import favorites.FavoriteStore;
import store.RecentStore;
import ui.market.TouchAreaHelper;

import docreader.lib.model.DocumentModel;

import pdf.reader.editor.office.R;

/**
 * Main bottom sheet for a document: star toggle plus the action rows, each
 * routed to the host activity through {@link MainMenuListener}.
 *
 * @param <H> host activity type
 */
public class MainMenuDialog<H extends FragmentActivity> extends DelegatingDialogFragment.HostDialogFragment<H> {
    // Class marker read by this sheet's listeners.
    public static final int KIND;

    static {
        // Listener classes read this constant before they cast to this dialog.
        KIND = 0;
    }

    /**
     * This is bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public FavoriteStore favoriteStore;
    public RecentStore recentStore;

    /**
     * Bottom-sheet row callbacks implemented by the host activity.
     */
    public interface MainMenuListener {
        /** Toggles the favorite/star flag for the document. */
        void setStarred(boolean starred);

        void onRename(DocumentModel model);

        void onCompress(DocumentModel model);

        void onEdit(DocumentModel model);

        void onExtract(DocumentModel model);

        void onMerge(DocumentModel model);

        void onSplit(DocumentModel model);

        void onLock(DocumentModel model);

        void onUnlock(DocumentModel model);

        void onPrint(DocumentModel model);

        void onDetails(DocumentModel model);

        void onShare(DocumentModel model);

        void onRemoveFromRecent(DocumentModel model);

        void onDelete(DocumentModel model);
    }

    /**
     * Binds the document header from the {@code model} argument, loads the
     * star state in the background and wires every action row. For PDFs,
     * only the unlock row is shown when the file is password protected;
     * otherwise the editing rows are shown.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        // The sheet layout is inflated before the checks below, so every early return still hands
        // back a view.
        final View root = inflater.inflate(R.layout.fragment_bottom_sheet_dialog_main_menu, container);
        this.favoriteStore = FavoriteStore.getInstance(root.getContext());
        this.recentStore = RecentStore.getInstance(root.getContext());

        // Without arguments, an activity or a model, the layout is returned unbound, with no text
        // and no row listeners.
        Bundle arguments = this.getArguments();
        if (arguments == null) {
            return root;
        }
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return root;
        }
        DocumentModel model = arguments.getParcelable("model");
        // The "tag" argument only feeds the star lookup. The header and every row use model.path
        // instead.
        String filePath = arguments.getString("tag");
        if (model == null) {
            return root;
        }

        String fileName = model.name;
        String folderPath = model.path;

        TextView tvFileName = (TextView) root.findViewById(R.id.tvFileName);
        TextView tvFilePath = (TextView) root.findViewById(R.id.tvFilePath);
        ImageView ivDialogIcon = (ImageView) root.findViewById(R.id.iv_dialog_icon);
        ImageView ivStar = (ImageView) root.findViewById(R.id.iv_star);
        // This widens the small star's hit area by 8dp on each side without changing its drawn
        // size.
        TouchAreaHelper.expandTouchArea(DensityUtils.dpToPx(8.0f), ivStar);
        tvFileName.setText(fileName);
        tvFilePath.setText(folderPath);

        // Load the favorite state off the main thread.
        BackgroundExecutor.executor.execute(new StarStatusUpdater(this, folderPath, filePath, ivStar, activity, root));

        // "pdf" is the receiver, so a null fileType compares false instead of throwing. Only PDFs
        // change row visibility here; other types keep the layout defaults.
        if("pdf".equalsIgnoreCase(model.extension)) {
            Context context = root.getContext();
            // Protected PDFs expose only unlock. The editing rows stay as the layout defines them.
            if(FileUtils.isPdfPasswordProtected(context, folderPath)){
                root.findViewById(R.id.ll_unlock).setVisibility(View.VISIBLE);
            }else{
                root.findViewById(R.id.ll_edit).setVisibility(View.VISIBLE);
                root.findViewById(R.id.ll_extract).setVisibility(View.VISIBLE);
                root.findViewById(R.id.ll_merge).setVisibility(View.VISIBLE);
                root.findViewById(R.id.ll_compress).setVisibility(View.VISIBLE);
                root.findViewById(R.id.ll_split).setVisibility(View.VISIBLE);
                root.findViewById(R.id.ll_print).setVisibility(View.VISIBLE);
                root.findViewById(R.id.ll_lock).setVisibility(View.VISIBLE);
            }
        }
        ivDialogIcon.setImageResource(FileUtils.getFileIconResId(model));
        // The star listener is set after the background lookup starts, so a tap can come before
        // the loaded state is shown.
        ivStar.setOnClickListener(new StarClickListener(this, folderPath, ivStar, activity));

        // Several rows share a listener class and differ only in the int argument. For example,
        // print passes 1 to DocumentSheetClickListener and edit passes 0. Each number must stay
        // paired with its row.
        root.findViewById(R.id.ll_rename).setOnClickListener(new RenameActionListener(this, activity, model, 0));
        root.findViewById(R.id.ll_compress).setOnClickListener(new MiscInfoDialogClickListener(this, activity, model, 1));
        root.findViewById(R.id.ll_edit).setOnClickListener(new DocumentSheetClickListener(this, activity, model, 0));
        root.findViewById(R.id.ll_extract).setOnClickListener(new MultiActionListener(this, activity, model, 0));
        root.findViewById(R.id.ll_merge).setOnClickListener(new DocumentActionListener(this, activity, model, 0));
        root.findViewById(R.id.ll_split).setOnClickListener(new DocumentActionListener(this, activity, model, 1));
        root.findViewById(R.id.ll_lock).setOnClickListener(new CandidateClickListener(2, this, activity, model));
        root.findViewById(R.id.ll_unlock).setOnClickListener(new MiscInfoDialogClickListener(this, activity, model, 0));
        root.findViewById(R.id.ll_print).setOnClickListener(new DocumentSheetClickListener(this, activity, model, 1));
        root.findViewById(R.id.ll_detail)
                .setOnClickListener(new DialogActionClickListener(2, this, activity, model));
        root.findViewById(R.id.ll_share)
                .setOnClickListener(new DocumentClickListener(this, activity, model));
        // Rows are wired whether or not they are visible, so a hidden row only needs its
        // visibility changed.
        root.findViewById(R.id.ll_remove_from_recent).setOnClickListener(new ClickActionListener(1, this, folderPath, activity, model));
        // The delete row closes the sheet, then hands the document to the host's onDelete.
        root.findViewById(R.id.ll_delete).setOnClickListener(v -> {
            dismiss();
            mainHandler.post(new ads2.DispatchTask(7, activity, model));
        });

        return root;
    }
}
