/*
 * Shows document page previews in a RecyclerView, one row per PreviewPageModel, and loads each
 * page image with Glide into a layout picked from the model's shape. Each bound row's close button
 * gets a PreviewClickListener of kind 0. That listener goes back through listener to the hosting
 * activity, which may clear showWatermark and refresh all rows. PageDiffCallback compares
 * snapshots of two item lists by key and by equality, so callers can dispatch per-row updates
 * instead of a full refresh.
 */
package app.list2;

import androidx.fragment.app.q0_2;
import com.bumptech.glide.signature.ObjectKey;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppLogger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import docreader.lib.convert.models.PreviewPageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pdf.reader.editor.office.R;

public final class PreviewPageAdapter extends RecyclerView.Adapter {
   public final ArrayList items = new ArrayList<>();
   public final Context context;
   public final PageListener listener;
   /**
    * This flag is read when an image finishes loading, not at bind time, so a change only shows on
    * rows whose load completes afterwards. For that reason, PreviewClickListener pairs clearing it
    * with notifyDataSetChanged.
    */
   public boolean showWatermark = false;

   @Override
   public int getItemViewType(int position) {
      PreviewPageModel model = (PreviewPageModel)this.items.get(position);
      if (model == null) {
         return 3;
      } else {
         return model.height == 1 ? 1 : model.orientation;
      }
   }


   public PreviewPageAdapter(Context context, cn.hutool.core.bean.copier.c_2 listener) {
      this.context = context;
      this.listener = listener;
   }

   public static final class PageDiffCallback extends DiffUtil.Callback {
      public final ArrayList oldList;
      public final ArrayList newList;

      /**
       * Both lists are copied, so later edits to the adapter's items cannot change the snapshots
       * while DiffUtil walks them.
       */
      public PageDiffCallback(ArrayList oldItems, ArrayList newItems) {
         this.oldList = new ArrayList(oldItems);
         this.newList = new ArrayList(newItems);
      }

      @Override
      public int getOldListSize() {
         return this.oldList.size();
      }

      @Override
      public int getNewListSize() {
         return this.newList.size();
      }

      @Override
      public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
         PreviewPageModel oldItem = (PreviewPageModel)this.oldList.get(oldItemPosition);
         PreviewPageModel newItem = (PreviewPageModel)this.newList.get(newItemPosition);
         String oldPath = oldItem.key;
         String newPath = newItem.key;
         return Objects.equals(oldPath, newPath);
      }

      @Override
      public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
         PreviewPageModel oldItem = (PreviewPageModel)this.oldList.get(oldItemPosition);
         PreviewPageModel newItem = (PreviewPageModel)this.newList.get(newItemPosition);
         return oldItem.equals(newItem);
      }

      @Override
      @Nullable
      public Object getChangePayload(int oldItemPosition, int newItemPosition) {
         PreviewPageModel oldItem = (PreviewPageModel)this.oldList.get(oldItemPosition);
         PreviewPageModel newItem = (PreviewPageModel)this.newList.get(newItemPosition);
         int payload = 0;
         if (!Objects.equals(oldItem.key, newItem.key)) {
            payload |= 1;
         }

         return payload != 0 ? payload : null;
      }
   }

   @Override
   @NonNull
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      if (viewType == 1) {
         return new PageViewHolder(q0_2.i(parent, R.layout.item_preview_page_fit, parent, false));
      } else if (viewType == 3) {
         return new PageViewHolder(q0_2.i(parent, R.layout.item_preview_page_portrait, parent, false));
      } else {
         return new PageViewHolder(q0_2.i(parent, R.layout.item_preview_page_landscape, parent, false));
      }
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   public void onBindViewHolder(@NonNull PreviewPageAdapter.PageViewHolder holder, int position) {
      ArrayList items = this.items;
      // A null entry skips binding entirely, leaving the holder as it was.
      if ((PreviewPageModel)items.get(position) != null) {



         // These are reset before the load starts, so a recycled holder does not show a previous
         // page's watermark while the new image is pending; the Glide signature keys the cache by
         // the model's key.
         holder.placeholderView.setVisibility(View.VISIBLE);
         holder.watermarkView.setVisibility(View.GONE);

         ((Glide.with(this.context).load(items.get(position))
                 .signature(new ObjectKey(((PreviewPageModel)items.get(position)).key)))
                 .centerCrop())
                 .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                       // Returning false after these view changes still lets Glide place the
                       // drawable into contentView; the watermark follows showWatermark as it
                       // stands when this load completes.
                       holder.contentView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                       holder.placeholderView.setVisibility(View.GONE);
                       int watermarkVis = PreviewPageAdapter.this.showWatermark ? View.VISIBLE : View.GONE;
                       holder.watermarkView.setVisibility(watermarkVis);
                       return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                       // On failure the placeholder stays up, and no watermark is drawn over the
                       // missing page.
                       holder.placeholderView.setVisibility(View.VISIBLE);
                       holder.watermarkView.setVisibility(View.GONE);
                       return false;
                    }
                 }).into(holder.contentView);

         // 设置关闭按钮的点击事件
         PreviewClickListener closeListener = new PreviewClickListener(this,  position, 0);
         // Kind 0 sends the tap to the license check in PreviewClickListener; that path does not
         // read the position given here.
         holder.closeButton.setOnClickListener(closeListener);
      }
   }

   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      // This cast always holds, since every branch of onCreateViewHolder builds a PageViewHolder.
      onBindViewHolder((PageViewHolder) holder, position);
   }

   @Override
   @SuppressLint("SetTextI18n")
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
      // Payloads are ignored and the row is rebound in full.
      onBindViewHolder((PageViewHolder) holder, position);
   }

   static {
      AppLogger.forClass(PreviewPageAdapter.class);
   }

   public static final class PageViewHolder extends RecyclerView.ViewHolder {
      public final ImageView contentView;
      public final ImageView placeholderView;
      public final ImageView closeButton;
      public final View watermarkView;

      public PageViewHolder(View itemView) {
         super(itemView);
         // Views are looked up once per holder; each of the three layouts needs all four ids, or
         // the matching field is null and binding fails.
         this.contentView = (ImageView)itemView.findViewById(R.id.iv_content);
         this.placeholderView = (ImageView)itemView.findViewById(R.id.iv_placeholder);
         this.closeButton = (ImageView)itemView.findViewById(R.id.iv_close);
         this.watermarkView = itemView.findViewById(R.id.rl_watermark);
      }

   }

   /**
    * Declares no methods; PreviewClickListener reaches the activity only by casting an instance to
    * c_2.
    */
   public interface PageListener {
   }
}
