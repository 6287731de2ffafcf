/*
 * Shows the recycle bin's files as a RecyclerView list, one row per entry in files, with the name
 * passed through FileUtils.restoreFileName, the days left and an icon. Selection lives in
 * selectedPaths, matched by path string. hasDataChanged selects all files, hasItemChanged toggles
 * one row and hasHeaderChanged clears the selection. setSelectionMode switches rows between
 * checkbox and menu display. getDaysRemaining reads the deletion time from each file's folder
 * name, and FileDiffCallback and FileSortComparator use that same value to diff and order lists.
 */
package app.list3;

import android.annotation.SuppressLint;
import android.content.Context;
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

import com.bumptech.glide.Glide;

import adapters.RefreshableAdapter;
import app.activity.helpers.DialogActionClickListener;
import app.files2.FileUtils;
import app.files2.RecycleBinUtils;
import app.webdialog.listeners.MultiModeLongClickListener;
import docreader.lib.main.ui.activity.RecycleBinActivityListener;
import docreader.lib.main.ui.view.ImageCheckBox;
import pdf.reader.editor.office.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;

public final class RecycleBinAdapter
        extends RefreshableAdapter {
    public static final int DEFAULT_ID = 0;

    public interface RecycleBinListener {
    }

    /**
     * Backing list of File entries; getItemCount, getItemId and binding all read it by position.
     */
    public final ArrayList files = new ArrayList<>();
    /**
     * Despite its name it holds File objects; selectFile, isSelected and the removals all compare
     * getPath() strings rather than using set lookup.
     */
    public final HashSet selectedPaths = new HashSet<>();
    public final Context context;
    public final RecycleBinListener listener;

    /**
     * Caches the row views found by id in the inflated item_recycle_bin_files layout.
     */
    public static final class FileViewHolder
            extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView timeView;
        public final ImageView thumbView;
        public final LinearLayout rootView;
        public final ImageCheckBox checkBox;
        public final ImageView menuView;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.timeView = itemView.findViewById(R.id.tv_time);
            this.thumbView = itemView.findViewById(R.id.iv_icon);
            this.rootView = itemView.findViewById(R.id.ll_root);
            this.checkBox = itemView.findViewById(R.id.cb_select);
            this.menuView = itemView.findViewById(R.id.iv_menu);
        }
    }

    /**
     * Diffs two snapshots of file lists.
     */
    public static final class FileDiffCallback
            extends DiffUtil.Callback {
        public final ArrayList oldFiles;
        public final ArrayList newFiles;

        public FileDiffCallback(ArrayList oldFiles, ArrayList newFiles) {
            // Shallow copies, so later changes to the caller's lists do not affect a running diff.
            this.oldFiles = new ArrayList(oldFiles);
            this.newFiles = new ArrayList(newFiles);
        }

        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            File oldFile = (File) this.oldFiles.get(oldItemPosition);
            File newFile = (File) this.newFiles.get(newItemPosition);
            // getDaysRemaining reads the current clock, so a file with an unchanged name and path
            // still counts as changed once another whole day has passed since its deletion.
            return Objects.equals(oldFile.getName(), newFile.getName())
                    && Objects.equals(oldFile.getPath(), newFile.getPath())
                    && getDaysRemaining(oldFile) == getDaysRemaining(newFile);
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            File oldFile = (File) this.oldFiles.get(oldItemPosition);
            File newFile = (File) this.newFiles.get(newItemPosition);
            // Item identity is File.equals.
            return oldFile.equals(newFile);
        }

        @Nullable
        @Override
        public final Object getChangePayload(int oldItemPosition, int newItemPosition) {
            File oldFile = (File) this.oldFiles.get(oldItemPosition);
            File newFile = (File) this.newFiles.get(newItemPosition);
            // Bits: 0x1 path, 0x2 name, 0x4 days remaining; e.g. only the day count dropping from
            // 5 to 4 gives 0x4. With no bits set, null is returned and no payload is sent.
            int diff = 0;
            if (!Objects.equals(oldFile.getPath(), newFile.getPath())) {
                diff |= 0x1;
            }
            if (!Objects.equals(oldFile.getName(), newFile.getName())) {
                diff |= 0x2;
            }
            if (getDaysRemaining(oldFile) != getDaysRemaining(newFile)) {
                diff |= 0x4;
            }
            return diff != 0 ? diff : null;
        }

        @Override
        public final int getNewListSize() {
            return this.newFiles.size();
        }

        @Override
        public final int getOldListSize() {
            return this.oldFiles.size();
        }
    }

    /**
     * Sorts by deletion time (newest first), then by name.
     */
    public static final class FileSortComparator
            implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            File file1 = (File) o1;
            File file2 = (File) o2;
            // Each file's folder name must parse as a long, because this parse sits outside any
            // try.
            long time1 = Long.parseLong(RecycleBinUtils.getFolderName(file1));
            long time2 = Long.parseLong(RecycleBinUtils.getFolderName(file2));
            int timeResult = Long.compare(time1, time2);
            if (timeResult != 0) {
                // Negating the comparison puts larger timestamps first: 2000 against 1000 compares
                // as 1 and returns -1, so the 2000 file sorts earlier.
                return -timeResult;
            }

            // Ties fall back to names, upper-cased with the default locale before further
            // processing.
            String name1 = file1.getName().toUpperCase(Locale.getDefault());
            String name2 = file2.getName().toUpperCase(Locale.getDefault());

            name1 = com.moloco.sdk.internal.services.usertracker.a_2.r(name1);
            if (name1 != null) {
                // Names not starting with a letter sort under "#"
                if ((!name1.isEmpty()) && (!Character.isLetter(name1.charAt(0)))) {
                    // '#' is U+0023, below every letter, so prefixed names sort ahead of names
                    // that start with a letter.
                    name1 = "#" + name1;
                }
            } else {
                // A null result becomes an empty string, which compareTo places before every
                // non-empty name.
                name1 = "";
            }

            name2 = com.moloco.sdk.internal.services.usertracker.a_2.r(name2);
            if (name2 != null) {
                if ((!name2.isEmpty()) && (!Character.isLetter(name2.charAt(0)))) {
                    name2 = "#" + name2;
                }
            } else {
                name2 = "";
            }

            // Compares the processed names lexicographically.
            return name1.compareTo(name2);
        }
    }

    public RecycleBinAdapter(Context context, RecycleBinActivityListener listener) {
        this.context = context;
        this.listener = listener;
        // Stable ids are on, so getItemId must stay the same for a given file across updates.
        setHasStableIds(true);
    }

    @Override
    public final long getItemId(int position) {
        File file = (File) this.files.get(position);
        // Uses File.hashCode as the id, so the id follows the file's path rather than its
        // position.
        return file.hashCode();
    }

    public final void selectFile(File file) {
        HashSet paths = this.selectedPaths;
        // A linear scan by path keeps a second entry for the same path out; an already selected
        // path returns without change.
        for (File selected : (HashSet<File>) paths) {
            if (Objects.equals(selected.getPath(), file.getPath())) {
                return;
            }
        }
        paths.add(file);
    }

    public final boolean isSelected(File file) {
        // Linear scan by path string, matching how selectFile stores entries.
        for (File selected : (HashSet<File>) this.selectedPaths) {
            if (Objects.equals(selected.getPath(), file.getPath())) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setSelectionMode(boolean enabled) {
        // notifyEnabled doubles as the selection-mode flag; onBindViewHolder shows checkboxes
        // while it is true.
        this.notifyEnabled = enabled;
        if (!this.notifyEnabled) {
            // Leaving selection mode clears every selection first, so the rows rebind unchecked.
            this.hasHeaderChanged();
        }
        // A full refresh is needed because the checkbox and menu visibility of every visible row
        // changes.
        this.notifyDataSetChanged();
    }

    @Override
    public final boolean hasDataChanged() {
        // Selects every file not yet selected, which makes a select-all. Each isSelected and
        // selectFile call scans the set, so the cost grows with the number of files times the
        // number of selections. Always returns true.
        for (File file : (ArrayList<File>) this.files) {
            if (!this.isSelected(file)) {
                this.selectFile(file);
            }
        }
        return true;
    }

    @Override
    public final boolean hasItemChanged(int itemPosition) {
        // Toggles one row's selection. Only an empty list or a negative position returns false;
        // any other position must be below files.size().
        if (this.files.isEmpty()) {
            return false;
        } else if (itemPosition < 0) {
            return false;
        }
        File file = (File) this.files.get(itemPosition);
        if (this.isSelected(file)) {
            // removeIf with a path predicate drops every entry with that path, not only this File
            // instance.
            this.selectedPaths.removeIf(new PathMatchPredicate(file));
        } else {
            this.selectFile(file);
        }
        return true;
    }

    @Override
    public final boolean hasHeaderChanged() {
        // Deselects every file in the list; always returns true.
        for (File file : (ArrayList<File>) this.files) {
            if (this.isSelected(file)) {
                this.selectedPaths.removeIf(new PathMatchPredicate(file));
            }
        }
        return true;
    }

    @Override
    public final int getItemCount() {
        return this.files.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        FileViewHolder fileHolder = (FileViewHolder) holder;
        File file = (File) this.files.get(position);
        String path = file.getPath();
        // The displayed name is the part of the path after the last '/'.
        String name = path.substring(path.lastIndexOf("/") + 1);
        fileHolder.nameView.setText(FileUtils.restoreFileName(name));
        int days = getDaysRemaining(file);
        Context context = this.context;
        TextView timeView = fileHolder.timeView;
        // Zero or negative days, which covers expired entries and parse failures, show as less
        // than one day.
        if (days <= 0) {
            timeView.setText(String.format("<%s", context.getString(R.string.one_day)));
        } else {
            timeView.setText(context.getResources().getQuantityString(R.plurals.recycle_days, days, days));
        }

        // Three days or fewer switch the text to the warning colour.
        if (days <= 3) {
            timeView.setTextColor(context.getResources().getColor(R.color.warning_red, null));
        } else {
            timeView.setTextColor(context.getResources().getColor(R.color.bottom_sheet_sub_title, null));
        }

        ImageView thumbView = fileHolder.thumbView;
        // Glide loads the resource id from FileUtils.getFileIconResIdFromFile into the thumbnail
        // view.
        Glide.with(thumbView.getContext())
                .load(FileUtils.getFileIconResIdFromFile(thumbView.getContext(), file))
                .into(thumbView);
        // In selection mode the checkbox shows and the menu becomes INVISIBLE rather than GONE, so
        // it keeps its layout space.
        fileHolder.checkBox.setVisibility(this.notifyEnabled ? View.VISIBLE : View.GONE);
        fileHolder.menuView.setVisibility(this.notifyEnabled ? View.INVISIBLE : View.VISIBLE);
        // The check state is recomputed on every bind, because holders are reused across files.
        fileHolder.checkBox.setChecked(this.isSelected(file));
        // Click and long-click listeners are created on every bind with code 1 and the current
        // file, so they never keep a previous row's file.
        fileHolder.rootView.setOnClickListener(new DialogActionClickListener(1, this, fileHolder, file));
        fileHolder.rootView.setOnLongClickListener(new MultiModeLongClickListener(1, this, file));
    }

    /**
     * Days left before a file in the recycle bin expires; the folder name holds the deletion time.
     */
    public static int getDaysRemaining(File file) {
        // Reads the clock on each call, so results shift as days pass.
        long timestamp = System.currentTimeMillis();
        long elapsedDays;
        try {
            long deletedTime = Long.parseLong(RecycleBinUtils.getFolderName(file));
            // A deletion time in the future yields 0 rather than more than 30 days.
            if (timestamp < deletedTime) {
                return 0;
            }
            long elapsedMillis = timestamp - deletedTime;
            // Integer division truncates to whole days.
            elapsedDays = elapsedMillis / (24L * 60L * 60L * 1000L);
        } catch (Exception ignored) {
            // Any failure to read or parse the folder name counts as 0 days.
            return 0;
        }
        // Example: deleted 2.5 days ago gives 2 elapsed days and 28 remaining, while 31 days gives
        // -1.
        return 30 - (int) elapsedDays;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is ignored; attachToRoot is false because
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(this.context)
                .inflate(R.layout.item_recycle_bin_files, parent, false);
        return new FileViewHolder(view);
    }
}
