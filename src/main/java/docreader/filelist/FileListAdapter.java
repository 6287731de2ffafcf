/*
 * Backs a RecyclerView of PDF files. allFiles holds the full set given to updateFiles, while
 * visibleFiles holds the rows shown; FileFilter narrows visibleFiles and toggleSortMode reorders
 * it. Each list change diffs the old list against the new one before replacing visibleFiles, then
 * dispatches the diff so RecyclerView gets granular insert, remove, move and change notifications.
 * Binding reads size and date from disk, picks a lock or PDF icon, wires an ItemClickListener that
 * reports to Listener, and hands further row work to BackgroundExecutor.
 */
package docreader.filelist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.common.BackgroundExecutor;
import app.device.LocaleHelper;
import app.files2.FileUtils;

import docreader.lib.model.DocumentModel;

import app.dispatch2.ArgsRunnable;

import pdf.reader.editor.office.R;

import compat.ColorCompat;

import favorites.FavoriteStore;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class FileListAdapter extends RecyclerView.Adapter {

    public final ArrayList<DocumentModel> allFiles = new ArrayList<>();
    public final ArrayList<DocumentModel> visibleFiles = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Context context;
    public final Listener listener;
    /**
     * Cycles between 0 and 1. getSortOrder maps 1 to "time DESC" and any other value to "size
     * DESC". It starts at 1, matching the initial "time DESC" order, so the first toggle sorts by
     * size.
     */
    public int sortMode = 1;
    public final FavoriteStore store;
    /**
     * Set by updateFiles and toggleSortMode, and read by FileFilter.
     */
    public String sortOrder = "time DESC";

    public FileListAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        store = FavoriteStore.getInstance(context);
        // getItemId supplies DocumentModel.id as the stable id, letting RecyclerView match rows
        // across diffs.
        setHasStableIds(true);
    }

    public final String getSortOrder() {
        if (sortMode != 1) return "size DESC";
        return "time DESC";
    }

    /**
     * Replaces the full list, sorts it by order and makes visibleFiles a copy of all files, which
     * drops any active filter. It then reports the order to the listener.
     */
    public final void updateFiles(String order, List<DocumentModel> list) {
        final ArrayList<DocumentModel> files = allFiles;
        files.clear();
        files.addAll(list);
        sortOrder = order;
        FileUtils.sortFiles(order, files);
        ArrayList<DocumentModel> updateFiles = visibleFiles;
        // The diff is computed against the old visibleFiles before it is cleared. FileDiffCallback
        // holds its own copies, so the later clear and addAll do not affect the diff.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new FileDiffCallback(updateFiles, files));
        updateFiles.clear();
        updateFiles.addAll(files);
        result.dispatchUpdatesTo(this);
        listener.onSortChanged(order);
    }

    public final void toggleSortMode() {
        // For example, 1 becomes (1 + 1) % 2 = 0, giving "size DESC", and 0 becomes 1, giving
        // "time DESC".
        sortMode = (sortMode + 1) % 2;
        sortOrder = getSortOrder();
        ArrayList<DocumentModel> updateFiles = visibleFiles;
        // A snapshot is needed because sortFiles reorders visibleFiles in place. Only visibleFiles
        // is resorted here; allFiles is sorted again by the next filter or update.
        ArrayList<DocumentModel> oldList = new ArrayList<>(updateFiles);
        FileUtils.sortFiles(getSortOrder(), updateFiles);
        DiffUtil.calculateDiff(new FileDiffCallback(oldList, updateFiles)).dispatchUpdatesTo(this);
        String sort = getSortOrder();
        listener.onSortChanged(sort);
    }

    @Override
    public final int getItemCount() {
        return visibleFiles.size();
    }

    @Override
    public final long getItemId(int n) {
        DocumentModel model = visibleFiles.get(n);
        // A null model falls back to RecyclerView's default id.
        if (model != null) {
            return model.id;
        }
        return super.getItemId(n);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int bindingAdapterPosition) {
        DocumentModel documentModel = visibleFiles.get(bindingAdapterPosition);

        final FileViewHolder fileHolder = (FileViewHolder) holder;
        String path = documentModel.path;
        String name = documentModel.name;
        fileHolder.nameText.setText(name);


        // Size and last-modified time come from the file on disk at every bind, not from the
        // model's size and lastRead. A missing file reports length 0 and time 0.
        final File file = new File(path);
        long length = file.length();
        String formatSize = FileUtils.formatFileSize(length);

        // The date is formatted in DateFormat.LONG style in LocaleHelper's override locale and
        // joined to the size by a middle dot.
        String date = DateFormat.getDateInstance(DateFormat.LONG, LocaleHelper.getOverrideLocale()).format(new Date(file.lastModified()));
        String combined = date + " \u00b7 " + formatSize;
        fileHolder.descText.setText(combined);
        Context context = this.context;
        boolean encrypted = documentModel.encrypted;
        // encrypted picks the lock icon and is passed as the encrypted flag of the click listener.
        if (encrypted) {
            fileHolder.iconView.setImageDrawable(ColorCompat.getDrawable(context, R.drawable.ic_vector_lock_icon));
        } else {
            fileHolder.iconView.setImageDrawable(ColorCompat.getDrawable(context, R.drawable.ic_vector_pdf_icon));
        }
        // Action 0 makes the click report to this adapter's Listener.
        View.OnClickListener listener = new ItemClickListener(this, encrypted, documentModel, 0);
        fileHolder.rootLayout.setOnClickListener(listener);

        // Passes the path and holder to ArgsRunnable action 10, run by
        // BackgroundExecutor.executor.
        BackgroundExecutor.executor.execute(new ArgsRunnable(10, this, path, fileHolder));
    }


    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_files, parent, false);
        return new FileViewHolder(view);
    }

    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        public final TextView descText;
        public final TextView nameText;
        public final ImageView iconView;
        public final LinearLayout rootLayout;
        public final View starView;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            this.descText = itemView.findViewById(R.id.tv_desc);
            this.nameText = itemView.findViewById(R.id.tv_name);
            this.iconView = itemView.findViewById(R.id.iv_icon);
            this.starView = itemView.findViewById(R.id.iv_star);
            this.rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }
    }

    public static final class FileDiffCallback extends DiffUtil.Callback {
        public final ArrayList<DocumentModel> oldFiles;
        public final ArrayList<DocumentModel> newFiles;

        public FileDiffCallback(ArrayList<DocumentModel> old, ArrayList<DocumentModel> nw) {
            // Both lists are copied, so callers can change their originals once the callback is
            // built.
            oldFiles = new ArrayList<>(old);
            newFiles = new ArrayList<>(nw);
        }

        /**
         * Name and path compare with Objects.equals, so two nulls count as equal.
         */
        @Override
        public final boolean areContentsTheSame(int i, int i2) {
            DocumentModel model = oldFiles.get(i);
            DocumentModel model2 = newFiles.get(i2);
            if (!Objects.equals(model.name, model2.name) ||
                    !Objects.equals(model.path, model2.path)) {
                return false;
            }
            if (model.size != model2.size ||
                    model.lastRead != model2.lastRead) {
                return false;
            }
            return model.encrypted == model2.encrypted;
        }

        @Override
        public final boolean areItemsTheSame(int i, int i2) {
            DocumentModel model = oldFiles.get(i);
            DocumentModel model2 = newFiles.get(i2);
            // Identity is whatever DocumentModel.equals decides; content compares name, path,
            // size, lastRead and encrypted.
            return model.equals(model2);
        }

        @Nullable
        @Override
        public final Object getChangePayload(int i, int i2) {
            DocumentModel old = oldFiles.get(i);
            DocumentModel nw = newFiles.get(i2);
            // Payload bits are path 0x01, name 0x02, size 0x04, lastRead 0x08 and encrypted 0x10.
            // For example, a change to name and encrypted gives 0x12 = 18. The payload is null when
            // nothing differs.
            int change = !Objects.equals(old.path, nw.path) ? 1 : 0;
            if (!Objects.equals(old.name, nw.name)) {
                change |= 0x02;
            }
            if (!Objects.equals(old.size, nw.size)) {
                change |= 0x04;
            }
            if (!Objects.equals(old.lastRead, nw.lastRead)) {
                change |= 0x08;
            }
            if (!Objects.equals(old.encrypted, nw.encrypted)) {
                change |= 0x10;
            }
            return change != 0 ? change : null;
        }

        @Override
        public final int getNewListSize() {
            return newFiles.size();
        }

        @Override
        public final int getOldListSize() {
            return oldFiles.size();
        }
    }

    /**
     * Implemented by the host. ItemClickListener calls onFileSelected or onEncryptedFileSelected,
     * and updateFiles and toggleSortMode call onSortChanged.
     */
    public interface Listener {
        void onFileSelected(DocumentModel model);

        void onSortChanged(String str);

        void onEncryptedFileSelected();
    }
}
