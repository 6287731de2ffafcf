/*
 * Holds one final reference to an ad view holder, set at construction.
 */
package app.list3;

public final class AdHolderRef {
    public final BaseAdsListAdapter.AdViewHolder holder;

    public AdHolderRef(BaseAdsListAdapter.AdViewHolder holder) {
        this.holder = holder;
    }
}
