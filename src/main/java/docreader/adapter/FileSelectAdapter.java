/*
 * Shows documents as checkable rows and tracks which ones are picked. updateList loads the full
 * list into originalItems and the shown list into items, sorts both by keyword, and diffs the
 * change into the RecyclerView. DocumentFilter later narrows items, using originalItems as its
 * source. Picks live in a map keyed by path, kept apart from both lists, so they survive filtering
 * and reloads. Row clicks go through refreshItem. The hasItemChanged, hasHeaderChanged and
 * hasDataChanged overrides toggle, clear or fill that map for the shown rows. Each bind also hands
 * the row to BackgroundExecutor for further work on its path.
 */
package docreader.adapter;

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
import androidx.lifecycle.t_2;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import adapters.RefreshableAdapter;

import app.common.BackgroundExecutor;
import app.common.ThLogger;
import app.device.LocaleHelper;
import app.dispatch6.TaskRunnable;
import app.files2.FileUtils;

import compat.ColorCompat;

import docreader.lib.main.ui.view.ImageCheckBox;
import docreader.lib.model.DocumentModel;

import favorites.FavoriteStore;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import pdf.reader.editor.office.R;

public final class FileSelectAdapter extends RefreshableAdapter<RecyclerView.ViewHolder> {
    public static final int defaultMode;
    public final Context context;
    /**
     * Passed to FileUtils.sortFiles to order both lists. It starts from the value derived from the
     * context and is replaced on each updateList call.
     */
    public String keyword;
    public final FavoriteStore preferences;

    /**
     * The rows on screen, in display order. Positions given to the RecyclerView index into this
     * list.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Every document from the last updateList, unfiltered. DocumentFilter reads it as the source
     * for each query.
     */
    public final ArrayList originalItems = new ArrayList<>();
    /**
     * Picked documents keyed by path. A document stays picked while it is filtered out of items,
     * and one path can be picked only once.
     */
    public final HashMap selected = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageCheckBox checkBox;
        public final TextView descView;
        public final ImageView iconView;
        public final TextView nameView;
        public final View starView;

        public FileViewHolder(@NonNull View view) {
            super(view);
            this.descView = (TextView) view.findViewById(R.id.tv_desc);
            this.nameView = (TextView) view.findViewById(R.id.tv_name);
            this.iconView = (ImageView) view.findViewById(R.id.iv_icon);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_root);
            this.checkBox = (ImageCheckBox) view.findViewById(R.id.cb_select);
            this.starView = view.findViewById(R.id.iv_star);
            checkBox.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // getBindingAdapterPosition returns -1 (NO_POSITION) when the holder is not bound, so
            // that value can reach refreshItem.
            FileSelectAdapter.this.refreshItem(getBindingAdapterPosition());
        }
    }

    public static final class FileDiffCallback extends DiffUtil.Callback {
        public final ArrayList oldList;
        public final ArrayList newList;

        public FileDiffCallback(ArrayList list, ArrayList list2) {
            // Both lists are copied, so later clearing or refilling of items cannot change what
            // the diff compares.
            this.oldList = new ArrayList(list);
            this.newList = new ArrayList(list2);
        }

        @Override
        public final int getOldListSize() {
            return this.oldList.size();
        }

        @Override
        public final int getNewListSize() {
            return this.newList.size();
        }

        @Override
        public final boolean areContentsTheSame(int i, int i2) {
            DocumentModel model = (DocumentModel) this.oldList.get(i);
            DocumentModel model2 = (DocumentModel) this.newList.get(i2);
            // Only name, path, size, lastRead and encrypted count as content. Any other field can
            // differ without a rebind.
            return Objects.equals(model.name, model2.name) && Objects.equals(model.path, model2.path) && model.size == model2.size && model.lastRead == model2.lastRead && model.encrypted == model2.encrypted;
        }

        @Override
        public final boolean areItemsTheSame(int i, int i2) {
            // Identity rests on DocumentModel.equals. An equal model at a new index therefore
            // counts as a move, not as a removal plus an insert.
            return ((DocumentModel) this.oldList.get(i)).equals(this.newList.get(i2));
        }

        // Payload is a bit set of the fields that differ, or null if none do.
        @Override
        @Nullable
        public final Object getChangePayload(int i, int i2) {
            DocumentModel model = (DocumentModel) this.oldList.get(i);
            DocumentModel model2 = (DocumentModel) this.newList.get(i2);
            // Bits: 1 path, 2 name, 4 size, 8 lastRead, 16 encrypted. For example, a change in only
            // name and encrypted gives 2 | 16 = 18.
            int i3 = !Objects.equals(model.path, model2.path) ? 1 : 0;
            if (!Objects.equals(model.name, model2.name)) {
                i3 |= 2;
            }
            if (!Objects.equals(Long.valueOf(model.size), Long.valueOf(model2.size))) {
                i3 |= 4;
            }
            if (!Objects.equals(Long.valueOf(model.lastRead), Long.valueOf(model2.lastRead))) {
                i3 |= 8;
            }
            if (!Objects.equals(Boolean.valueOf(model.encrypted), Boolean.valueOf(model2.encrypted))) {
                i3 |= 16;
            }
            if (i3 != 0) {
                return Integer.valueOf(i3);
            }
            return null;
        }
    }

    static {
        defaultMode = 0;
    }

    public FileSelectAdapter(Context context) {
        this.context = context;
        this.preferences = FavoriteStore.getInstance(context);
        ThLogger logger = FileUtils.log;
        this.keyword = t_2.d(context);
    }

    @Override
    public final boolean hasItemChanged(int i) {
        // Toggles the pick of the row at position i. An empty list or a negative position, such as
        // NO_POSITION, changes nothing and returns false.
        if (this.items.isEmpty() || i < 0) {
            return false;
        }
        DocumentModel model = (DocumentModel) this.items.get(i);
        if (selected.containsKey(model.path)) {
            selected.remove(model.path);
        } else {
            selected.put(model.path, model);
        }
        return true;
    }

    @Override
    public final boolean hasHeaderChanged() {
        // Unpicks only the rows now shown. Picks hidden by the filter stay in the map.
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            selected.remove(((DocumentModel) it.next()).path);
        }
        return true;
    }

    @Override
    public final boolean hasDataChanged() {
        // Picks every shown row and keeps any entry already there. Rows hidden by the filter are
        // not added.
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            DocumentModel model = (DocumentModel) it.next();
            if (!selected.containsKey(model.path)) {
                selected.put(model.path, model);
            }
        }
        return true;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public final ArrayList getSelectedItems() {
        ArrayList arrayList = new ArrayList();
        // The result follows HashMap iteration order, not display order.
        this.selected.forEach(new cn.hutool.core.map.multi.d_2(arrayList, 1));
        return arrayList;
    }

    public final void updateList(String str, List list, @Nullable List list2) {
        this.keyword = str;
        // The diff target is a sorted copy, taken before items changes, so the diff compares the
        // old rows with the new ones.
        ArrayList arrayList = new ArrayList(list);
        FileUtils.sortFiles(this.keyword, arrayList);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new FileDiffCallback(this.items, arrayList));
        // Documents in list2 are added to the existing picks. Nothing is unpicked here, and a null
        // list2 adds nothing.
        if (list2 != null) {
            Iterator it = list2.iterator();
            while (it.hasNext()) {
                DocumentModel model = (DocumentModel) it.next();
                selected.put(model.path, model);
            }
        }
        // Both lists get the full new set, so no filter query is applied here. Each list is then
        // sorted by keyword.
        this.originalItems.clear();
        this.originalItems.addAll(list);
        this.items.clear();
        this.items.addAll(list);
        FileUtils.sortFiles(this.keyword, this.originalItems);
        FileUtils.sortFiles(this.keyword, this.items);
        // Dispatched last, once items holds the new rows that the notified binds will read.
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        DocumentModel model = (DocumentModel) this.items.get(i);
        FileViewHolder fileViewHolder = (FileViewHolder) viewHolder;
        String str = model.path;
        // Name, date and size come from the file on disk at this path, not from the model's name
        // or size fields.
        File file = new File(str);
        String name = file.getName();
        fileViewHolder.nameView.setText(name);
        String sizeText = FileUtils.formatFileSize(file.length());
        // Style 1 is DateFormat.LONG, formatted in LocaleHelper's override locale. e_2.f receives
        // the date, a middle-dot separator and the size text.
        fileViewHolder.descView.setText(androidx.datastore.preferences.protobuf.e_2.f(DateFormat.getDateInstance(1, LocaleHelper.getOverrideLocale()).format(new Date(file.lastModified())), " \u00b7 ", sizeText));
        boolean containsKey = selected.containsKey(model.path);
        fileViewHolder.checkBox.setChecked(containsKey);
        // Encrypted models get the lock icon instead of the PDF icon.
        if (model.encrypted) {
            fileViewHolder.iconView.setImageDrawable(ColorCompat.getDrawable(this.context, R.drawable.ic_vector_lock_icon));
        } else {
            fileViewHolder.iconView.setImageDrawable(ColorCompat.getDrawable(this.context, R.drawable.ic_vector_pdf_icon));
        }
        // The path and this holder are handed to a TaskRunnable that runs through
        // BackgroundExecutor.executor.
        BackgroundExecutor.executor.execute(new TaskRunnable(15, this, str, fileViewHolder));
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new FileViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_list_files_select, viewGroup, false));
    }
}
