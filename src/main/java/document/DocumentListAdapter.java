/*
 * Shows documents in a RecyclerView, keeping the full set in documents and the shown subset in
 * displayDocuments; DocumentFilter reads the first and refills the second in place.
 * DocumentDiffCallback compares snapshots of the old and new shown lists so DiffUtil can report
 * moves, inserts and changed rows. Each bind fills a row from displayDocuments: the name comes
 * from the path, date and size come from the file on disk, the icon depends on the encrypted flag,
 * and further work is queued on a background executor.
 */
package document;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import androidx.emoji2.text.g_2;
import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.i_2;

import docreader.lib.model.DocumentModel;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import pdf.reader.editor.office.R;

import app.files2.FileUtils;

import app.common.AppLogger;
import app.common.BackgroundExecutor;
import app.device.LocaleHelper;
import compat.ColorCompat;
import favorites.FavoriteStore;

public final class DocumentListAdapter extends RecyclerView.Adapter {
    /**
     * Source of getItemCount and of every bind; DocumentFilter clears and refills this same list
     * object rather than replacing the field.
     */
    public final ArrayList displayDocuments;
    public final Context context;
    public final DocumentListCallback callback;
    public final FavoriteStore favoriteStore;
    public String languageTag;
    /**
     * Full document set that DocumentFilter.match searches; it is not filled anywhere in this
     * class.
     */
    public final ArrayList documents = new ArrayList();
    /**
     * Tied to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public interface DocumentListCallback {
    }

    /**
     * Works on copies of both lists taken in the constructor, so positions stay stable even when
     * the caller's lists change during or after the calculation.
     */
    public static final class DocumentDiffCallback extends DiffUtil.Callback {
        public final ArrayList oldList, newList;
        public DocumentDiffCallback(ArrayList oldList, ArrayList newList) {
            this.oldList = new ArrayList(oldList);
            this.newList = new ArrayList(newList);
        }

        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            final DocumentModel oldDoc = (DocumentModel) oldList.get(oldItemPosition);
            final DocumentModel newDoc = (DocumentModel) newList.get(newItemPosition);
            // Equal only when name, path, size, lastRead and encrypted all match.
            return Objects.equals(oldDoc.name, newDoc.name) && Objects.equals(oldDoc.path, newDoc.path) && oldDoc.size == newDoc.size && oldDoc.lastRead == newDoc.lastRead && oldDoc.encrypted == newDoc.encrypted;
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            final DocumentModel oldDoc = (DocumentModel) oldList.get(oldItemPosition);
            final DocumentModel newDoc = (DocumentModel) newList.get(newItemPosition);
            // Item identity is left entirely to DocumentModel.equals; DiffUtil calls
            // areContentsTheSame and getChangePayload only for pairs that pass this check.
            return oldDoc.equals(newDoc);
        }

        // Bit mask of the fields that changed, or null when nothing did
        @Override
        @Nullable
        public final Object getChangePayload(int oldItemPosition, int newItemPosition) {
            final DocumentModel oldDoc = (DocumentModel) oldList.get(oldItemPosition);
            final DocumentModel newDoc = (DocumentModel) newList.get(newItemPosition);
            // Each field has its own bit: path 1, name 2, size 4, lastRead 8, encrypted 16.
            // Objects.equals on the primitive fields boxes them, so it compares their values.
            int diff = 0;
            if (!Objects.equals(oldDoc.path, newDoc.path)) diff |= 1;
            if (!Objects.equals(oldDoc.name, newDoc.name)) diff |= 2;
            if (!Objects.equals(oldDoc.size, newDoc.size)) diff |= 4;
            if (!Objects.equals(oldDoc.lastRead, newDoc.lastRead)) diff |= 8;
            // For example, a change in name and encrypted alone gives 2 | 16 = 18.
            if (!Objects.equals(oldDoc.encrypted, newDoc.encrypted)) diff |= 16;
            if (diff != 0) return diff;
            return null;
        }

        @Override
        public final int getNewListSize() {
            // getNewListSize returns the new list size and getOldListSize the old one.
            return newList.size();
        }

        @Override
        public final int getOldListSize() {
            return oldList.size();
        }
    }

    /**
     * languageTag is read once here; DocumentFilter passes it to FileUtils.sortFiles on every
     * publish, so it is not refreshed if the locale changes later.
     */
    public DocumentListAdapter(Context context, cn.hutool.core.text.csv.b callback) {
        displayDocuments = new ArrayList();
        this.context = context;
        this.callback = callback;
        favoriteStore = FavoriteStore.getInstance(context);
        AppLogger logger = FileUtils.log;
        languageTag = t_2.d(context);
    }

    @Override
    public final int getItemCount() {
        return displayDocuments.size();
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new DocumentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_files, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DocumentViewHolder.
        onBindViewHolder((DocumentViewHolder) holder, position);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Payloads from getChangePayload are not read, so a partial change rebinds the whole row
        // just like a full bind.
        onBindViewHolder((DocumentViewHolder) holder, position);
    }

    public static final class DocumentViewHolder extends RecyclerView.ViewHolder {
        public final TextView descView;
        public final TextView nameView;
        public final ImageView iconView;
        public final View starView;
        public final LinearLayout rootLayout;
        public DocumentViewHolder(@NonNull View view) {
            super(view);
            descView = view.findViewById(R.id.tv_desc);
            nameView = view.findViewById(R.id.tv_name);
            iconView = view.findViewById(R.id.iv_icon);
            starView = view.findViewById(R.id.iv_star);
            rootLayout = view.findViewById(R.id.ll_root);
        }
    }

    /**
     * The displayed name is the last path segment, not doc.name: "/sdcard/Docs/a.pdf" gives
     * "a.pdf", and a path with no slash gives lastIndexOf -1, so substring(0) shows the whole
     * path. Size and date come from the file on disk at bind time, not from the model, and a
     * missing file gives a length and lastModified of 0.
     */
    public final void onBindViewHolder(@NonNull DocumentViewHolder holder, int pos) {
        final DocumentModel doc = (DocumentModel) displayDocuments.get(pos);
        final String path = doc.path;
        final String name = path.substring(path.lastIndexOf("/") + 1);
        holder.nameView.setText(name);
        final File file = new File(path);
        final long size = file.length();
        // Style 1 is DateFormat.LONG, formatted in the locale returned by
        // LocaleHelper.getOverrideLocale.
        final DateFormat df = DateFormat.getDateInstance(1, LocaleHelper.getOverrideLocale());
        final String sizeStr = FileUtils.formatFileSize(size);
        final String desc = e_2.f(df.format(new Date(file.lastModified())), " \u00b7 ", sizeStr);
        holder.descView.setText(desc);
        final i_2 onClick = new i_2(5, this, doc);
        holder.rootLayout.setOnClickListener(onClick);
        final boolean hasPass = doc.encrypted;
        // The encrypted flag alone chooses between the lock icon and the PDF icon.
        final int iconRes = hasPass ? R.drawable.ic_vector_lock_icon : R.drawable.ic_vector_pdf_icon;
        Drawable icon = ColorCompat.getDrawable(context, iconRes);
        holder.iconView.setImageDrawable(icon);
        // This work runs on BackgroundExecutor.executor with the path and holder captured at bind
        // time.
        BackgroundExecutor.executor.execute(new g_2(14, this, path, holder));
    }
}
