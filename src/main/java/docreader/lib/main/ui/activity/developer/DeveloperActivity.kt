/*
 * Shows a developer screen made of three lists: info and remote-config entries, common debug
 * switches and actions, and app-specific items, each set into its own ThinkList. onCreate must
 * call setContentView before the build methods, since each one looks up its list view and forces
 * it non-null. Every toggle shares toggleClickListener and every action entry shares
 * itemClickListener, so items are told apart only by the integer id they are created with. Toggles
 * write flags into AppPreferences.preferenceStore or the remote-config store, and the two
 * remote-config flags end the process after committing. The nested dialog fragments collect a fake
 * country code, a user number and an install-time choice.
 */
package docreader.lib.main.ui.activity.developer

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.NumberPicker

import androidx.appcompat.app.AlertDialog

import prefs.AppPreferences

import dp.BaseActivity

import app.ui.dialog.DialogClickListener

import cn.hutool.core.map.y_2

import com.applovin.impl.mediation.debugger.ui.testmode.c_2
import com.artifex.mupdfdemo.a_2
import com.rengwuxian.materialedittext.MaterialEditText
import com.welvelix.common.ui.dialog.ThinkDialogFragment
import com.welvelix.common.ui.thinklist.ThinkList
import com.welvelix.common.ui.thinklist.ThinkToggleItem as ToggleItem
import com.welvelix.common.ui.view.TitleBar

import app.common.ThLogger

import compat.ColorCompat

import app.device.DeviceUtils

import docreader.lib.application.ApplicationDelegateManager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import remoteconfig.RemoteConfigStore as m_2

import listeners.OkClickListener

import com.welvelix.common.ui.thinklist.InfoItem
import com.welvelix.common.ui.thinklist.ThinkItemAdapter as ItemAdapter
import com.welvelix.common.ui.thinklist.TextItem as ValueActionItem

import app.presenter.Presenter as DeveloperPresenter

import navigation.BackClickListener

import pdf.reader.editor.office.R

import config.RemoteConfig
import remoteconfig.RemoteConfigController

/**
 * Keeps no list state in fields: each build method re-reads stored values, so calling one again
 * shows what is currently saved.
 */
class DeveloperActivity : BaseActivity<DeveloperPresenter?>() {

    /**
     * Shared by every action entry in all three lists (ids 1, 2, 3, 8, 105 to 109, 209, 310);
     * since only the id differs between them, ids must stay unique across the lists.
     */
    val itemClickListener = y_2(
        this, 24
    )

    val toggleClickListener: ToggleItem.ToggleButtonClickListener = object : ToggleItem.ToggleButtonClickListener {
        // Only a click on item 102 arriving with valueA false is diverted: it opens
        // FakeRegionDialog and returns false, while every other click, including item 102 with
        // valueA true, returns true.
        override fun onToggleButtonClicked(itemId: Int, valueA: Boolean): Boolean {
            if (itemId == 102 && !valueA) {
                val useFakeRegionDialogFragment = FakeRegionDialog()
                useFakeRegionDialogFragment.show(supportFragmentManager, "UseFakeRegionDialogFragment")
                return false
            }
            return true
        }

        // Dispatches on the same ids the build methods give their toggles; an id missing here,
        // such as a newly added toggle, falls into the empty else branch and stores nothing.
        override fun onToggleButtonSwitched(itemId: Int, isOn: Boolean) {
            // Fetched on each switch but used only by ids 7 and 9; the other ids write to
            // AppPreferences.preferenceStore instead.
            val cfgPref = m_2.b
            when (itemId) {
                101 -> {
                    AppPreferences.preferenceStore.putBoolean(
                        this@DeveloperActivity,
                        "debug_enabled",
                        isOn
                    )
                    // The logger level changes at once in the running process, with no restart,
                    // unlike the remote-config toggles below.
                    if (isOn) {
                        ThLogger.setLevel(1)
                    } else {
                        ThLogger.setLevel(6)
                    }
                }
                // Only switching off is handled here: the stored code is cleared to null and the
                // common list is rebuilt, so item 102 then shows the device's own country code as
                // its comment instead of the cleared one.
                102 -> if (!isOn) {
                    AppPreferences.preferenceStore.putString(
                        this@DeveloperActivity,
                        "fake_region",
                        null
                    )
                    buildCommonItems()
                }

                7 -> {
                    cfgPref.putBoolean(this@DeveloperActivity, "test_enabled", isOn)
                    // commit runs before killProcess so the flag is stored before the process ends
                    // and is read again on the next start.
                    cfgPref.commit(this@DeveloperActivity)
                    Process.killProcess(Process.myPid())
                }

                9 -> {
                    cfgPref.putBoolean(
                        this@DeveloperActivity,
                        "force_refresh_enabled",
                        isOn
                    )
                    cfgPref.commit(this@DeveloperActivity)
                    // Same commit-then-kill order as id 7, for the force-refresh flag.
                    Process.killProcess(Process.myPid())
                }

                // Only stored; nothing here ends the process or rebuilds a list, so the toggle's
                // visible state is all that changes on screen.
                104 -> AppPreferences.preferenceStore.putBoolean(
                    this@DeveloperActivity,
                    "use_staging_server",
                    isOn
                )

                208 -> AppPreferences.preferenceStore.putBoolean(
                    this@DeveloperActivity,
                    "always_add_shortcut_enabled",
                    isOn
                )

                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the build calls, which find their ThinkList views and assert them
        // non-null with !!.
        setContentView(R.layout.activity_developer)
        val titleBar = findViewById<TitleBar>(R.id.title_bar)!!
        val titleBarConfigure = titleBar.configure
        titleBarConfigure.setTitleText("Developer")
        titleBarConfigure.setBackButton(BackClickListener(this, 18))
        titleBarConfigure.refresh()
        // Info list first, then common list, then the app list inline below; buildCommonItems is
        // run again later by toggle 102, replacing that list's adapter.
        buildInfoItems()
        buildCommonItems()
        val developerItems: MutableList<Any> =
            ArrayList<Any>()

        // Reads the stored flag with false passed as the fallback, so an unset flag shows the
        // toggle off.
        val alwaysAddShortcutItem = ToggleItem(
            this, 208,
            "Always Add Shortcut",
            AppPreferences.preferenceStore.getBoolean(
                this,
                "always_add_shortcut_enabled",
                false
            )
        )
        alwaysAddShortcutItem.setToggleButtonClickListener(toggleClickListener)
        developerItems.add(alwaysAddShortcutItem)

        val sendNotificationItem = ValueActionItem(
            this, 209,
            "Send Notifications"
        )
        sendNotificationItem.setThinkItemClickListener(this.itemClickListener)
        developerItems.add(sendNotificationItem)

        val developerListView = findViewById<ThinkList>(R.id.tlv_app)!!
        // The app list holds just these two entries: the shortcut toggle (208) and the
        // notification action (209).
        developerListView.setAdapter(ItemAdapter(developerItems))
    }

    /**
     * Rebuilds the whole common list from stored values and sets a fresh adapter on tlv_common;
     * each call replaces the previous items, which is how toggle 102 refreshes the region comment.
     */
    fun buildCommonItems() {
        val context = this

        val commonItems: MutableList<Any> = ArrayList<Any>()

        // Add Debug Log.
        val enableDebugLogItem: ToggleItem = ToggleItem(
            this, 101,
            "Enable Debug Log", AppPreferences.isDebugLogEnabled(this)
        )
        enableDebugLogItem.setToggleButtonClickListener(toggleClickListener)
        commonItems.add(enableDebugLogItem)

        // Add Fake Region
        val fakeRegionCode = AppPreferences.preferenceStore.getString(
            this,
            "fake_region",
            null
        )
        // On whenever a non-empty fake_region is stored; null and empty both read as off.
        val enableUseFakeRegionItem = ToggleItem(
            this,
            102,
            "Use Fake Region",
            !TextUtils.isEmpty(fakeRegionCode)
        )
        // A stored code is shown as the comment; with none stored, DeviceUtils supplies the
        // device's country code, so the row shows a region either way.
        enableUseFakeRegionItem.setComment(if (!TextUtils.isEmpty(fakeRegionCode)) fakeRegionCode else DeviceUtils.getCountryCode(
            context
        ))
        enableUseFakeRegionItem.setToggleButtonClickListener(toggleClickListener)
        commonItems.add(enableUseFakeRegionItem)

        // License
        val inAppBillingItem =
            ValueActionItem(this, 310, "License")
        inAppBillingItem.setThinkItemClickListener(itemClickListener)
        commonItems.add(inAppBillingItem)

        // Add Staging
        val useStagingServerItem =
            ToggleItem(
                this, 104,
                "Use Staging Server",
                AppPreferences.preferenceStore.getBoolean(
                    this,
                    "use_staging_server",
                    false
                )
            )
        useStagingServerItem.setToggleButtonClickListener(toggleClickListener)
        commonItems.add(useStagingServerItem)

        // Crash
        val crashItem =
            ValueActionItem(this, 105, "Make a Crash")
        crashItem.setThinkItemClickListener(itemClickListener)
        commonItems.add(crashItem)

        // Permissions
        val permissionItem =
            ValueActionItem(this, 106, "Permissions")
        permissionItem.setThinkItemClickListener(itemClickListener)
        commonItems.add(permissionItem)

        // Push Notifications
        val pushNotificationsItem = ValueActionItem(
            this, 107,
            "Push Notifications"
        )
        pushNotificationsItem.setThinkItemClickListener(itemClickListener)
        commonItems.add(pushNotificationsItem)

        // Non Fatal Error
        val nonFatalErrorItem = ValueActionItem(
            this, 109,
            "Non Fatal Error"
        )
        nonFatalErrorItem.setThinkItemClickListener(itemClickListener)
        commonItems.add(nonFatalErrorItem)

        // Ads.
        val adsItem = ValueActionItem(this, 108, "Ads")
        adsItem.setThinkItemClickListener(itemClickListener)
        commonItems.add(adsItem)

        val commonDeveloperListView = findViewById<ThinkList>(R.id.tlv_common)!!
        commonDeveloperListView.setAdapter(ItemAdapter(commonItems))
    }

    /**
     * Builds the info list from values read once at build time: formatted build and install times,
     * the stored user number, remote-config state, and the two remote-config toggles whose changes
     * end the process.
     */
    fun buildInfoItems() {
        val context = this

        // Info. Category "Infos"
        val infoItems: MutableList<Any> = ArrayList<Any>()

        // Build Time
        val buildTime = ApplicationDelegateManager.instance.settings.buildTime
        // Both times use a fixed pattern in Locale.US so the layout and digits don't depend on the
        // device language; Date reads each stored value as milliseconds since the epoch.
        val buildTimeSdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val buildDate = buildTimeSdf.format(Date(buildTime))
        infoItems.add(InfoItem(this, "Build Time", buildDate))

        // Install Time.
        val installTimeSdf = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.US
        )
        val installTime = AppPreferences.getInstallTime(context)
        val installDate = Date(installTime)
        val installTimeItem =
            ValueActionItem(this, 1, "Install Time")
        installTimeItem.setValue(installTimeSdf.format(installDate))
        installTimeItem.setThinkItemClickListener(itemClickListener)
        infoItems.add(installTimeItem)

        // User Random Number.
        val userRandomItem =
            ValueActionItem(this, 2, "User Random Number")
        val userRandomNumber = AppPreferences.preferenceStore.getInt(
            this,
            -1,
            "user_random_number"
        )
        // Shown as plain text via toString and read only here, so a changed number appears once
        // this list is built again.
        userRandomItem.setValue(userRandomNumber.toString())
        userRandomItem.setThinkItemClickListener(itemClickListener)
        infoItems.add(userRandomItem)

        // Misc Infos.
        val miscInfosItem =
            ValueActionItem(this, 3, "Misc Infos")
        miscInfosItem.setThinkItemClickListener(itemClickListener)
        infoItems.add(miscInfosItem)

        // Remote Config Info. Category "Remote Config"
        val remoteConfigController = RemoteConfig.getController()
        val cfgPref = m_2.b
        // Read from the same store the switch handler for id 7 writes and commits, so after the
        // process restarts the toggle shows the new value.
        val enabled = cfgPref.getBoolean(this, "test_enabled", false)
        val useTestItem = ToggleItem(
            this, 7,
            "Enable Remote Config Test", enabled
        )
        useTestItem.setToggleButtonClickListener(toggleClickListener)
        infoItems.add(useTestItem)
        // Version id is only available once the controller is ready
        val versionId: String? = if (!remoteConfigController.ready) {
            RemoteConfigController.logger.debug("getVersionId. RemoteConfigController is not ready, return default")
            null
        } else {
            remoteConfigController.configSource.getVersionId()
        }
        val versionIdItem = ValueActionItem(
            this, 8,
            "Remote Config Version ID"
        )
        // When the controller is not ready versionId is null, and Kotlin's null.toString() puts
        // the literal text "null" in the row rather than leaving it blank.
        versionIdItem.setValue(versionId.toString())
        versionIdItem.setThinkItemClickListener(itemClickListener)
        infoItems.add(versionIdItem)

        // Force Refresh.
        val forceRefreshEnabled = cfgPref.getBoolean(this, "force_refresh_enabled", false)
        val forceReFreshItem = ToggleItem(
            this, 9,
            "Remote Config Force Refresh", forceRefreshEnabled
        )
        forceReFreshItem.setToggleButtonClickListener(this.toggleClickListener)
        infoItems.add(forceReFreshItem)
        val infoListView = findViewById<ThinkList>(R.id.tlv_infos)!!
        infoListView.setAdapter(ItemAdapter(infoItems))
    }

    class FakeRegionDialog : ThinkDialogFragment.ActivityDialogFragment<DeveloperActivity?>() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Returns a placeholder from createEmptyDialog when no context is attached, so none of
            // the setup below runs without one.
            val context: Context = context ?: return this.createEmptyDialog()
            // Assigned here because the field is lateinit; reading it before onCreateDialog has
            // run throws UninitializedPropertyAccessException.
            this.countryCodeInput = MaterialEditText(context)
            countryCodeInput.setMetTextColor(ColorCompat.getColor(context, R.color.th_dialog_content_text))
            countryCodeInput.setFloatingLabel(2)
            countryCodeInput.hint = "Country Code"
            countryCodeInput.setFloatingLabelText(null)
            countryCodeInput.setSingleLine(true)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and natural height;
            // the margins below reuse the dialog's content padding.
            val layoutParams = LinearLayout.LayoutParams(-1, -2)
            layoutParams.setMargins(
                this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical)
            )
            countryCodeInput.layoutParams = layoutParams
            val builder = ThinkDialogFragment.Builder(this.activity)
            builder.title = "Fake Region"
            builder.customView = this.countryCodeInput
            // This listener is replaced in onResume, once the positive button exists.
            builder.setPositiveButton(R.string.ok, OkClickListener())
            return builder.create()
        }

        override fun onResume() {
            super.onResume()
            // getButton(-1) is DialogInterface.BUTTON_POSITIVE, which AlertDialog only provides
            // after the dialog has been created and shown, so the listener is swapped here rather
            // than in onCreateDialog.
            val dialog = dialog as AlertDialog?
            val button = dialog!!.getButton(-1)
            button.setOnClickListener(
                c_2(
                    this, 21
                )
            )
        }

        /**
         * Kept as a field, not a local, so the entered text stays reachable through the fragment
         * after onCreateDialog returns; the handler installed in onResume is given this fragment.
         */
        lateinit var countryCodeInput: MaterialEditText
    }

    class UserRandomNumberDialog : ThinkDialogFragment.ActivityDialogFragment<DeveloperActivity?>() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Both the host activity and the arguments bundle are needed; without either, an empty
            // dialog is returned instead of a picker with no starting number.
            if (this.activity == null || this.arguments == null) {
                return this.createEmptyDialog()
            }
            val dialogContainer = FrameLayout(
                requireActivity()
            )
            val numberPicker = NumberPicker(requireActivity())
            // Range 0 to 99 with wrapping off, so scrolling stops at either end instead of jumping
            // from 99 back to 0.
            numberPicker.maxValue = 99
            numberPicker.minValue = 0
            numberPicker.wrapSelectorWheel = false
            // The caller supplies the starting value under "currentNumber"; Bundle.getInt gives 0
            // when that key is absent.
            val currentNumber = requireArguments().getInt("currentNumber")
            numberPicker.value = currentNumber
            // -2 is WRAP_CONTENT and gravity 1 is Gravity.CENTER_HORIZONTAL, so the picker sits
            // centred across the frame at its natural size.
            val flp = FrameLayout.LayoutParams(-2, -2)
            flp.gravity = 1
            numberPicker.layoutParams = flp
            dialogContainer.addView(numberPicker)
            val builder = ThinkDialogFragment.Builder(this.activity)
            builder.title = "User Random Number"
            builder.customView = dialogContainer
            // Cancel gets no listener, so it only dismisses; the save button's handler is handed
            // both this fragment and the picker.
            builder.setNegativeButton(R.string.cancel, null)
            builder.setPositiveButton(R.string.save, a_2(1, this, numberPicker))
            return builder.create()
        }
    }

    class ChangeInstallTimeDialog : ThinkDialogFragment.ActivityDialogFragment<DeveloperActivity?>() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Two fixed entries, shown in this order; clicks on them go to the DialogClickListener
            // built with this fragment.
            val listItems: MutableList<ThinkDialogFragment.ListItem> = ArrayList<ThinkDialogFragment.ListItem>()
            listItems.add(ThinkDialogFragment.ListItem("Reset to Show Ads"))
            listItems.add(ThinkDialogFragment.ListItem("Set to Current"))
            val builder = ThinkDialogFragment.Builder(this.activity)
            builder.title = "Change Install Time"
            val listener = DialogClickListener(this, 2)
            builder.listItems = listItems
            builder.listItemClickListener = listener
            val dialog = builder.create()
            return dialog
        }
    }
}
