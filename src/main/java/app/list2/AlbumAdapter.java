/*
 * Shows a grid of photo albums with an extra first row, titled with the recently string, that
 * shows the header image and the summed item count of all albums. Positions are offset by one, so
 * row 0 is that header and row n shows albums.get(n - 1). Each album row gets an
 * ActionClickListener with action 0, carrying the holder and the album. That handler reaches this
 * adapter's listener through the holder's getAdapter.
 */
package app.list2;

import androidx.fragment.app.q0_2;
import com.bumptech.glide.Glide;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.q9_2;

import java.util.List;
import java.util.Locale;

import models.PhotoImage;
import models.PhotoThumbnail;

import pdf.reader.editor.office.R;

public final class AlbumAdapter extends RecyclerView.Adapter {
    // Interface để gọi ngược lại Activity/Fragment
    public interface AlbumListener {
    }

    /**
     * Read by the album row click handler; while it is null, taps on album rows do nothing.
     */
    public AlbumListener listener;

    // Dữ liệu hiển thị
    public final List<PhotoThumbnail> albums;
    public final PhotoImage headerItem;
    /**
     * The sum of every album's position field, computed once in the constructor. For example,
     * albums with 3 and 5 give 8. It is not recomputed if albums changes later.
     */
    public int totalCount = 0;

    public AlbumAdapter(
            List<PhotoThumbnail> albums,
            PhotoImage headerItem
    ) {
        this.albums = albums;
        this.headerItem = headerItem;
        // The loop dereferences albums, so the constructor needs a non-null list even though
        // getItemCount allows null.
        for (PhotoThumbnail entry : albums) {
            totalCount += entry.position;
        }
    }

    @Override
    public final int getItemCount() {
        if (albums != null) {
            // For example, 4 albums give 5 rows: the header plus one row per album.
            return albums.size() + 1; // thêm header "Recently"
        }
        return 0;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType
    ) {
        View view = q0_2.i(parent, R.layout.grid_item_list_album, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
        // Row 0 is the header; its count is totalCount and its thumbnail loads from headerItem's
        // path.
        if (position == 0) {
            albumHolder.title.setText(albumHolder.title.getResources().getText(R.string.recently));
            // Locale.US keeps the digits ASCII whatever the device locale is.
            String countText = String.format(Locale.US, "%d", totalCount);
            albumHolder.count.setText(countText);
            Glide.with(albumHolder.thumb.getContext()).load(headerItem.path).into(albumHolder.thumb);
            albumHolder.root.setOnClickListener(new q9_2(albumHolder, 8));
        } else {
            // Subtracting one skips the header, so position 1 maps to albums.get(0).
            PhotoThumbnail item = albums.get(position - 1);
            albumHolder.bind(item);
            albumHolder.root.setOnClickListener(new ActionClickListener(0, albumHolder, item));
        }
    }

    public final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView title;
        public final TextView count;
        public final View root;
        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_album);
            title = itemView.findViewById(R.id.tv_name_album);
            count = itemView.findViewById(R.id.tv_count_item_album);
            root = itemView.getRootView();
        }

        /**
         * Lets a click handler reach the enclosing adapter, and through it the listener, from the
         * holder alone.
         */
        AlbumAdapter getAdapter() {
            return AlbumAdapter.this;
        }

        public void bind(PhotoThumbnail item) {
            String albumTitle = item.name;
            title.setText(albumTitle);
            // The album's position field is the number shown as its item count.
            String countText = String.format(Locale.US, "%d", item.position);
            count.setText(countText);
            Glide.with(thumb.getContext()).load(item.photo.path).into(thumb);
        }
    }
}
