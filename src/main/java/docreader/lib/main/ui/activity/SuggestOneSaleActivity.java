/*
 * Purchase screen for a one-time discounted offer, built on PurchaseBaseActivity with the license
 * upgrade presenter. onCreate clears the "shud_show_suggest_one_off_sale" flag and colors the
 * status bar, and setupViews inflates the layout and binds the price views. The product list
 * config comes from remote config, or from a built-in JSON string when that is missing.
 * showLoading and hideLoading swap the price views for a loading indicator, and showProducts fills
 * them from the first product, working out a crossed-out original price from the discount.
 * ExitOfferDialog offers a choice to continue or give up on the offer.
 */
package docreader.lib.main.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.billing2.BillingPeriod;
import app.billing2.ProductListener;
import app.billing2.PriceInfo;
import app.billing2.Sku;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import compat.ColorCompat;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.List;

import app.common.AppLogger;

import mvp.BindPresenter;

import pdf.reader.editor.office.R;

import prefs.AppPreferences;

import pricing.PriceTextHelper;

import app.purchase.ui.PurchaseBaseActivity;

import config.RemoteConfig;

import contract.PurchasePresenterContract;

@BindPresenter(LicenseUpgradePresenter.class)
public class SuggestOneSaleActivity extends PurchaseBaseActivity<PurchasePresenterContract> {

    public static final AppLogger LOG = new AppLogger("SuggestOneSaleActivity");
    public TextView claimText;
    public View discountNumberView;
    public TextView priceText;
    public TextView originalPriceText;
    public TextView discountText;
    public View loadingPriceView;
    public Button tryButton;
    /**
     * The first product from the latest showProducts call that had products, or null before that.
     */
    public Sku product = null;

    @Override
    public final String getPurchaseScene() {
        return "SuggestOneSale";
    }

    /**
     * The price texts become INVISIBLE rather than GONE, so they keep their space while loading;
     * only the discount badge collapses.
     */
    @Override
    public final void showLoading() {
        this.discountNumberView.setVisibility(View.GONE);
        this.priceText.setVisibility(View.INVISIBLE);
        this.originalPriceText.setVisibility(View.INVISIBLE);
        this.loadingPriceView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideLoading() {
        this.discountNumberView.setVisibility(View.VISIBLE);
        this.priceText.setVisibility(View.VISIBLE);
        this.originalPriceText.setVisibility(View.VISIBLE);
        this.loadingPriceView.setVisibility(View.GONE);
    }

    @Override
    public final void finish() {
        super.finish();
        this.overridePendingTransition(0, 0);
    }

    /**
     * The try button is shown even when products is null or empty, and in that case the price
     * views keep whatever they had. Only the first product is used, and a null first entry leaves
     * product set to null.
     */
    @Override
    public final void showProducts(List<Sku> products, ProductListener upgradeSelection) {
        this.tryButton.setVisibility(View.VISIBLE);
        if (products != null && !products.isEmpty()) {
            this.product = products.get(0);
            if (this.product == null) {
                return;
            }
            PriceInfo priceInfo = this.product.getPriceInfo();
            BillingPeriod billingPeriod = this.product.getPeriod();
            Format format = new DecimalFormat("0.00");
            LOG.error(priceInfo.formattedPrice, (Throwable)null);

            // If the product is not discounted, 0.2 is used instead, so the screen always shows
            // some discount. Because 0.2F is widened from float, the percent is 20.0000003, which
            // truncates to 20 below.
            double discountPercent = this.product.discountPercent;
            if (!this.product.isDiscounted()) {
                discountPercent = 0.2F;
            }

            // Price before the discount was applied
            double originalPrice = priceInfo.amount / (1.0 - discountPercent);
            String currentPriceLabel;
            String originalPriceLabel;
            // Period type 5 is labeled with the lifetime string followed by " : ". Other periods
            // are formatted by PriceTextHelper.
            if (billingPeriod.periodType == 5) {
                currentPriceLabel = this.getString(R.string.lifetime) + " : " + priceInfo.formattedPrice;
                // The original price text is built from the currency symbol plus the amount
                // formatted as "0.00", for example "$" and 16 becoming "$16.00".
                originalPriceLabel = this.getString(R.string.lifetime) + " : " + priceInfo.getCurrencySymbol() + format.format(originalPrice);
            } else {
                currentPriceLabel = PriceTextHelper.formatPeriodPrice(this, billingPeriod, priceInfo.formattedPrice);
                String price = priceInfo.getCurrencySymbol() + format.format(originalPrice);
                originalPriceLabel = PriceTextHelper.formatPeriodPrice(this, billingPeriod, price);
            }

            claimText.setText(PriceTextHelper.getClaimText(this, this.product));
            priceText.setText(currentPriceLabel);
            // The percent is truncated to an int and prefixed with a minus sign, so 0.5 becomes
            // "-50"; no percent sign is added here.
            discountText.setText(String.format("-%s", Integer.valueOf((int)(discountPercent * 100.0))));
            originalPriceText.setText(originalPriceLabel);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the screen opens without a transition, matching finish.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        // False is stored as soon as the screen is created, whether or not anything is bought.
        AppPreferences.store.putBoolean(this, "shud_show_suggest_one_off_sale", false);
        Window window = this.getWindow();
        int statusBarColor = ColorCompat.getColor(this, R.color.suggest_one_sale_bg_color);
        window.clearFlags(67108864);
        window.setStatusBarColor(statusBarColor);
        // The callback is tied to this activity's lifecycle.
        this.getOnBackPressedDispatcher().addCallback(this, new BackPressCallback());
    }

    @Override
    public final String getSkuListConfig() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        String value = remoteConfig.getString(remoteConfig.getConfigValue("app", "PlayIabOneSaleProductItems"), null);
        return value != null && !TextUtils.isEmpty(value) ? URLDecoder.decode(value) : "{\n\t\"iab_product_items\": [\n\t\t{\n\t\t\t\"iab_item_type\": \"iap\",\n\t\t\t\"product_item_id\": \"iap.vip.lifetime.02\",\n\t\t\t\"support_free_trial\": false,\n\t\t\t\"discount_percent\": 0.5\n\t\t}\n\t],\n\t\"recommended_iab_item_id\": \"iap.vip.lifetime.02\"\n}";
    }

    @Override
    public final void setupViews() {
        this.setContentView(R.layout.activity_suggest_one_sale);
        this.discountText = (TextView)this.findViewById(R.id.tv_discount);
        this.tryButton = (Button)this.findViewById(R.id.btn_try);
        this.discountNumberView = this.findViewById(R.id.ll_discount_number);
        this.loadingPriceView = this.findViewById(R.id.v_loading_price);
        // The navigation bar uses the same background color that onCreate gives the status bar.
        this.getWindow().setNavigationBarColor(this.getColor(R.color.suggest_one_sale_bg_color));
        this.findViewById(R.id.iv_close)
                .setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 19));
        this.tryButton.setOnClickListener(new com.google.android.material.datepicker.n_2(this, 17));
        this.claimText = (TextView)this.findViewById(R.id.tv_claim);
        this.priceText = (TextView)this.findViewById(R.id.tv_price);
        this.originalPriceText = (TextView)this.findViewById(R.id.tv_original_price);
        // Strike-through for the original price
        this.originalPriceText.getPaint().setFlags(16);
    }

    /**
     * Offer-exit dialog attached to SuggestOneSaleActivity. The continue button is given no
     * listener, and give up has its own listener.
     */
    public static class ExitOfferDialog extends ThinkDialogFragment.ActivityDialogFragment<SuggestOneSaleActivity> {
        public static final int DEFAULT_VALUE = 0;

        public ExitOfferDialog() {
        }

        @Override
        @NonNull
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(this.getActivity());
            builder.setTitle(R.string.dialog_title_exit_one_time_offer);
            builder.setMessage(R.string.dialog_msg_exit_one_time_offer);
            builder.setPositiveButton(R.string.th_continue, null);
            builder.setNegativeButton(R.string.give_up, new com.facebook.login.f_2(this, 2));
            return builder.create();
        }

        /**
         * The button color is set in onStart because the AlertDialog's buttons are only there once
         * the dialog is shown. The null check skips this when the fragment has no context.
         */
        @Override
        public final void onStart() {
            super.onStart();
            Context context = this.getContext();
            if (context != null) {
                AlertDialog dialog = (AlertDialog)this.getDialog();
                Button negativeButton = dialog.getButton(-2);
                int thTextGrayColor = ColorCompat.getColor(context, R.color.th_text_gray);
                negativeButton.setTextColor(thTextGrayColor);
            }

        }
    }
}
