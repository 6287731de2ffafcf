/*
 * Receives each response in a chain of product-details queries and, after the last one, turns the
 * collected ProductDetails into PlaySkuDetailInfo entries in the manager's offerCache. It shares
 * resultList and pendingList with the query that created it, and each successful response appends
 * its details to resultList. While pendingList is not empty, its first entry is removed and sent
 * through BillingManager.querySkuDetails, which builds a new handler over the same lists. A non-OK
 * response ends the chain by posting a DispatchRunnable for the callback. A finished chain posts a
 * ResultRunnable with the manager and callback.
 */
package app.billing;

import android.text.TextUtils;

import app.billing2.BillingPeriod;
import app.billing2.PlaySkuDetailInfo;
import app.billing2.PriceInfo;
import app.billing2.Sku;
import app.common.MainThread;
import app.dispatch2.DispatchRunnable;
import app.dispatch2.ResultRunnable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Iterator;
import java.util.List;
import java.util.Map;


public final class ProductDetailsHandler implements ProductDetailsResponseListener {
    /**
     * Preferred subscription offer id per product id. A missing or empty entry means the first
     * offer that has an offer id is taken.
     */
    public final Map preferredOffers;
    public final BillingManager manager;
    public final List pendingList;
    public final List resultList;
    public final BillingManager.QueryCallback callback;

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        int responseCode = billingResult.getResponseCode();
        // Response code 0 is the Play Billing OK code. Anything else abandons the queries still
        // pending and the details already collected.
        if (responseCode != 0) {
            BillingManager.LOG.error("responseCode is not OK, is " + responseCode + ", message:" + billingResult.getDebugMessage(), null);
            MainThread.post(new DispatchRunnable(this.callback, 18));
            return;
        }
        BillingManager.LOG.debug("==> call queryProductDetailsAsyncInternal method, productDetailsList :" + list);
        // Details from every query in the chain accumulate here before any of them are converted.
        this.resultList.addAll(list);
        List copy = this.pendingList;
        if (!copy.isEmpty()) {
            QueryProductDetailsParams params = (QueryProductDetailsParams) copy.get(0);
            // Removing the head before the next call is what moves the chain forward. pendingList
            // shrinks by one per response until it is empty.
            copy.remove(0);
            this.manager.querySkuDetails(params, copy, this.resultList, this.preferredOffers, this.callback);
            return;
        }
        for (ProductDetails next : (List<ProductDetails>) this.resultList) {
            String productId = next.getProductId();
            String preferredOfferId = (String) this.preferredOffers.get(productId);
            PlaySkuDetailInfo skuDetailInfo = null;
            // A subscription product with a null or empty offer list gets no entry.
            if (next.getProductType().equalsIgnoreCase("subs")) {
                List offers = next.getSubscriptionOfferDetails();
                if (offers != null && !offers.isEmpty()) {
                    // With a single offer the preferred id is not checked. The first pricing phase
                    // with a positive price sets price and period, so a free first phase is
                    // skipped. Micros are converted to units through float, so 4990000 gives about
                    // 4.99.
                    if (offers.size() == 1) {
                        ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) offers.get(0);
                        String offerToken = offer.getOfferToken();
                        Iterator phases = offer.getPricingPhases().getPricingPhaseList().iterator();
                        // Use the first pricing phase that has a price
                        while (phases.hasNext()) {
                            ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase) phases.next();
                            long priceMicros = phase.getPriceAmountMicros();
                            if (priceMicros > 0) {
                                skuDetailInfo = new PlaySkuDetailInfo(new PriceInfo(phase.getPriceCurrencyCode(), (((float) priceMicros) * 1.0f) / 1000000.0f), BillingPeriod.parse(phase.getBillingPeriod()), next, new Sku.SubscriptionOfferInfo(offerToken, offer.getOfferId()));
                                break;
                            }
                        }
                    } else {
                        Iterator it = offers.iterator();
                        while (it.hasNext()) {
                            ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) it.next();
                            String offerToken = offer.getOfferToken();
                            String offerId = offer.getOfferId();
                            // When a preferred id is given, every other offer is skipped, so no
                            // entry is made if none matches.
                            if (!TextUtils.isEmpty(preferredOfferId) && !preferredOfferId.equals(offerId)) {
                                BillingManager.LOG.debug("Not prefer id offer id:" + preferredOfferId + ", check next.");
                                continue;
                            }
                            // Offers without an offer id are passed over, so a product whose
                            // offers all lack one gets no entry.
                            if (TextUtils.isEmpty(offerId)) {
                                BillingManager.LOG.debug("OfferId is null, default offer, find next offer");
                                continue;
                            }
                            Sku.SubscriptionOfferInfo skuOfferId = new Sku.SubscriptionOfferInfo(offerToken, offerId);
                            BillingManager.LOG.debug("==> SubscriptionOfferDetails, BasePlanId:" + offer.getBasePlanId() + "  offerId:" + offerId + " offerToken:" + offerToken);
                            boolean hasFreeTrial = false;
                            PriceInfo introPrice = null;
                            int introCycleCount = 0;
                            boolean hasIntroPrice = false;
                            BillingPeriod introPeriod = null;
                            BillingPeriod basicPeriod = null;
                            PriceInfo basicPrice = null;
                            BillingPeriod freeTrialPeriod = null;
                            // A paid phase with recurrence mode 2 (finite recurring in Play
                            // Billing) becomes the intro price with its cycle count, and mode 1
                            // (infinite recurring) becomes the basic price. An unpaid phase with
                            // one cycle marks a free trial, and a later phase of the same kind
                            // replaces an earlier one. Example: 0 micros for one P1W cycle,
                            // 1990000 for three P1M cycles in mode 2, and 9990000 in mode 1 give a
                            // P1W trial, a 1.99 intro for three cycles and a 9.99 basic price.
                            Iterator it2 = offer.getPricingPhases().getPricingPhaseList().iterator();
                            while (it2.hasNext()) {
                                ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase) it2.next();
                                long priceMicros = phase.getPriceAmountMicros();
                                int cycleCount = phase.getBillingCycleCount();
                                String period = phase.getBillingPeriod();
                                if (priceMicros > 0) {
                                    double price = (((float) priceMicros) * 1.0f) / 1000000.0f;
                                    if (phase.getRecurrenceMode() == 2) {
                                        introPrice = new PriceInfo(phase.getPriceCurrencyCode(), price);
                                        BillingManager.LOG.debug(productId + ", pricingPhase cycle count: " + cycleCount + ", FormattedPrice: " + phase.getFormattedPrice() + ", BillingPeriod: " + period);
                                        introPeriod = BillingPeriod.parse(period);
                                        hasIntroPrice = true;
                                        introCycleCount = cycleCount;
                                    } else if (phase.getRecurrenceMode() == 1) {
                                        basicPrice = new PriceInfo(phase.getPriceCurrencyCode(), price);
                                        basicPeriod = BillingPeriod.parse(period);
                                    }
                                } else if (cycleCount == 1) {
                                    freeTrialPeriod = BillingPeriod.parse(period);
                                    hasFreeTrial = true;
                                }
                            }
                            // Without a recurring paid phase, the search over offers stops here
                            // with skuDetailInfo still null, so later offers are not tried.
                            if (basicPrice == null) {
                                BillingManager.LOG.error("No basic price info", null);
                                break;
                            }
                            skuDetailInfo = new PlaySkuDetailInfo(basicPrice, basicPeriod, next, skuOfferId, hasFreeTrial, freeTrialPeriod, hasIntroPrice, introPeriod, introPrice, introCycleCount);
                            // Only the first offer that passes the checks is used.
                            break;
                        }
                    }
                }
            } else {
                // One-time products take their single price; a product without one-time offer
                // details gets no entry.
                ProductDetails.OneTimePurchaseOfferDetails priceDetails = next.getOneTimePurchaseOfferDetails();
                if (priceDetails != null) {
                    PriceInfo priceInfo = new PriceInfo(priceDetails.getPriceCurrencyCode(), (((float) priceDetails.getPriceAmountMicros()) * 1.0f) / 1000000.0f);
                    skuDetailInfo = new PlaySkuDetailInfo(priceInfo, new BillingPeriod(5, 0), next, null);
                }
            }
            // Overwrites any earlier entry for the same product id.
            if (!TextUtils.isEmpty(productId) && skuDetailInfo != null) {
                this.manager.offerCache.put(productId, skuDetailInfo);
            }
        }
        // Posted once, on the main thread, after every collected product has been processed.
        MainThread.post(new ResultRunnable(28, this.manager, this.callback));
    }

    /**
     * list is the shared result list and list2 the pending queries, the reverse of their order in
     * querySkuDetails's arguments.
     */
    public ProductDetailsHandler(BillingManager manager, BillingManager.QueryCallback callback, List list, List list2, Map map) {
        this.manager = manager;
        this.callback = callback;
        this.resultList = list;
        this.pendingList = list2;
        this.preferredOffers = map;
    }
}
