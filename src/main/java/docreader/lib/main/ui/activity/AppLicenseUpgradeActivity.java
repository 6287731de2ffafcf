/*
 * Upgrade-to-premium screen. It reads the product list from remote config or from a built-in
 * default, and its UpgradeView methods switch between a loading state, the purchasable options and
 * an already-upgraded state. showProducts fills the option list and sets the purchase button,
 * details and claim texts from the selected product. When an unlicensed user presses back, a
 * confirmation dialog appears instead of leaving. Finishing while unlicensed can open
 * SuggestOneSaleActivity when a preference allows it.
 */
package docreader.lib.main.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.helpers.FinishActivityClickListener;
import mvp.BindPresenter;
import app.billing2.ProductListener;
import app.billing2.Sku;
import app.common.ThLogger;
import androidx.core.content.ContextCompat;
import compat.ColorCompat;
import app.core3.LicenseStatusReceiver;
import docreader.ui.widget.SpacingItemDecoration;
import app.device.DensityUtils;
import app.device.DeviceUtils;
import app.list3.UpgradeOptionAdapter;
import prefs.AppPreferences;
import pricing.PriceTextHelper;
import contract.PurchasePresenterContract;
import app.purchase.ui.PurchaseBaseActivity;
import app.screen.UpgradeView;
import app.ui.ActionClickListener;
import com.applovin.impl.p8_2;
import com.applovin.impl.q9_2;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import config.RemoteConfig;

import java.net.URLDecoder;
import java.util.List;

import pdf.reader.editor.office.R;

@BindPresenter(LicenseUpgradePresenter.class)
public class AppLicenseUpgradeActivity extends PurchaseBaseActivity<PurchasePresenterContract> implements UpgradeView {
    public TitleBar titleBar;

    public View upgradeOptionsView;
    public View loadingView;
    public View upgradedView;
    public UpgradeOptionAdapter adapter;
    public TextView claimView;
    public TextView detailsView;
    public Button purchaseButton;
    public ThinkRecyclerView upgradeOptionsList;
    public View headerView;

    /**
     * Holds the option that was selected when products were last shown; it is null until
     * showProducts runs, and afterwards whenever the adapter has no selection.
     */
    @Nullable
    public Sku selectedProduct;

    public static final ThLogger LOG = new ThLogger("AppLicenseUpgradeActivity");

    public static void launch(Context context, String purchaseScene) {
        Intent intent = new Intent(context, AppLicenseUpgradeActivity.class);
        intent.putExtra("purchase_scene", purchaseScene);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK; the scene travels in the "purchase_scene" extra.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();

        // The callback is tied to this activity's lifecycle and created enabled, so it intercepts
        // every back press while the activity lives.
        dispatcher.addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // A licensed user just leaves; the exit confirmation is for those who have not upgraded.
                if (LicenseStatusReceiver.isLicensed()) {
                    finish();
                    return;
                }
                new ConfirmExitDialog().showSafely(AppLicenseUpgradeActivity.this, "ConfirmExitLicenseUpgradeDialogFragment");
            }
        });

        DeviceUtils.setLightStatusBar(getWindow(), true);

        Window window = getWindow();
        int color = ColorCompat.getColor(this, R.color.white);

        // The translucent-status flag must be cleared for setStatusBarColor to take effect;
        // together with the light status bar set above, this gives dark icons on a white bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    public static class ConfirmExitDialog extends ThinkDialogFragment.ActivityDialogFragment<AppLicenseUpgradeActivity> {
        public static final int defaultCode = 0;
        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // The continue button has no listener, while the abort button goes to
            // FinishActivityClickListener and is drawn in the light text color.
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.title_confirm_exit_license_upgrade);
            builder.setMessage(R.string.msg_confirm_exit_license_upgrade);
            builder.setPositiveButton(R.string.th_continue, null);
            builder.setNegativeButton(R.string.abort_confirm_exit_license_upgrade, new FinishActivityClickListener(this, 0));
            int color = ColorCompat.getColor(getActivity(), R.color.text_light);
            builder.hasNegativeButtonColor = true;
            builder.negativeButtonColor = color;
            return builder.create();
        }
    }

    @Override
    public final String getSkuListConfig() {
        RemoteConfig config = RemoteConfig.getInstance();
        // The remote value under "app" / "PlayIabProductItems" is URL-decoded before it is
        // returned; an empty or missing value selects the built-in JSON instead.
        String productJson = config.getString(config.getConfigValue("app", "PlayIabProductItems"), null);
        // The default lists three subscriptions with periods "1w", "1m" and "1y" plus one one-time
        // "iap" item. Three of the four items carry a discount_percent, and the yearly
        // subscription is marked as recommended.
        return TextUtils.isEmpty(productJson) ? "{\n" +
                "  \"iab_product_items\": [\n" +
                "    {\n" +
                "      \"iab_item_type\": \"subs\",\n" +
                "      \"product_item_id\": \"subs.vip.1w.02\",\n" +
                "      \"subscription_period\": \"1w\"\n" +
                "    },\n" +
                "    {\n" +
                "      \"iab_item_type\": \"subs\",\n" +
                "      \"product_item_id\": \"subs.vip.1m.01\",\n" +
                "      \"subscription_period\": \"1m\",\n" +
                "      \"discount_percent\": 0.2\n" +
                "    },\n" +
                "    {\n" +
                "      \"iab_item_type\": \"subs\",\n" +
                "      \"product_item_id\": \"subs.vip.1y.01\",\n" +
                "      \"subscription_period\": \"1y\",\n" +
                "      \"discount_percent\": 0.3\n" +
                "    },\n" +
                "    {\n" +
                "      \"iab_item_type\": \"iap\",\n" +
                "      \"product_item_id\": \"iap.vip.lifetime.01\",\n" +
                "      \"discount_percent\": 0.35\n" +
                "    }\n" +
                "  ],\n" +
                "  \"recommended_iab_item_id\": \"subs.vip.1y.01\"\n" +
                "}" : URLDecoder.decode(productJson);
    }

    @Override
    public final void setupViews() {
        setContentView(R.layout.activity_upgrade_license);
        titleBar = findViewById(R.id.title_bar);

        TitleBar.a_2 configure = titleBar.getConfigure();
        TitleBar.TitleButtonInfoHolder holder = new TitleBar.TitleButtonInfoHolder();
        TitleBar.TitleButtonInfo buttonInfo = holder.buttonInfo;

        // The restore-purchases button gets id 1; showUpgraded and showLoading later toggle the
        // entry returned by titleBar.buttonsById.get(1).
        buttonInfo.id = 1;
        buttonInfo.nameHolder = new TitleBar.NameHolder(R.string.btn_restore_purchased);
        buttonInfo.onClickListener = new cn.hutool.core.io.watch.a_2(this, 21);

        // Adds the restore-purchases button to the title bar before titleBar.refreshMode() is called.
        titleBar.viewButtons.add(buttonInfo);
        // These style fields are set directly and, like the added button, before the refreshMode()
        // call below.
        titleBar.elevation = 0.0f;
        titleBar.titleBackgroundColor = ContextCompat.getColor(this, R.color.transparent);
        titleBar.viewModeViews.customStyle = true;
        titleBar.buttonColor = ContextCompat.getColor(titleBar.getContext(), R.color.black);
        configure.setLeftButton(R.drawable.ic_vector_reader_title_back, new com.applovin.impl.mediation.debugger.ui.testmode.b(this, 14));

        titleBar.refreshMode();

        upgradeOptionsView = findViewById(R.id.ll_upgrade_options);
        loadingView = findViewById(R.id.v_loading_price);
        TextView claimView = findViewById(R.id.tv_claim);
        this.claimView = claimView;
        this.upgradedView = findViewById(R.id.v_upgraded);
        this.upgradeOptionsList = findViewById(R.id.rv_upgrade_options);
        this.detailsView = findViewById(R.id.tv_details);
        this.purchaseButton = findViewById(R.id.btn_purchase);
        this.headerView = findViewById(R.id.ll_header);
        // Fixed size lets RecyclerView skip re-measuring itself when only item contents change.
        upgradeOptionsList.setHasFixedSize(true);

        findViewById(R.id.btn_upgraded).setOnClickListener(new q9_2(this, 13));
        findViewById(R.id.tv_manage_subscription).setOnClickListener(new p8_2(this, 15));

        // The list gets a vertical layout that cannot scroll by itself.
        RecyclerView.LayoutManager layoutManager = new NoScrollLayoutManager(this);
        upgradeOptionsList.setLayoutManager(layoutManager);
        // 12 dp is converted to pixels for the current screen density, and SpacingItemDecoration
        // receives that pixel gap.
        int itemSpaceDP = DensityUtils.dpToPx(12.0f);
        upgradeOptionsList.addItemDecoration(new SpacingItemDecoration(itemSpaceDP));

        this.adapter = new UpgradeOptionAdapter(this, new cn.hutool.core.lang.k_2(this, 23));
        // Stable ids are switched on, so item identity across notifyDataSetChanged depends on the
        // ids the adapter returns.
        this.adapter.setHasStableIds(true);
        upgradeOptionsList.setAdapter(adapter);

        this.purchaseButton.setOnClickListener(new ActionClickListener(this, 14));
    }

    @Override
    public final void showUpgraded() {
        // In the upgraded state, options and loading are hidden and the header and upgraded panel
        // are shown; claimView and detailsView keep whatever visibility they had.
        loadingView.setVisibility(View.GONE);
        upgradedView.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.VISIBLE);
        upgradeOptionsView.setVisibility(View.GONE);

        // Relies on titleBar.buttonsById holding at least two entries.
        titleBar.buttonsById.get(1).visible = false;
    }

    @Override
    public final void showLoading() {
        // Loading hides the upgraded panel and the claim, but leaves upgradeOptionsView and
        // headerView at their current visibility.
        loadingView.setVisibility(View.VISIBLE);
        upgradedView.setVisibility(View.GONE);
        claimView.setVisibility(View.GONE);

        // Same index into titleBar.buttonsById as in showUpgraded.
        titleBar.buttonsById.get(1).visible = true;
    }

    @Override
    public final void hideLoading() {
        // Only the loading view is hidden; neither the options nor the upgraded panel is revealed
        // here.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void showProducts(List<Sku> productList, ProductListener latestProductResult) {
        loadingView.setVisibility(View.GONE);
        upgradeOptionsView.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.VISIBLE);
        // The adapter's fields are replaced directly, so notifyDataSetChanged is needed to redraw
        // every row; a null latestProductResult gives selectedPosition -1.
        adapter.options = productList;
        adapter.selection = latestProductResult;
        adapter.selectedPosition = latestProductResult != null ? latestProductResult.selectedIndex : -1;
        adapter.notifyDataSetChanged();
        Sku product = adapter.getSelectedOption();
        // The selected option is kept in selectedProduct and drives the button and claim texts;
        // when it is null, both helpers return without changing anything.
        selectedProduct = product;
        updatePurchaseState(product);
        updateClaimText(product);
    }

    @Override
    public final void finish() {
        // super.finish() runs first. The follow-up offer then starts only for unlicensed users,
        // and only while "shud_show_suggest_one_off_sale" is true, which is its value when it was
        // never set.
        super.finish();
        if (!LicenseStatusReceiver.isLicensed() && AppPreferences.prefs.getBoolean(this, "shud_show_suggest_one_off_sale", true)) {
            Intent intent = new Intent(this, SuggestOneSaleActivity.class);
            // Zero enter and exit animations for this transition.
            overridePendingTransition(0, 0);
            startActivity(intent);
        }
    }

    public final void updatePurchaseState(Sku product) {
        if (product == null) {
            return;
        }

        // When the product has an intro offer, the label becomes the days_trial string formatted
        // with the product's intro duration; otherwise it reads upgrade_to_pro.
        purchaseButton.setText(!product.hasIntroOffer() ? getString(R.string.upgrade_to_pro):
                getString(R.string.days_trial, product.getIntroDuration()));

        String description = PriceTextHelper.getDetailsText(this, product);
        if (!TextUtils.isEmpty(description)) {
            detailsView.setVisibility(View.VISIBLE);
            detailsView.setText(description);
        } else  {
            purchaseButton.setText(getResources().getString(R.string.upgrade_now));
            detailsView.setVisibility(View.INVISIBLE);
        }
    }

    public final void updateClaimText(Sku option) {
        if (option == null) return;

        String text = PriceTextHelper.getClaimText(this, option);
        if (!TextUtils.isEmpty(text)) {
            claimView.setVisibility(View.VISIBLE);
            claimView.setText(text);
        } else {
            // INVISIBLE rather than GONE keeps the claim's space, so the views around it do not
            // move.
            claimView.setVisibility(View.INVISIBLE);
        }
    }
}
