/*
 * Multi-select RecyclerView list of documents. Each row shows the name taken from the path, the
 * long-form modification date in the override locale with the formatted size, a star when the
 * model is in starredModels, a type icon loaded through Glide, and a checkbox for selection state.
 * Selection lives in selectedModels and is keyed by path rather than by object: addSelected,
 * isSelected and ModelPathMatcher all compare DocumentModel.path. The three change hooks edit that
 * set: one toggles a single row, one selects every row and one clears every row. A tap on a row or
 * its checkbox passes the holder's position to refreshItem.
 */
package app.list3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import adapters.RefreshableAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.device.LocaleHelper;
import app.files2.FileUtils;
import com.bumptech.glide.Glide;
import docreader.lib.main.ui.view.ImageCheckBox;
import docreader.lib.model.DocumentModel;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import pdf.reader.editor.office.R;

public final class FileListAdapter2 extends RefreshableAdapter<RecyclerView.ViewHolder> {
    /**
     * Raw set of DocumentModel; membership is decided by linear scans comparing paths, not by the
     * set's own hashing.
     */
    public final HashSet selectedModels = new HashSet<>();
    /**
     * Checked with contains, which relies on DocumentModel.equals, unlike selection, which matches
     * by path.
     */
    public final ArrayList starredModels = new ArrayList<>();
    public final Context context;
    public List<DocumentModel> models;

    /**
     * The initial selection is copied as given, without the per-path de-duplication that
     * addSelected applies.
     */
    public FileListAdapter2(Context context, ArrayList models, @Nullable List selectedModels) {
        this.models = models;
        this.context = context;
        if (selectedModels != null)
            this.selectedModels.addAll(selectedModels);
    }

    @Override
    public final boolean hasDataChanged() {
        // Selects every listed model not already selected by path; returns false only when there
        // is no list.
        List<DocumentModel> models = this.models;
        if (models == null) return false;
        for (var model : models) if (!isSelected(model)) addSelected(model);
        return true;
    }

    @Override
    public final boolean hasItemChanged(int position) {
        List<DocumentModel> models = this.models;
        // position < 0 covers RecyclerView.NO_POSITION (-1) coming from a holder that is not
        // bound.
        if (models == null || models.isEmpty() || position < 0) return false;
        var model = models.get(position);
        // Toggle: removeIf drops every entry with this model's path, including duplicates that
        // came in through the constructor.
        if (isSelected(model))
            selectedModels.removeIf(new ModelPathMatcher(model));
        else addSelected(model);
        return true;
    }

    @Override
    public final boolean hasHeaderChanged() {
        // Deselects each model of the current list; selected entries whose path is not in the list
        // stay. Returns true even when models is null.
        List<DocumentModel> models = this.models;
        if (models != null)
            for (var model : models)
                if (isSelected(model))
                    selectedModels.removeIf(new ModelPathMatcher(model));
        return true;
    }

    @Override
    public final int getItemCount() {
        // Unlike the change hooks, there is no null check: models must be non-null before
        // RecyclerView asks for a count.
        return models.size();
    }

    /**
     * Keeps at most one entry per path when adding through here; for example, two distinct models
     * with the same path leave a single entry.
     */
    public final void addSelected(DocumentModel model) {
        HashSet selectedModels = this.selectedModels;
        for (var m : selectedModels) if (Objects.equals(((DocumentModel) m).path, model.path)) return;
        selectedModels.add(model);
    }

    /**
     * Costs one pass over the selection per call, and onBindViewHolder calls it once per bound
     * row.
     */
    public final boolean isSelected(DocumentModel model) {
        for (var m : selectedModels)
            if (Objects.equals(((DocumentModel) m).path, model.path)) return true;
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        var model = models.get(position);
        var vh = (ItemViewHolder) holder;
        String path = model.path;
        // The name is whatever follows the last '/'; a path with no '/' gives lastIndexOf -1, so
        // the whole path is shown.
        String name = path.substring(path.lastIndexOf("/") + 1);
        vh.nameView.setText(name);

        // File.length and lastModified return 0 for a missing file, so such a row shows size 0 and
        // a zero timestamp.
        long size = new File(path).length();
        String formattedDate = DateFormat.getDateInstance(
                        DateFormat.LONG,
                        LocaleHelper.getOverrideLocale())
                .format(new Date(new File(path).lastModified()));
        vh.descView.setText(androidx.datastore.preferences.protobuf.e_2.f(formattedDate, " · ", FileUtils.formatFileSize(size)));

        vh.checkBox.setChecked(isSelected(model));
        if (starredModels.contains(model)) {
            vh.starView.setVisibility(View.VISIBLE);
        } else {
            vh.starView.setVisibility(View.INVISIBLE);
        }

        ImageView iv = vh.iconView;
        {
            // Glide loads the drawable resource id chosen for the file's type into the icon, with
            // the request tied to the view's context.
            Glide.with(iv.getContext()).load(FileUtils.getFileIconResId(model)).into(iv);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_files_select, parent, false);
        return new ItemViewHolder(view);
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final ImageView starView;
        public final TextView descView, nameView;
        public final ImageCheckBox checkBox;

        public ItemViewHolder(@NonNull final View itemView) {
            super(itemView);
            descView = itemView.findViewById(R.id.tv_desc);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
            itemView.findViewById(R.id.ll_root);
            checkBox = itemView.findViewById(R.id.cb_select);
            // The checkbox and the whole row share this holder as click listener, so a tap on
            // either makes the same refreshItem call.
            checkBox.setOnClickListener(this);
            starView = itemView.findViewById(R.id.iv_star);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // The position may be NO_POSITION (-1) while the holder is not bound to an adapter
            // position.
            refreshItem(getBindingAdapterPosition());
        }
    }
}
