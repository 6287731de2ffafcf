/*
 * Routes many small UI, billing, media and refresh callbacks through one object: the constructor
 * stores an integer kind in a and a target in b_3, and each interface method casts b_3 to the type
 * it serves and acts on it. Only apply and onClick2 read a; the other methods assume b_3 has the
 * single type they use, so an instance built with the wrong target fails with ClassCastException
 * when that callback fires. onRefresh delegates to execute, so pull-to-refresh and the Action path
 * share one storage-permission check. onPurchasesUpdated checks each purchase's signature, hands
 * its token to a new thread, reports revenue analytics and then posts the outcome to the waiting
 * listener on the main thread.
 */
package cn.hutool.core.lang;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.callback.Action;


import app.billing.BillingManager;
import billing.Security;

import cancellation.CancelTask;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import app.extract.DocumentListAdapter;
import app.list3.UpgradeOptionAdapter;
import com.android.billingclient.api.Purchase;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;

import app.common.MainThread;
import app.common.AppLogger;

import docreader.lib.application.ApplicationDelegateManager;
import docreader.lib.compress.ui.activity.ChoosePDFActivity;
import docreader.lib.edit.ui.activity.EditChoosePDFActivity;
import docreader.lib.edit.ui.activity.HandDrawActivity;
import docreader.lib.extract.ui.activity.ExtractPagesActivity;
import docreader.lib.main.ui.activity.SelectActivity;
import docreader.lib.merge.ui.activity.MergeMainActivity;
import docreader.lib.metadata.ui.activity.MetaDataChooseActivity;
import java.util.Arrays;

import app.document.DocumentRepository;
import app.document.FileIntents;
import app.document.MediaChangeHub;
import app.document.MediaStoreObserver;

import extract.PagesCallbackStub;

import docreader.filelist.FileListAdapter;

import app.files.AllFilesListFragment;

import app.function.ThrowingConsumer;
import app.function.ThrowingFunction;

import handlers.ResultHandler;

import app.device.FileUtils;
import app.device.ForegroundServiceHelper;


import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import contract.PurchasePresenterContract;

import app.extract.PageGridAdapter;

import entity.ColorItem;

import ui.adapter.ColorPaletteAdapter;


import androidx.appcompat.content.res.AppCompatResources;

import revenue.BillingFailureTask;
import app.tasks.PurchaseEvent;
import revenue.RevenueListener;

import adapters.RefreshableAdapter;

import app.billing2.BillingPeriod;
import app.billing2.PlaySkuDetailInfo;

import app.analytics.AnalyticsManager;

import tasks.PurchaseTask;

import work.ResponseTask;

import docreader.ui.widget.StopListener;
import docreader.ui.widget.ZoomTransitionController;

// Shared implementation of many small callbacks; the field a selects which behaviour runs.
public final class k_2 implements ForegroundServiceHelper.ForegroundCallback, PurchasesUpdatedListener, TitleBar.ButtonClickListener, StopListener, ColorPaletteAdapter.OnColorSelectedListener, DocumentListAdapter.ChangeListener, ThrowingConsumer, UpgradeOptionAdapter.UpgradeOptionListener, Action, ThrowingFunction, OnRefreshListener {
    /**
     * Kind selector read by onClick2, which matches 15, 16, 18, 21, 24 and 27 and sends every
     * other value to the MetaDataChooseActivity branch; apply has only a default branch, so there
     * the kind makes no difference.
     */
    public final int a;
    /**
     * Callback target whose runtime type must suit the method that fires, for example an
     * AllFilesListFragment for execute and onRefresh, or a BillingManager for onPurchasesUpdated.
     */
    public final Object b_3;

    public k_2(Object obj, int i) {
        this.a = i;
        this.b_3 = obj;
    }

    @Override
    public final void execute() {
        AllFilesListFragment allFilesListFragment = (AllFilesListFragment) this.b_3;
        AppLogger thLogger = AllFilesListFragment.logger;
        // Without storage permission the refresh indicator is finished here at once; with
        // permission the work goes to the shared DocumentRepository, and this method does not
        // finish the layout itself.
        if (app.files2.FileUtils.hasStoragePermission(allFilesListFragment.getContext())) {
            DocumentRepository.getInstance(allFilesListFragment.context).startRefresh();
        } else {
            allFilesListFragment.refreshLayout.finishRefresh();
        }
    }

    /**
     * Checked exceptions leave through rethrow$ without being wrapped.
     */
    @Override
    public final Object apply(Object obj) {
        try {
            switch (this.a) {
                default:
                    // Every kind takes this path: the Integer argument is used as a view id inside
                    // b_3, and the found view is cast to LottieAnimationView, so a view of another
                    // type throws ClassCastException, which is passed on through rethrow$.
                    View view = (View) this.b_3;
                    Integer num = (Integer) obj;
                    return (LottieAnimationView) view.findViewById(num.intValue());
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public final void onResult(boolean z) {
        ForegroundServiceHelper.ForegroundCallback foregroundCallback = (ForegroundServiceHelper.ForegroundCallback) this.b_3;
        AppLogger thLogger = ForegroundServiceHelper.log;
        // A null wrapped callback is skipped, so the result is dropped rather than raising an
        // exception.
        if (foregroundCallback != null) {
            foregroundCallback.onResult(z);
        }
    }

    @Override
    public final void onColorSelected(int i) {
        HandDrawActivity handDrawActivity = (HandDrawActivity) this.b_3;
        // Colour picks are ignored until the drawing view exists.
        if (handDrawActivity.paintView != null) {
            ColorItem colorItem = ColorItem.INSTANCE;
            // The value -1 gives the palette swatch a rounded drawable instead of a flat fill, but
            // the paint view still receives -1 unchanged as its colour.
            if (i == -1) {
                handDrawActivity.paletteView.setBackground(AppCompatResources.getDrawable(handDrawActivity, pdf.reader.editor.office.R.drawable.fg_shape_black_radius));
            } else {
                handDrawActivity.paletteView.setBackgroundColor(i);
            }
            handDrawActivity.paintView.setColor(i);
        }
    }

    @Override
    public final void onClick2() {
        // Cases 18 and 27 and the default branch all switch their activity's title bar into this
        // Search mode.
        TitleBar.TitleMode titleMode = TitleBar.TitleMode.Search;
        int i = this.a;
        Object obj = this.b_3;
        switch (i) {
            case 15:
                DemoLicenseUpgradeActivity presentableActivity = (DemoLicenseUpgradeActivity) obj;
                AppLogger thLogger = DemoLicenseUpgradeActivity.LOG;
                ((PurchasePresenterContract) presentableActivity.getPresenter()).loadSkuList(presentableActivity.getSkuListConfig(), true);
                return;
            case 16:
                FileListAdapter fileListAdapter = ((ChoosePDFActivity) obj).fileListAdapter;
                // The adapter can be null before the list is set up; the click is then ignored.
                if (fileListAdapter != null) {
                    fileListAdapter.toggleSortMode();
                }
                return;
            case 18:
                ((EditChoosePDFActivity) obj).titleBar.setTitleMode(titleMode);
                return;
            case 21:
                PageGridAdapter pageGridAdapter = ((ExtractPagesActivity) obj).pageAdapter;
                if (pageGridAdapter != null) {
                    // toggles between selecting every page and clearing the selection
                    if (pageGridAdapter.isAllSelected()) {
                        // Clears only indices that are set and notifies just those rows, so
                        // already-unselected pages are not redrawn.
                        for (int i2 = 0; i2 < pageGridAdapter.pages.size(); i2++) {
                            if (pageGridAdapter.selected.get(i2, false)) {
                                pageGridAdapter.selected.delete(i2);
                                pageGridAdapter.notifyItemChanged(i2);
                            }
                        }
                        PageGridAdapter.PageSelectionListener pageSelectionListener = pageGridAdapter.listener;
                        pageGridAdapter.isAllSelected();
                        // The listener must be a PagesCallbackStub or the cast throws; getClass()
                        // throws NullPointerException when no listener is set.
                        PagesCallbackStub pagesCallbackStub = (PagesCallbackStub) pageSelectionListener;
                        pagesCallbackStub.getClass();
                        AppLogger thLogger2 = ExtractPagesActivity.LOG;
                        // The activity refreshes its title bar after the selection changes.
                        pagesCallbackStub.activity.updateTitleBar();
                        return;
                    }
                    // Marks every unselected page; for example, with 5 pages of which 2 are
                    // selected, 3 entries are put and 3 rows are notified.
                    for (int i3 = 0; i3 < pageGridAdapter.pages.size(); i3++) {
                        if (!pageGridAdapter.selected.get(i3, false)) {
                            pageGridAdapter.selected.put(i3, true);
                            pageGridAdapter.notifyItemChanged(i3);
                        }
                    }
                    PageGridAdapter.PageSelectionListener pageSelectionListener2 = pageGridAdapter.listener;
                    pageGridAdapter.isAllSelected();
                    PagesCallbackStub pagesCallbackStub2 = (PagesCallbackStub) pageSelectionListener2;
                    pagesCallbackStub2.getClass();
                    AppLogger thLogger3 = ExtractPagesActivity.LOG;
                    pagesCallbackStub2.activity.updateTitleBar();
                    return;
                }
                return;
            case 24:
                RefreshableAdapter refreshableAdapter = ((SelectActivity) obj).adapter;
                if (refreshableAdapter != null) {
                    // Case 24 asks the SelectActivity adapter to refresh all of its items; a null
                    // adapter is skipped.
                    refreshableAdapter.refreshAll();
                    return;
                }
                return;
            case 27:
                ((MergeMainActivity) obj).titleBar.setTitleMode(titleMode);
                return;
            default:
                ((MetaDataChooseActivity) obj).titleBar.setTitleMode(titleMode);
                return;
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        BillingManager billingManager = (BillingManager) this.b_3;
        BillingManager billingManager2 = BillingManager.instance;
        billingManager.getClass();
        // In the Play Billing library a response code of 0 means success; the loop below uses it
        // to tell delivered purchases from errors.
        int i = billingResult.getResponseCode();
        BillingManager.LOG.debug("PurchasesUpdatedListener responseCode: " + billingResult.getResponseCode() + ", purchase count: " + (list == null ? 0 : list.size()));
        // Maps a product id to the listener still waiting for that purchase.
        HashMap<String, BillingManager.PurchaseListener> hashMap = billingManager.purchaseCache;
        // With no listener pending, nothing can be told, so even purchases that did arrive are
        // left unhandled here.
        if (hashMap.isEmpty()) {
            BillingManager.LOG.debug("IabPayCallbackMap is empty");
            return;
        }
        if (list == null || list.isEmpty()) {
            BillingManager.LOG.debug("No purchases");
            // Each pending listener gets a CancelTask carrying the response code on the main
            // thread, and the map is cleared so none of them is called again.
            for (String str : hashMap.keySet()) {
                BillingManager.PurchaseListener purchaseListener = hashMap.get(str);
                if (purchaseListener != null) {
                    MainThread.post(new CancelTask(purchaseListener, i, 1));
                }
            }
            hashMap.clear();
            return;
        }
        // Only the first product id of a purchase selects its listener, which is removed before
        // the outcome is known so it is called at most once; purchases with no pending listener
        // are skipped without analytics.
        for (Purchase purchase : (List<Purchase>) list) {
            List d = purchase.getProducts();
            if (d.isEmpty()) {
                BillingManager.LOG.debug("No products of this purchase: " + purchase.getPurchaseToken());
                continue;
            }
            String str2 = (String) d.get(0);
            BillingManager.PurchaseListener purchaseListener2 = hashMap.get(str2);
            hashMap.remove(str2);
            if (purchaseListener2 == null) {
                continue;
            }
            if (i != 0) {
                // A non-zero response code is passed to the listener as a ResponseTask and the
                // purchase is not checked further.
                MainThread.post(new ResponseTask(purchaseListener2, i, 1));
                continue;
            }
            String ipAddress = null;
            String base64Key = com.moloco.sdk.internal.scheduling.a_2.j() ? ((ApplicationDelegateManager.Callback) com.moloco.sdk.internal.scheduling.a_2.b_3).manager.settings.publicKey : null;
            String str3 = purchase.getOriginalJson();
            String str4 = purchase.getSignature();
            AppLogger thLogger = Security.LOG;
            // A missing key throws out of this callback, so any later purchases in the list are
            // not processed.
            if (TextUtils.isEmpty(base64Key)) {
                throw new RuntimeException("Your app's public key is invalid");
            }
            boolean z = false;
            try {
                // An IOException from verify leaves z false, so it is treated like a bad
                // signature.
                z = Security.verify(base64Key, str3, str4);
            } catch (IOException e) {
                Security.LOG.error(null, e);
            }
            if (!z) {
                BillingManager.LOG.error("Got a purchase: " + purchase + ", but signature is bad. Skipping...", null);
                // A purchase that fails the check gets a BillingFailureTask and no token step,
                // analytics or success post.
                MainThread.post(new BillingFailureTask(purchaseListener2, 1));
                continue;
            }
            String c = purchase.getPurchaseToken();
            ResultHandler resultHandler = new ResultHandler(25);
            // The token work runs on its own new thread, so the steps below and the success post
            // do not wait for it.
            new Thread(new androidx.emoji2.text.g_2(9, billingManager, c, resultHandler)).start();
            // Looks up a value cached for this product id and passes it to buildBillingResult; it
            // may be null if nothing was cached.
            String str5 = (String) billingManager.productCache.get(str2);
            List d2 = purchase.getProducts();
            if (!d2.isEmpty()) {
                HashMap<String, PlaySkuDetailInfo> hashMap2 = billingManager.offerCache;
                // Revenue analytics run only when offer details are cached for the product;
                // without them the success post below still happens.
                if (!hashMap2.isEmpty()) {
                    String str6 = (String) d2.get(0);
                    PlaySkuDetailInfo playSkuDetailInfo = hashMap2.get(str6);
                    if (playSkuDetailInfo != null) {
                        PurchaseEvent buildBillingResult = BillingManager.buildBillingResult(str6, playSkuDetailInfo, str5, purchase);
                        BillingPeriod billingPeriod = playSkuDetailInfo.introPeriod;
                        // The intro period becomes a day count with a "d" suffix, e.g. 7 total
                        // days gives "7d"; it is added to the event only when the purchase is a
                        // free trial.
                        String freeTrialPeriod = billingPeriod != null ? billingPeriod.getTotalDays() + "d" : null;
                        AnalyticsManager.EventParams eventParams = new AnalyticsManager.EventParams();
                        eventParams.putString("currency", buildBillingResult.currency);
                        eventParams.putDouble("value", buildBillingResult.value);
                        eventParams.putString("type", "iap");
                        eventParams.putString("iap_type", buildBillingResult.iapType);
                        eventParams.putString("sku_id", buildBillingResult.skuId);
                        boolean freeTrial = buildBillingResult.freeTrial;
                        eventParams.putBoolean("free_trial", freeTrial);
                        eventParams.putBoolean("discount_offer", buildBillingResult.discountOffer);
                        // first non-loopback IPv4 address of this device
                        try {
                            // A non-loopback IPv6 address resets ipAddress to null and the search
                            // goes on; the labelled break leaves both loops at the first IPv4
                            // match, and any exception leaves null after logging.
                            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                            interfaces:
                            while (networkInterfaces.hasMoreElements()) {
                                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                                while (inetAddresses.hasMoreElements()) {
                                    InetAddress inetAddress = inetAddresses.nextElement();
                                    if (!inetAddress.isLoopbackAddress()) {
                                        if (inetAddress instanceof Inet4Address) {
                                            ipAddress = inetAddress.getHostAddress();
                                            break interfaces;
                                        }
                                        ipAddress = null;
                                    }
                                }
                            }
                        } catch (Exception e2) {
                            AppLogger thLogger3 = BillingManager.LOG;
                            ipAddress = null;
                            thLogger3.error(null, e2);
                        }
                        eventParams.putString("ip_address", ipAddress);
                        if (freeTrial) {
                            eventParams.putString("free_trial_period", freeTrialPeriod);
                        }
                        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                        HashMap params = eventParams.map;
                        // The same parameter map is sent under two event names, and then each
                        // registered RevenueListener gets the built event; iterating a
                        // CopyOnWriteArrayList lets listeners be added or removed during the loop.
                        analyticsManager.sendEvent("iap_purchase_estimate", params);
                        AnalyticsManager.getInstance().sendEvent("th_revenue_estimate", params);
                        for (RevenueListener revenueListener : (CopyOnWriteArrayList<RevenueListener>) AnalyticsManager.getInstance().pageListeners) {
                            revenueListener.onRevenue(buildBillingResult);
                        }
                        AnalyticsManager.logger.debug("trackInAppPurchaseRevenue, iapRevenueData:" + buildBillingResult);
                    }
                }
            }
            // Posted on the main thread for every verified purchase, whether or not analytics were
            // sent.
            MainThread.post(new PurchaseTask(27, purchaseListener2, purchase));
        }
    }

    @Override
    public final void onStop() {
        ZoomTransitionController zoomTransitionController = (ZoomTransitionController) this.b_3;
        // Stopping the transition turns selection back on and marks the controller as not
        // expanded.
        zoomTransitionController.selectionModel.selectionEnabled = true;
        zoomTransitionController.expanded = false;
    }

    @Override
    public final void accept(Object obj) {
        MediaStoreObserver mediaStoreObserver = (MediaStoreObserver) this.b_3;
        Uri uri = (Uri) obj;
        // Resolves the changed URI to a path and a display name; either can be empty, and the
        // checks below pick the relevance rule from what is present.
        android.util.Pair queryPathAndName = FileIntents.queryPathAndName(mediaStoreObserver.context, uri);
        String str = (String) queryPathAndName.first;
        String str2 = (String) queryPathAndName.second;
        String g = android.support.v4.media.session.a_2.g("uri path = ", str, ", name = ", str2);
        AppLogger thLogger = MediaStoreObserver.log;
        thLogger.debug(g);
        // The file extension is checked against strArr with a case-sensitive List.contains.
        String[] strArr = com.moloco.sdk.internal.services.usertracker.a_2.b_3;
        // unknown extensions count as relevant; files in the app's own folder always do
        boolean z = true;
        // With no path and no name the change counts as relevant; with only a name, its extension
        // is checked; e.g. a path ending in "report.txt" counts only if strArr holds the extension
        // returned for it.
        if (TextUtils.isEmpty(str)) {
            if (!TextUtils.isEmpty(str2)) {
                String fileExtension = FileUtils.getFileExtension(str2);
                if (!TextUtils.isEmpty(fileExtension)) {
                    z = Arrays.asList(strArr).contains(fileExtension);
                } else {
                    z = true;
                }
            }
        } else if (!str.contains(".eternal_doc_reader")) {
            String fileExtension2 = FileUtils.getFileExtension(str);
            if (!TextUtils.isEmpty(fileExtension2)) {
                z = Arrays.asList(strArr).contains(fileExtension2);
            }
        }
        if (!z) {
            thLogger.debug("uri type is not of concern");
            return;
        }
        // With no listener set the change is dropped; otherwise the listener's target is taken as
        // a MediaChangeHub, whose listeners are told only when storage permission is granted.
        MediaStoreObserver.ObserverCallback observerCallback = mediaStoreObserver.listener;
        if (observerCallback != null) {
            MediaChangeHub mediaChangeHub = (MediaChangeHub) ((cn.hutool.core.map.y_2) observerCallback).b_3;
            if (app.files2.FileUtils.hasStoragePermission(mediaChangeHub.context)) {
                for (MediaChangeHub.ChangeListener changeListener : (ArrayList<MediaChangeHub.ChangeListener>) mediaChangeHub.listeners) {
                    changeListener.onChanged();
                }
            }
        }
    }

    // rethrows checked exceptions from apply without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast is unchecked, so T erases and any Throwable, checked or not, leaves unchanged;
        // the RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }

    /** Kind 25: pull to refresh on the All files tab. */
    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The layout argument is ignored; execute finishes the indicator through the fragment's
        // own refreshLayout field.
        execute();
    }
}
