package app.dispatch2


import com.adtiny.core.AdsManager

import docreader.lib.edit.ui.activity.HandDrawActivity
import docreader.lib.main.ui.activity.CopyActivity
import docreader.lib.main.ui.presenter.RecycleBinPresenter
import docreader.lib.reader.office.pg.control.PGControl
import docreader.lib.reader.office.pg.control.Presentation

import analytics.EventTracker
import app.activity.helpers.AppOpenInterstitialCountdown
import app.billing.BillingManager
import app.billing.EventPoster
import app.billing2.BillingErrorCode
import billingmodel.LicenseInfo
import contentload.ContentLoader
import crypto.StringCipher
import legacy.LegacyLicenseStore
import app.license.purchase.LicenseManager
import epub.cache.ProgressRecorder
import license.presenter.LicenseLoadCallback
import readerstate.ReaderState
import readerview.DocumentReaderView
import recyclebin.RecycleBinView

import org.json.JSONException
import org.json.JSONObject

/**
 * Runs one of several posted actions on [primary], chosen by [secondary].
 */
class DispatchRunnable(@JvmField val primary: Any?, @JvmField val secondary: Int) : Runnable {

    /**
     * Any secondary outside 0..28 falls through to the last branch, and every branch casts
     * primary, so a mismatched code and object fails with ClassCastException.
     */
    override fun run() {
        when (secondary) {
            16 -> {
                // Flushes events queued before the tracker was ready
                val eventTracker = primary as EventTracker
                // Replaying, clearing and setting ready all happen under the tracker's lock, so
                // code that also locks the tracker sees either the queued state or the drained,
                // ready state, never a mix.
                synchronized(eventTracker) {
                    if (!eventTracker.pendingEvents.isEmpty()) {
                        for (event in eventTracker.pendingEvents) {
                            eventTracker.track(event.name, event.params)
                        }
                        // The queue is cleared after the loop, not inside it, because removing
                        // during a for-each over the list would throw
                        // ConcurrentModificationException.
                        eventTracker.pendingEvents.clear()
                    }
                    eventTracker.ready.set(true)
                }
            }

            // The old license is copied only if it is valid, and never replaces a default license
            // that is already valid. The old preferences are cleared whenever a license was
            // parsed, even an invalid one. If decryption returns null or the JSON fails to parse,
            // license stays null and the old preferences are left as they are.
            17 -> {
                // Moves a license stored under the old preference key to the default slot, then clears the old preferences
                val licenseManager = this.primary as LicenseManager
                val licenseStore = licenseManager.licenseStore
                val preferences = licenseStore.preferences
                val context = licenseStore.context
                var license: LicenseInfo? = null
                val encrypted = preferences.getString(context, "LicenseInfo", null)
                if (encrypted != null) {
                    val decrypted = StringCipher.decrypt(licenseStore.key, encrypted)
                    if (decrypted != null) {
                        try {
                            license = licenseStore.parseLicense(JSONObject(decrypted))
                        } catch (e: JSONException) {
                            LegacyLicenseStore.LOG.error(null, e)
                        }
                    }
                }
                if (license != null) {
                    if (license.isValid()) {
                        val defaultLicense = licenseManager.getLicense("default")
                        if (defaultLicense == null || !defaultLicense.isValid()) {
                            LicenseManager.saveLicense("default", license)
                        }
                    }
                    val editor = licenseStore.preferences.edit(context)
                    if (editor != null) {
                        editor.clear()
                        // commit() writes synchronously, so the old slot is empty before this
                        // runnable returns.
                        editor.commit()
                    }
                }
            }

            18 -> {
                val queryCallback = this.primary as BillingManager.QueryCallback
                // This branch always reports a MISC failure. It assumes the query callback is an
                // EventPoster wrapping a LicenseLoadCallback.
                val errorCode = BillingErrorCode.MISC
                ((queryCallback as EventPoster).listener as LicenseLoadCallback).onLoadItemsFailed(errorCode)
            }

            22 -> {
                (this.primary as HandDrawActivity).finish()
            }

            23 -> {
                val readerView = this.primary as DocumentReaderView
                val progress_recorder_ = ProgressRecorder.getInstance(readerView.context)
                val savedPath = readerView.savedPath
                // The position is stored under the document type and id currently held in
                // ReaderState, not values taken from this view.
                progress_recorder_.saveProgress(ReaderState.docType, ReaderState.docId, savedPath, readerView.savedProgress)
            }

            24 -> {
                val app_open_interstitial_countdown_ = this.primary as AppOpenInterstitialCountdown
                val activity_ = app_open_interstitial_countdown_.activity
                // No interstitial is shown once the activity is finishing.
                if (!activity_.isFinishing) {
                    AdsManager.getInstance().showInterstitialAd(activity_, "I_AppBackToFront", AppOpenInterstitialCountdown.AppOpenInterstitialAdListener(app_open_interstitial_countdown_))
                }
            }

            25 -> {
                (this.primary as CopyActivity).finish()
            }

            26 -> {
                val presenter = this.primary as RecycleBinPresenter
                // The view may be null, and then the refresh is skipped.
                val view = presenter.view as RecycleBinView?
                if (view != null) {
                    view.refreshList()
                }
            }

            27 -> {
                (this.primary as ContentLoader).cancelled = true
                (this.primary as ContentLoader).finish(null)
            }

            28 -> {
                PGControl.runPendingUpdate(this.primary as PGControl)
            }

            else -> {
                Presentation.runPendingUpdate(this.primary as Presentation)
            }
        }
    }
}
