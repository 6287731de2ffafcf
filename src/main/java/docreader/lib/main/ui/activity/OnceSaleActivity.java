/*
 * Shows a promotional purchase screen that loads subscription products, splits them into trial and
 * non-trial offers, and fills in the price, claim and button text for one of them. The overrides
 * switch the visible panels: showLoading while prices load, showProducts when products arrive,
 * showUpgraded for a licensed user, and showNetworkError as a toast. getSkuListConfig supplies the
 * product list as JSON, either from remote config or from a built-in default. mSku holds the offer
 * whose text is on screen. Every close goes through finish, which shows an interstitial ad first
 * to users without a license.
 */
package docreader.lib.main.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.applovin.impl.p8_2;
import com.artifex.mupdfdemo.g_2;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import app.ui.ActionClickListener;
import adtype.AdType;
import app.billing2.ProductListener;
import app.billing2.Sku;
import app.activity.helpers.OnceSaleAnimatorListener;
import app.activity.helpers.OnceSaleToggleListener;
import click.ClickHandler;
import app.common.ThLogger;
import compat.ColorCompat;
import contract.PurchasePresenterContract;
import app.ads.InterstitialUtil;
import app.core3.LicenseStatusReceiver;
import mvp.BindPresenter;
import pdf.reader.editor.office.R;
import prefs.AppPreferences;
import pricing.PriceTextHelper;
import app.purchase.ui.PurchaseBaseActivity;
import config.RemoteConfig;
import app.device.DeviceUtils;

@BindPresenter(LicenseUpgradePresenter.class)
public class OnceSaleActivity extends PurchaseBaseActivity<PurchasePresenterContract> {
    public static final ThLogger LOG = new ThLogger("OnceSaleActivity");
    //region UI components
    public View loadingView;
    public TextView switchTitle;
    public TextView switchDesc;
    public SwitchCompat trialSwitch;
    public View upgradedView;
    public TextView claimText;
    public Button purchaseButton;
    public TextView detailsText;
    public View switchContainer;
    public ImageView star1;
    public ImageView star2;
    public View upgradeOptionsView;
    /**
     * animatorSet and animationStarted guard the star animation: setupViews builds and starts it
     * only while the flag is false, and onStop ends the set and clears the flag.
     */
    public AnimatorSet animatorSet;
    public boolean animationStarted = false;
    public View closeView;
    //endregion

    //region SKU data
    public final ArrayList<Sku> trialSkus = new ArrayList<>();
    public final ArrayList<Sku> normalSkus = new ArrayList<>();
    /**
     * Null until showProducts finds at least one product; keeps its previous value when both lists
     * are empty.
     */
    @Nullable
    public Sku mSku;
    //endregion

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An enabled callback consumes every back press. The screen closes only when the remote
        // flag CanCloseOnceSaleOnBackPress is true, and it stays open by default. Closing goes
        // through the overridden finish, so the ad logic still applies.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                boolean canCloseOnceSaleOnBackPress = RemoteConfig.getInstance().getBoolean("app", "CanCloseOnceSaleOnBackPress", false);
                if (canCloseOnceSaleOnBackPress) {
                    finish();
                }
            }
        });

        DeviceUtils.setLightStatusBar(getWindow(), true);

        // Set status bar to use the color that not translucent
        Window window = getWindow();
        int statusBarColor = ColorCompat.getColor(this, R.color.white);
        // The translucent flag must be cleared for setStatusBarColor to take effect; the bar is
        // then painted solid white.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(statusBarColor);

        // Preload interstitial for close case
        com.adtiny.core.b.e().d(AdType.Interstitial, "I_CloseOnceSale");
    }

    @Override
    public final void onStop() {
        animationStarted = false;
        if (animatorSet != null) {
            animatorSet.end();
        }
        LOG.debug("stopAnimation");
        super.onStop();
    }

    @Override
    @Nullable
    public final String getPurchaseScene() {
        return "NewUserPromotion";
    }

    @Override
    public final String getSkuListConfig() {
        RemoteConfig rc = RemoteConfig.getInstance();
        // Reads the promotion product list from remote config; a missing value comes back as null.
        String config = rc.getString(rc.getConfigValue("app", "PlayIabPromotionProductItems"), null);
        // Null or empty config falls back to a built-in list of two yearly subscriptions, one of
        // them with a 3-day free trial, both with discount_percent 0.3, and the non-trial one
        // marked as recommended.
        if (TextUtils.isEmpty(config)) {
            return "{\n" +
                    "  \"iab_product_items\": [\n" +
                    "    {\n" +
                    "      \"iab_item_type\": \"subs\",\n" +
                    "      \"product_item_id\": \"subs.vip.1y.01\",\n" +
                    "      \"subscription_period\": \"1y\",\n" +
                    "      \"discount_percent\": 0.3\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"iab_item_type\": \"subs\",\n" +
                    "      \"product_item_id\": \"subs.vip.1y.02\",\n" +
                    "      \"subscription_period\": \"1y\",\n" +
                    "      \"support_free_trial\": true,\n" +
                    "      \"free_trial_days\": 3,\n" +
                    "      \"discount_percent\": 0.3\n" +
                    "    }\n" +
                    "  ],\n" +
                    "  \"recommended_iab_item_id\": \"subs.vip.1y.01\"\n" +
                    "}";
        }
        // The configured value is URL-decoded before it is returned, so the JSON can be stored
        // encoded; for example %7B becomes {.
        return URLDecoder.decode(config);
    }

    @Override
    public final void setupViews() {
        setContentView(R.layout.activity_once_sale);
        upgradeOptionsView = findViewById(R.id.ll_upgrade_options);
        loadingView = findViewById(R.id.v_loading_price);
        claimText = findViewById(R.id.tv_claim);
        upgradedView = findViewById(R.id.v_upgraded);
        detailsText = findViewById(R.id.tv_details);
        purchaseButton = findViewById(R.id.btn_purchase);
        trialSwitch = findViewById(R.id.tb_switch);
        switchContainer = findViewById(R.id.rl_switch_container);
        star1 = findViewById(R.id.iv_star_1);
        star2 = findViewById(R.id.iv_star_2);
        switchTitle = findViewById(R.id.tv_switch_title);
        switchDesc = findViewById(R.id.tv_switch_desc);
        findViewById(R.id.btn_upgraded).setOnClickListener(new p8_2(this, 17));

        findViewById(R.id.tv_manage_subscription).setOnClickListener(new ClickHandler(this, 15));
        purchaseButton.setOnClickListener(new ActionClickListener(this, 16));
        // Builds the animation only once. Both stars scale through the seven keyframes
        // 0,1,1,0,1,1,0 over 2000 ms, about 333 ms per segment with the linear interpolator, so
        // each star pops in twice. The second star starts 300 ms behind the first.
        if (animationStarted == false) {
            ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(star1, View.SCALE_X, 0.0f, 1f, 1f, 0f, 1f, 1f, 0.0f);
            scaleAnimatorX.setDuration(2000);
            scaleAnimatorX.setInterpolator(new LinearInterpolator());

            ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(star1, View.SCALE_Y, 0.0f, 1f, 1f, 0f, 1f, 1f, 0.0f);
            scaleAnimatorY.setDuration(2000);
            scaleAnimatorY.setInterpolator(new LinearInterpolator());

            ObjectAnimator scaleAnimatorX2 = ObjectAnimator.ofFloat(star2, View.SCALE_X, 0.0f, 1f, 1f, 0f, 1f, 1f, 0.0f);
            scaleAnimatorX2.setDuration(2000);
            scaleAnimatorX2.setInterpolator(new LinearInterpolator());
            scaleAnimatorX2.setStartDelay(300);

            ObjectAnimator scaleAnimatorY2 = ObjectAnimator.ofFloat(star2, View.SCALE_Y, 0.0f, 1f, 1f, 0f, 1f, 1f, 0.0f);
            scaleAnimatorY2.setDuration(2000);
            scaleAnimatorY2.setInterpolator(new LinearInterpolator());
            scaleAnimatorY2.setStartDelay(300);
            // The flag is set before starting, so another call to setupViews does not build and
            // start a second set.
            animationStarted = true;
            this.animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleAnimatorX, scaleAnimatorY, scaleAnimatorX2, scaleAnimatorY2);
            animatorSet.addListener(new OnceSaleAnimatorListener(this));
            if (!animatorSet.isStarted()) {
                animatorSet.setStartDelay(1);
                animatorSet.start();
                LOG.debug("startAnimation");
            }
        }

        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(new g_2(this, 14));

    }


    /**
     * A null SKU leaves the claim text and its visibility untouched.
     */
    public final void setClaimPrice(Sku sku) {
        // Set claim price
        if (sku == null) {
            return;
        }
        String claimPrice = PriceTextHelper.getClaimText(this, sku);
        claimText.setText(claimPrice);
        claimText.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the switch title, switch description, purchase button and details line for one SKU.
     * The trial branch advertises the intro duration; the other branch offers the trial as an
     * option on the switch.
     */
    public final void updatePriceText(Sku sku) {
        // Set price text
        if (sku == null) {
            return;
        }
        String priceText;
        if (sku.hasIntroOffer()) {
            switchTitle.setText(getString(R.string.days_free_trial, sku.getIntroDuration()));
            switchDesc.setText(getString(R.string.pay_after_trial));
            purchaseButton.setText(getString(R.string.days_trial, (sku.getIntroDuration())));

            // The price is the upper-cased currency symbol followed by the amount with exactly two
            // decimals; for example, an amount of 29.9 in USD under a US default locale gives
            // "$29.90". PriceTextHelper then combines that with the billing period.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            Currency currency = Currency.getInstance(sku.getPriceInfo().currencyCode);
            String currencySymbol = currency.getSymbol().toUpperCase();
            priceText = PriceTextHelper.formatPeriodPrice(this, sku.getPeriod(), currencySymbol + "" + decimalFormat.format(sku.getPriceInfo().amount));
            String mode = getString(R.string.btn_price_trail, priceText);
            SpannableString spannableString = new SpannableString(mode);
            // The formatted price is located inside the localized sentence, so that only that
            // substring is made bold.
            int index = mode.indexOf(priceText);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, index + priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailsText.setText(spannableString);
            detailsText.setVisibility(View.VISIBLE);
        } else {
            // Same price formatting as the trial branch, but the sentence uses the plain price
            // template, and the switch texts invite the user to turn on the trial.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            Currency currency = Currency.getInstance(sku.getPriceInfo().currencyCode);
            String currencySymbol = currency.getSymbol().toUpperCase();
            String priceText2 = PriceTextHelper.formatPeriodPrice(this, sku.getPeriod(), currencySymbol + "" + decimalFormat.format(sku.getPriceInfo().amount));
            String mode = getString(R.string.btn_price, priceText2);
            SpannableString spannableString = new SpannableString(mode);
            int index = mode.indexOf(priceText2);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), index, index + priceText2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailsText.setText(spannableString);

            switchTitle.setText(getString(R.string.not_sure_yet));
            switchDesc.setText(getString(R.string.enable_free_trial));
            purchaseButton.setText(getResources().getString(R.string.upgrade_now));
            detailsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideLoading() {

    }


    @Override
    public final void showProducts(List<Sku> skus, ProductListener listener) {
        trialSkus.clear();
        normalSkus.clear();
        // The loading view is hidden and the options are shown before the products are checked, so
        // the options area becomes visible even if the list is empty.
        loadingView.setVisibility(View.GONE);
        upgradeOptionsView.setVisibility(View.VISIBLE);
        for (Sku one : skus) {
            if (one.hasIntroOffer()) {
                trialSkus.add(one);
            } else {
                normalSkus.add(one);
            }
        }
        // A missing group is only logged; the branches below decide what to display.
        if (trialSkus.isEmpty()) {
            LOG.error("trialSku is empty", null);
        }
        if (normalSkus.isEmpty()) {
            LOG.error("normalSku is empty", null);
        }
        // Both kinds are present, so the switch is shown and the first non-trial SKU is displayed.
        // The switch is checked from DefaultSelectOnceSaleTrial only after its listener is
        // attached, so a change of state is reported to that listener.
        if (!trialSkus.isEmpty() && !normalSkus.isEmpty()) {
            switchContainer.setVisibility(View.VISIBLE);
            trialSwitch.setOnCheckedChangeListener(new OnceSaleToggleListener(this));

            // Default select the first normal sku
            mSku = normalSkus.get(0);
            // For licensed users only mSku is set; the price and claim texts are left as they are.
            if (!LicenseStatusReceiver.isLicensed()) {
                updatePriceText(mSku);
                setClaimPrice(mSku);
            }
            boolean defaultOn = RemoteConfig.getInstance().getBoolean("app", "DefaultSelectOnceSaleTrial", false);

            trialSwitch.setChecked(defaultOn);

        } else if (!normalSkus.isEmpty()) {
            switchContainer.setVisibility(View.GONE);
            mSku = normalSkus.get(0);
            if (!LicenseStatusReceiver.isLicensed()) {
                updatePriceText(mSku);
                setClaimPrice(mSku);
            }
        } else if (!trialSkus.isEmpty()) {
            switchContainer.setVisibility(View.GONE);
            mSku = trialSkus.get(0);
            if (!LicenseStatusReceiver.isLicensed()) {
                updatePriceText(mSku);
                setClaimPrice(mSku);
            }
        } else {
            // No products: mSku keeps its previous value and no price text is written.
            switchContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        upgradedView.setVisibility(View.GONE);
        claimText.setVisibility(View.GONE);
    }

    @Override
    public final void showNetworkError() {
        Toast.makeText(this.getApplicationContext(), this.getString(R.string.msg_network_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void showUpgraded() {
        upgradeOptionsView.setVisibility(View.GONE);
        upgradedView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void finish() {
        // Every close comes through here, including the back-press callback registered in
        // onCreate.
        boolean isVip = LicenseStatusReceiver.isLicensed();
        if (isVip) {
            super.finish();
        } else {
            // Users without a license get the I_CloseOnceSale interstitial that was preloaded in
            // onCreate. The activity closes only from onFailed or onClosed, so it stays open while
            // the ad is on screen.
            InterstitialUtil.checkAndShow(this, "I_CloseOnceSale", new InterstitialUtil.InterstitialCallback() {
                @Override
                public void onFailed() {
                    // Calling super.finish skips this override, so the ad is not requested a
                    // second time.
                    OnceSaleActivity.super.finish();
                }

                @Override
                public void onShown(Activity activity) {
                    // Increment shown count
                    int newCount = AppPreferences.store.getInt(activity, 0, "shown_interstitial_count") + 1;
                    AppPreferences.store.putInt(activity, newCount, "shown_interstitial_count");
                }

                @Override
                public void onClosed(Activity activity) {
                    // Stores the close time in epoch milliseconds before the screen closes.
                    long time = System.currentTimeMillis();
                    AppPreferences.store.putLong(activity, "interstitial_ad_shown_time", time);
                    OnceSaleActivity.super.finish();
                }
            });
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }
}
