/*
 * Shows the PDFs of the lock and unlock pickers. setData replaces allFiles, sorts it and copies it
 * into visibleFiles; LockFileFilter narrows visibleFiles from allFiles later, using the sortOrder
 * setData stored. Both paths diff the old visible rows against the new ones before replacing them,
 * so the RecyclerView gets item-level updates, not a full refresh. Binding reads only
 * visibleFiles.
 */
package lockfiles;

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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.device.LocaleHelper;
import app.files2.FileUtils;

import docreader.filelist.FileListAdapter;
import docreader.lib.model.DocumentModel;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pdf.reader.editor.office.R;

/**
 * The PDF list of the lock and unlock pickers: allFiles holds every file, visibleFiles the rows
 * left after LockFileFilter. A tap hands the row's model to the listener.
 */
public final class LockFileAdapter extends RecyclerView.Adapter<LockFileAdapter.ViewHolder> {

    public final ArrayList<DocumentModel> allFiles = new ArrayList<>();
    public final ArrayList<DocumentModel> visibleFiles = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Context context;
    public final Listener listener;
    /**
     * The sort key last passed to setData; LockFileFilter reuses it so filtered rows keep the same
     * order as the full list.
     */
    public String sortOrder = "time DESC";

    public LockFileAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces every file and shows the whole list sorted by sortType, dropping any filter.
     */
    public final void setData(String sortType, List<DocumentModel> list) {
        allFiles.clear();
        allFiles.addAll(list);
        sortOrder = sortType;
        FileUtils.sortFiles(sortType, allFiles);
        // The diff is computed while visibleFiles still holds the old rows; clearing it first
        // would make every row look inserted rather than moved or kept.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new FileListAdapter.FileDiffCallback(visibleFiles, allFiles));
        visibleFiles.clear();
        visibleFiles.addAll(allFiles);
        // Notifies only after visibleFiles holds the new rows, because the RecyclerView reads
        // getItemCount and binds from visibleFiles while applying these updates.
        result.dispatchUpdatesTo(this);
    }

    @Override
    public final int getItemCount() {
        return visibleFiles.size();
    }

    @NonNull
    @Override
    public final ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_files, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position indexes visibleFiles, not allFiles, so a filtered list binds the right file.
        DocumentModel model = visibleFiles.get(position);
        holder.nameText.setText(model.name);
        File file = new File(model.path);
        // The date is the file's last-modified time in long style, in the app's override locale; a
        // missing file gives time 0 and length 0 rather than an error.
        String date = DateFormat.getDateInstance(DateFormat.LONG, LocaleHelper.getOverrideLocale()).format(new Date(file.lastModified()));
        holder.descText.setText(date + " \u00b7 " + FileUtils.formatFileSize(file.length()));
        // encrypted marks a password-protected file, as in the other file lists.
        holder.iconView.setImageDrawable(ContextCompat.getDrawable(context,
                model.encrypted ? R.drawable.ic_vector_lock_icon : R.drawable.ic_vector_pdf_icon));
        // The lambda captures this row's model, so a tap reports the file shown at bind time; a
        // new listener replaces the old one on every rebind.
        holder.rootLayout.setOnClickListener(v -> listener.onItemClick(model));
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView descText;
        public final TextView nameText;
        public final ImageView iconView;
        public final LinearLayout rootLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            descText = itemView.findViewById(R.id.tv_desc);
            nameText = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
            rootLayout = itemView.findViewById(R.id.ll_root);
        }
    }

    public interface Listener {
        void onItemClick(DocumentModel model);
    }
}
