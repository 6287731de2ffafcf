// Stand-in for Google Play Billing's ProductDetails (see BillingClient): the store never answers
// here, so no instance is handed out; the type keeps the accessors the app reads.
package com.android.billingclient.api;

import java.util.List;

/**
 * Has no constructor or setter, so every field keeps its default of null or zero. The library
 * builds this class from the store's JSON.
 */
public final class ProductDetails {
    private String productId;
    private String productType;
    private OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private List<SubscriptionOfferDetails> subscriptionOfferDetails;

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public static final class OneTimePurchaseOfferDetails {
        private long priceAmountMicros;
        private String priceCurrencyCode;

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }

    public static final class SubscriptionOfferDetails {
        private String basePlanId;
        private String offerId;
        private String offerToken;
        private PricingPhases pricingPhases;

        public String getBasePlanId() {
            return basePlanId;
        }

        public String getOfferId() {
            return offerId;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private List<PricingPhase> pricingPhaseList;

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private String formattedPrice;
        private long priceAmountMicros;
        private String priceCurrencyCode;
        private String billingPeriod;
        private int billingCycleCount;
        private int recurrenceMode;

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }

        public int getBillingCycleCount() {
            return billingCycleCount;
        }

        public int getRecurrenceMode() {
            return recurrenceMode;
        }
    }
}
