/*
 * Holds an object and an integer code, and when run casts the object to the type that code expects
 * and performs one action: reporting a failed item load to a license callback, finishing an
 * activity, or showing an interstitial ad. The casts are unchecked, so a code paired with the
 * wrong object throws ClassCastException when run, not when built. Codes with no branch do
 * nothing.
 */
package app.dispatch2


import docreader.lib.edit.ui.activity.HandDrawActivity
import docreader.lib.main.ui.activity.CopyActivity

import app.activity.helpers.AppOpenInterstitialAdListener
import app.activity.helpers.AppOpenInterstitialCountdown
import app.billing.BillingManager
import app.billing.EventPoster
import app.billing2.BillingErrorCode
import license.presenter.LicenseLoadCallback

/**
 * Runs one of several posted actions on [primary], chosen by [secondary].
 */
class DispatchRunnable(@JvmField val primary: Any?, @JvmField val secondary: Int) : Runnable {

    override fun run() {
        when (secondary) {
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

            24 -> {
                val app_open_interstitial_countdown_ = this.primary as AppOpenInterstitialCountdown
                val activity_ = app_open_interstitial_countdown_.activity
                // The ad is skipped when the activity is already finishing, so nothing is shown
                // over a screen that is closing.
                if (!activity_.isFinishing) {
                    com.adtiny.core.b.e().showInterstitialAd(activity_, "I_AppBackToFront", AppOpenInterstitialAdListener(app_open_interstitial_countdown_))
                }
            }

            25 -> {
                (this.primary as CopyActivity).finish()
            }

            else -> {}
        }
    }
}
