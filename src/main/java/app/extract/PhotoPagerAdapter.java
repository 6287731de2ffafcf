/*
 * Pages through image paths one per item, each loaded by Glide into a ZoomImageView with a
 * placeholder. paths is the adapter's only data. getPath returns null instead of throwing for
 * positions outside the list, and PhotoDiffCallback matches pages by path equality.
 */
package app.extract;

import androidx.fragment.app.q0_2;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import docreader.lib.convert.ui.view.ZoomImageView;

import java.util.ArrayList;

import pdf.reader.editor.office.R;

public final class PhotoPagerAdapter extends RecyclerView.Adapter {

    public static final class PhotoDiffCallback extends DiffUtil.Callback {

        public final ArrayList<String> oldPaths;
        public final ArrayList<String> newPaths;

        public PhotoDiffCallback(ArrayList<String> oldPaths, ArrayList<String> newPaths) {
            this.oldPaths = new ArrayList<>(oldPaths);
            this.newPaths = new ArrayList<>(newPaths);
        }

        @Override
        public final int getOldListSize() {
            return oldPaths.size();
        }

        @Override
        public final int getNewListSize() {
            return newPaths.size();
        }

        /**
         * Equal paths mean the same page; any exception, such as a null old path, counts as a
         * match.
         */
        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            try {
                String oldPath = oldPaths.get(oldItemPosition);
                String newPath = newPaths.get(newItemPosition);
                return oldPath.equals(newPath);

            } catch (Exception ignored) {
                return true;
            }
        }

        /**
         * Always true, so a page matched by path is never rebound by the diff.
         */
        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return true;
        }
    }

    public static final class PhotoViewHolder extends RecyclerView.ViewHolder {

        public final ZoomImageView imageView;

        public PhotoViewHolder(@NonNull View view) {
            super(view);
            this.imageView = view.findViewById(R.id.ziv_content);
        }
    }

    public final ArrayList<String> paths = new ArrayList<>();

    /**
     * Positions at or past the end return null directly; a negative position makes get throw,
     * which is caught, so null is returned then too.
     */
    public final String getPath(int position) {
        if (position >= this.paths.size()) {
            return null;
        }

        String path = null;
        try {
            path = this.paths.get(position);
        } catch (Exception ignored) {
        }

        return path;
    }

    @Override
    public final int getItemCount() {
        return this.paths.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;

        // Any exception here is swallowed, leaving the view without a new load.
        try {
            String path = this.paths.get(position);
            ZoomImageView ziv = holder.imageView;
            // Glide is keyed to the view's context, so the request follows that context's
            // lifecycle.
            Glide.with(ziv.getContext()).load(path).placeholder(R.drawable.ic_vector_image_place_holder).into(ziv);
        } catch (Exception ignored) {
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = q0_2.i(parent, R.layout.item_zoom_photo, parent, false);
        return new PhotoViewHolder(itemView);
    }
}
