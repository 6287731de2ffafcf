package cn.hutool.core.lang;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.compose.ui.platform.r_2;

import app.callback.Action;

import ads.MaxAds$Wrapper;

import animation.LottieViews;

import app.billing.BillingManager;
import billing.Security;

import cancellation.CancelTask;

import cn.hutool.core.map.TableMap;
import cn.hutool.core.util.ReflectUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.applovin.impl.v4_2;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.welvelix.common.appupdate.UpdateByGPController;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;

import app.common.MainThread;
import app.common.AppLogger;

import docreader.lib.application.ApplicationDelegateManager$InitListener;
import docreader.lib.compress.ui.activity.ChoosePDFActivity;
import docreader.lib.edit.ui.activity.EditChoosePDFActivity;
import docreader.lib.edit.ui.activity.HandDrawActivity;
import docreader.lib.extract.ui.activity.ExtractPagesActivity;
import docreader.lib.main.ui.activity.SelectActivity;
import docreader.lib.merge.ui.activity.MergeMainActivity;
import docreader.lib.metadata.ui.activity.MetaDataChooseActivity;
import docreader.lib.reader.office.java.util.Arrays;

import app.document.DocumentRepository;
import app.document.FileIntents;
import app.document.MediaChangeHub;
import app.document.MediaStoreObserver;

import encoding.PayloadEncodingException;

import eventbus.EventCallback;

import eventstore.LogStore;

import executors.AppExecutors;

import extract.PagesCallbackStub;

import docreader.filelist.FileListAdapter;

import app.files.AllFilesListFragment;

import app.function.ThrowingConsumer;
import app.function.ThrowingFunction;

import handlers.ResultHandler;

import helpers.FileUtils;
import app.device.ForegroundServiceHelper;
import helpers.NetworkUtils;

import io.bidmachine.g_2;
import io.bidmachine.utils.lazy.LazyValue;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import licensing.LicenseUpgradePresenter;

import listeners.Listener;

import logging.Logs;

import mvp.PresentableActivity;

import app.extract.PageGridAdapter;
import pages.PageSelector;

import paint.ColorItem;

import ui.adapter.ColorPaletteAdapter;

import permissions.PermissionUtils;

import player.PlayerConstants;
import player.PlayerController;
import player.PlayerState;

import relay.EventRelay;

import res.DrawableUtils;

import responses.UploadResponse;

import app.screen.RetryCounter;

import revenue.BillingFailureTask;
import revenue.PurchaseEvent;
import revenue.RevenueListener;

import schema.Table;

import search.SearchStore;

import adapters.RefreshableAdapter;

import app.billing2.BillingPeriod;
import app.billing2.PlaySkuDetailInfo;

import app.analytics.AnalyticsManager;

import tasks.PurchaseTask;

import tracking.Tracker;

import transform.TransformCallback;

import transport.TransportBackend;

import upgrade.UpgradeOptions;

import work.ResponseTask;

import docreader.ui.widget.StopListener;
import docreader.ui.widget.ZoomTransitionController;

// Shared implementation of many small callbacks; the field a selects which behaviour runs.
public final class k_2 implements Filter, Matcher, RetryCounter.Callback, TransformCallback, LogStore.Listener, SearchStore.Listener, Tracker.Listener, EventCallback, Continuation, OnFailureListener, ForegroundServiceHelper.ForegroundCallback, Listener, BillingManager.BillingListener, TitleBar.ButtonClickListener, StopListener, ColorPaletteAdapter.OnColorSelectedListener, PageSelector.ChangeListener, ThrowingConsumer, UpgradeOptions.UpgradeOptionListener, Action, ThrowingFunction, LazyValue {
    /**
     * a only picks a branch in accept_3, apply and onClick; every other method ignores it and
     * casts b_3 to the one type that method expects, so a mismatched pair fails with
     * ClassCastException when that callback runs.
     */
    public final int a;
    public final Object b_3;

    public k_2(Object obj, int i) {
        this.a = i;
        this.b_3 = obj;
    }

    @Override
    public final void execute() {
        // Without storage permission the refresh is ended at once instead of being started.
        AllFilesListFragment allFilesListFragment = (AllFilesListFragment) this.b_3;
        AppLogger thLogger = AllFilesListFragment.logger;
        if (PermissionUtils.hasStoragePermission(allFilesListFragment.getContext())) {
            DocumentRepository.getInstance(allFilesListFragment.context).startRefresh();
        } else {
            allFilesListFragment.refreshLayout.finishRefresh();
        }
    }

    @Override
    public final boolean accept_3(Object obj) {
        int i = this.a;
        Object obj2 = this.b_3;
        // Case 0 treats b_3 as a Class; every other value of a treats it as a HashSet and the
        // argument as a Method.
        switch (i) {
            case 0:
                return ClassScanner.b((Class) obj2, (Class) obj);
            default:
                return ReflectUtil.c((HashSet) obj2, (Method) obj);
        }
    }

    /**
     * Branches 4, 5, 6 and the default each expect a different b_3 and argument type; checked
     * exceptions leave through rethrow$ without being wrapped.
     */
    @Override
    public final Object apply(Object obj) {
        try {
            switch (this.a) {
                case 4:
                    return com.applovin.impl.sdk.ad.b.J((com.applovin.impl.sdk.ad.b) this.b_3, (v4_2) obj);
                case 5:
                    TransportBackend transportBackend = (TransportBackend) this.b_3;
                    TransportBackend.Request request = (TransportBackend.Request) obj;
                    transportBackend.getClass();
                    URL url = request.url;
                    String tag = Logs.tag("CctTransportBackend");
                    if (Log.isLoggable(tag, 4)) {
                        Log.i(tag, String.format("Making request to: %s", url));
                    }
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is 30000 ms; the read timeout comes from the backend.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(transportBackend.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed here; 301, 302 and 307 come back to the caller as
                    // a response carrying the Location URL.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"));
                    // The body below is always gzipped, so this header has to stay in step with
                    // the GZIPOutputStream.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String str = request.apiKey;
                    // The key header is sent only when the request carries a key.
                    if (str != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
                    }
                    // only opening and writing the request body map failures to 500 / 400
                    try {
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        try {
                            // The gzip stream is closed before the connection's stream so its
                            // trailer is written into a complete body; a failure while closing is
                            // added as suppressed so the first error still surfaces.
                            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                            try {
                                transportBackend.encoder.encode(request.payload, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
                            } catch (Throwable th5) {
                                try {
                                    gZIPOutputStream.close();
                                } catch (Throwable th6) {
                                    th5.addSuppressed(th6);
                                }
                                throw th5;
                            }
                            gZIPOutputStream.close();
                        } catch (Throwable th7) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable th8) {
                                    th7.addSuppressed(th8);
                                }
                            }
                            throw th7;
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (ConnectException | UnknownHostException e2) {
                        Logs.error("CctTransportBackend", "Couldn't open connection, returning with 500", e2);
                        return new TransportBackend.Response(500, null, 0L);
                    } catch (PayloadEncodingException | IOException e) {
                        Logs.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new TransportBackend.Response(400, null, 0L);
                    }
                    // The status is read only after the whole body has been written and both
                    // streams closed.
                    int responseCode = httpURLConnection.getResponseCode();
                    Integer valueOf = Integer.valueOf(responseCode);
                    String tag2 = Logs.tag("CctTransportBackend");
                    if (Log.isLoggable(tag2, 4)) {
                        Log.i(tag2, String.format("Status Code: %d", valueOf));
                    }
                    Logs.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
                    Logs.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
                    if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                        // Any status other than 200 and the three redirects returns just the code,
                        // with no redirect URL and a wait of 0.
                        if (responseCode != 200) {
                            return new TransportBackend.Response(responseCode, null, 0L);
                        }
                        InputStream inputStream = httpURLConnection.getInputStream();
                        TransportBackend.Response response;
                        try {
                            // The body is unwrapped only when the server labels it gzip; otherwise
                            // the raw stream is parsed.
                            InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                            try {
                                // nextRequestWaitMillis from the parsed body is handed back with
                                // the 200 response.
                                response = new TransportBackend.Response(responseCode, null, UploadResponse.parse(new BufferedReader(new InputStreamReader(gZIPInputStream))).nextRequestWaitMillis);
                            } catch (Throwable th) {
                                if (gZIPInputStream != null) {
                                    try {
                                        gZIPInputStream.close();
                                    } catch (Throwable th2) {
                                        th.addSuppressed(th2);
                                    }
                                }
                                throw th;
                            }
                            if (gZIPInputStream != null) {
                                gZIPInputStream.close();
                            }
                        } catch (Throwable th3) {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Throwable th4) {
                                    th3.addSuppressed(th4);
                                }
                            }
                            throw th3;
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        return response;
                    }
                    // The Location header becomes the redirect target; no body is read for a
                    // redirect.
                    return new TransportBackend.Response(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
                case 6:
                    LogStore logStore = (LogStore) this.b_3;
                    SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                    Table table = LogStore.table;
                    logStore.getClass();
                    // Every dropped-event row is cleared before the upload time is stored;
                    // getTime() yields a long, so only digits go into the SQL text.
                    sQLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
                    sQLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + logStore.lastMetricsUpload.getTime()).execute();
                    return null;
                default:
                    // The id is looked up under the held view; the cast fails if that id belongs
                    // to another kind of view.
                    View view = (View) this.b_3;
                    Integer num = (Integer) obj;
                    int i = LottieViews.defaultIndex;
                    return (LottieAnimationView) view.findViewById(num.intValue());
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public final void onEvent(Bundle bundle) {
        ((EventRelay) this.b_3).callback.onEvent(bundle);
    }

    @Override
    public final void onAdsChanged(boolean z) {
        ForegroundServiceHelper.ForegroundCallback foregroundCallback = (ForegroundServiceHelper.ForegroundCallback) this.b_3;
        AppLogger thLogger = ForegroundServiceHelper.log;
        // A null wrapped callback makes this a no-op.
        if (foregroundCallback != null) {
            foregroundCallback.onAdsChanged(z);
        }
    }

    @Override
    public final void onColorSelected(int i) {
        HandDrawActivity handDrawActivity = (HandDrawActivity) this.b_3;
        if (handDrawActivity.paintView != null) {
            ColorItem colorItem = ColorItem.INSTANCE;
            // -1 shows a shaped drawable in the palette instead of a flat colour, but the paint
            // view is still given -1; nothing changes when paintView is null.
            if (i == -1) {
                handDrawActivity.paletteView.setBackground(DrawableUtils.getDrawable(handDrawActivity, pdf.reader.editor.office.R.drawable.fg_shape_black_radius));
            } else {
                handDrawActivity.paletteView.setBackgroundColor(i);
            }
            handDrawActivity.paintView.setColor(i);
        }
    }

    @Override
    public final void forwardStop() {
        ((MaxAds$Wrapper) this.b_3).this$0.stop();
    }

    @Override
    public final Object get() {
        return g_2.d((g_2) this.b_3);
    }

    @Override
    public final void invoke(Object obj) {
        PlayerState playerState = (PlayerState) this.b_3;
        PlayerController.Listener listener = (PlayerController.Listener) obj;
        int i = PlayerConstants.defaultFlags;
        // Pushes the current player status to each listener passed in.
        listener.onStatusChanged(playerState.status);
    }

    @Override
    public final void onClick() {
        TitleBar.TitleMode titleMode = TitleBar.TitleMode.Search;
        int i = this.a;
        Object obj = this.b_3;
        // Cases 18, 27 and the default all switch the title bar to Search mode; 16, 21 and 24 do
        // nothing when their adapter is missing.
        switch (i) {
            case 15:
                PresentableActivity presentableActivity = (DemoLicenseUpgradeActivity) obj;
                AppLogger thLogger = DemoLicenseUpgradeActivity.logger;
                ((LicenseUpgradePresenter) presentableActivity.getPresenter()).load(true);
                return;
            case 16:
                FileListAdapter fileListAdapter = ((ChoosePDFActivity) obj).fileListAdapter;
                if (fileListAdapter != null) {
                    fileListAdapter.onTitleButtonClick();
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
                        // Only rows that are currently selected are removed and redrawn, so
                        // unchanged rows are not notified.
                        for (int i2 = 0; i2 < pageGridAdapter.pages.size(); i2++) {
                            if (pageGridAdapter.selected.get(i2, false)) {
                                pageGridAdapter.selected.delete(i2);
                                pageGridAdapter.notifyItemChanged(i2);
                            }
                        }
                        PageGridAdapter.PageSelectionListener pageSelectionListener = pageGridAdapter.listener;
                        pageGridAdapter.isAllSelected();
                        PagesCallbackStub pagesCallbackStub = (PagesCallbackStub) pageSelectionListener;
                        pagesCallbackStub.getClass();
                        AppLogger thLogger2 = ExtractPagesActivity.logger;
                        // The title bar is refreshed after either direction of the toggle.
                        pagesCallbackStub.activity.updateTitleBar();
                        return;
                    }
                    // Absent entries count as unselected, so only those are added and redrawn.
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
                    AppLogger thLogger3 = ExtractPagesActivity.logger;
                    pagesCallbackStub2.activity.updateTitleBar();
                    return;
                }
                return;
            case 24:
                RefreshableAdapter refreshableAdapter = ((SelectActivity) obj).adapter;
                if (refreshableAdapter != null) {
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
        int i = billingResult.a;
        BillingManager.LOG.debug("PurchasesUpdatedListener responseCode: " + billingResult.a + ", purchase count: " + (list == null ? 0 : list.size()));
        HashMap<String, BillingManager.PurchaseListener> hashMap = billingManager.subsCache;
        // With no pending listener there is nobody to report to, so the purchases are dropped
        // unprocessed.
        if (hashMap.isEmpty()) {
            BillingManager.LOG.debug("IabPayCallbackMap is empty");
            return;
        }
        // With no purchases, every pending listener gets a cancel carrying the response code on
        // the main thread, and the map is emptied so none is called twice.
        if (list == null || list.isEmpty()) {
            BillingManager.LOG.debug("No purchases");
            for (String str : hashMap.keySet()) {
                BillingManager.PurchaseListener purchaseListener = hashMap.get(str);
                if (purchaseListener != null) {
                    MainThread.post(new CancelTask(purchaseListener, i, 1));
                }
            }
            hashMap.clear();
            return;
        }
        for (Purchase purchase : (List<Purchase>) list) {
            ArrayList d = purchase.d();
            if (d.isEmpty()) {
                BillingManager.LOG.debug("No products of this purchase: " + purchase.c());
                continue;
            }
            // Only the first product id keys the listener lookup; it is removed before any check,
            // so each listener gets at most one callback.
            String str2 = (String) d.get(0);
            BillingManager.PurchaseListener purchaseListener2 = hashMap.get(str2);
            hashMap.remove(str2);
            if (purchaseListener2 == null) {
                continue;
            }
            // A non-zero response code is reported to the listener instead of verifying the
            // purchase.
            if (i != 0) {
                MainThread.post(new ResponseTask(purchaseListener2, i, 1));
                continue;
            }
            String ipAddress = null;
            String base64Key = com.moloco.sdk.internal.scheduling.a_2.j() ? ((ApplicationDelegateManager$InitListener) com.moloco.sdk.internal.scheduling.a_2.b_3).this$0.config.publicKey : null;
            String str3 = purchase.a;
            String str4 = purchase.b;
            AppLogger thLogger = Security.LOG;
            // An empty public key throws rather than being treated as a bad signature.
            if (TextUtils.isEmpty(base64Key)) {
                throw new RuntimeException("Your app's public key is invalid");
            }
            boolean z = false;
            try {
                // An IOException from verification is logged and counts as a bad signature.
                z = Security.verify(base64Key, str3, str4);
            } catch (IOException e) {
                Security.LOG.error(null, e);
            }
            // A bad signature reports failure to that listener and moves on to the next purchase.
            if (!z) {
                BillingManager.LOG.error("Got a purchase: " + purchase + ", but signature is bad. Skipping...", null);
                MainThread.post(new BillingFailureTask(purchaseListener2, 1));
                continue;
            }
            String c = purchase.c();
            ResultHandler resultHandler = new ResultHandler(25);
            // This runs on its own thread, so the listener result below is posted without waiting
            // for it.
            new Thread(new androidx.emoji2.text.g_2(9, billingManager, c, resultHandler)).start();
            String str5 = (String) billingManager.inappCache.get(str2);
            ArrayList d2 = purchase.d();
            if (!CollectionUtils.isEmpty(d2)) {
                HashMap<String, PlaySkuDetailInfo> hashMap2 = billingManager.offerCache;
                // Revenue is tracked only when offer details are cached for the product; the
                // listener is notified either way at the end.
                if (!hashMap2.isEmpty()) {
                    String str6 = (String) d2.get(0);
                    PlaySkuDetailInfo playSkuDetailInfo = hashMap2.get(str6);
                    if (playSkuDetailInfo != null) {
                        PurchaseEvent buildBillingResult = BillingManager.buildBillingResult(str6, playSkuDetailInfo, str5, purchase);
                        BillingPeriod billingPeriod = playSkuDetailInfo.introPeriod;
                        // An intro period of 7 days gives "7d"; without an intro period this is
                        // null.
                        String freeTrialPeriod = billingPeriod != null ? billingPeriod.getTotalDays() + "d" : null;
                        AnalyticsManager.EventParams eventParams = new AnalyticsManager.EventParams();
                        eventParams.putString("currency", buildBillingResult.currency);
                        eventParams.putValue("value", buildBillingResult.value);
                        eventParams.putString("type", "iap");
                        eventParams.putString("iap_type", buildBillingResult.iapType);
                        eventParams.putString("sku_id", buildBillingResult.skuId);
                        boolean freeTrial = buildBillingResult.freeTrial;
                        eventParams.putBoolean("free_trial", freeTrial);
                        eventParams.putBoolean("discount_offer", buildBillingResult.discountOffer);
                        AppLogger thLogger2 = NetworkUtils.logger;
                        // first non-loopback IPv4 address of this device
                        try {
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
                                        // A non-loopback address that is not IPv4 clears the value
                                        // and the search goes on, so the result is null unless an
                                        // IPv4 address is found; any exception also leaves it
                                        // null.
                                        ipAddress = null;
                                    }
                                }
                            }
                        } catch (Exception e2) {
                            AppLogger thLogger3 = NetworkUtils.logger;
                            ipAddress = null;
                            thLogger3.error(null, e2);
                        }
                        eventParams.putString("ip_address", ipAddress);
                        // The trial period is sent only when the purchase is a free trial.
                        if (freeTrial) {
                            eventParams.putString("free_trial_period", freeTrialPeriod);
                        }
                        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                        HashMap params = eventParams.params;
                        // The same parameter map goes out under two event names before the revenue
                        // listeners are told.
                        analyticsManager.sendEvent("iap_purchase_estimate", params);
                        AnalyticsManager.getInstance().sendEvent("th_revenue_estimate", params);
                        // The copy-on-write list lets listeners be added or removed while this
                        // loop runs.
                        for (RevenueListener revenueListener : (CopyOnWriteArrayList<RevenueListener>) AnalyticsManager.getInstance().listeners) {
                            revenueListener.onRevenue(buildBillingResult);
                        }
                        AnalyticsManager.logger.debug("trackInAppPurchaseRevenue, iapRevenueData:" + buildBillingResult);
                    }
                }
            }
            // This is reached for every verified purchase, whether or not revenue was tracked.
            MainThread.post(new PurchaseTask(27, purchaseListener2, purchase));
        }
    }

    @Override
    public final boolean match(Object obj) {
        return TableMap.a(this.b_3, obj);
    }

    @Override
    public final void onFailure(Exception exc) {
        r_2.h(this.b_3);
        UpdateByGPController.log.error("Failed to request update", exc);
    }

    @Override
    public final void onStop() {
        ZoomTransitionController zoomTransitionController = (ZoomTransitionController) this.b_3;
        zoomTransitionController.selectionModel.animating = true;
        zoomTransitionController.expanded = false;
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.b_3;
        ExecutorService executorService = AppExecutors.executor;
        // A successful result or a failure exception is copied into the source; a task that ends
        // unsuccessful with no exception leaves the source unset. The return value is always null.
        if (task.isSuccessful()) {
            taskCompletionSource.setResult(task.getResult());
            return null;
        }
        if (task.getException() != null) {
            taskCompletionSource.setException(task.getException());
            return null;
        }
        return null;
    }

    @Override
    public final void accept(Object obj) {
        MediaStoreObserver mediaStoreObserver = (MediaStoreObserver) this.b_3;
        Uri uri = (Uri) obj;
        // The pair holds the path first and the file name second.
        android.util.Pair queryPathAndName = FileIntents.queryPathAndName(mediaStoreObserver.context, uri);
        String str = (String) queryPathAndName.first;
        String str2 = (String) queryPathAndName.second;
        String g = android.support.v4.media.session.a_2.g("uri path = ", str, ", name = ", str2);
        AppLogger thLogger = MediaStoreObserver.log;
        thLogger.debug(g);
        String[] strArr = com.moloco.sdk.internal.services.usertracker.a_2.b_3;
        // unknown extensions count as relevant; files in the app's own folder always do
        boolean z = true;
        // With no path the name's extension decides; with neither path nor name the change is
        // still reported.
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
            // A path ending in ".xyz" is reported only if "xyz" is in strArr; a path with no
            // extension is reported.
            String fileExtension2 = FileUtils.getFileExtension(str);
            if (!TextUtils.isEmpty(fileExtension2)) {
                z = Arrays.asList(strArr).contains(fileExtension2);
            }
        }
        // Changes filtered out here reach no listener.
        if (!z) {
            thLogger.debug("uri type is not of concern");
            return;
        }
        MediaStoreObserver.ObserverCallback observerCallback = mediaStoreObserver.listener;
        if (observerCallback != null) {
            MediaChangeHub mediaChangeHub = (MediaChangeHub) ((cn.hutool.core.map.y_2) observerCallback).b_3;
            // Listeners are told only while storage permission is held; otherwise the change is
            // dropped.
            if (PermissionUtils.hasStoragePermission(mediaChangeHub.context)) {
                for (MediaChangeHub.ChangeListener changeListener : (ArrayList<MediaChangeHub.ChangeListener>) mediaChangeHub.listeners) {
                    changeListener.onChanged();
                }
            }
        }
    }

    // rethrows checked exceptions from apply without declaring them
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
