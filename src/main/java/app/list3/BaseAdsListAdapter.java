/*
 * Interleaves native ad rows with data rows in a RecyclerView: position 1 is an ad, as is every
 * adInterval-th position after it, so each pair of ads has adInterval - 1 data rows between them.
 * toDataIndex turns adapter positions into data indices for the abstract bind methods.
 * getItemCount and the diff callback's size methods use the same ad count, so positions agree. Ad
 * rows are filled from one AdPool: binding an ad holder registers it as waiting, then either
 * requests a load or hands it an available presenter and tops the pool up. Recycling and destroy
 * release holders and presenters.
 */
package app.list3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import adtype.AdType;
import adview.AdViewBinder;
import app.common.ThLogger;
import app.document.AdPool;
import app.screen.NativeAdLayout;
import config.RemoteConfig;
import docreader.lib.model.DocumentModel;
import pdf.reader.editor.office.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * List adapter that inserts a native ad slot at {@code adStartPosition} and then after every
 * {@code adInterval - 1} data items.
 */
public abstract class BaseAdsListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared logger; AdViewHolder writes to it when it is handed a null presenter.
     */
    public static final ThLogger LOG = ThLogger.forClass(BaseAdsListAdapter.class);

    /**
     * Placement passed with the Native ad type on each ad bind; as a final constant it is never
     * null.
     */
    public final String placementKey = "N_FileList";
    /**
     * Fixed at 1, so position 0 is a data row whenever data exists and position 1 is the first ad
     * slot.
     */
    public final int adStartPosition = 1;
    /**
     * Distance between consecutive ad positions; getItemCount divides by adInterval - 1, so the
     * value needs to be at least 2.
     */
    public final int adInterval;
    /**
     * One pool per adapter; only destroy releases its loaded and loading presenters.
     */
    public final AdPool adPool;

    public BaseAdsListAdapter(int adInterval) {
        this.adInterval = adInterval;
        // Pool size is read as a long from remote config (ads / NativeAdsPoolSize) and narrowed to
        // int.
        int poolSize = (int) RemoteConfig.getInstance().getLong(2L, "ads", "NativeAdsPoolSize");
        adPool = new AdPool(poolSize);
    }

    /**
     * Maps an adapter position to an index in the data list, or -1 for an ad slot.
     */
    public static int toDataIndex(int itemPosition, int adStartPos, int adInterval) {
        // Negative positions, such as RecyclerView.NO_POSITION, map to -1 just like an ad slot.
        if (itemPosition < 0) {
            return -1;
        }
        // Ad slots are adStartPos and every adInterval-th position after it; with start 1 and
        // interval 5 these are 1, 6, 11, and so on.
        if ((itemPosition >= adStartPos) && ((itemPosition - adStartPos) % adInterval == 0)) {
            return -1;
        }
        // Positions before the first ad need no shift.
        if (itemPosition < adStartPos) {
            return itemPosition;
        } else {
            // slotsUsed + 1 is the number of ad slots before this position. Example with start 1
            // and interval 5: position 12 gives (12 - 1) / 5 = 2, so the data index is 12 - 2 - 1
            // = 9.
            int slotsUsed = (itemPosition - adStartPos) / adInterval;
            return itemPosition - slotsUsed - 1;
        }
    }

    /**
     * Destroys every non-null presenter in the pool's loaded and loading maps and then empties
     * both maps, so a later ad bind finds no loaded ads and requests a fresh load.
     */
    public final void destroy() {
        AdPool pool = this.adPool;
        HashMap loadedAds = pool.loadedAds;
        for (com.adtiny.core.b.k_2 presenter : (Collection<com.adtiny.core.b.k_2>) loadedAds.values()) {
            if (presenter != null) {
                presenter.destroy();
            }
        }
        loadedAds.clear();
        HashMap loadingAds = pool.loadingAds;
        for (com.adtiny.core.b.k_2 presenter : (Collection<com.adtiny.core.b.k_2>) loadingAds.values()) {
            if (presenter != null) {
                presenter.destroy();
            }
        }
        loadingAds.clear();
    }

    /**
     * Stable id for a data row; the default -1 gives every data row the same id, so subclasses
     * override it when ids must differ.
     */
    public int getItemIdentity(int dataIndex) {
        return -1;
    }

    @Override
    public final int getItemCount() {
        // The int returned by hasDataChanged() is taken as the number of data items; ad rows are
        // added on top of it.
        int dataCount = hasDataChanged();
        int diff = hasDataChanged() - adStartPosition;
        int adCount;
        // No ads when there is at most one data item, the one before position 1.
        if (diff <= 0) {
            adCount = 0;
        } else if (diff % (adInterval - 1) == 0) {
            // Each later ad precedes a group of adInterval - 1 data rows, so adCount is the
            // ceiling of diff / (adInterval - 1).
            adCount = diff / (adInterval - 1);
        } else {
            // A partial final group still gets its own ad in front of it.
            adCount = diff / (adInterval - 1) + 1;
        }
        // Example: 10 items with interval 5 gives diff 9, and 9 / 4 is 2 remainder 1, so there are
        // 3 ads (at 1, 6 and 11) and 13 rows.
        return dataCount + adCount;
    }

    @Override
    public final long getItemId(int itemPosition) {
        // Ad rows get negative multiples of 1000 keyed to their position, e.g. position 6 gives
        // -6000. These differ from each other and from the default data id of -1.
        if (itemPosition >= adStartPosition
                && (itemPosition - adStartPosition) % adInterval == 0) {
            return (itemPosition * -1000L);
        }
        // Data rows defer to getItemIdentity with their mapped data index.
        int dataIndex = toDataIndex(itemPosition, adStartPosition, adInterval);
        return getItemIdentity(dataIndex);
    }

    @Override
    public final int getItemViewType(int position) {
        // Same ad-slot test as toDataIndex; -1 marks an ad row and 1 a data row, matching the
        // check in onCreateViewHolder.
        if (position >= adStartPosition && (position - adStartPosition) % adInterval == 0) {
            return -1;
        }
        return 1;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Ad rows and updates without payloads take the full bind; only data rows with payloads,
        // such as the bit flags from ListDiffCallback.getChangePayload, take the partial bind.
        if (payloads.isEmpty() || holder instanceof AdViewHolder) {
            onBindViewHolder(holder, position);
        } else {
            int dataIndex = toDataIndex(position, adStartPosition, adInterval);
            bindDataViewHolderWithPayloads((VH) holder, dataIndex, payloads);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 is the ad type from getItemViewType; every other value is treated as a data row.
        if (viewType == -1) {
            // ad item
            return createAdViewHolder(parent);
        }
        // data item
        PlaceholderViewHolder holder = createDataViewHolder(parent);
        // The data holder receives the same interval and start offset that the adapter uses for
        // its position mapping.
        holder.interval = adInterval;
        holder.startOffset = adStartPosition;
        return holder;
    }

    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof AdViewHolder) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // A recycled ad holder is removed from waitingHolders, so the pool no longer holds it
            // once it is reused for another position.
            adPool.waitingHolders.remove(adHolder);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // The container is hidden and emptied and adLoaded is reset first, so a reused holder
            // shows nothing from its previous position.
            ViewGroup adContainer = adHolder.adContainer;
            adContainer.setVisibility(View.GONE);
            adContainer.removeAllViews();
            adHolder.adLoaded = false;

            com.adtiny.core.b ads = com.adtiny.core.b.e();
            AdType adType = AdType.Native;
            String placement = this.placementKey;
            ads.d(adType, placement);
            // Only when this check passes for the Native type and the placement is a placeholder
            // shown and an ad requested; otherwise the container stays hidden and empty.
            if (placement != null && com.adtiny.core.b.e().i(adType, placement)) {
                // Show a placeholder until an ad from the pool is available
                View placeholder = View.inflate(adHolder.context, R.layout.view_ads_native_6_placeholder, null);
                ViewGroup container = adHolder.adContainer;
                boolean placeholderShown;
                if (placeholder != null) {
                    container.removeAllViews();
                    // The placeholder fills the width (-1, MATCH_PARENT) and wraps its height (-2,
                    // WRAP_CONTENT).
                    container.addView(placeholder, new ViewGroup.LayoutParams(-1, -2));
                    placeholderShown = true;
                } else {
                    placeholderShown = false;
                }
                // The container is made visible only when a placeholder was actually added.
                if (placeholderShown) {
                    container.setVisibility(View.VISIBLE);
                }

                AdPool pool = this.adPool;
                // The holder enters waitingHolders before any load is requested; onViewRecycled
                // removes it again.
                pool.waitingHolders.add(adHolder);
                HashMap loadedAds = pool.loadedAds;
                boolean noLoadedAds = loadedAds.isEmpty();
                String poolPlacement = pool.placement;
                // With nothing loaded, the only step is a load request, and the placeholder stays
                // in place.
                if (noLoadedAds) {
                    pool.loadAd(poolPlacement);
                } else {
                    // Otherwise an available presenter is handed straight to this holder.
                    com.adtiny.core.b.k_2 presenter = pool.getAvailableAd();
                    if (presenter == null) {
                        AdPool.LOG.error("getAvailableAd returns null", null);
                    } else {
                        adHolder.onAdAvailable(presenter, poolPlacement);
                        // The counts are read after the holder took its presenter. One more load
                        // is requested only while loading plus loaded stays below poolSize.
                        int loadedCount = loadedAds.size();
                        // Keep the pool filled up to its size
                        if (pool.loadingAds.size() + loadedCount < pool.poolSize) {
                            pool.loadAd(poolPlacement);
                        }
                    }
                }
            }
        } else {
            // Data rows bind with their position mapped through toDataIndex.
            int dataIndex = toDataIndex(position, adStartPosition, adInterval);
            bindDataViewHolder((VH) holder, dataIndex);
        }
    }

    /**
     * Returns the number of data items; getItemCount uses it as the data count.
     */
    public abstract int hasDataChanged();

    /**
     * Full bind of a data row; receives the data index, not the adapter position.
     */
    public abstract void bindDataViewHolder(@NonNull VH holder, int dataIndex);

    /**
     * Partial bind used only when payloads are present.
     */
    public abstract void bindDataViewHolderWithPayloads(@NonNull VH holder, int dataIndex, @NonNull List<Object> payloads);

    /**
     * Ad holder factory; its item view needs an R.id.rl_ad container, because AdViewHolder looks
     * it up and binding uses it.
     */
    public abstract FileListAdapter.NativeAdViewHolder createAdViewHolder(@NonNull ViewGroup parent);

    /**
     * Data holder factory; its result is stored as a PlaceholderViewHolder so that it can receive
     * interval and startOffset.
     */
    public abstract FileListAdapter.FileViewHolder createDataViewHolder(@NonNull ViewGroup parent);

    /**
     * Row holder for ad slots; as an AdPool.AdPoolListener it receives presenters through
     * onAdAvailable.
     */
    public abstract static class AdViewHolder extends RecyclerView.ViewHolder implements AdPool.AdPoolListener {
        public final Context context;
        public final ViewGroup adContainer;
        public final AdViewBinder viewBinder;

        /**
         * Reset to false on every bind; while it is true, onAdAvailable ignores further
         * presenters.
         */
        public boolean adLoaded;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adLoaded = false;
            context = itemView.getContext();
            // The ad container is looked up by R.id.rl_ad inside the item view.
            adContainer = itemView.findViewById(R.id.rl_ad);
            viewBinder = new AdViewBinder();
        }

        @Override
        public final void onAdAvailable(com.adtiny.core.b.k_2 presenter, String placement) {
            // A holder that already shows an ad keeps it.
            if (adLoaded) {
                return;
            }
            if (presenter == null) {
                BaseAdsListAdapter.LOG.error("got null presenter from pool", null);
                return;
            }

            // Only when presenter.a() returns true is the container cleared and filled; otherwise
            // whatever it held stays.
            if (presenter.a()) {
                ViewGroup container = adContainer;
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();

                // The native layout maps each ad asset to a view id inside
                // R.layout.view_ads_native_6.
                NativeAdLayout.Builder builder = new NativeAdLayout.Builder(R.layout.view_ads_native_6);
                builder.mediaViewContainerId = R.id.v_mediaViewContainer;
                builder.iconId = R.id.iv_icon;
                builder.titleId = R.id.tv_title;
                builder.bodyId = R.id.tv_body;
                builder.optionsId = R.id.v_options;
                builder.ctaId = R.id.btn_cta;
                // The holder is wrapped in an AdHolderRef and passed along with the container, the
                // built layout and the placement.
                presenter.b(container, builder.build(), placement, new AdHolderRef(this));
            }
        }
    }

    /**
     * Base type for data holders; onCreateViewHolder sets both fields right after creation.
     */
    public static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public int startOffset;
        public int interval;

        public PlaceholderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Maps positions for DiffUtil the same way the adapter does. The size methods and the data-row
     * comparisons cast this to FileListAdapter.DocumentDiffCallback, so only that subclass works.
     */
    public abstract static class ListDiffCallback extends DiffUtil.Callback {
        public final int startOffset2;
        public final int pageSize;

        /**
         * Start offset is fixed at 1 to match adStartPosition; pageSize takes the adapter's
         * adInterval.
         */
        public ListDiffCallback(int adInterval) {
            this.startOffset2 = 1;
            this.pageSize = adInterval;
        }

        /**
         * Delegates to the adapter's static mapping so that diff positions and bind positions
         * agree.
         */
        public final int toDataIndex(int totalPosition) {
            return BaseAdsListAdapter.toDataIndex(totalPosition, startOffset2, pageSize);
        }

        /**
         * Same ad-slot test as getItemViewType.
         */
        public final boolean isAdPosition(int totalPosition) {
            return (totalPosition >= startOffset2) && ((totalPosition - startOffset2) % pageSize == 0);
        }

        @Override
        public final int getOldListSize() {
            // Same ad count as getItemCount, applied to the old document list.
            int dataSize = ((FileListAdapter.DocumentDiffCallback) this).oldDocuments.size();
            int diff = dataSize - startOffset2;
            int adCount;
            if (diff <= 0) {
                adCount = 0;
            } else {
                int step = pageSize - 1;
                // Ceiling of diff / step; e.g. 6 documents with pageSize 5 gives diff 5 and step
                // 4, so 2 ads and an old size of 8.
                adCount = diff % step == 0 ? diff / step : diff / step + 1;
            }
            return adCount + dataSize;
        }

        @Override
        public final int getNewListSize() {
            // Same computation, applied to the new document list.
            int dataSize = ((FileListAdapter.DocumentDiffCallback) this).newDocuments.size();
            int diff = dataSize - startOffset2;
            int adCount;
            if (diff <= 0) {
                adCount = 0;
            } else {
                int step = pageSize - 1;
                adCount = diff % step == 0 ? diff / step : diff / step + 1;
            }
            return adCount + dataSize;
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            boolean oldIsAd = isAdPosition(oldItemPosition);
            boolean newIsAd = isAdPosition(newItemPosition);

            // Two ad slots match only at equal positions.
            if (oldIsAd && newIsAd) {
                return oldItemPosition == newItemPosition;
            }
            boolean same = false;
            // An ad compared with a data row is never the same item.
            if (!oldIsAd && !newIsAd) {
                int oldDataIndex = toDataIndex(oldItemPosition);
                int newDataIndex = toDataIndex(newItemPosition);
                FileListAdapter.DocumentDiffCallback callback = (FileListAdapter.DocumentDiffCallback) this;
                ArrayList oldDocuments = callback.oldDocuments;
                // The old index is checked against the old list size and the old document against
                // null before equals is called.
                if (oldDataIndex < oldDocuments.size() && oldDocuments.get(oldDataIndex) != null) {
                    same = ((DocumentModel) oldDocuments.get(oldDataIndex)).equals(callback.newDocuments.get(newDataIndex));
                }
            }
            return same;
        }

        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            boolean oldIsAd = isAdPosition(oldItemPosition);
            boolean newIsAd = isAdPosition(newItemPosition);

            // Ad slots compare by position, as in areItemsTheSame.
            if (oldIsAd && newIsAd) {
                return oldItemPosition == newItemPosition;
            }
            if (!oldIsAd && !newIsAd) {
                int oldDataIndex = toDataIndex(oldItemPosition);
                int newDataIndex = toDataIndex(newItemPosition);
                FileListAdapter.DocumentDiffCallback callback = (FileListAdapter.DocumentDiffCallback) this;
                DocumentModel oldModel = (DocumentModel) callback.oldDocuments.get(oldDataIndex);
                DocumentModel newModel = (DocumentModel) callback.newDocuments.get(newDataIndex);
                // Contents match only when name, path, lastRead, size, encrypted, the subclass's
                // extra and display checks, and selection membership all agree; these are the same
                // fields that set bits in getChangePayload.
                return Objects.equals(oldModel.name, newModel.name)
                        && Objects.equals(oldModel.path, newModel.path)
                        && oldModel.lastRead == newModel.lastRead
                        && oldModel.size == newModel.size
                        && oldModel.encrypted == newModel.encrypted
                        && callback.isSameExtraState(oldModel, newModel)
                        && callback.isSameDisplayState(oldModel, newModel)
                        && callback.oldSelectedDocuments.contains(oldModel) == callback.newSelectedDocuments.contains(newModel);
            }
            return false;
        }

        @Nullable
        @Override
        public final Object getChangePayload(int oldItemPosition, int newItemPosition) {
            boolean oldIsAd = isAdPosition(oldItemPosition);
            boolean newIsAd = isAdPosition(newItemPosition);

            // Payloads are built only for data-to-data pairs; a pair involving an ad position
            // returns null.
            if (!oldIsAd && !newIsAd) {
                int oldDataIndex = toDataIndex(oldItemPosition);
                int newDataIndex = toDataIndex(newItemPosition);
                FileListAdapter.DocumentDiffCallback callback = (FileListAdapter.DocumentDiffCallback) this;
                DocumentModel oldModel = (DocumentModel) callback.oldDocuments.get(oldDataIndex);
                DocumentModel newModel = (DocumentModel) callback.newDocuments.get(newDataIndex);
                // Bit flags describing which parts of the item changed
                int diff = !Objects.equals(oldModel.path, newModel.path) ? 1 : 0;
                // Bits: 0x1 path, 0x2 name, 0x4 lastRead, 0x8 size, 0x10 encrypted, 0x20
                // selection, 0x40 extra state, 0x80 display state. A rename that also flips
                // selection yields 0x2 | 0x20 = 0x22.
                if (!Objects.equals(oldModel.name, newModel.name)) {
                    diff |= 0x2;
                }
                if (oldModel.lastRead != newModel.lastRead) {
                    diff |= 0x4;
                }
                if (oldModel.size != newModel.size) {
                    diff |= 0x8;
                }
                if (oldModel.encrypted != newModel.encrypted) {
                    diff |= 0x10;
                }
                if (!callback.isSameExtraState(oldModel, newModel)) {
                    diff |= 0x40;
                }
                if (!callback.isSameDisplayState(oldModel, newModel)) {
                    diff |= 0x80;
                }
                // Selection changes use 0x20 even though they are tested last.
                if (callback.oldSelectedDocuments.contains(oldModel) != callback.newSelectedDocuments.contains(newModel)) {
                    diff |= 0x20;
                }
                // Returned boxed as an Integer; with no bits set, the method falls through to
                // null, which gives an empty payload list and so a full bind.
                if (diff != 0) {
                    return diff;
                }
            }
            return null;
        }
    }
}
