/*
 * Shows a list of documents, each row with name, modification date, file size and a lock or PDF
 * icon. allItems holds the full set and items the rows on screen; DocumentFilter rebuilds items
 * from allItems and updates the view through DocumentDiffCallback. Stable ids come from each
 * model's id. Binding reads file metadata from disk, attaches a click listener that receives the
 * encrypted flag, and hands further per-row work to BackgroundExecutor.
 */
package app.extract;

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

import cn.hutool.core.lang.k_2;

import com.applovin.impl.e8_2;

import compat.ColorCompat;

import docreader.lib.model.DocumentModel;

import favorites.FavoriteStore;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import pdf.reader.editor.office.R;

public final class DocumentListAdapter extends RecyclerView.Adapter {
    public interface ChangeListener {
    }

    public final ArrayList<DocumentModel> items;
    public final ChangeListener listener;
    public final Context context;
    public final FavoriteStore cacheManager;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler handler;
    public final ArrayList<DocumentModel> allItems;
    /**
     * Passed by DocumentFilter to FileUtils.sortFiles to order filtered results.
     */
    public String query;

    /**
     * The k_2 argument is stored as the ChangeListener; the favorites store is fetched from the
     * context once.
     */
    public DocumentListAdapter(Context context, k_2 listener) {

        items = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
        allItems = new ArrayList<>();
        this.context = context;
        this.listener = listener;
        cacheManager = FavoriteStore.getInstance(context);
        // Stable ids let RecyclerView keep rows matched across data changes; getItemId must then
        // return the same id for the same document.
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        DocumentModel model = this.items.get(position);
        // Falls back to the base implementation, which gives RecyclerView.NO_ID.
        if (model == null) {
            return super.getItemId(position);
        }

        return model.id;
    }


    @SuppressLint("RecyclerView")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DocumentViewHolder viewHolder = (DocumentViewHolder) holder;

        DocumentModel model = items.get(position);
        String filePath = model.path;
        String fileName = model.name;

        // 设置文件名称
        viewHolder.nameText.setText(fileName);

        // 获取文件信息
        File file = new File(filePath);
        // Runs on the main thread for each bind; a missing file gives length 0 and lastModified 0,
        // so the row then shows a zero size and the date for time zero.
        long fileSize = file.length();
        long lastModified = file.lastModified();

        // 格式化日期和大小
        DateFormat dateFormat = DateFormat.getDateInstance(java.text.DateFormat.LONG, LocaleHelper.getOverrideLocale());
        String formattedDate = dateFormat.format(new Date(lastModified));
        String formattedSize = FileUtils.formatFileSize(fileSize);

        // 设置文件描述
        String description = formattedDate + " \u00b7 " + formattedSize;
        viewHolder.descText.setText(description);

        // 根据文件是否受保护设置不同的图标
        boolean isProtected = model.encrypted;
        Context context = this.context;

        if (isProtected) {
            viewHolder.iconView.setImageDrawable(ColorCompat.getDrawable(context, R.drawable.ic_vector_lock_icon));
        } else {
            viewHolder.iconView.setImageDrawable(ColorCompat.getDrawable(context, R.drawable.ic_vector_pdf_icon));
        }
      

        // The encrypted flag becomes the listener's pdfMode, so clicks act only on unencrypted
        // documents.
        ExtractClickListener clickListener = new ExtractClickListener(this, isProtected, model);
        viewHolder.rootLayout.setOnClickListener(clickListener);

        BackgroundExecutor.EXECUTOR.execute(new e8_2(12, this, filePath, viewHolder));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_list_files, parent, false);
        return new DocumentViewHolder(itemView);
    }


    /**
     * Compares snapshots of the old and new document lists; the constructor copies both, so later
     * changes to the adapter's items do not alter the diff.
     */
    public static final class DocumentDiffCallback extends DiffUtil.Callback {
        public final ArrayList<DocumentModel> oldItems;
        public final ArrayList<DocumentModel> newItems;

        public DocumentDiffCallback(ArrayList<DocumentModel> oldItems, ArrayList<DocumentModel> newItems) {
            this.oldItems = new ArrayList<>(oldItems);
            this.newItems = new ArrayList<>(newItems);
        }

        @Override
        public final int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public final int getNewListSize() {
            return newItems.size();
        }

        /**
         * Contents are equal when name, path, size, lastRead and encrypted all match; other model
         * fields are not compared.
         */
        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            DocumentModel oldModel = oldItems.get(oldItemPosition);
            DocumentModel newModel = newItems.get(newItemPosition);

            // 比较内容字段
            return Objects.equals(oldModel.name, newModel.name)
                    && Objects.equals(oldModel.path, newModel.path)
                    && oldModel.size == newModel.size
                    && oldModel.lastRead == newModel.lastRead
                    && oldModel.encrypted == newModel.encrypted;
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            DocumentModel oldModel = oldItems.get(oldItemPosition);
            DocumentModel newModel = newItems.get(newItemPosition);
            // Item identity relies on DocumentModel.equals.
            return oldModel.equals(newModel);
        }

        /**
         * Returns a bit mask of changed fields: path 0x01, name 0x02, size 0x04, lastRead 0x08,
         * encrypted 0x10; e.g. a renamed file whose size also changed gives 0x06. Null means
         * nothing changed. This adapter does not override the payload form of onBindViewHolder, so
         * the default implementation rebinds the whole row.
         */
        @Nullable
        @Override
        public final Object getChangePayload(int oldItemPosition, int newItemPosition) {
            DocumentModel oldModel = oldItems.get(oldItemPosition);
            DocumentModel newModel = newItems.get(newItemPosition);

            int changes = 0;

            // 检查各字段变化并设置相应的标志位
            if (!Objects.equals(oldModel.path, newModel.path)) {
                changes |= 0x01;
            }

            if (!Objects.equals(oldModel.name, newModel.name)) {
                changes |= 0x02;
            }

            // Objects.equals boxes the primitive fields, so this compares their values.
            if (!Objects.equals(oldModel.size, newModel.size)) {
                changes |= 0x04;
            }

            if (!Objects.equals(oldModel.lastRead, newModel.lastRead)) {
                changes |= 0x08;
            }

            if (!Objects.equals(oldModel.encrypted, newModel.encrypted)) {
                changes |= 0x10;
            }

            // 如果有变化，返回变化标志位；否则返回null
            return changes != 0 ? changes : null;
        }
    }

    /**
     * Holds the row views, looked up once from item_list_files; starView is shown or hidden by
     * StateRunnable.
     */
    public static final class DocumentViewHolder extends RecyclerView.ViewHolder {

        public final TextView descText;
        public final TextView nameText;
        public final ImageView iconView;
        public final View starView;
        public final LinearLayout rootLayout;

        public DocumentViewHolder(@NonNull View view) {
            super(view);
            this.descText = view.findViewById(R.id.tv_desc);
            this.nameText = view.findViewById(R.id.tv_name);
            this.iconView = view.findViewById(R.id.iv_icon);
            this.starView = view.findViewById(R.id.iv_star);
            this.rootLayout = view.findViewById(R.id.ll_root);
        }
    }
}
