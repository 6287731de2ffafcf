/*
 * Runs a seasonal sale purchase screen on top of PurchaseBaseActivity. getSkuListConfig supplies
 * the product list JSON, taken from remote config or from a built-in default. setupViews binds the
 * views, and showLoading and hideLoading swap the price area with a loading view. showProducts
 * then fills in the price, the discount badge, the struck-through original price and the button
 * text from the selected Sku. A back press opens a confirm-exit dialog instead of closing the
 * screen, and onCreate records when the sale was last shown unless the launch came from a
 * notification.
 */
package docreader.lib.main.ui.activity;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.artifex.mupdfdemo.g_2;
import docreader.lib.main.ui.view.flashbutton.FlashButton;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.billing2.BillingPeriod;
import app.billing2.PriceInfo;
import app.billing2.ProductListener;
import app.billing2.Sku;

import compat.ColorCompat;

import app.activity.helpers.FinishActivityClickListener;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

import mvp.BindPresenter;

import pdf.reader.editor.office.R;

import prefs.AppPreferences;

import pricing.PriceTextHelper;

import app.purchase.ui.PurchaseBaseActivity;

import remoteconfig.ConfigValue;
import config.RemoteConfig;

import contract.PurchasePresenterContract;

import app.device.DeviceUtils;
import app.device.LocaleHelper;

@BindPresenter(LicenseUpgradePresenter.class)
public class ChristmasSaleActivity extends PurchaseBaseActivity<PurchasePresenterContract> {
    public TextView claimView;
    public TextView discountView;
    public View loadingView;
    public TextView originalPriceView;
    public RelativeLayout priceArea;
    public TextView priceView;
    /**
     * Holds the Sku last shown by showProducts; it stays null until a non-empty product list
     * arrives.
     */
    public Sku productInfo = null;
    public FlashButton tryButton;

    /**
     * Reads PlayIabChristmasProductItems from the app group. A non-empty value is URL-decoded
     * before use, so %xx escapes become characters and '+' becomes a space. The built-in fallback
     * JSON is returned as is and offers one yearly subscription with a 0.1 discount percent.
     */
    @Override
    public final String getSkuListConfig() {
        RemoteConfig mRemoteConfig = RemoteConfig.getInstance();
        ConfigValue configValue = mRemoteConfig.getConfigValue("app", "PlayIabChristmasProductItems");
        String config = mRemoteConfig.getString(configValue, null);
        // Falls back to a built-in product list when the remote config has none
        return TextUtils.isEmpty(config) ? "{\n  \"iab_product_items\": [\n    {\n      \"iab_item_type\": \"subs\",\n      \"product_item_id\": \"subs.vip.1y.03\",\n      \"subscription_period\": \"1y\",\n      \"support_free_trial\": false,\n      \"discount_percent\": 0.1\n    }\n  ],\n  \"recommended_iab_item_id\": \"subs.vip.1y.03\"\n}" : URLDecoder.decode(config);
    }

    @Override
    public final void setupViews() {
        setContentView(R.layout.activity_christmas_sale);
        this.priceArea = (RelativeLayout) findViewById(R.id.rl_price_area);
        this.priceView = (TextView) findViewById(R.id.tv_item_price);
        this.discountView = (TextView) findViewById(R.id.tv_discount);
        TextView originalPrice = (TextView) findViewById(R.id.tv_item_original_price);
        this.originalPriceView = originalPrice;
        // Flag 16 is Paint.STRIKE_THRU_TEXT_FLAG, which makes the original price appear crossed
        // out.
        originalPrice.getPaint().setFlags(16);
        this.claimView = (TextView) findViewById(R.id.tv_claim);
        ImageView closeIv = (ImageView) findViewById(R.id.iv_close);
        closeIv.setOnClickListener(new g_2(this, 12));
        FlashButton upgradeBt = (FlashButton) findViewById(R.id.btn_try);
        this.tryButton = upgradeBt;
        upgradeBt.setFlashEnabled(true);
        this.tryButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b(this, 15));
        this.loadingView = findViewById(R.id.v_loading_price);
    }

    @Override
    public final void showLoading() {
        // INVISIBLE keeps the price area's layout space, so the screen does not shift when prices
        // replace the loading view.
        this.priceArea.setVisibility(View.INVISIBLE);
        this.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideLoading() {
        this.priceArea.setVisibility(View.VISIBLE);
        // GONE removes the loading view's space entirely once the price area is visible again.
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void showProducts(List<Sku> productInfoList, ProductListener productListener) {
        // On a null or empty list the method returns early, leaving productInfo and every price
        // view as they were.
        if (productInfoList == null || productInfoList.isEmpty()) {
            return;
        }
        // selectedIndex must be a valid index into productInfoList.
        Sku item = productInfoList.get(productListener.selectedIndex);
        this.productInfo = item;
        PriceInfo priceInfo = item.getPriceInfo();
        // Pattern 0.00 always prints exactly two decimals, using the default locale's decimal
        // separator.
        DecimalFormat df = new DecimalFormat("0.00");
        BillingPeriod period = this.productInfo.getPeriod();
        // Builds "period label: formatted price" with the override locale, while the badge text
        // below uses the default locale.
        this.priceView.setText(String.format(LocaleHelper.getOverrideLocale(), "%s: %s", PriceTextHelper.getPeriodLabel(this, period), priceInfo.formattedPrice));
        Sku sku = this.productInfo;
        double discountPercent = sku.discountPercent;
        // Without a discount on the sku, the badge and the original price fall back to a fixed 20
        // percent; 0.2f widens to a double just above 0.2, which still truncates to 20 below.
        if (!sku.isDiscounted()) {
            discountPercent = 0.2f;
        }
        // The cast truncates rather than rounds: 0.1 * 100.0 is 10.000000000000002, shown as
        // "-10%".
        this.discountView.setText(String.format("-%s%%", Integer.valueOf((int) (discountPercent * 100.0d))));
        this.discountView.setRotation(30.0f);
        // Back-computes a pre-sale price from the real one: amount 9.0 with a 0.1 discount gives
        // 9.0 / 0.9 = 10.00, and amount 8.0 with the 0.2 fallback gives 8.0 / 0.8 = 10.00.
        Double originalPrice = Double.valueOf(priceInfo.amount / (1.0d - discountPercent));
        TextView textView = this.originalPriceView;
        // The currency symbol is prepended directly, with no space, to the two-decimal amount.
        textView.setText(priceInfo.getCurrencySymbol() + df.format(originalPrice));
        // Skus with an intro offer get a two-line trial button; all others get the plain upgrade
        // label.
        if (this.productInfo != null && this.productInfo.hasIntroOffer()) {
            int trialTotalDay = this.productInfo.getIntroDuration();
            // A non-positive intro duration leaves the button text untouched, so it keeps whatever
            // text it had before.
            if (trialTotalDay > 0) {
                String trialDaysText = getString(R.string.days_trial, Integer.valueOf(trialTotalDay));
                String priceTimeString = androidx.datastore.preferences.protobuf.e_2.f(trialDaysText, "\n", getString(R.string.btn_price_trail, PriceTextHelper.formatPeriodPrice(this, period, priceInfo.formattedPrice)));
                this.tryButton.setText(priceTimeString);
                SpannableStringBuilder builder = new SpannableStringBuilder(this.tryButton.getText().toString());
                // Spans are laid over a plain-string copy of the button text. The first
                // trialDaysText.length() characters get 18dip, and everything after them up to
                // priceTimeString.length() gets 10dip. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
                builder.setSpan(new AbsoluteSizeSpan(18, true), 0, trialDaysText.length(), 33);
                int pos = trialDaysText.length();
                int pos2 = priceTimeString.length();
                builder.setSpan(new AbsoluteSizeSpan(10, true), pos, pos2, 33);
                // StyleSpan(1) is Typeface.BOLD and covers only the trial-days line.
                builder.setSpan(new StyleSpan(1), 0, trialDaysText.length(), 33);
                this.tryButton.setText(builder);
            }
        } else {
            this.tryButton.setText(getString(R.string.upgrade_now));
        }
        // The claim line is derived from the sku just selected, after all price views are set.
        this.claimView.setText(PriceTextHelper.getClaimText(this, this.productInfo));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        int statusBarColor = ColorCompat.getColor(this, R.color.christmas_sale_activity_bg);
        // Flag 67108864 is FLAG_TRANSLUCENT_STATUS; it is cleared so that setStatusBarColor takes
        // effect.
        window.clearFlags(67108864);
        window.setStatusBarColor(statusBarColor);
        DeviceUtils.setLightStatusBar(getWindow(), false);
        // This callback is always enabled, so back never closes the screen directly; it opens
        // ConfirmExitDiscountDialog under a fixed tag.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                new ConfirmExitDiscountDialog().showSafely(ChristmasSaleActivity.this, "ConfirmExitDiscountDialogFragment");
            }
        });
        Intent intent = getIntent();
        // Stores last_show_christmas_sale_time only for launches not marked as coming from a
        // notification; a null intent records nothing.
        if (intent != null && !intent.getBooleanExtra("intent_key_jump_from_notification", false)) {
            long ts = System.currentTimeMillis();
            AppPreferences.store.putLong(this, "last_show_christmas_sale_time", ts);
        }
    }

    @Override
    @Nullable
    public final String getPurchaseScene() {
        // Fixed scene tag reported to the purchase base class.
        return "ChristmasSale";
    }

    /**
     * Starts the sale screen and passes the notification flag that onCreate reads to decide
     * whether to store the show time.
     */
    public static void launch(Context context, boolean jumpFromNotification) {
        Intent intent = new Intent(context, ChristmasSaleActivity.class);
        intent.putExtra("intent_key_jump_from_notification", jumpFromNotification);
        // A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is required there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Confirmation shown on back press: "not now" and "give up" buttons, with the negative button
     * recoloured gray in onStart.
     */
    public static class ConfirmExitDiscountDialog extends ThinkDialogFragment.ActivityDialogFragment<ChristmasSaleActivity> {
        public static final int NO_FLAGS = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.dialog_title_exit_christmas_discount);
            builder.setMessage(R.string.dialog_msg_exit_christmas_discount);
            builder.setPositiveButton(R.string.not_now, null);
            builder.setNegativeButton(R.string.give_up, new FinishActivityClickListener(this, 1));
            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = getContext();
            // Returns early when the fragment has no context, for example once it is detached from
            // the activity.
            if (context == null) {
                return;
            }
            // Button -2 is DialogInterface.BUTTON_NEGATIVE; the cast requires the builder to have
            // produced an androidx AlertDialog.
            Dialog dialog = getDialog();
            Objects.requireNonNull(dialog);
            ((AlertDialog) dialog).getButton(-2).setTextColor(ColorCompat.getColor(context, R.color.th_text_gray));
        }
    }
}
