/*
 * Search-result list of documents for a RecyclerView, with stable ids, diff-driven partial updates
 * and highlighting of the query inside names. updateList copies and sorts the incoming models,
 * stores the new query and diffs old against new with ModelDiffCallback. It then swaps the
 * contents of models and favorites before dispatching the result to this adapter. The diff
 * payloads are bit masks of changed fields, and the payload bind refreshes only the affected
 * views, falling back to a full bind on a path or name change. Missing files, or a full bind that
 * throws, are reported through the MenuListener cast to SearchFileListener.
 */
package app.list3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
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

import pages.GoToPageActionListener;
import app.device.LocaleHelper;
import app.files2.FileUtils;
import app.ui.FragmentClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import docreader.filelist.ActionClickListener;
import docreader.lib.main.ui.activity.SearchActivity;
import docreader.lib.main.ui.activity.SearchFileListener;
import docreader.lib.model.DocumentModel;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import pdf.reader.editor.office.R;

public final class FileListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * newModels is a scratch list reused by each updateList call; models is what the adapter
     * currently displays.
     */
    public final ArrayList newModels, models;
    public final Context context;
    /**
     * Favorite membership relies on DocumentModel equals and hashCode.
     */
    public final HashSet favorites;
    /**
     * An empty query means no highlighting.
     */
    public String query;
    /**
     * Before a row with a missing file is bound, this must be set to a SearchFileListener, because
     * the bind paths cast it and call it directly.
     */
    public MenuListener menuListener;

    public FileListAdapter3(Context context) {
        this.newModels = new ArrayList<>();
        this.models = new ArrayList<>();
        this.query = "";
        this.favorites = new HashSet<>();
        this.context = context;
        // Stable ids come from DocumentModel.id in getItemId, so ids must be unique within a list.
        setHasStableIds(true);
    }

    /**
     * Does nothing without a listener; otherwise it shows the options sheet on the listener's
     * activity, with the model passed as the "model" parcelable argument.
     */
    public final void showOperationMenu(DocumentModel model) {
        var callback = this.menuListener;
        if (callback != null) {
            var l = (SearchFileListener) callback;
            SearchActivity.MoreOptionsBottomSheet dialog = new SearchActivity.MoreOptionsBottomSheet();
            Bundle bundle = new Bundle();
            bundle.putParcelable("model", model);
            dialog.setArguments(bundle);
            dialog.showDialog(l.activity, "OperateBottomSheet");
        }
    }

    public final void onBindViewHolder(@NonNull final MenuItemViewHolder vh, @SuppressLint("RecyclerView") int position) {
        var model = (DocumentModel) models.get(position);
        String path = model.path;
        var file = new File(path);
        // On a missing file the listener is notified and the holder keeps whatever it showed from
        // its previous binding.
        if (!file.exists()) {
            ((SearchFileListener) this.menuListener).onFileNotFound();
            return;
        }
        try {
            String name = path.substring(path.lastIndexOf("/") + 1);
            // Highlights the first case-insensitive match, lowercasing both sides with
            // Locale.ROOT; for example, query "REP" in "report.pdf" gives pos 0 and endPos 3.
            if (!query.isEmpty()) {
                var str = new SpannableString(name);
                int pos = name.toLowerCase(Locale.ROOT)
                        .indexOf(query.toLowerCase(Locale.ROOT));
                // When there is no match, pos is -1 and the span is skipped, so the name is shown
                // plain.
                int endPos = pos + query.length();
                if (pos >= 0) str.setSpan(
                        new BackgroundColorSpan(context.getColor(R.color.highlight_bg))
                        , pos, endPos,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                vh.nameView.setText(str);
            } else {
                vh.nameView.setText(name);
            }

            long size = file.length();
            String formattedDate = DateFormat.getDateInstance(
                            DateFormat.LONG,
                            LocaleHelper.getOverrideLocale())
                    .format(new Date(file.lastModified()));

            // Date and formatted size are joined with " · ", and the date uses the LONG style of
            // the override locale.
            vh.descView.setText(formattedDate + " · " + FileUtils.formatFileSize(size));
            // Row taps go to a FragmentClickListener and menu taps to a GoToPageActionListener,
            // both built with the constant 3, this adapter and the model.
            var clickListener = (View.OnClickListener) new FragmentClickListener(3, this, model);
            var v = vh.itemView;
            v.setOnClickListener(clickListener);
            var listener = (View.OnClickListener) new GoToPageActionListener(3, this, model);
            ImageView ii = vh.menuView;
            ii.setOnClickListener(listener);

            // INVISIBLE rather than GONE keeps the star's layout space.
            boolean b = favorites.contains(model);
            var sv = vh.starView;
            if (b) sv.setVisibility(View.VISIBLE);
            else sv.setVisibility(View.INVISIBLE);

            var iv = vh.iconView;
            RequestManager rm;
            {
                rm = Glide.with(iv.getContext());
            }
            var rb = rm.load(FileUtils.getFileIconResId(model));
            rb.into(iv);
        } catch (Exception e) {
            ((SearchFileListener) this.menuListener).onFileNotFound();
        }
    }

    /**
     * Order matters. The old query is read before query is overwritten. The callback copies models
     * and favorites, so both can be cleared and refilled before dispatchUpdatesTo without
     * disturbing the computed diff.
     */
    public final void updateList(String newQuery, List newList, List newFavorites) {
        var _query = query;
        ArrayList incoming = newModels;
        // A null list empties the result, but newFavorites must be non-null because new
        // HashSet(null) throws NullPointerException.
        if (newList != null) {
            incoming.clear();
            incoming.addAll(newList);
        } else incoming.clear();
        var favoriteSet = new HashSet(newFavorites);
        // Sorts in place before diffing, so the diff's new positions match the order that models
        // will take.
        FileUtils.sortFiles(t_2.d(context), incoming);
        // The query is updated before dispatch so rows rebound by the diff are highlighted against
        // the new query.
        query = newQuery;
        ModelDiffCallback callback = new ModelDiffCallback(
                models, incoming, favorites, favoriteSet, _query, newQuery
        );
        // calculateDiff runs on the calling thread with move detection on.
        var diffResult = DiffUtil.calculateDiff(callback);
        ArrayList current = models;
        current.clear();
        current.addAll(incoming);
        // favorites is replaced only after the diff is computed; the payload bind for bit 0x20
        // then reads the new set.
        var updateSet = favorites;
        updateSet.clear();
        updateSet.addAll(favoriteSet);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public final int getItemCount() {
        return models.size();
    }

    @Override
    public final long getItemId(int position) {
        // With stable ids, RecyclerView uses this value to keep holders attached to the same model
        // across updates.
        return ((DocumentModel) models.get(position)).id;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder creates only MenuItemViewHolder.
        onBindViewHolder((MenuItemViewHolder) holder, position);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root;
        {
            root = LayoutInflater.from(context).inflate(R.layout.item_list_files_with_menu, parent, false);
        }
        return new MenuItemViewHolder(root);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        var vh = (MenuItemViewHolder) holder;
        // An empty payload list requires a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(vh, position);
            return;
        }
        var model = (DocumentModel) models.get(position);
        var path = model.path;
        var file = new File(path);
        if (!file.exists()) {
            ((SearchFileListener) this.menuListener).onFileNotFound();
            return;
        }
        int flags = 0;
        // Payloads from several pending changes are merged by OR; for example, 0x04 and then 0x20
        // give 0x24, which refreshes the description and the star.
        for (Object payload : payloads) flags |= ((Integer) payload).intValue();
        // A path (0x01) or name (0x02) change goes to a full bind, which also resets both click
        // listeners.
        if ((flags & 1) != 0 || (flags & 2) == 2) {
            onBindViewHolder(vh, position);
            return;
        }
        // Bit 0x10 (encrypted changed) reloads the file icon.
        if ((flags & 0x10) != 0) {
            var context = vh.iconView.getContext();
            RequestManager manager;
            {
                manager = Glide.with(context);
            }
            var requestBuilder = manager.load(FileUtils.getFileIconResId(model));
            requestBuilder.into(vh.iconView);
        }
        // A query change (0x40) re-highlights using file.getName(), whereas the full bind takes
        // the text after the last '/' of the path.
        if ((flags & 0x40) != 0) {
            var name = file.getName();
            if (!query.isEmpty()) {
                var str = new SpannableString(name);
                int pos = name.toLowerCase(Locale.ROOT)
                        .indexOf(query.toLowerCase(Locale.ROOT));
                int endPos = pos + query.length();
                if (pos >= 0) str.setSpan(
                        new BackgroundColorSpan(context.getColor(R.color.highlight_bg)),
                        pos, endPos,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                vh.nameView.setText(str);
            } else vh.nameView.setText(name);
        }
        // A size change (0x04) rewrites the date-and-size text from the file on disk.
        int indx = 0x04;
        if ((indx & flags) != 0) {
            long size = file.length();
            String formattedDate = DateFormat.getDateInstance(
                            DateFormat.LONG,
                            LocaleHelper.getOverrideLocale())
                    .format(new Date(file.lastModified()));
            vh.descView.setText(formattedDate + " · " + FileUtils.formatFileSize(size));
        }
        // A lastRead change (0x08) sets the same date-and-size text, taken from the file's
        // modification time rather than from lastRead.
        if ((flags & 8) != 0) {
            DateFormat format;
            {
                format = DateFormat.getDateInstance(DateFormat.LONG, LocaleHelper.getOverrideLocale());
            }
            var date = new Date(file.lastModified());
            var formattedDate = format.format(date);
            var size = file.length();
            String filesize;
            {
                filesize = FileUtils.formatFileSize(size);
            }
            vh.descView.setText(formattedDate + " · " + filesize);
        }
        // A favorite change (0x20) reads the favorites set that updateList has already replaced.
        if ((flags & 0x20) != 0) {
            boolean b = favorites.contains(model);
            var sv = vh.starView;
            if (b) sv.setVisibility(View.VISIBLE);
            else sv.setVisibility(View.INVISIBLE);
        }
        // Listeners are reattached on every partial bind; the row listener here is an
        // ActionClickListener built with constant 2, not the FragmentClickListener from the full
        // bind.
        var clickListener = (View.OnClickListener) new ActionClickListener(2, this, model);
        var listener = (View.OnClickListener) new GoToPageActionListener(3, this, model);
        vh.itemView.setOnClickListener(clickListener);
        {
            var itemView = vh.menuView;
            itemView.setOnClickListener(listener);
        }
    }

    /**
     * Declares no methods; every use casts it to SearchFileListener.
     */
    public interface MenuListener {
    }

    /**
     * Caches the views of item_list_files_with_menu so that binds avoid repeated lookups.
     */
    public static final class MenuItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView, starView, menuView;
        public final TextView descView, nameView;

        public MenuItemViewHolder(@NonNull final View itemView) {
            super(itemView);
            descView = itemView.findViewById(R.id.tv_desc);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            menuView = (ImageView) itemView.findViewById(R.id.iv_menu);
            var root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            starView = itemView.findViewById(R.id.iv_star);
        }
    }

    /**
     * The constructor snapshots both lists and both favorite sets, so updateList can mutate its
     * own collections after building the callback.
     */
    public static final class ModelDiffCallback extends DiffUtil.Callback {
        public final ArrayList oldModels, newModels;
        public final HashSet oldFavorites, newFavorites;
        public final String oldQuery, newQuery;

        public ModelDiffCallback(
                ArrayList oldModels, ArrayList newModels,
                HashSet oldFavorites, HashSet newFavorites,
                String oldQuery, String newQuery) {
            this.oldModels = new ArrayList<>(oldModels);
            this.newModels = new ArrayList<>(newModels);
            this.oldFavorites = new HashSet(oldFavorites);
            this.newFavorites = new HashSet(newFavorites);
            this.oldQuery = oldQuery;
            this.newQuery = newQuery;
        }

        @Override
        public final int getOldListSize() {
            return oldModels.size();
        }

        @Override
        public final int getNewListSize() {
            return newModels.size();
        }

        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            DocumentModel old = (DocumentModel) oldModels.get(oldItemPosition);
            DocumentModel nn = (DocumentModel) newModels.get(newItemPosition);
            // Contents match only when name, path, size, lastRead, encrypted flag and favorite
            // state are equal and the query is unchanged, so any query change marks every kept row
            // as changed.
            return Objects.equals(old.name, nn.name) &&
                    Objects.equals(old.path, nn.path) &&
                    old.size == nn.size &&
                    old.lastRead == nn.lastRead &&
                    Objects.equals(oldQuery, newQuery) &&
                    old.encrypted == nn.encrypted &&
                    oldFavorites.contains(old) == newFavorites.contains(nn);
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Identity is DocumentModel.equals; unequal pairs are treated as a removal plus an
            // insertion, not as a change.
            return oldModels.get(oldItemPosition).equals(newModels.get(newItemPosition));
        }

        /**
         * Returns a bit mask: 0x01 path, 0x02 name, 0x04 size, 0x08 lastRead, 0x10 encrypted, 0x20
         * favorite, 0x40 query. For example, a renamed model that is no longer a favorite gives
         * 0x22.
         */
        @Nullable
        @Override
        public final Object getChangePayload(int oldIndx, int newIndx) {
            DocumentModel old = (DocumentModel) oldModels.get(oldIndx);
            DocumentModel nn = (DocumentModel) newModels.get(newIndx);
            int changes = 0;
            int noChanges = 0;
            if (!Objects.equals(old.path, nn.path)) changes |= 0x01;
            if (!Objects.equals(old.name, nn.name)) changes |= 0x02;
            if (!Objects.equals(old.size, nn.size)) changes |= 0x04;
            if (!Objects.equals(old.lastRead, nn.lastRead)) changes |= 0x08;
            if (!Objects.equals(old.encrypted, nn.encrypted)) changes |= 0x10;
            if (!Objects.equals(oldQuery, newQuery)) changes |= 0x40;
            if (oldFavorites.contains(old) != newFavorites.contains(nn)) changes |= 0x20;
            // DiffUtil asks for a payload only after areContentsTheSame returned false, so the
            // mask is normally non-zero; null would trigger a full rebind.
            return changes != noChanges ? changes : null;
        }
    }
}
