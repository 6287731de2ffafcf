package cn.hutool.core.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import adapter.ItemAdapter;

import adcallback.AdEventHub;
import adcallback.AppOpenLoadCallback;

import adcore.AdProvider;
import adcore.AdType;

import ads.max.ListenerWrapper;
import ads.max.MaxAppOpenAdProvider;
import ads.max.MaxIlrdReporter;

import app.ads.admob.AdLoader;
import app.analytics.AnalyticsManager;
import app.common.ErrorReporter;
import app.core3.AdConsentHelper;
import app.helpers.ExtractorProvider;
import app.split.model.FileInfo;

import callback.ActionCallback;
import callback.ResultDispatcher;

import cn.hutool.core.lang.Filter;
import cn.hutool.core.lang.Matcher;
import cn.hutool.core.util.ArrayUtil;

import colorpicker.ColorPickerDialog;

import com.adtiny.core.AdsHost;
import com.adtiny.core.AdsManager;
import com.applovin.impl.h3_2;
import com.applovin.impl.j3_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.ironsource.b0_2;
import com.ironsource.d0_2;
import com.ironsource.h0_2;
import com.ironsource.l6_2;
import com.ironsource.n6_2;
import com.ironsource.v5_2;
import com.welvelix.common.ui.dialog.CommonDialog;
import com.welvelix.common.ui.view.TitleBar;

import config.RemoteConfig;
import config.RemoteConfigHelper;

import deferred.DeferredProvider;

import docreader.filelist.FileListAdapter;
import docreader.lib.ads.AdsDebugActivity;
import docreader.lib.compress.ui.activity.ChoosePDFActivity;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.lock.ui.activity.LockSelectActivity;
import docreader.lib.lock.ui.activity.LockSetPasswordActivity;
import docreader.lib.main.ui.activity.RecycleBinActivity;
import docreader.lib.main.ui.activity.developer.DeveloperActivity;
import docreader.lib.main.ui.activity.developer.LicenseDeveloperActivity;
import docreader.lib.main.ui.activity.developer.MiscInfoDebugActivity;
import docreader.lib.main.ui.activity.developer.PermissionsDeveloperActivity;
import docreader.lib.main.ui.activity.developer.PushDeveloperActivity;
import docreader.lib.model.DocumentModel;

import events.ListenerEvent;

import filetype.FileTypeFilter;

import filter.FilterDialog;
import filter.FilterManager;

import function.Mapper;

import guide.GuidePanel;

import io.bidmachine.BidMachine;
import io.bidmachine.Executable;
import io.bidmachine.protobuf.sdk.Device;
import io.bidmachine.utils.lazy.LazyValue;

import items.ItemClickListener;

import java.util.Map;

import lockfiles.LockFileAdapter;

import media.MediaSelection;

import notification.NewFileNotifier;

import org.json.JSONArray;

import pages.PageLoader;

import player.PlaybackSnapshot;
import player.PlayerEvents;

import prefs.AppPreferences;

import provider.HandlerProvider;
import provider.PendingProvider;
import provider.ProviderHandler;

import views.ViewLookup;

/**
 * One holder serves many single-method callbacks. b_3 is cast to whatever the invoked method
 * expects, so calling a method on an instance built for another callback throws
 * ClassCastException.
 */
public final class y_2 implements Filter, Matcher, AdEventHub.Listener, AdsHost.ConfigListener, MaxAdRevenueListener,
        h3_2.a_2, Mapper, ResultDispatcher.Listener, ActionCallback, HandlerProvider, d0_2, n6_2,
        CommonDialog.Builder.OnItemClickListener, TitleBar.ButtonClickListener, ColorPickerDialog.Listener,
        ItemAdapter.Listener, LockFileAdapter.Listener, FilterDialog.Listener, ListenerEvent, GuidePanel.Binder,
        PageLoader.Callback, ItemClickListener, ViewLookup.Finder, LazyValue, Executable {

    // Selects which callback body runs for methods shared by several callers
    public final int a;
    public final Object b_3;

    public y_2(Object target, int type) {
        this.a = type;
        this.b_3 = target;
    }

    @Override
    public final com.ironsource.a0_2 a(b0_2 t, h0_2 store) {
        return l6_2.m((l6_2) b_3, t, store);
    }

    @Override
    public final boolean accept(Object p) {
        // b_3 must be an Object array here; MapUtil checks the entry against it.
        Object[] anArray = (Object[]) b_3;
        return MapUtil.c(anArray, (Map.Entry) p);
    }

    @Override
    public final Object apply(Object t) {
        // Type 7 converts a JSONArray on an ad; every other type looks up an ImageView by id in
        // the held View.
        switch (a) {
            case 7:
                return AppLovinNativeAdImpl.a((AppLovinNativeAdImpl) b_3, (JSONArray) t);
            default:
                return (ImageView) ((View) b_3).findViewById((Integer) t);
        }
    }

    @Override
    public final void b(AdsManager.Config config) {
        // Registers the captured provider with the config being built.
        AdProvider adProvider = (AdProvider) b_3;
        config.addAdProvider(adProvider);
    }

    @Override
    public final void c(ProviderHandler listener) {
        DeferredProvider provider = (DeferredProvider) b_3;
        // The check, the add and the delegate call all run under the provider's lock as one step.
        synchronized (provider) {
            // Handlers added while the delegate is still pending are kept for later delivery
            if (provider.delegate instanceof PendingProvider) {
                provider.pendingHandlers.add(listener);
            }
            // The listener is also passed to the current delegate, whether or not it is pending.
            provider.delegate.c(listener);
        }
    }

    @Override
    public final void d() {
        RecycleBinActivity act = (RecycleBinActivity) b_3;

        FilterManager filterManager = FilterManager.getInstance();
        if (filterManager.filter != null) {
            filterManager.filter = null;
        }
        // Resets the shared filter to all file types before the activity closes.
        filterManager.filter = new FileTypeFilter("all");
        act.finishAndClose();
    }

    @Override
    public final void execute(Object data) {
        ((Device.Builder) b_3).setHeadset((Boolean) data);
    }

    @Override
    public final void f(int i) {
        MuPDFReaderView readerView = ((EditPDFActivity) b_3).readerView;
        // The ink color is ignored if the reader view is not yet set.
        if (readerView != null) {
            readerView.setInkColor(i);
        }
    }

    @Override
    public final void g() {
        // Type 2 forwards to an AdLoader callback's outer listener; any other type forwards to a
        // ListenerWrapper's listener.
        switch (a) {
            case 2:
                ((AdLoader.Callback) b_3).outer.g();
                return;
            default:
                ((ListenerWrapper) b_3).listener.g();
                return;
        }
    }

    @Override
    public final Object get() {
        return BidMachine.f((Boolean) b_3);
    }

    @Override
    public final void h(int idx, int position) {
        DeveloperActivity activity = (DeveloperActivity) b_3;

        // Each branch matches one menu id; ids without a branch do nothing.
        if (position == 1) {
            DeveloperActivity.ChangeInstallTimeDialog dialog = new DeveloperActivity.ChangeInstallTimeDialog();
            dialog.show(activity.getSupportFragmentManager(), "InstallTimeDialogFragment");
        } else if (position == 2) {
            int currentNumber = AppPreferences.store.getInt(activity, -1, "user_random_number");
            DeveloperActivity.UserRandomNumberDialog userRandomNumberDialog = new DeveloperActivity.UserRandomNumberDialog();
            // The stored number reaches the dialog through its arguments bundle under
            // currentNumber.
            Bundle arguments = new Bundle();
            arguments.putInt("currentNumber", currentNumber);
            userRandomNumberDialog.setArguments(arguments);
            userRandomNumberDialog.show(activity.getSupportFragmentManager(), "UserRandomNumberDialogFragment");
        } else if (position == 3) {
            activity.startActivity(new Intent(activity, MiscInfoDebugActivity.class));
        } else if (position == 310) {
            activity.startActivity(new Intent(activity, LicenseDeveloperActivity.class));
        } else if (position == 106) {
            activity.startActivity(new Intent(activity, PermissionsDeveloperActivity.class));
        } else if (position == 209) {
            FileInfo fileInfo = new FileInfo(0, "Test Notification", null, null);
            NewFileNotifier.getInstance(activity).notifyNewFile(fileInfo);
        } else if (position == 107) {
            activity.startActivity(new Intent(activity, PushDeveloperActivity.class));
        } else if (position == 105) {
            // Throws an uncaught RuntimeException on the caller's thread.
            throw new RuntimeException("Test crash");
        } else if (position == 108) {
            activity.startActivity(new Intent(activity, AdsDebugActivity.class));
        } else if (position == 109) {
            // Reports an exception without throwing, then confirms with a toast.
            ErrorReporter.getInstance().report(new Exception("Non-fatal error test"));
            Toast.makeText(activity, "Non-fatal error test", Toast.LENGTH_SHORT).show();
        } else if (position == 8) {
            RemoteConfigHelper helper = RemoteConfig.getHelper();
            // The refresh is skipped with a warning until the helper is ready; the toast shows
            // either way.
            if (!helper.ready) {
                RemoteConfigHelper.logger.warn("Not ready. Skip refreshFromServer", null);
            } else {
                helper.remoteConfig.refreshFromServer();
            }
            Toast.makeText(activity, "Refreshing Firebase Remote Config...", Toast.LENGTH_SHORT).show();
            // Schedules a follow-up on the current thread's looper 2000 ms later.
            new Handler().postDelayed(new com.vungle.ads.d_2(activity, 6), 2000L);
        }
    }

    @Override
    public final void invoke(Object listener) {
        // Type 9 sends the playback change and 10 the selection; other types notify nothing.
        switch (a) {
            case 9:
                ((PlayerEvents.Listener) listener).onPlaybackChanged(((PlaybackSnapshot) b_3).playback);
                return;
            case 10:
                ((PlayerEvents.Listener) listener).onSelectionChanged((MediaSelection) b_3);
                return;
            default:
                return;
        }
    }

    @Override
    public final void j(View panelView) {
        AdConsentHelper.PermissionSlideContent slideContent = (AdConsentHelper.PermissionSlideContent) b_3;
        // The panel layout must contain both image ids, or findViewById returns null and the call
        // throws.
        ImageView background = (ImageView) panelView.findViewById(pdf.reader.editor.office.R.id.iv_background_panel);
        background.setColorFilter(slideContent.getBackgroundColor());
        ((ImageView) panelView.findViewById(pdf.reader.editor.office.R.id.iv_app)).setImageDrawable(slideContent.getIcon());
    }

    @Override
    public final void k() {
        FileListAdapter adapter = ((ChoosePDFActivity) b_3).fileListAdapter;
        // The sort toggle does nothing until the adapter exists.
        if (adapter != null) {
            adapter.toggleSortMode();
        }
    }

    @Override
    public final boolean match(Object p) {
        return ArrayUtil.f(b_3, p);
    }

    @Override
    public final void onAdRevenuePaid(MaxAd ad) {
        MaxAppOpenAdProvider.MaxAppOpenAdLoader.LoadCallback callback =
                ((MaxAppOpenAdProvider.MaxAppOpenAdLoader) b_3).loadCallback;
        // Revenue is reported only when a load callback is set; otherwise the event is dropped.
        if (callback != null) {
            // The callback must be an AppOpenLoadCallback, or the cast throws.
            AppOpenLoadCallback loadCallback = (AppOpenLoadCallback) callback;
            MaxAppOpenAdProvider openAdProvider = (MaxAppOpenAdProvider) loadCallback.provider;
            String adUnitId = (String) loadCallback.adUnitId;
            String scene = (String) loadCallback.scene;
            MaxIlrdReporter.reportMaxIlrd(openAdProvider.context, AdType.AppOpen, ad, adUnitId, scene, openAdProvider.adsConfig);
        }
    }

    @Override
    public final l6_2 a(boolean enabled) {
        return v5_2.b((v5_2) b_3, enabled);
    }

    @Override
    public final void accept_2(Object x) {
        // b_3 holds the exception to deliver to the listener passed in.
        Exception e = (Exception) b_3;
        ((com.google.android.exoplayer2.drm.e_2.a_2) x).e(e);
    }

    @Override
    public final Object a(Object v1) {
        return j3_2.b((Long) b_3, (Long) v1);
    }

    @Override
    public final void a(DocumentModel item) {
        // Launches password setup and logs the selection, then finishes so the picker leaves the
        // back stack.
        LockSelectActivity activity = (LockSelectActivity) b_3;
        LockSetPasswordActivity.launch(activity, item);
        AnalyticsManager.getInstance().sendEvent("ACT_FileSelectedDone", ExtractorProvider.buildEntry("function", "lock").params);
        activity.finish();
    }

}
