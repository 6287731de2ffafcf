/*
 * Adapts a list of suggestion items to a RecyclerView that uses a single row layout. setItems
 * swaps the list and refills the keyed subclass's map, then notifies the RecyclerView and each
 * DataObserver, start callbacks before end callbacks. getItemViewType caches the looked-up item in
 * currentItem, and onCreateViewHolder reads that cache, so the RecyclerView's type-then-create
 * call order is required. Binding wires each row's body and remove button to click listeners that
 * carry the item, its adapter position and one of two PageSet callbacks taken from the
 * PageListAdapter side.
 */
package app.suggest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.callbacks.KeyedIdSupplier;
import app.ui.callbacks.ViewHolderAction;
import app.ui.callbacks.ViewHolderCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import listener.DataObserver;
import listener.ItemClickListener;

import selection.PageSet;

import app.search.model.BaseItemBinder;

import pdf.reader.editor.office.R;

import adapter.PageListAdapter;

import search.SearchSuggestionAdapter;

import app.pqc.PqcUtil;

/**
 * Base adapter for search suggestions.
 */
public abstract class BaseSuggestionAdapter<IT extends BaseItemBinder, VH extends BaseItemBinder.ItemViewHolder<?>>
        extends RecyclerView.Adapter {

    /**
     * Written by getItemViewType and read by onCreateViewHolder. It holds the item typed most
     * recently, or null for an out-of-range position.
     */
    public IT currentItem;
    public final Context context;
    public final LayoutInflater inflater;

    public List<IT> items;
    /**
     * A HashSet, so one observer object appears at most once and the order of notification is not
     * fixed.
     */
    public final HashSet<DataObserver> observers;

    public BaseSuggestionAdapter(@NonNull Context context, @NonNull List<IT> items) {
        PqcUtil.checkNotNull(context);
        PqcUtil.checkNotNull(items);

        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        observers = new HashSet<>();
    }

    @Nullable
    public final IT getItem(int i) {
        // Returns null for a negative or too-large position instead of throwing. For example, with
        // 3 items both getItem(3) and getItem(-1) give null.
        return ((i >= 0) && (i < getItemCount())) ? items.get(i) : null;
    }

    /**
     * Replaces the items, rebuilds the key lookup and notifies the observers.
     */
    public final void setItems(@NonNull List<IT> newItems) {
        // Works only when this is a KeyedSuggestionAdapter; any other subclass throws
        // ClassCastException here before the list or map changes.
        KeyedSuggestionAdapter keyed = (KeyedSuggestionAdapter) this;
        PqcUtil.checkNotNull(newItems);
        HashMap keyMap = keyed.keyMap;
        keyMap.clear();
        for (IT item : newItems) {
            PqcUtil.checkNotNull(item);
            if (item instanceof KeyedIdSupplier) {
                KeyedIdSupplier supplier = (KeyedIdSupplier) item;
                // Items sharing an id overwrite each other, so the map keeps the last one in list
                // order. Items that are not KeyedIdSupplier are not indexed at all.
                keyMap.put(supplier.getId(), supplier);
            }
        }
        keyed.getItemCount();
        keyed.items = newItems;
        // The RecyclerView is told of the change before the observers' start and end callbacks
        // run.
        keyed.notifyDataSetChanged();
        PqcUtil.checkNotNull(keyed.items);
        for (DataObserver observer : observers) {
            observer.onDataChangeStart();
        }
        keyed.getItemCount();
        for (DataObserver observer : observers) {
            observer.onDataChangeEnd();
        }
    }


    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int i) {
        // A position outside the list throws NullPointerException. A valid position becomes the id
        // itself, so an item's id changes when it moves.
        Objects.requireNonNull(getItem(i));
        return i;
    }

    /**
     * Each item maps to a shared layout view.
     */
    @Override
    public final int getItemViewType(int i) {
        currentItem = getItem(i);
        // -1 marks a position that has no item.
        return currentItem != null ? R.layout.view_persistent_search_suggestion_item : -1;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {}

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        @SuppressWarnings("unchecked") VH vh = (VH) holder;
        IT item = getItem(position);
        // Binding assumes this adapter is a PageListAdapter and every item is a
        // SearchSuggestionAdapter.
        PageListAdapter adapter = (PageListAdapter) this;
        // An out-of-range position gives a null item, which throws NullPointerException here. The
        // casts around this line throw ClassCastException when the adapter, holder or item is of
        // another type.
        item.bindHolder(vh, adapter.options);
        SearchSuggestionAdapter.SuggestionHolder suggestionHolder = (SearchSuggestionAdapter.SuggestionHolder) vh;
        SearchSuggestionAdapter suggestion = (SearchSuggestionAdapter) item;

        // If item supports callback or action, execute it
        if ((Object) suggestion instanceof ViewHolderCallback) {
            ((ViewHolderCallback) (Object) suggestion).execute();
        } else if ((Object) suggestion instanceof ViewHolderAction) {
            ((ViewHolderAction) (Object) suggestion).execute();
        }

        // Clicks
        PageSet itemClickCallback = adapter.pageSet;
        // The position is read once at bind time, so the listener keeps that number until the row
        // is bound again.
        ItemClickListener clickListener = new ItemClickListener<>(
                suggestion, suggestionHolder.getAdapterPosition(), itemClickCallback
        );
        suggestionHolder.itemView.setOnClickListener(clickListener);

        // The remove button gets the same item and position as the row, but uses the pending
        // PageSet callback instead.
        PageSet removeClickCallback = adapter.pendingPageSet;
        ItemClickListener removeClickListener = new ItemClickListener<>(
                suggestion, suggestionHolder.getAdapterPosition(), removeClickCallback
        );
        suggestionHolder.removeView.setOnClickListener(removeClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Needs the item from the preceding getItemViewType to be a non-null SearchSuggestionAdapter.
        // viewType is ignored because there is one layout.
        Objects.requireNonNull((SearchSuggestionAdapter) currentItem);
        return new SearchSuggestionAdapter.SuggestionHolder(
                inflater.inflate(R.layout.view_persistent_search_suggestion_item, parent, false));
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {}
}
