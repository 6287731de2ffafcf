/*
 * Shows a RecyclerView list of documents, one row per entry in visibleDocuments. files holds the
 * full set and visibleDocuments holds the shown subset. DocumentFilter reads the first list,
 * rewrites the second and then applies a DiffUtil result built by DocumentDiffCallback. Binding a
 * row fills in the name, date, size and icon on the calling thread and also starts a background
 * task with the path and holder.
 */
package app.list;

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
import androidx.datastore.preferences.protobuf.e_2;
import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.common.BackgroundExecutor;
import app.device.LocaleHelper;
import app.dispatch2.ArgsRunnable;
import app.files2.FileUtils;

import compat.ColorCompat;

import docreader.filelist.ItemClickListener;
import docreader.lib.model.DocumentModel;

import favorites.FavoriteStore;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import pdf.reader.editor.office.R;

import split.SplitListCallback;

public final class FileListAdapter extends RecyclerView.Adapter {

    public final DocumentActionListener listener;
    public final FavoriteStore settings;
    /**
     * Rows actually shown. getItemCount and binding read only this list.
     */
    public final ArrayList<DocumentModel> visibleDocuments = new ArrayList<>();
    public final Context context;
    /**
     * Full document set that filtering searches. Rows appear only after a filter pass copies them
     * into visibleDocuments.
     */
    public final ArrayList<DocumentModel> files = new ArrayList<>();
    /**
     * Passed to FileUtils.sortFiles whenever filtered results are published.
     */
    public String sortKey;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public FileListAdapter(Context context, SplitListCallback listener
    ) {
        this.context = context;
        this.listener = listener;
        // The favorites store is fetched once, when the adapter is built.
        this.settings = FavoriteStore.getInstance(context);
        this.sortKey = t_2.d(context);
    }

    @Override
    public final int getItemCount() {
        return visibleDocuments.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        FileViewHolder fileViewHolder = (FileViewHolder) viewHolder;
        DocumentModel documentModel = (DocumentModel) this.visibleDocuments.get(position);
        String path = documentModel.path;
        // Takes the text after the last slash, so "/docs/a.pdf" gives "a.pdf". A path with no
        // slash gets lastIndexOf -1, so the whole path is kept.
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        fileViewHolder.nameView.setText(fileName);
        File file = new File(path);
        // java.io.File reports length and lastModified as 0 for a missing file, so such a row
        // shows a zero size and the epoch date.
        String formatFileSize = FileUtils.formatFileSize(file.length());
        // Style 1 is DateFormat.LONG, formatted in the locale returned by LocaleHelper.
        DateFormat dateInstance = DateFormat.getDateInstance(1, LocaleHelper.getOverrideLocale());
        String description = e_2.f(dateInstance.format(new Date(file.lastModified())), " · ", formatFileSize);
        fileViewHolder.descriptionView.setText(description);
        Context context = this.context;
        boolean encrypted = documentModel.encrypted;
        // Encrypted documents get the lock icon, and others the PDF icon.
        if (encrypted) {
            fileViewHolder.iconView.setImageDrawable(ColorCompat.getDrawable(context, R.drawable.ic_vector_lock_icon));
        } else {
            fileViewHolder.iconView.setImageDrawable(ColorCompat.getDrawable(context, R.drawable.ic_vector_pdf_icon));
        }
        fileViewHolder.rootLayout.setOnClickListener(new ItemClickListener(this, encrypted, documentModel, 1));
        // Runs on the shared background executor with code 14 and gets the path and this row's
        // holder.
        BackgroundExecutor.executor.execute(new ArgsRunnable(14, this, path, fileViewHolder));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_list_files, parent, false);
        return new FileViewHolder(inflate);
    }

    public interface DocumentActionListener {
    }

    /**
     * Caches the row's child views once, so binding does no findViewById lookups.
     */
    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        public final TextView descriptionView;
        public final TextView nameView;
        public final ImageView iconView;
        public final View starView;
        public final LinearLayout rootLayout;

        public FileViewHolder(@NonNull View view) {
            super(view);
            this.descriptionView = (TextView) view.findViewById(R.id.tv_desc);
            this.nameView = (TextView) view.findViewById(R.id.tv_name);
            this.iconView = (ImageView) view.findViewById(R.id.iv_icon);
            this.starView = view.findViewById(R.id.iv_star);
            this.rootLayout = (LinearLayout) view.findViewById(R.id.ll_root);
        }
    }

    /**
     * Items match by DocumentModel.equals, and contents match by name, path, size, lastRead and
     * encrypted.
     */
    public static final class DocumentDiffCallback extends DiffUtil.Callback {
        public final ArrayList oldDocs;
        public final ArrayList newDocs;

        /**
         * Copies both lists, so later clear and addAll calls on the adapter's list cannot change
         * what the diff compares.
         */
        public DocumentDiffCallback(ArrayList oldList, ArrayList newList) {
            this.oldDocs = new ArrayList(oldList);
            this.newDocs = new ArrayList(newList);
        }

        @Override
        public final int getOldListSize() {
            return this.oldDocs.size();
        }

        @Override
        public final int getNewListSize() {
            return this.newDocs.size();
        }

        @Override
        public final boolean areItemsTheSame(int oldRow, int newRow) {
            // When this is true but areContentsTheSame is false, DiffUtil reports a change for the
            // row instead of a removal plus an insertion.
            return ((DocumentModel) this.oldDocs.get(oldRow)).equals(this.newDocs.get(newRow));
        }

        @Override
        public final boolean areContentsTheSame(int oldRow, int newRow) {
            DocumentModel oldDoc = (DocumentModel) this.oldDocs.get(oldRow);
            DocumentModel newDoc = (DocumentModel) this.newDocs.get(newRow);
            return Objects.equals(oldDoc.name, newDoc.name) && Objects.equals(oldDoc.path, newDoc.path) && oldDoc.size == newDoc.size && oldDoc.lastRead == newDoc.lastRead && oldDoc.encrypted == newDoc.encrypted;
        }

        // Each payload bit marks one changed field: path, name, size, last read, encrypted
        @Override
        @Nullable
        public final Object getChangePayload(int oldRow, int newRow) {
            DocumentModel oldDoc = (DocumentModel) this.oldDocs.get(oldRow);
            DocumentModel newDoc = (DocumentModel) this.newDocs.get(newRow);
            int flags = 0;
            // If name and encrypted changed, the result is 2 | 16 = 18. If nothing changed, it is
            // null.
            if (!Objects.equals(oldDoc.path, newDoc.path)) {
                flags = 1;
            }
            if (!Objects.equals(oldDoc.name, newDoc.name)) {
                flags |= 2;
            }
            if (!Objects.equals(Long.valueOf(oldDoc.size), Long.valueOf(newDoc.size))) {
                flags |= 4;
            }
            if (!Objects.equals(Long.valueOf(oldDoc.lastRead), Long.valueOf(newDoc.lastRead))) {
                flags |= 8;
            }
            if (!Objects.equals(Boolean.valueOf(oldDoc.encrypted), Boolean.valueOf(newDoc.encrypted))) {
                flags |= 16;
            }
            // The default payload bind of RecyclerView.Adapter falls through to the two-argument
            // onBindViewHolder, so this adapter gets a full rebind with or without a payload.
            return flags != 0 ? Integer.valueOf(flags) : null;
        }

    }
}
