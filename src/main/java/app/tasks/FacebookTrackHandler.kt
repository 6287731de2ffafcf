/*
 * Forwards app tracking to the Facebook App Events logger. init rejects the placeholder app id and
 * client token and then starts the SDK. Ad impressions, ad clicks, purchases and named events each
 * build a Bundle and log through a new AppEventsLogger. sendEvent reads the Facebook event name
 * for an app event type from the settings' shared map under its lock, and drops types with no
 * name. User properties, onBackground and flush do nothing.
 */
package app.tasks

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import cn.hutool.core.map.n_2
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import tracking.TrackHandler
import app.common.AppLogger
import pdf.reader.editor.office.R
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Currency

class FacebookTrackHandler(val application: Application, settings: TrackHandlerBase) : TrackHandler {
    val settings: TrackHandlerBase = settings

    companion object {
        @JvmField
        val logger = AppLogger("FacebookTrackHandler")

        @JvmStatic
        fun toFbAdType(adType: String): String {
            // Maps the app's ad type names to Facebook ad_type values; AppOpen shares the
            // interstitial value.
            when(adType) {
                "Interstitial" -> return "interstitial"
                "Rewarded" -> return "rewarded_video"
                "Banner" -> return "banner"
                "AppOpen" -> return "interstitial"
                "Native" -> return "native"
            }

            // Any name not listed above, such as "Reward", also falls back to interstitial.
            return "interstitial"
        }
    }
    
    override fun setUserProperties(userProperties: ArrayList<*>?) {
        //User properties are not supported
    }

    override fun onBackground() {
    }

    override fun onAdImpression(adData: ImpressionData) {
        val facebooklogger = AppEventsLogger.newLogger(application)
        val bundle = Bundle()
        // adType must not be null: the !! throws, and nothing in this method catches it.
        bundle.putString("ad_type", toFbAdType(adData.adType!!))
        bundle.putString("fb_currency", "USD")
        // Revenue is logged as the event's value to sum, with USD always sent as the currency
        // parameter.
        facebooklogger.logEvent("AdImpression", adData.revenue, bundle)
        logger.debug("Send Facebook AdImpression event")
    }

    override fun onAdClick(adType: String) {
        val facebooklogger = AppEventsLogger.newLogger(application)
        val bundle = Bundle()
        bundle.putString("ad_type", toFbAdType(adType))
        facebooklogger.logEvent("AdClick", bundle)
        logger.debug("Send Facebook AdClick event")
    }

    override fun init(application: Application) {
        logger.debug("==> doInit")
        val context = application
        // Fails fast while strings.xml still holds either placeholder, so the SDK never starts
        // with them. This exception reaches the caller, while SDK start-up errors below are only
        // logged.
        if (context.getString(R.string.facebook_app_id) == "your_facebook_app_id" || context.getString(R.string.facebook_client_token) == "your_facebook_client_token") {
            throw IllegalArgumentException("Please set facebook_app_id and facebook_client_token in your strings.xml")
        }
        try {
            FacebookSdk.sdkInitialize(context)
        } catch (e: java.lang.Exception) {
            logger.error("Fail to initialize Facebook SDK", e)
        }
    }

    fun logPurchase(purchaseStruct: PurchaseEvent) {
        val eventsLogger = AppEventsLogger.newLogger(application)

        // Currency.getInstance throws for a code that is not ISO 4217, and purchases are not
        // wrapped in a try here.
        val currency = Currency.getInstance(purchaseStruct.currency)
        val value = purchaseStruct.value
        val price = BigDecimal.valueOf(value)

        val loggedValue = price

        val params = Bundle()
        val contentType = purchaseStruct.iapType
        params.putString("fb_content_type", contentType)
        params.putString("fb_content_id", purchaseStruct.skuId)
        // Booleans are sent as the ints 1 and 0.
        params.putInt("free_trial", if (purchaseStruct.freeTrial) 1 else 0)
        params.putInt("discount_offer", if (purchaseStruct.discountOffer) 1 else 0)
        params.putString("estimate_value", purchaseStruct.estimatedValue.toString())
        // The raw amount goes out twice: as the purchase value below and as this string parameter.
        params.putString("value", value.toString())
        params.putString("iap_type", contentType)
        logger.debug("Send Facebook Purchase Event")
        eventsLogger.logPurchase(loggedValue, currency, params)
    }

    override fun sendEvent(eventType: String, extras: Map<String, Any>?) {
        try {
            var eventId: String? = null
            val eventSettings = this.settings as TrackHandlerBase
            // The map is shared through settings, so the lookup holds its lock. The finally
            // releases it even if casting the mapped value throws.
            val lock = eventSettings.lock
            lock.lock()
            try {
                val map = eventSettings.eventMap
                eventId = map[eventType] as String?
            } finally {
                lock.unlock()
            }

            // An event type that is missing from the map, or mapped to an empty name, is not sent.
            if (TextUtils.isEmpty(eventId)) {
                logger.debug("No need to send this event, eventId: $eventType")
                return
            }

            val eventsLogger = AppEventsLogger.newLogger(application)

            val params: Bundle?
            if (extras == null) {
                params = null
            } else {
                params = Bundle()
                extras.forEach(n_2(params, 1))
            }
            // -1 marks "no value". It comes from null extras or from a bundle with no double under
            // "value".
            var value: Double = params?.getDouble("value", -1.0) ?: -1.0
            val currency: String?
            if (value > 0) {
                // The !! holds here, because a value above 0 can only come from a non-null bundle.
                currency = params!!.getString("currency", null)
                params.remove("value")
                params.remove("currency")
            } else {
                currency = null
            }
            if (!TextUtils.isEmpty(currency)) {
                params?.putString("fb_currency", currency)
            }

            if (value > 0) {
                eventsLogger.logEvent(eventId, value, params)
            } else {
                eventsLogger.logEvent(eventId!!, params)
            }

            logger.debug("Send event, $eventType -> $eventId")
        } catch (e: Exception) {
            logger.error("Fail to send event", e)
        }
    }

    fun flush() {

    }

    interface Settings2
}
