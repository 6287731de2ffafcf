/*
 * Supplies the id-to-item map that the base adapter's setItems refills, and is the type that
 * setItems casts to.
 */
package app.suggest;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ui.callbacks.KeyedIdSupplier;

import java.util.HashMap;
import java.util.List;

import app.search.model.BaseItemBinder;

public abstract class KeyedSuggestionAdapter<KT, IT extends BaseItemBinder, VH extends BaseItemBinder.ItemViewHolder<?>>
        extends BaseSuggestionAdapter<IT, VH> {

    public final HashMap<KT, KeyedIdSupplier> keyMap = new HashMap<>();

    public KeyedSuggestionAdapter(@NonNull Context context, @NonNull List<IT> items) {
        super(context, items);
        // Runs after keyMap's initializer, so the map already exists when setItems fills it from
        // the initial list.
        this.setItems(items);
    }
}
