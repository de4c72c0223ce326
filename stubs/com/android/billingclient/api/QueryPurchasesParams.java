// Stand-in for Play Billing QueryPurchasesParams: the product type ("inapp" or "subs") to query.
package com.android.billingclient.api;

public class QueryPurchasesParams {
    private final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getProductType() {
        return productType;
    }

    public static class Builder {
        private String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            // Builds with a null type; Play Billing throws IllegalArgumentException when none was
            // set.
            return new QueryPurchasesParams(productType);
        }
    }
}
