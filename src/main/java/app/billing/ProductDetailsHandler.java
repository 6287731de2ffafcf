package app.billing;

import android.text.TextUtils;

import app.billing2.BillingPeriod;
import app.billing2.PlaySkuDetailInfo;
import app.billing2.PriceInfo;
import app.billing2.Sku;
import app.common.MainThread;
import app.dispatch.CallbackRunnable;
import app.dispatch2.ResultRunnable;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import p7.n_2;

public final class ProductDetailsHandler {
    public final Map preferredOffers;
    public final BillingManager manager;
    public final List pendingList;
    public final List resultList;
    public final BillingManager.QueryCallback callback;

    public final void onProductDetailsResponse(com.android.billingclient.api.a_2 billingResult, List list) {
        int responseCode = billingResult.a;
        if (responseCode != 0) {
            BillingManager.LOG.error("responseCode is not OK, is " + responseCode + ", message:" + billingResult.b, null);
            MainThread.post(new CallbackRunnable(this.callback, 18));
            return;
        }
        BillingManager.LOG.debug("==> call queryProductDetailsAsyncInternal method, productDetailsList :" + list);
        this.resultList.addAll(list);
        List copy = this.pendingList;
        if (!copy.isEmpty()) {
            n_2 params = (n_2) copy.get(0);
            copy.remove(0);
            this.manager.querySkuDetails(params, copy, this.resultList, this.preferredOffers, this.callback);
            return;
        }
        for (p7.j_2 next : (List<p7.j_2>) this.resultList) {
            String productId = next.c;
            String preferredOfferId = (String) this.preferredOffers.get(productId);
            PlaySkuDetailInfo skuDetailInfo = null;
            if (next.d.equalsIgnoreCase("subs")) {
                List offers = next.h;
                if (!CollectionUtils.isEmpty(offers)) {
                    if (offers.size() == 1) {
                        p7.j_2.e_2 offer = (p7.j_2.e_2) offers.get(0);
                        String offerToken = offer.c;
                        Iterator phases = offer.d.a.iterator();
                        // Use the first pricing phase that has a price
                        while (phases.hasNext()) {
                            p7.j_2.c_2 phase = (p7.j_2.c_2) phases.next();
                            long priceMicros = phase.b;
                            if (priceMicros > 0) {
                                skuDetailInfo = new PlaySkuDetailInfo(new PriceInfo(phase.c, (((float) priceMicros) * 1.0f) / 1000000.0f), BillingPeriod.parse(phase.d), next, new Sku.OfferId(offerToken, offer.b));
                                break;
                            }
                        }
                    } else {
                        Iterator it = offers.iterator();
                        while (it.hasNext()) {
                            p7.j_2.e_2 offer = (p7.j_2.e_2) it.next();
                            String offerToken = offer.c;
                            String offerId = offer.b;
                            if (!TextUtils.isEmpty(preferredOfferId) && !preferredOfferId.equals(offerId)) {
                                BillingManager.LOG.debug("Not prefer id offer id:" + preferredOfferId + ", check next.");
                                continue;
                            }
                            if (TextUtils.isEmpty(offerId)) {
                                BillingManager.LOG.debug("OfferId is null, default offer, find next offer");
                                continue;
                            }
                            Sku.OfferId skuOfferId = new Sku.OfferId(offerToken, offerId);
                            BillingManager.LOG.debug("==> SubscriptionOfferDetails, BasePlanId:" + offer.a + "  offerId:" + offerId + " offerToken:" + offerToken);
                            boolean hasFreeTrial = false;
                            PriceInfo introPrice = null;
                            int introCycleCount = 0;
                            boolean hasIntroPrice = false;
                            BillingPeriod introPeriod = null;
                            BillingPeriod basicPeriod = null;
                            PriceInfo basicPrice = null;
                            BillingPeriod freeTrialPeriod = null;
                            Iterator it2 = offer.d.a.iterator();
                            while (it2.hasNext()) {
                                p7.j_2.c_2 phase = (p7.j_2.c_2) it2.next();
                                long priceMicros = phase.b;
                                int cycleCount = phase.e;
                                String period = phase.d;
                                if (priceMicros > 0) {
                                    double price = (((float) priceMicros) * 1.0f) / 1000000.0f;
                                    if (phase.f == 2) {
                                        introPrice = new PriceInfo(phase.c, price);
                                        BillingManager.LOG.debug(productId + ", pricingPhase cycle count: " + cycleCount + ", FormattedPrice: " + phase.a + ", BillingPeriod: " + period);
                                        introPeriod = BillingPeriod.parse(period);
                                        hasIntroPrice = true;
                                        introCycleCount = cycleCount;
                                    } else if (phase.f == 1) {
                                        basicPrice = new PriceInfo(phase.c, price);
                                        basicPeriod = BillingPeriod.parse(period);
                                    }
                                } else if (cycleCount == 1) {
                                    freeTrialPeriod = BillingPeriod.parse(period);
                                    hasFreeTrial = true;
                                }
                            }
                            if (basicPrice == null) {
                                BillingManager.LOG.error("No basic price info", null);
                                break;
                            }
                            skuDetailInfo = new PlaySkuDetailInfo(basicPrice, basicPeriod, next, skuOfferId, hasFreeTrial, freeTrialPeriod, hasIntroPrice, introPeriod, introPrice, introCycleCount);
                            break;
                        }
                    }
                }
            } else {
                p7.j_2.b priceDetails = next.a();
                if (priceDetails != null) {
                    PriceInfo priceInfo = new PriceInfo(priceDetails.b, (((float) priceDetails.a) * 1.0f) / 1000000.0f);
                    skuDetailInfo = new PlaySkuDetailInfo(priceInfo, new BillingPeriod(5, 0), next, null);
                }
            }
            if (!TextUtils.isEmpty(productId) && skuDetailInfo != null) {
                this.manager.offerCache.put(productId, skuDetailInfo);
            }
        }
        MainThread.post(new ResultRunnable(28, this.manager, this.callback));
    }

    public ProductDetailsHandler(BillingManager manager, BillingManager.QueryCallback callback, List list, List list2, Map map) {
        this.manager = manager;
        this.callback = callback;
        this.resultList = list;
        this.pendingList = list2;
        this.preferredOffers = map;
    }
}
