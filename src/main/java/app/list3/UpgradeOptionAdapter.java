/*
 * Shows purchasable Sku options as selectable cards, each with a price, an optional per-unit price
 * or struck-through original price, a discount badge and a period label. Two selections coexist:
 * selectedPosition is the card the user tapped and gets the highlighted background, while
 * selection.selectedIndex marks the option that gets the recommended label. A tap passes the Sku
 * to AppLicenseUpgradeActivity, reached through the listener's b_3 field, and then rebinds the
 * whole list. onCreateViewHolder records every inflated view in attachedViews, and
 * onBindViewHolder looks a view up there by position to show that label.
 */
package app.list3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.billing2.BillingPeriod;
import app.billing2.PriceInfo;
import app.billing2.ProductListener;
import app.billing2.Sku;

import cn.hutool.core.lang.k_2;

import compat.ColorCompat;

import docreader.lib.main.ui.activity.AppLicenseUpgradeActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import pdf.reader.editor.office.R;

import pricing.PriceTextHelper;

public final class UpgradeOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final UpgradeOptionListener listener;
    /**
     * Backing list; getItemCount treats null as zero items.
     */
    public List<Sku> options;
    /**
     * Every view inflated by onCreateViewHolder, in creation order; onBindViewHolder looks one up
     * by adapter position.
     */
    public final ArrayList attachedViews;
    /**
     * While null, no per-unit price line is shown and getSelectedOption returns null.
     */
    public ProductListener selection;
    /**
     * Starts at -1, so no card has the highlighted background until one is tapped.
     */
    public int selectedPosition;

    public final class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView periodText;
        public final TextView priceText;
        public final TextView priceDescText;
        public final TextView discountText;
        public final View contentView;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            this.periodText = (TextView) itemView.findViewById(R.id.tv_period);
            this.priceText = (TextView) itemView.findViewById(R.id.tv_price);
            this.priceDescText = (TextView) itemView.findViewById(R.id.tv_price_desc);
            this.discountText = (TextView) itemView.findViewById(R.id.tv_discount);
            this.contentView = itemView.findViewById(R.id.rl_content);
            itemView.setOnClickListener(this);
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public final void onClick(View view) {
            if(UpgradeOptionAdapter.this.listener != null && UpgradeOptionAdapter.this.options != null) {
                // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder
                // is unbound, so the range check must pass before options is indexed.
                int pos = getBindingAdapterPosition();
                if (pos >= 0 && pos < UpgradeOptionAdapter.this.getItemCount()) {
                    UpgradeOptionListener listener = UpgradeOptionAdapter.this.listener;
                    Sku product = UpgradeOptionAdapter.this.options.get(getBindingAdapterPosition());
                    // The listener must be a k_2 whose b_3 field holds the upgrade activity, or
                    // this cast throws ClassCastException.
                    AppLicenseUpgradeActivity upgradeActivity = (AppLicenseUpgradeActivity) ((k_2) listener).b_3;
                    // The activity learns the chosen Sku and refreshes its purchase state and
                    // claim text before the list redraws.
                    upgradeActivity.selectedProduct = product;
                    upgradeActivity.updatePurchaseState(product);
                    upgradeActivity.updateClaimText(product);
                    UpgradeOptionAdapter adapter = UpgradeOptionAdapter.this;
                    adapter.selectedPosition = pos;
                    // A full rebind is needed because the previously highlighted card must also
                    // lose its background.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public interface UpgradeOptionListener {
    }

    public UpgradeOptionAdapter(Activity activity, k_2 upgradeOptionListener) {
        this.attachedViews = new ArrayList();
        this.selection = null;
        this.selectedPosition = -1;
        this.activity = activity;
        this.options = new ArrayList();
        this.listener = upgradeOptionListener;
    }

    /**
     * Returns options[selection.selectedIndex] when selection exists and the index is non-negative
     * and inside the list; otherwise returns null. For example, selectedIndex 1 with three options
     * gives the second Sku, and selectedIndex 3 gives null.
     */
    public final Sku getSelectedOption() {
        boolean valid;
        ProductListener pl = this.selection;
        int index;
        if(pl != null) {
            index = pl.selectedIndex;
        } else {
            index = -1;
        }
        valid = false;
        if(index >= 0) {
            valid = true;
        }
        if(valid) {
            int index1 = this.selection.selectedIndex;
            if(index1 >= 0) {
                List<Sku> list = this.options;
                if (list != null && list.size() > index1) {
                    return this.options.get(index1);
                }
            }
        }
        return null;
    }

    @Override
    public final int getItemCount() {
        List<Sku> list = this.options;
        return list == null ? 0 : list.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is the String hash of skuId, so the same SKU keeps the same id when the list is
        // replaced.
        String skuId = this.options.get(position).skuId;
        return skuId.hashCode();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        OptionViewHolder holder = (OptionViewHolder) viewHolder;
        Sku option = options.get(position);
        boolean isSelected = selectedPosition == position;
        PriceInfo priceInfo = option.getPriceInfo();
        // Currency.getInstance throws IllegalArgumentException for a code that is not a valid ISO
        // 4217 currency.
        Currency currency = Currency.getInstance(priceInfo.currencyCode);
        BillingPeriod period = option.getPeriod();
        boolean showOrigPrice = false;
        // Always two fixed decimals; DecimalFormat uses the default locale's decimal separator.
        NumberFormat decimalFormat = new DecimalFormat("0.00");

        String priceString = currency.getSymbol() + decimalFormat.format(priceInfo.amount);
        holder.priceText.setText(priceString);

        TextView priceDescText = holder.priceDescText;
        priceDescText.setVisibility(View.GONE);
        if (this.selection != null && this.selection.showPerPeriodPrice) {
            // period type 5 gets no per-period price
            if (period != null && period.periodType != 5) {
                // This is skipped when the option is already exactly one unit of
                // selection.perPeriodType. Otherwise the price is scaled by day counts: if
                // getTotalDays gives 360 for the option and 30 for one unit, 60.00 / 360 * 30
                // shows "= " followed by the formatted 5.00.
                if (period.periodType != selection.perPeriodType || period.periodValue != 1) {
                    BillingPeriod thePeriod = new BillingPeriod(selection.perPeriodType, 1);
                    int totalDays = period.getTotalDays();
                    int theDays = thePeriod.getTotalDays();
                    double price = priceInfo.amount / totalDays * theDays;
                    String priceDesc = currency.getSymbol() + decimalFormat.format(price);
                    priceDesc = PriceTextHelper.formatPeriodPrice(this.activity, thePeriod, priceDesc);
                    priceDescText.setText("= " + priceDesc);
                    priceDescText.setVisibility(View.VISIBLE);
                    // Marks the description slot as taken, so the original-price line below does
                    // not overwrite it.
                    showOrigPrice = true;
                }
            }
        }

        // Discounts under about 1% count as none.
        if (option.discountPercent > 0.009) {
            if (!showOrigPrice) {
                double discountBy = 1.0 - option.discountPercent;
                // Guards the division below, since a discount close to 100% would give a huge or
                // infinite original price. For example, amount 6.00 with discountPercent 0.4 gives
                // 6.00 / 0.6 = 10.00, drawn with a strikethrough.
                if (discountBy > 0.001) {
                    double origPrice = priceInfo.amount / discountBy;
                    priceDescText.setText(currency.getSymbol() + decimalFormat.format(origPrice));

                    priceDescText.getPaint().setFlags(priceDescText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    priceDescText.setVisibility(View.VISIBLE);
                }
            }
            if (option.discountPercent > 0.0 && option.discountPercent < 1.0) {
                // A discount of 0.4 becomes "-40%"; Locale.US keeps the digits ASCII whatever the
                // device locale.
                String discountString = String.format(Locale.US, "-%.0f%%", option.discountPercent * 100);
                holder.discountText.setText(discountString);
                holder.discountText.setVisibility(View.VISIBLE);
            } else {
                holder.discountText.setVisibility(View.GONE);
            }
        } else {
            // no discount, dismiss
            holder.discountText.setVisibility(View.GONE);
        }

        TextView periodText = holder.periodText;
        if (period != null) {
            String periodString = PriceTextHelper.getPeriodLabel(this.activity, period);
            periodString += ": ";
            periodText.setText(periodString);
        } else {
            // period = null, dismiss
            periodText.setVisibility(View.GONE);
        }

        View contentView = holder.contentView;
        // The highlight follows the tapped card (selectedPosition), not selection.selectedIndex.
        if (isSelected) {
            contentView.setBackground(ColorCompat.getDrawable(this.activity, R.drawable.bg_recommend_list_item));
        } else {
            contentView.setBackground(ColorCompat.getDrawable(this.activity, R.drawable.bg_list_item_upgrade_license));
        }

        // This is an identity comparison: only the exact Sku object at selection.selectedIndex
        // gets the recommended label, which is found in the view recorded at this position in
        // attachedViews.
        Sku selectedOption = getSelectedOption();
        if (option == selectedOption) {
            View itemView = (View)this.attachedViews.get(position);
            itemView.findViewById(R.id.rl_recommended_label).setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.list_item_upgrade_option, parent, false);
        // Recorded so that onBindViewHolder can find this view for the recommended label.
        this.attachedViews.add(itemView);
        return new OptionViewHolder(itemView);
    }
}
