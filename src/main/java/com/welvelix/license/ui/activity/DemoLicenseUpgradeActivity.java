/*
 * Shows an upgrade screen whose state is driven by the bound LicenseUpgradePresenter through
 * showLoading, showProducts, hideLoading and showUpgraded. setupViews must run before those
 * callbacks, since it creates the adapter and looks up every view they touch. Products flow into
 * the adapter, and its selected index picks the sku that updateSkuInfo uses to set the purchase
 * button label and the offer and claim texts. The title bar's restore button, id 1, is made
 * visible by showProducts and hidden by showLoading and showUpgraded; tapping it asks the
 * presenter to reload the sku list.
 */
package com.welvelix.license.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.billing2.ProductListener;
import app.billing2.Sku;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import compat.ColorCompat;

import contract.PurchasePresenterContract;

import app.device.DensityUtils;
import app.device.DeviceUtils;

import java.util.List;

import app.common.AppLogger;

import widget.SpaceItemDecoration;
import app.list3.UpgradeOptionAdapter;

import pdf.reader.editor.office.R;

import mvp.BindPresenter;

import pricing.PriceTextHelper;

import app.purchase.ui.PurchaseBaseActivity;

@BindPresenter(LicenseUpgradePresenter.class)
public class DemoLicenseUpgradeActivity extends PurchaseBaseActivity<PurchasePresenterContract> {

    /**
     * Logger whose tag appears on the null-sku error in updateSkuInfo.
     */
    public static final AppLogger LOG = new AppLogger("LicenseUpgradeActivity");

    public TitleBar titleBar;
    public Button purchaseButton;
    public TextView offerFullTipsTv;
    public TextView claimTv;
    public View loadingPriceView;
    public View upgradedView;
    public View priceListView;
    public UpgradeOptionAdapter adapter;

    public Sku sku;

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showUpgraded() {
        // Empties the option list shown by the adapter before the upgraded view appears.
        adapter.options = null;
        adapter.selection = null;
        adapter.notifyDataSetChanged();

        upgradedView.setVisibility(View.VISIBLE);
         claimTv.setVisibility(View.GONE);

        loadingPriceView.setVisibility(View.GONE);

        // refreshButtons is called after the visible flag changes, so the title bar picks up the
        // new state.
        TitleBar.TitleButtonInfo buttonInfo = titleBar.buttonsById.get(1);
        if (buttonInfo != null) {
            buttonInfo.visible = false;
            titleBar.refreshButtons();
        }
    }

    @Override
    public void showLoading() {
        loadingPriceView.setVisibility(View.VISIBLE);
        upgradedView.setVisibility(View.GONE);
        priceListView.setVisibility(View.GONE);
        claimTv.setVisibility(View.GONE);

        TitleBar.TitleButtonInfo buttonInfo = titleBar.buttonsById.get(1);
        if (buttonInfo != null) {
            buttonInfo.visible = false;
            titleBar.refreshButtons();
        }
    }

    @Override
    public void hideLoading() {
        loadingPriceView.setVisibility(View.GONE);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showProducts(List<Sku> skus, ProductListener selection) {
        loadingPriceView.setVisibility(View.GONE);
        priceListView.setVisibility(View.VISIBLE);

        TitleBar.TitleButtonInfo innerViewsKItem1 = titleBar.buttonsById.get(1);
        if (innerViewsKItem1 != null) {
            innerViewsKItem1.visible = true;
            titleBar.refreshButtons();
        }

        // The adapter keeps references to the passed list and listener, and notifyDataSetChanged
        // redraws every row.
        adapter.options = skus;
        adapter.selection = selection;

        adapter.notifyDataSetChanged();

        // Pick the sku at the selected index, if the index is inside the list
        ProductListener current = adapter.selection;
        Sku selectedSku = null;
        // With three skus and selectedIndex 3 the size check fails, selectedSku stays null, and
        // updateSkuInfo only logs, leaving the previous button and text state.
        if (current != null && current.selectedIndex >= 0 && adapter.options != null
                && adapter.options.size() > current.selectedIndex) {
            selectedSku = adapter.options.get(current.selectedIndex);
        }
        updateSkuInfo(selectedSku);
    }

    @Override
    public String getSkuListConfig() {
        // Returns null when the launching intent lacks the sku_config_json extra.
        return getIntent().getStringExtra("sku_config_json");
    }

    @Override
    public void setupViews() {
        Window window = getWindow();
        // Translucent status must be cleared for setStatusBarColor to paint the bar black.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.BLACK);
        DeviceUtils.setLightStatusBar(getWindow(), false);

        setContentView(R.layout.activity_demo_license_upgrade);

        titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titlebarConfig = titleBar.getConfigure();

        TitleBar.TitleButtonInfo restore = new TitleBar.TitleButtonInfoHolder().buttonInfo;
        // Id 1 is how showLoading, showProducts and showUpgraded find this button in buttonsById.
        restore.id = 1;
        restore.nameHolder = new TitleBar.NameHolder(R.string.btn_restore_purchased);
        restore.onClickListener = () -> restorePurchase();

        titleBar.editButtons.add(restore);
        titleBar.elevation = 0.0f;
        titleBar.titleBackgroundColor = ColorCompat.getColor(this, R.color.th_content_bg);
        titleBar.buttonColor = ColorCompat.getColor(this, R.color.th_text_primary);
        titleBar.viewModeViews.customStyle = true;
        titlebarConfig.setBackButton(view -> onBackPressed());
        titleBar.refreshMode();

        loadingPriceView = findViewById(R.id.v_loading_price);
        upgradedView = findViewById(R.id.v_upgraded);
        priceListView = findViewById(R.id.price_list_view);

        // The adapter's options stay empty until showProducts fills them.
        adapter = new UpgradeOptionAdapter(this, null);
        adapter.setHasStableIds(true);

        ThinkRecyclerView rvUpgradeOptions = findViewById(R.id.rv_upgrade_options);
        rvUpgradeOptions.setHasFixedSize(true);
        // The list never scrolls on its own, and the item decoration spaces its rows 10dp apart.
        rvUpgradeOptions.setLayoutManager(new NonScrollingLayoutManager(this));
        int rvItemOffset = DensityUtils.dpToPx(10.0F);
        rvUpgradeOptions.addItemDecoration(new SpaceItemDecoration(rvItemOffset));
        rvUpgradeOptions.setAdapter(adapter);
        offerFullTipsTv = findViewById(R.id.tv_offer_full_tips);
        claimTv = findViewById(R.id.tv_claim);
        purchaseButton = findViewById(R.id.btn_purchase);
        // Buys whatever option the adapter reports as selected at the moment of the tap.
        purchaseButton.setOnClickListener(view -> getPresenter().purchase(adapter.getSelectedOption()));
        findViewById(R.id.btn_upgraded).setOnClickListener(v -> finish());
        findViewById(R.id.tv_manage_subscription).setOnClickListener(view -> {
            openGooglePay();
        });
    }

    /** Restore: loads the sku list again, which refreshes the licence when it fails (as k_2 case 15). */
    public void restorePurchase() {
        getPresenter().loadSkuList(getSkuListConfig(), true);
    }

    /** Opens the store's subscription page. */
    public void openGooglePay() {
        DeviceUtils.openSubscriptionSettings(this);
    }

    /**
     * Labels the purchase button from the sku's intro offer and fills the offer tips and claim
     * text. Each text view is hidden when its helper returns an empty or null string. A null sku
     * is logged and returns early, so all three views keep their previous state.
     */
    public void updateSkuInfo(Sku sku) {
        if (sku == null) {
            LOG.error("updateClaimTv sku == null", null);
            return;
        }
        purchaseButton.setText(getString(sku.hasIntroOffer()
                ? R.string.try_for_free : R.string.upgrade_to_pro));
        final String offerText = PriceTextHelper.getDetailsText(this, sku);
        if (!TextUtils.isEmpty(offerText)) {
            offerFullTipsTv.setVisibility(View.VISIBLE);
            offerFullTipsTv.setText(offerText);
        } else {
            offerFullTipsTv.setVisibility(View.GONE);
        }
        final String claimText = PriceTextHelper.getClaimText(this, sku);
        if (!TextUtils.isEmpty(claimText)) {
            claimTv.setVisibility(View.VISIBLE);
            claimTv.setText(claimText);
        } else {
            claimTv.setVisibility(View.GONE);
        }
    }
}
