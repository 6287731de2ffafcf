/*
 * Wraps one model object for a RecyclerView row and copies it into the row's ItemViewHolder on
 * bind. Equality and hashing follow the wrapped model, so binders can be compared or deduplicated
 * by content. Java serialization of a binder also serializes the model, since model is an ordinary
 * field.
 */
package app.search.model;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import options.PageOptions;

import java.io.Serializable;

public abstract class BaseItemBinder<IM, VH extends BaseItemBinder.ItemViewHolder<IM>, IR> implements Serializable {
   public final IM model;

   public BaseItemBinder(IM binderModel) {
      this.model = binderModel;
   }

   public void bindHolder(@NonNull ItemViewHolder holder, @Nullable PageOptions pageOptions) {
      holder.data = this.model;
   }

   @Override
   public final boolean equals(Object other) {
      // Any BaseItemBinder subclass qualifies, so two different binder types wrapping equal models
      // compare equal. A null model falls back to identity, and hashCode mirrors both cases to
      // stay consistent.
      if (other instanceof BaseItemBinder) {

         BaseItemBinder<IM, VH, IR> b = (BaseItemBinder)other;
         return this.model != null ? this.model.equals(b.model) : this == b;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      IM currentModel = this.model;
      int hash;
      if (currentModel != null) {
         hash = currentModel.hashCode();
      } else {
         hash = super.hashCode();
      }

      return hash;
   }

   public abstract static class ItemViewHolder<Data> extends RecyclerView.ViewHolder {
      public Data data;

      public ItemViewHolder(@NonNull View itemView) {
         super(itemView);
      }
   }
}
