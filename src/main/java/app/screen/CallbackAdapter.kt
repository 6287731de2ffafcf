package app.screen

import app.widget.ItemListView
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.view.View
import android.webkit.WebView
import android.widget.ImageView

import adsconfig.AdsConfig

import antikill.VivoGuide

import choice.ChoiceDialogFragment

import com.adtiny.core.AdsHost
import com.adtiny.core.AdsManager
import com.applovin.impl.v4_2
import com.artifex.mupdfdemo.MuPDFPageAdapter
import com.artifex.mupdfdemo.PageView
import com.ironsource.js_2
import com.ironsource.mediationsdk.p_2
import com.ironsource.qe_2
import com.ironsource.sdk.controller.v_2
import com.ironsource.ue_2
import com.welvelix.common.ui.dialog.ThinkDialogFragment
import com.welvelix.common.ui.thinklist.ThinkToggleItem
import com.welvelix.common.ui.view.TitleBar
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface

import androidx.core.content.ContextCompat

import docreader.lib.ads.AdsDebugActivity
import docreader.lib.main.ui.activity.MainActivity
import docreader.lib.main.ui.activity.PrivacyActivity
import docreader.lib.main.ui.activity.PrivacyPolicyActivity
import docreader.lib.main.ui.activity.RecycleBinActivity
import docreader.lib.main.ui.view.persistentsearchview.PersistentSearchView
import docreader.lib.split.ui.activity.SplitMainActivity

import function.Function

import io.bidmachine.AdProcessCallback
import io.bidmachine.AdRequest
import io.bidmachine.BidMachine
import io.bidmachine.`BidMachineAd$d`
import io.bidmachine.BidMachineFetcher
import io.bidmachine.Executable
import io.bidmachine.NetworkAdUnit
import io.bidmachine.NetworkRegistry
import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader
import io.bidmachine.iab.mraid.MraidAdView
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.protobuf.sdk.ContextualData
import io.bidmachine.protobuf.sdk.Session
import io.bidmachine.utils.BMError
import io.bidmachine.utils.lazy.LazyValue
import io.bidmachine.y0_2

import java.util.concurrent.CountDownLatch

import kotlin.jvm.internal.i0_2

import mediautil.ListenerSet

import menu.MenuDialog

import navigation.NavigationHelper
import navigation.NavigationListener

import panel.ActionPanel

import pdf.reader.editor.office.R

import player.DeviceInfo
import player.Player

import scheduling.WorkInitializer

import selection.SelectionDialog

import sync.SynchronizationGuard

import toolbar.ToolbarController

import webmessage.ReplyProxy
import webmessage.WebMessage
import webmessage.WebMessaging

// Each instance wraps one callback target; kind selects which behaviour the shared methods run.
class CallbackAdapter(@JvmField val target: Any, @JvmField val kind: Int) :
    AdsHost.Callback,
    Function<Any, Any?>,
    PageView.PageLoadingListener,
    SynchronizationGuard.CriticalSection<Any?>,
    ListenerSet.Event<Any>,
    p_2.c_2,
    ue_2,
    ItemListView.OnItemClickListener,
    WebMessaging.MessageListener,
    ThinkToggleItem.ToggleButtonClickListener,
    SelectionDialog.Listener,
    NavigationListener,
    MenuDialog.Listener,
    PersistentSearchView.SearchListener,
    ActionPanel.Listener,
    TitleBar.ActionListener,
    ToolbarController.Listener,
    Executable<Any>,
    LazyValue<Any?>,
    NetworkRegistry.c_2,
    io.bidmachine.util.Executable {

        override fun a(event: qe_2) {
            v_2.c(target as v_2, event)
        }

        override fun apply(t: Any): Any? {
            return com.applovin.impl.sdk.ad.b.v(target as com.applovin.impl.sdk.ad.b, t as v4_2)
        }

        override fun onAdEvent(event: AdsManager.Event) {
            // Nothing to handle for this event.
        }

        override fun openRecycleBin() {
            val mainActivity = target as MainActivity

            mainActivity.startActivity(Intent(mainActivity, RecycleBinActivity::class.java))
            NavigationHelper(mainActivity, null)

        }

        /**
         * kind picks the casts for both target and argument. Any kind not listed treats them as an
         * MraidAdView and a String.
         */
        override fun execute(o: Any) {
            when (kind) {
                19 -> io.bidmachine.g_2.d_2.i(target as BMError, o as AdProcessCallback)
                21 -> `BidMachineAd$d`.a(target as `BidMachineAd$d`, o as io.bidmachine.g_2)
                23 -> (target as y0_2.d_2).onLoadFromStoreSuccess(o as y0_2.b)
                25 -> (target as Session.Context.Builder).addData(o as ContextualData.Builder)
                else -> MraidAdView.e(target as MraidAdView, o as String)
            }
        }

        /**
         * Any kind not listed treats target as a WaterfallLoader.
         */
        override fun get(): Any? {
            return when (kind) {
                20 -> BidMachine.c(target as Boolean)
                22 -> BidMachineFetcher.c(target as AdRequest)
                26 -> io.bidmachine.ads.networks.adaptiverendering.f_2.j(target as Rendering.Phase.Event.EventName)
                27 -> io.bidmachine.ads.networks.gam.g_2.a(target as NetworkAdUnit)
                else -> WaterfallLoader.d(target as WaterfallLoader)
            }
        }

        override fun onSettingsItemClick(requestCode: Int, resultCode: Int) {
            when (kind) {
                13 -> {
                    val context: Context = target as PrivacyActivity
                    // Only result code 1 opens the policy screen. Every other result does nothing.
                    if (resultCode == 1) {
                        context.startActivity(Intent(context, PrivacyPolicyActivity::class.java))
                    }
                }
                else -> {
                    val dialog = target as ChoiceDialogFragment
                    val activity = dialog.activity
                    // When the dialog is detached from an activity, nothing happens and the dialog
                    // is not dismissed.
                    if (activity != null) {
                        if (activity is ChoiceDialogFragment.Host) {
                            // requestCode is used as an index into OPTIONS. A code outside its
                            // range throws.
                            activity.onOptionChosen(ChoiceDialogFragment.OPTIONS[requestCode])
                        }
                        // The dialog is dismissed even when the activity does not implement Host.
                        dialog.dismiss()
                    }
                }
            }
        }

        override fun onToggleButtonSwitched(code: Int, value: Boolean) {
            val activity = target as AdsDebugActivity
            val prefs = AdsConfig.prefs
            // Code 11 is handled apart from the rest. Codes outside 1 to 6 and 11 change nothing.
            if (code != 11) {
                when (code) {
                    1 -> prefs.setBoolean(activity, "is_ads_disabled", value)
                    2 -> prefs.setBoolean(activity, "show_ads_for_pro_users", value)
                    3 -> {
                        prefs.setBoolean(activity, "is_test_ads_enabled", value)
                        // Only this branch commits, and it must commit before the process is
                        // killed, or the new value would be lost.
                        prefs.commit(activity)
                        // Restart so the ad SDKs pick up the test setting.
                        Process.killProcess(Process.myPid())
                    }
                    4 -> prefs.setBoolean(activity, "ignore_ads_interval", value)
                    5 -> prefs.setBoolean(activity, "ignore_ads_app_open_back_to_front", value)
                    6 -> prefs.setBoolean(activity, "toast_ad_info", value)
                }
            } else {
                prefs.setBoolean(activity, "is_test_ump_enabled", value)
            }
        }

        override fun invoke(cb: Any) {
            // Only kind 4 notifies the listener, so other kinds are a no-op.
            when (kind) {
                4 -> {
                    val deviceInfo = target as DeviceInfo
                    (cb as Player.Listener).onDeviceInfoChanged(deviceInfo)
                }
                else -> {
                    // This listener needs no notification.
                }
            }
        }

        override fun onViewCreated(view: View) {
            val step = target as VivoGuide.Step

            // The view must contain all three ids. A missing one makes findViewById return null
            // and the assignment throw.
            val ivBackground: ImageView = view.findViewById(R.id.iv_background_panel)
            ivBackground.setColorFilter(step.getPanelColor())

            val ivApp: ImageView = view.findViewById(R.id.iv_app)
            ivApp.setImageDrawable(step.getAppImage())

            val ivAppIcon: ImageView = view.findViewById(R.id.iv_app_icon)
            ivAppIcon.setImageDrawable(ContextCompat.getDrawable(step.context, R.drawable.ic_launcher_big))

        }

        override fun onClick2() {
            (target as SplitMainActivity).titleBar.switchMode(TitleBar.Mode.Search)
        }

        /**
         * Each call counts the latch down once, releasing waiters when it reaches zero.
         */
        override fun onExecuted() {
            (target as CountDownLatch).countDown()

        }

        override fun onLoadComplete(pageNum: Int) {
            MuPDFPageAdapter.a(target as MuPDFPageAdapter, pageNum)
        }

        override fun onPostMessage(
            view: WebView,
            message: WebMessage,
            uri: Uri,
            isMainFrame: Boolean,
            replyProxy: ReplyProxy
        ) {
            (target as WebViewBridgeInterface).onHandleInvocation(view, message, uri, isMainFrame, replyProxy)
        }

        override fun a(s: String) {
            js_2.b(target as i0_2, s)
        }

    // Schedules one upload attempt for every active transport context.
    override fun execute(): Any? {
        val initializer = target as WorkInitializer
        for (context in initializer.store.loadActiveContexts()) {
            initializer.scheduler.schedule(context, 1)
        }
        // The result is always null. When the store has no active contexts, nothing is scheduled.
        return null
    }

}
